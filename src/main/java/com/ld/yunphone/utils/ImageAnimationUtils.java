package com.ld.yunphone.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Pulsing scale animation of an image, e.g. the shadow under the loading logo.
 */
public class ImageAnimationUtils {

    /**
     * Scales the view from {@code fromScale} to {@code toScale} and back, {@code repeatCount}
     * times, each way taking {@code duration} ms.
     */
    public static void animate(View view, float fromScale, float toScale, int repeatCount, long duration) {
        if (view == null) return;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(duration);
        set.start();
    }
}
