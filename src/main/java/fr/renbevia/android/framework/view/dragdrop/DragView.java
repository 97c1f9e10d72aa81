package fr.renbevia.android.framework.view.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating image of the dragged view. It lives in its own window above the activity, so it
 * follows the finger whatever the layout below.
 */
public class DragView extends View {
	/** Alpha of the floating image. */
	private static final int ALPHA = 160;

	private final Bitmap bitmap;
	private final Paint paint;
	private final WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	/**
	 * Copies the look of the dragged view, tinted with the drag color.
	 * 
	 * @param context
	 * @param pView the dragged view
	 * @param pDragColor color of the tint
	 */
	public DragView(Context context, View pView, int pDragColor) {
		super(context);
		// A bitmap needs at least one pixel, even for a view not laid out yet.
		this.bitmap = Bitmap.createBitmap(Math.max(1, pView.getWidth()), Math.max(1, pView.getHeight()),
				Bitmap.Config.ARGB_8888);
		pView.draw(new Canvas(this.bitmap));
		this.paint = new Paint();
		this.paint.setAlpha(ALPHA);
		this.paint.setColorFilter(new PorterDuffColorFilter(pDragColor, PorterDuff.Mode.SRC_ATOP));
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(this.bitmap, 0, 0, this.paint);
	}

	/**
	 * Opens the floating window at a screen position.
	 * 
	 * @param pToken window token of the dragged view
	 * @param pX left on screen
	 * @param pY top on screen
	 */
	void show(IBinder pToken, int pX, int pY) {
		this.layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				pX, pY,
				WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		this.layoutParams.token = pToken;
		this.windowManager.addView(this, this.layoutParams);
	}

	/**
	 * Moves the floating window to a screen position.
	 */
	void move(int pX, int pY) {
		this.layoutParams.x = pX;
		this.layoutParams.y = pY;
		this.windowManager.updateViewLayout(this, this.layoutParams);
	}

	/**
	 * Closes the floating window.
	 */
	void remove() {
		this.windowManager.removeView(this);
	}
}
