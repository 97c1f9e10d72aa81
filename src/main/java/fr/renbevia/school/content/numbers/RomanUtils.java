package fr.renbevia.school.content.numbers;

/**
 * Chiffres romains.
 */
public class RomanUtils {

	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };

	private static final String[] SYMBOLS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX",
			"V", "IV", "I" };

	/**
	 * @param pNumber a partir de 1
	 * @return le nombre en chiffres romains, en notation soustractive : 4 donne "IV", 49 "XLIX"
	 */
	public static String IntToRoman(int pNumber) {
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++) {
			while (pNumber >= VALUES[i]) {
				res.append(SYMBOLS[i]);
				pNumber -= VALUES[i];
			}
		}
		return res.toString();
	}

}
