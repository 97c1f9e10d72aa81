package renbevia;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import fr.renbevia.android.R;
import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.framework.activities.Utterance;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.android.utils.font.FontFactory;

import renbevia.callback.IHelpToSpeechListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Textview contenant une aide sonore (message) et une police particulière.<br>
 * <br>
 */
public class TextView extends android.widget.TextView implements IClearableView {

	// ====================================================================================================
	// ATTRIBUTS D'INSTANCE
	// ====================================================================================================

	/** Type de casse */
	private EFontCasse casse = EFontCasse.getDefault();

	/** La police particulière */
	private EFont font = EFont.getDefault();

	/** Le style "bold" */
	private boolean bold = false;

	/** Le message d'aide */
	private String helpText;

	/** L'aide est autorisée ou pas sur ce champs */
	private boolean helpEnable = true;

	/** Le texte d'origine, avant transformation de casse */
	private CharSequence origin;

	/** Watcher pour le changement dynamique des contenus des TextView */
	private MyTextWatch watcher = new MyTextWatch();

	/** Language used for speak method */
	private Locale language = new Locale("FR");

	/** Listeners */
	private List<IHelpToSpeechListener> helpListeners = new ArrayList<IHelpToSpeechListener>();

	// ====================================================================================================
	// CONSTRUCTEURS
	// ====================================================================================================

	/**
	 * Constructeur par défaut.
	 *
	 * @param pContext
	 *            Contexte
	 */
	public TextView(Context pContext) {
		super(pContext);
		this.init(pContext, null);
	}

