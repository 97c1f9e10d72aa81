package fr.renbevia.school.content.numbers;

/**
 * Ecriture des nombres en lettres (0 a 999 999 999), selon l'orthographe rectifiee de 1990 :
 * tous les numeraux sont relies par des tirets ("vingt-et-un", "deux-cent-trois",
 * "mille-deux-cents"). Million est un nom : il prend un "s" et reste separe par des espaces
 * ("deux millions trois-cent-mille"). Vingt et cent prennent un "s" quand ils sont multiplies et
 * terminent le nombre, ou precedent "millions" ("quatre-vingts", "deux-cents millions"), mais pas
 * devant "mille" ("deux-cent-mille").
 */
public class FrenchNumberToWords {

	private static final String[] UNITS = { "zéro", "un", "deux", "trois", "quatre", "cinq", "six",
			"sept", "huit", "neuf", "dix", "onze", "douze", "treize", "quatorze", "quinze", "seize",
			"dix-sept", "dix-huit", "dix-neuf" };

	private static final String[] TENS = { "", "dix", "vingt", "trente", "quarante", "cinquante",
			"soixante", "soixante", "quatre-vingt", "quatre-vingt" };

	/**
	 * @param pNumber de 0 a 999 999 999
	 * @return le nombre en lettres, en minuscules : 71 donne "soixante-et-onze", 80
	 *         "quatre-vingts", 2000 "deux-mille", 1000000 "un million"
	 */
	public static String convert(long pNumber) {
		if (pNumber == 0) {
			return UNITS[0];
		}
		int millions = (int) (pNumber / 1000000);
		int thousands = (int) (pNumber / 1000 % 1000);
		int rest = (int) (pNumber % 1000);

		String low = "";
		if (thousands > 0) {
			low = thousands == 1 ? "mille" : convertBelow1000(thousands, false) + "-mille";
		}
		if (rest > 0) {
			low += (low.length() > 0 ? "-" : "") + convertBelow1000(rest, true);
		}
		if (millions == 0) {
			return low;
		}
		String high = millions == 1 ? "un million" : convertBelow1000(millions, true) + " millions";
		return low.length() > 0 ? high + " " + low : high;
	}

	/**
	 * @param pFinal true si rien ne suit (ou un nom : millions), vingt et cent prennent alors un
	 *            "s"
	 */
	private static String convertBelow1000(int pNumber, boolean pFinal) {
		int hundreds = pNumber / 100;
		int rest = pNumber % 100;
		if (hundreds == 0) {
			return convertBelow100(rest, pFinal);
		}
		String res = hundreds == 1 ? "cent" : UNITS[hundreds] + "-cent";
		if (rest > 0) {
			return res + "-" + convertBelow100(rest, pFinal);
		}
		return hundreds > 1 && pFinal ? res + "s" : res;
	}

	private static String convertBelow100(int pNumber, boolean pFinal) {
		if (pNumber < 20) {
			return UNITS[pNumber];
		}
		int tens = pNumber / 10;
		int units = pNumber % 10;
		if (tens == 7 || tens == 9) {
			// soixante-dix... / quatre-vingt-dix...: the unit is counted from ten.
			return TENS[tens] + (units == 1 && tens == 7 ? "-et-" : "-") + UNITS[10 + units];
		}
		if (units == 0) {
			return tens == 8 && pFinal ? TENS[tens] + "s" : TENS[tens];
		}
		// "et" only for 21 to 61; 81 is "quatre-vingt-un".
		return TENS[tens] + (units == 1 && tens != 8 ? "-et-" : "-") + UNITS[units];
	}

}
