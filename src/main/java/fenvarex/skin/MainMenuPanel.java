/*
 * Builds a 240-wide side menu. A scrolling root wraps a vertical column with three parts: a header
 * with a logo, a title and a tag line; a block of four icon-and-label rows (update, settings,
 * about, exit); and a footer that holds a paged list. Every view is constructed first and then
 * sized, styled and nested, and each one stays reachable through a public field. No click handling
 * or list data is set up here.
 */
package fenvarex.skin;

import android.content.Context;
import android.view.Gravity;

import lib.app.core.ScrollLayoutView;

import ui.base.IconView;
import ui.base.ItemHolder;
import ui.base.LinearContainer;
import ui.base.LogView;
import ui.base.PagedListContainer;
import ui.base.SlideView;

public class MainMenuPanel extends ItemHolder {
    public ScrollLayoutView rootLayout;
    public LinearContainer menuContainer;
    public SlideView headerRow;
    public IconView headerIcon;
    public LogView skinInstallLabel;
    public LogView releaseLabel;
    public LinearContainer itemsContainer;
    public LinearContainer updateRow;
    public IconView updateIcon;
    public LogView updateLabel;
    public LinearContainer settingsRow;
    public IconView settingsIcon;
    public LogView settingsLabel;
    public LinearContainer aboutRow;
    public IconView aboutIcon;
    public LogView aboutLabel;
    public LinearContainer exitRow;
    public IconView exitIcon;
    public LogView exitLabel;
    public LinearContainer footerRow;
    public PagedListContainer chapterList;
    public MainMenuPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // All constructors run before any configuration, so every addComponent call below receives
        // an existing object. Moving a constructor below its first use would pass null instead.
        setLayout(rootLayout = new ScrollLayoutView(context));
        menuContainer = new LinearContainer(context);
        headerRow = new SlideView(context);
        headerIcon = new IconView(context);
        skinInstallLabel = new LogView(context);
        releaseLabel = new LogView(context);
        itemsContainer = new LinearContainer(context);
        updateRow = new LinearContainer(context);
        updateIcon = new IconView(context);
        updateLabel = new LogView(context);
        settingsRow = new LinearContainer(context);
        settingsIcon = new IconView(context);
        settingsLabel = new LogView(context);
        aboutRow = new LinearContainer(context);
        aboutIcon = new IconView(context);
        aboutLabel = new LogView(context);
        exitRow = new LinearContainer(context);
        exitIcon = new IconView(context);
        exitLabel = new LogView(context);
        footerRow = new LinearContainer(context);
        chapterList = new PagedListContainer(context);

        // The width is fixed at 240, while -1 and -2 here match Android's MATCH_PARENT and
        // WRAP_CONTENT values.
        rootLayout.setWidth(240);
        rootLayout.setHeight(-1);
        rootLayout.setFillViewport(true);
        rootLayout.setClipChildren(false);
        // The same opaque white (0xffffffff) is repeated on the root, the column, the header, the
        // items block and the footer, so changing the menu colour means editing all five.
        rootLayout.setBackgroundColor(0xffffffff);

        rootLayout.addComponent(menuContainer);
        menuContainer.setWidth(-1);
        menuContainer.setHeight(-1);
        menuContainer.setBackgroundColor(0xffffffff);
        // Stacks the header, the items block and the footer from top to bottom in the order they
        // are added.
        menuContainer.setVertical(true);

        menuContainer.addComponent(headerRow);
        headerRow.setWidth(-1);
        // The header is fixed at 100 high with 5 of padding, which leaves room for the 65×65 logo.
        headerRow.setHeight(100);
        headerRow.setPadding(5);
        headerRow.setBackgroundColor(0xffffffff);
        headerRow.addComponent(headerIcon);
        headerIcon.setWidth(65);
        headerIcon.setHeight(65);
        headerIcon.setImageResource(R.drawable.ic_logo);
        // Ids 1, 2 and 3 exist for the header's own positioning. The title passes 1 to
        // setAlignLeft, and releaseLabel passes 2 to setAlignRight and 1 to setAlignLeft.
        // Renumbering the icon or the title means changing those calls too.
        headerIcon.setId(1);
        headerRow.setAlignParentTop(headerIcon,true);
        headerRow.setAlignParentStart(headerIcon,true);
        headerRow.setMarginStart(headerIcon,20);

