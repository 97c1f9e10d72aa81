package fr.renbevia.school.content.letters;

import java.util.ArrayList;
import java.util.List;

public class Son 
{
    private static List<String> vowelsU  = new ArrayList<String>();
    private static List<String> vowelsEI  = new ArrayList<String>();
    private static List<String> vowelsEIU  = new ArrayList<String>();
    private static List<String> vowelsAOU  = new ArrayList<String>();
    /**
     * Single letters compared with the first character of a vowel graphie. u is in both vowelsEIU
     * and vowelsAOU, so isValid rejects it after both g and gu.
     */
    static
    {
	vowelsEI.add("e");
	vowelsEI.add("é");
	vowelsEI.add("è");
	vowelsEI.add("ê");
	vowelsEI.add("é");
	vowelsEI.add("i");
	vowelsEI.add("ï");
	vowelsEI.add("î");
	vowelsU.add("u");
	vowelsU.add("ù");
	vowelsU.add("û");
	vowelsEIU.addAll(vowelsEI);
	vowelsEIU.addAll(vowelsU);
	vowelsAOU.add("a");
	vowelsAOU.add("à");
	vowelsAOU.add("â");
	vowelsAOU.add("o");
	vowelsAOU.add("ô");
	vowelsAOU.addAll(vowelsU);
    }

    public static final String IPA_START = "<speak><prosody rate=\"slow\" volume=\"medium\">"+"<phoneme alphabet=\"ipa\" ph=\"";
    public static final String IPA_END = "\"/>"+"</prosody>"+"</speak>";
    
    public Phoneme consonne;
    public Phoneme voyelle;
    public boolean ipa = false;
    public String son = null;
    
    public Son(Phoneme pConsonne, Phoneme pVoyelle)
    {
	consonne = pConsonne;
	voyelle = pVoyelle;
    }
    
    public String getSoundTxt()
    {
	String res = "[" + consonne.nomPhonetique + "].[" + voyelle.nomPhonetique + "]";
	return res;
    }
    
    /**
     * Order matters: an explicit son wins, then this pair's ipa flag, then IPA only when both
     * phonemes use it, otherwise plain text.
     */
    public String getSound()
    {
	String res;
	if (son != null) res = son;
	else if (ipa) res = getSoundIPA();
	else if (consonne.ipa && voyelle.ipa) res = getSoundIPA();
	else res = getSoundText();	
	return res;
    }
    
    public String getSoundText()
    {
	String res;
	if (son != null) res = son;
	else
	{
	    String cons = consonne.getSonTxt();
	    String voy = voyelle.getSonTxt();
	    
	    //Cas particuliers YE, JE, GUE / GE,
	    if (consonne.nomPhonetique.equals("g")) //"g" ou "gu"
	    {
		// Forces plain g before a, o or u, and plain k before e or i. The vowel text must not be
		// empty.
		if (vowelsAOU.contains("" + voy.charAt(0)))
		{
		    cons = "g";
		}
	    }
	    else if (consonne.nomPhonetique.equals("k")) //"qu" ou "c"
	    {
		if (vowelsEI.contains("" + voy.charAt(0)))
		{
		    cons = "k";
		}
	    }
	    
	    res = cons + voy;
	}
	return res;
    }
    
    public String getSoundIPA()
    {
	// The phoneme tag closes itself; sonIPA b and a give ph="b.a".
	String res = IPA_START + consonne.sonIPA + "." + voyelle.sonIPA + IPA_END;
	return res;
    }
    
    /** Retourn une combinaison consonne-voyelle au hasard */
    private String getRandomtext(int pNiv)
    {
	// Both phonemes need a graphie at pNiv. A rejected pair draws again by recursion, so at least
	// one valid pair must exist at that level.
	String graphieC = consonne.getRandomizedGraphie(pNiv)[0]; //text de la consonne
	String graphieV = voyelle.getRandomizedGraphie(pNiv)[0]; //text de la voyelle
	String res;
	if (isValid(graphieC, graphieV)) res = graphieC + graphieV;
	else res = getRandomtext(pNiv);
	return res;
    }
    
