/*
 * Helpers for view animations: a one-off translationY animation and a fade-in for the children of
 * a list.
 */
package tv.buka.theclass.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

public class AnimationUtil {

    /**
     * The animator is started at once and not returned, so callers cannot cancel it.
     */
    public static void setTranslationY(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }

    /**
     * Fades the children of a list in one after another.
     */
    public static LayoutAnimationController getAnimationController() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        // 0.2 is the delay between children as a fraction of the 300 ms duration, so each child
        // starts 60 ms after the one before it.
        return new LayoutAnimationController(animation, 0.2f);
    }
}
