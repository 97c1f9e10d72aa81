/*
 * Draws one cell of a text puzzle: a ruled writing sheet with the puzzle's text, laid out over the
 * whole grid and shifted so that each piece shows only its own slice. onDraw recomputes everything
 * on each call from the view size. It fills the gradient background, places the writing baseline,
 * has drawQuadrillage rule the sheet around that baseline, then adds the border, the error frame
 * and the text. In the horizontal layout the sheet is turned a quarter turn, so drawQuadrillage
 * swaps axes and drawLine swaps horizontal and vertical strokes.
 */
package fr.renbevia.school.domain.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import fr.renbevia.school.content.others.ECouleurs;
import fr.renbevia.school.utils.PaintUtil;

/**
 * Pièce d'un puzzle de texte
 *
 */
class PieceOfTextPuzzleView extends APieceOfPuzzleView {

	private final static int BKG_DARK = ECouleurs.MARRON_CLAIR.getCode();
	private final static int BKG_LIGHT = ECouleurs.BLANC.getCode();

	/**
	 * @param pContext
	 * @param pPuzzleViewDef
	 * @param pN
	 */
	public PieceOfTextPuzzleView(Context pContext, PuzzleViewDef pPuzzleViewDef, int pN) {
		super(pContext, pPuzzleViewDef, pN);
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		final PuzzleStyle paints = puzzleViewDef.paints;
		final boolean horizontal = puzzleViewDef.horizontal;

		final float cellWidth = getWidth();
		final float cellHeight = getHeight();
		final float drawableWidth = cellWidth * puzzleViewDef.nbColumns;
		final float drawableHeight = cellHeight * puzzleViewDef.nbLines;
		final float x = column * cellWidth;
		final float y = line * cellHeight;
		float xPivot;
		float yPivot;
		if(!horizontal) {
			// vertical
			xPivot = -x;
			yPivot = -y;
		} else {
			// Puzzle disposé à l'horizontale
			xPivot = -x;
			yPivot = -y;
		}
		final float xEnd;
		final float yEnd;
		xEnd = xPivot + drawableWidth;
		yEnd = yPivot + drawableHeight;

		Shader shader;
		float margin;
		float hauteurCarreau;
		float hauteurInterligne;
		float yEcriture;

		margin = paints.brushBorder.getStrokeWidth() / 2;
		final RectF boundingBox = new RectF(xPivot + margin, yPivot + margin, xEnd - margin, yEnd - margin);

		// background
		if(puzzleViewDef.fillBackground) {
			if(!horizontal) {
				shader = new LinearGradient(xPivot + margin, yPivot + margin, xEnd - margin, yEnd - margin,
						BKG_LIGHT, BKG_DARK,
						Shader.TileMode.CLAMP
				);
			} else {
				shader = new LinearGradient(xEnd + margin, yPivot + margin, xPivot - margin, yEnd - margin,
						BKG_LIGHT, BKG_DARK,
						Shader.TileMode.CLAMP
				);
			}
			paints.brushBackground.setShader(shader);
			pCanvas.drawRect(boundingBox, paints.brushBackground);
		}

		// Hauteur de la lettre et hauteur utilisé
		hauteurCarreau = -paints.pen.ascent();
		hauteurInterligne = hauteurCarreau / 4;
		float fAux;

		fAux = !horizontal ? drawableHeight : drawableWidth;
		// Evaluated left to right, this is about half the sheet's writing length: 400 / 40 * 40 /
		// 2 = 200.
		yEcriture = fAux / hauteurCarreau * hauteurCarreau / 2;
		if(yEcriture < hauteurCarreau) {
			yEcriture = hauteurCarreau;
		}

		// The baseline is snapped down to a whole number of ruling steps so it falls on a ruled
		// line; with a step of 10, 205 becomes 200.
		final int nbhls = (int)(yEcriture / hauteurInterligne);
		yEcriture = nbhls * hauteurInterligne;

		// Ajouter le descent
		if(paints.pen.descent() + yEcriture + hauteurInterligne < fAux) {
			yEcriture += hauteurInterligne;
		}

		drawQuadrillage(pCanvas, hauteurCarreau, hauteurInterligne, yEcriture, xPivot, yPivot, xEnd, yEnd);

		// Draw border
		if(puzzleViewDef.drawBorder) {
			if(!horizontal) {
				shader = new LinearGradient(xPivot, yPivot, xPivot, yEnd,
						paints.borderColorLight, paints.borderColorDark, Shader.TileMode.REPEAT
				);
			} else {
				shader = new LinearGradient(xEnd, yPivot, xPivot, yPivot,
						paints.borderColorLight, paints.borderColorDark, Shader.TileMode.REPEAT
				);
			}
			paints.brushBorder.setShader(shader);
			pCanvas.drawRect(boundingBox, paints.brushBorder);
		}

		// Draw error
		if(inError) {
			final RectF boundingBox1 = new RectF(0, 0, cellWidth, cellHeight);
			pCanvas.drawRect(boundingBox1, paints.brushError);
		}

		// The pen is centre-aligned, so x is the middle of the whole grid in this piece's
		// coordinates. In the horizontal layout the canvas is turned 90 degrees around the grid
		// centre, and the baseline is shifted by half the difference between the height and the
		// width.
		if(horizontal) {
			pCanvas.rotate(90, drawableWidth / 2 - x, drawableHeight / 2 - y);
			pCanvas.drawText(puzzleViewDef.texte,
					-x + drawableWidth / 2,
					-y + yEcriture + (drawableHeight - drawableWidth) / 2,
					paints.pen
			);
		} else {
			pCanvas.drawText(puzzleViewDef.texte,
					-x + drawableWidth / 2,
					-y + yEcriture,
					paints.pen
			);
		}
	}

