package fr.renbevia.school.content.words;

import java.util.StringTokenizer;

/**
 * @description Classe contenant des mots outils que l'enfant peut rencontrer.
 */
public class MotOutil {
	
	private static final String IPA_END = "\"/></prosody></speak>";
	private static final String IPA_START = "<speak><prosody rate=\"slow\" volume=\"medium\"><phoneme alphabet=\"ipa\" ph=\"";

	/** Propriétés. */
	private String mot;
	/** Comment l'orthographier. */
	private String help;
	
	/**
	 * Parse d'une chaine de caractères.
	 * @param pTxtVal
	 * @return le mot outil correspondant à la chaine donnée.
	 */
	public static MotOutil parse(final String pTxtVal) {
		// Unlike Mot.parse, a failure here throws instead of returning null. Each line needs both
		// a word and a help token.
		MotOutil res = null;
		try {
			StringTokenizer st = new StringTokenizer(pTxtVal, "|");
			// Mot
			String value = st.nextToken();
			// Aide
			String help = st.nextToken();
			// A help value starting with "ipa=" is wrapped in SSML markup: IPA_START + value +
			// IPA_END, read slowly at medium volume.
			if(help.startsWith("ipa=")) {
				help = help.substring(4, help.length());
				help = IPA_START+help+IPA_END;
			}
			res = new MotOutil(value, help);
		}
		catch(Exception e) {
			System.err.println("Can't parse " + pTxtVal);
			e.printStackTrace();
			throw new RuntimeException("Can't parse " + pTxtVal);
		}
		return res;
	}
	
	/** Constructeur. */
	public MotOutil(final String pMot, final String pHelp) {
		super();
		mot = pMot;
		help = pHelp;
	}
	
	/** Constructeur alternatif. */
	public MotOutil(final String pMot) {
		// The spelling help defaults to the word itself.
		super();
		mot = pMot;
		help = pMot;
	}

	public String getMot() {
		return mot;
	}

	public String getHelp() {
		return help;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(100);
		sb.append("MotOutil [mot=").append(mot)
			.append(", help=").append(help)
			.append("]");
		return sb.toString();
	}
}
