/*
 * Builds a layout with one text view centred inside a SlideView root. Both public fields stay null
 * until onInit has run.
 */
package fenvarex.skin;

import android.content.Context;

import ui.base.ItemHolder;
import ui.base.LogView;
import ui.base.SlideView;

public class ContainerPage extends ItemHolder {

    public SlideView container;

    public LogView contentView;

    public ContainerPage(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(container = new SlideView(context));

        {
            contentView = new LogView(context);
            container.setWidth(-1);container.setHeight(-1);container.addComponent(contentView);{
                container.setCenterInParent(contentView, true);
            }
        }
    }

}
