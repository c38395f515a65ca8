/*
 * Wraps a Button and edits its background in place. shape turns the background into a
 * GradientDrawable once, and the corner and border setters then draw on that same drawable;
 * setRippleEnabled wraps the current background in a ripple or takes it back out. The view field
 * and dp are inherited from LogView.
 */
package ui.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.Button;

/**
 * Button wrapper.
 */
public class ActionView extends LogView {

    public ActionView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new Button(context);
    }

    @Override
    public Button getView() {
        return (Button) view;
    }

    private GradientDrawable shape() {
        // Any other background, such as an image or a ripple, is replaced; only a plain color
        // carries over into the new shape.
        if (!(view.getBackground() instanceof GradientDrawable)) {
            GradientDrawable drawable = new GradientDrawable();
            if (view.getBackground() instanceof ColorDrawable) {
                drawable.setColor(((ColorDrawable) view.getBackground()).getColor());
            }
            view.setBackground(drawable);
        }
        return (GradientDrawable) view.getBackground();
    }

    public final void setCornerRadius(int radius) {
        shape().setCornerRadius(dp(radius));
    }

    public final void setBorderWidth(int width) {
        // The border takes the text color at the moment of the call; a later text color change
        // leaves it as it was.
        shape().setStroke(dp(width), getView().getCurrentTextColor());
    }

    public final void setBackgroundRes(int resId) {
        // Replaces the whole background, so earlier corner and border settings are gone and the
        // next such setter works on whatever this resource provides.
        view.setBackgroundResource(resId);
    }

    /**
     * Lets the text shrink to fit the button.
     */
    public final void setAutoSize(boolean autoSize) {
        getView().setAutoSizeTextTypeWithDefaults(autoSize ? Button.AUTO_SIZE_TEXT_TYPE_UNIFORM : Button.AUTO_SIZE_TEXT_TYPE_NONE);
    }

    /**
     * The pressed ripple over the current background.
     */
    public final void setRippleEnabled(boolean enabled) {
        if (enabled && !(view.getBackground() instanceof RippleDrawable)) {
            // The current background becomes the ripple's content, with a translucent black ripple
            // and no mask, so the ripple is clipped to that content; with no background at all it
            // is unbounded.
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33000000), view.getBackground(), null));
        } else if (!enabled && view.getBackground() instanceof RippleDrawable) {
            // Layer 0 holds the background that was wrapped, so turning the ripple off restores
            // it.
            view.setBackground(((RippleDrawable) view.getBackground()).getDrawable(0));
        }
    }

    /**
     * The icon goes before the text.
     */
    public final void setIcon(int resId) {
        // Only the left side gets the icon, the other sides are cleared, and 0 removes it.
        getView().setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
