package fr.renbevia.android.utils;

/**
 * Mise en forme des nombres.
 */
public class NumUtil {

	/**
	 * Groupe les chiffres par trois, a la francaise : 1234567 donne "1 234 567".
	 */
	public static String format(long pValue) {
		String digits = Long.toString(Math.abs(pValue));
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				res.append(' ');
			}
			res.append(digits.charAt(i));
		}
		return (pValue < 0 ? "-" : "") + res;
	}

	/**
	 * @return la valeur avec pDecimals decimales, virgule comme separateur : 3.256 et 2 donnent
	 *         "3,26"
	 */
	public static String format(float pValue, int pDecimals) {
		return String.format(java.util.Locale.FRANCE, "%." + pDecimals + "f", pValue);
	}

	/**
	 * Decoupe la valeur en pNbChiffres chiffres, le moins significatif en premier, les
	 * pNbDecimal decimales d'abord : 3.25 avec 6 chiffres et 2 decimales donne {5,2,3,0,0,0}.
	 */
	public static int[] transformValue(float pValue, int pNbChiffres, int pNbDecimal) {
		int[] res = new int[pNbChiffres];
		long value = Math.round(pValue * Math.pow(10, pNbDecimal));
		for (int i = 0; i < pNbChiffres; i++) {
			res[i] = (int) (value % 10);
			value /= 10;
		}
		return res;
	}

}
