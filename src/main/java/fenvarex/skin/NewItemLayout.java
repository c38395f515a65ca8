/*
 * Builds a dialog for creating a new item, stacked vertically in rootLayout: a title, a name
 * field, a row of two type options, and a row with cancel and confirm buttons. onInit creates all
 * views before configuring any of them, and each view is kept in a public field.
 */
package fenvarex.skin;

import android.content.Context;

import ui.base.ActionView;
import ui.base.BackView;
import ui.base.DialogView;
import ui.base.ItemHolder;
import ui.base.LogView;
import ui.base.SlideView;
import ui.base.LinearContainer;

/**
 * Only onInit assigns these fields, so each one is null until it has run.
 */
public class NewItemLayout extends ItemHolder { 
    public LinearContainer rootLayout;
    public LogView titleLabel;
    public DialogView nameInput;
    public SlideView typeRow;
    public BackView textTypeCheck;
    public BackView folderTypeCheck;
    public SlideView buttonRow;
    public ActionView cancelButton;
    public ActionView confirmButton;

    public NewItemLayout(Context context){
        super(context);
    }

    @Override
    public void onInit(){
        setLayout(rootLayout = new LinearContainer(context));
        titleLabel = new LogView(context);
        nameInput = new DialogView(context);
        typeRow = new SlideView(context);
        textTypeCheck = new BackView(context);
        folderTypeCheck = new BackView(context);
        buttonRow = new SlideView(context);
        cancelButton = new ActionView(context);
        confirmButton = new ActionView(context);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setFillWidth(true);
        rootLayout.setVertical(true);
        rootLayout.addComponent(titleLabel);
        titleLabel.setText("新建：");
        rootLayout.setMarginEnd(titleLabel, 15);
        rootLayout.setMarginStart(titleLabel, 15);
        rootLayout.setMarginTop(titleLabel, 15);
        rootLayout.addComponent(nameInput);
        rootLayout.setMarginBottom(nameInput, 10);
        // nameInput gets width -1, the same value rootLayout uses for its width and height.
        nameInput.setWidth(-1);
        nameInput.setHint("输入名称…");
        rootLayout.addComponent(typeRow);
        // The two type options share one row, with textTypeCheck pinned left and folderTypeCheck
        // pinned right. They are two separate views, and nothing in this layout makes choosing one
        // clear the other.
        typeRow.addComponent(textTypeCheck);
        typeRow.setAlignParentLeft(textTypeCheck, true);
        typeRow.setMarginTop(textTypeCheck, 20);
        typeRow.setMarginStart(textTypeCheck, 15);
        typeRow.setMarginEnd(textTypeCheck, 5);
        typeRow.setMarginBottom(textTypeCheck, 15);
        textTypeCheck.setText("新建文本");
        typeRow.addComponent(folderTypeCheck);
        typeRow.setAlignParentRight(folderTypeCheck, true);
        typeRow.setMarginTop(folderTypeCheck, 5);
        typeRow.setMarginEnd(folderTypeCheck, 20);
        typeRow.setMarginStart(folderTypeCheck, 15);
        typeRow.setMarginBottom(folderTypeCheck, 15);
        folderTypeCheck.setText("新建文件夹");
        rootLayout.addComponent(buttonRow);
        buttonRow.addComponent(cancelButton);
        cancelButton.setText("取消");
        cancelButton.setTextColor(16777215);
        cancelButton.setBackgroundColor(-16737793);
        // cancelButton takes id 1. The setToLeftOf call with id 2 then places it left of
        // confirmButton, which receives id 2 below, so the two ids must stay in step.
        cancelButton.setId(1);
        buttonRow.setToLeftOf(cancelButton, 2);
        buttonRow.setMarginTop(cancelButton, 10);
        buttonRow.setMarginStart(cancelButton, 15);
        buttonRow.setMarginEnd(cancelButton, 15);
        buttonRow.setMarginBottom(cancelButton, 15);
        cancelButton.setTextSize(17);
        buttonRow.addComponent(confirmButton);
        confirmButton.setText("确定");
        confirmButton.setTextColor(16777215);
        confirmButton.setBackgroundColor(-16737793);
        confirmButton.setId(2);
        // confirmButton is pinned to the right edge, so cancelButton is positioned against it
        // rather than against the left edge.
        buttonRow.setAlignParentRight(confirmButton, true);
        buttonRow.setMarginTop(confirmButton, 15);
        buttonRow.setMarginEnd(confirmButton, 20);
        buttonRow.setMarginStart(confirmButton, 15);
        buttonRow.setMarginBottom(confirmButton, 15);
        confirmButton.setTextSize(17);
    }

}
