/*
 * Runs a two-panel file browser: each panel lists one directory and keeps its own back/forward
 * history, and leftActive names the panel that receives navigation, the path bar and new history
 * entries. loadDirectory is the hub. Taps, history buttons, refresh, switchPanel and navigateTo
 * all end in it, and it fills the panel's entry list, the path bar, lastPath and the history. A
 * long press opens a reused file-action form whose copy and move target is the other panel's
 * current history entry. Copy, move and delete finish on background threads and then call
 * navigateTo; rename, extract and compress call it directly. Tapping a .bds or .bda file opens a
 * reused preview form, and the search dialog can push its results into either panel through
 * listMode.
 */
package fenvarex.skin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;


import ui.indicator.refresh.GridDialog;
import ui.indicator.refresh.ListDialog;
import ui.indicator.refresh.SmartRefreshView;

import ui.base.ActionView;
import ui.base.AdapterContainer;
import ui.base.AlertHelper;
import ui.base.AppDirs;
import ui.base.AppInstaller;
import ui.base.BaseActivity;
import ui.base.BitmapUtils;
import core.view.base.ClipboardUtil;
import ui.base.DateFormatter;
import ui.base.DialogHelper;
import ui.base.FileUtil;
import ui.base.IntentUtils;
import ui.base.ItemHolder;
import ui.base.ListenerCallbacks;
import ui.base.LogView;
import core.view.base.MathUtils;
import ui.base.PackageUtil;
import ui.base.PagedListContainer;
import ui.base.SlideView;
import ui.base.StorageChecker;
import ui.base.TouchUtils;
import ui.base.VersionParser;

import app.io.FileUtils;
import app.io.StringListUtils;
import app.io.TextSearch;
import app.io.ZipArchiver;
import app.io.ZipFileUtils;

import text.string.tools.ByteSizeFormatter;
import text.string.tools.DoubleFormatter;
import text.string.tools.NumberFormatter;
import text.string.tools.StringMeasure;
import text.string.tools.StringUtil;
import app.apk.install.ApkInstaller;
import framework.ui.base.ConstraintPanel;
import lib.app.core.FrameLayoutView;
import ui.base.IconView;
import ui.base.LinearContainer;

/**
 * Two-panel file browser. Each panel has its own directory list, path and history. leftActive
 * decides which panel taps, history and the path bar apply to. listMode can replace either panel's
 * list with search results.
 */
public class FileBrowserActivity extends BaseActivity {

    public SlideView mainLayout;
    public SlideView searchBar;
    public ActionView upButton;
    /**
     * Shows the loaded path minus its first 19 characters; addHistory and openCurrentPath rebuild
     * a full path by putting storageRoot in front of this text, so its content is part of the
     * history data.
     */
    public LogView pathBar;
    public LogView dateInfoLabel;
    public ActionView moreButton;
    public ConstraintPanel columnsPanel;
    public SmartRefreshView leftRefresh;
    public PagedListContainer leftList;
    public IconView panelDivider;
    public SmartRefreshView rightRefresh;
    public PagedListContainer rightList;
    public FrameLayoutView bottomBar;
    public LinearContainer buttonRow;
    public ActionView fileMenuButton;
    public IconView leftSwitchIcon;
    public IconView rightSwitchIcon;
    public ActionView forwardButton;
    public ActionView backButton;
    public ActionView switchPanelButton;
    public ActionView openPathButton;
    public LinearContainer rightButtonRow;
    public ActionView searchButton;
    public ActionView newButton;
    public IconView leftIcon;
    public IconView middleIcon;
    public IconView rightIcon;

    /**
     * These dialog shells are created once in onInit. fileActionDialog, previewDialog and searchDialog build their content view on
     * first show and reuse it after that, so every show has to reset whatever state it depends on.
     */
    public AlertHelper fileActionDialog;
    public AlertHelper previewDialog;
    public AlertHelper notInstalledDialog;
    public AlertHelper importErrorDialog;
    public AlertHelper searchDialog;

    /**
     * 下载目录路径（读取自配置文件）
     */
    public String rootPath = "";
    /**
     * 左面板当前路径
     */
    public String leftPath = "";
    /**
     * 右面板当前路径
     */
    public String rightPath = "";
    /**
     * 当前活动面板是否为左侧（true=左侧，false=右侧）
     */
    public boolean leftActive = false;
    /**
     * 左侧显示的路径集合
     */
    public ArrayList<String> leftEntries = new ArrayList<>();
    /**
     * 右侧显示的路径集合
     */
    public ArrayList<String> rightEntries = new ArrayList<>();
    /**
     * 皮肤安装目录路径
     */
    public String skinDirPath = "";
    /**
     * 复制/移动的目标路径
     */
    public String targetPath = "";
    /**
     * 存储根路径
     */
    public String storageRoot = StorageChecker.getRootPath();
    /**
     * 当前浏览的目录路径
     */
    public String currentDir = "";
    /**
     * 当前目录的父路径
     */
    public String currentParent = "";
    /**
     * 最近加载的目录路径
     */
    public String sourceDir = "";
    /**
     * 当前选中文件的完整路径
     */
    public String selectedPath = "";
    /**
     * 最后访问的路径
     */
    public String lastPath = "";
    /**
     * 左侧历史记录序号计数器
     */
    public int leftHistoryCount = 0;
    /**
     * 右侧历史记录序号计数器
     */
    public int rightHistoryCount = 0;
    /**
     * 左侧历史路径集合
     */
    public ArrayList<String> leftHistory = new ArrayList<>();
    /**
     * 右侧历史路径集合
     */
    public ArrayList<String> rightHistory = new ArrayList<>();
    /**
     * 加载目录时是否记录浏览历史
     */
    public boolean historyEnabled = true;
    /**
     * 左侧历史路径计数器最大值
     */
    public int leftHistoryMax = 0;
    /**
     * 右侧历史路径计数器最大值
     */
    public int rightHistoryMax = 0;
    /**
     * 百度输入法是否支持导入皮肤（未安装时为 true）
     */
    public boolean baiduInputSupported = false;
    /**
     * 需要高亮标记的文件路径列表
     */
    public ArrayList<String> highlightPaths = new ArrayList<>();
    /**
     * 列表显示模式（0=目录内容, 1=左侧显示搜索结果, 2=右侧显示搜索结果）
     */
    public int listMode = 0;
    /**
     * 文件搜索结果路径列表
     */
    public ArrayList<String> searchResults = new ArrayList<>();
    /**
     * 搜索结果显示列表
     */
    public ArrayList<String> displayList = new ArrayList<>();
    /**
     * 当前搜索关键词
     */
    public String searchKeyword = "";
    /**
     * 已搜索文件数量计数
     */
    public int searchCount = 0;
    /**
     * 同路径复制标志（true=同路径，false=不同路径）
     */
    public boolean sameDirCopy = false;
    /**
     * 同路径复制时的新名称
     */
    public String newCopyName = "";
    /**
     * Column count passed to the options GridDialog in showOptionsMenu; with 2 columns its four
     * items fill two rows.
     */
    public int menuColumns = 2;

    /**
     * 构建界面布局
     */
    @Override
    public void onInit() {
        // The five shared dialog shells exist before any view is built; onCreate and the tap
        // handlers configure them later, and each one only gets its content view when a handler
        // calls setContent.
        fileActionDialog = new AlertHelper(this);
        previewDialog = new AlertHelper(this);
        notInstalledDialog = new AlertHelper(this);
        importErrorDialog = new AlertHelper(this);
        searchDialog = new AlertHelper(this);
        // mainLayout becomes the activity layout first; every other view below is created here and
        // placed only through addComponent and the relative-position calls that follow.
        setLayout(mainLayout = new SlideView(this));
        searchBar = new SlideView(this);
        upButton = new ActionView(this);
        pathBar = new LogView(this);
        dateInfoLabel = new LogView(this);
        moreButton = new ActionView(this);
        columnsPanel = new ConstraintPanel(this);
        leftRefresh = new SmartRefreshView(this);
        leftList = new PagedListContainer(this);
        panelDivider = new IconView(this);
        rightRefresh = new SmartRefreshView(this);
        rightList = new PagedListContainer(this);
        bottomBar = new FrameLayoutView(this);
        buttonRow = new LinearContainer(this);
        fileMenuButton = new ActionView(this);
        leftSwitchIcon = new IconView(this);
        rightSwitchIcon = new IconView(this);
        forwardButton = new ActionView(this);
        backButton = new ActionView(this);
        switchPanelButton = new ActionView(this);
        openPathButton = new ActionView(this);
        rightButtonRow = new LinearContainer(this);
        searchButton = new ActionView(this);
        newButton = new ActionView(this);
        leftIcon = new IconView(this);
        middleIcon = new IconView(this);
        rightIcon = new IconView(this);
        mainLayout.setWidth(-1);
        mainLayout.setHeight(-1);
        mainLayout.addComponent(searchBar);
        searchBar.setWidth(-1);
        searchBar.setHeight(40);
        searchBar.setBackgroundColor(-1);
        searchBar.setElevation(6);
        mainLayout.setAlignParentTop(searchBar, true);
        // Id 1 is what the later setBelow(…, 1) calls refer to, placing columnsPanel, leftIcon and
        // middleIcon under this bar.
        searchBar.setId(1);
        searchBar.addComponent(upButton);
        // Inside searchBar, ids 1, 2 and 4 mark upButton, pathBar and moreButton, and the
        // setToRightOf, setToLeftOf, setBelow and setAlignLeft calls below use these numbers to
        // place pathBar and dateInfoLabel.
        upButton.setId(1);
        upButton.setWidth(45);
        upButton.setTextSize(22);
        upButton.setText("<");
        upButton.setBold(true);
        // 16777215 is 0x00FFFFFF, white with zero alpha, so the button draws no visible
        // background; the same value is used for the other flat buttons and for the list dividers.
        upButton.setBackgroundColor(16777215);
        upButton.setPadding(0);
        searchBar.addComponent(pathBar);
        pathBar.setId(2);
        pathBar.setPadding(0);
        // pathBar sits between upButton (id 1) and moreButton (id 4), so it takes whatever width
        // the two fixed 45-wide buttons leave.
        searchBar.setToRightOf(pathBar, 1);
        searchBar.setToLeftOf(pathBar, 4);
        // Long paths wrap to at most two lines instead of widening the bar.
        pathBar.setMaxLines(2);
        searchBar.addComponent(dateInfoLabel);
        searchBar.setBelow(dateInfoLabel, 2);
        // -5594976 is 0xFFAAA0A0, an opaque grey; dateInfoLabel sits under pathBar and lines up
        // with its left edge.
        dateInfoLabel.setTextColor(-5594976);
        searchBar.setAlignLeft(dateInfoLabel, 2);
        searchBar.addComponent(moreButton);
        searchBar.setAlignParentRight(moreButton, true);
        moreButton.setId(4);
        moreButton.setWidth(45);
        moreButton.setText("\u22ee");
        moreButton.setBold(true);
        moreButton.setTextSize(22);
        moreButton.setBackgroundColor(16777215);
        moreButton.setPadding(0);
        mainLayout.addComponent(columnsPanel);
        columnsPanel.setWidth(-1);
        columnsPanel.setHeight(-1);
        columnsPanel.setId(2);
        // Below id 1 (searchBar) and above id 3 (bottomBar), so the two list columns fill the
        // space between the top bar and the button row.
        mainLayout.setBelow(columnsPanel, 1);
        mainLayout.setAbove(columnsPanel, 3);
        columnsPanel.addComponent(leftRefresh);
        leftRefresh.setHeight(-1);
        leftRefresh.setWidth(-1);
        leftRefresh.setId(2);
        // Each refresh view takes half of columnsPanel's width; the right one is shifted to x =
        // 0.5 below.
        columnsPanel.setPercentWidth(leftRefresh, 0.5);
        leftRefresh.setElevation(-50);
        leftRefresh.addComponent(leftList);
        leftList.setWidth(-1);
        leftList.setHeight(-1);
        leftList.setBackgroundColor(-1);
        leftList.setElevation(-50);
        leftList.setDividerColor(16777215);
        columnsPanel.addComponent(panelDivider);
        panelDivider.setHeight(-1);
        panelDivider.setWidth(1);
        // 570425344 is 0x22000000, black at low alpha, giving a faint vertical line between the
        // two panels.
        panelDivider.setBackgroundColor(570425344);
        // Placed at 0.499 rather than 0.5 so the 1-wide divider lands on the seam just left of the
        // right panel's start.
        columnsPanel.setPercentX(panelDivider, 0.499);
        columnsPanel.addComponent(rightRefresh);
        rightRefresh.setHeight(-1);
        rightRefresh.setWidth(-1);
        rightRefresh.setId(3);
        columnsPanel.setPercentWidth(rightRefresh, 0.5);
        columnsPanel.setPercentX(rightRefresh, 0.5);
        rightRefresh.setElevation(-50);
        rightRefresh.addComponent(rightList);
        rightList.setWidth(-1);
        rightList.setHeight(-1);
        rightList.setBackgroundColor(-1);
        rightList.setElevation(-50);
        rightList.setDividerColor(16777215);
        mainLayout.addComponent(bottomBar);
        bottomBar.setHeight(55);
        bottomBar.setWidth(-1);
        // Pinned to the bottom and given id 3, which columnsPanel, leftIcon and rightIcon use in
        // their setAbove calls.
        mainLayout.setAlignParentBottom(bottomBar, true);
        bottomBar.setId(3);
        bottomBar.addComponent(buttonRow);
        buttonRow.setWidth(-1);
        buttonRow.setHeight(55);
        buttonRow.setBackgroundColor(-1);
        buttonRow.setElevation(8);
        buttonRow.setId(3);
        buttonRow.addComponent(fileMenuButton);
        fileMenuButton.setWidth(41);
        fileMenuButton.setText("\u2263");
        buttonRow.setLayoutGravity(fileMenuButton, Gravity.CENTER);
        fileMenuButton.setPadding(0);
        fileMenuButton.setBackgroundColor(16777215);
        fileMenuButton.setTextSize(22);
        fileMenuButton.setHeight(41);
        buttonRow.setMarginLeft(fileMenuButton, 6);
        fileMenuButton.setBold(true);
        buttonRow.addComponent(leftSwitchIcon);
        leftSwitchIcon.setWidth(33);
        leftSwitchIcon.setHeight(33);
        buttonRow.setMarginLeft(leftSwitchIcon, 10);
        buttonRow.addComponent(rightSwitchIcon);
        rightSwitchIcon.setWidth(33);
        rightSwitchIcon.setHeight(33);
        buttonRow.setMarginLeft(rightSwitchIcon, 10);
        // This button shows << and runs goForward. backButton shows >> and runs goBackward. Both start
        // disabled and are enabled by updateNavButtons once history exists.
        buttonRow.addComponent(forwardButton);
        forwardButton.setWidth(53);
        forwardButton.setText("<<");
        forwardButton.setPadding(0);
        forwardButton.setWidth(50);
        forwardButton.setHeight(33);
        buttonRow.setLayoutGravity(forwardButton, Gravity.CENTER);
        forwardButton.setBackgroundColor(16777215);
        forwardButton.setEnabled(false);
        forwardButton.setBold(true);
        buttonRow.addComponent(backButton);
        backButton.setWidth(53);
        backButton.setText(">>");
        backButton.setPadding(0);
        backButton.setWidth(50);
        backButton.setHeight(33);
        buttonRow.setLayoutGravity(backButton, Gravity.CENTER);
        backButton.setBackgroundColor(16777215);
        backButton.setEnabled(false);
        backButton.setBold(true);
        buttonRow.addComponent(switchPanelButton);
        switchPanelButton.setWidth(42);
        switchPanelButton.setText("\u21c6");
        buttonRow.setLayoutGravity(switchPanelButton, Gravity.CENTER);
        switchPanelButton.setRippleEnabled(true);
        switchPanelButton.setBackgroundColor(16777215);
        switchPanelButton.setBold(true);
        buttonRow.addComponent(openPathButton);
        openPathButton.setWidth(53);
        openPathButton.setText("\u2934");
        openPathButton.setPadding(0);
        openPathButton.setWidth(50);
        openPathButton.setHeight(33);
        buttonRow.setLayoutGravity(openPathButton, Gravity.CENTER);
        openPathButton.setBackgroundColor(16777215);
        openPathButton.setBold(true);
        buttonRow.addComponent(rightButtonRow);
        rightButtonRow.setHeight(55);
        buttonRow.setMarginRight(rightButtonRow, 15);
        rightButtonRow.addComponent(searchButton);
        searchButton.setWidth(19);
        searchButton.setHeight(21);
        rightButtonRow.setMarginTop(searchButton, 15);
        rightButtonRow.setMarginRight(searchButton, 15);
        rightButtonRow.setLayoutGravity(searchButton, Gravity.CENTER_VERTICAL);
        rightButtonRow.addComponent(newButton);
        newButton.setText("+");
        newButton.setBold(true);
        newButton.setWidth(42);
        newButton.setTextSize(18);
        newButton.setBackgroundColor(16777215);
        mainLayout.addComponent(leftIcon);
        // leftIcon is a 10-wide strip centered over the seam between the panels, middleIcon a
        // 4-high strip along the top of the lists and rightIcon a 4-high strip along their bottom;
        // their images are swapped between the icon3/5/7 and icon4/6/8 sets to show which panel is
        // active.
        mainLayout.setCenterHorizontal(leftIcon, true);
        mainLayout.setBelow(leftIcon, 1);
        mainLayout.setAbove(leftIcon, 3);
        leftIcon.setWidth(10);
        leftIcon.setScaleType(0);
        // The overlays are drawn partly transparent (0.7 for the seam strip, 0.4 for the edge
        // strips) so the list rows under them stay readable.
        leftIcon.setAlpha(0.7);
        leftIcon.setHeight(-1);
        mainLayout.addComponent(middleIcon);
        middleIcon.setHeight(4);
        middleIcon.setWidth(-1);
        mainLayout.setBelow(middleIcon, 1);
        middleIcon.setScaleType(0);
        middleIcon.setAlpha(0.4);
        mainLayout.addComponent(rightIcon);
        rightIcon.setHeight(4);
        rightIcon.setWidth(-1);
        mainLayout.setAbove(rightIcon, 3);
        rightIcon.setScaleType(0);
        rightIcon.setAlpha(0.4);
    }

