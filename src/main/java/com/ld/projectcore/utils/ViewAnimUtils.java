/*
 * Plays a one-shot pulse-and-wobble on a view by animating scale and rotation together with
 * keyframes; a null view is ignored.
 */
package com.ld.projectcore.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

public class ViewAnimUtils {
    public static void playShakeAnimation(View view, float scaleMax, float scaleMore, float rotate, long duration) {
        if (null == view) {
            return;
        }
        // Both axes grow to scaleMax at a quarter of the duration and reach scaleMore at half.
        // They hold that value until three quarters, then return to 1.
        PropertyValuesHolder sX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleMax),
                Keyframe.ofFloat(.5f, scaleMore),
                Keyframe.ofFloat(.75f, scaleMore),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder sY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, scaleMax),
                Keyframe.ofFloat(.5f, scaleMore),
                Keyframe.ofFloat(.75f, scaleMore),
                Keyframe.ofFloat(1f, 1f)
        );

        Property<View, Float> property = View.ROTATION;
        // Rotation alternates between -rotate and rotate every tenth of the duration and starts
        // and ends at 0; with a duration of 1000 ms each swing lasts 100 ms.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(property,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -rotate),
                Keyframe.ofFloat(.2f, rotate),
                Keyframe.ofFloat(.3f, -rotate),
                Keyframe.ofFloat(.4f, rotate),
                Keyframe.ofFloat(.5f, -rotate),
                Keyframe.ofFloat(.6f, rotate),
                Keyframe.ofFloat(.7f, -rotate),
                Keyframe.ofFloat(.8f, rotate),
                Keyframe.ofFloat(.9f, -rotate),
                Keyframe.ofFloat(1f, 0)
        );

        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(view, sX, sY, rotation);
        a.setDuration(duration);
        a.start();
    }
}
