/*
 * Draws a rating bar from cached star bitmaps sized to fit the view. onMeasure turns the parent's
 * constraints into a square star size, clamped to optional min and max heights, and marks the
 * bitmaps stale when that size changes. onDraw then asks the shared RatingBarBitmapCache for a
 * proposed size, exchanges this view's registered bitmaps for ones of that size, and draws full,
 * empty or partly filled stars. Spacing and limits come from android: attributes, then attributes
 * with no namespace, then styleable values, with later sources winning. clear, also run on detach,
 * releases the bitmaps so the next draw fetches them again.
 */
package renbevia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import fr.renbevia.android.R;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ResourcesHelper;

public class RatingBar extends android.widget.RatingBar implements
		IClearableView {

	/**
	 * Star size used when the parent sets no limit on a dimension.
	 */
	private static final int BIGGEST_SIZE = 900;

	private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

	/**
	 * False until onDraw has fetched bitmaps for the current size; onMeasure and clear reset it.
	 */
	private boolean resizeDone = false;

	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float spacing = 4;

	/**
	 * -1 means no lower bound, as applyMinMax tests; maxHeight uses the same convention.
	 */
	private int minHeight = -1;

	private int maxHeight = -1;

	/**
	 * Star side length in pixels, used both for drawing and for the bitmap lookup.
	 */
	private float newSize;

	/**
	 * Star size from the last onMeasure; a change makes the next draw fetch bitmaps again.
	 */
	private float estimatedSize;

	private RatingBarBitmapCache.RatingBarBitmap bitmaps;

	private int defaultSize = 48;

	public RatingBar(Context pContext) {
		super(pContext);
	}

	public RatingBar(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		intAttrs(pContext, pAttrs);
	}

	public RatingBar(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		intAttrs(pContext, pAttrs);
	}

	/**
	 * Each read passes the previous result as its default, so a value is kept only when a later
	 * source lacks the attribute.
	 */
	private void intAttrs(Context pContext, AttributeSet pAttrs) {
		maxHeight = getIntValue(pContext, pAttrs, ANDROID_NAMESPACE, "maxHeight", -1);
		minHeight = getIntValue(pContext, pAttrs, ANDROID_NAMESPACE, "minHeight", -1);
		maxHeight = getIntValue(pContext, pAttrs, null, "maxHeight", maxHeight);
		minHeight = getIntValue(pContext, pAttrs, null, "minHeight", minHeight);
		spacing = getFloatValue(pContext, pAttrs, null, "spacing", spacing);
		final TypedArray typedArray = getContext().obtainStyledAttributes(pAttrs, R.styleable.RatingBar, 0, 0);
		spacing = typedArray.getDimension(0, spacing);
		minHeight = typedArray.getDimensionPixelSize(1, minHeight);
		maxHeight = typedArray.getDimensionPixelSize(2, maxHeight);
		typedArray.recycle();
	}

	/**
	 * Parses the attribute string with ResourcesHelper and converts it to pixels with the display
	 * metrics, truncating to int; a missing or empty attribute returns pDefault.
	 */
	private int getIntValue(Context pContext, AttributeSet pAttrs, String pNamespace,
			String pAttrName, int pDefault) {
		DisplayMetrics dm = pContext.getResources().getDisplayMetrics();
		String tmp = pAttrs.getAttributeValue(pNamespace, pAttrName);
		if (tmp != null && !tmp.equals("")) {
			TypedValue tv = ResourcesHelper.getValue(tmp);
			pDefault = (int) tv.getDimension(dm);
		}
		return pDefault;
	}

	private float getFloatValue(Context pContext, AttributeSet pAttrs, String pNamespace,
			String pAttrName, float pDefault) {
		DisplayMetrics dm = pContext.getResources().getDisplayMetrics();
		String tmp = pAttrs.getAttributeValue(pNamespace, pAttrName);
		if (tmp != null && !tmp.equals("")) {
			TypedValue tv = ResourcesHelper.getValue(tmp);
			pDefault = tv.getDimension(dm);
		}
		return pDefault;
	}

	@Override
	protected synchronized void onDraw(Canvas pCanvas) {
		final int numStars = getNumStars();
		if (!resizeDone) {
			Log.d(this.getClass().getName(), "Real : w=" + getWidth() + " h="
					+ getHeight());
			final float fh = getHeight() - getPaddingTop() - getPaddingBottom();
			final float fw = getWidth() - getPaddingLeft() - getPaddingRight();
			// Height per star is the inner height; width per star is the inner width less the
			// gaps, divided by the star count. For example, inner width 200 with 5 stars and
			// spacing 4 gives (200-16)/5 = 36.8.
			final float scaleH = fh;
			final float scaleW = (fw - (numStars - 1) * (spacing))
					/ numStars;
			RatingBarBitmapCache cache = RatingBarBitmapCache.getUniqueInstance(getContext());
			float[] dim = cache.getProposedHW(getContext(), scaleH, scaleW);
			// Both proposed dimensions are clamped with the height limits, and the smaller one
			// becomes the star side.
			final float newHeight = applyMinMax((int) dim[0], minHeight, maxHeight);
			final float newWidth = applyMinMax((int) dim[1], minHeight, maxHeight);
			newSize = Math.min(newHeight, newWidth);
			// This view's previous bitmaps are unregistered before bitmaps of the new size are
			// requested.
			cache.unregister(this, bitmaps);
			bitmaps = cache.getBitmap(getContext(), this, (int) newSize);
			resizeDone = true;
		}
		if (bitmaps != null) {
			final float rating = getRating();
			final int top = getPaddingTop();
			final float bottom = top + newSize;
			for (int i = 0; i < numStars; i++) {
				float left = i * spacing + i * newSize + getPaddingLeft();
				// Stars wholly below the rating are full, stars at or above it are empty, and the
				// star holding the rating draws a cropped full bitmap over an empty one.
				if (rating > (i + 1)) {
					pCanvas.drawBitmap(bitmaps.full, left, top, paint);
				} else if (rating <= i) {
					pCanvas.drawBitmap(bitmaps.empty, left, top, paint);
				} else {
					pCanvas.drawBitmap(bitmaps.empty, left, top, paint);

					// Progress units per star: max 100 with 5 stars gives 20, so progress 50 fills
					// star index 2 with 10 of 20 units, half of newSize.
					final float starSize = getMax() / getNumStars();
					final float currentStarProgress = getProgress() - i * starSize;
					final float starWidth = newSize * currentStarProgress / starSize;
					// Takes the left part of the full bitmap and draws it unscaled at the star's
					// position.
					final Rect src = new Rect(0, 0, (int) starWidth, (int) newSize);
					final RectF dst = new RectF(left, top, left + starWidth, bottom);
					pCanvas.drawBitmap(bitmaps.full, src, dst, paint);
				}
			}
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the parent's exact size, defaultSize under AT_MOST, or BIGGEST_SIZE when
		// unspecified; width per star follows the same modes, with EXACTLY splitting the inner
		// width among the stars after the gaps.
		final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		final int parentHMode = MeasureSpec.getMode(heightMeasureSpec);
		float h = defaultSize;
		switch (parentHMode) {
		case MeasureSpec.EXACTLY:
			h = parentHeight;
			break;
		case MeasureSpec.AT_MOST:
			h = defaultSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			h = BIGGEST_SIZE;
			break;
		default:
			break;
		}
		h -= getPaddingTop() + getPaddingBottom();

		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int parentWMode = MeasureSpec.getMode(widthMeasureSpec);
		float w = defaultSize;
		final int numStars = getNumStars();
		final float totalSpacing = (numStars - 1) * spacing;
		switch (parentWMode) {
		case MeasureSpec.EXACTLY:
			w = (parentWidth - getPaddingLeft() - getPaddingRight() - totalSpacing)
					/ numStars;
			break;
		case MeasureSpec.AT_MOST:
			w = defaultSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			w = BIGGEST_SIZE;
			break;
		default:
			break;
		}
		// The smaller of the two becomes the star side; if it differs from the last pass, the next
		// draw fetches bitmaps again.
		final float min = Math.min(h, w);
		if (min != estimatedSize) {
			resizeDone = false;
		}
		estimatedSize = min;
		estimatedSize = applyMinMax(estimatedSize, minHeight, maxHeight);
		// Wants one star high and all stars plus gaps wide, plus padding; resolveSize then fits
		// each dimension to its spec.
		int wishedH = (int) (estimatedSize) + getPaddingTop() + getPaddingBottom();
		int wishedW = (int) (estimatedSize * numStars + totalSpacing) + getPaddingLeft() + getPaddingRight();
		int realW = resolveSize(wishedW, widthMeasureSpec);
		int realH = resolveSize(wishedH, heightMeasureSpec);
		setMeasuredDimension(realW, realH);
	}

	/**
	 * Max is tested before min, and -1 turns a bound off. If neither bound applies, sizes below 5
	 * become 37. For example, with max 40, 50 becomes 40; with min 10, 3 becomes 10; with no
	 * limits, 3 becomes 37.
	 */
	private float applyMinMax(float pSize, float pMin, float pMax) {
		float newSize;
		if (pMax != -1 && pSize > pMax) {
			newSize = pMax;
		} else if (pMin != -1 && pSize < pMin) {
			newSize = pMin;
		} else {
			newSize = pSize < 5 ? 37 : pSize;
		}
		return newSize;
	}

	protected float getSpacing() {
		return spacing;
	}

	protected void setSpacing(float pSpacing) {
		this.spacing = pSpacing;
	}

	@Override
	public int getMinHeight() {
		return minHeight;
	}

	@Override
	public void setMinHeight(int pMinHeight) {
		this.minHeight = pMinHeight;
	}

	@Override
	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public void setMaxHeight(int pMaxHeight) {
		this.maxHeight = pMaxHeight;
	}

	@Override
	public void clear() {
		RatingBarBitmapCache cache = RatingBarBitmapCache.getUniqueInstance(getContext());
		cache.unregister(this, bitmaps);
		bitmaps = null;
		resizeDone = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		clear();
		super.onDetachedFromWindow();
	}

}
