/*
 * Builds a file-action panel as a tree of ui.base views and keeps every view in a public field, so
 * other code can set text and attach handlers. onInit first creates every view, then configures
 * them from the top down. The header holds a title, an error line and a progress bar, and the body
 * holds the item and action sections. Below them are four SlideView groups of paired buttons. The
 * extract and compress groups each also carry a row with a copy or move button and a two-column
 * overwrite/coexist choice. Positions inside each row are expressed through numeric ids, so an id
 * and every call that refers to it must change together.
 */
package fenvarex.skin;

import android.content.Context;

import ui.base.ActionView;
import ui.base.widget.ChoiceView;
import ui.base.DialogView;
import ui.base.ItemHolder;
import ui.base.LogView;
import ui.base.SlideView;
import ui.base.IconView;
import ui.base.LinearContainer;

/**
 * Only onInit assigns these fields, so each one is null until onInit has run.
 */
public class FileActionLayout extends ItemHolder { 
    public LinearContainer rootLayout;
    public LinearContainer headerRow;
    public LogView titleLabel;
    public LogView errorLabel;
    public ProgressBarView progressBar;
    public LinearContainer bodyColumn;
    public LinearContainer itemRow;
    public LogView itemLabel;
    public IconView itemIcon;
    public DialogView itemHint;
    public LinearContainer actionRow;
    public LogView actionLabel;
    public SlideView optionRow;
    public DialogView optionInput;
    public ActionView optionToggle;
    public SlideView extractGroup;
    public ActionView extractToSourceButton;
    public LinearContainer extractSpacer;
    public ActionView copyToOppositeButton;
    public LinearContainer copyRow;
    public ActionView copyButton;
    public ChoiceView overwriteRow;
    public ActionView overwriteButton;
    public ActionView coexistButton;
    public SlideView compressGroup;
    public ActionView compressToSourceButton;
    public ActionView moveToOppositeButton;
    public LinearContainer moveRow;
    public ActionView moveButton;
    public ChoiceView moveOverwriteRow;
    public ActionView moveOverwriteButton;
    public ActionView moveCoexistButton;
    public SlideView deleteGroup;
    public ActionView deleteFileButton;
    public ActionView renameButton;
    public SlideView shareGroup;
    public ActionView shareButton;
    public ActionView openButton;

    /**
     * Hands the context to ItemHolder. onInit later reads the inherited context field when it
     * creates each view.
     */
    public FileActionLayout(Context context){
        super(context);
    }

