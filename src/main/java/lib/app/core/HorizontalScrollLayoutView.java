/*
 * Wraps a HorizontalScrollView, whose single content scrolls sideways when it is wider than the
 * view.
 */
package lib.app.core;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import ui.base.ListenerCallbacks;

/**
 * Horizontal scroll view wrapper.
 */
public class HorizontalScrollLayoutView extends ListenerCallbacks {

    public HorizontalScrollLayoutView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new HorizontalScrollView(context);
    }

    @Override
    public HorizontalScrollView getView() {
        return (HorizontalScrollView) view;
    }

    /**
     * With fill on, content narrower than the view is stretched to the view's width.
     */
    public final void setFillViewport(boolean fill) {
        getView().setFillViewport(fill);
    }
}
