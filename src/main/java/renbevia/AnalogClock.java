package renbevia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

import fr.renbevia.android.R;

/**
 * Analog clock showing the time it is given, not the current time. The dial and both hands are
 * drawn centered and scaled down together to fit the view.
 */
public class AnalogClock extends View {

	private final Drawable dial;
	private final Drawable hourHand;
	private final Drawable minuteHand;

	private int hour;
	private int minute;

	public AnalogClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.dial = context.getResources().getDrawable(R.drawable.clock_dial);
		this.hourHand = context.getResources().getDrawable(R.drawable.clock_hour);
		this.minuteHand = context.getResources().getDrawable(R.drawable.clock_minute);
	}

	/**
	 * Sets the time to show.
	 * 
	 * @param pTime only its hour and minute are read
	 */
	public void setTime(Time pTime) {
		this.hour = pTime.hour;
		this.minute = pTime.minute;
		this.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The dial's own size, within what the parent allows.
		this.setMeasuredDimension(resolveSize(this.dial.getIntrinsicWidth(), widthMeasureSpec),
				resolveSize(this.dial.getIntrinsicHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.dial.getIntrinsicWidth();
		int h = this.dial.getIntrinsicHeight();
		int cx = this.getWidth() / 2;
		int cy = this.getHeight() / 2;

		canvas.save();
		if (w > this.getWidth() || h > this.getHeight()) {
			float scale = Math.min((float) this.getWidth() / w, (float) this.getHeight() / h);
			canvas.scale(scale, scale, cx, cy);
		}
		this.drawCentered(canvas, this.dial, cx, cy, 0);
		// The hour hand also moves with the minutes.
		this.drawCentered(canvas, this.hourHand, cx, cy, (this.hour % 12 + this.minute / 60.0f) * 30.0f);
		this.drawCentered(canvas, this.minuteHand, cx, cy, this.minute * 6.0f);
		canvas.restore();
	}

	/**
	 * Draws a drawable at its own size, centered on (cx, cy) and rotated around that point.
	 */
	private void drawCentered(Canvas canvas, Drawable d, int cx, int cy, float degrees) {
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		canvas.save();
		canvas.rotate(degrees, cx, cy);
		d.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
		d.draw(canvas);
		canvas.restore();
	}
}