    @Override
    public void onInit(){
        // The root container is assigned and passed to setLayout in one step, so the holder's
        // layout and rootLayout are the same object. Every view is created before any is
        // configured or attached, so the configuration below can refer to any field, whatever its
        // place in the tree.
        setLayout(rootLayout = new LinearContainer(context));
        headerRow = new LinearContainer(context);
        titleLabel = new LogView(context);
        errorLabel = new LogView(context);
        progressBar = new ProgressBarView(context);
        bodyColumn = new LinearContainer(context);
        itemRow = new LinearContainer(context);
        itemLabel = new LogView(context);
        itemIcon = new IconView(context);
        itemHint = new DialogView(context);
        actionRow = new LinearContainer(context);
        actionLabel = new LogView(context);
        optionRow = new SlideView(context);
        optionInput = new DialogView(context);
        optionToggle = new ActionView(context);
        extractGroup = new SlideView(context);
        extractToSourceButton = new ActionView(context);
        extractSpacer = new LinearContainer(context);
        copyToOppositeButton = new ActionView(context);
        copyRow = new LinearContainer(context);
        copyButton = new ActionView(context);
        overwriteRow = new ChoiceView(context);
        overwriteButton = new ActionView(context);
        coexistButton = new ActionView(context);
        compressGroup = new SlideView(context);
        compressToSourceButton = new ActionView(context);
        moveToOppositeButton = new ActionView(context);
        moveRow = new LinearContainer(context);
        moveButton = new ActionView(context);
        moveOverwriteRow = new ChoiceView(context);
        moveOverwriteButton = new ActionView(context);
        moveCoexistButton = new ActionView(context);
        deleteGroup = new SlideView(context);
        deleteFileButton = new ActionView(context);
        renameButton = new ActionView(context);
        shareGroup = new SlideView(context);
        shareButton = new ActionView(context);
        openButton = new ActionView(context);

        // From here on, each child is added to its parent before the parent calls any per-child
        // setter for it (margin, alignment or relative placement), and new children should follow
        // the same order.
        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setId(0);
        rootLayout.setFillWidth(true);
        rootLayout.setVertical(true);
        // The root stacks headerRow, bodyColumn and then the four button groups in the order they
        // are added.
        rootLayout.addComponent(headerRow);
        headerRow.setFillWidth(true);
        headerRow.setVertical(true);
        headerRow.addComponent(titleLabel);
        titleLabel.setTextSize(18);
        headerRow.setMarginBottom(titleLabel, 12);
        headerRow.addComponent(errorLabel);
        errorLabel.setTextSize(18);
        headerRow.setMarginBottom(errorLabel, 12);
        // errorLabel sits directly under the title with the same text size and bottom margin. Only
        // its background colour sets it apart.
        errorLabel.setBackgroundColor(-4849664);
        headerRow.addComponent(progressBar);
        progressBar.setHeight(16);
        rootLayout.addComponent(bodyColumn);
        bodyColumn.setFillWidth(true);
        bodyColumn.setVertical(true);
        bodyColumn.addComponent(itemRow);
        itemRow.setFillWidth(true);
        itemRow.setVertical(true);
        itemRow.addComponent(itemLabel);
        itemLabel.setTextSize(12);
        itemRow.addComponent(itemIcon);
        // itemRow stacks label, icon and hint vertically in this order.
        itemRow.addComponent(itemHint);
        itemHint.setTextSize(13);
        // The hint starts hidden, so the item row first shows only the label and the icon. Code
        // that wants the hint must call setVisible(true) on itemHint.
        itemHint.setVisible(false);
        bodyColumn.addComponent(actionRow);
        actionRow.setFillWidth(true);
        actionRow.setVertical(true);
        actionRow.addComponent(actionLabel);
        actionLabel.setTextSize(12);
        actionRow.addComponent(optionRow);
        optionRow.addComponent(optionInput);
        optionInput.setTextSize(13);
        // optionInput is pinned to the left edge, and setToLeftOf with id 1 places it left of
        // optionToggle, which receives id 1 a few lines below.
        optionRow.setCenterVertical(optionInput, true);
        optionRow.setAlignParentLeft(optionInput, true);
        optionRow.setToLeftOf(optionInput, 1);
        optionRow.addComponent(optionToggle);
        optionRow.setAlignParentRight(optionToggle, true);
        optionRow.setCenterVertical(optionToggle, true);
        optionToggle.setWidth(25);
        optionToggle.setHeight(25);
        optionToggle.setPadding(5);
        optionToggle.setCornerRadius(2);
        optionToggle.setFocusable(false);
        optionToggle.setTextSize(12);
        // This id 1 is the anchor that the setToLeftOf call for optionInput refers to. Changing it
        // here without changing that call breaks the placement.
        optionToggle.setId(1);
        optionRow.setMarginEnd(optionToggle, 8);
        // First of four button groups on the root. The group ids run from 1 to 4, and each child
        // id is ten times the group id plus its slot: 11 and 12 here, then 21 and 22, 31 and 32,
        // 41 and 42.
        rootLayout.addComponent(extractGroup);
        extractGroup.setId(1);
        extractGroup.setVisible(true);
        extractGroup.addComponent(extractToSourceButton);
        // In every group the left button is 145 wide and pinned to the left edge, and the right
        // button is 155 wide and pinned to the right edge. Both are centred vertically.
        extractToSourceButton.setText("解压__到原文件夹");
        extractGroup.setMarginTop(extractToSourceButton, 6);
        extractGroup.setMarginEnd(extractToSourceButton, 2);
        extractToSourceButton.setWidth(145);
        extractGroup.setAlignParentLeft(extractToSourceButton, true);
        extractToSourceButton.setId(11);
        extractGroup.setCenterVertical(extractToSourceButton, true);
        extractToSourceButton.setBackgroundColor(-16737793);
        extractToSourceButton.setTextColor(16777215);
        // extractSpacer is an empty container pinned left and bottom-aligned to id 11, which is
        // extractToSourceButton.
        extractGroup.addComponent(extractSpacer);
        extractGroup.setAlignParentLeft(extractSpacer, true);
        extractGroup.setAlignBottom(extractSpacer, 11);
        extractGroup.addComponent(copyToOppositeButton);
        // copyToOppositeButton is explicitly set visible, and copyRow is placed in the same
        // right-hand slot.
        copyToOppositeButton.setText("复制__到对面");
        extractGroup.setMarginEnd(copyToOppositeButton, 6);
        extractGroup.setMarginTop(copyToOppositeButton, 2);
        copyToOppositeButton.setWidth(155);
        extractGroup.setAlignParentRight(copyToOppositeButton, true);
        copyToOppositeButton.setId(12);
        copyToOppositeButton.setVisible(true);
        extractGroup.setCenterVertical(copyToOppositeButton, true);
        copyToOppositeButton.setBackgroundColor(-16737793);
        copyToOppositeButton.setTextColor(16777215);
        // copyRow is pinned right and bottom-aligned to id 12, the id of copyToOppositeButton, so
        // both occupy the same right-hand position in the group.
        extractGroup.addComponent(copyRow);
        extractGroup.setAlignParentRight(copyRow, true);
        extractGroup.setAlignBottom(copyRow, 12);
        // The width of 160 holds copyButton's 35 plus overwriteRow's 120, which add up to 155.
        copyRow.setWidth(160);
        extractGroup.setCenterVertical(copyRow, true);
        copyRow.setPercentWidth(100);
        // copyButton is styled like a compact tag, with text size 12, corner radius 2 and border
        // width 2, unlike the wider group buttons.
        copyRow.addComponent(copyButton);
        copyButton.setWidth(35);
        copyButton.setPadding(5);
        copyButton.setText("复制");
        copyButton.setTextSize(12);
        copyButton.setCornerRadius(2);
        copyButton.setBorderWidth(2);
        copyButton.setBackgroundColor(-16737793);
        copyButton.setTextColor(16777215);
        copyRow.addComponent(overwriteRow);
        // Two columns of 60-wide buttons fill the row's width of 120 exactly (2 × 60 = 120), so
        // the column count and the widths have to be changed together.
        overwriteRow.setColumns(2);
        overwriteRow.setWidth(120);
        overwriteRow.addComponent(overwriteButton);
        overwriteButton.setWidth(60);
        overwriteButton.setText("覆盖");
        overwriteButton.setPadding(0);
        overwriteButton.setBackgroundColor(-16737793);
        overwriteButton.setTextColor(16777215);
        overwriteRow.addComponent(coexistButton);
        coexistButton.setWidth(60);
        coexistButton.setText("共存");
        coexistButton.setPadding(0);
        coexistButton.setBackgroundColor(-16737793);
        coexistButton.setTextColor(16777215);
        // Same structure as the extract group, with group id 2 and buttons 21 and 22.
        rootLayout.addComponent(compressGroup);
        compressGroup.setId(2);
        compressGroup.addComponent(compressToSourceButton);
        compressToSourceButton.setText("压缩__到原文件夹");
        compressGroup.setMarginTop(compressToSourceButton, 6);
        compressGroup.setMarginEnd(compressToSourceButton, 2);
        compressToSourceButton.setWidth(145);
        compressGroup.setAlignParentLeft(compressToSourceButton, true);
        compressToSourceButton.setId(21);
        compressGroup.setCenterVertical(compressToSourceButton, true);
        compressToSourceButton.setBackgroundColor(-16737793);
        compressToSourceButton.setTextColor(16777215);
        compressGroup.addComponent(moveToOppositeButton);
        moveToOppositeButton.setText("移动__到对面");
        compressGroup.setMarginEnd(moveToOppositeButton, 6);
        compressGroup.setMarginTop(moveToOppositeButton, 2);
        moveToOppositeButton.setWidth(155);
        compressGroup.setAlignParentRight(moveToOppositeButton, true);
        moveToOppositeButton.setId(22);
        compressGroup.setCenterVertical(moveToOppositeButton, true);
        moveToOppositeButton.setBackgroundColor(-16737793);
        moveToOppositeButton.setTextColor(16777215);
        compressGroup.addComponent(moveRow);
        compressGroup.setAlignParentRight(moveRow, true);
        // moveRow is bottom-aligned to id 22, moveToOppositeButton, in the same way that copyRow
        // follows id 12.
        compressGroup.setAlignBottom(moveRow, 22);
        moveRow.setWidth(160);
        compressGroup.setCenterVertical(moveRow, true);
        moveRow.setPercentWidth(100);
        moveRow.addComponent(moveButton);
        moveButton.setWidth(35);
        moveButton.setPadding(5);
        moveButton.setText("移动");
        moveButton.setTextSize(12);
        moveButton.setCornerRadius(2);
        moveButton.setBorderWidth(2);
        moveButton.setBackgroundColor(-16737793);
        moveButton.setTextColor(16777215);
        moveRow.addComponent(moveOverwriteRow);
        // Same 2 × 60 = 120 fit as overwriteRow.
        moveOverwriteRow.setColumns(2);
        moveOverwriteRow.setWidth(120);
        moveOverwriteRow.addComponent(moveOverwriteButton);
        moveOverwriteButton.setWidth(60);
        moveOverwriteButton.setText("覆盖");
        moveOverwriteButton.setPadding(0);
        moveOverwriteButton.setBackgroundColor(-16737793);
        moveOverwriteButton.setTextColor(16777215);
        moveOverwriteRow.addComponent(moveCoexistButton);
        moveCoexistButton.setWidth(60);
        moveCoexistButton.setText("共存");
        moveCoexistButton.setPadding(0);
        moveCoexistButton.setBackgroundColor(-16737793);
        moveCoexistButton.setTextColor(16777215);
        // The delete and share groups hold only a left and a right button, with no choice row.
        rootLayout.addComponent(deleteGroup);
        deleteGroup.setId(3);
        deleteGroup.addComponent(deleteFileButton);
        deleteFileButton.setText("删除文件");
        deleteGroup.setMarginTop(deleteFileButton, 6);
        deleteGroup.setMarginEnd(deleteFileButton, 2);
        deleteFileButton.setWidth(145);
        deleteGroup.setAlignParentLeft(deleteFileButton, true);
        deleteFileButton.setId(31);
        deleteGroup.setCenterVertical(deleteFileButton, true);
        deleteFileButton.setBackgroundColor(-16737793);
        deleteFileButton.setTextColor(16777215);
        deleteGroup.addComponent(renameButton);
        renameButton.setText("重命名");
        deleteGroup.setMarginEnd(renameButton, 6);
        deleteGroup.setMarginTop(renameButton, 2);
        renameButton.setWidth(155);
        deleteGroup.setAlignParentRight(renameButton, true);
        renameButton.setId(32);
        deleteGroup.setCenterVertical(renameButton, true);
        renameButton.setBackgroundColor(-16737793);
        renameButton.setTextColor(16777215);
        rootLayout.addComponent(shareGroup);
        // Last group on the root, with ids 4, 41 and 42.
        shareGroup.setId(4);
        shareGroup.addComponent(shareButton);
        shareButton.setText("分享");
        shareGroup.setMarginTop(shareButton, 6);
        shareGroup.setMarginEnd(shareButton, 2);
        shareButton.setWidth(145);
        shareGroup.setAlignParentLeft(shareButton, true);
        shareButton.setId(41);
        shareGroup.setCenterVertical(shareButton, true);
        shareButton.setBackgroundColor(-16737793);
        shareButton.setTextColor(16777215);
        shareGroup.addComponent(openButton);
        openButton.setText("打开");
        shareGroup.setMarginEnd(openButton, 6);
        shareGroup.setMarginTop(openButton, 2);
        openButton.setWidth(155);
        shareGroup.setAlignParentRight(openButton, true);
        openButton.setId(42);
        shareGroup.setCenterVertical(openButton, true);
        openButton.setBackgroundColor(-16737793);
        openButton.setTextColor(16777215);
    }

}
