/*
 * Shows string items in a GridView inside an AlertDialog, built on the activity that SkinHelper
 * holds. Set items, columns and callback before show(); each show() builds a new grid and dialog
 * from the values at that moment. SkinHelper.init must have been called, because the activity is
 * the dialog's context.
 */
package ui.indicator.refresh;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Items in a grid inside a dialog over the activity in front. The dialog closes on a choice unless
 * the callback returns true.
 */
public class GridDialog {
    private String[] items = new String[0];
    private int columns = 1;
    private ItemSelectCallback itemSelectCallback;

    public final void setItems(String[] items) {
        this.items = items;
    }

    public final void setColumns(int columns) {
        this.columns = columns;
    }

    public final void setItemSelectCallback(ItemSelectCallback callback) {
        itemSelectCallback = callback;
    }

    public final void show() {
        GridView grid = new GridView(SkinHelper.getActivity());
        // Clamps the column count, so 0 or a negative count gives a single column.
        grid.setNumColumns(Math.max(columns, 1));
        grid.setAdapter(new ArrayAdapter<>(SkinHelper.getActivity(), android.R.layout.simple_list_item_1, items));
        // The dialog is final so the click listener below can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(SkinHelper.getActivity()).setView(grid).create();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a callback, keepOpen is false and every tap closes the dialog; the
                // callback gets the tapped index and the string at that index.
                boolean keepOpen = itemSelectCallback != null && itemSelectCallback.dispatch(position, items[position]);
                if (!keepOpen) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public interface ItemSelectCallback {
        boolean dispatch(int index, String item);
    }
}
