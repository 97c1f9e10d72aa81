package fr.renbevia.android.framework.view.dragdrop;

import android.view.View;

public interface IDragSource {
	/**
	 * Called when this item is dropped somewhere.
	 * 
	 * @param success indicates that drag was successful 
	 */
	void onDropCompleted(View target, boolean success);

	/**
	 * Called so the controller can be registered with a draggable source.
	 */
	void setDragController(DragController dragger);
}
