/*
 * Stand-in for io.codetail.animation.ViewAnimationUtils of the CircularReveal library (not served by
 * any registry): createCircularReveal wraps the framework's circular reveal in a SupportAnimator.
 */
package io.codetail.animation;

import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
