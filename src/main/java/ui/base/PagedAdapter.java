/*
 * Adapter whose item count is set directly and whose row holders come from a pluggable
 * HolderFactory. createHolder asks the factory for an ItemHolder, passing null for a new row or
 * the ItemHolder stored under view tag -101 for a recycled one, and returns that holder's layout
 * as the row. Only new holders get init, so per-row setup that must happen once belongs there.
 */
package ui.base;

public class PagedAdapter extends BaseItemAdapter {
    private int count;

    public final void setItemCount(int value) {
        this.count = value;
        // Notifies observers at once, so the attached view re-queries getCount and redraws with
        // the new count.
        AdapterUtils.notifyChanged(this);
    }

    @Override
    public int itemCount() {
        return count;
    }

    @Override
    public Object itemAt(int i) {
        return null;
    }

    @Override
    public long itemIdAt(int i) {
        return i;
    }

    @Override
    public ListenerCallbacks createHolder(int i, ListenerCallbacks holder) {
        if (holder == null) {
            ItemHolder current = createItemHolder(i, null);
            // Runs only for a holder just created; recycled holders skip it.
            current.init();
            return current.getLayout();
        } else {
            // 复用时从视图标签(-101)取回原有条目
            ItemHolder current = createItemHolder(i, (ItemHolder) holder.getView().getTag(-101));
            return current.getLayout();
        }
    }

    public interface HolderFactory {
        ItemHolder dispatch(int position, ItemHolder holder);
    }

    private HolderFactory holderFactory;

    public final void setHolderFactory(HolderFactory callback) {
        this.holderFactory = callback;
    }

    /**
     * Returns null when no factory has been set.
     */
    public final ItemHolder createItemHolder(int itemPosition, ItemHolder holder){
        ItemHolder returned = null;
        if (holderFactory != null)
            returned = holderFactory.dispatch(itemPosition, holder);
        return returned;
    }
}
