/*
 * Wraps a ViewPager whose adapter shows the root views of the ItemHolders added to the pages list.
 * The adapter uses each page's view itself as its key object. A page selection is forwarded to the
 * page change listener, which is read at event time.
 */
package ui.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager of pages built as holders; the page change listener hears the new page's index.
 */
public class PagerView extends ListenerCallbacks {
    /**
     * Initialised before the constructor body runs, so the adapter set below can use it;
     * onCreateView, which runs earlier, cannot.
     */
    private final ArrayList<ItemHolder> pages = new ArrayList<>();
    private PageChangeListener pageChangeListener;

    public PagerView(Context context) {
        super(context);
        getView().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each holder must have had setLayout called before its page is shown; otherwise
                // getLayout() is null here.
                View page = pages.get(position).getLayout().getView();
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view on destroy lets the same view be added again when the page
                // comes back into range.
                container.removeView((View) object);
            }
        });
        getView().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.dispatch(position);
                }
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        return new ViewPager(context);
    }

    @Override
    public ViewPager getView() {
        return (ViewPager) view;
    }

    public final void addPage(ItemHolder page) {
        pages.add(page);
        // The adapter must be told the count changed, or the ViewPager throws when it sees a size
        // it was not told about.
        getView().getAdapter().notifyDataSetChanged();
    }

    public final void setCurrentPage(int index, boolean smooth) {
        getView().setCurrentItem(index, smooth);
    }

    public final void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public interface PageChangeListener {
        void dispatch(int index);
    }
}
