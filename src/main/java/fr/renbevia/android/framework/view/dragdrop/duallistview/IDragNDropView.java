package fr.renbevia.android.framework.view.dragdrop.duallistview;

import android.view.View;

/**
 * Simple interface for the management of {@link DragNDropView}.
 * Helpful if other {@link View} object of the framework will have the 
 * same behavior.
 */
public interface IDragNDropView {

	/**
	 * Get the embedded view.
	 * 
	 * @return The embedded {@link View}.
	 */
	public View getEmbededView();

	/**
	 * Get the Style of the {@link IDragNDropView}.
	 * 
	 * @return The style.
	 */
	public DragNDropViewStyle getStyle();
	
	public void setInError(boolean pB);
}
