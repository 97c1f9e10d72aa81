package fr.renbevia.android.utils;

import android.text.format.Time;

import fr.renbevia.school.content.numbers.FrenchNumberToWords;

/**
 * Heures et durees.
 */
public class DateUtil {

	/**
	 * Duree lisible : 3723000 ms donne "1h02min03s", 75000 donne "1min15s", 9000 donne "9s".
	 */
	public static String formatTime(int pMillis) {
		int seconds = pMillis / 1000;
		int hours = seconds / 3600;
		int minutes = (seconds / 60) % 60;
		seconds = seconds % 60;
		if (hours > 0) {
			return String.format("%dh%02dmin%02ds", hours, minutes, seconds);
		} else if (minutes > 0) {
			return String.format("%dmin%02ds", minutes, seconds);
		}
		return seconds + "s";
	}

	/**
	 * @return les secondes entieres : 1999 ms donne "1"
	 */
	public static String milliToSec(int pMillis) {
		return String.valueOf(pMillis / 1000);
	}

	public static Time createTime(int pHour, int pMinutes) {
		Time t = new Time();
		t.hour = pHour;
		t.minute = pMinutes;
		return t;
	}

	/**
	 * Heure ecrite : "3h05", "15h30".
	 */
	public static String toString(Time pTime) {
		return String.format("%dh%02d", pTime.hour, pTime.minute);
	}

	/**
	 * Heure dite, en francais.
	 * <ul>
	 * <li>systeme 24 h (pTwelveHours false) : "quinze heures vingt-cinq", "zéro heure dix",
	 * "une heure quarante-cinq";</li>
	 * <li>systeme 12 h (pTwelveHours true) : "trois heures vingt-cinq", "trois heures et quart",
	 * "trois heures et demie", "quatre heures moins vingt", "quatre heures moins le quart",
	 * "midi", "minuit et demi".</li>
	 * </ul>
	 * Les tirets des nombres sont remplaces par des espaces, comme pour la dictee des nombres.
	 */
	public static String getTextTime(Time pTime, boolean pTwelveHours) {
		int hour = pTime.hour;
		int minute = pTime.minute;
		String res;
		if (!pTwelveHours) {
			res = hourText(hour, false);
			if (minute > 0) {
				res += " " + feminine(minute);
			}
		} else if (minute == 0) {
			res = hourText(hour, true);
		} else if (minute == 15) {
			res = hourText(hour, true) + " et quart";
		} else if (minute == 30) {
			// "demi" stays invariable after midi and minuit, which are masculine.
			res = hourText(hour, true) + (hour % 12 == 0 ? " et demi" : " et demie");
		} else if (minute == 45) {
			res = hourText(hour + 1, true) + " moins le quart";
		} else if (minute > 30) {
			res = hourText(hour + 1, true) + " moins " + feminine(60 - minute);
		} else {
			res = hourText(hour, true) + " " + feminine(minute);
		}
		return res.replace("-", " ");
	}

	/**
	 * "une heure", "quinze heures", "zéro heure" ; en systeme 12 h : "midi", "minuit", "trois
	 * heures" pour 15 h.
	 */
	private static String hourText(int pHour, boolean pTwelveHours) {
		if (pTwelveHours) {
			if (pHour % 24 == 0) {
				return "minuit";
			} else if (pHour == 12) {
				return "midi";
			}
			pHour = pHour % 12;
		}
		return feminine(pHour) + (pHour > 1 ? " heures" : " heure");
	}

	/**
	 * Nombre accorde au feminin (heures et minutes) : 1 donne "une", 21 "vingt-et-une".
	 */
	private static String feminine(int pValue) {
		String res = FrenchNumberToWords.convert(pValue);
		return res.endsWith("un") ? res + "e" : res;
	}

}
