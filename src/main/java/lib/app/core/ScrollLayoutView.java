/*
 * Wraps a vertical ScrollView, with getView returning the typed view so the setters can reach
 * ScrollView methods.
 */
package lib.app.core;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import ui.base.ListenerCallbacks;

/**
 * Vertical scroll view wrapper.
 */
public class ScrollLayoutView extends ListenerCallbacks {

    public ScrollLayoutView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new ScrollView(context);
    }

    @Override
    public ScrollView getView() {
        return (ScrollView) view;
    }

    public final void setFillViewport(boolean fill) {
        // With fill on, content shorter than the view is stretched to its height.
        getView().setFillViewport(fill);
    }

    public final void setClipChildren(boolean clip) {
        // With clipping off, children are not clipped to their own bounds when drawn.
        getView().setClipChildren(clip);
    }
}