	/**
	 * Constructeur.
	 *
	 * @param pContext
	 *            Contexte.
	 * @param pAttrs
	 *            Attributs, utilisés pour instancier le champ en XML.
	 */
	public TextView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		this.parseAttrs(pAttrs);
		this.init(pContext, pAttrs);
	}

	/**
	 * Constructeur.
	 *
	 * @param pContext
	 *            Contexte.
	 * @param pAttrs
	 *            Attributs.
	 * @param pDefStyle
	 *            Style par défaut.
	 */
	public TextView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		this.parseAttrs(pAttrs);
		this.init(pContext, pAttrs);
	}

	/**
	 * Parse d'attributs
	 *
	 * @param pAttrs
	 *            Attributs
	 */
	private void parseAttrs(AttributeSet pAttrs) {
		// helpText is still null here, so origin starts as the text set from XML.
		this.origin = this.getHelpText();
		EFontCasse fontCasse = EFontCasse.getDefault();
		EFont fontFace = EFont.getDefault();
		if (pAttrs != null) {
			// Récupération des caractéristiques sur la police et le type de caractère
			TypedArray a = this.getContext().obtainStyledAttributes(pAttrs, R.styleable.TextView, 0, 0);
			// Indices 0, 1 and 2 are positions in R.styleable.TextView. The integers are used as
			// enum ordinals, so their declared order must match EFontCasse and EFont; a value out
			// of range throws.
			fontCasse = EFontCasse.values()[a.getInt(1, 0)];
			fontFace = EFont.values()[a.getInt(2, 0)];
			this.bold = a.getBoolean(0, false);
			a.recycle();
		}
		this.setFont(fontCasse, fontFace);
	}

	/**
	 * Init principal du champs.
	 *
	 * @param pContext
	 *            Contexte
	 * @param pAttrs
	 *            Attrs
	 */
	private void init(Context pContext, AttributeSet pAttrs) {
		// Gras ou pas
		if (this.getTypeface() != null) {
			// Runs after parseAttrs, so when a typeface is present its bold style replaces the
			// bold attribute.
			this.bold = this.getTypeface().isBold();
		}
		this.setHelpEnable(this.helpEnable);
		// Added after parseAttrs, so the text written by its setFont passes through no watcher.
		this.addTextChangedListener(this.watcher);
		this.applyFontType();
	}

	/**
	 * Force le type de casse et la police à la fois.
	 *
	 * @param pFontType
	 * @param pFont
	 */
	public void setFont(EFontCasse pFontType, EFont pFont) {
		this.casse = pFontType;
		this.font = pFont;
		this.applyFontType();
	}

	/**
	 * Fixe le type de casse, la police est l'existante : {@link EFont#getDefault()} par défaut.
	 *
	 * @param pFontType
	 */
	public void setFont(String pFontType) {
		this.casse = EFontCasse.enumOf(pFontType);
		this.applyFontType();
	}

	/** Applique le type de police et la casse au champs. */
	public void applyFontType() {
		// An empty or missing origin leaves both typeface and text unchanged.
		if (this.origin != null && this.origin.length() > 0) {
			FontFactory fontFactory = FontFactory.getUniqueInstance(this.getContext(), this.isInEditMode());
			this.setTypeface(fontFactory.getTypeface(this.font, this.bold));
			String result;
			if (this.casse == null) {
				result = this.origin.toString();
			} else {
				result = this.casse.transform(this.origin.toString());
			}
			if (result != null && !result.equals(this.origin)) {
				// The watcher is muted while the transformed text is written back. Otherwise its
				// callbacks would replace origin with the transformed text and call applyFontType
				// again, so origin keeps the untransformed text.
				this.watcher.enabled = false;
				this.setText(result);
				this.watcher.enabled = true;
			}
		}
	}

	/**
	 * Le message d'aide associé à ce champs.
	 *
	 * @return le message d'aide, ou le texte affiché à défaut.
	 */
	public CharSequence getHelpText() {
		// Falls back to the displayed, already case-transformed text.
		return this.helpText == null ? this.getText() : this.helpText;
	}

	/**
	 * Le message d'aide associé à ce champs.
	 *
	 * @param pHelpText
	 */
	public void setHelpText(String pHelpText) {
		this.helpText = pHelpText;
	}

	/**
	 * L'aide est active ou pas sur le clique long.
	 *
	 * @param pHelpEnable
	 */
	public void setHelpEnable(boolean pHelpEnable) {
		if (pHelpEnable) {
			this.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View pV) {
					boolean abort = false;
					// helpEnable is read at click time, so the field acts as the switch while the
					// listener is installed.
					if (TextView.this.helpEnable) {
						try {
							Context appContext = TextView.this.getContext().getApplicationContext();
							if (appContext instanceof GlobalApplication) {
								GlobalApplication ga = (GlobalApplication) appContext;
								abort = !ga.speak(new Utterance(TextView.this.getHelpText(), TextView.this.language));
								// Listeners are told only when speak accepted the utterance, with
								// -1 as the second argument.
								if (!abort) {
									for (IHelpToSpeechListener listener : TextView.this.helpListeners) {
										listener.onHelp(pV, -1);
									}
								}
							} else {
								abort = true;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							abort = true;
						}
					} else {
						abort = true;
					}
					// Returning true consumes the long click only when speech was accepted.
					// Otherwise the click is left unconsumed.
					return !abort;
				}
			});
		} else {
			// Disabling removes any long-click listener on the view, including one set elsewhere.
			this.setOnLongClickListener(null);
		}
		this.helpEnable = pHelpEnable;
	}

	/**
	 * Enregistre un listener sur les utilisations des aides {@link #setOnLongClickListener(android.view.View.OnLongClickListener)}.
	 *
	 * @param pHelpListener
	 *            L'écouteur à enregistrer.
	 * @return Enregistrement ok ou raté (déjà enregistré ou null).
	 */
	public boolean registerListener(IHelpToSpeechListener pHelpListener) {
		// Null and already registered listeners are refused and false is returned.
		return pHelpListener != null && !this.helpListeners.contains(pHelpListener) ? this.helpListeners.add(pHelpListener) : false;
	}

	/**
	 * Supprime un listener déjà enregistré sur les utilisations des aides {@link #setOnLongClickListener(android.view.View.OnLongClickListener)}.
	 *
	 * @param pHelpListener
	 *            Le listener à supprimer.
	 * @return Suppression ok ou raté.
	 */
	public boolean unregisterListener(IHelpToSpeechListener pHelpListener) {
		return this.helpListeners.remove(pHelpListener);
	}

	/**
	 * @return the language
	 */
	public Locale getLanguage() {
		return this.language;
	}

	/**
	 * @param pLanguage
	 *            the language to set
	 */
	public void setLanguage(Locale pLanguage) {
		this.language = pLanguage;
	}

	@Override
	public void clear() {
		// Only fields are released, and the watcher is detached first. The long-click listener
		// already registered with the base view stays attached.
		this.casse = null;
		this.font = null;
		this.origin = null;
		this.helpText = null;
		this.removeTextChangedListener(this.watcher);
		this.watcher = null;
		this.language = null;
		if (this.helpListeners != null) {
			this.helpListeners.clear();
		}
		this.helpListeners = null;
	}

	/**
	 * @return the bold
	 */
	public boolean isBold() {
		return this.bold;
	}

	/**
	 * @param pBold
	 *            the bold to set
	 */
	public void setBold(boolean pBold) {
		this.bold = pBold;
	}

	// --------------------------------------------------------------------------------

	/**
	 * Watcher sur le champ de texte.
	 *
	 */
	private final class MyTextWatch implements TextWatcher {

		public boolean enabled = true;

		@Override
		public void onTextChanged(CharSequence pS, int pStart, int pBefore, int pCount) {
			if (this.enabled) {
				// Every callback keeps origin on the latest text, so a later casse or font change
				// transforms the current content.
				TextView.this.origin = pS;
				TextView.this.applyFontType();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence pS, int pStart, int pCount, int pAfter) {
			if (this.enabled) {
				TextView.this.origin = pS;
				TextView.this.applyFontType();
			}
		}

		@Override
		public void afterTextChanged(Editable pS) {
			if (this.enabled) {
				TextView.this.origin = pS;
				TextView.this.applyFontType();
			}
		}
	}
}
