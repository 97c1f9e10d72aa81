package fr.renbevia.android.framework.view.dragdrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import fr.renbevia.android.R;

/**
 * This ViewGroup enables drag and drop for some of its containing views.
 * Each view that can be dragged must implement {@link IDragSource}. <br/>
 * Each view that is a drop target must implement {@link IDropTarget}.
 */
public class DragLayer extends FrameLayout {
	/**
	 * All drag and drop behaviour is delegated here.
	 */
	private DragController dragController;

	/**
	 * Default constructor : a {@link DragController} is prepared for drop & drop management.
	 * @param context
	 * @param pAttrs
	 */
	public DragLayer(Context context, AttributeSet pAttrs) {
		super(context, pAttrs);

		// Defaults when the layout gives no value: vibration on, green for drag, blue for drop.
		TypedArray a = this.getContext().obtainStyledAttributes(pAttrs, R.styleable.DragLayer, 0, 0);
		// Must be created before the setters below, because they forward to it.
		this.dragController = new DragController(context);
		this.setVibrate(a.getBoolean(R.styleable.DragLayer_vibrate, true));
		this.setDragColor(a.getColor(R.styleable.DragLayer_dragColor, Color.GREEN));
		this.setDropColor(a.getColor(R.styleable.DragLayer_dropColor, Color.BLUE));
		// Recycled only after the last attribute read.
		a.recycle();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The controller sees key events first. super only gets those it does not consume.
		return this.dragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
	}

	/*
	 * Intercept any touch events while a drag is occurring. A drag can be initiated within a child
	 * of this layer.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Whether this layer takes over the touch stream is decided entirely by the controller.
		return this.dragController.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return this.dragController.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		// Moves the controller does not handle are not passed on to super.
		return this.dragController.dispatchUnhandledMove(focused, direction);
	}

	/**
	 * Drag controller of the layer. For registering of external {@link IDragSource} for example.
	 * 
	 * @return The drag controller of this {@link DragLayer}.
	 */
	public DragController getDragController() {
		return this.dragController;
	}

	/**
	 * Get color used for drag in progress.
	 * @return color used for drag
	 */
	public int getDragColor() {
		return this.dragController.getDragColor();
	}

	/**
	 * Set color used for drag in progress.
	 * 
	 * @param pDragColor new color to apply
	 */
	public void setDragColor(int pDragColor) {
		this.dragController.setDragColor(pDragColor);
	}

	/**
	 * Get color used for drop in progress.
	 * @return color used for drop
	 */
	public int getDropColor() {
		return this.dragController.getDropColor();
	}

	/**
	 * Set the color for dropping.
	 * 
	 * @param pDropColor new color to apply
	 */
	public void setDropColor(int pDropColor) {
		this.dragController.setDropColor(pDropColor);
	}
	
	public boolean isVibrate() {
		return this.dragController.isVibrate();
	}

	public void setVibrate(boolean pVibrate) {
		this.dragController.setVibrate(pVibrate);
	}
}
