/*
 * Enumerates the selectable font families, each with a display name, plus preset arrays that limit
 * which families a choice offers; enumOf maps a stored name back to a constant and falls back to
 * NONE.
 */
package fr.renbevia.android.utils.font;

public enum EFont {
	NONE("None")
	,MANUSCRITE("Manuscrite")
	,CURSIVE("Cursive")
	,IMPRIMERIE("Imprimerie")
	;

	private String name;

	private EFont(String pName) { name = pName; }

	public String getName() { return name; }

	// Filters pour limiter les fonts
	public static final EFont FILTER_IMPRIM[] = new EFont[] {IMPRIMERIE};
	public static final EFont FILTER_CURS[] = new EFont[] {CURSIVE};
	public static final EFont FILTER_IMPRIM_CURS[] = new EFont[] {IMPRIMERIE, CURSIVE};
	public static final EFont FILTER_ALL_FONTS[] = new EFont[] {IMPRIMERIE, CURSIVE, MANUSCRITE};

	/**
	 * Compares the text case-insensitively with the display names, so "cursive" yields CURSIVE;
	 * null or any unmatched text, "None" included, yields getDefault().
	 */
	public static EFont enumOf(String pString) {
		return (pString==null) ? getDefault()
				 : (pString.equalsIgnoreCase(CURSIVE.name)) ? CURSIVE
				 : (pString.equalsIgnoreCase(MANUSCRITE.name)) ? MANUSCRITE
				 : (pString.equalsIgnoreCase(IMPRIMERIE.name)) ? IMPRIMERIE
				 : getDefault();
	}

	public static EFont getDefault() { return EFont.NONE; }

}
