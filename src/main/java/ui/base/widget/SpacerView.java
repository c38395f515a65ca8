/*
 * Supplies a plain View with no content of its own, for layouts that need an empty gap between
 * components.
 */
package ui.base.widget;

import android.content.Context;
import android.view.View;

import ui.base.ListenerCallbacks;

/**
 * A blank view that only takes space.
 */
public class SpacerView extends ListenerCallbacks {

    public SpacerView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new View(context);
    }
}
