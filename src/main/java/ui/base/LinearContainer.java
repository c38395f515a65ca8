package ui.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Linear layout wrapper; horizontal until setVertical(true).
 */
public class LinearContainer extends ListenerCallbacks {

    public LinearContainer(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new LinearLayout(context);
    }

    @Override
    public LinearLayout getView() {
        return (LinearLayout) view;
    }

    public final void setVertical(boolean vertical) {
        getView().setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public final void setGravity(int gravity) {
        getView().setGravity(gravity);
    }
}
