package ui.base;

import android.content.Context;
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

    public final void setImageWidth(int width) {
        setWidth(width);
    }

    public final void setImageHeight(int height) {
        setHeight(height);
    }

    public final void setAdjustViewBounds(boolean adjust) {
        getView().setAdjustViewBounds(adjust);
    }

    public final void startAnimation(Animation animation) {
        view.startAnimation(animation);
    }
}
