package fr.renbevia.android.framework.view.dragdrop;

import fr.renbevia.android.framework.view.dragdrop.duallistview.IDragNDropView;

public interface IDropListener {

	/**
	 * DragNDropView calls this with itself as the target and the source cast to IDragNDropView.
	 */
	void onDrop(
			IDragNDropView pTarget, 
			IDragNDropView pSource, 
			int pX, 
			int pY, 
			int pXOffset, 
			int pYOffset, 
			DragView pDragView, 
			Object pDragInfo
		);

	void onDropCompleted(
			IDragNDropView pSource, 
			IDragNDropView pTarget, 
			boolean pSuccess
		);

	/**
	 * Get color used for drop in progress.
	 * @return color used for drop
	 */
	int getDropColor();
}
