/*
 * Defines a fixed catalogue of French sounds, each with a display name, the text to speak and one
 * or more IPA symbols separated by "|". The spoken text is either plain or wrapped in speech
 * markup that asks for an IPA phoneme. LE_NOM_DES_SONS and LES_SONS list the same sounds in the
 * same order. isContainedIn tells whether an IPA transcription holds this sound, first removing
 * sounds whose symbols overlap with it.
 */
package fr.renbevia.school.content.letters;

public class SonPhonetique 
{
    /* Phonèmes */
    
    public static final SonPhonetique A = new SonPhonetique("[A]", "A", "a|ɑ");
    /**
     * The third argument lists alternative IPA symbols split by "|"; isContainedIn puts them
     * inside a regex character class, so any one of them counts.
     */
    public static final SonPhonetique O = new SonPhonetique("[O]", "O", "o|ɔ");
    public static final SonPhonetique I = new SonPhonetique("[I]", "i", "i");
    public static final SonPhonetique U = new SonPhonetique("[U]", "U", "y|ɥ");
    public static final SonPhonetique G = new SonPhonetique("[G]", "GUE", "ɡ|g");
    public static final SonPhonetique J = new SonPhonetique("[J]", "JE", "ʒ");
    public static final SonPhonetique M = new SonPhonetique("[M]", "ME", "m");
    public static final SonPhonetique N = new SonPhonetique("[N]", "NE", "n");
    public static final SonPhonetique T = new SonPhonetique("[T]", "TE", "t");
    public static final SonPhonetique B = new SonPhonetique("[B]", "BE", "b");
    public static final SonPhonetique D = new SonPhonetique("[D]", "DE", "d");
    public static final SonPhonetique P = new SonPhonetique("[P]", "PE", "p");
    public static final SonPhonetique S = new SonPhonetique("[S]", "SE", "s");
    public static final SonPhonetique Z = new SonPhonetique("[Z]", "ZE", "z");
    public static final SonPhonetique F = new SonPhonetique("[F]", "FE", "f");
    public static final SonPhonetique V = new SonPhonetique("[V]", "VE", "v");
    public static final SonPhonetique K = new SonPhonetique("[K]", "KE", "k");
    public static final SonPhonetique L = new SonPhonetique("[L]", "LE", "l");
    public static final SonPhonetique R = new SonPhonetique("[R]", "RE", "r|ʁ|ʀ");
    public static final SonPhonetique OU = new SonPhonetique("[OU]", "OU", "u");
    public static final SonPhonetique OI = new SonPhonetique("[OI]", "OI", "wa");
    public static final SonPhonetique ON = new SonPhonetique("[ON]", "ON", "ɔ̃");
    public static final SonPhonetique EN = new SonPhonetique("[EN]", "AN", "ɑ̃");
    public static final SonPhonetique IN = new SonPhonetique("[IN]", "IN", "ɛ̃|œ̃");
    public static final SonPhonetique ET = new SonPhonetique("[é]", "ET", "e"); //é
    public static final SonPhonetique AI = new SonPhonetique("[è]", "èè", "ɛ"); //è
    /**
     * OIN is tested by its own branch on "wɛ̃", so this stored value never takes part in matching.
     */
    public static final SonPhonetique OIN = new SonPhonetique("[OIN]", "OIN", "w][ɛ̃");
    public static final SonPhonetique E = new SonPhonetique("[E]", "E", "ə");
    public static final SonPhonetique EU = new SonPhonetique("[EU]", "EUX", "ø|œ");
    /**
     * The four-argument form wraps the spoken text in the IPA markup.
     */
    public static final SonPhonetique GN = new SonPhonetique("[GN]", "ɲə", true, "ɲ|ɳ");
    public static final SonPhonetique YE = new SonPhonetique("[YE]", "jə", true, "j");
    public static final SonPhonetique CH = new SonPhonetique("[CH]", "CHE", "ʃ");

    public String nom;
    public String son;
    public String phonetique;
    
    /** Utiliser par défaut la prononciation IPA du son ? */
    public boolean ipa = false;
    
    /**
     * Built after every constant above, so each nom is already set.
     */
    public static final String[] LE_NOM_DES_SONS = {
	A.nom, O.nom, I.nom, U.nom, 
	G.nom, J.nom, M.nom, N.nom, T.nom, B.nom, D.nom, P.nom, S.nom, Z.nom, F.nom, V.nom, K.nom, L.nom, R.nom,
	OU.nom, OI.nom, ON.nom, EN.nom, IN.nom, ET.nom, AI.nom, OIN.nom,
	E.nom, EU.nom, GN.nom, YE.nom, CH.nom
	};
    
    public static final SonPhonetique[] LES_SONS = {
	A, O, I, U, 
	G, J, M, N, T, B, D, P, S, Z, F, V, K, L, R,
	OU, OI, ON, EN, IN, ET, AI, OIN,
	E, EU, GN, YE, CH};
    
    
    /**
     * Private, so the constants are the only instances and isContainedIn can compare them with ==.
     */
    private SonPhonetique(String pNom, String pSon, String pPhonetique)
    {
	nom = pNom;
	// ipa still holds its initial false here, so son keeps the plain text; only the four-argument
	// constructor wraps it.
	if (ipa) son = IPA_START + pSon + IPA_END;
	else son = pSon;
	phonetique = pPhonetique;
    }
    
    private SonPhonetique(String pNom, String pSon, boolean pIPA, String pPhonetique)
    {
	this(pNom, pSon, pPhonetique);
	ipa = pIPA;
	if (ipa) son = IPA_START + pSon + IPA_END;
    }
    
    /**
     * Constant expressions inlined at compile time, so the constructors can use them even though
     * they are declared after the constants.
     */
    public static final String IPA_START = "<speak><prosody rate=\"slow\" volume=\"medium\">"+"<phoneme alphabet=\"ipa\" ph=\"";
    public static final String IPA_END = "\"/>"+"</prosody>"+"</speak>";

    /** Indique si les caractères sont contenus dans le texte spécifié */
    public boolean isContainedIn(String pPhonetique)
    {
	// pPhonetique must not be null, since every branch calls a method on it.
	boolean result = false;
	String pho = pPhonetique;
	// Nasal and "wa" forms are removed first: "mɑ̃" becomes "m" and gives false, while "pa"
	// matches the class "[a|ɑ]" and gives true.
	if (this == A) result = pho.replace("ɑ̃", "").replace("wɑ", "").replace("wa", "").matches(".*[" + phonetique + "].*"); //ɑ
	else if (this == O) result = pho.replace("jɔm", "").replace("ɔ̃", "").matches(".*[" + phonetique + "].*"); //ɔ
	else if (this == AI) result = pho.replace("wɛ̃", "").replace("ɛ̃", "").contains("\u025b");
	else if (this == EU) result = pho.replace("œ̃", "").matches(".*[" + phonetique + "].*");
	else if (this == OU) result = pho.replace("we", "").matches(".*[" + phonetique + "].*");
	else if (this == IN) 
	{
	    // Removing "wɛ̃" first keeps words with the OIN sound from counting as IN.
	    if (pho.replace("wɛ̃", "").contains("ɛ̃") || pho.replace("wɛ̃", "").contains("œ̃"))  result = true;
	}
	else if (this == EN) result = pho.contains("ɑ̃");
	else if (this == ON) result = pho.contains("ɔ̃");
	else if (this == OIN) result = pho.contains("wɛ̃");
	else if (!phonetique.contains("|")) result = pho.contains(phonetique);
	else if (pho.matches(".*[" + phonetique + "].*")) result = true;
	return result;
    }

}
