package fr.renbevia.android.dynamicview;

/**
 * Specialization of ViewDef that plays a sound.
 */
public class SoundViewDef<T> extends ViewDef<T> {

	/** Constructor for SoundViewDef class. */
	public SoundViewDef(final T pOrigin, final String pText, final String pHelp) {
		super(EDynamicViewType.SOUND);
		this.setHelp(pHelp);
		this.setText(pText);
		this.setOrigin(pOrigin);
	}

	/** Constructor for SoundViewDef class. */
	public SoundViewDef(final T pOrigin, final String pText,
			final String pHelp, final String pLanguage) {
		// The three-argument constructor runs first, so the type and text are set before the
		// language.
		this(pOrigin, pText, pHelp);
		this.setLanguage(pLanguage);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.renbevia.android.dynamicview.ViewDef#setLanguage(java.lang.String)
	 */
	@Override
	public void setLanguage(final String pLanguage) {
		// This override widens setLanguage from protected to public for sound views.
		super.setLanguage(pLanguage);
	}

}
