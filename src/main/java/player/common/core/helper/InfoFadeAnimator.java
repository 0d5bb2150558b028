/*
 * Wraps a view's shared ViewPropertyAnimator. alpha and setDuration each set one property and
 * return this for chaining. Builder attaches a single end listener to that animator and forwards
 * each end to whatever AnimationEndListener its field holds at that moment, so the listener can be
 * set after construction.
 */
package player.common.core.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Animates a view's alpha; the animation starts on the next frame. */
public class InfoFadeAnimator {
    public final View view;

    public InfoFadeAnimator(View view) {
        this.view = view;
    }

    public InfoFadeAnimator alpha(float alpha) {
        view.animate().alpha(alpha);
        return this;
    }

    public InfoFadeAnimator setDuration(long durationMs) {
        view.animate().setDuration(durationMs);
        return this;
    }

    /** Holds an animator and the listener told when its animation ends. */
    public static class Builder {
        public final InfoFadeAnimator animator;
        public AnimationEndListener listener;

        public Builder(InfoFadeAnimator animator) {
            this.animator = animator;
            // setListener replaces any earlier listener on the view's animator, so a second
            // Builder on the same view takes over.
            animator.view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Without a listener, an end is ignored.
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
        }
    }
}
