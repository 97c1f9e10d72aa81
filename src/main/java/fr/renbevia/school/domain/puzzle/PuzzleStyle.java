/*
 * Builds every Paint the pieces draw with and exposes them as public fields that the piece views
 * read and partly modify. brushBorder and brushBackground get no colour here; the pieces set a
 * gradient shader on them just before each use, so those shaders change with every draw.
 */
package fr.renbevia.school.domain.puzzle;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.utils.PaintUtil;

/**
 * Style du puzzle (tous les Paints nécessaires à son affichage sont ici définis)
 *
 */
class PuzzleStyle {

	// Images
	public Paint imageBackground;							// Fond de l'image
	public Paint brushBackground;							// Fond

	// Bordures
	public Paint brushBorder;								// Bordure du puzzle
	public int borderColorLight = EColor.BLUE.getColorLight();	// Bordure
	public int borderColorDark = EColor.BLUE.getColorDark();	// Bordure

	// Ecritures
	public Paint pen;
	private int fontColor = Color.BLACK;
	public Typeface font;

	// Décorations
	public Paint marge;
	public Paint simpleLine;
	public Paint doubleLine;

	// Autres
	public Paint brushError;

	// Image
	private int imgBkgColor = Color.WHITE;

	/**
	 * Fond d'un puzzle
	 */
	public PuzzleStyle(Typeface pFont) {
		super();

		font = pFont;

		brushBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Pieces inset their border by half this width, 3 pixels, so the stroke stays inside the
		// cell.
		brushBorder.setStrokeWidth(6);
		brushBorder.setStyle(Paint.Style.STROKE);

		imageBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
		imageBackground.setStyle(Paint.Style.FILL);
		imageBackground.setColor(imgBkgColor);

		brushError = new Paint(Paint.ANTI_ALIAS_FLAG);
		brushError.setStrokeWidth(10);
		brushError.setColor(Color.RED);
		brushError.setStyle(Paint.Style.STROKE);

		brushBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
		brushBackground.setStyle(Paint.Style.FILL);

		pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setColor(fontColor);
		pen.setFakeBoldText(true);
		pen.setSubpixelText(true);
		// Centre alignment is required because the text piece passes the middle of the whole grid
		// as the x coordinate.
		pen.setTextAlign(Paint.Align.CENTER);
		if(font != null) {
			pen.setTypeface(font);
		}

		marge = PaintUtil.getMargePaint();
		simpleLine = PaintUtil.getSimpleLinePaint();
		doubleLine = PaintUtil.getDoubleLinePaint();
	}

}
