/*
 * Puts a GridView under the AdapterContainer wrapper and exposes its column count.
 */
package ui.base;

import android.content.Context;
import android.widget.GridView;

/**
 * Grid view wrapper, the grid twin of ListContainer.
 */
public class BaseGridContainer extends AdapterContainer {

    public BaseGridContainer(Context context) {
        super(context);
    }

    @Override
    public GridView onCreateView(Context context) {
        return new GridView(context);
    }

    @Override
    public GridView getView() {
        return (GridView) view;
    }

    /**
     * GridView.AUTO_FIT lets the grid derive the count from the column width.
     */
    public final void setNumColumns(int columns) {
        getView().setNumColumns(columns);
    }
}
