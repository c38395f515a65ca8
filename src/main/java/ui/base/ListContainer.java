/*
 * AdapterContainer backed by a ListView. The constructor routes the list's item clicks and long
 * clicks to the inherited dispatch methods, passing the holder stored in each row view's tag with
 * the position. The other methods set scroll bar, fast-scroll and divider appearance on that
 * ListView.
 */
package ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListContainer extends AdapterContainer {
    public ListContainer(Context context) {
        super(context);
        getView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag must be a ListenerCallbacks, the same object BaseItemAdapter reads
                // back when recycling; any other tag makes the cast throw.
                dispatchItemClick((ListenerCallbacks) view.getTag(), position);
            }
        });
        getView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Passing the dispatch result back means the list treats the long click as
                // consumed only when a callback returned true.
                return dispatchItemLongClick((ListenerCallbacks) view.getTag(), position);
            }
        });
    }

    @Override
    public ListView onCreateView(Context context) {
        return new ListView(context);
    }

    @Override
    public ListView getView() {
        return (ListView) view;
    }

    public final void setScrollBarVisible(boolean visible) {
        getView().setVerticalScrollBarEnabled(visible);
    }

    public final void setFastScrollVisible(boolean visible){
        getView().setFastScrollAlwaysVisible(visible);
    }

    public final void setDividerHeightPx(int height){
        getView().setDividerHeight(height);
    }

    public final void setDividerColor(int color){
        // Replaces the divider with a solid ColorDrawable of the given color; its thickness comes
        // from setDividerHeightPx.
        getView().setDivider(new ColorDrawable(color));
    }
}
