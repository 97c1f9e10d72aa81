package fr.renbevia.school.content.words;

public enum EPhraseType {
	
	GENRE("M"),
	NOMBRE("P"),
	/** Pour les mots qui ont le même son sans être écrits de la même manière. */
	SON_IDENTIQUE("S"),
	CONJUGAISON("C");

	/** Propriétés. */
	private String code;

	private EPhraseType(final String pCode) {
		this.code = pCode;
	}

	/**
	 * @param pCode
	 * @return le type correspondant, CONJUGAISON par défaut.
	 */
	public static EPhraseType enumOf(final String pCode) {
		// Codes are matched exactly and case-sensitively.
		EPhraseType res = null;
		if(pCode != null) {
			for(EPhraseType type : values()) {
				if(type.code.equals(pCode)) {
					res = type;
					break;
				}
			}
		}
		// A null or unknown code falls back to CONJUGAISON, so the result is never null.
		if(res == null) {
			res = CONJUGAISON;
		}
		return res;
	}
}
