package fr.renbevia.school.domain.puzzle;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.FontFactory;

import renbevia.adapter.IListAdapterHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleViewDef  implements IListAdapterHelper<View>{

	
	private static final String NAME = PuzzleViewDef.class.getName();
  /**
	 * Nombre de colonnes
	 */
	public int nbColumns=1;

	/**
	 * Nombre de lignes
	 */
	public int nbLines=1;


	PuzzleStyle paints;



	/**
	 * Longeur totale du dessin
	 */
	public float width;

	/**
	 * Hauteur totale du dessin
	 */
	public float height;

	// Dans le cas d'un puzzle avec texte uniquement
	/**
	 * Texte mis en tant que puzzle
	 */
	public String texte = null;
	private static final int MARGIN = 70;
	float textWidth;

	private float textHeight;

	/**
	 * Puzzle avec drawable
	 */
	public int drawableId = 0;

	/**
	 * Dessine les lignes du puzzle.
	 */
	public boolean drawQuadrillage = false;

	/**
	 * Remplir le fond
	 */
	public boolean fillBackground = true;

	/**
	 * Dessine la bordure des mini-puzzles
	 */
	public boolean drawBorder = true;

	/**
	 * Contient la liste des idx après mouvements
	 */
	private final List<Integer> idxGraphicToReal = new ArrayList<Integer>();
	/**
	 * Contient la liste des idx vues
	 */
	private final List<APieceOfPuzzleView> cache = new ArrayList<APieceOfPuzzleView>();
	private Bitmap bitmap;
	
	/**
	 * Puzzle horizontal ou vertical ?
 	 */
	public boolean horizontal = false;
	/**
	 * Espace entre puzzle
	 */
	private int puzzleSpacing = 4;
	private String drawablePath;
	public Context context;

	/**
	 * Crée un puzzle de textes.
	 * 
	 * @param pNbColumns Nombre de colonnes
	 * @param pNbLines Nombre de lignes
	 * @param pTexte Texte du puzzle
	 * @param pFont Font pour affichage
	 */
	public PuzzleViewDef(final Context pContext, final int pNbColumns, final int pNbLines, final String pTexte,EFont pFont) {
		nbColumns = pNbColumns;
		nbLines = pNbLines;
		texte = pTexte;
		context =pContext;
		drawQuadrillage = true;
		drawBorder = true;
		fillBackground = true;
		
		// Grid size and context must be set before these calls. initCache and initPuzzle size
		// their lists from getNbPieces, and initPaint uses context.
		initCache();
		initPaint(pFont);
		initPuzzle();
	}

	/**
	 * Crée un nouveau Puzzle avec image
	 * 
	 * @param pNbColumns Nombre de colonnes
	 * @param pNbLines Nombre de lignes
	 * @param pDrawable Image
	 */
	public PuzzleViewDef(final Context pContext, final int pNbColumns, final int pNbLines, final int pDrawable) {
		
		nbColumns = pNbColumns;
		nbLines = pNbLines;
		drawableId = pDrawable;
		context =pContext;
		drawQuadrillage = false;
		drawBorder = true;
		fillBackground = false;

		initCache();
		initPaint(null);
		initPuzzle();
	}
	
	/**
	 * Crée un nouveau Puzzle avec image dans assets
	 * 
	 * @param pNbColumns Nombre de colonnes
	 * @param pNbLines Nombre de lignes
	 * @param pDrawablePath Chemin de l'image dans les assets
	 */
	public PuzzleViewDef(Context pContext, int pNbColumns, int pNbLines,String pDrawablePath) {
		
		nbColumns = pNbColumns;
		nbLines = pNbLines;
		drawablePath = pDrawablePath;
		context =pContext;
		drawQuadrillage = false;
		drawBorder = true;
		fillBackground = false;

		initCache();
		initPaint(null);
		initPuzzle();
	}

	/**
	 * Initialisation du cache : tout est a null
	 */
	private void initCache(){
		cache.clear();
		for (int i = 0; i < getNbPieces(); i++) {
			cache.add(null);
		}
	}

	/**
	 * Initialisation du puzzle : aucun mouvement : idx graphique = idx réelle
	 */
	private void initPuzzle() {
		// idxGraphicToReal.get(position) is the real piece shown at that position. The identity
		// mapping is the solved order.
		idxGraphicToReal.clear();
		for (int i = 0; i < getNbPieces(); i++) {
			idxGraphicToReal.add(i);
		}
	}

	/**
	 * Mélange le puzzle
	 */
	public void shuffle() {
		// Cached views are dropped, so createView builds each one again after the shuffle.
		initCache();
		Collections.shuffle(idxGraphicToReal);
	}

	/**
	 * Remet dans l'ordre
	 */
	public void unshuffle() {
		initPuzzle();
	}

	/**
	 * Création du stylo, utilise la factory de fonts
	 * @param pFont Font a utiliser
	 */
	private void initPaint(EFont pFont) {
		Typeface font = null;
		if (pFont != null) {
			font = FontFactory.getUniqueInstance(context,false).getTypeface(pFont);
		}
		paints = new PuzzleStyle(font);
	}

	/**
	 * Retourne le bitmap si existe sinon le crée
	 * 
	 * @param width
	 *            largeur du puzzle
	 * @param height
	 *            hauteur du puzzle
	 * @return le bitmap ou null si pas d'image
	 */
	protected Bitmap getBitmap(float width, float height) {
		// The bitmap is built once. A non-zero drawableId selects the resource, otherwise the
		// asset path is used. Later calls return the same bitmap whatever size is passed. The
		// result is null when neither source gives an image.
		return bitmap == null ? drawableId != 0 ? getBitmapFromResources(width, height) : getBitmapFromAsset(width, height) : bitmap;
	}

	/**
	 * Récupère le bitmap depuis les ressources
	 * @param pWidth 
	 * @param pHeight
	 * @return le bitmap
	 */
	private Bitmap getBitmapFromResources(float pWidth, float pHeight) {
		if (drawableId != 0 && bitmap == null) {
			final BitmapDrawable d = (BitmapDrawable) context.getResources().getDrawable(drawableId);
			bitmap = Bitmap.createScaledBitmap(d.getBitmap(), (int) pWidth, (int) pHeight, false);
			d.setCallback(null);
		}
		return bitmap;
	}

	/**
	 * Récupère le bitmap des assets
	 * @param pWidth
	 * @param pHeight
	 * @return le bitmap
	 */
	private Bitmap getBitmapFromAsset(float pWidth, float pHeight) {
	
		 
		if (drawablePath != null && bitmap == null) {
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inTempStorage=new byte[16*1024];

			Bitmap b = null;

			final Resources resources = context.getResources();
			final AssetManager am = resources.getAssets();
			 
			InputStream is = null;
			try {
				is = am.open(drawablePath, Context.MODE_PRIVATE);
				b = BitmapFactory.decodeStream(is,null,options);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}


			// Image absente ou illisible : pas de bitmap
			if (b != null) {
				// The full-size decode is recycled once the scaled copy exists. If opening or
				// decoding failed, bitmap stays null and the next call tries again.
				bitmap = Bitmap.createScaledBitmap(b, (int) pWidth, (int) pHeight, true);
	            b.recycle();
	            b= null;
			}
		}
		
		
		return bitmap;
	}

	/**
	 * Retourne la largeur d'une cellule
	 * 
	 * @return la largeur d'une cellule
	 */
	public float getCellWidth() {
		// width is 0 until the first createView from a GridView sets it, so cells measure 0 before
		// that.
		return width / nbColumns;
	}

	/**
	 * Retourne la hauteur d'une cellule
	 * 
	 * @return la hauteur d'une cellule
	 */
	public float getCellHeight() {
		return height / nbLines;
	}

	/**
	 * Retourne la largeur du bitmap
	 * 
	 * @return la largeur du bitmap
	 */
	public float getDrawableWidth() {
		return getCellWidth() * nbColumns;
	}

	/**
	 * Retourne la hauteur du bitmap
	 * 
	 * @return la hauteur du puzzle du bitmap
	 */
	public float getDrawableHeight() {
		return getCellHeight() * nbLines;
	}

	/**
	 * Retourne le nombre de pièces
	 * 
	 * @return le nombre de pièces
	 */
	public int getNbPieces() {
		return nbColumns * nbLines;
	}

	@Override
	public int getCount() {
		return getNbPieces();
	}

	@Override
	public View createView(ViewGroup pParent, int pPosition) {
		final Integer pos = idxGraphicToReal.get(pPosition);
		
		// Views are cached by real piece index, not by display position. A piece keeps the same
		// view object wherever it is shown.
		if (cache.get(pos) == null) {

			if(pParent != null && pParent instanceof GridView){
				final GridView grid = (GridView) pParent;
				grid.getListPaddingBottom();
				grid.getListPaddingTop();

				// Available cell area is the grid's inner size minus the gaps between cells. For
				// example, a 416 px wide grid with no padding, 4 columns and spacing 4 gives 404,
				// so cells are 101 px wide.
				int w = pParent.getWidth()-grid.getListPaddingLeft()-grid.getListPaddingRight() - (nbColumns-1)*puzzleSpacing;
				int h = pParent.getHeight()-grid.getListPaddingTop()-grid.getListPaddingBottom() - (nbLines-1)*puzzleSpacing;

				// Resizes when either dimension differs from the current ones and both are
				// positive. Views already cached then get the new minimum cell size.
				if((!(w == width) || !(h == height)) && (w>0) && (h>0)){
					this.setSize(w, h);
					for (View v : cache) {
						if(v != null){
							APieceOfPuzzleView popv = (APieceOfPuzzleView) v;
							popv.setMinimumHeight((int) getCellHeight());
							popv.setMinimumWidth((int) getCellWidth());
						}
					}
				}

			}
			
			
			APieceOfPuzzleView popv;
			if (isTextePuzzle()) {
				popv = new PieceOfTextPuzzleView(context,this, pos);
			}
			else{
				// Same real index as pos.
				final PieceOfImagePuzzleView pop =  new PieceOfImagePuzzleView(context,this,getIdxGraphicToReal().get(pPosition));
				popv  = pop; 
			}
			popv.setMinimumHeight((int) getCellHeight());
			popv.setMinimumWidth((int) getCellWidth());
			cache.set(pos, popv);
			
			
			
		}
		return cache.get(pos);
	}

	private APieceOfPuzzleView getPuzzleView(int pPosition) {
		// A null parent skips the resize step, so views built here use whatever size is already
		// set.
		return (APieceOfPuzzleView)createView(null, pPosition);
	}

	@Override
	public void onListItemClick(View pV, int pPos) {
	}

	
	public int getNbColumns() {
		return nbColumns;
	}

	public int getNbLines() {
		return nbLines;
	}

	public boolean isTextePuzzle() {
		// Empty text counts as an image puzzle.
		return texte != null && !texte.equals("");
	}

	private void setSize(float pWidth, float pHeight) {
		this.width = pWidth;
		this.height = pHeight;
		
		
		initTextSize();

	}

	/**
	 * Picks the largest text size that fits. Starting from 10, it tries 11, 12 and so on, and
	 * stops at the first size where the text is wider than largeur - MARGIN or taller than hauteur
	 * - MARGIN. If sizes up to 24 fit and 25 does not, the pen ends at 24. It never goes below 10
	 * and stays under 2000. In horizontal mode width and height swap roles.
	 */
	private void initTextSize() {
		if (isTextePuzzle()) {
			int ts = 10;
			boolean encore = true;
			final float largeur = !horizontal ? getDrawableWidth() : getDrawableHeight();
            final float hauteur = !horizontal ? getDrawableHeight() : getDrawableWidth();
			while (encore && ts < 2000) {
				paints.pen.setTextSize(ts+1);
				textWidth = paints.pen.measureText(texte);
				textHeight = paints.pen.descent() - paints.pen.ascent();
				if ((textWidth <= largeur - MARGIN) && (textHeight <= hauteur - MARGIN)) {
					ts++;
				} else {
					encore = false;
				}
			}
			paints.pen.setTextSize(ts);
			textWidth = paints.pen.measureText(texte);
			textHeight = paints.pen.descent() - paints.pen.ascent();
		}

	}

	public void setBorderColor(int pBorderColorLight, int pBorderColorDark) {
		this.paints.borderColorLight = pBorderColorLight;
		this.paints.borderColorDark = pBorderColorDark;
	}

	public boolean isDrawQuadrillage() {
		return drawQuadrillage;
	}

	public void setDrawQuadrillage(boolean pDrawQuadrillage) {
		drawQuadrillage = pDrawQuadrillage;
	}

	public boolean isFillBackground() {
		return fillBackground;
	}

	public void setFillBackground(boolean pFillBackground) {
		fillBackground = pFillBackground;
	}

	public boolean isDrawBorder() {
		return drawBorder;
	}

	public void setDrawBorder(boolean pDrawBorder) {
		drawBorder = pDrawBorder;
	}

	/**
	 * Renvoie les ids des cellules dans l'ordre indiqué par le joueur
	 * 
	 * @return les ids des cellules dans l'ordre indiqué par le joueur
	 */
	public List<Integer> getIdxGraphicToReal() {
		return idxGraphicToReal;
	}

	/**
	 * pI is a display position. The view is created if it does not exist yet.
	 */
	public void setInError(int pI){
		this.getPuzzleView(pI).setInError(true);
	}
	public void eraseError(){
		// Builds any piece view not yet created.
		for (int i = 0; i < getNbPieces(); i++) {
			this.getPuzzleView(i).setInError(false);
		}
	}

	public void setHorizontal(boolean pB) {
		this.horizontal = pB;
	}

	public int getPuzzleSpacing() {
		return puzzleSpacing;
	}

	public void setPuzzleSpacing(int pPuzzleSpacing) {
		puzzleSpacing = pPuzzleSpacing;
	}
	
	public String toInfo(){
		// Asset-based puzzles show drawableId 0 here.
		return isTextePuzzle() ? this.texte : "#"+this.drawableId;
	}
	
	public void clean(){
		// Once cleared, the next getBitmap call loads the image again. Recycle errors are ignored
		// and the field is cleared either way.
		if(this.bitmap != null && !this.bitmap.isRecycled()){
			try{
				this.bitmap.recycle();
			}
			catch(Exception ignore){}
			this.bitmap = null;
		}
	}

	@Override
	protected void finalize() throws Throwable {
        Log.i(NAME,"FINALIZE !!");
		clean();
		super.finalize();
	}

	public String getTexte() {
		return texte;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
