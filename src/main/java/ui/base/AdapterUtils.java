/*
 * Tells a BaseAdapter its data changed so attached views re-query it.
 */
package ui.base;

import android.widget.BaseAdapter;

public class AdapterUtils {
    public static void notifyChanged(BaseAdapter adapter) {
        adapter.notifyDataSetChanged();
    }
}
