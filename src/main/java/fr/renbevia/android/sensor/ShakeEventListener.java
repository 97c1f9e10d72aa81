package fr.renbevia.android.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener that detects a shake: several strong moves
 * within a short time.
 */
public class ShakeEventListener implements SensorEventListener {

	/** Minimum acceleration (m/s², gravity included) a move needs to count. */
	private static final float MIN_FORCE = 15;
	/** Moves needed for a shake. */
	private static final int MIN_MOVES = 3;
	/** Maximum time between the first and the last move of a shake, in milliseconds. */
	private static final long MAX_SHAKE_DURATION = 800;

	/** Called when the device is shaken. */
	public interface OnShakeListener {
		void onShake();
	}

	private OnShakeListener shakeListener;
	private long firstMoveTime = 0;
	private int moveCount = 0;

	public void setOnShakeListener(OnShakeListener pListener) {
		this.shakeListener = pListener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float force = (float) Math.sqrt(x * x + y * y + z * z);
		if (force < MIN_FORCE) {
			return;
		}
		long now = System.currentTimeMillis();
		if (this.moveCount == 0 || now - this.firstMoveTime > MAX_SHAKE_DURATION) {
			// Too slow: this move starts a new shake.
			this.firstMoveTime = now;
			this.moveCount = 0;
		}
		this.moveCount++;
		if (this.moveCount >= MIN_MOVES) {
			this.moveCount = 0;
			if (this.shakeListener != null) {
				this.shakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Accuracy does not matter here.
	}
}
