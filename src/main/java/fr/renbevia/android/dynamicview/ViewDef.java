package fr.renbevia.android.dynamicview;

import android.graphics.Color;
import android.text.format.Time;

import fr.renbevia.android.framework.activities.Utterance;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;

import java.util.Locale;

/**
 * The base class for dynamic views definition. This can be used to show views
 * or to define exercises.
 */
public class ViewDef<T> {

	/** The type. */
	private EDynamicViewType type;

	/** The origin of the view. */
	private T origin;

	/** The texts to be displayed. */
	private String text;

	/** The array of texts. */
	private String[] texts;

	/** The help to the view. */
	private String help;

	/** The font type. */
	private EFontCasse fontType = EFontCasse.getDefault();

	/** The font style. */
	private EFont font = EFont.getDefault();

	/** The id of related image. */
	private int imageId;

	/** The main text language. */
	private Locale language;

	/** The background color. */
	private int backgroundColor = Color.TRANSPARENT;

	/** Play automaticly the sound (when it's the case). */
	private boolean autoPlaySound = true;

	/** The time view. */
	private Time time;

	/** Constructor for ViewDef class. */
	protected ViewDef(final EDynamicViewType pType) {
		// Other fields keep their initializers: transparent background, imageId 0, sound autoplay
		// on, default font and font type.
		this.type = pType;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type of view
	 */
	public EDynamicViewType getType() {
		return this.type;
	}

	/**
	 * Gets the text.
	 * 
	 * @return the text
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * Gets the formatted text considering font type.
	 * 
	 * @return the text to display
	 */
	public String getFormatedText() {
		// A null text gives "". Otherwise the font type transforms the text, or the raw text is
		// returned when the font type is null.
		return this.text == null ? "" : this.fontType != null ? this.fontType
				.transform(this.text) : this.text;
	}

	/**
	 * Sets the text.
	 * 
	 * @param pText
	 *            the new text
	 */
	public void setText(final String pText) {
		this.text = pText;
	}

	/**
	 * Gets the help.
	 * 
	 * @return the help
	 */
	public String getHelp() {
		return this.help;
	}

	/**
	 * Sets the help.
	 * 
	 * @param pHelp
	 *            the new help
	 */
	protected void setHelp(final String pHelp) {
		this.help = pHelp;
	}

	/**
	 * Gets the image id.
	 * 
	 * @return the image id
	 */
	public int getImageId() {
		return this.imageId;
	}

	/**
	 * Sets the image id.
	 * 
	 * @param pImageId
	 *            the new image id
	 */
	protected void setImageId(final int pImageId) {
		this.imageId = pImageId;
	}

	/**
	 * Gets the font type.
	 * 
	 * @return the font type
	 */
	public EFontCasse getFontType() {
		return this.fontType;
	}

	/**
	 * Sets the font type.
	 * 
	 * @param pFontType
	 *            the new font type
	 */
	protected void setFontType(final EFontCasse pFontType) {
		// Null is ignored, so the current font type (the default at first) is kept. A font type
		// cannot be reset to null.
		if (pFontType != null) {
			this.fontType = pFontType;
		}
	}

	/**
	 * Gets the font.
	 * 
	 * @return the font
	 */
	public EFont getFont() {
		return this.font;
	}

	/**
	 * Sets the font.
	 * 
	 * @param pFont
	 *            the new font
	 */
	protected void setFont(final EFont pFont) {
		// Null is ignored, so the default font stays.
		if (pFont != null) {
			this.font = pFont;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ViewDef [text=" + this.text + ", type=" + this.type
				+ ", help=" + this.help + ", fontType=" + this.fontType
				+ ", font=" + this.font + ", imageId=" + this.imageId + "]";
	}

	/**
	 * Gets the origin.
	 * 
	 * @return the origin
	 */
	public T getOrigin() {
		return this.origin;
	}

	/**
	 * Sets the origin.
	 * 
	 * @param pOrigin
	 *            the origin to set
	 */
	protected void setOrigin(final T pOrigin) {
		this.origin = pOrigin;
	}

	/**
	 * Sets the type.
	 * 
	 * @param pType
	 *            the type to set
	 */
	public void setType(final EDynamicViewType pType) {
		// The type is public and mutable, so it can differ from the one the subclass constructor
		// set.
		this.type = pType;
	}

	/**
	 * Gets the background color.
	 * 
	 * @return the backgroundColor
	 */
	public int getBackgroundColor() {
		return this.backgroundColor;
	}

	/**
	 * Sets the background color.
	 * 
	 * @param pBackgroundColor
	 *            the backgroundColor to set
	 */
	public void setBackgroundColor(final int pBackgroundColor) {
		this.backgroundColor = pBackgroundColor;
	}

	/**
	 * Gets the texts.
	 * 
	 * @return the texts
	 */
	public String[] getTexts() {
		// This returns the stored array itself, not a copy.
		return this.texts;
	}

	/**
	 * Sets the texts.
	 * 
	 * @param pTexts
	 *            the texts to set
	 */
	protected void setTexts(final String[] pTexts) {
		this.texts = pTexts;
	}

	/**
	 * Gets the language.
	 * 
	 * @return the language
	 */
	public Locale getLanguage() {
		return this.language;
	}

	/**
	 * Sets the language.
	 * 
	 * @param pLanguage
	 *            the new language
	 */
	protected void setLanguage(final String pLanguage) {
		// The string is used as a Locale language code. Null is ignored, so a set language cannot
		// be cleared.
		if (pLanguage != null) {
			this.language = new Locale(pLanguage);
		}
	}

	/**
	 * Gets the time.
	 * 
	 * @return the time
	 */
	public Time getTime() {
		return this.time;
	}

	/**
	 * Sets the time.
	 * 
	 * @param pTime
	 *            the new time
	 */
	protected void setTime(final Time pTime) {
		this.time = pTime;
	}

	/**
	 * Gets the help utterance.
	 * 
	 * @return the help utterance
	 */
	public Utterance getHelpUtterance() {
		// A new Utterance is built on each call. Help and language may both be null.
		return new Utterance(this.help, this.language);
	}

	/**
	 * Checks whether the audio must be played automatically.
	 * 
	 * @return true, if is auto play sound
	 */
	public boolean isAutoPlaySound() {
		return this.autoPlaySound;
	}

	/**
	 * Sets the auto play sound.
	 * 
	 * @param pAutoPlaySound
	 *            the new auto play sound
	 */
	public void setAutoPlaySound(final boolean pAutoPlaySound) {
		this.autoPlaySound = pAutoPlaySound;
	}

}
