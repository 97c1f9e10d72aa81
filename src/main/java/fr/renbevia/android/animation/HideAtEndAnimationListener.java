/*
 * Animation listener that makes one view invisible when the animation ends; start and repeat do
 * nothing. INVISIBLE keeps the view's layout space, unlike GONE.
 */
package fr.renbevia.android.animation;

import android.view.View;
import android.view.animation.Animation;

public class HideAtEndAnimationListener implements Animation.AnimationListener {
    private View dv;

    public HideAtEndAnimationListener(View pDv) {
        super();
        this.dv = pDv;
    }

    @Override
    public void onAnimationStart(Animation pAnimation) {
    }

    @Override
    public void onAnimationEnd(Animation pAnimation) {
        dv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation pAnimation) {
    }
}
