/*
 * Grid container that owns a PagedAdapter, installs it on itself, and sends every cell request
 * from the adapter's factory to a caller-set GridItemDispatcher. setItemCount controls how many
 * cells the adapter reports, and each cell's ItemHolder is whatever the dispatcher returns for
 * that position.
 */
package ui.base;

import android.content.Context;

public class PagedGridContainer extends BaseGridContainer {
    private PagedAdapter adapter;

    public PagedGridContainer(Context context) {
        super(context);
        // The adapter must exist before bindAdapter runs, since bindAdapter installs it and
        // attaches its factory.
        adapter = new PagedAdapter();
        bindAdapter();
    }

    /**
     * Goes through dispatchItem rather than holding the dispatcher, so a dispatcher set or
     * replaced after construction is still used.
     */
    private ItemHolder forwardItem(int position, ItemHolder holder) {
        return dispatchItem(position, holder);
    }

    private final void bindAdapter() {
        // count starts at 0, so setting the adapter before its factory requests no cells.
        setAdapter(adapter);
        adapter.setHolderFactory(new PagedAdapter.HolderFactory() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder holder) {
                return forwardItem(position, holder);
            }
        });
    }

    /**
     * Sets the item count, not a page index: setItemCount(12) gives 12 cells.
     */
    public final void setItemCount(int count){
        adapter.setItemCount(count);
    }

    /**
     * Read on every cell request, so replacing it affects only cells built afterwards.
     */
    private GridItemDispatcher itemDispatcher;
    public interface GridItemDispatcher {
        ItemHolder dispatch(int position, ItemHolder holder);
    }
    public final void setItemDispatcher(GridItemDispatcher callback){
        this.itemDispatcher = callback;
    }
    /**
     * Returns null when no dispatcher has been set.
     */
    public final ItemHolder dispatchItem(int position, ItemHolder itemHolder){
        ItemHolder returned = null;
        if (itemDispatcher != null)
            returned = itemDispatcher.dispatch(position, itemHolder);
        return returned;
    }
}
