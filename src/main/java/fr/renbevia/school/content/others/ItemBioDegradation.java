package fr.renbevia.school.content.others;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Element de la liste des structure avec temps le biodégradation.
 */
public class ItemBioDegradation implements Comparable <ItemBioDegradation> {
	/** Format objet. */
	public static final int FORMAT_OBJECT = 0;
	/** Format nom seul. */
	public static final int FORMAT_NAME = 1;
	/** Format nom et max. */
	public static final int FORMAT_NAME_AND_MAX = 2;
	/** Format nom et description. */
	public static final int FORMAT_NAME_AND_DESCRIPTION = 3;

	/**
	 * There is no equals or hashCode, so two items with the same values are still distinct in
	 * lists and sets.
	 */
	private String name;
	private String description;
	private int min;
	private int max;

	// /////////////////////////////////////
	// Constructeurs
	// /////////////////////////////////////

	/**
	 * @param pName
	 *            Nom.
	 * @param pDescription
	 * 			  Description.
	 * @param pMin
	 * 			  Minimum renseigné.
	 * @param pMax
	 * 			  Maximum renseigné.
	 */
	public ItemBioDegradation(final String pName, final String pDescription, final int pMin, final int pMax) {
		this.name = pName;
		this.description = pDescription;
		this.min = pMin;
		this.max = pMax;
	}

	// /////////////////////////////////////
	// Accesseurs
	// /////////////////////////////////////

	/**
	 * @return le name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param pName
	 *            le name à fixer
	 */
	public void setName(final String pName) {
		this.name = pName;
	}

	/**
	 * @return le description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param pDescription
	 *            le description à fixer
	 */
	public void setDescription(final String pDescription) {
		this.description = pDescription;
	}

	/**
	 * @return le min
	 */
	public int getMin() {
		return this.min;
	}

	/**
	 * @param pMin
	 *            le min à fixer
	 */
	public void setMin(final int pMin) {
		this.min = pMin;
	}

	/**
	 * @return le max
	 */
	public int getMax() {
		return this.max;
	}

	/**
	 * @param pMax
	 *            le max à fixer
	 */
	public void setMax(final int pMax) {
		this.max = pMax;
	}

	// /////////////////////////////////////
	// Méthodes
	// /////////////////////////////////////

	/**
	 * Parsing d'une chaine de caractères au format :
	 * <ul>
	 * <li><strong>nom</strong>[description][min][max] (min et max en nombres entiers)</li>
	 * </ul>
	 * 
	 * @param pText
	 *            Texte à parser.
	 * @return Objet ou null si impossible.
	 */
	public static ItemBioDegradation parse(final String pText) {
		ItemBioDegradation result = null;
		if (pText != null) {
			try {
				// Groups are greedy. "Papier[journal][60][90]" gives name "Papier", description
				// "journal", min 60 and max 90. Extra leading brackets end up in the name.
				final Pattern p = Pattern.compile("(.*)\\[(.*)\\]\\[(.*)\\]\\[(.*)\\]");
				final Matcher m = p.matcher(pText);
				if (m.find()) {
					final String name = m.group(1);
					final String description = m.group(2);
					// A non-integer or empty min or max throws NumberFormatException, caught
					// below, so the result stays null.
					final int min = Integer.parseInt(m.group(3));
					final int max = Integer.parseInt(m.group(4));

					result = new ItemBioDegradation(name, description, min, max);
				}
			} catch (final Exception e) {
				// On gère l'erreur par renvoi de null.
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return "ItemBioDegradation [name=" + name + ", description=" + description + ", min=" + min + ", max=" + max + "]";
	}

	/**
	 * Retourne une présentation partielle de la structure en fonction du format demandé.
	 * @param pFormat Valeurs possible des constantes <strong>FORMAT_xxx</strong>.
	 * @see #FORMAT_OBJECT
	 * @see #FORMAT_NAME
	 * @see #FORMAT_NAME_AND_MAX
	 * @see #FORMAT_NAME_AND_DESCRIPTION
	 * @return Chaine.
	 */
	public String toString(final int pFormat) {
		String text = null;
		switch (pFormat) {
		case FORMAT_NAME_AND_DESCRIPTION:
			// Parts are separated by "\n". FORMAT_NAME_AND_MAX labels max in days, e.g.
			// "Papier\n(90 jours)".
			text = this.name + "\n(" + this.description + ")";
			break;
		case FORMAT_NAME_AND_MAX:
			text = this.name + "\n(" + this.max + " jours)";
			break;
		case FORMAT_NAME:
			text = this.name;
			break;
		// FORMAT_OBJECT and any unknown value fall back to toString().
		default:
			text = toString();
		}
		return text;
	}

	@Override
	public int compareTo(final ItemBioDegradation pAnother) {
		// Orders by max only, and a null argument sorts before this. Equal max gives 0 even with
		// different names, so this ordering differs from identity equality.
		int result = 1;
		if (pAnother != null) {
			if (this.max < pAnother.max) { result = -1; }
			else if (this.max == pAnother.max) { result = 0; }
		}
		return result;
	}
}
