package ui.base;

import android.content.Context;

public class PagedListContainer extends ListContainer {
    private PagedAdapter adapter;

    public PagedListContainer(Context context) {
        super(context);
        adapter = new PagedAdapter();
        bindAdapter();
    }

    private ItemHolder forwardItem(int position, ItemHolder holder) {
        return dispatchItem(position, holder);
    }

    private final void bindAdapter() {
        // The adapter is set before the factory; count starts at 0, so no rows are requested in
        // between.
        setAdapter(adapter);
        adapter.setHolderFactory(new PagedAdapter.HolderFactory() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder holder) {
                return forwardItem(position, holder);
            }
        });
    }

    /**
     * count is the row count: setItemCount(20) shows 20 rows and refreshes the list.
     */
    public final void setItemCount(int count){
        adapter.setItemCount(count);
    }

    private ItemDispatcher itemDispatcher;
    public interface ItemDispatcher {
        ItemHolder dispatch(int position, ItemHolder holder);
    }
    public final void setItemDispatcher(ItemDispatcher callback){
        this.itemDispatcher = callback;
    }
    /**
     * Must return a non-null holder; PagedAdapter.createHolder dereferences the result.
     */
    public final ItemHolder dispatchItem(int position, ItemHolder itemHolder){
        ItemHolder returned = null;
        if (itemDispatcher != null)
            returned = itemDispatcher.dispatch(position, itemHolder);
        return returned;
    }
}
