/*
 * Shows the items as an AlertDialog list on the activity held by SkinHelper, with an optional
 * title. The setters only store values, and each show() creates a new dialog from them.
 * SkinHelper.init must have been called first.
 */
package ui.indicator.refresh;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A list of items in a dialog over the activity in front. The dialog closes on a choice unless the
 * callback returns true.
 */
public class ListDialog {
    private String title;
    private String[] items = new String[0];
    private ItemSelectCallback itemSelectCallback;
    /**
     * Replaced on every show(); the click listener dismisses whichever dialog was created last.
     */
    private AlertDialog dialog;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setItems(String[] items) {
        this.items = items;
    }

    public final void setItemSelectCallback(ItemSelectCallback callback) {
        itemSelectCallback = callback;
    }

    public final void show() {
        dialog = new AlertDialog.Builder(SkinHelper.getActivity())
                .setTitle(title)
                .setItems(items, null)
                .create();
        // After create() the dialog's list view exists, so its item-click listener can be replaced
        // here, before show().
        dialog.getListView().setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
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
