/*
 * Describes an image view with a background colour, optional help and optional language; every
 * constructor passes IMAGE as the type.
 */
package fr.renbevia.android.dynamicview;

/**
 * Specialization of ViewDef to present an image.
 */
public class ImageViewDef<T> extends ViewDef<T> {

	/** Constructor for ImageViewDef class. */
	public ImageViewDef(final T pOrigin,
			final int pImageId, final int pBackground) {
		// Help defaults to an empty string, not null.
		this(pOrigin, pImageId, pBackground, "");
	}

	/** Constructor for ImageViewDef class. */
	public ImageViewDef(final T pOrigin,
			final int pImageId, final int pBackground, final String pHelp) {
		super(EDynamicViewType.IMAGE);
		this.setImageId(pImageId);
		this.setOrigin(pOrigin);
		this.setBackgroundColor(pBackground);
		this.setHelp(pHelp);
	}

	/**
	 * Same as the four-argument constructor, plus the text language.
	 */
	public ImageViewDef(final T pOrigin,
			final int pImageId, final int pBackground, final String pHelp,
			final String pLanguage) {
		super(EDynamicViewType.IMAGE);
		this.setImageId(pImageId);
		this.setOrigin(pOrigin);
		this.setBackgroundColor(pBackground);
		this.setHelp(pHelp);
		// A null language leaves the locale unset.
		this.setLanguage(pLanguage);
	}

}
