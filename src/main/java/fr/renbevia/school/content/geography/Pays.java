/*
 * Holds one country and builds it from text of five bracketed fields,
 * "[name][capital][flag][border][level]". The drawable ids flagId and borderId are not set here;
 * ListePays fills them after parsing.
 */
package fr.renbevia.school.content.geography;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Un pays.
 */
public class Pays {
	public String name;
	public String capital;
	public int flagId;
	public String flag;
	public int borderId;
	public String border;
	public int level;

	/**
	 * Cette méthode permet de créer un nouveau pays à partir d'une chaine de
	 * caractère. La chaine doit avoir la forme suivante :
	 * <code>[<name>][<capital>][<flag>][<border>][<level>]</code>
	 * 
	 * @param pStr
	 *            la chaine
	 */
	public static Pays parse(String pStr) {
		Pays res = null;

		try {
			String reg = "(\\[[^\\]]*\\])";
			final Pattern p = Pattern.compile(reg + reg + reg + reg + reg);
			final Matcher m = p.matcher(pStr);
			if (m.find()) {
				res = new Pays();
				res.name = supprCrochet(m.group(1));
				res.capital = supprCrochet(m.group(2));
				res.flag = supprCrochet(m.group(3));
				res.border = supprCrochet(m.group(4));
				// A non-numeric level throws NumberFormatException to the caller, since only
				// PatternSyntaxException is caught.
				res.level = Integer.parseInt(supprCrochet(m.group(5)));
			}
		} catch (PatternSyntaxException e) {
			res = null;
		}
		return res;
	}

	public boolean hasBorder() {
		return border != null && border.length() > 0;
	}

	/**
	 * Drops the first and last character. Every regex group has at least its two brackets, so an
	 * empty field "[]" becomes an empty string, which hasBorder treats as no border.
	 */
	private static String supprCrochet(String pTxt) {
		try {
			if (pTxt != null && pTxt.length() >= 2) {
				pTxt = pTxt.substring(1, pTxt.length() - 1);
			} else {
				pTxt = null;
			}
		} catch (Exception e) {
		}
		return pTxt;
	}

	@Override
	public String toString() {
		return "Pays [name=" + name + ", capital=" + capital + ", flagId="
				+ flagId + ", flag=" + flag + ", borderId=" + borderId
				+ ", border=" + border + ", level=" + level + "]";
	}
}
