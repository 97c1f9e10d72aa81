package fr.renbevia.android.framework.view.dragdrop;

import android.graphics.Rect;

/**
 * A view that can receive a drop. The {@link DragController} calls it while a drag passes over it
 * and when the drag is released on it.
 */
public interface IDropTarget {
	void onDrop(IDragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	void onDragEnter(IDragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	void onDragOver(IDragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	void onDragExit(IDragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	/**
	 * @return true if the drop is accepted, then {@link #onDrop} is called.
	 */
	boolean acceptDrop(IDragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	Rect estimateDropLocation(IDragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo, Rect recycle);
}
