package ui.base.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import ui.base.ItemHolder;
import ui.base.ListenerCallbacks;

/**
 * The screen's root: a drawer layout whose first child is the content and whose attached header
 * is the side drawer.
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
}
