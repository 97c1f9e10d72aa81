package fr.renbevia.android.framework.view.dragdrop;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag and drop behind a {@link DragLayer}. A drag starts with {@link #startDrag}, follows the
 * touch events the layer forwards, and ends on release over one of the registered
 * {@link IDropTarget}s. Coordinates are screen coordinates.
 */
public class DragController {
	/** The dragged item leaves its place. */
	public static final int DRAG_ACTION_MOVE = 0;
	/** The dragged item stays where it is. */
	public static final int DRAG_ACTION_COPY = 1;

	/** Length of the vibration at drag start, in milliseconds. */
	private static final long VIBRATE_DURATION = 35;

	private final Context context;
	private IDragListener dragListener;
	private final List<IDropTarget> dropTargets = new ArrayList<IDropTarget>();

	private int dragColor = Color.GREEN;
	private int dropColor = Color.BLUE;
	private boolean vibrate = true;

	/** Screen position of the last ACTION_DOWN: where a drag started from a touch begins. */
	private float motionDownX;
	private float motionDownY;

	private boolean dragging = false;
	private IDragSource dragSource;
	private Object dragInfo;
	private DragView dragView;
	/** Position of the touch inside the dragged view. */
	private int touchOffsetX;
	private int touchOffsetY;
	/** Target under the touch at the last move. */
	private IDropTarget lastDropTarget;

	public DragController(Context context) {
		this.context = context;
	}

	/**
	 * Starts a drag: the view is copied into a floating {@link DragView} that follows the touch.
	 * 
	 * @param v the view to drag
	 * @param source who gets {@link IDragSource#onDropCompleted} at the end
	 * @param dragInfo payload given to the targets
	 * @param dragAction {@link #DRAG_ACTION_MOVE} or {@link #DRAG_ACTION_COPY}
	 */
	public void startDrag(View v, IDragSource source, Object dragInfo, int dragAction) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		this.touchOffsetX = (int) this.motionDownX - loc[0];
		this.touchOffsetY = (int) this.motionDownY - loc[1];

		this.dragging = true;
		this.dragSource = source;
		this.dragInfo = dragInfo;
		this.lastDropTarget = null;

		if (this.dragListener != null) {
			this.dragListener.onDragStart(source, dragInfo, dragAction);
		}
		if (this.vibrate) {
			((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
		}

		this.dragView = new DragView(v.getContext(), v, this.dragColor);
		this.dragView.show(v.getWindowToken(), loc[0], loc[1]);
	}

	public void setDragListener(IDragListener pListener) {
		this.dragListener = pListener;
	}

	public void addDropTarget(IDropTarget pTarget) {
		this.dropTargets.add(pTarget);
	}

	public void removeAllDropTargets() {
		this.dropTargets.clear();
	}

	public int getDragColor() {
		return this.dragColor;
	}

	public void setDragColor(int pDragColor) {
		this.dragColor = pDragColor;
	}

	public int getDropColor() {
		return this.dropColor;
	}

	public void setDropColor(int pDropColor) {
		this.dropColor = pDropColor;
	}

	public boolean isVibrate() {
		return this.vibrate;
	}

	public void setVibrate(boolean pVibrate) {
		this.vibrate = pVibrate;
	}

	/**
	 * Key events are consumed while a drag is in progress.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		return this.dragging;
	}

	/**
	 * Records where a touch goes down, and takes the touch stream over from the children once a
	 * drag has started.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.motionDownX = ev.getRawX();
			this.motionDownY = ev.getRawY();
		}
		return this.dragging && this.onTouchEvent(ev);
	}

	/**
	 * Moves the drag and drops it on release.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (!this.dragging) {
			return false;
		}
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			this.dragTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			this.dragTo(x, y);
			this.drop(x, y);
			this.endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (this.lastDropTarget != null) {
				this.callTarget(this.lastDropTarget, x, y, false);
			}
			this.endDrag();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * No focus move is handled here.
	 */
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return false;
	}

	/**
	 * Moves the floating view and tells the targets the touch entered, moved over or left them.
	 */
	private void dragTo(int x, int y) {
		this.dragView.move(x - this.touchOffsetX, y - this.touchOffsetY);
		IDropTarget target = this.findDropTarget(x, y);
		if (target != this.lastDropTarget && this.lastDropTarget != null) {
			this.callTarget(this.lastDropTarget, x, y, false);
		}
		if (target != null) {
			int[] p = this.toTarget(target, x, y);
			if (target != this.lastDropTarget) {
				target.onDragEnter(this.dragSource, p[0], p[1], this.touchOffsetX, this.touchOffsetY, this.dragView,
						this.dragInfo);
			}
			target.onDragOver(this.dragSource, p[0], p[1], this.touchOffsetX, this.touchOffsetY, this.dragView,
					this.dragInfo);
		}
		this.lastDropTarget = target;
	}

	/**
	 * Drops on the target under the point. The source is told the result with that target even when
	 * it refuses the drop. Released over no target, the source is not called.
	 */
	private void drop(int x, int y) {
		IDropTarget target = this.findDropTarget(x, y);
		if (target != null) {
			// Leaving the target clears its highlight, whatever it answers.
			this.callTarget(target, x, y, false);
			int[] p = this.toTarget(target, x, y);
			boolean accepted = target.acceptDrop(this.dragSource, p[0], p[1], this.touchOffsetX, this.touchOffsetY,
					this.dragView, this.dragInfo);
			if (accepted) {
				this.callTarget(target, x, y, true);
			}
			this.dragSource.onDropCompleted((View) target, accepted);
		}
		this.lastDropTarget = null;
	}

	/**
	 * Calls onDrop (pDrop) or onDragExit on a target, with the point in its coordinates.
	 */
	private void callTarget(IDropTarget pTarget, int x, int y, boolean pDrop) {
		int[] p = this.toTarget(pTarget, x, y);
		if (pDrop) {
			pTarget.onDrop(this.dragSource, p[0], p[1], this.touchOffsetX, this.touchOffsetY, this.dragView,
					this.dragInfo);
		} else {
			pTarget.onDragExit(this.dragSource, p[0], p[1], this.touchOffsetX, this.touchOffsetY, this.dragView,
					this.dragInfo);
		}
	}

	/**
	 * Ends the drag: the floating view goes away, then the listener is told.
	 */
	private void endDrag() {
		this.dragging = false;
		this.lastDropTarget = null;
		this.dragView.remove();
		this.dragView = null;
		this.dragSource = null;
		this.dragInfo = null;
		if (this.dragListener != null) {
			this.dragListener.onDragEnd();
		}
	}

	/**
	 * The last registered shown target whose screen bounds hold the point, or null.
	 */
	private IDropTarget findDropTarget(int x, int y) {
		IDropTarget found = null;
		int[] loc = new int[2];
		for (IDropTarget target : this.dropTargets) {
			View v = (View) target;
			if (v.isShown()) {
				v.getLocationOnScreen(loc);
				if (x >= loc[0] && x < loc[0] + v.getWidth() && y >= loc[1] && y < loc[1] + v.getHeight()) {
					found = target;
				}
			}
		}
		return found;
	}

	/**
	 * A screen point in the target's own coordinates.
	 */
	private int[] toTarget(IDropTarget pTarget, int x, int y) {
		int[] loc = new int[2];
		((View) pTarget).getLocationOnScreen(loc);
		loc[0] = x - loc[0];
		loc[1] = y - loc[1];
		return loc;
	}
}
