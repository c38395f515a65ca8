/*
 * Base for containers whose view is an AdapterView. Subclasses create and return the view, and
 * setAdapter installs an adapter on it. Item click and long-click callbacks are kept here and
 * reached only through the dispatch methods, which subclasses call from their own view listeners
 * with the row's holder and position. Either callback may be set, replaced or left null at any
 * time.
 */
package ui.base;

import android.content.Context;
import android.widget.Adapter;
import android.widget.AdapterView;

public abstract class AdapterContainer extends ListenerCallbacks {
    public AdapterContainer(Context context){
        super(context);
    }

    /**
     * Narrowed to AdapterView so setAdapter can call setAdapter on the result.
     */
    @Override
    abstract public AdapterView onCreateView(Context context);
    @Override
    abstract public AdapterView getView();

    public final void setAdapter(Adapter adapter){
        getView().setAdapter(adapter);
    }

    /**
     * Read at each click, so a callback set after the listeners are wired is still used.
     */
    private ItemClickCallback itemClickCallback;
    public interface ItemClickCallback {
        void dispatch(ListenerCallbacks holder, int position);
    }
    public final void setItemClickCallback(ItemClickCallback callback){
        this.itemClickCallback = callback;
    }
    /**
     * A click with no registered callback is silently ignored.
     */
    public final void dispatchItemClick(ListenerCallbacks view, int position){
        if (itemClickCallback != null)
            itemClickCallback.dispatch(view, position);
    }

    private ItemLongClickCallback itemLongClickCallback;
    public interface ItemLongClickCallback {
        boolean dispatch(ListenerCallbacks holder, int position);
    }
    public final void setItemLongClickCallback(ItemLongClickCallback callback){
        this.itemLongClickCallback = callback;
    }
    /**
     * With no callback the result stays false, so the long click is reported as not consumed and
     * the view may treat it as a normal press.
     */
    public final boolean dispatchItemLongClick(ListenerCallbacks view, int position){
        boolean consumed = false;
        if (itemLongClickCallback != null)
            consumed =  itemLongClickCallback.dispatch(view, position);
        return consumed;
    }
}
