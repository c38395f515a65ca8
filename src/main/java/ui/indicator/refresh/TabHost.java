/*
 * Builds a horizontally scrolling tab strip. A FrameLayout holds an indicator view at the back and
 * a LinearLayout of tabs at the front. setItemFactory must come before setTitles, which creates a
 * TabItem per title. Each layout pass of the tab row sends the tabs' bounds to the indicator. A
 * tap on a tab turns the attached pager to that page, and each page change marks one tab selected
 * and moves the indicator.
 */
package ui.indicator.refresh;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import ui.base.ListenerCallbacks;
import ui.base.PagerView;

/**
 * Tab strip over a pager: one tab per title, made by the item factory, with the indicator made by
 * the content factory behind them. Tapping a tab turns the pager to its page, and turning the
 * pager selects its tab.
 */
public class TabHost extends ListenerCallbacks {
    /**
     * Sits inside the scroll view and stacks the indicator behind the tab row.
     */
    private final FrameLayout frame;
    private final LinearLayout tabs;
    /**
     * Kept in the same order as the children of tabs, so an index into items is also a page index.
     */
    private final ArrayList<TabItem> items = new ArrayList<>();
    private ItemFactory itemFactory;
    private IndicatorHolder indicator;
    private PagerView pager;

    public TabHost(Context context) {
        super(context);
        frame = new FrameLayout(context);
        tabs = new LinearLayout(context);
        // -2 gives wrap-content width and -1 gives match-parent height, so the row is as wide as
        // its tabs and can scroll.
        frame.addView(tabs, new FrameLayout.LayoutParams(-2, -1));
        getView().addView(frame, new FrameLayout.LayoutParams(-2, -1));
        // Stretches the frame to the scroll view's width when the tabs together are narrower than
        // it.
        getView().setFillViewport(true);
        // Tab positions are only known after layout, so the indicator gets them here: one Rect per
        // tab, in tab order, rebuilt on every layout change.
        tabs.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (indicator != null) {
                    List<Rect> bounds = new ArrayList<>();
                    for (TabItem item : items) {
                        View tab = item.getView();
                        bounds.add(new Rect(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom()));
                    }
                    indicator.getIndicator().onPositionDataProvide(bounds);
                }
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        return new HorizontalScrollView(context);
    }

    @Override
    public HorizontalScrollView getView() {
        return (HorizontalScrollView) view;
    }

    public final void setItemFactory(ItemFactory factory) {
        itemFactory = factory;
    }

    public final void setContentFactory(ContentFactory factory) {
        if (indicator != null) {
            // Takes the previous indicator view out, so each call leaves exactly one indicator in
            // the frame.
            frame.removeView((View) indicator.getIndicator());
        }
        // The indicator the factory returns must also be a View, because it is cast to one and
        // added to the frame.
        indicator = factory.dispatch();
        // Index 0 puts the indicator under the tab row, and -1, -1 makes it fill the frame.
        frame.addView((View) indicator.getIndicator(), 0, new FrameLayout.LayoutParams(-1, -1));
    }

    public final void setDividerColor(int color) {
        tabs.setDividerDrawable(new ColorDrawable(color));
        // Draws the divider only between tabs, not before the first or after the last.
        tabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public final void setMinHeight(int height) {
        view.setMinimumHeight(dp(height));
    }

    public final void setPager(final PagerView pager) {
        this.pager = pager;
        // Every call adds another listener to the pager; each later page change calls select with
        // the new page index.
        pager.getView().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Makes one tab per title, replacing the tabs there were.
     */
    public final void setTitles(ArrayList<String> titles) {
        // Both the views and the list are emptied, so indices start again at 0 and match the new
        // titles.
        tabs.removeAllViews();
        items.clear();
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the loop index, so each tab's click listener keeps its own page
            // number.
            final int index = i;
            TabItem item = itemFactory.dispatch(i, titles.get(i));
            item.setTitle(titles.get(i));
            item.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.setCurrentPage(index, true);
                    }
                }
            });
            items.add(item);
            tabs.addView(item.getView(), new LinearLayout.LayoutParams(-2, -1));
        }
        // Marks the tab for the pager's current page, or tab 0 if there is no pager yet. For
        // example, with three titles and the pager on page 2, only the third tab is selected.
        select(pager == null ? 0 : pager.getView().getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < items.size(); i++) {
            // Exactly one tab is selected when the position is in range; if it is out of range,
            // every tab ends up unselected.
            items.get(i).setSelected(i == position);
        }
        if (indicator != null) {
            indicator.getIndicator().onPageSelected(position);
        }
    }

    public interface ItemFactory {
        TabItem dispatch(int index, String title);
    }

    public interface ContentFactory {
        IndicatorHolder dispatch();
    }
}
