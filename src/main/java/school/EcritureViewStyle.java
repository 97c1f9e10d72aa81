/*
 * Builds and holds one shared set of Android Paint objects for drawing strokes, wrong strokes,
 * markers, icons, the pen label and corrections, with colours read from the app resources.
 * getUniqueInstance creates the instance lazily from the first Context it gets and returns that
 * same instance afterwards, until clear() drops it and the next call builds a fresh set. All the
 * Paints are public and mutable, so a change made by one caller is seen by every other user of the
 * shared instance. applyScale recomputes the four stroke widths from the base widths kept in
 * traitWidth and markerWidth.
 */
package school;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import fr.renbevia.school.R;
import fr.renbevia.school.content.others.ECouleurs;

/**
 * Style des crayons utilisés pour le dessin
 */
public class EcritureViewStyle {

	// style des traits
	private static final int DEFAULT_STROKE_WIDTH = 18;
	/**
	 * Base width of the marker strokes; the first-marker paint adds 8 to it, giving 30 by default.
	 */
	private static final int DEFAULT_STROKE_FULL_WIDTH = 22;

	public Paint mBitmapPaint;
	public Paint iconPaint;
	public Paint iconTransPaint;

	public int traitWidth;
	public int markerWidth;

	public Paint paint;
	public Paint paintBad;
	public Paint penIndicator;
	public Paint paintMarkerFirst;
	public Paint paintMarker;
	public Paint paintCorrection;

	private static EcritureViewStyle uniqueInstance;

	/**
	 * Once the instance exists, later contexts are ignored, so colours and text size always come
	 * from the context of the first call after creation or after clear().
	 */
	public static EcritureViewStyle getUniqueInstance(Context pContext) {
		if (uniqueInstance == null)
			uniqueInstance = new EcritureViewStyle(pContext);
		return uniqueInstance;
	}

	/**
	 * The next getUniqueInstance call rebuilds every Paint, reading colours and density again from
	 * the context it is given.
	 */
	public static void clear() {
		uniqueInstance = null;
	}

	public EcritureViewStyle(Context pContext) {
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		traitWidth = DEFAULT_STROKE_WIDTH;
		markerWidth = DEFAULT_STROKE_FULL_WIDTH;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(ECouleurs.ORANGE_FONCE.getCode());
		// The alpha is set after setColor because setColor also replaces the alpha with the
		// colour's own; 190 of 255 leaves the stroke slightly see-through.
		paint.setAlpha(190);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(traitWidth);

		iconPaint = new Paint();
		iconPaint.setAntiAlias(true);
		iconPaint.setDither(true);
		iconPaint.setAlpha(255);

		iconTransPaint = new Paint();
		iconTransPaint.setAntiAlias(true);
		iconTransPaint.setDither(true);
		iconTransPaint.setAlpha(120);

		penIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
		penIndicator.setColor(this.getGray(pContext));
		penIndicator.setFakeBoldText(true);
		penIndicator.setSubpixelText(true);
		// scaledDensity follows the user's font size setting, so the label is 8 scaled pixels;
		// with a scaledDensity of 2 the text is 16 pixels.
		float fontFactor = pContext.getResources().getDisplayMetrics().scaledDensity;
		penIndicator.setTextSize(8 * fontFactor);

		paintBad = new Paint();
		paintBad.setAntiAlias(true);
		paintBad.setDither(true);
		paintBad.setColor(this.getRed(pContext));
		paintBad.setAlpha(255);
		paintBad.setStyle(Paint.Style.STROKE);
		paintBad.setStrokeJoin(Paint.Join.ROUND);
		paintBad.setStrokeCap(Paint.Cap.ROUND);
		paintBad.setStrokeWidth(traitWidth);

		paintMarkerFirst = new Paint();
		paintMarkerFirst.setAntiAlias(true);
		paintMarkerFirst.setDither(true);
		paintMarkerFirst.setColor(this.getMagenta(pContext));
		paintMarkerFirst.setAlpha(100);
		paintMarkerFirst.setStyle(Paint.Style.STROKE);
		paintMarkerFirst.setStrokeJoin(Paint.Join.ROUND);
		paintMarkerFirst.setStrokeCap(Paint.Cap.ROUND);
		paintMarkerFirst.setStrokeWidth(markerWidth + 8);

		paintMarker = new Paint();
		paintMarker.setAntiAlias(true);
		paintMarker.setDither(true);
		paintMarker.setColor(this.getBlue(pContext));
		paintMarker.setAlpha(100);
		paintMarker.setStyle(Paint.Style.STROKE);
		paintMarker.setStrokeJoin(Paint.Join.ROUND);
		paintMarker.setStrokeCap(Paint.Cap.ROUND);
		paintMarker.setStrokeWidth(markerWidth);

		paintCorrection = new Paint();
		paintCorrection.setAntiAlias(true);
		paintCorrection.setAlpha(255);
		// SRC_ATOP draws only where the target already has pixels, so corrections tint existing
		// strokes and leave empty areas untouched.
		final PorterDuffXfermode xmod = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
		paintCorrection.setXfermode(xmod);
	}

	/**
	 * Widths are taken from the base values, not from the current ones, so repeated calls do not
	 * compound; a scale of 2 gives 36 for paint and paintBad, 44 for paintMarker and 60 for
	 * paintMarkerFirst. The icon and correction paints are not scaled.
	 */
	public void applyScale(float pScale) {
		paint.setStrokeWidth(traitWidth * pScale);
		paintBad.setStrokeWidth(traitWidth * pScale);
		paintMarker.setStrokeWidth(markerWidth * pScale);
		paintMarkerFirst.setStrokeWidth((markerWidth + 8) * pScale);
	}

	public int getRed(Context pContext) {
		return pContext.getResources().getColor(R.color.red);
	}

	public int getGreen(Context pContext) {
		return pContext.getResources().getColor(R.color.green);
	}

	public int getGray(Context pContext) {
		return pContext.getResources().getColor(R.color.grey);
	}

	public int getBlue(Context pContext) {
		return pContext.getResources().getColor(R.color.blue);
	}

	public int getMagenta(Context pContext) {
		return pContext.getResources().getColor(R.color.magenta);
	}

}
