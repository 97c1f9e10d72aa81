package fr.renbevia.school.content.words;

/**
 * Codes are compared exactly, so case and spacing must match the word lists.
 */
public enum EMotGenre {
	
	INDEFINI("---"),
	CONJUGUE("C"),
	INFINITIF("I"),
	MASCULIN("M"),
	FEMININ("F"),
	MASCULIN_FEMININ("MF");
	
	/** Propriétés. */
	private String code;

	private EMotGenre(final String pCode) {
		this.code = pCode;
	}

	/**
	 * Analyser une chaîne de caractères.
	 * @param pStr
	 * @return l'objet EMotGenre correspondant
	 */
	public static EMotGenre parse(final String pStr) {
		// A null or unknown code yields INDEFINI, so parse never returns null.
		EMotGenre res = INDEFINI;
		if(pStr != null) {
			for(EMotGenre genre : values()) {
				if(genre.code.equals(pStr)) {
					res = genre;
					break;
				}
			}
		}
		return res;
	}
}
