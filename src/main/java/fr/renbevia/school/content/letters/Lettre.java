/*
 * Represents a single letter as its written value and the sound to speak, as a base letter or as a
 * derived, accented form. A base letter must belong to a ListeLettres, whose add sets parent. Each
 * derived form is then recorded both in the letter's own lettresDerivees and in the parent's flat
 * derivees list. Equality and hashing depend only on value, and ordering uses French collation.
 */
package fr.renbevia.school.content.letters;

import java.text.Collator;
import java.util.Locale;

public class Lettre implements Comparable<Lettre> {
	public ListeLettres parent;
	public final ListeLettres lettresDerivees = new ListeLettres();
	// Savoir si la lettre est une lettre dérivée ou pas
	private boolean derivee = false;
	// La valeur de la lettre représente la lettre
	public String value;
	// Le son de cette lettre
	public String sound;

	protected Lettre(String pValue) {
		value = pValue;
		sound = pValue;
	}

	protected Lettre(String pValue, String pSound) {
		value = pValue;
		sound = pSound;
	}

	/**
	 * parent must be set, so this only works on letters created by ListeLettres.add. Derived
	 * letters get no parent, so chaining on one of them throws. Returning this lets several
	 * derivations be chained on one base letter.
	 */
	public Lettre addDerivee(String... pValues) {
		for (String l : pValues) {
			Lettre res = new Lettre(l);
			res.derivee = true;
			parent.derivees.add(res);
			lettresDerivees.add(res);
		}
		return this;
	}

	public Lettre addDeriveeEtSon(String pValue, String pSound) {
		Lettre res = new Lettre(pValue, pSound);
		res.derivee = true;
		parent.derivees.add(res);
		lettresDerivees.add(res);
		return this;
	}

	@Override
	public String toString() {
		return value.toUpperCase();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// A Lettre equals a String holding its exact value, which ListeLettres.getLettre(String)
		// relies on. The reverse, String.equals(Lettre), stays false.
		if (obj instanceof String) {
			return obj.toString().equals(this.value);
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Lettre other = (Lettre) obj;
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}
		return true;
	}

	public boolean equalsIgnoreCase(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof String) {
			return obj.toString().equalsIgnoreCase(this.value);
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Lettre other = (Lettre) obj;
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.toLowerCase().equals(other.value.toLowerCase())) {
			return false;
		}
		return true;
	}

	public boolean isDerived() {
		return this.derivee;
	}

	public boolean hasDerived() {
		return lettresDerivees == null ? false : lettresDerivees.size() != 0;
	}

	@Override
	public int compareTo(Lettre d) {
		Collator compareOperator = Collator.getInstance(Locale.FRENCH);
		compareOperator.setStrength(Collator.PRIMARY);
		return compareOperator.compare(this.value, d.value);
	}
}
