/*
 * Builds a header with a title, a path line and a row of three buttons, laid out in one SlideView
 * by relative rules that refer to sibling ids. The ids form a chain. The title (1) is at the top,
 * the path (2) is below 1, and the primary button (11) is below 2 at the right. Buttons 12 and 13
 * are bottom-aligned to 11, so the whole button row follows the primary button.
 */
package fenvarex.skin;

import android.content.Context;

import ui.base.ActionView;
import ui.base.ItemHolder;
import ui.base.LogView;
import ui.base.SlideView;

public class PathBarLayout extends ItemHolder { 
    public SlideView rootLayout;
    public LogView titleLabel;
    public LogView pathField;
    public ActionView primaryButton;
    public ActionView secondaryButton;
    public ActionView tertiaryButton;

    public PathBarLayout(Context context){
        super(context);
    }

    @Override
    public void onInit(){
        setLayout(rootLayout = new SlideView(context));
        titleLabel = new LogView(context);
        pathField = new LogView(context);
        primaryButton = new ActionView(context);
        secondaryButton = new ActionView(context);
        tertiaryButton = new ActionView(context);

        rootLayout.addComponent(titleLabel);
        rootLayout.setAlignParentTop(titleLabel, true);
        // The title is pinned only to the top. Left-edge pinning is explicitly turned off.
        rootLayout.setAlignParentLeft(titleLabel, false);
        titleLabel.setId(1);
        titleLabel.setTextSize(20);
        titleLabel.setLineHeight(30);
        rootLayout.addComponent(pathField);
        pathField.setId(2);
        // pathField is placed below id 1, the title, and indented by the start margin of 50.
        rootLayout.setBelow(pathField, 1);
        rootLayout.setMarginStart(pathField, 50);
        rootLayout.setMarginTop(pathField, 50);
        rootLayout.addComponent(primaryButton);
        primaryButton.setId(11);
        // primaryButton is placed below id 2, pathField, which makes it the anchor of the button
        // row.
        rootLayout.setBelow(primaryButton, 2);
        rootLayout.setAlignParentRight(primaryButton, true);
        rootLayout.setMarginTop(primaryButton, 30);
        rootLayout.setMarginEnd(primaryButton, 30);
        rootLayout.setMarginBottom(primaryButton, 30);
        primaryButton.setBackgroundColor(-16737793);
        primaryButton.setTextColor(16777215);
        rootLayout.addComponent(secondaryButton);
        secondaryButton.setId(12);
        // secondaryButton sits left of id 11 and bottom-aligned to it, so it lands beside
        // primaryButton in the same row.
        rootLayout.setToLeftOf(secondaryButton, 11);
        rootLayout.setAlignBottom(secondaryButton, 11);
        secondaryButton.setBackgroundColor(-16737793);
        secondaryButton.setTextColor(16777215);
        rootLayout.addComponent(tertiaryButton);
        tertiaryButton.setId(13);
        // tertiaryButton is also bottom-aligned to id 11 but is pinned to the left edge, so it
        // ends the row on the opposite side.
        rootLayout.setAlignParentLeft(tertiaryButton, true);
        rootLayout.setAlignBottom(tertiaryButton, 11);
        rootLayout.setMarginStart(tertiaryButton, 30);
        tertiaryButton.setBackgroundColor(-16737793);
        tertiaryButton.setTextColor(16777215);
    }

}
