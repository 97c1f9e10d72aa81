package fr.renbevia.android.dynamicview;

import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;

/**
 * Specialization of ViewDef to present text.
 */
public class TextViewDef<T> extends ViewDef<T> {

	/** Constructor for TextViewDef class. */
	protected TextViewDef(final EDynamicViewType pTextAndSound) {
		// This constructor is for subclasses that pass their own type and fill fields themselves.
		super(pTextAndSound);
	}

	/** Constructor for TextViewDef class. */
	public TextViewDef(final T pOrigin, final String pText) {
		this(pOrigin, pText, null, EFontCasse.NONE, null, null);
	}

	/** Constructor for TextViewDef class. */
	public TextViewDef(final T pOrigin, final String pText, final EFontCasse pType,
			final EFont pFont) {
		this(pOrigin, pText, null, pType, pFont, null);
	}

	/** Constructor for TextViewDef class. */
	public TextViewDef(final T pOrigin, final String pText, final EFontCasse pType,
			final EFont pFont, final String pLanguage) {
		this(pOrigin, pText, null, pType, pFont, pLanguage);
	}

	/** Constructor for TextViewDef class. */
	public TextViewDef(final T pOrigin, final String pText, final String pHelp) {
		this(pOrigin, pText, pHelp, EFontCasse.NONE, null, null);
	}

	/** Constructor for TextViewDef class. */
	public TextViewDef(final T pOrigin, final String pText, final String pHelp,
			final EFontCasse pType, final EFont pFont) {
		this(pOrigin, pText, pHelp, pType, pFont, null);
	}

	/** Constructor for TextViewDef class. */
	public TextViewDef(final T pOrigin, final String pText, final String pHelp,
			final EFontCasse pType, final EFont pFont, final String pLanguage) {
		// Every public constructor ends here, with the type fixed to TEXT.
		super(EDynamicViewType.TEXT);
		this.setOrigin(pOrigin);
		this.setText(pText);
		this.setHelp(pHelp);
		this.setFontType(pType);
		this.setFont(pFont);
		// A null language leaves the Locale unset.
		if (pLanguage != null) {
			this.setLanguage(pLanguage);
		}
	}

}
