/*
 * Flips a DynamicView and ties its checked state to the flip. The listener checks the view when
 * the animation starts, and applyTransformation unchecks it once the parent reports 90 degrees or
 * more. A successful tryToCancel also unchecks the view. The animationTerminated flag, shared by
 * the listener, the cancel path and each frame, stops frame updates from touching the view after
 * the end or a cancel.
 */
package fr.renbevia.android.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import renbevia.DynamicView;

public class FlipCardAnimation extends Flip3DAnimation {

    private DynamicView dv;
    private boolean animationTerminated = false;

    public FlipCardAnimation(DynamicView pDv) {
        // The centre is half the view's width and height, read once here; a view not yet laid out
        // reports 0 for both.
        super(0, 180, pDv.getWidth() / 2.0f, pDv.getHeight() / 2.0f);
        this.dv = pDv;
        this.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation pAnimation) {
                //On passe l'animation à faux
                animationTerminated = false;
                dv.check(false);
            }

            @Override
            public void onAnimationRepeat(Animation pAnimation) {
                //Nothing to do !
            }

            @Override
            public void onAnimationEnd(Animation pAnimation) {
                animationTerminated = true;
            }
        });
    }

    @Override
    public boolean tryToCancel() {
        boolean result = super.tryToCancel();
        // Only a cancel that actually invoked the platform method changes the view's state.
        if (result) {
            if (dv.isChecked()) {
                dv.uncheck(false);
            }
            this.animationTerminated = true;
        }
        return result;
    }

    @Override
    protected void applyTransformation(float pInterpolatedTime, Transformation pT) {
        super.applyTransformation(pInterpolatedTime, pT);

        // Checking isChecked first means uncheck runs once, on the first frame past the midpoint,
        // and not on every later frame.
        if (!animationTerminated && super.getDegrees() >= 90) {
            if (dv.isChecked()) {
                dv.uncheck(false);
            }
        }


    }
}
