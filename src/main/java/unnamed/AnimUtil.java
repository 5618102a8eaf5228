package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small view animations. */
public final class AnimUtil {

    /** Moves the view's Y (as getY gives it) from one value to the other. */
    public static void translateY(float from, float to, int durationMs, View view, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.Y, from, to).setDuration(durationMs);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
