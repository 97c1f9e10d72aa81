/*
 * Lets an animation be cancelled by finding a public method named "cancel" through reflection
 * instead of calling it directly. The constructor stores the first method it finds, and
 * tryToCancel invokes it and records success in the cancelled flag. If no such method exists,
 * tryToCancel always returns false.
 */
package fr.renbevia.android.animation;

import android.view.animation.Animation;

import fr.renbevia.android.utils.Log;

import java.lang.reflect.Method;

public class AnimationCancellable extends Animation {
    private Method mCancel = null;
    private boolean cancelled = false;

    public AnimationCancellable() {
        super();
        try {
            // getMethods includes public methods inherited from Animation, so the match can come
            // from the platform class.
            Method[] methods = AnimationCancellable.class.getMethods();
            for (Method m : methods) {
                if (m.getName().equals("cancel")) {
                    mCancel = m;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean haveBeenCancelled() {
        return cancelled;
    }

    public boolean tryToCancel() {
        try {
            if (mCancel != null) {
                Log.i(this.getClass().getName(), "An animation cancelled");
                // Any exception thrown by the invocation is caught below, leaving cancelled false.
                mCancel.invoke(this);
                cancelled = true;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