    public String getRandomtext(ESonLevel pNiv)
    {
	String res = null;
	switch (pNiv)
	{
	    case BASE_0 : //fin de consonnes (-1 si e ou é)
		// Level 0 allows one letter each, level 1 a two-letter consonant, level 2 two letters for
		// both. The result is null when the pair does not qualify.
		res = getFirstGraphieIf(1, 1); //Ok si la graphie faible A ou g, k ou c
		break;
		
	    case SIMPLE_1 : //fin de consonnes (2 car) (-1 si e ou é)
		res = getFirstGraphieIf(2, 1);
		break;
		
	    case MOYEN_2 : //tout consonnes, fin de voyelles (-1 si dernuere car = e ou é)
		res = getFirstGraphieIf(2, 2); //Ok si la graphie simple : groupe2 caractères
		break;
		
	    case COMPLEXE_3 : //tout consonnes, tout voyelles (-1 si dernuere car = e ou é)
		// Levels 3 to 5 draw from graphie lists 1, 1–2 and 1–3.
		res = getRandomtext(1);
		break;
		
	    case AVANCE_4 : //f(x) prec + cg1, ct1, vlg1 et - ce, que mr, que le
		res = getRandomtext(2);
		break;
		
	    case EXPERT_5 : //f(x) prec + prefixe, suffixe, c doux, toutes regles et toutes conseqeunces
		res = getRandomtext(3);
		break;
		
	    default : 
		res = null; //pas trouvé !?
		break;
	}
	return res;
    }
    
    /** Indique si la graphie existe à ce niveau (méthode brutale mais qui fonctionne) */
    public boolean exist(ESonLevel pNiv)
    {
	return getAllText(pNiv).size() > 0;
    }
    
    public int graphiesCount(ESonLevel pNiv)
    {
	return getAllText(pNiv).size();
    }
    
    public List<String> getAllText(ESonLevel pNiv)
    {
	List<String> res = new ArrayList<String>();
	String graphie = null;
	
	switch (pNiv)
	{
	    case BASE_0 : //fin de consonnes (-1 si e ou é)
		graphie = getFirstGraphieIf(1, 1);
		graphie = getFirstGraphieIf(pNiv); //Ok simple this
		break;
		
	    case SIMPLE_1 : //fin de consonnes (2 car) (-1 si e ou é)
		graphie = getFirstGraphieIf(2, 1);
		graphie = getFirstGraphieIf(pNiv); //Ok simple this
		break;
		
	    case MOYEN_2 : //tout consonnes, fin de voyelles (-1 si dernuere car = e ou é)
		graphie = getFirstGraphieIf(2, 2);
		graphie = getFirstGraphieIf(pNiv); //Ok simple this
		break;
		
	    case COMPLEXE_3 : //tout consonnes, tout voyelles (-1 si dernuere car = e ou é)
		addGraphieList(res, 1);
		break;
		
	    case AVANCE_4 : //f(x) prec + cg1, ct1, vlg1 et - ce, que mr, que le
		addGraphieList(res, 2);
		break;
		
	    case EXPERT_5 : //f(x) prec + prefixe, suffixe, c doux, toutes regles et toutes conseqeunces
		addGraphieList(res, 3);
		break;	
		
	    default : 
		break;
	}
	
	// Levels 0 to 2 give at most one text; levels 3 to 5 give every valid pair.
	if (graphie != null) res.add(graphie);
	
	return res;
    }
    
