/*
 * Makes an alpha fade from one opacity to another, with 0 fully clear and 1 opaque.
 */
package lib.ui.base;

import android.view.animation.AlphaAnimation;

public class AnimationFactory {
    public static AlphaAnimation createAlpha(double from, double to) {
        return new AlphaAnimation((float) from, (float) to);
    }
}
