package fr.renbevia.android.utils;

import java.text.Normalizer;

/**
 * Traitements de chaines.
 */
public class StringUtil {

	/**
	 * Met en majuscule la premiere lettre de chaque mot, le reste en minuscules : "LUNDI matin"
	 * donne "Lundi Matin".
	 */
	public static String camelize(String pText) {
		StringBuilder res = new StringBuilder(pText.toLowerCase());
		for (int i = 0; i < res.length(); i++) {
			if (i == 0 || res.charAt(i - 1) == ' ') {
				res.setCharAt(i, Character.toUpperCase(res.charAt(i)));
			}
		}
		return res.toString();
	}

	/**
	 * @return true si le texte contient une lettre accentuee (cedille comprise)
	 */
	public static boolean isAvecAccents(String pText) {
		return !Normalizer.normalize(pText, Normalizer.Form.NFD).equals(pText);
	}

	/**
	 * @return un element par caractere : "CHAT" donne {"C","H","A","T"}
	 */
	public static String[] toTable(String pText) {
		String[] res = new String[pText.length()];
		for (int i = 0; i < res.length; i++) {
			res[i] = String.valueOf(pText.charAt(i));
		}
		return res;
	}

}
