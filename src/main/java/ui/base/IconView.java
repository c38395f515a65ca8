/*
 * Wraps an ImageView with setters for the picture, its opacity, scaling and background, and a
 * rounded clip. The corner radius is kept in a field and read by the outline provider that
 * setRounded installs, so the two work as a pair.
 */
package ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Image view wrapper.
 */
public class IconView extends ListenerCallbacks {

    public IconView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new ImageView(context);
    }

    @Override
    public ImageView getView() {
        return (ImageView) view;
    }

    public final void setImageResource(int resId) {
        getView().setImageResource(resId);
    }

    public final void setImageBitmap(Bitmap bitmap) {
        getView().setImageBitmap(bitmap);
    }

    public final void setImagePath(String path) {
        // decodeFile gives null for a missing or undecodable file, which leaves the view without a
        // picture.
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * The picture's opacity, 0 to 255; the view's own alpha stays as it is.
     */
    public final void setAlpha(int alpha) {
        getView().setImageAlpha(alpha);
    }

    /**
     * Posted to the view, so worker threads may call it.
     */
    public final void setBackgroundRes(final int resId) {
        // post runs the change on the UI thread when the view's queue reaches it.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundResource(resId);
            }
        });
    }

    /**
     * ImageView.ScaleType by its ordinal: 0 matrix, 1 fit xy, 2 fit start, 3 fit centre, 4 fit
     * end, 5 centre, 6 centre crop, 7 centre inside.
     */
    public final void setScaleType(int type) {
        // The int indexes the enum's values array; a number outside it throws
        // ArrayIndexOutOfBoundsException.
        getView().setScaleType(ImageView.ScaleType.values()[type]);
    }

    private float radius;

    public final void setRadius(int radius) {
        // Converted by dp() and stored. The outline reads it only when the outline is recomputed,
        // so set the radius before setRounded.
        this.radius = dp(radius);
    }

    /**
     * Clips the view to a rounded rectangle of the radius set.
     */
    public final void setRounded(boolean rounded) {
        view.setClipToOutline(rounded);
        // Passing false restores BACKGROUND, the default provider, which follows the background's
        // shape.
        view.setOutlineProvider(!rounded ? android.view.ViewOutlineProvider.BACKGROUND : new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View v, android.graphics.Outline outline) {
                // Uses the current size each time the outline is computed, so the clip follows
                // later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
    }

    public final void setAdjustViewBounds(boolean adjust) {
        getView().setAdjustViewBounds(adjust);
    }

    public final void startAnimation(Animation animation) {
        view.startAnimation(animation);
    }
}
