/*
 * Draws one cell of an image puzzle by painting the whole picture into an off-screen bitmap,
 * shifted so that only this cell's slice falls inside the view. That bitmap is reused until the
 * view size changes. onDraw builds the bitmap through drawPuzzlePiece, then copies it to the
 * screen and overlays the error frame. recycleImage and clear release the bitmap, and a static
 * counter tracks bitmaps created minus bitmaps recycled across all pieces.
 */
package fr.renbevia.school.domain.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import fr.renbevia.android.utils.Log;

/**
 * Pièce d'un puzzle image
 *
 */
class PieceOfImagePuzzleView extends APieceOfPuzzleView {

	private final static String NAME = PieceOfImagePuzzleView.class.getName();

	private static int compteur = 0;

	/** Dimensions de la cellule */
	private float cellWidth = -1;
	private float cellHeight = -1;

	private Bitmap image;

	/**
	 * @param pContext
	 * @param pPuzzleViewDef
	 * @param nCell
	 */
	public PieceOfImagePuzzleView(Context pContext, PuzzleViewDef pPuzzleViewDef, int nCell) {
		super(pContext, pPuzzleViewDef, nCell);
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		// A size change invalidates the cached bitmap, since it was rendered at the old cell size.
		// The new size is stored before the bitmap is rebuilt because drawPuzzlePiece reads
		// cellWidth and cellHeight.
		if(cellWidth != getWidth() || cellHeight != getHeight()) {
			if(image != null) {
				Log.v(NAME, "size change "
						+"cellWidth="+cellWidth+" width="+getWidth()
						+" cellHeight="+cellHeight+" height="+getHeight()
				);
				recycleImage();
			}
			cellWidth = getWidth();
			cellHeight = getHeight();
		}
		if(image == null || image.isRecycled()) {
			image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(image);
			drawPuzzlePiece(c);
			compteur++;
			Log.v(NAME, "Création d'une image ("+compteur+")");
		} else {
			Log.v(NAME, "Affichage d'une image");
		}

		if(image != null) {
			pCanvas.drawBitmap(image, 0, 0, null);
			// The error frame is drawn over the cached bitmap on every frame rather than baked
			// into it, so toggling inError needs no rebuild.
			if(inError) {
				final PuzzleStyle paints = puzzleViewDef.paints;
				final RectF boundingBox = new RectF(0, 0, getWidth(), getHeight());
				pCanvas.drawRect(boundingBox, paints.brushError);
			}
		}
	}

	/**
	 * Décorer et remplir le Rect
	 * @param pCanvas
	 */
	private void drawPuzzlePiece(Canvas pCanvas) {

		final PuzzleStyle paints = puzzleViewDef.paints;
		final boolean horizontal = puzzleViewDef.horizontal;

		final float drawableWidth = cellWidth * puzzleViewDef.nbColumns;
		final float drawableHeight = cellHeight * puzzleViewDef.nbLines;
		// The picture spans the full grid, so it is drawn at the negated cell origin. With
		// 100-pixel cells and 3 columns, column 2 draws the 300-wide picture from x = -200,
		// leaving its last 100 pixels visible.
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

		// bitmap background
		final RectF imgBkg = new RectF(xPivot, yPivot, drawableWidth, drawableHeight);
		pCanvas.drawRect(imgBkg, paints.imageBackground);

		final Bitmap resized = puzzleViewDef.getBitmap(drawableWidth, drawableHeight);
		pCanvas.drawBitmap(resized, xPivot, yPivot, null);

		// Draw border
		Shader shader;
		if(puzzleViewDef.drawBorder) {
			// The rectangle is inset by half the stroke width so the border stroke stays inside
			// the grid rectangle instead of being clipped at its edges.
			final float margin = paints.brushBorder.getStrokeWidth() / 2;
			final RectF boundingBox = new RectF(xPivot + margin, yPivot + margin, xEnd - margin, yEnd - margin);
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

	}

	@Override
	public void clear() {
		Log.v(NAME, "clear()");
		super.clear();
		recycleImage();
	}

	private void recycleImage() {
		// The counter is decremented only for a bitmap that is still live, and the field is nulled
		// in every case, so the next onDraw rebuilds the bitmap.
		if(image != null && !image.isRecycled()) {
			compteur--;
			Log.v(NAME, "recycleImage() ("+compteur+")");
			try {
				image.recycle();
			} catch (Exception e) {
			}
		}
		image = null;
	}
}
