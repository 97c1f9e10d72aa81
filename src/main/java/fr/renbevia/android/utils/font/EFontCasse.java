/*
 * Enumerates text case styles by display name and applies them to strings. enumOf parses a stored
 * name back to a constant, and transform rewrites text in the chosen case. NONE is the fallback
 * for null or unknown names, and transform leaves its result null for it.
 */
package fr.renbevia.android.utils.font;

import fr.renbevia.android.utils.StringUtil;

public enum EFontCasse {
	NONE("None")
	,MAJUSCULES("Majuscules")
	,MINUSCULES("Minuscules")
	,CAMELIZED("Camelized")
	,PREM_MAJUSCULES("PremMajuscules")
	;

	private String name;

	private EFontCasse(String pName) { name = pName; }

	public String getName() { return name; }

	// Filters pour limiter les font cases
	public static final EFontCasse FILTER_MIN_MAJ[] = new EFontCasse[] {MAJUSCULES, MINUSCULES};
	public static final EFontCasse FILTER_MIN[] = new EFontCasse[] {MINUSCULES};
	public static final EFontCasse FILTER_MAJ[] = new EFontCasse[] {MAJUSCULES};
	public static final EFontCasse FILTER_ALL[] = new EFontCasse[] {MAJUSCULES, MINUSCULES, CAMELIZED};
	public static final EFontCasse FILTER_CAMELIZED[] = new EFontCasse[] {CAMELIZED};

	public static EFontCasse enumOf(String pString) {
		return (pString==null) ? getDefault()
				 : (pString.equalsIgnoreCase(MAJUSCULES.name)) ? MAJUSCULES
				 : (pString.equalsIgnoreCase(PREM_MAJUSCULES.name)) ? PREM_MAJUSCULES
				 : (pString.equalsIgnoreCase(CAMELIZED.name)) ? CAMELIZED
				 : (pString.equalsIgnoreCase(MINUSCULES.name)) ? MINUSCULES
				 : getDefault();
	}

	public static EFontCasse getDefault() { return EFontCasse.NONE; }


	////////////////
	//// Methodes utilitaires

	public String transform(CharSequence pOrigin) {
		// A null sequence gives null; any other sequence goes through toString() to the String
		// overload.
		return (pOrigin==null) ? null : transform(pOrigin.toString());
	}

	/**
	 * Returns null for null input and for NONE, since the default branch never sets result; upper
	 * and lower casing use the no-argument String methods, which follow the default locale.
	 */
	public String transform(String pOrigin) {
		String result = null;

		if (pOrigin!=null) {
			switch (this) {
				// Uppercases only the first character and keeps the rest as is, so "bonjour"
				// becomes "Bonjour"; an empty string stays empty.
				case PREM_MAJUSCULES:
					if (pOrigin.length()==0) {
						result = "";
					} else if (pOrigin.length()==1) {
						result = pOrigin.toUpperCase();
					} else {
						result = (pOrigin.charAt(0)+"").toUpperCase() + pOrigin.substring(1);
					}
					break;

				case MAJUSCULES:
					result = pOrigin.toUpperCase();
					break;

				case MINUSCULES:
					result = pOrigin.toLowerCase();
					break;

				case CAMELIZED:
					result = StringUtil.camelize(pOrigin);
					break;

				default:
					break;
			}
		}

		return result;
	}

}
