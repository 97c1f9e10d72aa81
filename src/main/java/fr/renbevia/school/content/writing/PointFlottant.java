package fr.renbevia.school.content.writing;

import android.util.FloatMath;

public class PointFlottant {
	
	public float x;
	public float y;
	
	public PointFlottant(float pX,float pY){
		x=pX;
		y=pY;
	}
	
	/**
	 * Scales, then offsets: (10, 20) with scale 2, left 5 and top 0 gives (25, 40).
	 */
	public PointFlottant translate(float pScale,int left,int top){
		return new PointFlottant((x * pScale)+left,(y * pScale)+top);
	}
	
	/**
	 * Distance from this point to segment AB. When A equals B it is the distance to A, and when
	 * the foot of the perpendicular falls outside AB it is the distance to the nearer endpoint.
	 */
	public double getDistance(PointFlottant pA,PointFlottant pB){
		double distance;
				
		if(pA.equals(pB)){
			distance = getDistance(pA);
		}
		else{
			// Trouvons l'équation de la droite AB.
		    // (a * x) + (b * y) + c = 0.
		    float a = pB.y - pA.y;
		    // Line AB written as a*x + b*y + c = 0. For A(0,0) and B(4,0): a=0, b=-4, c=0.
		    float b = -(pB.x - pA.x);
		    float c = (pA.y * pB.x - pA.x * pB.y);
		 
		    // Déterminons le point H (x h ;y h) où la perpendiculaire à AB passant par C
		    // coupe AB.
		    float c2 = b * x - a * y;
		    // The denominator a*a + b*b is non-zero because A and B differ here. With this point
		    // at (2,3): c2=-8, giving H=(2,0).
		    float xH = ((b * c2 - a * c) / (a * a + b * b));
		    float yH = ((-a * c2 - b * c) / (a * a + b * b));
		 
		    // CH est la plus petite distance entre C et AB.
		    // Il faut vérifier que H soit compris entre A et B.
		    // comparaison entre yH et yA puis entre yH et yB
		    // comparaison entre xH et xA puis entre xH et xB
		 
		    boolean hSurAB = yH <= Math.max(pA.y,pB.y)
		            && yH >= Math.min(pA.y,pB.y)
		            && xH <= Math.max(pA.x,pB.x)
		            && xH >= Math.min(pA.x,pB.x);
		 
		    // The distance test uses the bounding box of A and B. In the example, |-4*3| / 4 = 3.
		    if (hSurAB){ // le cas 1
		        // la plus petite distance entre C et (AB).
		        distance = (Math.abs(a * x + b * y + c) / FloatMath.sqrt((b * b + a * a)));		         
		    }
		    else {// les cas 2 et 3
		        // soit D le point le plus proche de C.
		        distance = Math.min(getDistance(pA), getDistance(pB));		        
		    }
		}
        return distance;
	}
	
	public double getDistance(PointFlottant pFrom){
		float width = (pFrom.x - x)*(pFrom.x - x);
		float height = (pFrom.y - y)*(pFrom.y - y);
		// The squares are summed in double before the root.
		double distance = Math.sqrt((double)width + (double)height) ;
		return distance; 
	}
	
	
	@Override
	public String toString(){
		return "("+x+", "+y+")";
	}
	
	/**
	 * Coordinates are compared exactly, with no tolerance.
	 */
	@Override
	public boolean equals(Object pO) {
		boolean z;
		if(pO != null && pO instanceof PointFlottant){
			PointFlottant pf = (PointFlottant)pO;
			z = (x == pf.x) && (y == pf.y); 
		}
		else z=false;
		return z;
	}	
}
