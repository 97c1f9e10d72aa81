package fr.renbevia.school.content.numbers;

/**
 * Ecriture des nombres en lettres anglaises (0 a 999 999 999), a l'americaine : tiret entre
 * dizaine et unite ("twenty-one"), pas de "and" ("one hundred five"), groupes separes par des
 * espaces ("two million three hundred thousand").
 */
public class EnglishNumberToWords {

	private static final String[] UNITS = { "zero", "one", "two", "three", "four", "five", "six",
			"seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
			"sixteen", "seventeen", "eighteen", "nineteen" };

	private static final String[] TENS = { "", "ten", "twenty", "thirty", "forty", "fifty",
			"sixty", "seventy", "eighty", "ninety" };

	/**
	 * @param pNumber de 0 a 999 999 999
	 * @return le nombre en lettres, en minuscules : 121 donne "one hundred twenty-one"
	 */
	public static String convert(long pNumber) {
		if (pNumber == 0) {
			return UNITS[0];
		}
		int millions = (int) (pNumber / 1000000);
		int thousands = (int) (pNumber / 1000 % 1000);
		int rest = (int) (pNumber % 1000);

		StringBuilder res = new StringBuilder();
		if (millions > 0) {
			res.append(convertBelow1000(millions)).append(" million");
		}
		if (thousands > 0) {
			res.append(res.length() > 0 ? " " : "").append(convertBelow1000(thousands)).append(" thousand");
		}
		if (rest > 0) {
			res.append(res.length() > 0 ? " " : "").append(convertBelow1000(rest));
		}
		return res.toString();
	}

	private static String convertBelow1000(int pNumber) {
		int hundreds = pNumber / 100;
		int rest = pNumber % 100;
		if (hundreds == 0) {
			return convertBelow100(rest);
		}
		String res = UNITS[hundreds] + " hundred";
		return rest > 0 ? res + " " + convertBelow100(rest) : res;
	}

	private static String convertBelow100(int pNumber) {
		if (pNumber < 20) {
			return UNITS[pNumber];
		}
		int units = pNumber % 10;
		return TENS[pNumber / 10] + (units > 0 ? "-" + UNITS[units] : "");
	}

}
