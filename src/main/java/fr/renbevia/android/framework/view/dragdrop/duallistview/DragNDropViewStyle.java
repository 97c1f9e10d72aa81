/*
 * Holds the look of a drag-and-drop cell: frame padding, frame and font colours, the drop-zone
 * border drawable and a stroke width. Only the stroke width is scaled, once, in the constructor;
 * setters store values as given.
 */
package fr.renbevia.android.framework.view.dragdrop.duallistview;

import android.content.Context;

import fr.renbevia.android.R;
import fr.renbevia.android.utils.EColor;

public class DragNDropViewStyle {

	private int strokeWidth = 2;
	/**
	 * Used unscaled in pixels as padding on all four sides of the cell's inner layout.
	 */
	private int framePadding = 8;
	private int frameColor = EColor.BLUE.getColorLight();
	private int fontColor = EColor.BLUE.getColorDark();
	private int styleDropzoneBorder = R.drawable.style_dropzone_border;
	
	public DragNDropViewStyle(Context pContext) {
		super();
		float scale = pContext.getResources().getDisplayMetrics().scaledDensity;
		// A scaledDensity of 1.5 turns the default 2 into 3; the int cast truncates, so 1.25 gives
		// 2.
		this.strokeWidth = (int) (this.strokeWidth * scale);
	}
	
	public int getFramePadding() {
		return this.framePadding;
	}
	public void setFramePadding(int pFramePadding) {
		this.framePadding = pFramePadding;
	}
	public int getFrameColor() {
		return this.frameColor;
	}
	public void setFrameColor(int pFrameColor) {
		this.frameColor = pFrameColor;
	}
	public int getFontColor() {
		return this.fontColor;
	}
	public void setFontColor(int pFontColor) {
		this.fontColor = pFontColor;
	}
	public int getStyleDropzoneBorder() {
		return this.styleDropzoneBorder;
	}
	public void setStyleDropzoneBorder(int pStyleDropzoneBorder) {
		this.styleDropzoneBorder = pStyleDropzoneBorder;
	}
	public int getStrokeWidth() {
		return this.strokeWidth;
	}
}
