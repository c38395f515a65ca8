/*
 * Base class for code-built UI pieces that do their setup in onInit. The constructor runs init
 * once. setLayout ties the holder to its root wrapper's view, so the holder can be found again
 * from that view.
 */
package ui.base;

import android.content.Context;

/**
 * Base of the forms, rows and dialog contents built in code. The constructor runs onInit once, so
 * the fields can be used right after new; init() is idempotent.
 */
public abstract class ItemHolder {
    protected Context context;
    private ListenerCallbacks layout;
    private boolean initialized;

    public ItemHolder(Context context) {
        this.context = context;
        init();
    }

    public void onInit() {
    }

    public final void init() {
        if (!initialized) {
            initialized = true;
            // onInit runs inside the superclass constructor, before a subclass's field
            // initializers. A subclass field that has an initializer will overwrite whatever
            // onInit assigned to it.
            onInit();
        }
    }

    /**
     * Keeps the root and tags its view with this holder under key -101, where the list adapters
     * look for it on reuse.
     */
    public final void setLayout(ListenerCallbacks root) {
        layout = root;
        root.getView().setTag(-101, this);
    }

    public final ListenerCallbacks getLayout() {
        return layout;
    }
}
