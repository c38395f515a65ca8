/*
 * Wraps a GridLayout whose children fill each row in turn and wrap after the set number of
 * columns.
 */
package ui.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import ui.base.ListenerCallbacks;

/**
 * A grid of buttons, filled row by row.
 */
public class ChoiceView extends ListenerCallbacks {

    public ChoiceView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new GridLayout(context);
    }

    @Override
    public GridLayout getView() {
        return (GridLayout) view;
    }

    public final void setColumns(int columns) {
        // This count decides where children wrap to the next row.
        getView().setColumnCount(columns);
    }
}
