package fr.renbevia.school.content.letters;

import fr.renbevia.android.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class Phoneme
{
    /** Prononciation IPA du son. Ex : [a] */
    public String sonIPA;
    public String nomPhonetique;
    private String sonTxt;
    public boolean voyelle = false;
    
    /** Utiliser par défaut la prononciation IPA du son ? */
    public boolean ipa = true;
    /** String : graphie + exemple*/
    public List<String[]> graphies1 = new ArrayList<String[]>();
    public List<String[]> graphies2 = new ArrayList<String[]>();
    public List<String[]> graphies3 = new ArrayList<String[]>();

    
    /**
     * With pSon null the phoneme is voiced through sonIPA and ipa is true. Otherwise pSon is the
     * text to read and ipa is false.
     */
    public Phoneme(String pNomPhonetique, String pSonIPA, String pSon)
    {
	nomPhonetique = pNomPhonetique;
	sonIPA = pSonIPA;
	if (pSon == null)
	{
	    ipa = true;
	}
	else
	{
	    ipa = false;
	    sonTxt = pSon;
	}
    }

    /**
     * The second argument becomes sonIPA, not the text. ipa stays true and getSonTxt falls back to
     * the first graphie.
     */
    public Phoneme(String pNomPhonetique, String pSon) 
    {
	this(pNomPhonetique, pSon, null);
    }

    /**
     * Caches the first graphie of the lowest non-empty list. When no text was given at least one
     * graphie must exist, since getGraphie(0) is then null.
     */
    public String getSonTxt()
    {
	if (sonTxt == null) sonTxt = getGraphie(0)[0];
	return sonTxt;
    }

    /**
     * Lowest complexity that holds a graphie. It is also 3 when all lists are empty.
     */
    public int getLevel()
    {
	int res;
	if (graphies1.size() > 0) res = 1;
	else if (graphies2.size() > 0) res = 2;
	else res = 3;
	return res;
    }
    
    /**
     * pComplexity must be 1, 2 or 3, since any other value leaves graphies null. Returns this so
     * calls can chain.
     */
    public Phoneme add(int pComplexity, String pGraphie, String pExemple) 
    {
	List<String[]> graphies = null;
	if (pComplexity == 1) graphies = graphies1;
	else if (pComplexity == 2) graphies = graphies2;
	else if (pComplexity == 3) graphies = graphies3;
	graphies.add(new String[] {pGraphie, pExemple});
	return this;
    }
    
    /** Retourne une graphie au hasard en fonction du niveau */
    public String[] getRandomizedGraphie(int pNiv) 
    {
	// Counts are cumulative, so every index below max falls within the first pNiv lists of the
	// getGraphie concatenation.
	int max = getGraphieCount(pNiv);
	int randomIdx = MathUtil.random(max);
	String[] res = getGraphie(randomIdx);
	return res;
    }

    /**
     * Cumulative count: with list sizes 2, 1 and 3 this gives 2, 3 and 6 for levels 1, 2 and 3.
     * Any pNiv below 2 counts graphies1 only.
     */
    public int getGraphieCount(int pNiv) 
    {
	int count = graphies1.size();
	count += pNiv >= 2 ? graphies2.size() : 0;
	count += pNiv >= 3 ? graphies3.size() : 0;
	return count;
    }
    
    /** Retourne le nombre de graphies disponibles au niveau spécifié */
    public int getGraphieCount(ESonLevel pLevel) 
    {
	int count;
	switch (pLevel)
	{
	    case BASE_0 : //fin de consonnes (-1 si e ou é)
	    case SIMPLE_1 : //fin de consonnes (2 car) (-1 si e ou é)
		// Base levels use only the first graphie, so the count is 0 or 1.
		count = isAvailableForLevel(pLevel) ? 1 : 0; //Ok si la graphie faible existe
		break;
		
	    case MOYEN_2 : //tout consonnes, fin de voyelles (-1 si dernuere car = e ou é)
		// Only checks that a level-1 graphie exists, not its length.
		count = graphies1.size() > 0 ? 1 : 0; //Ok si la graphie simple existe
		break;
		
	    case COMPLEXE_3 : //tout consonnes, tout voyelles (-1 si dernuere car = e ou é)
		count = getGraphieCount(1);
		break;
		
	    case AVANCE_4 : //f(x) prec + cg1, ct1, vlg1 et - ce, que mr, que le
		count = getGraphieCount(2);
		break;
		
	    case EXPERT_5 : //f(x) prec + prefixe, suffixe, c doux, toutes regles et toutes conseqeunces
		count = getGraphieCount(3);
		break;
		
	    default : 
		count = 0; //pas trouvé !?
		break;
	}
	return count;
    }

    /**
     * Positions run through graphies1, then graphies2, then graphies3. With sizes 2 and 1,
     * position 2 is graphies2[0]. Negative or past-the-end positions give null.
     */
    public String[] getGraphie(int pPos)
    {
	String[] graphie = null;
	if (pPos >= 0)
	{
	    if (pPos < graphies1.size()) graphie = graphies1.get(pPos);
	    else if (pPos < (graphies1.size() + graphies2.size())) graphie = graphies2.get(pPos - graphies1.size());
	    else if (pPos < (graphies1.size() + graphies2.size() + graphies3.size())) graphie = graphies3.get(pPos - graphies1.size() - graphies2.size());
	}
	return graphie;
    }

    /** Indique si ce phonème est disponible au niveau spécifié  */
    public boolean isAvailableForLevel(ESonLevel pSonLevel) 
    {
	boolean result = true;
	
	switch (pSonLevel)
	{
	    case BASE_0 : //fin de consonnes (-1 si e ou é)
		// matches needs the whole name, so only a vowel named exactly é or è is excluded.
		result = !voyelle || !nomPhonetique.matches("[éè]"); //pas de e ou é
		result = result && graphies1.size() > 0 && graphies1.get(0)[0].length() == 1;
		break;
		
	    case SIMPLE_1 : //fin de consonnes (2 car) (-1 si e ou é)
		// Vowels need a one-character first graphie; consonants may have two characters.
		if (voyelle) result = !nomPhonetique.matches("[éè]") && graphies1.size() > 0 && graphies1.get(0)[0].length() == 1;
		else
		{
		    result = graphies1.size() > 0 && graphies1.get(0)[0].length() <= 2;
		}
		break;
		
	    case MOYEN_2 : //tout consonnes, fin de voyelles (-1 si dernuere car = e ou é)
		result = (!voyelle || !nomPhonetique.matches("[éè]"))  && graphies1.size() > 0 && graphies1.get(0)[0].length() <= 2; //Ok si la graphie simple existe
		break;
		
	    case COMPLEXE_3 : //tout consonnes, tout voyelles (-1 si dernuere car = e ou é)
		result = graphies1.size() > 0;
		break;
		
	    case AVANCE_4 : //f(x) prec + cg1, ct1, vlg1 et - ce, que mr, que le
		result = graphies1.size() > 0 || graphies2.size() > 0;
		break;
		
	    case EXPERT_5 : //f(x) prec + prefixe, suffixe, c doux, toutes regles et toutes conseqeunces
	    // Always true, even with no graphie at all.
	    default : //ou skip
		result = true;
		break;
	}
	
	return result;
    }
    
    @Override public String toString()
    {
	return "[" + nomPhonetique + "(" + sonIPA + ")]";
    }
    
    /**
     * Identity is nomPhonetique only, as in equals. Graphies, sonIPA and ipa are ignored.
     */
    @Override public int hashCode()
    {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((nomPhonetique == null) ? 0 : nomPhonetique.hashCode());
	return result;
    }

    
    @Override public boolean equals(Object obj)
    {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	if (getClass() != obj.getClass())
	    return false;
	Phoneme other = (Phoneme) obj;
	if (nomPhonetique == null)
	{
	    if (other.nomPhonetique != null)
		return false;
	} else if (!nomPhonetique.equals(other.nomPhonetique))
	    return false;
	return true;
    }
}
