/*
 * Holds three regular expressions that classify a string as reaching above the baseline, below it,
 * or halfway below.
 */
package fr.renbevia.android.utils.font;

class TypeFaceDef {
	public String DESCENT;
	public String ASCENT;
	public String DEMI_DESCENT;

	public boolean isAscent(String pStr) {
		return pStr.matches(ASCENT);
	}

	public boolean isDescent(String pStr) {
		return pStr.matches(DESCENT);
	}

	public boolean isDemiDescent(String pStr) {
		// Strings that already match DESCENT are excluded, so a full descender is never also a
		// half-descender.
		return pStr.matches(DEMI_DESCENT) && !pStr.matches(DESCENT);
	}
}
