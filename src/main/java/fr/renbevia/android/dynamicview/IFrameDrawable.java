/*
 * Supplies integer ids for plain, selected and full-image frame drawables.
 */
package fr.renbevia.android.dynamicview;

public interface IFrameDrawable {

	public int getDrawableFrameId();

	public int getDrawableFrameSelectedId();

	public int getDrawableFrameFullImageId();

}
