package fr.renbevia.android.framework.view.dragdrop.duallistview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fr.renbevia.android.framework.view.dragdrop.DragController;
import fr.renbevia.android.framework.view.dragdrop.DragView;
import fr.renbevia.android.framework.view.dragdrop.IDragSource;
import fr.renbevia.android.framework.view.dragdrop.IDropListener;
import fr.renbevia.android.framework.view.dragdrop.IDropTarget;

/**
 * A {@link View} managed by drag & drop management.
 */
public class DragNDropView 
	extends FrameLayout 
	implements IDragSource, IDropTarget, IDragNDropView {

	// view to display in this view
	private View embededView;
	
	// Drop listener
	private IDropListener dropListener;

	// content style
	private DragNDropViewStyle style;
	
	// Drag mode
	private DragController ctrl;
	/**
	 * Copy by default. Only the second constructor changes it, and only its touch listener uses
	 * it.
	 */
	private int dragMode = DragController.DRAG_ACTION_COPY;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param pEmbededView
	 */
	public DragNDropView(Context context, 
			View pEmbededView, 
			IDropListener pListener,
			DragNDropViewStyle pStyle,
			OnTouchListener pTouch) {
		super(context);
		this.setPadding(0, 0, 0, 0);
		// Children and padding are not clipped, so content may draw beyond this frame's bounds.
		this.setClipChildren(false);
		this.setClipToPadding(false);
		// The style is set before setEmbededView(), which reads it for padding. A null style falls
		// back to a default one.
		this.setStyle(pStyle);
		this.setDropListener(pListener);
		this.setEmbededView(pEmbededView); // embedded view
		
		// The caller's listener goes on both views. ctrl stays null here, so dragging depends on
		// that listener.
		pEmbededView.setOnTouchListener(pTouch);
		this.setOnTouchListener(pTouch);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param pEmbededView
	 */
	public DragNDropView(Context context, 
			View pEmbededView, 
			IDropListener pListener,
			DragNDropViewStyle pStyle,
			DragController pCtrl,
			int pDragMode) {
		super(context);
		this.setPadding(0, 0, 0, 0);
		this.setClipChildren(false);
		this.setClipToPadding(false);
		this.setStyle(pStyle);
		this.setDropListener(pListener);
		this.setEmbededView(pEmbededView); // embedded view
		this.ctrl = pCtrl;
		this.dragMode = pDragMode;
		
		// The same listener is set on the embedded view and the frame, so touching either starts a
		// drag.
		OnTouchListener touch = new DragStartTouchListener();
		pEmbededView.setOnTouchListener(touch);
		this.setOnTouchListener(touch);
	}
	
	/*
	 * (non-Javadoc)
	 * @see fr.renbevia.android.framework.view.dragdrop.IDragSource
	 */
	
	/**
	 * @see fr.renbevia.android.framework.view.dragdrop.IDragSource#setDragController(fr.renbevia.android.framework.view.dragdrop.DragController)
	 */
	@Override
	public void setDragController(DragController dragger) {
		// nothing to do (controller known before)
	}
	
	@Override
	public void onDropCompleted(View target, boolean success) {
		if (success) {
			// The background is cleared only on success. After a failed drop it is left as is.
			this.setBackgroundResource(0);
		}
		if (this.dropListener != null) {
			// target must implement IDragNDropView, or the cast throws ClassCastException.
			this.dropListener.onDropCompleted(this, (IDragNDropView) target, success);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see fr.renbevia.android.framework.view.dragdrop.IDropTarget
	 */
	/**
	 * @see fr.renbevia.android.framework.view.dragdrop.IDropTarget#onDrop(fr.renbevia.android.framework.view.dragdrop.IDragSource, int, int, int, int, fr.renbevia.android.framework.view.dragdrop.DragView, java.lang.Object)
	 */
	@Override
	public void onDrop(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Clears the highlight set by onDragEnter().
		this.setBackgroundResource(0);
		if (this.dropListener != null) {
			this.dropListener.onDrop(this, (IDragNDropView) source, x, y, xOffset, yOffset, dragView, dragInfo);
		}
	}

	/**
	 * @see fr.renbevia.android.framework.view.dragdrop.IDropTarget#onDragEnter(fr.renbevia.android.framework.view.dragdrop.IDragSource, int, int, int, int, fr.renbevia.android.framework.view.dragdrop.DragView, java.lang.Object)
	 */
	@Override
	public void onDragEnter(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// No highlight while the dragged view hovers over itself.
		if (source != this) {
			Drawable d = this.getContext().getResources().getDrawable(this.getStyle().getStyleDropzoneBorder());
			if (this.dropListener != null) {
				// Tinted with the listener's drop color. Without a listener the border drawable is
				// shown as is.
				d.setColorFilter(this.dropListener.getDropColor(), PorterDuff.Mode.SRC_ATOP);
			}
			this.setBackgroundDrawable(d);
		}
	}

	/**
	 * @see fr.renbevia.android.framework.view.dragdrop.IDropTarget#onDragOver(fr.renbevia.android.framework.view.dragdrop.IDragSource, int, int, int, int, fr.renbevia.android.framework.view.dragdrop.DragView, java.lang.Object)
	 */
	@Override
	public void onDragOver(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	/**
	 * @see fr.renbevia.android.framework.view.dragdrop.IDropTarget#onDragExit(fr.renbevia.android.framework.view.dragdrop.IDragSource, int, int, int, int, fr.renbevia.android.framework.view.dragdrop.DragView, java.lang.Object)
	 */
	@Override
	public void onDragExit(IDragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		this.setBackgroundResource(0);
	}

	/**
	 * @see fr.renbevia.android.framework.view.dragdrop.IDropTarget#acceptDrop(fr.renbevia.android.framework.view.dragdrop.IDragSource, int, int, int, int, fr.renbevia.android.framework.view.dragdrop.DragView, java.lang.Object)
	 */
	@Override
	public boolean acceptDrop(IDragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Nothing to do
		return false;
	}

	/**
	 * @see fr.renbevia.android.framework.view.dragdrop.IDropTarget#estimateDropLocation(fr.renbevia.android.framework.view.dragdrop.IDragSource, int, int, int, int, fr.renbevia.android.framework.view.dragdrop.DragView, java.lang.Object, android.graphics.Rect)
	 */
	@Override
	public Rect estimateDropLocation(IDragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		// Nothing to do
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see fr.renbevia.android.framework.view.dragdrop.duallistview.IDragNDropView
	 */
	/**
	 * Indicates if the {@link DragNDropView} is empty (no element to display).
	 * 
	 * @return true if empty.
	 */
	public boolean isEmpty() {
		// Constructors always set a view, because setEmbededView() dereferences its argument.
		return this.embededView == null;
	}

	@Override
	public boolean performClick() {
		// Clicks are refused while there is no embedded view.
		return !this.isEmpty() ? super.performClick() : false;
	}
	
	@Override
	public boolean performLongClick() {
		return !this.isEmpty() ? super.performLongClick() : false;
	}
	
	/**
	 * Get the embedded view inside {@link DragNDropView}.
	 *
	 * @return {@link View}
	 */
	@Override
	public View getEmbededView() {
		return this.embededView;
	}

	/**
	 * Called when creating the {@link DragNDropView}.
	 * Set properties on the embedded {@link View}
	 * @param pEmbededView
	 */
	private void setEmbededView(View pEmbededView) {
		// The frame holds exactly one wrapper, so earlier content is dropped first.
		this.removeAllViews();
		
		// remove the view from any other parent
		if (pEmbededView.getParent() != null	&& pEmbededView.getParent() instanceof ViewGroup) {
			ViewGroup v = (ViewGroup) pEmbededView.getParent();
			v.removeView(pEmbededView);
		}
		
		LinearLayout ll = new LinearLayout(this.getContext());
		// The style value is used directly as pixels, without density scaling.
		int padding = this.getStyle().getFramePadding();
		ll.setPadding(padding, padding, padding, padding);
		ll.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		
		ll.setLayoutParams(lp);
		// The same fill-parent params are shared by the wrapper and the embedded view.
		pEmbededView.setLayoutParams(lp);

		ll.addView(pEmbededView);

		this.embededView = pEmbededView;
		this.addView(ll);
	}
	
	/**
	 * Drop Listener.
	 * 
	 * @return The listener for drop.
	 */
	public IDropListener getDropListener() {
		return this.dropListener;
	}

	/**
	 * Set the listener for drop.
	 */
	private void setDropListener(IDropListener pListener) {
		this.dropListener = pListener;
	}

	/**
	 * Get the style of {@link DragNDropView}.
	 * 
	 * @return The style of this {@link DragNDropView}.
	 */
	@Override
	public DragNDropViewStyle getStyle() {
		// Lazily creates a default style when none was given.
		if (this.style == null) {
			this.style = new DragNDropViewStyle(this.getContext());
		}
		return this.style;
	}

	private void setStyle(DragNDropViewStyle pStyle) {
		this.style = pStyle;
	}

	@Override
	public void setInError(boolean pB) {
		// TODO Error management
	}
	
	@Override
	public void setMinimumHeight(int pMinHeight) {
		this.embededView.setMinimumHeight(pMinHeight);
	}
	
	@Override
	public void setMinimumWidth(int pMinWidth) {
		this.embededView.setMinimumWidth(pMinWidth);
	}

	class DragStartTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View pV, MotionEvent pEvent) {
			int action = pEvent.getAction();
			// Starts only on ACTION_DOWN while enabled. It returns false so the event still
			// reaches normal handling.
			if (DragNDropView.this.isEnabled() && action == MotionEvent.ACTION_DOWN) {
				startDrag(pV);
			} 
			return false;
		}
		
		/**
		 * Walks up the parents until an IDragSource is found. It returns false if none is found up
		 * to the root.
		 */
		public boolean startDrag(View v) {
			boolean result = false;
			if (v != null) {
				if (v instanceof IDragSource) {
					IDragSource dragSource = ((IDragSource) v);
					// The same IDragSource is passed as both the drag source and the drag info.
					DragNDropView.this.ctrl.startDrag (v, dragSource, dragSource, DragNDropView.this.dragMode);
					result = true;
				} else if (v.getParent() != null && v.getParent() instanceof View) {
					View parent = (View) v.getParent();
					result = startDrag(parent);
				}
			}
			return result;
		}
	}
}
