/*
 * Notified when a drag starts, with its source, info and action, and when it ends.
 */
package fr.renbevia.android.framework.view.dragdrop;

public interface IDragListener {
	void onDragStart (IDragSource source, Object info, int dragAction);
	void onDragEnd ();
}
