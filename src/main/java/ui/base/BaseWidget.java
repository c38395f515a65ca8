/*
 * Holds a Context for subclasses that need one but own no view.
 */
package ui.base;

import android.content.Context;

/**
 * Base of the holders that configure a library object rather than wrap a view of their own.
 */
public class BaseWidget {
    protected Context context;

    public BaseWidget(Context context) {
        this.context = context;
    }
}
