/*
 * Holds one picture-dictionary entry and builds it from a resource string of nine consecutive
 * bracketed fields. parse fills the text fields, splits both decompositions on "-", and reads the
 * level and difficulty as integers. ressourceId is left for Imagier to set. ENiveau lists the
 * level codes that Imagier also declares as constants.
 */
package fr.renbevia.school.content.imagier;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ImagierItem {
	public String imageId;
	public String nom;
	public String categorie;
	public String nomUS;
	public String phonetique;
	public String decompositionStr;
	public String[] decomposition;
	public String decompositionPhonetiqueStr;
	public String[] decompositionPhonetique;
	public int niveau;
	public int difficulte;
	public int ressourceId;

	// Parsing de chaine à partir d'un tableau
	public static ImagierItem parse(String pStr) {
		ImagierItem res = null;
		// Pattern pour parser la chaine de l'imagier
		String reg = "(\\[[^\\]]*\\])";
		try {
			Pattern p = Pattern.compile(reg + reg + reg + reg + reg + reg + reg + reg + reg);
			Matcher m = p.matcher(pStr);
			if (m.find()) {
				res = new ImagierItem();
				res.imageId = supprCrochet(m.group(1)).toLowerCase(); // image id is small
				String n = supprCrochet(m.group(2));
				res.nom = n.length() == 0 ? res.imageId : n.toLowerCase(); // Nom is small
				res.categorie = supprCrochet(m.group(3));
				res.nomUS = supprCrochet(m.group(4));
				res.phonetique = supprCrochet(m.group(5));
				res.decomposition = supprCrochet(m.group(6)).split("-");
				res.decompositionPhonetique = supprCrochet(m.group(7)).split("-");
				res.decompositionStr = supprCrochet(m.group(6));
				res.decompositionPhonetiqueStr = supprCrochet(m.group(7));
				res.niveau = Integer.parseInt(supprCrochet(m.group(8)));
				res.difficulte = Integer.parseInt(supprCrochet(m.group(9)));
			}
		} catch (PatternSyntaxException exe) {
			res = null;
		} catch (java.lang.NumberFormatException exe2) {
			// Whichever of the two numbers fails to parse, niveau ends up as 20
			// (COMPOSE_OU_COURT). difficulte keeps its parsed value or stays 0, and the text
			// fields are already set.
			if (res != null) {
				// mettre à la fin
				res.niveau = ImagierItem.ENiveau.COMPOSE_OU_COURT.getNiveau();
			}
		}
		return res;
	}

	/**
	 * Strips the first and last character, which are the brackets. Each matched group is at least
	 * "[]", so a field like that yields "" rather than null.
	 */
	private static String supprCrochet(String pTxt) {
		try {
			return pTxt == null || pTxt.length() < 2 ? null : pTxt.substring(1, pTxt.length() - 1);
		} catch (Exception e) {
			return pTxt;
		}
	}

	public boolean supportUS() {
		return nomUS != null && nomUS.length() > 0;
	}

	@Override
	public String toString() {
		return "ImagierItem [imageId=" + imageId + ", nom=" + nom + ", categorie=" + categorie + ", nomUS=" + nomUS + ", phonetique=" + phonetique + ", decomposition=" + java.util.Arrays.toString(decomposition) + ", decompositionPhonetique=" + java.util.Arrays.toString(decompositionPhonetique) + ", niveau=" + niveau + ", difficulté=" + difficulte + "]";
	}

	public enum ENiveau {
		SIMPLE(0), ACCENTS(1), CH_QU_GU(2), IN_AN(3), OU_AU_EU(4), OI_ON(5), SZ_PH(7), ILL_GN_IEN(
				8), PLUSIEURS_SONS(10), COMPLEXE(15), COMPOSE_OU_COURT(20);

		private final int niveau;

		public int getNiveau() {
			return niveau;
		}

		private ENiveau(final int pN) {
			niveau = pN;
		}

		/**
		 * Scans the values for a matching code and returns null for unused codes such as 6. Being
		 * an instance method, it needs an existing constant to call it.
		 */
		public ENiveau fromNiveau(int pN) {
			ENiveau res = null;
			for (ENiveau n : values()) {
				if (n.getNiveau() == pN) {
					res = n;
					break;
				}
			}
			return res;
		}
	}
}
