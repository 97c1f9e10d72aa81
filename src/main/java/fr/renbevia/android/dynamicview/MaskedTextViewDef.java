package fr.renbevia.android.dynamicview;

import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;

/**
 * Specialization of ViewDef to manage texts with some words or letters to find.
 */
public class MaskedTextViewDef<T> extends ViewDef<T[]> {

	/**
	 * A null entry in the texts marks a hidden slot. Entries are compared with '==', so only a
	 * real null counts.
	 */
	public static final String HIDDEN_LETTER = null;

	/**
	 * This leaves origin, texts and text unset, for subclasses to fill.
	 */
	protected MaskedTextViewDef(final EDynamicViewType pTextAndSound) {
		super(pTextAndSound);
	}

	/** Constructor for MaskedTextViewDef class. */
	public MaskedTextViewDef(final T[] pOrigin,
			final String[] pText) {
		this(pOrigin, pText, null, EFontCasse.NONE, null);
	}

	/** Constructor for MaskedTextViewDef class. */
	public MaskedTextViewDef(final T[] pOrigin,
			final String[] pText, final EFontCasse pType, final EFont pFont) {
		this(pOrigin, pText, null, pType, pFont);
	}

	/** Constructor for MaskedTextViewDef class. */
	public MaskedTextViewDef(final T[] pOrigin,
			final String[] pText, final String pHelp) {
		this(pOrigin, pText, pHelp, EFontCasse.NONE, null);
	}

	/** Constructor for MaskedTextViewDef class. */
	public MaskedTextViewDef(final T[] pOrigin,
			final String[] pText, final String pHelp, final EFontCasse pType,
			final EFont pFont) {
		// pText must not be null. pOrigin needs at least as many items as pText has null entries,
		// and they are consumed in order.
		super(EDynamicViewType.MASKED_TEXT);
		this.setOrigin(pOrigin);
		this.setTexts(pText);
		this.setHelp(pHelp);
		this.setFontType(pType);
		this.setFont(pFont);
		// i indexes pOrigin and advances only on hidden slots.
		int i = 0;
		String t = null;
		String sol;
		// Each hidden slot becomes one underscore per character of its solution, padded by spaces.
		// For example, {"c", null, "t"} with origin {"a"} gives "c _  t". An empty pText leaves
		// the text null.
		for (final String s : pText) {
			if (s == HIDDEN_LETTER) {
				sol = pOrigin[i].toString();
				final int l = sol.length();
				if (t == null) {
					t = "";
				}
				t += " ";
				for (int j = 0; j < l; j++) {
					t += "_";
				}
				t += " ";
				i++;
			} else {
				if (t != null) {
					t += " ";
				} else {
					t = "";
				}
				t += s;
			}
		}
		this.setText(t);
	}

	/**
	 * Gets the text with the solution.
	 *
	 * @return the text with solution
	 */
	public String getTextWithSolution() {
		String solution = "";
		int i = 0;
		final Object o[] = this.getOrigin();
		// Parts are joined with no separator, so the example above gives "cat".
		for (final String s : this.getTexts()) {
			if (s == HIDDEN_LETTER) {
				solution += o[i].toString();
				i++;
			} else {
				solution += s;
			}
		}
		return solution;
	}

}
