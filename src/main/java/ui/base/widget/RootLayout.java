/*
 * Builds the screen on a DrawerLayout. Views added as ordinary children are the content, and the
 * view of a holder passed to attachHeader becomes a start-side drawer. The drawers can then be
 * opened without animation, or all closed at once.
 */
package ui.base.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import ui.base.ItemHolder;
import ui.base.ListenerCallbacks;

/**
 * The screen's root: a drawer layout whose added components are the content and whose attached
 * header is the side drawer.
 */
public class RootLayout extends ListenerCallbacks {

    public RootLayout(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new DrawerLayout(context);
    }

    @Override
    public DrawerLayout getView() {
        return (DrawerLayout) view;
    }

    /**
     * Makes the holder's layout the drawer that slides in from the left.
     */
    public final void attachHeader(ItemHolder drawer) {
        View panel = drawer.getLayout().getView();
        // Keeps the panel's own width and sets the height to -1 (match parent); the START gravity
        // is what makes DrawerLayout treat the panel as a drawer. The panel must already have
        // layout params, or reading the width fails.
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(panel.getLayoutParams().width, -1, Gravity.START);
        getView().addView(panel, params);
    }

    /**
     * Opens the drawer on that side at once.
     */
    public final void openDrawer(int gravity) {
        getView().openDrawer(gravity, false);
    }

    public final void closeDrawers() {
        for (int i = 0; i < getView().getChildCount(); i++) {
            View child = getView().getChildAt(i);
            // Content children have NO_GRAVITY; any other gravity marks a drawer, so only drawers
            // are closed, each without animation.
            if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                getView().closeDrawer(child, false);
            }
        }
    }
}
