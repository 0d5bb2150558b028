package player.common.core.helper;

import android.animation.AnimatorListenerAdapter;

/** Told when a fade ends; override only what is needed. */
public abstract class AnimationEndListener extends AnimatorListenerAdapter {
}