	/**
	 * Dessiner les lignes du quadrillage
	 * @param pCanvas
	 * @param hauteurCarreau
	 * @param hauteurInterligne
	 * @param yEcriture
	 * @param xPivot
	 * @param yPivot
	 * @param xEnd
	 * @param yEnd
	 */
	private void drawQuadrillage(Canvas pCanvas, float hauteurCarreau, float hauteurInterligne, float yEcriture, float xPivot, float yPivot, float xEnd, float yEnd) {
		if(puzzleViewDef.drawQuadrillage) {
			// inversion des paramètres si horizontal
			final float x0;
			final float y0;
			final float x1;
			final float y1;

			// In the horizontal layout the axes are swapped, so largeur measures the grid height
			// and hauteur measures its width.
			x0 = !puzzleViewDef.horizontal ? xPivot : yPivot;
			y0 = !puzzleViewDef.horizontal ? yPivot : xEnd;
			x1 = !puzzleViewDef.horizontal ? xEnd : yEnd;
			y1 = !puzzleViewDef.horizontal ? yEnd : xPivot;

			final PuzzleStyle paints = puzzleViewDef.paints;
			final float largeur = Math.abs(x1 - x0);
			final float hauteur = Math.abs(y1 - y0);

			final Paint p;
			float xLigne;
			float yLigne;

			// Décalage de yEcriture si horizontal
			if(puzzleViewDef.horizontal) yEcriture = hauteur - yEcriture;

			final int yMin = Math.min((int) y0, (int) y1);
			final int xMin = Math.min((int) x0, (int) x1);

			// Quadrillage
			for(yLigne = yEcriture; yLigne < hauteur; yLigne += hauteurInterligne) {
				if((yMin + yLigne) % hauteurCarreau != 0) {
					drawLine(true, pCanvas, yMin+yLigne, largeur, paints.simpleLine);
				}
			}
			for(yLigne = yEcriture; yLigne > 0; yLigne -= hauteurInterligne) {
				if((yMin + yLigne) % hauteurCarreau != 0) {
					drawLine(true, pCanvas, yMin+yLigne, largeur, paints.simpleLine);
				}
			}

			// Lignes
			for(yLigne = yEcriture; yLigne < hauteur; yLigne += hauteurCarreau) {
				drawLine(true, pCanvas, yMin+yLigne, largeur, paints.doubleLine);
			}
			for(yLigne = yEcriture; yLigne > 0; yLigne -= hauteurCarreau) {
				drawLine(true, pCanvas, yMin+yLigne, largeur, paints.doubleLine);
			}

			// Lignes verticales
			float largeurCarreau = hauteurInterligne;

			// Simple ligne
			p = paints.simpleLine;
			// The margin line is placed half of largeur minus textWidth in from the edge. Thin
			// vertical lines then follow every ruling step up to the edge of the sheet.
			xLigne = (largeur - puzzleViewDef.textWidth) / 2;

			// Marge
			drawLine(false, pCanvas, xMin+xLigne, hauteur, paints.marge);
			xLigne += largeurCarreau;

			for(; xLigne < largeur; xLigne += largeurCarreau) {
				drawLine(false, pCanvas, xMin+xLigne, hauteur, p);
			}
		}
	}

	/**
	 * Dessiner une ligne
	 * @param pH
	 * @param pCanvas
	 * @param pCoord
	 * @param pEnd
	 * @param pPaint
	 */
	private void drawLine(boolean pH, Canvas pCanvas, float pCoord, float pEnd, Paint pPaint) {
		// Horizontal ruling in the vertical layout, and vertical ruling in the horizontal layout,
		// both go through drawHLine; the other two cases use drawVLine, which turns the whole
		// ruling a quarter turn.
		if((!puzzleViewDef.horizontal && pH) || (puzzleViewDef.horizontal && !pH)) {
			PaintUtil.drawHLine(pCanvas, pCoord, pEnd, pPaint);
		} else {
			PaintUtil.drawVLine(pCanvas, pCoord, pEnd, pPaint);
		}
	}

}
