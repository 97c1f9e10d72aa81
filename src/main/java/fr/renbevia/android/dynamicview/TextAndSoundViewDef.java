package fr.renbevia.android.dynamicview;

import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;

/**
 * Specialization of ViewDef to present text and sound.
 */
public class TextAndSoundViewDef<T> extends TextViewDef<T> {

	/** Constructor for TextAndSoundViewDef class. */
	public TextAndSoundViewDef(final T pOrigin, final String pText, final String pHelp,
			final EFontCasse pType, final EFont pFont) {
		// Every field is assigned here, because the protected parent constructor sets only the
		// type.
		super(EDynamicViewType.TEXT_AND_SOUND);
		this.setText(pText);
		this.setFontType(pType);
		this.setFont(pFont);
		this.setHelp(pHelp);
		this.setOrigin(pOrigin);
	}

	/** Constructor for TextAndSoundViewDef class. */
	public TextAndSoundViewDef(final T pOrigin, final String pText, final EFontCasse pType,
			final EFont pFont) {
		// A null help is stored as is, and null type or font keep the defaults.
		this(pOrigin, pText, null, pType, pFont);
	}

	/** Constructor for TextAndSoundViewDef class. */
	public TextAndSoundViewDef(final T pOrigin, final String pText, final String pHelp) {
		// NONE replaces the default font type, and the null font keeps the default font.
		this(pOrigin, pText, pHelp, EFontCasse.NONE, null);
	}

}
