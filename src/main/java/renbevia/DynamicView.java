/*
 * A clickable LinearLayout that inflates one child of each kind (text, framed image, masked text,
 * help icon, analog clock) and, once setView supplies a ViewDef and a frame-drawable provider,
 * lets repaint show only the children that the def's type needs. initShowFrame builds a state-list
 * background from the provider's frame drawables. Both initShowFrame and repaint do their work
 * only after setView has set that provider. Touches on children are fed into this view's
 * onTouchEvent, which presses a non-checkable view or toggles a checkable one and notifies the
 * OnCheckListener. Clicks on the sound icon or sound image speak the help and notify the
 * registered help listeners. In card mode the children stay invisible until the view is selected,
 * and clear nulls the child and listener references.
 */
package renbevia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.renbevia.android.R;
import fr.renbevia.android.animation.AnimationCancellable;
import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.dynamicview.EDynamicViewType;
import fr.renbevia.android.dynamicview.IFrameDrawable;
import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;

import renbevia.callback.IHelpToSpeechListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicView extends LinearLayout implements IClearableView {

	private static final String NAME = DynamicView.class.getName();

	/**
	 * Horizontal padding in pixels given to the text when a text-like type is drawn inside a
	 * frame.
	 */
	private static final int FRAME_PADDING_BIG = 10;
	/**
	 * Padding in pixels around the image frame and around the help icon when it gets its own
	 * frame.
	 */
	private static final int IMAGE_FRAME_PADDING = 10;

	/**
	 * Only incremented in init and logged; nothing decrements it, so it counts constructions, not
	 * live views.
	 */
	private static int NB_INSTANCE = 0;

	/**
	 * def and draws stay null until setView and are reset to null by clear; repaint and
	 * initShowFrame check draws for null before using it.
	 */
	private ViewDef def;
	private IFrameDrawable draws;

	/**
	 * These defaults hold for views built in code; the XML constructor overwrites the first four,
	 * defaulting checkable and showFrame to false instead.
	 */
	private boolean showFrame = true;
	private boolean checked = false;
	private boolean checkable = true;
	private boolean inError = false;
	private boolean helpEnabled = true;
	/**
	 * When set, initShowFrame uses card drawables and repaint hides all children while the view is
	 * unselected.
	 */
	private boolean card = false;

	private OnCheckListener checkListener = null;

	/**
	 * Help listeners notified by callHelp; registerListener rejects additions while help is
	 * disabled.
	 */
	private final List<IHelpToSpeechListener> listeners = new ArrayList<IHelpToSpeechListener>();

	/**
	 * Child references looked up by init from the inflated layout and nulled by clear.
	 */
	public MaskedTextView maskedText;
	public TextView text;
	public ImageView image;
	public AnalogClock clock;
	public ImageView icon;

	/**
	 * Wraps the image; its padding and background draw the border around the picture.
	 */
	private LinearLayout imageFrame;

	public DynamicView(final Context pContext) {
		super(pContext);
		init();
	}

	public DynamicView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
		TypedArray typedArray;
		if ( pAttrs != null) {

			// Attributes are read by index within the DynamicView styleable: 0 checkable, 1
			// checked, 2 showFrame, 3 inError, each false when absent.
			typedArray = this.getContext().obtainStyledAttributes(pAttrs, R.styleable.DynamicView, 0, 0);
			checkable = typedArray.getBoolean(0, false);
			checked = typedArray.getBoolean(1, false);
			showFrame = typedArray.getBoolean(2, false);
			inError = typedArray.getBoolean(3, false);
			typedArray.recycle();

			// Index 0 of the HelpView styleable enables help, true when absent.
			typedArray = this.getContext().obtainStyledAttributes(pAttrs, R.styleable.HelpView, 0, 0);
			helpEnabled = typedArray.getBoolean(0, true);
			typedArray.recycle();
		}
		// init runs after the attributes are read so setSelected uses the checked value taken from
		// XML.
		init();
	}

	public OnCheckListener getCheckListener() {
		return checkListener;
	}

	public void setCheckListener(final OnCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	/**
	 * Making the view clickable makes super.onTouchEvent consume touches and return true, which
	 * onTouchEvent needs before it presses or toggles.
	 */
	private void init() {
		this.setClickable(true);

		this.setSelected(checked);
		NB_INSTANCE++;
		Log.v(NAME, "DynamicView creation (" + NB_INSTANCE + ")");
		GlobalApplication.logStack(NAME, 2, 3);

		final LayoutInflater li = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root and attachToRoot true adds the layout's children
		// directly here, so the findViewById calls below find them.
		li.inflate(R.layout.compo_dynamic_view, this, true);

		text = (TextView) this.findViewById(R.id._compo_dynamic_view_txt);
		image = (ImageView) this.findViewById(R.id._compo_dynamic_view_img);
		imageFrame = (LinearLayout) this.findViewById(R.id._compo_dynamic_view_img_frame);
		maskedText = (MaskedTextView) this.findViewById(R.id._compo_dynamic_view_mask);
		icon = (ImageView) this.findViewById(R.id._compo_dynamic_view_icon);
		clock = (AnalogClock) this.findViewById(R.id._compo_dynamic_view_clock);
	}

	/**
	 * Every branch for a listed type sets all six children's visibility, so a view reused with a
	 * def of another type keeps nothing from the previous one. In card mode while unselected,
	 * visible children then become INVISIBLE rather than GONE, so they keep their place in the
	 * layout.
	 */
	public synchronized void repaint() {
		if (draws != null && def != null) {
			final EDynamicViewType type = def.getType();

			switch (type) {
				case HOUR:
					// The icon appears only when help is enabled and the def has help; showIcon
					// also hides it for checkable views and speaks the help at once.
					if (helpEnabled && def.getHelp() != null ) {
						showIcon();
					}
					else {
						icon.setVisibility(View.GONE);
					}
					clock.setVisibility(View.VISIBLE);
					clock.setTime(def.getTime());
					// Forwarding the clock's touches makes touching it press or toggle the whole
					// view.
					clock.setOnTouchListener(propagateToParent);

					text.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					imageFrame.setVisibility(View.GONE);
					maskedText.setVisibility(View.GONE);
					break;
				case TEXT_AND_SOUND:

					// Unlike HOUR and MASKED_TEXT, this type calls showIcon whether or not help is
					// enabled or present.
					repaintText();
					clock.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					imageFrame.setVisibility(View.GONE);
					maskedText.setVisibility(View.GONE);
					showIcon();
					break;
				case MASKED_TEXT:
					if (helpEnabled && def.getHelp() != null ) {
						showIcon();
					}
					else {
						icon.setVisibility(View.GONE);
					}
					maskedText.setVisibility(View.VISIBLE);
					// The cast expects every MASKED_TEXT def to be a MaskedTextViewDef.
					maskedText.setView(draws, (MaskedTextViewDef) def);
					clock.setVisibility(View.GONE);
					text.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					imageFrame.setVisibility(View.GONE);
					break;
				case IMAGE_AND_TEXT:
					repaintText();
					// The text's existing layout params are changed in place; the new height
					// applies at the next layout pass.
					text.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
					image.setVisibility(View.VISIBLE);
					imageFrame.setVisibility(View.VISIBLE);
					image.setImageResource(def.getImageId());
					imageFrame.setPadding(IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING,
							IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING);
					image.setBackgroundColor(Color.WHITE);
					maskedText.setVisibility(View.GONE);
					icon.setVisibility(View.GONE);
					clock.setVisibility(View.GONE);
					image.setOnTouchListener(propagateToParent);
					break;
				case TEXT:
					repaintText();
					clock.setVisibility(View.GONE);
					maskedText.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					imageFrame.setVisibility(View.GONE);
					icon.setVisibility(View.GONE);
					break;
				case IMAGE:
					image.setVisibility(View.VISIBLE);
					imageFrame.setVisibility(View.VISIBLE);
					clock.setVisibility(View.GONE);
					text.setVisibility(View.GONE);
					icon.setVisibility(View.GONE);
					maskedText.setVisibility(View.GONE);
					image.setImageResource(def.getImageId());
					imageFrame.setPadding(IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING,
							IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING);

					// A background colour of 0 leaves the image background unchanged; any other
					// colour fills it, and the 1-pixel padding lets that colour show as a thin
					// border.
					if ( def.getBackgroundColor() != 0 ) {
						image.setBackgroundColor(def.getBackgroundColor());
						image.setPadding(1, 1, 1, 1);
					}
					image.setOnTouchListener(propagateToParent);
					// The long press is set only for non-empty help. It reports the press as
					// handled only when speak returns true, and exceptions are printed and count
					// as unhandled.
					if (def.getHelp() != null && def.getHelp().length() > 0 ) {
						image.setOnLongClickListener(new OnLongClickListener() {

							@Override
							public boolean onLongClick(final View v) {
								boolean result = false;
								try {
									final Context c = getContext().getApplicationContext();
									if ( c instanceof GlobalApplication ) {
										final GlobalApplication ga = (GlobalApplication)c;
										result = ga.speak(def.getHelpUtterance());
									}
								}
								catch ( final Exception e ) {
									e.printStackTrace();
								}
								return result;
							}
						});
					}
					break;
				case SOUND:
					image.setVisibility(View.VISIBLE);
					imageFrame.setVisibility(View.VISIBLE);
					clock.setVisibility(View.GONE);
					text.setVisibility(View.GONE);
					icon.setVisibility(View.GONE);
					maskedText.setVisibility(View.GONE);
					image.setImageResource(R.drawable.sound);
					// A SOUND image is framed with the provider's normal frame drawable.
					imageFrame.setBackgroundResource(draws.getDrawableFrameId());
					imageFrame.setPadding(IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING,
							IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING);
					image.setBackgroundColor(Color.WHITE);
					// The click speaks the help, notifies help listeners, then performClick runs
					// this view's own click handling.
					image.setOnClickListener(helpAndPropagateListener);
					// Auto-play speaks on every repaint, including those that check and uncheck
					// trigger in card mode.
					if (def.isAutoPlaySound()) {
						speakHelp();
					}
					break;
				default:
					break;
			}

			if (isCard() && !isSelected()) {
				if (image.getVisibility() == View.VISIBLE) {
					image.setVisibility(View.INVISIBLE);
				}
				if (clock.getVisibility() == View.VISIBLE) {
					clock.setVisibility(View.INVISIBLE);
				}
				if (text.getVisibility() == View.VISIBLE) {
					text.setVisibility(View.INVISIBLE);
				}
				if (icon.getVisibility() == View.VISIBLE) {
					icon.setVisibility(View.INVISIBLE);
				}
				if (maskedText.getVisibility() == View.VISIBLE) {
					maskedText.setVisibility(View.INVISIBLE);
				}
				if (imageFrame.getVisibility() == View.VISIBLE) {
					imageFrame.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Centring is applied even when def or draws is missing and nothing else was painted.
		this.setGravity(Gravity.CENTER);
	}

	private void speakHelp() {
		// The application context is cast without a check, so this throws ClassCastException
		// unless the app's Application is a GlobalApplication.
		final GlobalApplication ga = (GlobalApplication) getContext().getApplicationContext();
		ga.speak(def.getHelpUtterance());
	}

	/**
	 * The icon is shown only for non-checkable views. It gets its own frame background only when
	 * the view draws no frame itself, and it speaks the help each time it is shown, that is, on
	 * every repaint that reaches here.
	 */
	private void showIcon() {
		if (!checkable) {

			icon.setVisibility(View.VISIBLE);
			if (!showFrame) {
				icon.setBackgroundResource(draws.getDrawableFrameId());
				icon.setPadding(IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING, IMAGE_FRAME_PADDING,
						IMAGE_FRAME_PADDING);
			}
			icon.setImageResource(R.drawable.sound);
			icon.setOnClickListener(helpListener);
			speakHelp();
		}
		else {
			icon.setVisibility(View.GONE);
		}
	}

	/**
	 * Text turns red when in error, but this method never sets another colour; setInError is where
	 * grey is applied.
	 */
	private void repaintText() {
		if ( inError ) {
			text.setTextColor(Color.RED);
		}
		text.setVisibility(View.VISIBLE);
		text.setHelpEnable(helpEnabled);
		text.setHelpText(def.getHelp());
		text.setFont(def.getFontType(), def.getFont());
		text.setLanguage(def.getLanguage());
		text.setText(def.getText());
		text.setOnTouchListener(propagateToParent);
	}

	private void callHelp() {
		for (final IHelpToSpeechListener listener : listeners) {
			// Each listener receives this view and index 0.
			listener.onHelp(this, 0);
		}
	}

	/**
	 * Returns false when help is disabled or the listener is already registered. The text child is
	 * registered only on a successful first addition.
	 */
	public boolean registerListener(final IHelpToSpeechListener pListener) {
		boolean result = false;
		if (helpEnabled && !listeners.contains(pListener)) {
			listeners.add(pListener);
			text.registerListener(pListener);
			result = true;
		}
		return result;
	}

	public boolean unregisterListener(final IHelpToSpeechListener pListener) {
		// The text child is always unregistered; the result only tells whether the listener was in
		// this view's list.
		text.unregisterListener(pListener);
		return listeners.remove(pListener);
	}

	public void setView(final IFrameDrawable pModule, final ViewDef pView) {

		Log.d(NAME, "Set view " + pView);
		this.def = pView;
		if (pModule != null) {
			// Sans nouveau module, l'ancien est réutilisé
			this.draws = pModule;
		}

		// The background is rebuilt before repaint so the frame matches the new def's type.
		initShowFrame();

		repaint();
	}

	/**
	 * Enregistre le listener sur le texte enfant.
	 */
	public void registerOnHelpToSpeechListener(final IHelpToSpeechListener pL) {
		// Unlike registerListener, this skips the help and duplicate checks and leaves the
		// listener out of listeners, so callHelp never notifies it.
		text.registerListener(pL);
	}

	@Override
	public void setOnTouchListener(final OnTouchListener pL) {
		// This replaces the propagateToParent listener that repaint sets on text and image; the
		// next repaint installs propagateToParent on them again.
		super.setOnTouchListener(pL);
		text.setOnTouchListener(pL);
		image.setOnTouchListener(pL);
	}

	public boolean isShowFrame() {
		return showFrame;
	}

	public void setShowFrame(final boolean pShowFrame) {
		// The background is rebuilt only on an actual change; turning the frame off clears it,
		// because initShowFrame starts by removing the background.
		if (pShowFrame != showFrame) {
			showFrame = pShowFrame;
			initShowFrame();
		}
	}

	/**
	 * The state list returns the first entry that matches, so pressed or selected states get the
	 * selected drawable before the enabled and empty defaults. For a card, selected shows the
	 * normal frame and unselected shows the full-image drawable.
	 */
	private void initShowFrame() {
		Log.i(NAME, "initShowFrame()");
		if (draws != null) {

			setBackgroundResource(0);

			if (showFrame) {
				final StateListDrawable sld = new StateListDrawable();
				Drawable selected;
				Drawable defaultDrawable;
				if (!isCard()) {
					selected = getResources().getDrawable(draws.getDrawableFrameSelectedId());
					defaultDrawable = getResources().getDrawable(draws.getDrawableFrameId());

					sld.addState(PRESSED_ENABLED_STATE_SET, selected);
					sld.addState(SELECTED_STATE_SET, selected);
					sld.addState(ENABLED_STATE_SET, defaultDrawable);
					sld.addState(EMPTY_STATE_SET, defaultDrawable);
				}
				else {
					selected = getResources().getDrawable(draws.getDrawableFrameId());
					defaultDrawable = getResources().getDrawable(draws.getDrawableFrameFullImageId());

					sld.addState(PRESSED_ENABLED_STATE_SET, selected);
					sld.addState(SELECTED_STATE_SET, selected);
					sld.addState(ENABLED_STATE_SET, defaultDrawable);
					sld.addState(EMPTY_STATE_SET, defaultDrawable);
				}
				setBackgroundDrawable(sld);

				// getDef must be non-null here. HOUR and IMAGE keep their padding; the listed
				// types lose the view's padding and get horizontal text padding only.
				if (getDef().getType() == EDynamicViewType.TEXT
						|| getDef().getType() == EDynamicViewType.MASKED_TEXT
						|| getDef().getType() == EDynamicViewType.TEXT_AND_SOUND
						|| getDef().getType() == EDynamicViewType.SOUND
						|| getDef().getType() == EDynamicViewType.IMAGE_AND_TEXT) {

					// Text avec border => on centre
					text.setIncludeFontPadding(false);
					setPadding(0, 0, 0, 0);
					text.setPadding(FRAME_PADDING_BIG, 0, FRAME_PADDING_BIG, 0);
				}
			}
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public synchronized void check() {
		check(true);
	}

	/**
	 * Requires a checkable, unchecked view, otherwise it only logs. The card repaint reveals the
	 * children, and the listener runs after checked and selection are already updated.
	 */
	public synchronized void check(final boolean callListener) {
		if (checkable && !checked) {
			checked = true;
			setSelected(true);

			Log.d(NAME, getDef().getText() + " checked !");

			if ( isCard() ) {
				repaint();
			}

			if (callListener && checkListener != null) {
				checkListener.onCheckChange(this, true);
			}
		}
		else {
			Log.i(NAME, "Can't check " + getDef().getText() + " => already checked !");
		}
	}

	public synchronized void uncheck() {
		uncheck(true);
	}

	/**
	 * Mirror of check: a checkable, checked view is unselected, a card repaint hides the children,
	 * and then the listener is told false.
	 */
	public synchronized void uncheck(final boolean callListener) {
		if (checkable && checked) {
			checked = false;
			setSelected(false);

			Log.d(NAME, getDef().getText() + " unchecked !");

			if ( isCard() ) {
				repaint();
			}

			if (callListener && checkListener != null) {
				checkListener.onCheckChange(this, false);
			}
		}
		else {
			Log.i(NAME, "Can't uncheck " + getDef().getText() + " => already unchecked !");
		}
	}

	/**
	 * Toggles through check and uncheck with listener notification; non-checkable views are left
	 * as they are.
	 */
	public synchronized void swithCheck() {
		if ( checkable) {
			if (checked) {
				Log.v(NAME, "Try to uncheck " + getDef().getText());
				uncheck();
			}
			else {
				Log.v(NAME, "Try to check "  + getDef().getText());
				check();
			}
		}
	}

	/**
	 * Neither the checked state nor the display is updated here.
	 */
	public synchronized void setCheckable(final boolean pCheckable) {
		checkable = pCheckable;
	}

	public boolean isCheckable() {
		return checkable;
	}

	public boolean isInError() {
		return inError;
	}

	public void setInError(final boolean pInError) {
		// With one argument, the font turns red exactly when the view is in error.
		setInError(pInError, pInError);
	}

	/**
	 * For non-checkable views an error swaps the background to the selected frame, and clearing it
	 * rebuilds the frame through initShowFrame. Checkable views instead show the red mark drawn in
	 * onDraw, and the text colour is red or the grey resource.
	 */
	public void setInError(final boolean pInError, final boolean pFontRed) {
		inError = pInError;
		if (inError && !isCheckable()) {
			this.setBackgroundResource(draws.getDrawableFrameSelectedId());
		}
		else if (!inError && !isCheckable()) {
			initShowFrame();
		}
		if (pFontRed) {
			text.setTextColor(Color.RED);
		}
		else {
			text.setTextColor(getContext().getResources().getColor(R.color.grey));
		}
		requestLayout();
	}

	public boolean isHelpEnabled() {
		return helpEnabled;
	}

	public void setHelpEnabled(final boolean pHelpEnabled) {
		this.helpEnabled = pHelpEnabled;
		// The null check keeps this callable after clear has nulled the text.
		if (text != null) {
			text.setHelpEnable(pHelpEnabled);
		}
	}

	@Override
	public String toString() {
		return "DynamicView [def=" + def + ", module=" + draws + ", showFrame=" + showFrame
				+ ", checked=" + checked + ", checkable=" + checkable + ", inError="
				+ inError + ", helpEnabled=" + helpEnabled + "]";
	}

	public void showError() {
		// Only masked text has an error display; other types ignore this call.
		if (def.getType() == EDynamicViewType.MASKED_TEXT) {
			maskedText.showError();
		}
	}

	public ViewDef getDef() {
		return def;
	}

	/**
	 * Called after checked and selection have already changed, and only when the caller of check
	 * or uncheck asked for notification.
	 */
	public interface OnCheckListener {
		void onCheckChange(DynamicView pView, boolean pChecked);
	}

	@Override
	public void clear() {
		// Children are disposed while the references still exist, before they are nulled.
		ViewUtil.disposeViewGroup(this);
		image = null;
		icon = null;

		text = null;
		clock = null;
		maskedText = null;

		imageFrame = null;
		def = null;
		draws = null;
		listeners.clear();
		helpListener = null;
		helpAndPropagateListener = null;
	}

	/**
	 * Used by the help icon: it speaks the help, then notifies help listeners, without clicking
	 * the view.
	 */
	private View.OnClickListener helpListener = new View.OnClickListener() {

		@Override
		public void onClick(final View pView) {
			speakHelp();
			Log.d(NAME, "Click DynamicView => help");
			callHelp();
		}
	};

	private View.OnClickListener helpAndPropagateListener = new View.OnClickListener() {

		@Override
		public void onClick(final View pView) {
			speakHelp();
			Log.d(NAME, "Click DynamicView => help and propagate");
			callHelp();
			performClick();
		}
	};

	/**
	 * Gives this view the child's touch events so pressing and toggling work wherever the user
	 * touches.
	 */
	private OnTouchListener propagateToParent = new OnTouchListener() {

		@Override
		public boolean onTouch(final View pView, final MotionEvent pEvent) {
			DynamicView.this.onTouchEvent(pEvent);
			// Laisse l'événement se propager
			return false;
		}
	};


	/**
	 * While an unfinished animation counts as active, touches still reach super.onTouchEvent but
	 * do not press or toggle. For an AnimationCancellable the active flag is the result of
	 * tryToCancel, and any other unfinished animation is always active. For example, on a
	 * checkable unchecked view, DOWN does nothing here and UP calls check, which notifies the
	 * listener with true.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent pEvent) {
		boolean enable = false;
		final Animation animation = this.getAnimation();
		boolean animationActive = false;
		if (animation != null && !animation.hasEnded()) {
			if (animation instanceof AnimationCancellable) {
				animationActive = ((AnimationCancellable) animation).tryToCancel();
			}
			else {
				animationActive = true;
			}
		}

		final boolean superResult = super.onTouchEvent(pEvent);

		if (isEnabled() && !animationActive) {
			enable = true;
		}

		if (enable && superResult) {
			if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
				if (!isCheckable()) {
					this.setPressed(true);
				}
			}
			else {
				if (pEvent.getAction() == MotionEvent.ACTION_UP) {
					if (!isCheckable()) {
						this.setPressed(false);
					}
					else {
						swithCheck();
						// Selection is set again from checked so it follows the checked state
						// after the toggle.
						setSelected(isChecked());
					}
				}
			}
		}
		else {
			Log.v(NAME, "Can't touch !");
		}
		Log.e(NAME,  "Fin touch ");
		return superResult;
	}


	@Override
	protected void onDraw(Canvas pCanvas) {
		super.onDraw(pCanvas);

		// Only checkable views in error get this mark; non-checkable ones show errors through
		// their background.
		if ( inError && isCheckable()) {
			// Dessine cercle/X rouge
			final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			errorPaint.setColor(Color.RED);
			errorPaint.setStrokeWidth(3.0f);
			errorPaint.setStyle(Paint.Style.STROKE);
			// A vertical gradient at the horizontal centre runs from the top edge to the bottom
			// edge.
			errorPaint.setShader(new LinearGradient(getWidth() / 2, 0, getWidth() / 2,
					getHeight(), Color.parseColor("#FFEF736B"), Color.parseColor("#FF9A1C26"),
					Shader.TileMode.CLAMP));

			// scaledDensity is scaled by the optional drag_view_factor string; an empty or
			// unparsable value leaves it unchanged. For example, 2 × "1.5" gives 3, so the cross
			// is 36 px and the margin 24 px.
			float density = getResources().getDisplayMetrics().scaledDensity;

			try {
				String tmp = getResources().getString(R.string.drag_view_factor);
				if ( tmp != null && !tmp.equals("")) {
					density *= Float.valueOf(tmp);
				}
			}
			catch ( Exception e ) {
				// ignore
			}

			final int CROIX_SIZE = (int) (12 * density);
			final int MARGIN = (int) (8 * density);
			// A checked view gets an X in a square of CROIX_SIZE, MARGIN from the top and right
			// edges. With density 2 and width 200, the X spans x 160 to 184 and y 16 to 40; an
			// unchecked view gets an oval inset by MARGIN on every side.
			if (checked) {
				// Crée croix
				pCanvas.drawLine(getWidth() - CROIX_SIZE - MARGIN, MARGIN, getWidth() - MARGIN,
						CROIX_SIZE + MARGIN, errorPaint);
				pCanvas.drawLine(getWidth() - CROIX_SIZE - MARGIN, CROIX_SIZE + MARGIN,
						getWidth() - MARGIN, MARGIN, errorPaint);
			}
			else {
				pCanvas.drawOval(new RectF(MARGIN, MARGIN,
						getWidth() - MARGIN, getHeight() - MARGIN), errorPaint);
			}
		}
	}

	public boolean isCard() {
		return card;
	}

	/**
	 * setShowFrame rebuilds the background only if the frame was off, so card drawables otherwise
	 * appear at the next initShowFrame, such as in setView. Enabling card also makes the view
	 * checkable; disabling it leaves checkable unchanged.
	 */
	public void setCard(final boolean pCard) {
		this.card = pCard;
		this.setShowFrame(true);
		if ( card ) {
			this.setCheckable(true);
		}
	}
    @Override
    public synchronized void setSelected(boolean pSelected) {
        super.setSelected(pSelected);
    }
}
