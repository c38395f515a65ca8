/*
 * Sets an animation's timing: how long it runs and how long it waits after start before it plays.
 */
package lib.ui.base;

import android.view.animation.Animation;

public class AnimationUtils {
    public static void setDuration(Animation animation, long millis) {
        animation.setDuration(millis);
    }

    public static void setStartOffset(Animation animation, long millis) {
        animation.setStartOffset(millis);
    }
}
