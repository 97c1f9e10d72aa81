package fr.renbevia.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Transformation;

/**
 * Rotates a view around its vertical axis, through the given center, from one angle to another.
 */
public class Flip3DAnimation extends AnimationCancellable {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final Camera camera = new Camera();
	/** Angle of the last frame. */
	private float degrees;

	public Flip3DAnimation(float pFromDegrees, float pToDegrees, float pCenterX, float pCenterY) {
		super();
		this.fromDegrees = pFromDegrees;
		this.toDegrees = pToDegrees;
		this.centerX = pCenterX;
		this.centerY = pCenterY;
		this.degrees = pFromDegrees;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		this.degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
		final Matrix matrix = t.getMatrix();
		this.camera.save();
		this.camera.rotateY(this.degrees);
		this.camera.getMatrix(matrix);
		this.camera.restore();
		// Rotates around the center rather than the top left corner.
		matrix.preTranslate(-this.centerX, -this.centerY);
		matrix.postTranslate(this.centerX, this.centerY);
	}

	/**
	 * Current angle of the rotation.
	 * 
	 * @return the angle of the last frame, in degrees
	 */
	public float getDegrees() {
		return this.degrees;
	}
}