        headerRow.addComponent(skinInstallLabel);
        skinInstallLabel.setId(2);
        skinInstallLabel.setText("皮肤安装(1.0.0)");
        skinInstallLabel.setTextSize(14);
        skinInstallLabel.setTextColor(0xFF000000);
        headerRow.setAlignLeft(skinInstallLabel,1);
        headerRow.setMarginTop(skinInstallLabel,45);
        headerRow.setMarginStart(skinInstallLabel,7);
        // The title is bold at size 14, while releaseLabel below uses size 11 with no bold.
        skinInstallLabel.setBold(true);
        headerRow.addComponent(releaseLabel);
        releaseLabel.setId(3);
        releaseLabel.setText("︱示例︱");
        headerRow.setAlignRight(releaseLabel,2);
        headerRow.setAlignLeft(releaseLabel,1);
        headerRow.setMarginStart(releaseLabel,7);
        headerRow.setMarginTop(releaseLabel,3);
        releaseLabel.setTextSize(11);

        menuContainer.addComponent(itemsContainer);
        itemsContainer.setWidth(-1);
        // The block is fixed at 250 rather than sized to its content. The four 50-high rows use
        // 200 of it, plus 5 of padding on each side. A fifth row would need 250 plus the padding,
        // so this height has to grow with the row count.
        itemsContainer.setHeight(250);
        itemsContainer.setBackgroundColor(0xffffffff);
        itemsContainer.setPadding(5);
        itemsContainer.setVertical(true);
        itemsContainer.addComponent(updateRow);
        updateRow.setWidth(-1);
        updateRow.setHeight(50);
        // Icon and label sit at the start and are vertically centred. All four rows use the same
        // value.
        updateRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Every row follows the same recipe: a 20×20 icon with a start margin of 20, then a label
        // with a start margin of 15. Keep the four rows matching when adjusting spacing.
        updateRow.addComponent(updateIcon);
        updateIcon.setWidth(20);
        updateIcon.setHeight(20);
        updateRow.setMarginStart(updateIcon,20);
        updateIcon.setImageResource(R.drawable.ic_update);
        updateRow.addComponent(updateLabel);
        updateRow.setMarginStart(updateLabel,15);
        updateLabel.setText("检查更新");
        itemsContainer.addComponent(settingsRow);
        settingsRow.setWidth(-1);
        settingsRow.setHeight(50);
        settingsRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        settingsRow.addComponent(settingsIcon);
        settingsIcon.setWidth(20);
        settingsIcon.setHeight(20);
        settingsRow.setMarginStart(settingsIcon,20);
        settingsIcon.setImageResource(R.drawable.ic_settings);
        settingsRow.addComponent(settingsLabel);
        settingsRow.setMarginStart(settingsLabel,15);
        settingsLabel.setText("设置");
        itemsContainer.addComponent(aboutRow);
        aboutRow.setWidth(-1);
        aboutRow.setHeight(50);
        aboutRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        aboutRow.addComponent(aboutIcon);
        aboutIcon.setWidth(20);
        aboutIcon.setHeight(20);
        aboutRow.setMarginStart(aboutIcon,20);
        aboutIcon.setImageResource(R.drawable.ic_about);
        aboutRow.addComponent(aboutLabel);
        aboutRow.setMarginStart(aboutLabel,15);
        aboutLabel.setText("关于");
        itemsContainer.addComponent(exitRow);
        exitRow.setWidth(-1);
        exitRow.setHeight(50);
        exitRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        exitRow.addComponent(exitIcon);
        exitIcon.setWidth(20);
        exitIcon.setHeight(20);
        exitRow.setMarginStart(exitIcon,20);
        exitIcon.setImageResource(R.drawable.ic_exit);
        exitRow.addComponent(exitLabel);
        exitRow.setMarginStart(exitLabel,15);
        exitLabel.setText("退出");

        // Added last to the vertical column with height -1, the footer sits under the 100-high
        // header and the 250-high items block.
        menuContainer.addComponent(footerRow);
        footerRow.setWidth(-1);
        footerRow.setHeight(-1);
        footerRow.setBackgroundColor(0xffffffff);
        footerRow.addComponent(chapterList);
        chapterList.setWidth(-1);
        chapterList.setHeight(-1);
        // The chapter list fills the footer in both directions, shows its scroll bar and separates
        // entries with 1-pixel dividers.
        chapterList.setScrollBarVisible(true);
        chapterList.setDividerHeightPx(1);
    }
}
