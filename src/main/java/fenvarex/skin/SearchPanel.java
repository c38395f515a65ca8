/*
 * Builds a search panel: a full-size column whose upper container holds a search form and a result
 * list, with a bar of two text buttons below it. Inside the form, views are positioned relative to
 * one another by numeric id, so most of them get an id that later siblings pass to setBelow,
 * setToLeftOf or the align calls. Option toggles start with fixed checked states, and two of them
 * are dimmed. No handlers are attached here.
 */
package fenvarex.skin;

import android.content.Context;
import android.view.Gravity;

import ui.base.ActionView;
import ui.base.BackView;
import ui.base.DialogView;
import ui.base.ItemHolder;
import ui.base.LinearContainer;
import ui.base.LogView;
import ui.base.PagedListContainer;
import ui.base.SlideView;

public class SearchPanel extends ItemHolder  {
    public LinearContainer rootLayout;
    public SlideView contentRow;
    public LinearContainer searchContainer;
    public SlideView searchBar;
    public LogView searchHintLabel;
    public DialogView searchInput;
    public DialogView contentInput;
    public ActionView searchButton;
    public LogView spacer;
    public BackView includeFilesCheck;
    public BackView includeFoldersCheck;
    public BackView caseSensitiveCheck;
    public BackView excludeSubfoldersCheck;
    public LogView optionsSpacer;
    public BackView regexCheck;
    public ActionView moreSettingsButton;
    public PagedListContainer resultList;
    public SlideView bottomRow;
    public ActionView insertButton;
    public ActionView closeButton;
    public SearchPanel(Context context) {
        super(context);
    }
    @Override
    public void onInit() {
        // All views are constructed before any is configured, so each addComponent and positioning
        // call below works on an existing object.
        setLayout(rootLayout = new LinearContainer(context));
        contentRow = new SlideView(context);
        searchContainer = new LinearContainer(context);
        searchBar = new SlideView(context);
        searchHintLabel = new LogView(context);
        searchInput = new DialogView(context);
        contentInput = new DialogView(context);
        searchButton = new ActionView(context);
        spacer = new LogView(context);
        includeFilesCheck = new BackView(context);
        includeFoldersCheck = new BackView(context);
        caseSensitiveCheck = new BackView(context);
        excludeSubfoldersCheck = new BackView(context);
        optionsSpacer = new LogView(context);
        regexCheck = new BackView(context);
        moreSettingsButton = new ActionView(context);
        resultList = new PagedListContainer(context);
        bottomRow = new SlideView(context);
        insertButton = new ActionView(context);
        closeButton = new ActionView(context);

        // -1 matches Android's MATCH_PARENT value, so the root takes the full width and height.
        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.addComponent(contentRow);
        contentRow.addComponent(searchContainer);
        // contentRow's children use ids 1 and 2. bottomRow's setBelow call passes 1 to place
        // it relative to this container.
        searchContainer.setId(1);
        searchContainer.setVertical(true);
        contentRow.setAlignParentTop(searchContainer,true);
        searchContainer.addComponent(searchBar);
        // The ids from here through id 22 are the numbers that searchBar's own positioning calls
        // take.
        searchBar.setId(1);
        searchBar.addComponent(searchHintLabel);
        searchHintLabel.setId(11);
        searchHintLabel.setText("搜索：");
        searchBar.setMarginTop(searchHintLabel,5);
        searchBar.setMarginStart(searchHintLabel,10);
        searchBar.addComponent(searchInput);
        searchInput.setId(12);
                searchInput.setWidth(-1);
        searchInput.setTextSize(15);
        // The field is disabled and has no setBelow or align call in searchBar; it is set apart
        // only by its full width and its id of 12.
        searchInput.setEnabled(false);
        searchBar.addComponent(contentInput);
        contentInput.setId(21);
        searchBar.setAlignParentStart(contentInput,true);
        contentInput.setHint("点击输入内容...");
        searchBar.setMarginStart(contentInput,7);
        // Vertical order comes from the setBelow chain, not the call order. The hint label (11)
        // comes first, then moreSettingsButton (9), then excludeSubfoldersCheck (8) and regexCheck
        // (10). This input (21) follows, then spacer (5), then includeFilesCheck (6), and finally
        // includeFoldersCheck and optionsSpacer, both placed under 6.
        searchBar.setBelow(contentInput,8);
        // The input ends at searchButton (id 22), and that button is in turn baseline- and
        // end-aligned to this input (id 21). Change the two ids together.
        searchBar.setToLeftOf(contentInput,22);

        searchBar.addComponent(searchButton);
        searchBar.setAlignParentEnd(searchButton,true);
        searchButton.setId(22);
        searchBar.setAlignBaselineTo(searchButton,21);
        searchBar.setMarginEnd(searchButton,10);
        searchButton.setText("搜索");
        // An alpha byte of 00 makes the background fully transparent and the border width is 0, so
        // the button shows as plain blue text (0xFF25BBFF).
        searchButton.setBackgroundColor(0x00FFFFFF);
        searchButton.setBorderWidth(0);
        searchButton.setTextColor(0xFF25BBFF);
        searchButton.setTextSize(18);
        searchBar.setAlignEndTo(searchButton,21);

        searchBar.addComponent(spacer);
        searchBar.setBelow(spacer,21);
        spacer.setWidth(-1);
        spacer.setHeight(-2);
        spacer.setId(5);
        searchBar.setMarginStart(spacer,10);
        searchBar.setMarginEnd(spacer,10);

        searchBar.addComponent(includeFilesCheck);
        searchBar.setBelow(includeFilesCheck,5);
        includeFilesCheck.setId(6);
        includeFilesCheck.setFirstOptionText("文件+文件夹");
        includeFilesCheck.setSecondOptionText("仅搜索文件");
        // This toggle starts checked and carries two option texts in addition to its own label.
        includeFilesCheck.setChecked(true);
        searchBar.setMarginStart(includeFilesCheck,10);
        includeFilesCheck.setText("搜文件+文件夹");
        searchBar.addComponent(caseSensitiveCheck);
        caseSensitiveCheck.setId(7);
        searchBar.setAlignParentEnd(caseSensitiveCheck,true);
        // Baseline-aligned to includeFilesCheck (6) and pinned to the end, so this toggle shares
        // that line on the right side.
        searchBar.setAlignBaselineTo(caseSensitiveCheck,6);
        searchBar.setMarginStart(caseSensitiveCheck,5);
        searchBar.setMarginEnd(caseSensitiveCheck,10);
        caseSensitiveCheck.setText("区分大小写");
        // Re-filters the results to names that contain the keyword as typed.
        searchBar.addComponent(includeFoldersCheck);
        searchBar.setBelow(includeFoldersCheck, 6);
        searchBar.setMarginStart(includeFoldersCheck, 10);
        includeFoldersCheck.setText("名称含关键字");

        searchBar.addComponent(excludeSubfoldersCheck);
        excludeSubfoldersCheck.setText("排除 子文件夹");
        excludeSubfoldersCheck.setId(8);
        searchBar.setBelow(excludeSubfoldersCheck,9);
        searchBar.setMarginStart(excludeSubfoldersCheck,10);
        excludeSubfoldersCheck.setChecked(false);
        // This toggle starts unchecked and is drawn at 0.7 alpha, as regexCheck is further down.
        excludeSubfoldersCheck.setAlpha(0.7);
        searchBar.addComponent(optionsSpacer);
        searchBar.setAlignParentStart(optionsSpacer,true);
        searchBar.setBelow(optionsSpacer,6);
        searchBar.setMarginStart(optionsSpacer,10);
        searchBar.setMarginEnd(optionsSpacer,10);
        // This spacer is disabled and has no id, so no sibling positions itself against it.
        optionsSpacer.setEnabled(false);

        searchBar.addComponent(regexCheck);
        regexCheck.setId(10);
        searchBar.setAlignParentEnd(regexCheck,true);
        // regexCheck also sits below id 9 but is pinned to the end, so it shares
        // excludeSubfoldersCheck's line on the opposite side.
        searchBar.setBelow(regexCheck,9);
        searchBar.setMarginStart(regexCheck,5);
        searchBar.setMarginEnd(regexCheck,10);
        regexCheck.setAlpha(0.7);
        regexCheck.setText("正则表达式");

        searchBar.addComponent(moreSettingsButton);
        moreSettingsButton.setId(9);
        moreSettingsButton.setWidth(-1);
        moreSettingsButton.setHeight(60);
        searchBar.setBelow(moreSettingsButton,11);
        moreSettingsButton.setBorderWidth(0);
        moreSettingsButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        searchBar.setMarginStart(moreSettingsButton,10);
        searchBar.setMarginEnd(moreSettingsButton,10);
        moreSettingsButton.setText("☐ 更多设置");
        moreSettingsButton.setBackgroundColor(0x00FFFFFF);
        // A transparent, borderless 60-high bar with rounded corners, full-width within margins of
        // 10 on each side.
        moreSettingsButton.setCornerRadius(20);

        searchContainer.addComponent(resultList);
        resultList.setScrollBarVisible(true);
        resultList.setFastScrollVisible(false);
        // The list is fixed at 800 instead of -1, so its height stays the same whatever the panel
        // size. bottomRow sits below searchContainer, and so below this list.
        resultList.setHeight(800);
        searchContainer.setMarginStart(resultList,5);
        searchContainer.setMarginEnd(resultList,5);

        contentRow.addComponent(bottomRow);
        bottomRow.setId(2);
        contentRow.setBelow(bottomRow,1);
        contentRow.setMarginStart(bottomRow,10);
        contentRow.setMarginEnd(bottomRow,10);
        // Margins of 10 at the start, end and bottom keep the button bar off the panel edges.
        contentRow.setMarginBottom(bottomRow,10);

        bottomRow.addComponent(insertButton);
        // The label is a pair of corner brackets around spaces. Like closeButton, this button uses
        // a transparent background and the same blue text, with this one pinned to the start of
        // bottomRow and closeButton to its end.
        insertButton.setText("「  」");
        bottomRow.setAlignParentStart(insertButton,true);
        insertButton.setBackgroundColor(0x00FFFFFF);
        insertButton.setId(1);
        insertButton.setTextColor(0xFF25BBFF);
        insertButton.setTextSize(18);

        bottomRow.addComponent(closeButton);
        closeButton.setText("关闭");
        bottomRow.setAlignParentEnd(closeButton,true);
        closeButton.setBackgroundColor(0x00FFFFFF);
        closeButton.setTextColor(0xFF25BBFF);
        closeButton.setTextSize(16);
    }
}
