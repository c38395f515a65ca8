/*
 * Base for wrappers whose view is a ViewGroup. Subclasses create the group, and the two final
 * methods switch refresh on or off without knowing which kind of group it is.
 */
package ui.base;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Wrapper of a view group that holds one page of content and may refresh it.
 */
public abstract class BaseRefreshView extends ListenerCallbacks {

    public BaseRefreshView(Context context) {
        super(context);
    }

    @Override
    public abstract ViewGroup onCreateView(Context context);

    /**
     * Turns pull-to-refresh on or off where the view is a refresh layout; other views keep the
     * setting as their enabled state.
     */
    public final void setRefreshEnabled(boolean enabled) {
        // Any view implementing the library's RefreshLayout interface takes this branch, whatever
        // its class.
        if (view instanceof RefreshLayout) {
            ((RefreshLayout) view).setEnableRefresh(enabled);
        } else {
            // setEnabled changes only the group itself; its children keep their own state.
            view.setEnabled(enabled);
        }
    }

    /**
     * Makes the view ready for a refresh started in code.
     */
    public final void prepareView() {
        setRefreshEnabled(true);
    }
}
