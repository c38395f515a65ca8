/*
 * Builds a frame holding a SlideView with two stacked parts: a horizontal scroll view with a paged
 * grid, and below it a vertical scroll view with a paged list. The lower part is placed through id
 * 1 on the horizontal scroll view, so that id and the setBelow rule must change together. Only the
 * root gets explicit sizes; the inner views keep their defaults.
 */
package fenvarex.skin;

import android.content.Context;

import ui.base.ItemHolder;
import ui.base.PagedGridContainer;
import ui.base.PagedListContainer;
import lib.app.core.FrameLayoutView;
import ui.base.SlideView;
import lib.app.core.ScrollLayoutView;
import lib.app.core.HorizontalScrollLayoutView;

public class ThemeItemPanel extends ItemHolder {

    public FrameLayoutView rootLayout;

    public SlideView bodyLayout;

    public HorizontalScrollLayoutView rowLayout;

    public PagedGridContainer iconGrid;

    public ScrollLayoutView footerLayout;

    public PagedListContainer labelList;

    public ThemeItemPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(rootLayout = new FrameLayoutView(context));
        bodyLayout = new SlideView(context);
        rowLayout = new HorizontalScrollLayoutView(context);
        iconGrid = new PagedGridContainer(context);
        footerLayout = new ScrollLayoutView(context);
        labelList = new PagedListContainer(context);

        {
            rootLayout.setWidth(-1);rootLayout.setHeight(-1);{
                rootLayout.addComponent(bodyLayout);{
                    bodyLayout.addComponent(rowLayout);{
                        rowLayout.setId(1);
                        rowLayout.addComponent(iconGrid);
                    }
                    bodyLayout.addComponent(footerLayout);{
                        bodyLayout.setBelow(footerLayout, 1);footerLayout.addComponent(labelList);
                    }
                }
            }
        }

    }

}
