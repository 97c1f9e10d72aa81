/*
 * Stores an ordered list of base letters plus a flat list, derivees, of their accented forms, with
 * the static LETTRES holding the French alphabet. Lookups by index or value run over
 * getAllLettres: the 26 base letters first, then the 13 derived forms in the order they were
 * added. The random methods draw from that combined list, with an optional exclusion filter and an
 * optional ban on repeats.
 */
package fr.renbevia.school.content.letters;

import fr.renbevia.android.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class ListeLettres extends ArrayList<Lettre> {
	private static final long serialVersionUID = 5793662688360953232L;

	// Liste des lettres dans l'ordre
	public static final ListeLettres LETTRES = new ListeLettres();
	// Toutes les valeurs des lettres dans cette liste
	private List<Lettre> all;
	public final List<Lettre> derivees = new ArrayList<Lettre>();

	static {
		// Each derived form here carries its spoken name as its sound, while "y" is the only base
		// letter given a separate sound.
		LETTRES.add("a").addDeriveeEtSon("à", "a accent grave").addDeriveeEtSon("â", "a accent circonflexe").addDeriveeEtSon("ä", "a tréma");
		LETTRES.add("b");
		LETTRES.add("c").addDeriveeEtSon("ç", "c cédille");
		LETTRES.add("d");
		LETTRES.add("e").addDeriveeEtSon("é", "e accent aigü").addDeriveeEtSon("è", "e accent grave").addDeriveeEtSon("ê", "e accent circonflexe").addDeriveeEtSon("ë", "e tréma");
		LETTRES.add("f");
		LETTRES.add("g");
		LETTRES.add("h");
		LETTRES.add("i").addDeriveeEtSon("ï", "i tréma").addDeriveeEtSon("î", "i accent circonflexe");
		LETTRES.add("j");
		LETTRES.add("k");
		LETTRES.add("l");
		LETTRES.add("m");
		LETTRES.add("n");
		LETTRES.add("o").addDeriveeEtSon("ö", "o tréma").addDeriveeEtSon("ô", "o accent circonflexe");
		LETTRES.add("p");
		LETTRES.add("q");
		LETTRES.add("r");
		LETTRES.add("s");
		LETTRES.add("t");
		LETTRES.add("u").addDeriveeEtSon("ù", "u accent grave");
		LETTRES.add("v");
		LETTRES.add("w");
		LETTRES.add("x");
		LETTRES.add("y", "y grec");
		LETTRES.add("z");
	}

	protected ListeLettres() {
		super();
	}

	public Lettre add(String pValue, String pSound) {
		Lettre res = new Lettre(pValue, pSound);
		res.parent = this;
		super.add(res);
		return res;
	}

	public Lettre add(String pValue) {
		Lettre res = new Lettre(pValue);
		res.parent = this;
		super.add(res);
		return res;
	}

	public int getCountAllLettres() {
		return this.size() + derivees.size();
	}

	public int getCountLettres() {
		return this.size();
	}

	public Lettre getLettre(int pI) {
		return getLettre(pI, true);
	}

	/**
	 * With pAll, indices after the base letters reach the derived forms. In LETTRES, for example,
	 * 26 gives "à" and 38 gives "ù". An index out of range, or negative, returns null.
	 */
	public Lettre getLettre(int pI, boolean pAll) {
		Lettre lettre = null;
		if (pI >= 0) {
			if (pAll && pI < getCountAllLettres()) {
				lettre = getAllLettres().get(pI);
			} else if (!pAll && pI < getCountLettres()) {
				lettre = this.get(pI);
			}
		}
		return lettre;
	}

	public Lettre getLettre(String pLettre) {
		// Utilisation des lettres dérivées
		if (pLettre != null) {
			// The lowercasing and trimming mean that " É " finds "é".
			String lVal = pLettre.toLowerCase().trim();
			for (Lettre l : getAllLettres()) {
				if (l.equals(lVal)) {
					return l;
				}
			}
		}
		return null;
	}

	public List<Lettre> getLettres() {
		return this;
	}

	public List<Lettre> getAllLettres() {
		if (all == null) {
			all = new ArrayList<Lettre>();
			all.addAll(this);
			all.addAll(derivees);
		}
		return all;
	}

	/**
	 * Filter strings that are not letters are dropped, and repeats are kept only once.
	 */
	public List<Lettre> random(int pNumber, boolean pDoublon, boolean pAll, String... pFilter) {
		List<Lettre> filter = new ArrayList<Lettre>();
		if (pFilter != null) {
			for (String f : pFilter) {
				Lettre l = getLettre(f);
				if (l != null && !filter.contains(l)) {
					filter.add(l);
				}
			}
		}
		return random(pNumber, pDoublon, pAll, filter);
	}

	/**
	 * When repeats are banned but more letters are requested than remain outside the filter,
	 * repeats are allowed anyway. For example, 30 base letters with no filter gives 30 > 26, so
	 * repeats are allowed. A pNumber of 0 or less still returns one letter.
	 */
	private List<Lettre> random(int pNumber, boolean pDoublon, boolean pAll, List<Lettre> pFilter) {
		int max = pAll ? getCountAllLettres() : getCountLettres();
		int filterCount = pFilter == null ? 0 : pFilter.size();
		int number = pNumber <= 0 ? 1 : pNumber;
		if (!pDoublon && pNumber > max - filterCount) {
			pDoublon = true;
		}
		int count = 0;
		List<Lettre> res = new ArrayList<Lettre>();
		while (count < number) {
			// Récupérer le index random dans l'ensemble de la liste
			int index = MathUtil.random(max);
			Lettre l = getAllLettres().get(index);
			if (!pFilter.contains(l)) {
				if (pDoublon || !res.contains(l)) {
					count++;
					res.add(l);
				}
			}
		}
		return res;
	}
}
