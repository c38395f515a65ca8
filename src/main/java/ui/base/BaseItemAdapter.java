/*
 * Adapter that routes every list query to overridable hooks; by default it reports zero items,
 * null items and ids equal to the position.
 */
package ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class BaseItemAdapter extends BaseAdapter {
    public int itemCount(){
        return 0;
    }

    public Object itemAt(int position){
        return null;
    }

    public long itemIdAt(int position){
        return position;
    }

    public ListenerCallbacks createHolder(int position, ListenerCallbacks holder){
        return null;
    }

    @Override
    public int getCount(){
        return itemCount();
    }

    @Override
    public Object getItem(int position){
        return itemAt(position);
    }

    @Override
    public long getItemId(int position){
        return itemIdAt(position);
    }

    /**
     * Asks createHolder for the row holder and returns its view, so the row a subclass builds
     * comes entirely from createHolder.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A null view means a fresh row, so no holder is passed; a recycled view hands back the
        // holder stored as its tag, which must be a ListenerCallbacks or the cast throws.
        if (v == null){
            ListenerCallbacks holder = createHolder(position, null);
            return holder.getView();
        }else{
            ListenerCallbacks holder = createHolder(position, (ListenerCallbacks) v.getTag());
            return holder.getView();
        }
    }
}
