/*
 * Uses a plain FrameLayout as the wrapper's view, stacking its children in the same box.
 */
package lib.app.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ui.base.ListenerCallbacks;

/**
 * Frame layout wrapper.
 */
public class FrameLayoutView extends ListenerCallbacks {

    public FrameLayoutView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new FrameLayout(context);
    }
}
