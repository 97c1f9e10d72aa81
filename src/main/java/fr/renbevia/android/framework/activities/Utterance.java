package fr.renbevia.android.framework.activities;

import java.util.Locale;

/**
 * A message to speak, given either as text or as a resource id. The locale is never null.
 */
public class Utterance
{
	private final String internalId;
	
	private String text;
	private final int resourceId;
	private Locale locale;
	
	/**
	 * Create the current utterance.</br>
	 * This utterance can use a text that will be read by Text to Speech.
	 * 
	 * @param pText
	 *            text used to speak
	 */
	public Utterance(String pText)
	{
		// Generate a random internalId for this message
		super();
		// The id is "#" plus the bit pattern of a random double below 100000; it is not guaranteed
		// unique.
		internalId = "#" + Double.doubleToLongBits(Math.random() * 100000);
		text = pText;
		// -1 means no resource, so the speaker speaks text as given.
		resourceId = -1;
		setLocale(null);
	}
	
	/**
	 * Create the current utterance.</br>
	 * This utterance will use the specified text to read and the specified locale.
	 * 
	 * @param pText
	 *            text used to speak
	 * @param pLocale
	 *            locale to use for the specified text
	 */
	public Utterance(String pText, Locale pLocale)
	{
		super();
		internalId = "#" + Double.doubleToLongBits(Math.random() * 100000);
		text = pText;
		resourceId = -1;
		setLocale(pLocale);
	}
	
	/**
	 * Create the current utterance.</br>
	 * This utterance can use a text that will be read by Text to Speech.
	 * 
	 * @param pText
	 *            text used to speak
	 */
	public Utterance(CharSequence pText)
	{
		this(pText, (Locale) null);
	}
	
	/**
	 * Create the current utterance.</br>
	 * This utterance will use the specified text to read and the specified locale.
	 * 
	 * @param pText
	 *            text used to speak.
	 * @param pLocale
	 *            locale to use for the specified text.
	 */
	public Utterance(CharSequence pText, Locale pLocale)
	{
		// A null CharSequence stays a null text.
		this(pText == null
				? null : pText.toString(), pLocale);
	}
	
	/**
	 * Create the current utterance.</br>
	 * This utterance will use the specified resource Id to extract the text to speak.
	 * It's recommended to use this instance when you want to use cache text to speech or when you want the TTS to speak a BIG amount of text.
	 * 
	 * @param pResourceId
	 *            resource Id of the text that will be spoken.
	 */
	public Utterance(int pResourceId)
	{
		// Text starts null; the speaker fills it from the cache key or the resource string.
		internalId = "#" + Double.doubleToLongBits(Math.random() * 100000);
		resourceId = pResourceId;
		setLocale(null);
	}
	
	/**
	 * Create the current utterance.</br>
	 * This utterance will use the specified resource Id to extract the text to speak.
	 * It's recommended to use this instance when you want to use cache text to speech or when you want the TTS to speak a BIG amount of text.
	 * 
	 * @param pResourceId
	 *            resource Id of the text that will be spoken.
	 * @param pLocale
	 *            The locale of the specified text.
	 */
	public Utterance(int pResourceId, Locale pLocale)
	{
		internalId = "#" + Double.doubleToLongBits(Math.random() * 100000);
		resourceId = pResourceId;
		setLocale(pLocale);
	}
	
	/**
	 * Locale to use for the current message.
	 * 
	 * @param pLocale
	 */
	private void setLocale(Locale pLocale)
	{
		if (pLocale != null)
		{
			locale = pLocale;
		}
		else
		{
			// Null falls back to French, so getLocale() never returns null.
			locale = Locale.FRENCH;
		}
	}
	
	protected String getText()
	{
		return text;
	}
	
	/**
	 * Set the new text to current utterance so the TTS will use this text to speak instead of the resource Id. </br>
	 * It's possible to change text, is usefull if you want to speak a not localizable name of a object that have a random number {like Event17
	 * for exemple}.</br>
	 * So you can say like "resource 5" + "Event17" + " resource 6", the result will be a nice TTS !
	 * 
	 * @param pText
	 */
	protected void setText(String pText)
	{
		// Once this is set, the speaker no longer resolves the resource id.
		text = pText;
	}
	
	protected int getResourceId()
	{
		return resourceId;
	}
	
	protected String getInternalId()
	{
		return internalId;
	}
	
	/**
	 * Locale of the current utterance instance.</br>
	 * By default the local is French.
	 * 
	 * @return Locale.
	 */
	protected Locale getLocale()
	{
		return locale;
	}
	
	@Override
	public String toString()
	{
		return "[Message #" + internalId + (resourceId != -1
				? " resource Id=" + resourceId : "") + " text="
				+ text + " locale=" + locale.getLanguage() + "]";
	}
}