    @Override
    public void onCreate() {
        // The status bar gets light mode with -328966 (0xFFFAFAFA) as its color, and the action
        // bar is hidden; searchBar holds the back button, the path and the menu button instead.
        DialogHelper.setStatusBarLightMode(this, true);
        DialogHelper.setStatusBarColor(this, -328966);
        DialogHelper.setActionBarVisible(this, false);
        searchButton.setBackgroundRes(ResourceIds.icon24);

        // skinDirPath comes from the file named i under the app base dir, read as UTF-8, and is
        // cut at length − 1, which drops the file's last character before any path check uses it.
        String skinPathContent = FileUtil.readText(AppDirs.getBaseDir(this) + "/i", "UTF-8");
        skinDirPath = StringUtil.substringTo(skinPathContent, StringMeasure.length(skinPathContent) - 1);

        // rootPath keeps the file's text exactly, last character included; every place that opens
        // or checks it cuts it at length − 1 first, and updateTitleIcons compares against both
        // forms.
        rootPath = FileUtil.readText(AppDirs.getBaseDir(this) + "/x", "UTF-8");

        // The start directory may come from an intent extra under the key shown; an absent or
        // empty value falls back to rootPath in the branch further down.
        String intentPath = IntentUtils.getStringExtra(DialogHelper.getIntent(this), "\u53f3\u52a0\u8f7d\u8def\u5f84");
        DialogHelper.setBusy(this, 1);

        // Pull-to-refresh on either panel runs refreshList, which reloads the panel named by
        // leftActive rather than the view that was pulled.
        leftRefresh.setRefreshCallback(new SmartRefreshView.RefreshCallback() {
            @Override
            public void dispatch() {
                onLeftRefresh();
            }
        });

        rightRefresh.setRefreshCallback(new SmartRefreshView.RefreshCallback() {
            @Override
            public void dispatch() {
                onRightRefresh();
            }
        });

        // Each list gets its item view, click, long-press and touch callbacks. A list shows either
        // its directory entries or displayList, depending on listMode.
        leftList.setItemDispatcher(new PagedListContainer.ItemDispatcher() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder convertView) {
                return getLeftItemView(position, convertView);
            }
        });
        leftList.setItemClickCallback(new AdapterContainer.ItemClickCallback() {
            @Override
            public void dispatch(ListenerCallbacks view, int position) {
                onLeftItemClick(view, position);
            }
        });
        leftList.setItemLongClickCallback(new AdapterContainer.ItemLongClickCallback() {
            @Override
            public boolean dispatch(ListenerCallbacks view, int position) {
                return onLeftItemLongClick(view, position);
            }
        });
        leftList.setTouchEnabled(true);
        leftList.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onLeftTouch(event);
            }
        });

        rightList.setItemDispatcher(new PagedListContainer.ItemDispatcher() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder convertView) {
                return getRightItemView(position, convertView);
            }
        });
        rightList.setItemClickCallback(new AdapterContainer.ItemClickCallback() {
            @Override
            public void dispatch(ListenerCallbacks view, int position) {
                onRightItemClick(view, position);
            }
        });
        rightList.setItemLongClickCallback(new AdapterContainer.ItemLongClickCallback() {
            @Override
            public boolean dispatch(ListenerCallbacks view, int position) {
                return onRightItemLongClick(view, position);
            }
        });
        rightList.setTouchEnabled(true);
        rightList.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onRightTouch(event);
            }
        });

        leftList.setItemDispatcher(new PagedListContainer.ItemDispatcher() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder convertView) {
                return getLeftItemView(position, convertView);
            }
        });
        leftList.setItemClickCallback(new AdapterContainer.ItemClickCallback() {
            @Override
            public void dispatch(ListenerCallbacks view, int position) {
                onLeftItemClick(view, position);
            }
        });
        leftList.setItemLongClickCallback(new AdapterContainer.ItemLongClickCallback() {
            @Override
            public boolean dispatch(ListenerCallbacks view, int position) {
                return onLeftItemLongClick(view, position);
            }
        });
        leftList.setTouchEnabled(true);
        leftList.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onLeftTouch(event);
            }
        });

        rightList.setItemDispatcher(new PagedListContainer.ItemDispatcher() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder convertView) {
                return getRightItemView(position, convertView);
            }
        });
        rightList.setItemClickCallback(new AdapterContainer.ItemClickCallback() {
            @Override
            public void dispatch(ListenerCallbacks view, int position) {
                onRightItemClick(view, position);
            }
        });
        rightList.setItemLongClickCallback(new AdapterContainer.ItemLongClickCallback() {
            @Override
            public boolean dispatch(ListenerCallbacks view, int position) {
                return onRightItemLongClick(view, position);
            }
        });
        rightList.setTouchEnabled(true);
        rightList.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onRightTouch(event);
            }
        });

        leftList.setItemDispatcher(new PagedListContainer.ItemDispatcher() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder convertView) {
                return getLeftItemView(position, convertView);
            }
        });
        leftList.setItemClickCallback(new AdapterContainer.ItemClickCallback() {
            @Override
            public void dispatch(ListenerCallbacks view, int position) {
                onLeftItemClick(view, position);
            }
        });
        leftList.setItemLongClickCallback(new AdapterContainer.ItemLongClickCallback() {
            @Override
            public boolean dispatch(ListenerCallbacks view, int position) {
                return onLeftItemLongClick(view, position);
            }
        });
        leftList.setTouchEnabled(true);
        leftList.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onLeftTouch(event);
            }
        });

        rightList.setItemDispatcher(new PagedListContainer.ItemDispatcher() {
            @Override
            public ItemHolder dispatch(int position, ItemHolder convertView) {
                return getRightItemView(position, convertView);
            }
        });
        rightList.setItemClickCallback(new AdapterContainer.ItemClickCallback() {
            @Override
            public void dispatch(ListenerCallbacks view, int position) {
                onRightItemClick(view, position);
            }
        });
        rightList.setItemLongClickCallback(new AdapterContainer.ItemLongClickCallback() {
            @Override
            public boolean dispatch(ListenerCallbacks view, int position) {
                return onRightItemLongClick(view, position);
            }
        });
        rightList.setTouchEnabled(true);
        rightList.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onRightTouch(event);
            }
        });

        // The two small icons in the bottom row jump the active panel to skinDirPath and to the
        // trimmed rootPath; updateTitleIcons swaps their images to mark which of these folders is
        // shown.
        leftSwitchIcon.setClickable(true);
        leftSwitchIcon.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                openSkinDir();
            }
        });

        rightSwitchIcon.setClickable(true);
        rightSwitchIcon.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                openDownloadDir();
            }
        });

        switchPanelButton.setClickable(true);
        switchPanelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                switchPanel();
            }
        });

        backButton.setClickable(true);
        backButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                goBackward();
            }
        });

        openPathButton.setClickable(true);
        openPathButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                openCurrentPath();
            }
        });

        searchButton.setClickable(true);
        searchButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                showSearchDialog();
            }
        });

        newButton.setClickable(true);
        newButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                createNewFile();
            }
        });

        forwardButton.setClickable(true);
        forwardButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                goForward();
            }
        });

        fileMenuButton.setClickable(true);
        fileMenuButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                showStorageMenu();
            }
        });

        // The top-left button only finishes the activity; it does not walk up the directory tree.
        upButton.setClickable(true);
        upButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                exitBrowser();
            }
        });

        moreButton.setClickable(true);
        moreButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                showOptionsMenu();
            }
        });

        // Startup works on the right panel: with leftActive false the first loadDirectory fills
        // rightEntries, rightPath and rightHistory, and the left panel stays empty until its first
        // touch triggers the lazy load in onLeftTouch.
        leftActive = false;

        // The icon3/5/7 set marks the right panel as active; onLeftTouch and switchPanel swap in
        // icon4/6/8 when focus moves left.
        leftIcon.setImageResource(ResourceIds.icon3);
        middleIcon.setImageResource(ResourceIds.icon5);
        rightIcon.setImageResource(ResourceIds.icon7);

        leftRefresh.setLoadMoreEnabled(false);
        rightRefresh.setLoadMoreEnabled(false);

        // Three start cases: no extra opens the trimmed rootPath if that folder exists, else shows
        // a toast; an extra naming a missing path shows one of two toasts, chosen by whether it
        // equals rootPath; an existing extra is loaded as given.
        if (StringMeasure.length(intentPath) == 0) {
            String downloadPath = rootPath;
            boolean dirExists = FileUtil.exists(StringUtil.substringTo(downloadPath, StringMeasure.length(downloadPath) - 1));
            if (dirExists) {
                loadDirectory(leftActive, StringUtil.substringTo(rootPath, StringMeasure.length(rootPath) - 1));
            } else {
                DialogHelper.showToast(this, "\u6ca1\u6709\u4e0b\u8f7d\u6587\u4ef6\uff01\uff01\uff01", false);
            }
        } else if (!FileUtil.exists(intentPath)) {
            if (StringUtil.equals(intentPath, rootPath)) {
                DialogHelper.showToast(this, "\u6ca1\u6709\u4e0b\u8f7d\u6587\u4ef6\uff01\uff01\uff01", false);
            } else {
                DialogHelper.showToast(this, "\u8def\u5f84\u6253\u5f00\u9519\u8bef\uff01", false);
            }
        } else {
            loadDirectory(leftActive, intentPath);
        }

        // Runs after the first load, so the updateTitleIcons call at its end sees the lastPath
        // just written by loadDirectory.
        checkBaiduInput();

        // Only the texts are set here; the callbacks of notInstalledDialog are bound in
        // showSkinInstallDialog each time a skin file is shown.
        notInstalledDialog.setTitle("\u672a\u5b89\u88c5 \u767e\u5ea6\u8f93\u5165\u6cd5\uff1a");
        notInstalledDialog.setMessage("\u662f\u5426\u8fd4\u56de\u5b89\u88c5\u8f93\u5165\u6cd5\uff1f");
        notInstalledDialog.setPositiveButton("\u8fd4\u56de\u5b89\u88c5");
        notInstalledDialog.setNegativeButton("\u53d6\u6d88");
    }

    /**
     * 检测百度输入法兼容版本
     */
    public final void checkBaiduInput() {
        // Three outcomes: package not installed gives true; installed with version code 794 or
        // more gives true; installed with a lower code, e.g. 793, gives false. The import handlers
        // read this flag to choose between sharing the file to the package and showing
        // importErrorDialog.
        if (AppInstaller.isInstalled(this, "com.baidu.input")) {
            if (VersionParser.getVersionCode(PackageUtil.getPackageInfo(AppDirs.packageManager(this), "com.baidu.input", 0)) >= 794) {
                baiduInputSupported = true;
            } else {
                baiduInputSupported = false;
            }
        } else {
            baiduInputSupported = true;
        }
        // Refreshes the two folder icons as part of this check.
        updateTitleIcons();
    }

    private void onLeftRefresh() {
        // Both refresh callbacks do the same thing, so the pulled view does not decide which panel
        // reloads.
        refreshList();
    }

    private void onRightRefresh() {
        refreshList();
    }

    /**
     * 刷新列表
     */
    public final void refreshList() {
        // listMode 0 means both panels show directories.
        if (listMode == 0) {
            // History is off during the reload so a refresh does not push the same path onto the
            // active panel's history again; it is turned back on once the reload and the pause are
            // done.
            historyEnabled = false;
            if (leftActive) {
                // The count drops to 0 first so the list drops its old rows before loadDirectory
                // sets the new count from the fresh entry list.
                leftList.setItemCount(0);
                loadDirectory(leftActive, leftPath);
                leftRefresh.finishRefresh();
            } else {
                rightList.setItemCount(0);
                loadDirectory(leftActive, rightPath);
                rightRefresh.finishRefresh();
            }
            try {
                Thread.sleep(300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            historyEnabled = true;
        } else {
            // In result mode nothing is re-read from disk: the active list is only resized to
            // displayList, which the item adapters read while listMode is 1 or 2.
            if (leftActive) {
                leftList.setItemCount(StringListUtils.size(displayList));
                leftRefresh.finishRefresh();
            } else {
                rightList.setItemCount(StringListUtils.size(displayList));
                rightRefresh.finishRefresh();
            }
        }
    }

    /**
     * 获取左侧列表项视图
     */
    private ItemHolder getLeftItemView(int i, ItemHolder itemView) {
        FileEntryForm entryForm;
        // 复用 holder 或新建 holder
        if (itemView == null) {
            entryForm = new FileEntryForm(this);
        } else {
            entryForm = (FileEntryForm) itemView;
        }
        // listMode 1 means the left list shows displayList instead of leftEntries. Position
        // indexes whichever list the last setItemCount call was sized from.
        if (listMode != 1) {
            // currentParent is recomputed from leftPath for each row because bindItemView compares
            // every row with it to label the parent row, and the field may last have been set for
            // the other panel; e.g. leftPath /s/a/b gives /s/a.
            currentParent = StringUtil.substringTo(leftPath, StringUtil.lastIndexOf(leftPath, "/", StringMeasure.length(leftPath)));
            bindItemView(StringListUtils.getElement(leftEntries, i), entryForm);
        } else {
            bindItemView(StringListUtils.getElement(displayList, i), entryForm);
        }
        return entryForm;
    }

    /**
     * 获取右侧列表项视图
     */
    private ItemHolder getRightItemView(int i, ItemHolder itemView) {
        FileEntryForm entryForm;
        if (itemView == null) {
            entryForm = new FileEntryForm(this);
        } else {
            entryForm = (FileEntryForm) itemView;
        }
        // listMode 2 is the right-hand counterpart of mode 1.
        if (listMode != 2) {
            // Same recomputation as the left side, from rightPath, so the right panel's parent row
            // is recognised even after the left panel was loaded last.
            currentParent = StringUtil.substringTo(rightPath, StringUtil.lastIndexOf(rightPath, "/", StringMeasure.length(rightPath)));
            bindItemView(StringListUtils.getElement(rightEntries, i), entryForm);
        } else {
            bindItemView(StringListUtils.getElement(displayList, i), entryForm);
        }
        return entryForm;
    }

    /**
     * 左侧列表项点击
     */
    private void onLeftItemClick(ListenerCallbacks view, int position) {
        // A tap makes the left panel active before openPath runs, so loadDirectory, addHistory and
        // updateNavButtons all act on the left side.
        leftActive = true;
        if (listMode != 1) {
            openPath(StringListUtils.getElement(leftEntries, position));
        } else {
            openPath(StringListUtils.getElement(displayList, position));
        }
    }

    /**
     * 右侧列表项点击
     */
    private void onRightItemClick(ListenerCallbacks view, int position) {
        // A tap makes the right panel active first, so the opened folder and its history entry go
        // to the right side.
        leftActive = false;
        if (listMode != 2) {
            openPath(StringListUtils.getElement(rightEntries, position));
        } else {
            openPath(StringListUtils.getElement(displayList, position));
        }
    }

    /**
     * 左侧列表项长按
     */
    private boolean onLeftItemLongClick(ListenerCallbacks view, int position) {
        // Setting leftActive before the menu matters: showFileOperationDialog takes its copy and
        // move target from the other panel's history.
        leftActive = true;
        if (listMode != 1) {
            showFileMenu(StringListUtils.getElement(leftEntries, position));
        } else {
            showFileMenu(StringListUtils.getElement(displayList, position));
        }
        return true;
    }

    /**
     * 右侧列表项长按
     */
    private boolean onRightItemLongClick(ListenerCallbacks view, int position) {
        // With leftActive false, showFileOperationDialog reads the left history for the target
        // folder.
        leftActive = false;
        if (listMode != 2) {
            showFileMenu(StringListUtils.getElement(rightEntries, position));
        } else {
            showFileMenu(StringListUtils.getElement(displayList, position));
        }
        return true;
    }

    /**
     * 左侧面板触摸
     */
    private boolean onLeftTouch(MotionEvent event) {
        // Action code 0 is MotionEvent.ACTION_DOWN, so the panel becomes active, gets its scroll
        // bar and gets the active icon set as soon as a finger lands on it.
        if (TouchUtils.getActionMasked(event) == 0) {
            leftActive = true;
            leftIcon.setImageResource(ResourceIds.icon4);
            middleIcon.setImageResource(ResourceIds.icon6);
            rightIcon.setImageResource(ResourceIds.icon8);
            leftList.setScrollBarVisible(true);
            rightList.setScrollBarVisible(false);
            // An empty leftPath means the left panel has never been loaded; the first touch fills
            // it from skinDirPath, else from rootPath cut at length − 1, else shows a toast.
            if (StringUtil.equals(leftPath, "")) {
                if (FileUtil.exists(skinDirPath)) {
                    leftPath = skinDirPath;
                    pathBar.setText(StringUtil.substringFrom(leftPath, 19));
                    loadDirectory(leftActive, leftPath);
                } else {
                    String downloadPath = rootPath;
                    if (FileUtil.exists(StringUtil.substringTo(downloadPath, StringMeasure.length(downloadPath) - 1))) {
                        leftPath = StringUtil.substringTo(rootPath, StringMeasure.length(rootPath) - 1);
                        pathBar.setText(StringUtil.substringFrom(leftPath, 19));
                        loadDirectory(leftActive, leftPath);
                    } else {
                        DialogHelper.showToast(this, "\u6ca1\u6709\u4e0b\u8f7d\u6587\u4ef6\uff01\uff01\uff01", false);
                    }
                }
            } else {
                pathBar.setText(StringUtil.substringFrom(leftPath, 19));
            }
        }
        // lastPath and both button states are updated on every touch event, not only on the down
        // event.
        lastPath = leftPath;
        updateTitleIcons();
        updateNavButtons();
        // Returning false does not claim the event, leaving it to the list for scrolling and item
        // clicks.
        return false;
    }

    /**
     * 右侧面板触摸
     */
    private boolean onRightTouch(MotionEvent event) {
        // The right panel has no lazy load here; its path bar text comes from rightPath as it is,
        // which is empty if the startup load did not run.
        if (TouchUtils.getActionMasked(event) == 0) {
            leftActive = false;
            pathBar.setText(StringUtil.substringFrom(rightPath, 19));
            leftIcon.setImageResource(ResourceIds.icon3);
            middleIcon.setImageResource(ResourceIds.icon5);
            rightIcon.setImageResource(ResourceIds.icon7);
            leftList.setScrollBarVisible(false);
            rightList.setScrollBarVisible(true);
        }
        lastPath = rightPath;
        updateTitleIcons();
        updateNavButtons();
        return false;
    }

    /**
     * 打开路径
     */
    public final void openPath(final String path) {
        // selectedPath records the last opened or long-pressed entry.
        selectedPath = path;
        // Folders load into the active panel; everything else is dispatched on its extension
        // below.
        if (FileUtil.isDirectory(path)) {
            loadDirectory(leftActive, path);
        } else {
            final Intent param = new Intent();
            param.putExtra("\u8def\u5f84", path);
            // ext is the text after the last dot, taken with StringUtil.substring up to length −
            // 1; it is compared without lowercasing, unlike in bindItemView, so an upper-case
            // extension falls through to the later branches.
            int dotIdx = StringUtil.lastIndexOf(path, ".", StringMeasure.length(path));
            String ext = StringUtil.substring(path, dotIdx + 1, StringMeasure.length(path) - 1);
            // baseName is the whole path before that dot, e.g. /s/d/pack.zip gives /s/d/pack,
            // which the zip branch uses as the extraction folder.
            final String baseName = StringUtil.substringTo(path, dotIdx);
            // Images are not shown in-app; the path goes to InputMethodOpener.
            if (StringUtil.equals(ext, "png") || StringUtil.equals(ext, "jpg") || StringUtil.equals(ext, "gif")) {
                InputMethodOpener.open(this, path);
            } else if (StringUtil.equals(ext, "bds") || StringUtil.equals(ext, "bda")) {
                SkinPreviewForm skinForm;
                // The skin form is built on first use and then reused by previewDialog.
                // showSkinInstallDialog rebinds all of its callbacks for this path.
                if (previewDialog.getContent() == null) {
                    skinForm = new SkinPreviewForm(this);
                } else {
                    skinForm = (SkinPreviewForm) previewDialog.getContent();
                }
                showSkinInstallDialog(path, skinForm);
                previewDialog.setContent(skinForm);
                previewDialog.show();
            } else if (StringUtil.equals(ext, "zip")) {
                // Unzipping runs off the UI thread, and both outcomes return to it with
                // runOnUiThread before touching views. On success the new folder is loaded into
                // the active panel; on failure the baseName path is deleted and the archive is
                // handed to InputMethodOpener instead.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ZipArchiver.unzipFile(path, baseName);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.showToast(FileBrowserActivity.this, "\u89e3\u538b\u5e76\u6253\u5f00", false);
                                    loadDirectory(leftActive, baseName);
                                }
                            });
                        } catch (Exception ex) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtil.delete(baseName);
                                    DialogHelper.showToast(FileBrowserActivity.this,
                                            "\u89e3\u538b\u5931\u8d25\uff01\u9009\u62e9\u5e94\u7528\u6253\u5f00\u3002",
                                            false);
                                    InputMethodOpener.open(FileBrowserActivity.this, path);
                                }
                            });
                        }
                    }
                }).start();
            } else if (StringUtil.equals(ext, "txt")) {
                // txt files open SkinEditorActivity with the path in the intent extra set above;
                // no other branch uses param.
                DialogHelper.newActivity(this, SkinEditorActivity.class, param);
            } else if (StringUtil.equals(ext, "apk")) {
                // apk files go straight to ApkInstaller after a toast.
                ApkInstaller apkInstaller = new ApkInstaller();
                DialogHelper.showToast(this, "\u5b89\u88c5\u5e94\u7528", false);
                apkInstaller.install(this, path);
            } else {
                // Extension 1: a name ending in apk.1 is installed directly; e.g. /d/x.apk.1 has
                // length 10 and its last apk starts at 5, which equals 10 − 5. Otherwise the file
                // is installed only if it reads as a zip with an AndroidManifest.xml entry, and a
                // read failure falls back to InputMethodOpener.
                if (StringUtil.equals(ext, "1")) {
                    ApkInstaller apkInstaller = new ApkInstaller();
                    int indexOf = StringUtil.lastIndexOf(path, "apk", StringMeasure.length(path));
                    if (indexOf == StringMeasure.length(path) - 5) {
                        DialogHelper.showToast(this, "\u5b89\u88c5\u5e94\u7528", false);
                        apkInstaller.install(this, path);
                    } else {
                        try {
                            if (ZipFileUtils.hasEntry(path, "AndroidManifest.xml")) {
                                apkInstaller.install(this, path);
                            } else {
                                InputMethodOpener.open(this, path);
                            }
                        } catch (Exception ex) {
                            InputMethodOpener.open(this, path);
                        }
                    }
                } else {
                    // For any other extension a toast is shown when splitting ext on / yields any
                    // parts; only an empty split result reaches InputMethodOpener.
                    if (TextSearch.split(ext, "/").length != 0) {
                        DialogHelper.showToast(this, "\u672a\u77e5\u6587\u4ef6", false);
                    } else {
                        InputMethodOpener.open(this, path);
                    }
                }
            }
        }
    }

    /**
     * 显示文件长按菜单
     */
    public final void showFileMenu(String path) {
        selectedPath = path;
        // A leftHistoryCount of 0 means the left panel has recorded no history; the same test in
        // showFileOperationDialog leaves copy and move without a target, and this toast is shown
        // first.
        if (leftHistoryCount == 0) {
            DialogHelper.showToast(this,
                    "\u5728\u5bf9\u9762\u7a97\u53e3\u9009\u62e9\u76ee\u6807\u6587\u4ef6\u5939\uff0c\u7136\u540e \u590d\u5236\u3001\u79fb\u52a8\u3002",
                    true);
        }
        FileActionLayout actionLayout;
        if (fileActionDialog.getContent() == null) {
            actionLayout = new FileActionLayout(this);
        } else {
            actionLayout = (FileActionLayout) fileActionDialog.getContent();
        }
        // The form is reset and rebound before setContent and show, so the dialog never appears
        // with the previous file's labels or callbacks.
        showFileOperationDialog(path, actionLayout);
        fileActionDialog.setContent(actionLayout);
        fileActionDialog.show();
    }

    /**
     * 打开皮肤安装目录
     */
    private void openSkinDir() {
        String skinDir = skinDirPath;
        // Checks skinDirPath exactly as stored, while openDownloadDir checks rootPath cut at
        // length − 1.
        if (FileUtil.exists(skinDir)) {
            pathBar.setText(StringUtil.substringFrom(skinDirPath, 19));
            loadDirectory(leftActive, skinDir);
        } else {
            DialogHelper.showToast(this,
                    "\u8fd8\u6ca1\u6709\u3014\u76ae\u80a4\u5b89\u88c5\u76ee\u5f55\u3015\uff01\uff01\uff0c\u8bf7\u5148\u5b89\u88c5\u76ae\u80a4\u3002",
                    true);
        }
    }

    /**
     * 打开下载目录
     */
    private void openDownloadDir() {
        String downloadPath = rootPath;
        // The cut form of rootPath is the folder that is checked and loaded; the path bar text is
        // set from the uncut form and then overwritten by loadDirectory.
        String downloadDir = StringUtil.substringTo(downloadPath, StringMeasure.length(downloadPath) - 1);
        if (FileUtil.exists(downloadDir)) {
            pathBar.setText(StringUtil.substringFrom(rootPath, 19));
            loadDirectory(leftActive, downloadDir);
        } else {
            DialogHelper.showToast(this, "\u6ca1\u6709\u4e0b\u8f7d\u6587\u4ef6\uff01\uff01", false);
        }
    }

    /**
     * 切换面板焦点；两侧路径不同时把当前路径同步到另一侧
     */
    private void switchPanel() {
        // A non-zero listMode means a panel shows search results; this button first returns to
        // directory view.
        if (listMode != 0) {
            listMode = 0;
            refreshList();
        } else {
            // When the panels show different folders, the button copies the active folder into the
            // other panel and keeps focus where it is.
            if (StringUtil.notEquals(leftPath, rightPath)) {
                // leftActive is flipped around the call because addHistory and updateNavButtons
                // inside loadDirectory read leftActive, not isLeft; the flip files the new entry
                // under the panel being filled. E.g. left active on /s/a, right on /s/b: the right
                // panel loads /s/a, rightHistoryCount goes up by one, and the left panel stays
                // active.
                if (leftActive) {
                    leftActive = false;
                    loadDirectory(false, leftPath);
                    leftActive = true;
                } else {
                    leftActive = true;
                    loadDirectory(true, rightPath);
                    leftActive = false;
                }
            } else if (leftActive) {
                // With equal paths the button only moves focus: path bar, overlay icons and
                // lastPath follow the newly active side and no folder is reloaded.
                leftActive = false;
                pathBar.setText(StringUtil.substringFrom(rightPath, 19));
                leftIcon.setImageResource(ResourceIds.icon3);
                middleIcon.setImageResource(ResourceIds.icon5);
                rightIcon.setImageResource(ResourceIds.icon7);
                lastPath = rightPath;
            } else {
                leftActive = true;
                pathBar.setText(StringUtil.substringFrom(leftPath, 19));
                leftIcon.setImageResource(ResourceIds.icon4);
                middleIcon.setImageResource(ResourceIds.icon6);
                rightIcon.setImageResource(ResourceIds.icon8);
                lastPath = leftPath;
            }
            // Runs after leftActive is restored or changed, so the buttons show the active panel's
            // history rather than that of the panel just filled.
            updateNavButtons();
        }
    }

    /**
     * 后退
     */
    private void goBackward() {
        if (listMode != 0) {
            listMode = 0;
            refreshList();
        } else {
            // History is off while stepping so loadDirectory does not push the visited entry back
            // on as a new one.
            historyEnabled = false;
            if (leftActive) {
                // Entry 1 is the oldest, so a count of 1 has nothing behind it. E.g. count 3:
                // entry 2 loads and the count becomes 2; one more step loads entry 1, the count
                // becomes 1 and back is disabled.
                int historyCount = leftHistoryCount;
                if (historyCount != 1) {
                    String element = StringListUtils.getElementAt(leftHistory, historyCount - 1);
                    loadDirectory(leftActive, element);
                    leftHistoryCount--;
                    if (leftHistoryCount == 1) {
                        backButton.setEnabled(false);
                    }
                }
            } else {
                int historyCount = rightHistoryCount;
                if (historyCount != 1) {
                    String element = StringListUtils.getElementAt(rightHistory, historyCount - 1);
                    loadDirectory(leftActive, element);
                    rightHistoryCount--;
                    if (rightHistoryCount == 1) {
                        backButton.setEnabled(false);
                    }
                }
            }
            // Forward is enabled here without comparing the count with the max; the next
            // updateNavButtons call, on a touch or a load, recomputes it.
            forwardButton.setEnabled(true);
            forwardButton.setVisible(true);
            historyEnabled = true;
        }
    }

    /**
     * 打开当前路径的上级目录
     */
    private void openCurrentPath() {
        if (listMode != 0) {
            listMode = 0;
            refreshList();
        } else {
            // The parent comes from storageRoot plus the visible path-bar text, not from leftPath
            // or rightPath; e.g. if they join to /s/a/b, /s/a loads into the active panel with a
            // new history entry and becomes lastPath.
            File file = new File(storageRoot + pathBar.getText());
            String parentPath = FileUtils.getParentPath(file);
            loadDirectory(leftActive, parentPath);
            lastPath = parentPath;
        }
    }

    /**
     * 显示搜索对话框（直接调用搜索面板）
     */
    private void showSearchDialog() {
        // currentDir is the target of the most recent loadDirectory call.
        showSearchPanel(currentDir);
    }

    /**
     * 打开新建对话框（默认新建文件夹）
     */
    private void createNewFile() {
        // The plus button opens the dialog in folder mode; the options menu offers both file and
        // folder.
        showNewItemDialog(currentDir, false);
    }

    /**
     * 前进
     */
    private void goForward() {
        if (listMode != 0) {
            listMode = 0;
            refreshList();
        } else {
            // Mirrors goBackward, with history off so stepping does not add entries.
            historyEnabled = false;
            if (leftActive) {
                int leftHistoryCount = this.leftHistoryCount;
                // Forward stops at the max, the highest count addHistory has written. E.g. count
                // 1, max 3: entry 2 loads and the count is 2; the next step loads entry 3 and
                // disables forward.
                if (leftHistoryCount != this.leftHistoryMax) {
                    String element = StringListUtils.getElementAt(this.leftHistory, leftHistoryCount + 1);
                    loadDirectory(this.leftActive, element);
                    this.leftHistoryCount++;
                    if (this.leftHistoryCount == this.leftHistoryMax) {
                        this.forwardButton.setEnabled(false);
                    }
                }
            } else {
                int rightHistoryCount = this.rightHistoryCount;
                if (rightHistoryCount != this.rightHistoryMax) {
                    String element = StringListUtils.getElementAt(this.rightHistory, rightHistoryCount + 1);
                    loadDirectory(this.leftActive, element);
                    this.rightHistoryCount++;
                    if (this.rightHistoryCount == this.rightHistoryMax) {
                        this.forwardButton.setEnabled(false);
                    }
                }
            }
            // After a forward step there is an entry behind the current one, so back is enabled
            // and shown.
            this.backButton.setEnabled(true);
            this.backButton.setVisible(true);
            this.historyEnabled = true;
        }
    }

    /**
     * 显示存储设备选择菜单
     */
    private void showStorageMenu() {
        ListDialog listDialog = new ListDialog();
        // The item array holds one labelled entry and two empty strings.
        listDialog.setItems(new String[]{"    \u624b\u673a\u5b58\u50a8", "", ""});
        listDialog.setTitle("\u83dc\u5355\u680f");
        listDialog.show();
        listDialog.setItemSelectCallback(new ListDialog.ItemSelectCallback() {
            @Override
            public boolean dispatch(int i, String item) {
                if (StringUtil.equals(item, "    \u624b\u673a\u5b58\u50a8")) {
                    // The labelled entry loads the storage root into the active panel, adding a
                    // history entry.
                    loadDirectory(leftActive, StorageChecker.getRootPath());
                } else if (!StringUtil.equals(item, "\u5916\u7f6e\u5b58\u50a8\u5361") && StringUtil.equals(item, "\u8bbe\u7f6e")) {
                    DialogHelper.showToast(FileBrowserActivity.this, "\u8bbe\u7f6e", false);
                }
                return false;
            }
        });
    }

    /**
     * 退出浏览器
     */
    private void exitBrowser() {
        finish();
    }

    /**
     * 显示菜单选项（刷新、搜索、新建等）
     */
    private void showOptionsMenu() {
        GridDialog gridDialog = new GridDialog();
        // Four items in menuColumns columns.
        gridDialog.setColumns(menuColumns);
        gridDialog.setItems(new String[]{"\u5237\u65b0", "\u641c\u7d22", "\u65b0\u5efa\u6587\u4ef6",
                "\u65b0\u5efa\u6587\u4ef6\u5939"});
        gridDialog.show();
        gridDialog.setItemSelectCallback(new GridDialog.ItemSelectCallback() {
            @Override
            public boolean dispatch(int i, String item) {
                if (StringUtil.equals(item, "\u5237\u65b0")) {
                    if (leftActive) {
                        // Refresh goes through the active panel's refresh view, whose
                        // RefreshCallback from onCreate leads to refreshList.
                        leftRefresh.startRefresh();
                    } else {
                        rightRefresh.startRefresh();
                    }
                } else if (StringUtil.equals(item, "\u641c\u7d22")) {
                    showSearchPanel(currentDir);
                } else if (StringUtil.equals(item, "\u65b0\u5efa\u6587\u4ef6")) {
                    // The two creation items differ only in isFile, which picks the starting type
                    // and default name in showNewItemDialog.
                    showNewItemDialog(currentDir, true);
                } else if (StringUtil.equals(item, "\u65b0\u5efa\u6587\u4ef6\u5939")) {
                    showNewItemDialog(currentDir, false);
                }
                return false;
            }
        });
    }

    /**
     * 显示新建文件/文件夹对话框
     */
    public final void showNewItemDialog(final String targetDir, boolean isFile) {
        // A fresh AlertHelper is made on each call, unlike the five shared shells, and all
        // callbacks below close over this dialog, targetDir and this layout.
        final AlertHelper newItemDialog = new AlertHelper(this);
        NewItemLayout itemLayout;
        if (newItemDialog.getContent() == null) {
            itemLayout = new NewItemLayout(this);
        } else {
            itemLayout = (NewItemLayout) newItemDialog.getContent();
        }
        // isFile decides which checkbox starts checked and which default name goes into the input.
        if (isFile) {
            itemLayout.textTypeCheck.setChecked(true);
            itemLayout.folderTypeCheck.setChecked(false);
            String itemName;
            findName:
            {
                // Name probing: the base text file name is kept if free; otherwise suffixes 1 to
                // 99 are tried in order with a 20 ms pause each and the first free one is taken,
                // e.g. base and base1 taken gives base2. If all 99 are taken, the labeled block
                // falls through to the plain base name.
                if (FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u672c.txt")) {
                    for (int i = 1; i < 100; i++) {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u672c" + i + ".txt")) {
                            itemName = "\u65b0\u5efa\u6587\u672c" + i + ".txt";
                            break findName;
                        }
                        if (i == 100) {
                            break;
                        }
                    }
                }
                itemName = "\u65b0\u5efa\u6587\u672c.txt";
            }
            itemLayout.nameInput.setText(itemName);
        } else {
            itemLayout.textTypeCheck.setChecked(false);
            itemLayout.folderTypeCheck.setChecked(true);
            // Folder probing uses the same 1-to-99 scheme without an extension; folderName starts
            // as the base name, which also stays when no free suffix is found.
            boolean folderExists = FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u4ef6\u5939");
            String folderName = "\u65b0\u5efa\u6587\u4ef6\u5939";
            if (folderExists) {
                for (int i = 1; i < 100; i++) {
                    try {
                        Thread.sleep(20L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u4ef6\u5939" + i)) {
                        folderName = "\u65b0\u5efa\u6587\u4ef6\u5939" + i;
                        break;
                    }
                    if (i == 100) {
                        break;
                    }
                }
            }
            itemLayout.nameInput.setText(folderName);
        }

        newItemDialog.setContent(itemLayout);
        newItemDialog.show();
        itemLayout.nameInput.setFocusable(true);
        final NewItemLayout finalItemLayout = itemLayout;

        // On each text change in file mode, the selection covers all but the last 4 characters so
        // the .txt ending is left out; e.g. a 12-character name selects 0 to 8. In folder mode the
        // whole text is selected.
        finalItemLayout.nameInput.setTextChangedCallback(new ListenerCallbacks.TextChangedCallback() {
            @Override
            public void dispatch() {
                if (finalItemLayout.textTypeCheck.isChecked()) {
                    finalItemLayout.nameInput.setSelection(0, StringMeasure.length(finalItemLayout.nameInput.getText()) - 4);
                } else {
                    finalItemLayout.nameInput.setSelection(0, StringMeasure.length(finalItemLayout.nameInput.getText()));
                }
            }
        });

        finalItemLayout.textTypeCheck.setClickable(true);
        // The two checkboxes act as a pair: each handler reads its own new state, sets the other
        // one the opposite way and refills the input with the first free default name for the
        // chosen type, replacing anything typed.
        finalItemLayout.textTypeCheck.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                boolean checked = finalItemLayout.textTypeCheck.isChecked();
                int i = 1;
                if (!checked) {
                    finalItemLayout.folderTypeCheck.setChecked(true);
                    boolean folderExists = FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u4ef6\u5939");
                    String folderName = "\u65b0\u5efa\u6587\u4ef6\u5939";
                    if (folderExists) {
                        for (; i < 100; i++) {
                            try {
                                Thread.sleep(20L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u4ef6\u5939" + i)) {
                                folderName = "\u65b0\u5efa\u6587\u4ef6\u5939" + i;
                                break;
                            }
                            if (i == 100) {
                                break;
                            }
                        }
                    }
                    finalItemLayout.nameInput.setText(folderName);
                } else {
                    finalItemLayout.folderTypeCheck.setChecked(false);
                    String itemName;
                    findName:
                    {
                        if (FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u672c.txt")) {
                            for (; i < 100; i++) {
                                try {
                                    Thread.sleep(20L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u672c" + i + ".txt")) {
                                    itemName = "\u65b0\u5efa\u6587\u672c" + i + ".txt";
                                    break findName;
                                }
                                if (i == 100) {
                                    break;
                                }
                            }
                        }
                        itemName = "\u65b0\u5efa\u6587\u672c.txt";
                    }
                    finalItemLayout.nameInput.setText(itemName);
                }
            }
        });

        finalItemLayout.folderTypeCheck.setClickable(true);
        finalItemLayout.folderTypeCheck.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                boolean checked = finalItemLayout.folderTypeCheck.isChecked();
                int i = 1;
                if (checked) {
                    finalItemLayout.textTypeCheck.setChecked(false);
                    boolean folderExists = FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u4ef6\u5939");
                    String folderName = "\u65b0\u5efa\u6587\u4ef6\u5939";
                    if (folderExists) {
                        for (; i < 100; i++) {
                            try {
                                Thread.sleep(20L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u4ef6\u5939" + i)) {
                                folderName = "\u65b0\u5efa\u6587\u4ef6\u5939" + i;
                                break;
                            }
                            if (i == 100) {
                                break;
                            }
                        }
                    }
                    finalItemLayout.nameInput.setText(folderName);
                } else {
                    finalItemLayout.textTypeCheck.setChecked(true);
                    String itemName;
                    findName:
                    {
                        if (FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u672c.txt")) {
                            for (; i < 100; i++) {
                                try {
                                    Thread.sleep(20L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!FileUtil.exists(targetDir + "/\u65b0\u5efa\u6587\u672c" + i + ".txt")) {
                                    itemName = "\u65b0\u5efa\u6587\u672c" + i + ".txt";
                                    break findName;
                                }
                                if (i == 100) {
                                    break;
                                }
                            }
                        }
                        itemName = "\u65b0\u5efa\u6587\u672c.txt";
                    }
                    finalItemLayout.nameInput.setText(itemName);
                }
            }
        });

        finalItemLayout.nameInput.setEditable(true);
        finalItemLayout.nameInput.setInputChangedCallback(new LogView.InputChangedCallback() {
            @Override
            public void dispatch() {
                // The check depends on type: a file name is blocked only by an existing
                // non-directory and a folder name only by an existing directory, so a same-named
                // entry of the other kind does not block. The confirm button is disabled while
                // blocked.
                if (finalItemLayout.textTypeCheck.isChecked()) {
                    if (FileUtil.exists(targetDir + "/" + finalItemLayout.nameInput.getText())
                            && !FileUtil.isDirectory(targetDir + "/" + finalItemLayout.nameInput.getText())) {
                        finalItemLayout.titleLabel.setText("\u9519\u8bef\uff1a\u6587\u4ef6\u5df2\u5b58\u5728\uff01\uff01");
                        finalItemLayout.confirmButton.setEnabled(false);
                    } else {
                        finalItemLayout.titleLabel.setText("\u65b0\u5efa\uff1a");
                        finalItemLayout.confirmButton.setEnabled(true);
                    }
                } else if (FileUtil.exists(targetDir + "/" + finalItemLayout.nameInput.getText())
                        && FileUtil.isDirectory(targetDir + "/" + finalItemLayout.nameInput.getText())) {
                    finalItemLayout.titleLabel.setText("\u9519\u8bef\uff1a\u6587\u4ef6\u5939\u5df2\u5b58\u5728\uff01\uff01");
                    finalItemLayout.confirmButton.setEnabled(false);
                } else {
                    finalItemLayout.titleLabel.setText("\u65b0\u5efa\uff1a");
                    finalItemLayout.confirmButton.setEnabled(true);
                }
            }
        });

        finalItemLayout.confirmButton.setClickable(true);
        finalItemLayout.confirmButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // The same checks repeat at confirm time, and creation uses FileUtil.createFile or
                // FileUtil.makeDirs under targetDir with the typed name.
                if (finalItemLayout.textTypeCheck.isChecked()) {
                    if (FileUtil.exists(targetDir + "/" + finalItemLayout.nameInput.getText())
                            && !FileUtil.isDirectory(targetDir + "/" + finalItemLayout.nameInput.getText())) {
                        finalItemLayout.titleLabel.setText("\u9519\u8bef\uff1a\u6587\u4ef6\u5df2\u5b58\u5728\uff01\uff01");
                    } else {
                        FileUtil.createFile(targetDir + "/" + finalItemLayout.nameInput.getText());
                    }
                } else if (FileUtil.exists(targetDir + "/" + finalItemLayout.nameInput.getText())
                        && FileUtil.isDirectory(targetDir + "/" + finalItemLayout.nameInput.getText())) {
                    finalItemLayout.titleLabel.setText("\u9519\u8bef\uff1a\u6587\u4ef6\u5939\u5df2\u5b58\u5728\uff01\uff01");
                } else {
                    FileUtil.makeDirs(targetDir + "/" + finalItemLayout.nameInput.getText());
                }
                // The dialog closes and targetDir is reloaded after any branch; navigateTo runs
                // with history off, so creating an item adds no history entry.
                newItemDialog.dismiss();
                navigateTo(targetDir);
            }
        });

        finalItemLayout.cancelButton.setClickable(true);
        finalItemLayout.cancelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                newItemDialog.dismiss();
            }
        });
    }

    /**
     * 显示文件搜索对话框
     */
    public final void showSearchPanel(String searchDir) {
        SearchPanel searchPanel;
        if (searchDialog.getContent() == null) {
            searchPanel = new SearchPanel(this);
        } else {
            searchPanel = (SearchPanel) searchDialog.getContent();
        }
        // The shared search panel is attached first and its callbacks rebound;
        // setCancelable(false) leaves closing to the panel's own close and insert buttons.
        searchDialog.setContent(searchPanel);
        setupSearchPanel(searchDir, searchPanel);
        searchDialog.setCancelable(false);
        searchDialog.show();
    }

    /**
     * 设置搜索面板事件
     */
    public void setupSearchPanel(final String searchDir, final SearchPanel panel) {
        // The result list height is tiered by the size of displayList from an earlier search: 0
        // hides the list and the insert button, 1 to 4 gives 200, 5 to 8 gives 400, more gives
        // 800; e.g. 6 results give 400. The completion listener repeats this table.
        if (StringListUtils.size(displayList) == 0) {
            panel.insertButton.setVisible(false);
            panel.resultList.setVisible(false);
            panel.resultList.setHeight(0);
        } else if (StringListUtils.size(displayList) > 0 && StringListUtils.size(displayList) <= 4) {
            panel.insertButton.setVisible(true);
            panel.resultList.setVisible(true);
            panel.resultList.setHeight(200);
        } else if (4 < StringListUtils.size(displayList) && StringListUtils.size(displayList) <= 8) {
            panel.insertButton.setVisible(true);
            panel.resultList.setVisible(true);
            panel.resultList.setHeight(400);
        } else if (StringListUtils.size(displayList) > 8) {
            panel.insertButton.setVisible(true);
            panel.resultList.setVisible(true);
            panel.resultList.setHeight(800);
        }

        // The more-settings button's text doubles as the expanded flag: one text means collapsed
        // and hides the case and regex options, the other (set by its handler) means expanded.
        if (StringUtil.equals(panel.moreSettingsButton.getText(), "\u2610 \u66f4\u591a\u8bbe\u7f6e")) {
            panel.caseSensitiveCheck.setVisible(false);
            panel.regexCheck.setVisible(false);
        } else {
            panel.caseSensitiveCheck.setVisible(true);
            panel.regexCheck.setVisible(true);
        }

        // A new FileSearcher is made on every show and every callback below is rebound to it, so
        // its cancel calls reach only the searcher of this showing.
        final FileSearcher fileSearcher = new FileSearcher();
        panel.searchButton.setClickable(true);
        panel.searchButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Before starting, the insert button gets the text its handler treats as running,
                // so the same button cancels the search until the completion listener sets the
                // other text.
                panel.contentInput.hideKeyboard();
                panel.insertButton.setText("\u6682\u505c");
                searchKeyword = panel.contentInput.getText();
                panel.resultList.setItemCount(0);
                // Arguments come straight from the checkboxes: exclude subfolders, regex, the
                // start folder, the typed text, this activity, a fixed true, then case
                // sensitivity.
                fileSearcher.startSearch(panel.excludeSubfoldersCheck.isChecked(), panel.regexCheck.isChecked(), searchDir,
                        panel.contentInput.getText(), FileBrowserActivity.this, true, panel.caseSensitiveCheck.isChecked());
            }
        });

        fileSearcher.setProgressListener(new FileSearcher.ProgressListener() {
            @Override
            public void dispatch(String progress) {
                // Progress text shows searchCount, kept current by the result listener, followed
                // by the searcher's progress string.
                panel.spacer.setText("\u641c\u7d22\u5230:" + searchCount + "\n" + progress);
            }
        });

        fileSearcher.setResultListener(new FileSearcher.ResultListener() {
            @Override
            public void dispatch(ArrayList<String> results) {
                // searchCount holds only a size; the result list itself is kept when the search
                // completes.
                searchCount = StringListUtils.size(results);
            }
        });

        fileSearcher.setCompleteListener(new FileSearcher.CompleteListener() {
            @Override
            public void dispatch(ArrayList<String> results) {
                // On completion the insert button gets the text that means apply results to a
                // panel, and searchResults takes the full list.
                panel.insertButton.setText("\u300c  \u300d");
                searchResults = results;
                // With files on and folders off, displayList becomes the searchResults list
                // itself; any other combination builds a new list through filterFiles with the
                // keyword and both checkboxes.
                if (panel.includeFilesCheck.isChecked() && !panel.includeFoldersCheck.isChecked()) {
                    displayList = searchResults;
                } else {
                    displayList = fileSearcher.filterFiles(searchResults, searchKeyword,
                            panel.includeFilesCheck.isChecked(), panel.includeFoldersCheck.isChecked());
                }
                if (StringListUtils.size(displayList) == 0) {
                    panel.insertButton.setVisible(false);
                    panel.resultList.setVisible(false);
                    panel.resultList.setHeight(0);
                } else if (StringListUtils.size(displayList) > 0 && StringListUtils.size(displayList) <= 4) {
                    panel.insertButton.setVisible(true);
                    panel.resultList.setVisible(true);
                    panel.resultList.setHeight(200);
                } else if (4 < StringListUtils.size(displayList) && StringListUtils.size(displayList) <= 8) {
                    panel.insertButton.setVisible(true);
                    panel.resultList.setVisible(true);
                    panel.resultList.setHeight(400);
                } else if (StringListUtils.size(displayList) > 8) {
                    panel.insertButton.setVisible(true);
                    panel.resultList.setVisible(true);
                    panel.resultList.setHeight(800);
                }

                // The count line is rewritten with the filtered size, replacing the running
                // searchCount.
                panel.resultList.setItemCount(StringListUtils.size(displayList));
                panel.spacer.setText("\u641c\u7d22\u5230:" + StringListUtils.size(displayList));
            }
        });

        panel.moreSettingsButton.setClickable(true);
        panel.moreSettingsButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                if (StringUtil.equals(panel.moreSettingsButton.getText(), "\u2610 \u66f4\u591a\u8bbe\u7f6e")) {
                    panel.caseSensitiveCheck.setVisible(true);
                    panel.regexCheck.setVisible(true);
                    panel.moreSettingsButton.setText("\u2611 \u66f4\u591a\u8bbe\u7f6e");
                } else {
                    // Collapsing also unchecks both options, so hidden options never affect the
                    // next search.
                    panel.caseSensitiveCheck.setChecked(false);
                    panel.caseSensitiveCheck.setVisible(false);
                    panel.regexCheck.setChecked(false);
                    panel.regexCheck.setVisible(false);
                    panel.moreSettingsButton.setText("\u2610 \u66f4\u591a\u8bbe\u7f6e");
                }
            }
        });

        panel.includeFilesCheck.setClickable(true);
        panel.includeFilesCheck.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Toggling either type checkbox refilters the last results without searching
                // again.
                displayList = fileSearcher.filterFiles(searchResults, searchKeyword,
                        panel.includeFilesCheck.isChecked(), panel.includeFoldersCheck.isChecked());
                panel.resultList.setItemCount(StringListUtils.size(displayList));
                panel.spacer.setText("\u641c\u7d22\u5230:" + StringListUtils.size(displayList));
            }
        });

        panel.includeFoldersCheck.setClickable(true);
        panel.includeFoldersCheck.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                displayList = fileSearcher.filterFiles(searchResults, searchKeyword,
                        panel.includeFilesCheck.isChecked(), panel.includeFoldersCheck.isChecked());
                panel.resultList.setItemCount(StringListUtils.size(displayList));
                panel.spacer.setText("\u641c\u7d22\u5230:" + StringListUtils.size(displayList));
            }
        });

        // Result rows reuse FileEntryForm and bindItemView, so they get the same icons, sizes and
        // highlighting as panel rows.
        panel.resultList.setItemDispatcher(new PagedListContainer.ItemDispatcher() {
            @Override
            public ItemHolder dispatch(int i, ItemHolder itemView) {
                FileEntryForm entryForm;
                if (itemView == null) {
                    entryForm = new FileEntryForm(FileBrowserActivity.this);
                } else {
                    entryForm = (FileEntryForm) itemView;
                }
                bindItemView(StringListUtils.getElement(displayList, i), entryForm);
                return entryForm;
            }
        });

        panel.insertButton.setClickable(true);
        panel.insertButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // While the running text is shown, a tap stores the typed keyword and cancels the
                // searcher.
                if (StringUtil.equals(panel.insertButton.getText(), "\u6682\u505c")) {
                    panel.insertButton.setText("\u6682\u505c");
                    searchKeyword = panel.contentInput.getText();
                    fileSearcher.cancel();
                } else if (StringUtil.equals(panel.insertButton.getText(), "\u300c  \u300d")) {
                    // listMode 1 or 2 moves the results into the active panel. refreshList,
                    // switch, back and forward all treat a non-zero listMode as "leave result mode
                    // first".
                    historyEnabled = false;
                    // The active panel decides which list receives the results and whether
                    // listMode becomes 1 or 2; the list is sized to displayList, which its adapter
                    // reads until listMode returns to 0.
                    if (leftActive) {
                        listMode = 1;
                        leftList.setItemCount(StringListUtils.size(displayList));
                    } else {
                        listMode = 2;
                        rightList.setItemCount(StringListUtils.size(displayList));
                    }
                    historyEnabled = true;
                    fileSearcher.cancel();
                    searchDialog.dismiss();
                }
            }
        });

        panel.closeButton.setClickable(true);
        panel.closeButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Closing cancels the search but keeps displayList, which the next show uses to
                // size the result list.
                fileSearcher.cancel();
                searchDialog.dismiss();
            }
        });
    }

    /**
     * 绑定列表项视图
     */
    public void bindItemView(final String path, final FileEntryForm holder) {
        // The name color is reset to black (-16777216, 0xFF000000) on each bind because holders
        // are reused between rows.
        holder.nameField.setTextColor(-16777216);
        File parentFile = new File(sourceDir);
        File file = new File(path);
        // The parent row that loadDirectory puts first is shown as .., with the time of sourceDir.
        // currentParent is the parent of the row's own panel; sourceDir comes from the most
        // recent loadDirectory call, whichever panel it filled.
        if (StringUtil.equals(path, currentParent)) {
            holder.nameField.setText("..");
            holder.infoField.setText(DateFormatter.format(FileUtils.getLastModified(parentFile), "yyyy-MM-dd HH:mm"));
        } else {
            holder.nameField.setText(FileUtil.getName(path));
            holder.infoField.setText(DateFormatter.format(FileUtils.getLastModified(file), "yyyy-MM-dd HH:mm"));
        }
        // ext here is lowercased, so upper- and lower-case extensions get the same icon; e.g.
        // /d/Photo.JPG gives jpg.
        String ext = StringUtil.toLowerCase(StringUtil.substring(path,
                StringUtil.lastIndexOf(path, ".", StringMeasure.length(path)) + 1, StringMeasure.length(path) - 1));
        // Paths in highlightPaths get a light-blue background (-6694657 is 0xFF99D8FF). Every other row
        // is reset to 0, which is transparent, so a reused holder does not keep an old highlight.
        if (StringListUtils.size(highlightPaths) != 0) {
            if (StringListUtils.containsElement(highlightPaths, path)) {
                holder.rootLayout.setBackgroundColor(-6694657);
            } else {
                holder.rootLayout.setBackgroundColor(0);
            }
        } else {
            holder.rootLayout.setBackgroundColor(0);
        }

        // Folders get icon10 and no size; files get their size, from SizeText.format, appended
        // after the date.
        if (FileUtil.isDirectory(path)) {
            holder.iconView.setImageResource(ResourceIds.icon10);
        } else {
            // The size is appended to the date text written just above, so the date must be set
            // first.
            String sizeText = SizeText.format(FileUtil.getFileSize(path));
            holder.infoField.setText(holder.infoField.getText() + "  " + sizeText);
            if (StringUtil.equals(ext, "png") || StringUtil.equals(ext, "jpg") || StringUtil.equals(ext, "gif")) {
                // 缩略图在后台线程中解码
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The image is decoded and scaled to 48 by 48 on the worker thread, and
                        // only setImageBitmap runs on the UI thread.
                        final Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapUtils.decodeFile(path), 48, 48, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.iconView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
            } else if (StringUtil.equals(ext, "mp3")) {
                holder.iconView.setImageResource(ResourceIds.icon12);
            } else if (StringUtil.equals(ext, "mp4")) {
                holder.iconView.setImageResource(ResourceIds.icon13);
            } else if (StringUtil.equals(ext, "zip")) {
                holder.iconView.setImageResource(ResourceIds.icon15);
            } else if (StringUtil.equals(ext, "txt")) {
                holder.iconView.setImageResource(ResourceIds.icon14);
            } else if (StringUtil.equals(ext, "bds") || StringUtil.equals(ext, "bda")) {
                // Skin files get a preview bitmap from ThemePreviewLoader on the calling thread,
                // called with false here and with true in showSkinInstallDialog.
                holder.iconView.setImageBitmap(ThemePreviewLoader.loadPreview(path, false));
            } else if (StringUtil.equals(ext, "apk")) {
                holder.iconView.setImageResource(ResourceIds.icon17);
            } else if (StringUtil.equals(ext, "1")) {
                // Extension 1 uses the same test as openPath: a name ending in apk.1, or a file
                // with an AndroidManifest.xml zip entry, gets the apk icon icon17; anything else
                // gets the generic icon9.
                int indexOf = StringUtil.lastIndexOf(path, "apk", StringMeasure.length(path));
                if (indexOf == StringMeasure.length(path) - 5) {
                    holder.iconView.setImageResource(ResourceIds.icon17);
                } else if (ZipFileUtils.hasEntry(path, "AndroidManifest.xml")) {
                    holder.iconView.setImageResource(ResourceIds.icon17);
                } else {
                    holder.iconView.setImageResource(ResourceIds.icon9);
                }
            } else {
                holder.iconView.setImageResource(ResourceIds.icon9);
            }
        }

        holder.iconView.setClickable(true);
        holder.iconView.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
            }
        });

        // lastPath, which updateTitleIcons compares, is overwritten with each bound row's path.
        lastPath = path;
    }

    /**
     * 加载目录
     */
    public final void loadDirectory(boolean isLeft, String path) {
        // currentDir, currentParent and sourceDir are shared by both panels and are set here from
        // the folder being loaded.
        currentDir = path;
        // currentParent is the text before the last slash, e.g. /s/a/b gives /s/a.
        currentParent = StringUtil.substringTo(path, StringUtil.lastIndexOf(path, "/", StringMeasure.length(path)));
        sourceDir = path;
        try {
            if (isLeft) {
                StringListUtils.clearElements(leftEntries);
                // The first row is the parent, which bindItemView shows as the parent row, except
                // at storageRoot; e.g. storageRoot /s and path /s/a give /s followed by the
                // children of /s/a, while path /s gives only its children.
                if (StringUtil.notEquals(sourceDir, storageRoot)) {
                    StringListUtils.addElement(leftEntries, currentParent);
                }
                // Entries are added in the order FileUtil.listFiles returns them; no sorting
                // happens here.
                for (String item : FileUtil.listFiles(path, 0, false)) {
                    StringListUtils.addElement(leftEntries, item);
                }
                leftPath = path;
                // The count is set only after the list is complete, so the adapter never sees a
                // partly filled list.
                leftList.setItemCount(StringListUtils.size(leftEntries));
            } else {
                StringListUtils.clearElements(rightEntries);
                if (StringUtil.notEquals(sourceDir, storageRoot)) {
                    StringListUtils.addElement(rightEntries, currentParent);
                }
                for (String item : FileUtil.listFiles(path, 0, false)) {
                    StringListUtils.addElement(rightEntries, item);
                }
                rightPath = path;
                rightList.setItemCount(StringListUtils.size(rightEntries));
            }

            // The path bar and lastPath follow this load even when isLeft names the inactive
            // panel; navigateTo loads the active panel last so the bar ends on it.
            pathBar.setText(StringUtil.substringFrom(path, 19));
            lastPath = path;
            updateTitleIcons();
            // addHistory must run after pathBar.setText because it records storageRoot plus the
            // bar text, not path.
            if (historyEnabled) {
                addHistory();
            }
            updateNavButtons();
        } catch (Exception e) {
            // Any exception above ends in this toast; by then the entry list may already be
            // cleared while the panel path is not yet updated.
            DialogHelper.showToast(this, "\u5f02\u5e38\uff01\uff01", false);
        }
    }

    /**
     * 添加历史记录
     */
    public final void addHistory() {
        if (leftActive) {
            // The counter goes up first, so the first entry is number 1, which goBackward treats
            // as the floor.
            leftHistoryCount++;
            StringListUtils.addElement(leftHistory, NumberFormatter.format(leftHistoryCount));
            // The counter text is appended and the full path is then inserted at index count
            // through StringListUtils.insertElement; goBackward, goForward, navigateTo and
            // showFileOperationDialog read entry n back with getElementAt(history, n).
            StringListUtils.insertElement(leftHistory, leftHistoryCount, storageRoot + pathBar.getText());
            // The max is reset to the new count, which drops any forward history: e.g. at count 1
            // of max 3, a new load makes count and max 2, so forward can no longer reach the old
            // entry 3.
            leftHistoryMax = leftHistoryCount;
        } else {
            rightHistoryCount++;
            StringListUtils.addElement(rightHistory, NumberFormatter.format(rightHistoryCount));
            StringListUtils.insertElement(rightHistory, rightHistoryCount, storageRoot + pathBar.getText());
            rightHistoryMax = rightHistoryCount;
        }
    }

    /**
     * 更新导航按钮状态
     */
    public final void updateNavButtons() {
        if (leftActive) {
            // Back needs a count of 2 or more, meaning an entry behind the current one; forward
            // needs the max above the count. E.g. count 2, max 3 enables both.
            if (leftHistoryCount < 2) {
                backButton.setEnabled(false);
            } else {
                backButton.setEnabled(true);
            }
            if (leftHistoryMax == leftHistoryCount) {
                forwardButton.setEnabled(false);
            } else {
                forwardButton.setEnabled(true);
            }
        } else {
            if (rightHistoryCount < 2) {
                backButton.setEnabled(false);
            } else {
                backButton.setEnabled(true);
            }
            if (rightHistoryMax == rightHistoryCount) {
                forwardButton.setEnabled(false);
            } else {
                forwardButton.setEnabled(true);
            }
        }

        // The open-parent button is disabled while the path bar is empty, since openCurrentPath
        // builds its path from that text.
        if (StringUtil.equals(pathBar.getText(), "")) {
            openPathButton.setEnabled(false);
        } else {
            openPathButton.setEnabled(true);
        }
    }

    /**
     * 根据当前路径更新皮肤目录/下载目录按钮图标
     */
    public final void updateTitleIcons() {
        // Runs off the calling thread and reads lastPath, rootPath and skinDirPath as they are
        // when it executes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Three outcomes from lastPath: equal to rootPath, raw or cut at length − 1, gives
                // right icon20 and left icon19; otherwise equal to skinDirPath, raw or cut, gives
                // right icon21 and left icon18; anything else gives icon21 and icon19. Both forms
                // are compared because rootPath is stored with its trailing character while loaded
                // paths are not.
                if (!StringUtil.equals(lastPath, rootPath) && !StringUtil.equals(lastPath,
                        StringUtil.substringTo(rootPath, StringMeasure.length(rootPath) - 1))) {
                    if (!StringUtil.equals(lastPath, skinDirPath) && !StringUtil.equals(lastPath,
                            StringUtil.substringTo(skinDirPath, StringMeasure.length(skinDirPath) - 1))) {
                        rightSwitchIcon.setBackgroundRes(ResourceIds.icon21);
                        leftSwitchIcon.setBackgroundRes(ResourceIds.icon19);
                    } else {
                        rightSwitchIcon.setBackgroundRes(ResourceIds.icon21);
                        leftSwitchIcon.setBackgroundRes(ResourceIds.icon18);
                    }
                } else {
                    rightSwitchIcon.setBackgroundRes(ResourceIds.icon20);
                    leftSwitchIcon.setBackgroundRes(ResourceIds.icon19);
                }
            }
        }).start();
    }

    /**
     * 显示皮肤信息
     */
    public final void showFileInfo(String path) {
        // Same steps as the skin branch of openPath; the arrow handlers in showSkinInstallDialog
        // call it to show a neighbouring skin file in the same reused form.
        SkinPreviewForm skinForm;
        if (previewDialog.getContent() == null) {
            skinForm = new SkinPreviewForm(this);
        } else {
            skinForm = (SkinPreviewForm) previewDialog.getContent();
        }
        showSkinInstallDialog(path, skinForm);
        previewDialog.setContent(skinForm);
        previewDialog.show();
    }

    /**
     * 显示皮肤安装对话框
     */
    public void showSkinInstallDialog(final String path, final SkinPreviewForm skinForm) {
        // The large preview uses loadPreview(path, true), while the row icon uses false.
        skinForm.previewImage.setImageBitmap(ThemePreviewLoader.loadPreview(path, true));
        // getRelativePath(skinDirPath, path) returns a string whose first character is parsed as a
        // base-10 number into version and whose text from index 2 on is kept as relativeName; the
        // branches below test version 0 to 3.
        String relativePath = PathNameUtils.getRelativePath(skinDirPath, path);
        int version = StringUtil.parseInt(StringUtil.substringTo(relativePath, 1), 10);
        String relativeName = StringUtil.substringFrom(relativePath, 2);
        // Buttons, arrow texts and the three transparent views are reset before branching because
        // the form is shared across shows and each branch only sets what it needs.
        skinForm.skinImportButton.setEnabled(false);
        skinForm.skinImportButton.setVisible(false);
        skinForm.importButton.setVisible(false);
        skinForm.importButton.setEnabled(false);
        skinForm.cancelButton.setVisible(true);
        skinForm.cancelButton.setEnabled(true);
        skinForm.prevButton.setText("<<");
        skinForm.nextButton.setText(">>");

        // The two arrow views and the preview frame get alpha 0; the arrow views still receive the
        // touch callbacks bound at the end of this method.
        skinForm.prevArrowView.setAlpha(0.0);
        skinForm.previewFrame.setAlpha(0.0);
        skinForm.nextArrowView.setAlpha(0.0);

        // The split happens at the last slash: /s/d/Blue=v2.bds gives skinFileName Blue=v2.bds and
        // parentDir /s/d.
        int slashIndex = StringUtil.lastIndexOf(path, "/", StringMeasure.length(path) - 1);
        String skinFileName = StringUtil.substringFrom(path, slashIndex + 1);
        String parentDir = StringUtil.substringTo(path, slashIndex);
        String skinFileNameWithoutExt = PathNameUtils.getSkinFileName(path);

        // skinName is the part of the PathNameUtils.getSkinFileName result before its first =,
        // skinVersionSuffix the part after it; if that name is Blue=v2, they are Blue and v2.
        final String skinName = StringUtil.substringTo(skinFileNameWithoutExt, StringUtil.indexOf(skinFileNameWithoutExt, "=", 0));
        String skinVersionSuffix = StringUtil.substringFrom(skinFileNameWithoutExt, StringUtil.indexOf(skinFileNameWithoutExt, "=", 0) + 1);
        String currentVersion = PathNameUtils.getSkinVersion(path);

        // Not-installed branch: the file lies outside skinDirPath and version is 0. The install
        // button is hidden again right after being set up, leaving import, open (cancelButton,
        // relabelled) and the third action.
        if (!StringUtil.equals(parentDir, skinDirPath) && version == 0) {
            skinForm.titleView.setText(skinName);
            skinForm.spacerView.setText(skinFileName + "\n\u662f\u5426\u5b89\u88c5\u76ae\u80a4\uff1a");
            skinForm.secondActionButton.setVisible(true);
            skinForm.secondActionButton.setEnabled(true);
            skinForm.secondActionButton.setText("\u5b89\u88c5");
            skinForm.secondActionButton.setVisible(false);
            skinForm.secondActionButton.setEnabled(false);
            skinForm.skinImportButton.setText("\u5bfc\u5165\u76ae\u80a4");
            skinForm.skinImportButton.setEnabled(true);
            skinForm.skinImportButton.setVisible(true);
            skinForm.thirdActionButton.setText("\u53bb\u8f93\u5165\u6cd5\u542f\u7528");
            skinForm.cancelButton.setText("\u6253\u5f00");
            skinForm.hintView.setHint("\u672a\u5b89\u88c5\uff01\n\u7248\u672c\u53f7\uff1a" + currentVersion + skinVersionSuffix
                    + "\n\u70b9\u51fb\uff3b\u6253\u5f00\uff3d\u53ef\u5b89\u88c5 \u5e76 \u76f4\u63a5\u542f\u7528\u2026");
            skinForm.skinImportButton.setClickable(true);
            skinForm.skinImportButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // Import has three outcomes: package missing shows notInstalledDialog; with
                    // baiduInputSupported true the file is shared to the package through
                    // ShareUtils; otherwise importErrorDialog appears with three buttons.
                    if (!AppInstaller.isInstalled(FileBrowserActivity.this, "com.baidu.input")) {
                        notInstalledDialog.show();
                    } else if (baiduInputSupported) {
                        skinForm.titleView.setText("\u5bfc\u5165\u76ae\u80a4-\u70b9\u51fb[\u5e94\u7528]\u542f\u7528\u76ae\u80a4");
                        skinForm.hintView.setHint("\u5e94\u7528\u76ae\u80a4\u540e\uff0c\u70b9\u8fd9\u91cc\u67e5\u770b\u6548\u679c\u2026\u2026\n\n\u63d0\u793a\uff1a\u76ae\u80a4\u4ec5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u4e2d\u6709\u6548\uff01\u8fd8\u672a\u5207\u6362\u8f93\u5165\u6cd5\u53ef\u4ee5\n\u70b9\u51fb\uff3b\u53bb\u8f93\u5165\u6cd5\u542f\u7528\uff3d\u8fdb\u5165\u2026\u2026");
                        ShareUtils.shareFileToPackage(FileBrowserActivity.this, path, "com.baidu.input");
                    } else {
                        importErrorDialog.setTitle("\u5bfc\u5165\u5931\u8d25\uff1a");
                        importErrorDialog.setMessage("\u5df2\u5b89\u88c5\u65e7\u7248\u767e\u5ea6\u8f93\u5165\u6cd5\u4e0d\u652f\u6301\u5bfc\u5165\u76ae\u80a4\uff0c\u8bf7\u66f4\u65b0\u8f93\u5165\u6cd5\uff01\n\n\u6216\u201c\u6253\u5f00\u201d\uff0c\u901a\u8fc7\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u7684\u6253\u5f00\u65b9\u5f0f\u201c\u5e94\u7528\u201d\u76ae\u80a4\u3002");
                        importErrorDialog.setPositiveButton("\u66f4\u65b0\u8f93\u5165\u6cd5");
                        importErrorDialog.setNegativeButton("\u6253\u5f00");
                        importErrorDialog.setNeutralButton("\u53d6\u6d88");
                        importErrorDialog.show();
                        // The callbacks are attached after show(). The show callback closes the
                        // dialog, creates a marker file in the data dir and finishes; the cancel
                        // callback closes it and runs cancelButton's open handler; the hide
                        // callback only closes it.
                        importErrorDialog.setShowCallback(new AlertHelper.ShowCallback() {
                            @Override
                            public void dispatch() {
                                importErrorDialog.dismiss();
                                FileUtil.createFile(AppDirs.getDataDir(FileBrowserActivity.this) + "\u53bb\u66f4\u65b0\u8f93\u5165\u6cd5");
                                finish();
                            }
                        });
                        importErrorDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                            @Override
                            public void dispatch() {
                                importErrorDialog.dismiss();
                                skinForm.cancelButton.performClick();
                            }
                        });
                        importErrorDialog.setHideCallback(new AlertHelper.HideCallback() {
                            @Override
                            public void dispatch() {
                                importErrorDialog.dismiss();
                            }
                        });
                    }
                }
            });

            skinForm.secondActionButton.setClickable(true);
            skinForm.secondActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // Copies into skinDirPath under skinName with a .bds ending, whatever the
                    // source extension; if getSkinFileName gives Blue=v2 for a .bda file, the copy
                    // is skinDirPath/Blue.bds.
                    FileUtil.copyFile(path, skinDirPath + "/" + skinName + ".bds");
                    DialogHelper.showToast(FileBrowserActivity.this, "\u5b89\u88c5\u5b8c\u6210", false);
                    previewDialog.dismiss();
                }
            });

            skinForm.thirdActionButton.setClickable(true);
            skinForm.thirdActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // This button installs the same way and then launches the package, or shows
                    // notInstalledDialog if it is missing.
                    FileUtil.copyFile(path, skinDirPath + "/" + skinName + ".bds");
                    DialogHelper.showToast(FileBrowserActivity.this, "\u5b89\u88c5\u5b8c\u6210", false);
                    if (!AppInstaller.isInstalled(FileBrowserActivity.this, "com.baidu.input")) {
                        notInstalledDialog.show();
                    } else {
                        DialogHelper.showToast(FileBrowserActivity.this,
                                "\u6b63\u5728\u6253\u5f00\u767e\u5ea6\u8f93\u5165\u6cd5\u2026\u2026", false);
                        AppInstaller.launchApp(FileBrowserActivity.this, "com.baidu.input");
                    }
                    previewDialog.dismiss();
                }
            });

            skinForm.cancelButton.setClickable(true);
            skinForm.cancelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // If the package is missing, cancelButton hides and importButton takes its
                    // place with new title and hint texts; otherwise the file goes to
                    // InputMethodOpener by its absolute path.
                    if (!AppInstaller.isInstalled(FileBrowserActivity.this, "com.baidu.input")) {
                        skinForm.cancelButton.setVisible(false);
                        skinForm.cancelButton.setEnabled(false);
                        skinForm.importButton.setVisible(true);
                        skinForm.importButton.setEnabled(true);
                        skinForm.importButton.setText("\u8fd4\u56de-\u53bb\u4e0b\u8f7d");
                        skinForm.titleView.setText("\u6253\u5f00\u5931\u8d25\uff1a");
                        skinForm.hintView.setHint("\u672a\u5b89\u88c5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\uff0c\u8bf7\u8fd4\u56de\u9996\u9875\u4e0b\u8f7d\u5b89\u88c5\u2026\u2026");
                    } else {
                        skinForm.titleView.setText("\u8bf7\u7528\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u6253\u5f00-\u70b9\u51fb[\u5e94\u7528]\u542f\u7528\u76ae\u80a4");
                        skinForm.hintView.setHint("\u5e94\u7528\u76ae\u80a4\u540e\uff0c\u70b9\u8fd9\u91cc\u67e5\u770b\u6548\u679c\u2026\u2026\n\n\u63d0\u793a\uff1a\u76ae\u80a4\u4ec5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u4e2d\u6709\u6548\uff01\u8fd8\u672a\u5207\u6362\u8f93\u5165\u6cd5\u53ef\u4ee5\n\u70b9\u51fb\uff3b\u53bb\u8f93\u5165\u6cd5\u542f\u7528\uff3d\u8fdb\u5165\u2026\u2026");
                        File file = new File(path);
                        InputMethodOpener.open(FileBrowserActivity.this, FileUtils.getAbsolutePath(file));
                    }
                }
            });

            skinForm.importButton.setClickable(true);
            skinForm.importButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // importButton restores cancelButton for the next show, then closes the
                    // preview, creates a marker file in the data dir and finishes.
                    skinForm.cancelButton.setVisible(true);
                    skinForm.cancelButton.setEnabled(true);
                    previewDialog.dismiss();
                    FileUtil.createFile(AppDirs.getDataDir(FileBrowserActivity.this) + "\u53bb\u4e0b\u8f7d\u8f93\u5165\u6cd5");
                    finish();
                }
            });

            skinForm.hintView.setClickable(true);
            skinForm.hintView.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // Tapping the hint swaps it for a shorter text.
                    skinForm.hintView.setHint("\u63d0\u793a\uff1a\u76ae\u80a4\u4ec5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u4e2d\u6709\u6548\uff01\u8fd8\u672a\u5207\u6362\u8f93\u5165\u6cd5\u53ef\u4ee5\n\u70b9\u51fb\uff3b\u53bb\u8f93\u5165\u6cd5\u542f\u7528\uff3d\u8fdb\u5165\u2026\u2026");
                }
            });
        } else {
            // The remaining cases share these two labels. A file outside skinDirPath is described
            // by version 1, 2 or 3 using relativeName; a file already in skinDirPath gets the
            // installed description.
            skinForm.thirdActionButton.setText("\u53bb\u8f93\u5165\u6cd5\u542f\u7528");
            skinForm.cancelButton.setText("\u6253\u5f00");
            if (StringUtil.notEquals(parentDir, skinDirPath)) {
                // importedSuffix and importedVersion describe the file named by relativeName and
                // appear beside the current file's values in the hint.
                String targetSkinNameWithoutExt = PathNameUtils.getSkinFileName(relativeName);
                String importedSuffix = StringUtil.substringFrom(targetSkinNameWithoutExt, StringUtil.indexOf(targetSkinNameWithoutExt, "=", 0) + 1);
                skinForm.titleView.setText(skinName);
                skinForm.secondActionButton.setVisible(true);
                skinForm.secondActionButton.setEnabled(true);
                skinForm.hintView.setVisible(true);
                String importedVersion = PathNameUtils.getSkinVersion(relativeName);
                // Version 1 shows one of two hints depending on whether the suffixes match;
                // versions 2 and 3 relabel the import button. In all three the install button is
                // hidden and import is offered.
                if (version == 1) {
                    skinForm.spacerView.setText(skinFileName + "\n\u76ae\u80a4\u5df2\u7ecf\u5b89\u88c5\uff1a");
                    skinForm.secondActionButton.setText("\u91cd\u65b0\u5b89\u88c5");
                    skinForm.secondActionButton.setEnabled(false);
                    skinForm.secondActionButton.setVisible(false);
                    skinForm.skinImportButton.setEnabled(true);
                    skinForm.skinImportButton.setVisible(true);
                    if (StringUtil.equals(skinVersionSuffix, importedSuffix)) {
                        skinForm.hintView.setHint("\u5df2\u5b89\u88c5\uff01\n\u7248\u672c\u53f7\uff1a" + currentVersion + skinVersionSuffix
                                + "\n\u5df2\u5b89\u88c5\uff1a" + importedVersion + importedSuffix);
                    } else {
                        skinForm.hintView.setHint("\u5df2\u5b89\u88c5\u5176\u5b83\u529f\u80fd\u7684\u7248\u672c\uff01\n\u7248\u672c\u53f7\uff1a"
                                + currentVersion + skinVersionSuffix + "\n\u5df2\u5b89\u88c5\uff1a" + importedVersion + importedSuffix);
                    }
                } else if (version == 2) {
                    skinForm.spacerView.setText(skinFileName + "\n\u662f\u5426\u5b89\u88c5\u8be5\u65e7\u7248\u672c\uff1a");
                    skinForm.secondActionButton.setText("\u5b89\u88c5\u65e7\u7248");
                    skinForm.secondActionButton.setEnabled(false);
                    skinForm.secondActionButton.setVisible(false);
                    skinForm.skinImportButton.setText("\u5bfc\u5165\u65e7\u7248");
                    skinForm.skinImportButton.setEnabled(true);
                    skinForm.skinImportButton.setVisible(true);
                    skinForm.hintView.setHint("\u65e7\u7248\u76ae\u80a4\uff01\n\u7248\u672c\u53f7\uff1a" + currentVersion + skinVersionSuffix
                            + "\n\u5df2\u5b89\u88c5\uff1a" + importedVersion + importedSuffix);
                } else if (version == 3) {
                    skinForm.spacerView.setText(skinFileName + "\n\u662f\u5426\u66f4\u65b0\u76ae\u80a4\uff1a");
                    skinForm.secondActionButton.setText("\u5b89\u88c5\u65b0\u7248");
                    skinForm.secondActionButton.setEnabled(false);
                    skinForm.secondActionButton.setVisible(false);
                    skinForm.skinImportButton.setText("\u5bfc\u5165\u65b0\u7248");
                    skinForm.skinImportButton.setEnabled(true);
                    skinForm.skinImportButton.setVisible(true);
                    skinForm.hintView.setHint("\u65b0\u7248\u76ae\u80a4\uff01\n\u7248\u672c\u53f7\uff1a" + currentVersion + skinVersionSuffix
                            + "\n\u5df2\u5b89\u88c5\uff1a" + importedVersion + importedSuffix);
                }
            } else {
                // A file inside skinDirPath shows its own version in both the version line and the
                // installed line of the hint.
                skinForm.titleView.setText(skinName);
                skinForm.spacerView.setText(skinFileName + "\n\u5df2\u5b89\u88c5\u7684\u76ae\u80a4");
                skinForm.secondActionButton.setText("\u5df2\u5b89\u88c5");
                // -6118750 is 0xFFA2A2A2, an opaque grey.
                skinForm.secondActionButton.setTextColor(-6118750);
                skinForm.secondActionButton.setVisible(false);
                skinForm.secondActionButton.setEnabled(false);
                skinForm.skinImportButton.setText("\u5bfc\u5165\u76ae\u80a4");
                skinForm.skinImportButton.setEnabled(true);
                skinForm.skinImportButton.setVisible(true);
                skinForm.hintView.setVisible(true);
                skinForm.hintView.setHint("\u767e\u5ea6\u8f93\u5165\u6cd5 \u5df2\u7ecf\u5b89\u88c5\u7684\u76ae\u80a4\uff01\n\u7248\u672c\u53f7\uff1a"
                        + currentVersion + skinVersionSuffix + "\n\u5df2\u5b89\u88c5\uff1a" + currentVersion + skinVersionSuffix);
            }
            // These handlers match the not-installed branch, except that secondActionButton shows
            // a different toast and thirdActionButton launches the package without copying first.
            skinForm.skinImportButton.setClickable(true);
            skinForm.skinImportButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    if (!AppInstaller.isInstalled(FileBrowserActivity.this, "com.baidu.input")) {
                        notInstalledDialog.show();
                    } else if (baiduInputSupported) {
                        skinForm.titleView.setText("\u5bfc\u5165\u76ae\u80a4-\u70b9\u51fb[\u5e94\u7528]\u542f\u7528\u76ae\u80a4");
                        skinForm.hintView.setHint("\u5e94\u7528\u76ae\u80a4\u540e\uff0c\u70b9\u8fd9\u91cc\u67e5\u770b\u6548\u679c\u2026\u2026\n\n\u63d0\u793a\uff1a\u76ae\u80a4\u4ec5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u4e2d\u6709\u6548\uff01\u8fd8\u672a\u5207\u6362\u8f93\u5165\u6cd5\u53ef\u4ee5\n\u70b9\u51fb\uff3b\u53bb\u8f93\u5165\u6cd5\u542f\u7528\uff3d\u8fdb\u5165\u2026\u2026");
                        ShareUtils.shareFileToPackage(FileBrowserActivity.this, path, "com.baidu.input");
                    } else {
                        importErrorDialog.setTitle("\u5bfc\u5165\u5931\u8d25\uff1a");
                        importErrorDialog.setMessage("\u5df2\u5b89\u88c5\u65e7\u7248\u767e\u5ea6\u8f93\u5165\u6cd5\u4e0d\u652f\u6301\u5bfc\u5165\u76ae\u80a4\uff0c\u8bf7\u66f4\u65b0\u8f93\u5165\u6cd5\uff01\n\n\u6216\u201c\u6253\u5f00\u201d\uff0c\u901a\u8fc7\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u7684\u6253\u5f00\u65b9\u5f0f\u201c\u5e94\u7528\u201d\u76ae\u80a4\u3002");
                        importErrorDialog.setPositiveButton("\u66f4\u65b0\u8f93\u5165\u6cd5");
                        importErrorDialog.setNegativeButton("\u6253\u5f00");
                        importErrorDialog.setNeutralButton("\u53d6\u6d88");
                        importErrorDialog.show();
                        importErrorDialog.setShowCallback(new AlertHelper.ShowCallback() {
                            @Override
                            public void dispatch() {
                                importErrorDialog.dismiss();
                                FileUtil.createFile(AppDirs.getDataDir(FileBrowserActivity.this) + "\u53bb\u66f4\u65b0\u8f93\u5165\u6cd5");
                                finish();
                            }
                        });
                        importErrorDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                            @Override
                            public void dispatch() {
                                importErrorDialog.dismiss();
                                skinForm.cancelButton.performClick();
                            }
                        });
                        importErrorDialog.setHideCallback(new AlertHelper.HideCallback() {
                            @Override
                            public void dispatch() {
                                importErrorDialog.dismiss();
                            }
                        });
                    }
                }
            });

            skinForm.secondActionButton.setClickable(true);
            skinForm.secondActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    FileUtil.copyFile(path, skinDirPath + "/" + skinName + ".bds");
                    DialogHelper.showToast(FileBrowserActivity.this, "\u91cd\u65b0\u5b89\u88c5\u5b8c\u6210", false);
                    previewDialog.dismiss();
                }
            });

            skinForm.thirdActionButton.setClickable(true);
            skinForm.thirdActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    if (!AppInstaller.isInstalled(FileBrowserActivity.this, "com.baidu.input")) {
                        notInstalledDialog.show();
                    } else {
                        DialogHelper.showToast(FileBrowserActivity.this,
                                "\u6b63\u5728\u6253\u5f00\u767e\u5ea6\u8f93\u5165\u6cd5\u2026\u2026", false);
                        AppInstaller.launchApp(FileBrowserActivity.this, "com.baidu.input");
                    }
                    previewDialog.dismiss();
                }
            });

            skinForm.cancelButton.setClickable(true);
            skinForm.cancelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // Same swap as in the not-installed branch, plus hintView is made visible and
                    // enabled, since this branch may have left it otherwise.
                    if (!AppInstaller.isInstalled(FileBrowserActivity.this, "com.baidu.input")) {
                        skinForm.cancelButton.setVisible(false);
                        skinForm.cancelButton.setEnabled(false);
                        skinForm.hintView.setVisible(true);
                        skinForm.hintView.setEnabled(true);
                        skinForm.importButton.setVisible(true);
                        skinForm.importButton.setEnabled(true);
                        skinForm.importButton.setText("\u8fd4\u56de-\u53bb\u4e0b\u8f7d");
                        skinForm.titleView.setText("\u6253\u5f00\u5931\u8d25\uff1a");
                        skinForm.hintView.setHint("\u672a\u5b89\u88c5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\uff0c\u8bf7\u8fd4\u56de\u9996\u9875\u4e0b\u8f7d\u5b89\u88c5\u2026\u2026");
                    } else {
                        skinForm.titleView.setText("\u8bf7\u7528\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u6253\u5f00-\u70b9\u51fb[\u5e94\u7528]\u542f\u7528\u76ae\u80a4");
                        skinForm.hintView.setHint("\u5e94\u7528\u76ae\u80a4\u540e\uff0c\u70b9\u8fd9\u91cc\u67e5\u770b\u6548\u679c\u2026\u2026\n\n\u63d0\u793a\uff1a\u76ae\u80a4\u4ec5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u4e2d\u6709\u6548\uff01\u8fd8\u672a\u5207\u6362\u8f93\u5165\u6cd5\u53ef\u4ee5\n\u70b9\u51fb\uff3b\u53bb\u8f93\u5165\u6cd5\u542f\u7528\uff3d\u8fdb\u5165\u2026\u2026");
                        InputMethodOpener.open(FileBrowserActivity.this, path);
                    }
                }
            });

            skinForm.importButton.setClickable(true);
            skinForm.importButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    skinForm.cancelButton.setVisible(true);
                    skinForm.cancelButton.setEnabled(true);
                    previewDialog.dismiss();
                    FileUtil.createFile(AppDirs.getDataDir(FileBrowserActivity.this) + "\u53bb\u4e0b\u8f7d\u8f93\u5165\u6cd5");
                    finish();
                }
            });

            skinForm.hintView.setClickable(true);
            skinForm.hintView.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    skinForm.hintView.setHint("\u63d0\u793a\uff1a\u76ae\u80a4\u4ec5\u201c\u767e\u5ea6\u8f93\u5165\u6cd5\u201d\u4e2d\u6709\u6548\uff01\u8fd8\u672a\u5207\u6362\u8f93\u5165\u6cd5\u53ef\u4ee5\n\u70b9\u51fb\uff3b\u53bb\u8f93\u5165\u6cd5\u542f\u7528\uff3d\u8fdb\u5165\u2026\u2026");
                }
            });
        }

        // Bound on every show, so these notInstalledDialog callbacks are in place before any
        // handler above shows it; the show callback writes the same marker file as importButton
        // and finishes.
        notInstalledDialog.setShowCallback(new AlertHelper.ShowCallback() {
            @Override
            public void dispatch() {
                FileUtil.createFile(AppDirs.getDataDir(FileBrowserActivity.this) + "\u53bb\u4e0b\u8f7d\u8f93\u5165\u6cd5");
                finish();
            }
        });

        notInstalledDialog.setCancelCallback(new AlertHelper.CancelCallback() {
            @Override
            public void dispatch() {
                notInstalledDialog.dismiss();
            }
        });

        skinForm.prevArrowView.setTouchEnabled(true);
        skinForm.prevArrowView.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                // Each touch on this arrow installs a fresh IndexCallback that receives a
                // direction code; the callback in force is the one from the latest touch.
                skinForm.prevArrowView.setIndexCallback(new ListenerCallbacks.IndexCallback() {
                    @Override
                    public void dispatch(int direction) {
                        // Code 4 takes the direction that uses the next-button end marker and code
                        // 5 the one that uses the prev-button marker, on either arrow; 8 and 9
                        // follow the arrow touched. If pickFile returns path itself there is no
                        // neighbour and the end marker is shown; otherwise showFileInfo rebinds
                        // the whole form to the new file.
                        if (direction != 8 && direction != 9 && direction != 5) {
                            if (direction == 4) {
                                ArrayList<String> extensions = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                                String next = PathNameUtils.pickFile(path, extensions, "\u5f80\u540e\u53d6", false, 0, false);
                                if (StringUtil.notEquals(next, path)) {
                                    showFileInfo(next);
                                } else {
                                    skinForm.nextButton.setText("\ud83d\udd34\n\u6ca1\n\u6709\n\u4e86\n\ud83d\udd34");
                                }
                            }
                        } else {
                            ArrayList<String> extensions = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                            String next = PathNameUtils.pickFile(path, extensions, "\u5f80\u524d\u53d6", false, 0, false);
                            if (StringUtil.notEquals(next, path)) {
                                showFileInfo(next);
                            } else {
                                skinForm.prevButton.setText("\ud83d\udd34\n\u6ca1\n\u6709\n\u4e86\n\ud83d\udd34");
                            }
                        }
                    }
                });
                // Returning true claims the touch for the arrow view.
                return true;
            }
        });

        skinForm.nextArrowView.setTouchEnabled(true);
        skinForm.nextArrowView.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                skinForm.nextArrowView.setIndexCallback(new ListenerCallbacks.IndexCallback() {
                    @Override
                    public void dispatch(int direction) {
                        // Mirror of the prev arrow: 8, 9 and 4 use the next-button direction here
                        // and 5 the prev-button direction.
                        if (direction != 8 && direction != 9 && direction != 4) {
                            if (direction == 5) {
                                ArrayList<String> extensions = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                                String next = PathNameUtils.pickFile(path, extensions, "\u5f80\u524d\u53d6", false, 0, false);
                                if (StringUtil.notEquals(next, path)) {
                                    showFileInfo(next);
                                } else {
                                    skinForm.prevButton.setText("\ud83d\udd34\n\u6ca1\n\u6709\n\u4e86\n\ud83d\udd34");
                                }
                            }
                        } else {
                            ArrayList<String> extensions = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                            String next = PathNameUtils.pickFile(path, extensions, "\u5f80\u540e\u53d6", false, 0, false);
                            if (StringUtil.notEquals(next, path)) {
                                showFileInfo(next);
                            } else {
                                skinForm.nextButton.setText("\ud83d\udd34\n\u6ca1\n\u6709\n\u4e86\n\ud83d\udd34");
                            }
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * 显示文件操作对话框（复制、移动、压缩、解压等）
     */
    public void showFileOperationDialog(final String path, final FileActionLayout actionLayout) {
        // Split of path: /s/d/pack.zip gives fileName pack.zip and parentDir /s/d.
        int pathIndex = StringUtil.lastIndexOf(path, "/", StringMeasure.length(path) - 1);
        final String fileName = StringUtil.substringFrom(path, pathIndex + 1);
        final String parentDir = StringUtil.substringTo(path, pathIndex);
        int dotIndex = StringUtil.lastIndexOf(fileName, ".", StringMeasure.length(fileName) - 1);

        // The dot split gives baseName pack and ext .zip; ext keeps its dot, as the .zip test
        // below expects.
        final String baseName = StringUtil.substringTo(fileName, dotIndex);
        final String ext = StringUtil.substringFrom(fileName, dotIndex);

        // The form is reused by fileActionDialog, so every row, label and button is reset here before the
        // target checks.
        actionLayout.optionToggle.setBackgroundRes(ResourceIds.icon26);
        actionLayout.moveToOppositeButton.setText("\u79fb\u52a8__\u5230\u5bf9\u9762");
        actionLayout.copyToOppositeButton.setText("\u590d\u5236__\u5230\u5bf9\u9762");
        actionLayout.copyRow.setVisible(false);
        actionLayout.copyRow.setEnabled(false);
        actionLayout.coexistButton.setText("\u5171\u5b58");
        actionLayout.moveToOppositeButton.setText("\u79fb\u52a8__\u5230\u5bf9\u9762");
        actionLayout.moveRow.setVisible(false);
        actionLayout.moveRow.setEnabled(false);
        actionLayout.moveCoexistButton.setText("\u5171\u5b58");
        actionLayout.headerRow.setVisible(false);
        actionLayout.errorLabel.setVisible(false);

        // Reset because the form may still show progress from an earlier copy or move.
        actionLayout.progressBar.setProgress(0);
        actionLayout.optionInput.setMaxLines(2);
        // The input starts as fileName and supplies the new name for rename, copy, move and zip
        // output.
        actionLayout.optionInput.setText(fileName);
        actionLayout.optionInput.setHint("\u91cd\u547d\u540d\uff0c\u5728\u6b64\u8f93\u5165\uff01");
        actionLayout.optionInput.setEditable(true);
        actionLayout.itemLabel.setText("\u5df2\u9009\u62e9\u6587\u4ef6\uff1a" + path);
        actionLayout.deleteFileButton.setText("\u5220\u9664\u6587\u4ef6");
        actionLayout.renameButton.setEnabled(true);

        // The target gate tests leftHistoryCount for either active side.
        int leftCount = this.leftHistoryCount;
        if (leftCount == 0) {
            actionLayout.actionLabel.setText("\u76ee\u6807\u6587\u4ef6\u5939\uff1a\u672a\u9009\u62e9\uff01\uff08\u63d0\u793a\uff1a\u5728\u5bf9\u9762\u7a97\u53e3\u9009\u62e9\u76ee\u6807\u6587\u4ef6\u5939\uff0c\u7136\u540e \u590d\u5236\u3001\u79fb\u52a8\u3002\uff09");
            // 2007147170 is 0x77A2A2A2, a half-transparent grey, used in this form as the disabled
            // text color.
            actionLayout.copyToOppositeButton.setTextColor(2007147170);
            actionLayout.copyToOppositeButton.setEnabled(false);
            actionLayout.moveToOppositeButton.setTextColor(2007147170);
            actionLayout.moveToOppositeButton.setEnabled(false);
            // This title text also acts as a state flag: the input-change handler compares
            // titleLabel with it to know that no target exists.
            actionLayout.titleLabel.setText("\u672a\u9009\u62e9\u76ee\u6807\u8def\u5f84\uff1a");
            actionLayout.headerRow.setVisible(true);
        } else {
            sameDirCopy = false;
            // The target is the other panel's current history entry (storageRoot plus that panel's
            // bar text at the time), not its leftPath or rightPath field.
            if (leftActive) {
                targetPath = StringListUtils.getElementAt(rightHistory, rightHistoryCount);
            } else {
                targetPath = StringListUtils.getElementAt(leftHistory, leftCount);
            }
            actionLayout.actionLabel.setText("\u76ee\u6807\u6587\u4ef6\u5939\uff1a" + targetPath);
            // Same folder: target/fileName equals path, e.g. target /s/d and path /s/d/pack.zip.
            // Copy is offered only through copyRow and move is off; the title set here is the
            // second state flag for the input-change handler.
            if (StringUtil.equals(targetPath + "/" + fileName, path)) {
                sameDirCopy = true;
                actionLayout.titleLabel.setText("\u5728\u540c\u8def\u5f84\u6587\u4ef6\u5939\u5185\uff1a");
                actionLayout.headerRow.setVisible(true);
                actionLayout.copyToOppositeButton.setText("");
                actionLayout.copyToOppositeButton.setEnabled(false);
                actionLayout.copyRow.setVisible(true);
                actionLayout.overwriteButton.setEnabled(false);
                actionLayout.overwriteButton.setTextColor(2007147170);
                actionLayout.moveToOppositeButton.setEnabled(false);
                actionLayout.moveToOppositeButton.setTextColor(2007147170);
            } else {
                // A different folder; the input still holds fileName here, so the next test asks
                // whether the target already has an entry of that name.
                sameDirCopy = false;
                actionLayout.overwriteButton.setEnabled(true);
                // Conflict in the target: both plain buttons are blanked and disabled, and copyRow
                // and moveRow offer the conflict actions instead.
                if (FileUtil.exists(targetPath + "/" + actionLayout.optionInput.getText())) {
                    actionLayout.titleLabel.setText("\u5bf9\u9762\u6709 \u540c\u540d\u6587\u4ef6\uff01\uff01");
                    actionLayout.headerRow.setVisible(true);
                    actionLayout.copyToOppositeButton.setText("");
                    actionLayout.copyToOppositeButton.setVisible(true);
                    actionLayout.copyToOppositeButton.setTextColor(2007147170);
                    actionLayout.copyToOppositeButton.setEnabled(false);
                    actionLayout.copyRow.setVisible(true);
                    actionLayout.moveToOppositeButton.setText("");
                    actionLayout.moveToOppositeButton.setVisible(true);
                    actionLayout.moveRow.setVisible(true);
                    // indexOf(targetPath, path, 0) == 0 means targetPath starts with path, e.g.
                    // path /s/d and target /s/d/sub; moveRow then stays disabled.
                    if (StringUtil.indexOf(targetPath, path, 0) == 0) {
                        actionLayout.moveToOppositeButton.setEnabled(false);
                        actionLayout.moveToOppositeButton.setTextColor(2007147170);
                        actionLayout.moveRow.setEnabled(false);
                    } else {
                        actionLayout.moveToOppositeButton.setEnabled(false);
                        actionLayout.moveToOppositeButton.setTextColor(2007147170);
                        actionLayout.moveRow.setEnabled(true);
                    }
                } else {
                    // No conflict: plain copy and move are offered, with move off when the target
                    // starts with path.
                    actionLayout.titleLabel.setText("");
                    actionLayout.headerRow.setVisible(true);
                    actionLayout.copyToOppositeButton.setText("\u590d\u5236_\u5230\u5bf9\u9762");
                    actionLayout.copyToOppositeButton.setVisible(true);
                    actionLayout.copyToOppositeButton.setEnabled(true);
                    actionLayout.copyToOppositeButton.setEnabled(true);
                    actionLayout.copyRow.setVisible(false);
                    actionLayout.moveToOppositeButton.setText("\u79fb\u52a8_\u5230\u5bf9\u9762");
                    actionLayout.moveToOppositeButton.setVisible(true);
                    actionLayout.moveRow.setVisible(false);
                    if (StringUtil.indexOf(targetPath, path, 0) == 0) {
                        actionLayout.moveToOppositeButton.setEnabled(false);
                        actionLayout.moveToOppositeButton.setTextColor(2007147170);
                    } else {
                        actionLayout.moveToOppositeButton.setEnabled(true);
                    }
                }
            }
        }

        // Only a .zip ending (with its dot) enables extraction; other files get the disabled grey.
        if (StringUtil.equals(ext, ".zip")) {
            actionLayout.extractToSourceButton.setEnabled(true);
        } else {
            actionLayout.extractToSourceButton.setEnabled(false);
            actionLayout.extractToSourceButton.setTextColor(2007147170);
        }

        actionLayout.optionInput.setEditable(true);
        actionLayout.optionInput.setInputChangedCallback(new LogView.InputChangedCallback() {
            @Override
            public void dispatch() {
                // Any edit undoes a half-done coexist step by restoring the coexist button's first
                // text.
                actionLayout.coexistButton.setText("\u5171\u5b58");
                // Names '', '.', '..', '\' and '/' are rejected by the final else, which disables
                // rename, copy and move.
                if (!StringUtil.equals(actionLayout.optionInput.getText(), "") && !StringUtil.equals(actionLayout.optionInput.getText(), ".")
                        && !StringUtil.equals(actionLayout.optionInput.getText(), "..")
                        && !StringUtil.equals(actionLayout.optionInput.getText(), "\\")
                        && !StringUtil.equals(actionLayout.optionInput.getText(), "/")) {
                    // Rename is allowed only when parentDir has no entry of the typed name, which
                    // also covers the unchanged original name.
                    if (FileUtil.exists(parentDir + "/" + actionLayout.optionInput.getText())) {
                        actionLayout.renameButton.setEnabled(false);
                        actionLayout.renameButton.setTextColor(2007147170);
                    } else {
                        actionLayout.renameButton.setEnabled(true);
                    }

                    // The remaining logic branches on titleLabel's text: the no-target title, the
                    // same-folder title, or a target folder; changing those strings changes which
                    // branch runs.
                    if (StringUtil.equals(actionLayout.titleLabel.getText(), "\u672a\u9009\u62e9\u76ee\u6807\u8def\u5f84\uff1a")) {
                        if (FileUtil.exists(parentDir + "/" + actionLayout.optionInput.getText())) {
                            if (StringUtil.equals(actionLayout.optionInput.getText(), fileName)) {
                                actionLayout.errorLabel.setText("\u539f\u6587\u4ef6\u540d \u65e0\u66f4\u6539\uff01");
                            } else {
                                actionLayout.errorLabel.setText("\u6709 \u540c\u540d\u6587\u4ef6\uff01\uff01");
                            }
                            actionLayout.titleLabel.setVisible(false);
                            actionLayout.errorLabel.setVisible(true);
                            actionLayout.copyToOppositeButton.setEnabled(false);
                            actionLayout.copyToOppositeButton.setTextColor(2007147170);
                            actionLayout.copyRow.setVisible(false);
                            actionLayout.moveToOppositeButton.setEnabled(false);
                            actionLayout.moveToOppositeButton.setTextColor(2007147170);
                            actionLayout.moveRow.setVisible(false);
                        } else {
                            actionLayout.titleLabel.setVisible(true);
                            actionLayout.errorLabel.setVisible(false);
                            actionLayout.copyToOppositeButton.setEnabled(false);
                            actionLayout.copyToOppositeButton.setTextColor(2007147170);
                            actionLayout.copyRow.setVisible(false);
                            actionLayout.moveToOppositeButton.setEnabled(false);
                            actionLayout.moveToOppositeButton.setTextColor(2007147170);
                            actionLayout.moveRow.setVisible(false);
                        }
                    } else if (StringUtil.equals(actionLayout.titleLabel.getText(),
                            "\u5728\u540c\u8def\u5f84\u6587\u4ef6\u5939\u5185\uff1a")) {
                        // Same folder: the original name or another taken name leaves copy only in
                        // copyRow, with different error texts; a free name enables copy under it
                        // and keeps move off.
                        if (FileUtil.exists(parentDir + "/" + actionLayout.optionInput.getText())) {
                            if (StringUtil.equals(targetPath + "/" + actionLayout.optionInput.getText(), path)) {
                                actionLayout.titleLabel.setVisible(false);
                                actionLayout.errorLabel.setText("\u539f\u6587\u4ef6\u540d \u65e0\u66f4\u6539\uff01");
                                actionLayout.errorLabel.setVisible(true);
                                actionLayout.copyToOppositeButton.setText("");
                                actionLayout.copyToOppositeButton.setEnabled(false);
                                actionLayout.copyToOppositeButton.setTextColor(2007147170);
                                actionLayout.overwriteButton.setText("\u8986\u76d6");
                                actionLayout.copyRow.setVisible(true);
                                actionLayout.moveToOppositeButton.setText("");
                                actionLayout.moveToOppositeButton.setEnabled(false);
                                actionLayout.moveToOppositeButton.setTextColor(2007147170);
                                actionLayout.moveRow.setVisible(false);
                            } else {
                                actionLayout.titleLabel.setVisible(false);
                                actionLayout.errorLabel.setText("\u6709 \u540c\u540d\u6587\u4ef6\uff01\uff01");
                                actionLayout.errorLabel.setVisible(true);
                                actionLayout.copyToOppositeButton.setText("");
                                actionLayout.copyToOppositeButton.setEnabled(false);
                                actionLayout.copyToOppositeButton.setTextColor(2007147170);
                                actionLayout.copyRow.setVisible(true);
                                actionLayout.moveToOppositeButton.setText("");
                                actionLayout.moveToOppositeButton.setEnabled(false);
                                actionLayout.moveToOppositeButton.setTextColor(2007147170);
                                actionLayout.moveRow.setVisible(false);
                            }
                        } else {
                            // A free name in the same folder turns the main button into a copy
                            // under that name; moving within one folder is left to rename.
                            actionLayout.titleLabel.setVisible(true);
                            actionLayout.errorLabel.setVisible(false);
                            actionLayout.copyToOppositeButton.setText("\u590d\u5236+\u91cd\u547d\u540d");
                            actionLayout.copyToOppositeButton.setEnabled(true);
                            actionLayout.copyRow.setVisible(false);
                            actionLayout.moveToOppositeButton.setText("\u79fb\u52a8_\u5230\u5bf9\u9762");
                            actionLayout.moveToOppositeButton.setEnabled(false);
                            actionLayout.moveToOppositeButton.setTextColor(2007147170);
                            actionLayout.moveRow.setVisible(false);
                        }
                    } else if (FileUtil.exists(targetPath + "/" + fileName)) {
                        // The target already has fileName; the typed name decides whether the
                        // target also has that name.
                        if (FileUtil.exists(targetPath + "/" + actionLayout.optionInput.getText())) {
                            if (StringUtil.equals(actionLayout.optionInput.getText(), fileName)) {
                                actionLayout.titleLabel.setVisible(false);
                                actionLayout.errorLabel.setText("\u5bf9\u9762\u5df2\u5b58\u5728 \u540c\u540d\u6587\u4ef6\uff01\uff01");
                                actionLayout.errorLabel.setVisible(true);
                                actionLayout.copyToOppositeButton.setText("");
                                actionLayout.copyToOppositeButton.setEnabled(false);
                                actionLayout.copyToOppositeButton.setTextColor(2007147170);
                                actionLayout.copyRow.setVisible(true);
                                actionLayout.moveToOppositeButton.setText("");
                                actionLayout.moveToOppositeButton.setEnabled(false);
                                actionLayout.moveToOppositeButton.setTextColor(2007147170);
                                actionLayout.moveRow.setVisible(true);
                                if (StringUtil.indexOf(targetPath, path, 0) == 0) {
                                    actionLayout.moveRow.setEnabled(false);
                                } else {
                                    actionLayout.moveRow.setEnabled(true);
                                }
                            } else {
                                actionLayout.titleLabel.setVisible(false);
                                actionLayout.errorLabel.setText("\u5bf9\u9762\u5df2\u5b58\u5728 \u540c\u540d\u6587\u4ef6");
                                actionLayout.errorLabel.setVisible(true);
                                actionLayout.copyToOppositeButton.setText("");
                                actionLayout.copyToOppositeButton.setEnabled(false);
                                actionLayout.copyToOppositeButton.setTextColor(2007147170);
                                actionLayout.copyRow.setVisible(true);
                                actionLayout.moveToOppositeButton.setText("");
                                actionLayout.moveToOppositeButton.setEnabled(false);
                                actionLayout.moveToOppositeButton.setTextColor(2007147170);
                                actionLayout.moveRow.setVisible(true);
                                if (StringUtil.indexOf(targetPath, path, 0) == 0) {
                                    actionLayout.moveRow.setEnabled(false);
                                } else {
                                    actionLayout.moveRow.setEnabled(true);
                                }
                            }
                        } else {
                            // The typed name is free in the target: copy and move under it are
                            // offered, with move off when the target starts with path.
                            actionLayout.titleLabel.setVisible(false);
                            actionLayout.errorLabel.setText("");
                            actionLayout.errorLabel.setVisible(true);
                            actionLayout.copyToOppositeButton.setText("\u590d\u5236+\u91cd\u547d\u540d");
                            actionLayout.copyToOppositeButton.setEnabled(true);
                            actionLayout.copyRow.setVisible(false);
                            actionLayout.moveToOppositeButton.setText("\u79fb\u52a8+\u91cd\u547d\u540d");
                            actionLayout.moveRow.setVisible(false);
                            if (StringUtil.indexOf(targetPath, path, 0) == 0) {
                                actionLayout.moveToOppositeButton.setEnabled(false);
                                actionLayout.moveToOppositeButton.setTextColor(2007147170);
                            } else {
                                actionLayout.moveToOppositeButton.setEnabled(true);
                            }
                        }
                    } else if (FileUtil.exists(targetPath + "/" + actionLayout.optionInput.getText())) {
                        // The target lacks fileName but has the typed name, so only the conflict
                        // rows apply.
                        actionLayout.titleLabel.setVisible(false);
                        actionLayout.errorLabel.setText("\u5bf9\u9762\u5df2\u5b58\u5728 \u540c\u540d\u6587\u4ef6");
                        actionLayout.errorLabel.setVisible(true);
                        actionLayout.copyToOppositeButton.setText("");
                        actionLayout.copyToOppositeButton.setEnabled(false);
                        actionLayout.copyToOppositeButton.setTextColor(2007147170);
                        actionLayout.copyRow.setVisible(true);
                        actionLayout.moveToOppositeButton.setText("");
                        actionLayout.moveToOppositeButton.setEnabled(false);
                        actionLayout.moveToOppositeButton.setTextColor(2007147170);
                        actionLayout.moveRow.setVisible(true);
                        if (StringUtil.indexOf(targetPath, path, 0) == 0) {
                            actionLayout.moveRow.setEnabled(false);
                        } else {
                            actionLayout.moveRow.setEnabled(true);
                        }
                    } else {
                        // Neither name exists in the target, so copy and move under the typed name
                        // are both offered, subject to the same starts-with test for move.
                        actionLayout.titleLabel.setVisible(false);
                        actionLayout.errorLabel.setText("");
                        actionLayout.errorLabel.setVisible(true);
                        actionLayout.copyToOppositeButton.setText("\u590d\u5236+\u91cd\u547d\u540d");
                        actionLayout.copyToOppositeButton.setEnabled(true);
                        actionLayout.copyRow.setVisible(false);
                        actionLayout.moveToOppositeButton.setText("\u79fb\u52a8+\u91cd\u547d\u540d");
                        actionLayout.moveToOppositeButton.setEnabled(true);
                        actionLayout.moveRow.setVisible(false);
                        if (StringUtil.indexOf(targetPath, path, 0) == 0) {
                            actionLayout.moveToOppositeButton.setEnabled(false);
                            actionLayout.moveToOppositeButton.setTextColor(2007147170);
                        } else {
                            actionLayout.moveToOppositeButton.setEnabled(true);
                        }
                    }
                } else {
                    actionLayout.titleLabel.setVisible(false);
                    actionLayout.errorLabel.setText("\u975e\u6cd5\u5b57\u7b26");
                    actionLayout.errorLabel.setVisible(true);
                    actionLayout.copyRow.setEnabled(false);
                    actionLayout.moveRow.setEnabled(false);
                    actionLayout.renameButton.setEnabled(false);
                    actionLayout.copyToOppositeButton.setEnabled(false);
                    actionLayout.moveToOppositeButton.setEnabled(false);
                    actionLayout.renameButton.setTextColor(2007147170);
                    actionLayout.copyToOppositeButton.setTextColor(2007147170);
                    actionLayout.moveToOppositeButton.setTextColor(2007147170);
                }
            }
        });

        actionLayout.copyToOppositeButton.setClickable(true);
        actionLayout.copyToOppositeButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Hides the title so the error label can show the space check or the running
                // status.
                actionLayout.titleLabel.setVisible(false);
                actionLayout.errorLabel.setVisible(true);
                // size is in whole MiB: getFileSize returns an integer type (copyFileTask stores
                // it in a long), so the division truncates before roundTo; e.g. 5,500,000 bytes
                // gives 5. Copy needs getFreeSpace to be at least 10 + size; e.g. free 12 and size
                // 5 show a shortage of 3.
                double size = MathUtils.roundTo(FileUtil.getFileSize(path) / 1048576L, 3);
                if (StorageChecker.getFreeSpace() < 10.0 + size) {
                    double shortage = 10.0 + size - StorageChecker.getFreeSpace();
                    actionLayout.errorLabel.setText("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff01\uff01   \u3010\u8fd8\u5dee"
                            + DoubleFormatter.format(shortage) + "MB\u3011");
                } else {
                    actionLayout.errorLabel.setText("\u6b63\u5728\u590d\u5236\u2026\u2026");
                    copyFileTask(path, targetPath, actionLayout, fileActionDialog);
                }
            }
        });

        actionLayout.overwriteButton.setClickable(true);
        actionLayout.overwriteButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Overwrite runs the same space check and copyFileTask; the input still holds the
                // existing name, so the copy is written onto that entry.
                actionLayout.titleLabel.setVisible(false);
                actionLayout.errorLabel.setVisible(true);
                double size = MathUtils.roundTo(FileUtil.getFileSize(path) / 1048576L, 3);
                if (StorageChecker.getFreeSpace() < 10.0 + size) {
                    double shortage = 10.0 + size - StorageChecker.getFreeSpace();
                    actionLayout.errorLabel.setText("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff01\uff01   \u3010\u8fd8\u5dee"
                            + DoubleFormatter.format(shortage) + "MB\u3011");
                } else {
                    actionLayout.errorLabel.setText("\u6b63\u5728\u590d\u5236\u2026\u2026");
                    copyFileTask(path, targetPath, actionLayout, fileActionDialog);
                }
            }
        });

        actionLayout.coexistButton.setClickable(true);
        actionLayout.coexistButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Two-step button: the first tap (first text) finds a free name and switches to
                // the confirm text; the second tap copies under whatever optionInput holds then.
                if (StringUtil.equals(actionLayout.coexistButton.getText(), "\u5171\u5b58")) {
                    actionLayout.coexistButton.setText("\u786e\u5b9a");
                    actionLayout.copyRow.setVisible(true);
                    actionLayout.copyRow.setEnabled(true);
                    // Tries i from 1 to 99 with a 20 ms pause each; if all are taken the handler
                    // returns with the confirm text already set and the input unchanged.
                    for (int i = 1; i < 100; i++) {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Probes baseName + i + ext for i from 1 to 99. A directory probes and gets
                        // fileName with the number appended instead, since it has no extension to
                        // keep apart.
                        if (!FileUtil.exists(targetPath + "/" + (FileUtil.isDirectory(path) ? fileName + "\uff08" + i + "\uff09" : baseName + "\uff08" + i + "\uff09" + ext))) {
                            if (FileUtil.isDirectory(path)) {
                                newCopyName = fileName + "\uff08" + i + "\uff09";
                            } else {
                                newCopyName = baseName + "\uff08" + i + "\uff09" + ext;
                            }
                            // The free name goes into optionInput, which copyFileTask reads for
                            // the destination name.
                            actionLayout.optionInput.setText(newCopyName);
                            actionLayout.titleLabel.setVisible(false);
                            actionLayout.errorLabel.setText("\u662f\u5426\u4ee5\u5171\u5b58\u65b9\u5f0f\u590d\u5236\uff1f");
                            actionLayout.errorLabel.setVisible(true);
                            actionLayout.copyToOppositeButton.setText("");
                            actionLayout.copyToOppositeButton.setEnabled(false);
                            actionLayout.copyToOppositeButton.setTextColor(2007147170);
                            actionLayout.coexistButton.setText("\u786e\u5b9a");
                            actionLayout.copyRow.setVisible(true);
                            actionLayout.copyRow.setEnabled(true);
                            return;
                        }
                        if (i == 100) {
                            return;
                        }
                    }
                    return;
                }
                // Confirm step: the button returns to its first text and the copy runs under the
                // name in the input.
                actionLayout.coexistButton.setText("\u5171\u5b58");
                actionLayout.copyRow.setVisible(false);
                actionLayout.titleLabel.setVisible(false);
                actionLayout.errorLabel.setVisible(true);
                double size = MathUtils.roundTo(FileUtil.getFileSize(path) / 1048576L, 3);
                if (StorageChecker.getFreeSpace() < 10.0 + size) {
                    double shortage = 10.0 + size - StorageChecker.getFreeSpace();
                    actionLayout.errorLabel.setText("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff01\uff01   \u3010\u8fd8\u5dee"
                            + DoubleFormatter.format(shortage) + "MB\u3011");
                } else {
                    actionLayout.errorLabel.setText("\u6b63\u5728\u590d\u5236\u2026\u2026");
                    copyFileTask(path, targetPath, actionLayout, fileActionDialog);
                }
            }
        });

        actionLayout.moveToOppositeButton.setClickable(true);
        actionLayout.moveToOppositeButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Move runs the same space check as copy, then moveFileTask, which also refuses a
                // target inside the source.
                actionLayout.titleLabel.setVisible(false);
                actionLayout.errorLabel.setVisible(true);
                double size = MathUtils.roundTo(FileUtil.getFileSize(path) / 1048576L, 3);
                if (StorageChecker.getFreeSpace() < 10.0 + size) {
                    double shortage = 10.0 + size - StorageChecker.getFreeSpace();
                    actionLayout.errorLabel.setText("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff01\uff01   \u3010\u8fd8\u5dee"
                            + DoubleFormatter.format(shortage) + "MB\u3011");
                } else {
                    actionLayout.errorLabel.setText("\u6b63\u5728\u79fb\u52a8\u2026\u2026");
                    moveFileTask(path, targetPath, actionLayout, fileActionDialog);
                }
            }
        });

        actionLayout.moveOverwriteButton.setClickable(true);
        actionLayout.moveOverwriteButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                actionLayout.titleLabel.setVisible(false);
                actionLayout.errorLabel.setVisible(true);
                double size = MathUtils.roundTo(FileUtil.getFileSize(path) / 1048576L, 3);
                if (StorageChecker.getFreeSpace() < 10.0 + size) {
                    double shortage = 10.0 + size - StorageChecker.getFreeSpace();
                    actionLayout.errorLabel.setText("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff01\uff01   \u3010\u8fd8\u5dee"
                            + DoubleFormatter.format(shortage) + "MB\u3011");
                } else {
                    actionLayout.errorLabel.setText("\u6b63\u5728\u79fb\u52a8\u2026\u2026");
                    moveFileTask(path, targetPath, actionLayout, fileActionDialog);
                }
            }
        });

        actionLayout.moveCoexistButton.setClickable(true);
        actionLayout.moveCoexistButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Same two-step scheme as the copy coexist button, feeding moveFileTask instead.
                if (StringUtil.equals(actionLayout.moveCoexistButton.getText(), "\u5171\u5b58")) {
                    actionLayout.moveCoexistButton.setText("\u786e\u5b9a");
                    actionLayout.moveRow.setVisible(true);
                    actionLayout.moveRow.setEnabled(true);
                    for (int i = 1; i < 100; i++) {
                        try {
                            Thread.sleep(20L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!FileUtil.exists(targetPath + "/" + (FileUtil.isDirectory(path) ? fileName + "\uff08" + i + "\uff09" : baseName + "\uff08" + i + "\uff09" + ext))) {
                            if (FileUtil.isDirectory(path)) {
                                newCopyName = fileName + "\uff08" + i + "\uff09";
                            } else {
                                newCopyName = baseName + "\uff08" + i + "\uff09" + ext;
                            }
                            actionLayout.optionInput.setText(newCopyName);
                            actionLayout.titleLabel.setVisible(false);
                            actionLayout.errorLabel.setText("\u662f\u5426\u4ee5\u5171\u5b58\u65b9\u5f0f\u79fb\u52a8\uff1f");
                            actionLayout.errorLabel.setVisible(true);
                            actionLayout.moveToOppositeButton.setText("");
                            actionLayout.moveToOppositeButton.setEnabled(false);
                            actionLayout.moveToOppositeButton.setTextColor(2007147170);
                            actionLayout.moveCoexistButton.setText("\u786e\u5b9a");
                            actionLayout.moveRow.setVisible(true);
                            actionLayout.moveRow.setEnabled(true);
                            return;
                        }
                        if (i == 100) {
                            return;
                        }
                    }
                    return;
                }
                actionLayout.moveCoexistButton.setText("\u5171\u5b58");
                actionLayout.moveRow.setVisible(false);
                actionLayout.titleLabel.setVisible(false);
                actionLayout.errorLabel.setVisible(true);
                double size = MathUtils.roundTo(FileUtil.getFileSize(path) / 1048576L, 3);
                if (StorageChecker.getFreeSpace() < 10.0 + size) {
                    double shortage = 10.0 + size - StorageChecker.getFreeSpace();
                    actionLayout.errorLabel.setText("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff01\uff01   \u3010\u8fd8\u5dee"
                            + DoubleFormatter.format(shortage) + "MB\u3011");
                } else {
                    actionLayout.errorLabel.setText("\u6b63\u5728\u79fb\u52a8\u2026\u2026");
                    moveFileTask(path, targetPath, actionLayout, fileActionDialog);
                }
            }
        });

        actionLayout.extractToSourceButton.setClickable(true);
        actionLayout.extractToSourceButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // The unzip runs on its own thread into parentDir/baseName; the dialog closes and
                // parentDir reloads at once without waiting. The catch only sees errors from
                // starting the thread.
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZipArchiver.unzipFile(path, parentDir + "/" + baseName);
                        }
                    }).start();
                    fileActionDialog.dismiss();
                    navigateTo(parentDir);
                    DialogHelper.showToast(FileBrowserActivity.this, "\u89e3\u538b\u5230\uff1a" + baseName, false);
                } catch (Exception e) {
                    DialogHelper.showToast(FileBrowserActivity.this, "\u9519\u8bef", false);
                }
            }
        });

        actionLayout.compressToSourceButton.setClickable(true);
        actionLayout.compressToSourceButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A folder path gets a trailing slash before zipping, and the output
                            // is parentDir/<input>.zip; e.g. folder /s/d/art with input art gives
                            // /s/d/art.zip.
                            ZipArchiver.zipFiles(FileUtil.isDirectory(path) ? path + "/" : path,
                                    parentDir + "/" + actionLayout.optionInput.getText() + ".zip");
                        }
                    }).start();
                    fileActionDialog.dismiss();
                    navigateTo(parentDir);
                    DialogHelper.showToast(FileBrowserActivity.this, "\u538b\u7f29\u5230\uff1a" + actionLayout.optionInput.getText() + ".zip", false);
                } catch (Exception e) {
                    DialogHelper.showToast(FileBrowserActivity.this, "\u9519\u8bef", false);
                }
            }
        });

        actionLayout.deleteFileButton.setClickable(true);
        actionLayout.deleteFileButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                try {
                    // The first tap arms delete by swapping the button text;
                    // showFileOperationDialog resets that text each time the dialog opens.
                    if (StringUtil.equals(actionLayout.deleteFileButton.getText(), "\u5220\u9664\u6587\u4ef6")) {
                        actionLayout.deleteFileButton.setText("\u786e\u5b9a\u5220\u9664");
                        DialogHelper.showToast(FileBrowserActivity.this, "\u518d\u6309\u4e00\u6b21\u5220\u9664", false);
                    } else {
                        // Two threads both call delete: one fires once, the other retries every 50
                        // ms and then reloads.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtil.delete(path);
                            }
                        }).start();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This loop exits only once delete reports true. It then
                                // closes the dialog and reloads on the UI thread.
                                while (!FileUtil.delete(path)) {
                                    try {
                                        Thread.sleep(50L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fileActionDialog.dismiss();
                                        navigateTo(parentDir);
                                        DialogHelper.showToast(FileBrowserActivity.this, "\u5df2\u5220\u9664", false);
                                    }
                                });
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    DialogHelper.showToast(FileBrowserActivity.this, "\u9519\u8bef", false);
                }
            }
        });

        actionLayout.renameButton.setClickable(true);
        actionLayout.renameButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                try {
                    // Rename moves the entry within parentDir to the typed name; renameButton's
                    // enabled state comes from the input-change handler.
                    FileUtil.move(path, parentDir + "/" + actionLayout.optionInput.getText());
                    fileActionDialog.dismiss();
                    navigateTo(parentDir);
                } catch (Exception e) {
                    DialogHelper.showToast(FileBrowserActivity.this, "\u9519\u8bef", false);
                }
            }
        });

        actionLayout.openButton.setClickable(true);
        actionLayout.openButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                openPath(path);
            }
        });

        actionLayout.shareButton.setClickable(true);
        actionLayout.shareButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                ShareUtils.shareFile(FileBrowserActivity.this, path);
            }
        });

        actionLayout.optionToggle.setClickable(true);
        actionLayout.optionToggle.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // The toggle icon restores the original file name in the input, which also runs
                // the input-change checks if the form reports the change.
                actionLayout.optionInput.setText(fileName);
            }
        });

        actionLayout.itemLabel.setClickable(true);
        actionLayout.itemLabel.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Tapping the selected-file label copies its full path to the clipboard.
                ClipboardUtil.copy(FileBrowserActivity.this, path);
                DialogHelper.showToast(FileBrowserActivity.this, "\u5df2\u590d\u5236\u8def\u5f84\uff1a\n" + path, false);
            }
        });

        actionLayout.actionLabel.setClickable(true);
        actionLayout.actionLabel.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                // Tapping the target label copies targetPath, the value the copy and move buttons
                // use.
                ClipboardUtil.copy(FileBrowserActivity.this, targetPath);
                DialogHelper.showToast(FileBrowserActivity.this, "\u5df2\u590d\u5236\u8def\u5f84\uff1a\n" + targetPath, false);
            }
        });
    }

    /**
     * 复制文件任务：后台复制并轮询目标文件大小更新进度
     */
    public final void copyFileTask(final String source, final String dest, final FileActionLayout dialog, final AlertHelper actionDialog) {
        // targetDir is the source's parent folder, which navigateTo reloads when the copy is done;
        // dest is the folder the copy goes into.
        int lastSlash = StringUtil.lastIndexOf(source, "/", StringMeasure.length(source) - 1);
        final String targetDir = StringUtil.substringTo(source, lastSlash);

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The destination name is read from optionInput when this thread runs and
                    // again on each poll, so the two threads agree only while the input stays
                    // unchanged.
                    PathNameUtils.copyFileWithProgress(source, dest + "/" + dialog.optionInput.getText(), dialog);
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    long fileSize = FileUtil.getFileSize(source);
                    final String sizeStr = ByteSizeFormatter.format(fileSize);
                    // The progress max and each progress value are the parsed output of
                    // ByteSizeFormatter.format for the source size and the current copy size.
                    dialog.progressBar.setMax(StringUtil.parseInt(sizeStr, 10));
                    while (true) {
                        // The poller loops until the destination exists, then compares its size
                        // with the source size in bytes, not through the formatted strings.
                        if (!FileUtil.exists(dest + "/" + dialog.optionInput.getText())) {
                            dialog.progressBar.setProgress(0);
                            continue;
                        }
                        long copiedSize = FileUtil.getFileSize(dest + "/" + dialog.optionInput.getText());
                        String copiedSizeStr = ByteSizeFormatter.format(copiedSize);
                        dialog.progressBar.setProgress(StringUtil.parseInt(copiedSizeStr, 10));
                        // Equal sizes end the loop: the bar is set to full, the dialog closes and
                        // both panels reload through navigateTo.
                        if (copiedSize == fileSize) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.progressBar.setProgress(StringUtil.parseInt(sizeStr, 10));
                                    actionDialog.dismiss();
                                    navigateTo(targetDir);
                                }
                            });
                            return;
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            DialogHelper.showToast(this, "\u590d\u5236\u6587\u4ef6\u9519\u8bef", false);
        }
    }

    /**
     * 移动文件任务：先复制，完成后删除源文件
     */
    public final void moveFileTask(final String source, final String dest, final FileActionLayout dialog, final AlertHelper actionDialog) {
        // This local sourceDir, the source's parent folder, shadows the field of the same name and
        // is what navigateTo reloads.
        int lastSlash = StringUtil.lastIndexOf(source, "/", StringMeasure.length(source) - 1);
        final String sourceDir = StringUtil.substringTo(source, lastSlash);
        // Refuses when dest starts with source, e.g. moving /s/d into /s/d/sub; the message is
        // shown and no thread starts.
        if (StringUtil.indexOf(dest, source, 0) == 0) {
            dialog.errorLabel.setText("\u9519\u8bef\uff1a\u6587\u4ef6\u5939\u4e0d\u53ef\u79fb\u52a8\u5230\u81ea\u8eab\u5185\u90e8\uff01");
            dialog.errorLabel.setVisible(true);
            dialog.titleLabel.setVisible(false);
        } else {
            try {
                // The copy and polling steps match copyFileTask; only after the sizes match does
                // this method delete the source.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PathNameUtils.copyFileWithProgress(source, dest + "/" + dialog.optionInput.getText(), dialog);
                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long fileSize = FileUtil.getFileSize(source);
                        final String sizeStr = ByteSizeFormatter.format(fileSize);
                        dialog.progressBar.setMax(StringUtil.parseInt(sizeStr, 10));
                        while (true) {
                            if (!FileUtil.exists(dest + "/" + dialog.optionInput.getText())) {
                                dialog.progressBar.setProgress(0);
                                continue;
                            }
                            long copiedSize = FileUtil.getFileSize(dest + "/" + dialog.optionInput.getText());
                            String copiedSizeStr = ByteSizeFormatter.format(copiedSize);
                            dialog.progressBar.setProgress(StringUtil.parseInt(copiedSizeStr, 10));
                            // Once the sizes match, the source is deleted, retrying every 50 ms
                            // until delete reports true. The dialog is dismissed and the
                            // panels reloaded both before and after the deletion.
                            if (copiedSize == fileSize) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.progressBar.setProgress(StringUtil.parseInt(sizeStr, 10));
                                        actionDialog.dismiss();
                                        navigateTo(sourceDir);
                                    }
                                });
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileUtil.delete(source);
                                    }
                                }).start();
                                while (!FileUtil.delete(source)) {
                                    try {
                                        Thread.sleep(50L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        actionDialog.dismiss();
                                        navigateTo(sourceDir);
                                    }
                                });
                                return;
                            }
                        }
                    }
                }).start();
            } catch (Exception e) {
                DialogHelper.showToast(this, "\u79fb\u52a8\u6587\u4ef6\u9519\u8bef", false);
            }
        }
    }

    /**
     * 导航到指定路径，并刷新两侧面板
     */
    public void navigateTo(String path) {
        // A file path is reduced to its folder, e.g. /s/d/pack.zip becomes /s/d.
        if (!FileUtil.isDirectory(path)) {
            int lastSlash = StringUtil.lastIndexOf(path, "/", StringMeasure.length(path) - 1);
            path = StringUtil.substringTo(path, lastSlash);
        }
        // History stays off for all reloads, so refreshing after a file operation adds no entries.
        historyEnabled = false;
        // Without left history only the active panel reloads.
        if (leftHistoryCount == 0) {
            loadDirectory(leftActive, path);
        } else if (leftActive) {
            // The inactive panel reloads from its current history entry, or from path if that
            // folder no longer exists (targetPath then becomes path). The active panel loads last
            // so currentDir, currentParent, the path bar and lastPath describe it; e.g. left
            // active at /s/a, right entry /s/b: right reloads /s/b, then left loads /s/a.
            targetPath = StringListUtils.getElementAt(rightHistory, rightHistoryCount);
            if (!FileUtil.exists(targetPath)) {
                loadDirectory(false, path);
                loadDirectory(leftActive, path);
                targetPath = path;
            } else {
                loadDirectory(false, targetPath);
                loadDirectory(leftActive, path);
            }
        } else {
            // Mirror for the right panel being active: the left side reloads from its history
            // entry first, then the right side loads path.
            targetPath = StringListUtils.getElementAt(leftHistory, leftHistoryCount);
            if (!FileUtil.exists(targetPath)) {
                loadDirectory(true, path);
                loadDirectory(leftActive, path);
                targetPath = path;
            } else {
                loadDirectory(true, targetPath);
                loadDirectory(leftActive, path);
            }
        }
        // Turned back on only after both loads, so the next user navigation records history again.
        historyEnabled = true;
    }
}
