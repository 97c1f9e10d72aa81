package fr.renbevia.android.framework.view.dragdrop.gridview;

import android.content.Context;

import fr.renbevia.android.R;
import fr.renbevia.android.utils.EColor;

/**
 * Style cellulaire.
 * 
 */
public class ItemGridDragDropViewStyle {
	/**
	 * The constructor multiplies indiceTextSize, indiceFrameDiameter and strokeWidth by the scale
	 * factor. framePadding stays unscaled. Setters take values as given.
	 */
	private int indiceTextSize = 12;
	private int indiceFrameDiameter = 22;
	private int strokeWidth = 2;
	private int framePadding = 8;
	private boolean showIndice = true;
	// couleur et police
	private int frameColor = EColor.BLUE.getColorLight();
	private int fontColor = EColor.BLUE.getColorDark();
	private int styleDropzoneBorder = R.drawable.style_dropzone_border;

	// --------------------------------------------------------------
	/**
	 * Constructeur.
	 * 
	 */
	public ItemGridDragDropViewStyle(Context pContext) {
		super();

		// stylage
		float factor = pContext.getResources().getDisplayMetrics().scaledDensity;
		// A missing resource, empty text or non-numeric text leaves the factor at scaledDensity
		// alone.
		try {
			String tmp = pContext.getResources().getString(
					R.string.drag_view_factor);
			if ((tmp != null) && !tmp.equals("")) {
				factor = factor * Float.valueOf(tmp);
			}
		} catch (Exception e) {
		}
		// Compound assignment truncates back to int: 12 * 1.5 = 18, 2 * 1.33 = 2.66 gives 2.
		this.indiceTextSize *= factor;
		this.indiceFrameDiameter *= factor;
		this.strokeWidth *= factor;
	}

	// ---------------------------------------------------------------------
	// Getter et setter
	// ---------------------------------------------------------------------
	/**
	 * Accesseur du champ indiceTextSize.
	 * 
	 * @return le champ indiceTextSize.
	 */
	public int getIndiceTextSize() {
		return this.indiceTextSize;
	}

	/**
	 * Mutateur du champ indiceTextSize.
	 * 
	 * @param pIndiceTextSize
	 *            la nouvelle valeur du champ.
	 */
	public void setIndiceTextSize(int pIndiceTextSize) {
		this.indiceTextSize = pIndiceTextSize;
	}

	/**
	 * Accesseur du champ indiceFrameDiameter.
	 * 
	 * @return le champ indiceFrameDiameter.
	 */
	public int getIndiceFrameDiameter() {
		return this.indiceFrameDiameter;
	}

	/**
	 * Mutateur du champ indiceFrameDiameter.
	 * 
	 * @param pIndiceFrameDiameter
	 *            la nouvelle valeur du champ.
	 */
	public void setIndiceFrameDiameter(int pIndiceFrameDiameter) {
		this.indiceFrameDiameter = pIndiceFrameDiameter;
	}

	/**
	 * Accesseur du champ framePadding.
	 * 
	 * @return le champ framePadding.
	 */
	public int getFramePadding() {
		return this.framePadding;
	}

	/**
	 * Mutateur du champ framePadding.
	 * 
	 * @param pFramePadding
	 *            la nouvelle valeur du champ.
	 */
	public void setFramePadding(int pFramePadding) {
		this.framePadding = pFramePadding;
	}

	/**
	 * Accesseur du champ showIndice.
	 * 
	 * @return le champ showIndice.
	 */
	public boolean isShowIndice() {
		return this.showIndice;
	}

	/**
	 * Mutateur du champ showIndice.
	 * 
	 * @param pShowIndice
	 *            la nouvelle valeur du champ.
	 */
	public void setShowIndice(boolean pShowIndice) {
		this.showIndice = pShowIndice;
	}

	/**
	 * Accesseur du champ frameColor.
	 * 
	 * @return le champ frameColor.
	 */
	public int getFrameColor() {
		return this.frameColor;
	}

	/**
	 * Mutateur du champ frameColor.
	 * 
	 * @param pFrameColor
	 *            la nouvelle valeur du champ.
	 */
	public void setFrameColor(int pFrameColor) {
		this.frameColor = pFrameColor;
	}

	/**
	 * Accesseur du champ fontColor.
	 * 
	 * @return le champ fontColor.
	 */
	public int getFontColor() {
		return this.fontColor;
	}

	/**
	 * Mutateur du champ fontColor.
	 * 
	 * @param pFontColor
	 *            la nouvelle valeur du champ.
	 */
	public void setFontColor(int pFontColor) {
		this.fontColor = pFontColor;
	}

	/**
	 * Accesseur du champ styleDropzoneBorder.
	 * 
	 * @return le champ styleDropzoneBorder.
	 */
	public int getStyleDropzoneBorder() {
		return this.styleDropzoneBorder;
	}

	/**
	 * Mutateur du champ styleDropzoneBorder.
	 * 
	 * @param pStyleDropzoneBorder
	 *            la nouvelle valeur du champ.
	 */
	public void setStyleDropzoneBorder(int pStyleDropzoneBorder) {
		this.styleDropzoneBorder = pStyleDropzoneBorder;
	}

	/**
	 * Accesseur du champ strokeWidth.
	 * 
	 * @return le champ strokeWidth.
	 */
	public int getStrokeWidth() {
		return this.strokeWidth;
	}
}
