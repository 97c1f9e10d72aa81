/*
 * Lazily creates and caches three stroke paints (a thin and a thicker dark-blue line, a red margin
 * line) and draws lines that span from the canvas edge using a supplied paint. Each getter hands
 * back the same static instance on every call, so a change a caller makes to a returned paint
 * carries over to all later users.
 */
package fr.renbevia.school.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import fr.renbevia.school.content.others.ECouleurs;

public final class PaintUtil {

	/**
	 * Null until the matching getter's first call, which builds the paint and keeps it.
	 */
	private static Paint simpleLine = null;
	private static Paint doubleLine = null;
	private static Paint marge = null;

	private PaintUtil() {
	}

	public static Paint getSimpleLinePaint() {
		if (simpleLine == null) {
			simpleLine = new Paint(Paint.ANTI_ALIAS_FLAG);
			simpleLine.setColor(ECouleurs.BLEU_FONCE.getCode());
			simpleLine.setStrokeWidth(1f);
			// Set after setColor so this alpha (80 of 255) replaces the colour's own.
			simpleLine.setAlpha(80);
			simpleLine.setStyle(Paint.Style.STROKE);
		}
		return simpleLine;
	}

	public static Paint getDoubleLinePaint() {
		if (doubleLine == null) {
			doubleLine = new Paint(Paint.ANTI_ALIAS_FLAG);
			doubleLine.setColor(ECouleurs.BLEU_FONCE.getCode());
			doubleLine.setStrokeWidth(3f);
			doubleLine.setAlpha(120);
			doubleLine.setStyle(Paint.Style.STROKE);
		}
		return doubleLine;
	}

	public static Paint getMargePaint() {
		if (marge == null) {
			marge = new Paint(Paint.ANTI_ALIAS_FLAG);
			marge.setColor(ECouleurs.ROUGE.getCode());
			marge.setStrokeWidth(2f);
			marge.setAlpha(120);
			marge.setStyle(Paint.Style.STROKE);
		}
		return marge;
	}

	public static void drawHLine(Canvas pCanvas, float y, float pWidth, Paint pPaint) {
		// Starts at x = 0, so pWidth is the end coordinate, not a length.
		pCanvas.drawLine(0f, y, pWidth, y, pPaint);
	}

	public static void drawVLine(Canvas pCanvas, float x, float pHeight, Paint pPaint) {
		pCanvas.drawLine(x, 0f, x, pHeight, pPaint);
	}

	/**
	 * pH true draws horizontally with pCoord as y; false draws vertically with pCoord as x; either
	 * way the line runs from 0 to pEnd.
	 */
	public static void drawLine(boolean pH, Canvas pCanvas, float pCoord, float pEnd, Paint pPaint) {
		if (pH) {
			drawHLine(pCanvas, pCoord, pEnd, pPaint);
		} else {
			drawVLine(pCanvas, pCoord, pEnd, pPaint);
		}
	}
}
