package renbevia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;

public class RotatedTextView extends TextView {

	int angle;

	final boolean topDown;

	public RotatedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Grab the gravity and check if it's vertical
		int gravity = getGravity();
		// Bottom vertical gravity selects bottom-to-top text and is replaced by TOP. Any other
		// gravity keeps top-to-bottom.
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			// Remove the vertical gravity component
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
			// Change the orientation
			topDown = false;
		} else
			topDown = true;
		angle = topDown ? 90 : -90;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with width and height exchanged
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The measured values are swapped back only when angle is 90 or -90.
		if (angle == 90 || angle == -90) {
			// Re-set the measured values with width and height exchanged
			setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Translating before rotating brings the rotated content back inside the view's bounds.
		if (topDown) {
			// Draw the text flowing from top to bottom
			canvas.translate(getWidth(), 0);
			canvas.rotate(90);
		} else {
			// Draw the text flowing from bottom to top
			canvas.translate(0, getHeight());
			canvas.rotate(-90);
		}

		// The clip is set after the transform, so it is expressed in the rotated coordinates.
		canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);

		super.draw(canvas);
	}

}