    /**
     * Every consonant graphie times every vowel graphie up to graphieArray, filtered by isValid,
     * with no de-duplication. 2 consonant and 3 vowel graphies give up to 6 texts.
     */
    private void addGraphieList(List<String> res, int graphieArray)
    {
	int cCount = consonne.getGraphieCount(graphieArray);
	int vCount = voyelle.getGraphieCount(graphieArray);
	for (int c=0; c<cCount; c++)
	{
	    String gC = consonne.getGraphie(c)[0];
	    for (int v=0; v<vCount; v++)
	    {
		String gV = voyelle.getGraphie(v)[0];
		if (isValid(gC, gV)) res.add(gC + gV);
	    }
	}
    }
    
    
    /** Récupère la première graphie générale de la consonne et de la voyelle,
     * ssi les deux sont disponibles au niveau spécifié sinon null */
    private String getFirstGraphieIf(ESonLevel pLevel)
    {
	String graphie = null;
	// Availability at levels 0 to 3 requires a non-empty graphies1, so get(0) below cannot fail.
	// Callers in this class pass only levels 0 to 2.
	if (consonne.isAvailableForLevel(pLevel) && voyelle.isAvailableForLevel(pLevel))
	{
	    String cons = consonne.graphies1.get(0)[0]; //general 
	    String voy = voyelle.graphies1.get(0)[0]; //general 
	    if (isValid(cons, voy)) graphie = cons + voy;
	}
	return graphie;
    }

    
    /** Récupère les premières générales, 
     * ssi leurs longueurs ne dépassent pas celles spécifiées sinon null
     */
    private String getFirstGraphieIf(int consLen, int voyLen) 
    {
	String graphie = null;
	// getLevel() == 1 means graphies1 is non-empty, so get(0) cannot fail.
	if (consonne.getLevel() == 1 && voyelle.getLevel() == 1)
	{
	    String cons = consonne.graphies1.get(0)[0]; //general 
	    String voy = voyelle.graphies1.get(0)[0]; //general 
	    if (cons.length() <= consLen  && voy.length() <= voyLen && isValid(cons, voy)) graphie = cons + voy;
	}
	return graphie;
    }

    /** Indique si la combinaison est valie en regardant la premiere voyelle
     */
    private boolean isValid(String gC, String gV) 
    {
	// Only the first letter of gV is checked, so gV must not be empty. Rejected: gu before a/o/u
	// and g before e/i/u for g; g before a/o/u and ge before e/i/u for j; c before e/i and qu
	// before u for k; ç before e/i and c before a/o/u for s. Other graphies always pass.
	String firstLetter = gV.substring(0, 1);
	boolean bad = (consonne.nomPhonetique.equals("g") && ((gC.equals("gu") && vowelsAOU.contains(firstLetter)) || (gC.equals("g") && vowelsEIU.contains(firstLetter))))
		    || (consonne.nomPhonetique.equals("j") && ((gC.equals("g") && vowelsAOU.contains(firstLetter)) || (gC.equals("ge") && vowelsEIU.contains(firstLetter))))
		    || (consonne.nomPhonetique.equals("k") && ((gC.equals("c") && vowelsEI.contains(firstLetter)) || (gC.equals("qu") && vowelsU.contains(firstLetter))))
		    || (consonne.nomPhonetique.equals("s") && ((gC.equals("ç") && vowelsEI.contains(firstLetter)) || (gC.equals("c") && vowelsAOU.contains(firstLetter))))
		    ;
	return !bad;
    }
    
    @Override public String toString()
    {
	return "[" + consonne + "-" + voyelle + "]";
    }
    
    /**
     * Uses the same fields as equals. Both compare phonemes by nomPhonetique only, so ipa and son
     * do not count.
     */
    @Override public int hashCode()
    {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((consonne == null) ? 0 : consonne.hashCode());
	result = prime * result + ((voyelle == null) ? 0 : voyelle.hashCode());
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
	Son other = (Son) obj;
	if (consonne == null)
	{
	    if (other.consonne != null)
		return false;
	} else if (!consonne.equals(other.consonne))
	    return false;
	if (voyelle == null)
	{
	    if (other.voyelle != null)
		return false;
	} else if (!voyelle.equals(other.voyelle))
	    return false;
	return true;
    }

}
