/*
 * Builds one header entry as a small view tree: a full-width container holding a single 32-high
 * row, with a 20×30 icon pinned to the row's top-start corner and a text label placed after it.
 * The views are created in onInit and kept in public fields, and no text or image is assigned
 * here.
 */
package fenvarex.skin;

import android.content.Context;

import ui.base.IconView;
import ui.base.ItemHolder;
import ui.base.LinearContainer;
import ui.base.LogView;
import ui.base.SlideView;

public class HeaderItemView extends ItemHolder {
    public LinearContainer rootLayout;
    public SlideView row;
    public IconView iconView;
    public LogView textLabel;
    public HeaderItemView(Context context) {
        super(context);
    }
    @Override
    public void onInit() {
        setLayout(rootLayout = new LinearContainer(context));
        row = new SlideView(context);
        iconView = new IconView(context);
        textLabel = new LogView(context);
        // -1 and -2 are the numbers Android uses for MATCH_PARENT and WRAP_CONTENT, so the root
        // spans the width and sizes itself to its one child row.
        rootLayout.setWidth(-1);
        rootLayout.setHeight(-2);
        rootLayout.addComponent(row);
        row.setWidth(-1);
        row.setHeight(32);
        row.addComponent(iconView);
        iconView.setWidth(20);
        iconView.setHeight(30);
        row.setAlignParentTop(iconView,true);
        row.setAlignParentStart(iconView,true);
        row.setMarginStart(iconView,1);
        // The label's setToRightOf call below passes 1, so the label is placed beside this icon
        // and the two numbers must stay in step.
        iconView.setId(1);
        row.addComponent(textLabel);
        textLabel.setId(2);
        row.setAlignParentTop(textLabel,true);
        row.setToRightOf(textLabel,1);
        row.setMarginStart(textLabel,1);
    }
}
