/*
 * Requires each tab component to show a title and a selected state, which TabHost sets on the tabs
 * its item factory returns.
 */
package ui.indicator.refresh;

import android.content.Context;

import ui.base.ListenerCallbacks;

/**
 * One tab of the tab strip: it shows its title and whether it is selected.
 */
public abstract class TabItem extends ListenerCallbacks {

    public TabItem(Context context) {
        super(context);
    }

    public abstract void setTitle(String title);

    public abstract void setSelected(boolean selected);
}
