/*
 * Describes a view showing an image with text, using TextViewDef's protected constructor so the
 * type is IMAGE_AND_TEXT rather than TEXT; the shorter constructors delegate to the full one.
 */
package fr.renbevia.android.dynamicview;

import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;

/**
 * Specialization of ViewDef to present image with text.
 */
public class ImageAndTextViewDef<T> extends TextViewDef<T> {

	/** Constructor for ImageAndTextViewDef class. */
	public ImageAndTextViewDef(final T pOrigin, final String pText, final int pImageId,
			final String pHelp, final EFontCasse pType, final EFont pFont) {
		super(EDynamicViewType.IMAGE_AND_TEXT);
		this.setText(pText);
		// A null case or font keeps ViewDef's defaults, since both setters ignore null.
		this.setFontType(pType);
		this.setFont(pFont);
		this.setHelp(pHelp);
		this.setOrigin(pOrigin);
		this.setImageId(pImageId);
	}

	/** Constructor for ImageAndTextViewDef class. */
	public ImageAndTextViewDef(final T pOrigin, final String pText, final int pImageId,
			final EFontCasse pType, final EFont pFont) {
		// Help stays null here.
		this(pOrigin, pText, pImageId, null, pType, pFont);
	}

	/** Constructor for ImageAndTextViewDef class. */
	public ImageAndTextViewDef(final T pOrigin, final String pText, final int pImageId,
			final String pHelp) {
		// NONE case with a null font, so the default font is kept.
		this(pOrigin, pText, pImageId, pHelp, EFontCasse.NONE, null);
	}
}
