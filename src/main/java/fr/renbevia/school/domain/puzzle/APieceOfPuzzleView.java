/*
 * Base view for one cell of a puzzle grid: it keeps the puzzle definition and works out the cell's
 * column and line, leaving drawing to subclasses that read these fields and the inError flag.
 */
package fr.renbevia.school.domain.puzzle;

import android.content.Context;
import android.widget.ImageView;

import renbevia.IClearableView;

/**
 * Pièce de puzzle
 */
public abstract class APieceOfPuzzleView extends ImageView implements IClearableView {

	protected final PuzzleViewDef puzzleViewDef;
	/** Numéro de la cellule */
	protected int cellNumber;
	protected int column;
	protected int line;

	/** erreur */
	protected boolean inError = false;

	/**
	 * @param pContext
	 * @param pPuzzleViewDef
	 * @param pN
	 */
	public APieceOfPuzzleView(Context pContext, PuzzleViewDef pPuzzleViewDef, int pN) {
		super(pContext);

		puzzleViewDef = pPuzzleViewDef;
		cellNumber = pN;

		setFocusable(false);
		setFocusableInTouchMode(false);
		setWillNotCacheDrawing(false);
		setDrawingCacheEnabled(true);
		setWillNotDraw(false);

		column = cellNumber % puzzleViewDef.nbColumns;
		line = cellNumber / puzzleViewDef.nbColumns;
	}

	public void setInError(boolean pB) {
		inError = pB;
	}

	@Override
	public void clear() {
		// Failures while cleaning the definition are printed and swallowed, so clear never throws.
		try {
			if(puzzleViewDef != null) {
				puzzleViewDef.clean();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
