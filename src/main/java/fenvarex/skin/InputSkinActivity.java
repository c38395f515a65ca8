/*
 * Runs a skin-installer screen built entirely in code: onInit creates the dialogs and the view
 * tree, and onCreate fills in the texts and wires every click, touch, page and download callback
 * to the handler methods below. The main path goes through prepareSkinPaths, which records the
 * target folders in small files named i and x, and then installSkins, which assembles eight .bds
 * skin packages on a worker thread and moves them into the recorded folder. checkUpdate and
 * checkForUpdate fetch remote text, parse bracketed markers and show notice or update dialogs.
 * handleUrl turns special links in the help page into in-app commands, and downloadFile,
 * setupSkinPage and printSkinStatus cover downloads, skin previews and a status report.
 */
package fenvarex.skin;

import android.view.Gravity;

import ui.base.LogView;
import ui.base.DialogView;
import ui.base.ActionView;
import ui.base.widget.SpacerView;
import framework.ui.base.ConstraintPanel;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.IconView;
import ui.base.LinearContainer;
import ui.base.SlideView;
import ui.base.AlertHelper;
import ui.base.LoadingDialog;
import ui.base.widget.RootLayout;
import ui.base.widget.Downloader;

import media.video.player.VideoPlayer;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import app.apk.install.ApkInstaller;
import app.io.FileUtils;
import app.io.StringListUtils;
import app.io.TextSearch;
import app.io.ZipArchiver;
import app.io.ZipFileUtils;
import app.text.util.NumberUtil;
import core.view.base.ClipboardUtil;
import java.io.File;
import java.util.ArrayList;
import platform.storage.StoragePermission;
import text.string.tools.StringMeasure;
import text.string.tools.StringUtil;
import ui.base.AdapterContainer;
import ui.base.AppDirs;
import ui.base.AppInstaller;
import ui.base.BuildInfo;
import ui.base.DateFormatter;
import ui.base.ExitHelper;
import ui.base.FileUtil;
import ui.base.ItemHolder;
import ui.base.ListenerCallbacks;
import ui.base.PackageUtil;
import ui.base.PagedListContainer;
import ui.base.StorageChecker;
import ui.base.VersionParser;
import ui.base.ViewCornerUtils;
import ui.base.widget.ByteUtil;
import ui.base.widget.ImageUtil;
import ui.indicator.refresh.ListDialog;
import ui.indicator.refresh.SkinHelper;

/**
 * All state lives in public fields and in marker files, so the handlers talk to each other through
 * them. navButtonsHidden mirrors the file file/kz/隐藏进退键 under the internal directory, and
 * exitRequested tells the update checks whether the user asked for them. Files named i, x, n and
 * ng under app directories hold the skin folder, the download folder, a skipped version and a
 * dismissed notice. Several methods start plain worker threads and return to the UI thread with
 * runOnUiThread before they touch views.
 */
public class InputSkinActivity extends BaseActivity {

    /**
     * Used for plain-text fetches by checkForUpdate, installOrDownloadApk, importSkinOrPrompt and
     * handleCommand. Each of them calls downloadAsync on this one instance with a 6000 timeout and
     * UTF-8, and only afterwards sets its own done and content callbacks.
     */
    public Downloader downloader = new Downloader();

    /**
     * Set to true only by the drawer's update row, just before it calls checkUpdate.
     * checkInputMethodVersion and each update-dialog callback set it back to false. While it is
     * true, the notice check ignores the saved ng file and checkForUpdate ignores the saved
     * skipped version n, and checkForUpdate always ends in its dialog. Both done callbacks also
     * show the failure message instead of checking the input method.
     */
    public boolean exitRequested = false;
    public boolean isDownloading = false;
    public String lastUrl = "";
    /**
     * Computed by checkInputMethodVersion. It is true when the com.baidu.input package is missing
     * or its version code is at least 794, and false only for an installed package below that.
     * checkSkinFiles, installSkins, importSkinOrPrompt and the import button in setupSkinPage read
     * it, so callers refresh it first, as checkPermissionAndImport does.
     */
    public boolean baiduInputSupported = false;

    /**
     * Fetched by checkForUpdate. The page is searched for 最新版〔…〕 to find the newest version. Items
     * 【1】 to 【10】 that end in • become the bullet list of the update dialog.
     */
    public String announceUrl = "https://updates.example/skin-download";

    /**
     * Fetched by handleCommand for long commands when no page has been cached yet. The body is
     * stored in pageContent and searched by parseVideoUrl for bracketed labels such as 使用视频【…】.
     */
    public String shareUrl =
            "https://share.example/s/skin-help";

    /**
     * Read by character position in several places, so its shape matters: a four-character prefix
     * ending in 〔, then three integers separated by dots, then 〕. The drawer label and the update
     * dialog take it from index 3, where the bracket starts. checkForUpdate splits the three
     * numbers out around the dots. The whole text is also searched for in the remote page to
     * decide whether this build is current.
     */
    public String versionText = "最新版〔1.2.10〕";
    /**
     * Appended to the release label in the drawer header by onCreate.
     */
    public String releaseDate = "2024.6.1";
    /**
     * Written to file/皮肤版本号 by checkSkinFiles whenever that file is missing or differs. It is also
     * used as a folder name: checkSkinFiles treats an existing file/<updateDate> path as the sign
     * that this skin build was set up before, and installSkins clears that path after a complete
     * install.
     */
    public String updateDate = "20240528";

    public String tailUrl = "";
    public int failCount = 0;
    public String adUrl = "";

    public String importUrl = "";

    public int loadCount = 0;
    public boolean hasChanged = false;

    /**
     * Used only by downloadFile and its confirm dialog to save binary files to a path. Its finish
     * callback ends the progress polling by clearing downloading, then opens the saved file.
     */
    public Downloader fileDownloader = new Downloader();

    public boolean apkInstalled = false;

    /**
     * Holds the full target path of the latest download. queueDownload sets it to downloadDir plus
     * the file's own name, and onApkDownloaded sets it to the fixed input method APK name inside
     * downloadDir.
     */
    public String apkPath = "";

    public int secondCount = 0;

    /**
     * Time of the last back press that reached the exit stage of handleBack. A second press within
     * 2000 of it exits the app. A later press only shows the toast again and restarts the window.
     */
    public long lastBackPressTime = 0L;

    /**
     * Image given to fontButton when handleUrl sees a daormwzf link, set before the font overlay
     * is shown or the character file is copied.
     */
    public int iconResId = R.drawable.font_icon;

    /**
     * Root of the view tree and owner of the drawer. onCreate attaches drawerLayout to it as the
     * header, selectTab opens the left drawer, and several handlers call closeDrawers after they
     * act.
     */
    public RootLayout installer;

    /**
     * Vertical column holding, from top to bottom, menuBar, contentBar and buttonPanel.
     */
    public LinearContainer topPanel;

    public SlideView menuBar;

    public SlideView menuLeft;

    public ActionView menuButton;

    public ActionView installButton;

    public ActionView enableButton;

    public ActionView fileManagerButton;

    public ActionView moreButton;

    /**
     * Thin bar laid under fileManagerButton in the menu bar. It is hidden while downloadPanel is
     * on screen and made visible when the panel's button hides the panel, so a running download
     * stays visible in the menu bar. The finish callback hides it again.
     */
    public ProgressBarView downloadProgressBar;

    public SlideView contentBar;


    /**
     * Address and status field. Its step is 1 while collapsed and 20 while expanded, and
     * addressBarLines tracks which. handleUrl writes each requested URL into it, onHelpPageLoaded
     * clears it on the local help page, and printSkinStatus appends its report to it.
     */
    public DialogView addressBar;

    public ActionView collapseButton;


    /**
     * Two-unit-high strip under the address field. Its visibility is always swapped against
     * collapseButton: the collapsed state shows it and hides collapseButton, and the expanded
     * state does the reverse.
     */
    public LogView helpPanel;

    public IconView iconView;

    public ConstraintPanel buttonPanel;

    /**
     * Main browser. It shows the bundled help page and any typed address, hands each requested URL
     * to handleUrl and hands each download to queueDownload.
     */
    public WebLauncher webView;


    /**
     * Second browser, kept hidden until installOrDownloadApk or the update prompt in
     * importSkinOrPrompt shows it. Back navigation, the refresh menu entry and the nav buttons all
     * check its visibility first. Every download started in it goes to onApkDownloaded.
     */
    public WebLauncher downloadWebView;


    public SpacerView spacerThree;


    public SpacerView spacerFour;

    public ActionView forwardButton;

    public ActionView backButton;


    public SlideView footerPanel;


    /**
     * Narrow hidden strip at the right of footerPanel. onTabSelected and onTabUnselected show it
     * when they hide the nav buttons. Touching it runs onTouchNavigation, which hides it again and
     * restores the back and forward buttons from the help page history.
     */
    public ActionView clearButton;

    /**
     * Video player for the help videos. It stays hidden until playVideo. onPlaybackError,
     * stopPlayback, the playback watchdog and handleBack stop, release, reset and hide it again.
     */
    public VideoPlayer dialogHost;

    /**
     * Zoomable overlay that holds fontButton. Both stay hidden until a daormwzfck link or the
     * import guide shows them. handleBack and the cancel paths of the import dialogs hide them
     * again.
     */
    public ZoomPage openButton;


    public IconView fontButton;

    public AlertHelper authDialog;

    public AlertHelper installDialog;

    public LoadingDialog progressView;

    /**
     * Hosts the SkinPreviewForm built by openSkinFile. The form is created once and reused through
     * getContent for later previews.
     */
    public AlertHelper downloadDialog;

    public LoadingDialog installingDialog;

    public AlertHelper confirmDialog;

    /**
     * Hosts the ImportDialogPanel used for the enable-skin guide. The panel is created on first
     * use and reused afterwards by every method that shows this dialog.
     */
    public AlertHelper chooserDialog;

    public AlertHelper noFileDialog;

    public AlertHelper downloadDoneDialog;

    public AlertHelper confirmDownloadDialog;

    public AlertHelper permissionDialog;

    public AlertHelper notInstalledDialog;

    public AlertHelper failureDialog;

    public AlertHelper updateDialog;

    /**
     * Used by checkUpdate to show the remote notice. finishDownloadPrompt also dismisses it before
     * starting the input method download.
     */
    public AlertHelper dialog;

    public AlertHelper importFailDialog;

    /**
     * Drawer content: header row, chapter list and the update, settings, about and exit rows, all
     * wired in onCreate.
     */
    public MainMenuPanel drawerLayout;

    /**
     * Loading dialog for help videos and page commands. handleCommand shows it, and cancelLoading,
     * onPlaybackError, stopPlayback, parseVideoUrl and the playback watchdog close it.
     */
    public LoadingDialog downloadProgress;

    /**
     * Progress dialog for file downloads opened by downloadFile. Its maximum is the expected size
     * in bytes and its progress is the current size of the partial file.
     */
    public LoadingDialog downloadPanel;


    /**
     * Creates every dialog and view and builds the layout tree. onCreate and the handlers use
     * these fields without null checks, so each one they touch has to be assigned here.
     */
    @Override
    public void onInit() {
        // 对话框初始化
        authDialog = new AlertHelper(this);
        installDialog = new AlertHelper(this);
        progressView = new LoadingDialog(this);
        downloadDialog = new AlertHelper(this);
        installingDialog = new LoadingDialog(this);
        confirmDialog = new AlertHelper(this);
        chooserDialog = new AlertHelper(this);
        noFileDialog = new AlertHelper(this);
        downloadDoneDialog = new AlertHelper(this);
        confirmDownloadDialog = new AlertHelper(this);
        permissionDialog = new AlertHelper(this);
        notInstalledDialog = new AlertHelper(this);
        failureDialog = new AlertHelper(this);
        updateDialog = new AlertHelper(this);
        dialog = new AlertHelper(this);
        importFailDialog = new AlertHelper(this);
        drawerLayout = new MainMenuPanel(this);
        downloadProgress = new LoadingDialog(this);
        downloadPanel = new LoadingDialog(this);

        // 布局组件初始化
        installer = new RootLayout(this);
        // The root is set as the layout before any child is added. Every other component hangs
        // below installer, either directly or through topPanel.
        setLayout(installer);

        topPanel = new LinearContainer(this);
        menuBar = new SlideView(this);
        menuLeft = new SlideView(this);
        menuButton = new ActionView(this);
        installButton = new ActionView(this);
        enableButton = new ActionView(this);
        fileManagerButton = new ActionView(this);
        moreButton = new ActionView(this);
        downloadProgressBar = new ProgressBarView(this);
        contentBar = new SlideView(this);
        addressBar = new DialogView(this);
        collapseButton = new ActionView(this);
        helpPanel = new LogView(this);
        iconView = new IconView(this);
        buttonPanel = new ConstraintPanel(this);
        webView = new WebLauncher(this);
        downloadWebView = new WebLauncher(this);
        spacerThree = new SpacerView(this);
        spacerFour = new SpacerView(this);
        forwardButton = new ActionView(this);
        backButton = new ActionView(this);
        footerPanel = new SlideView(this);
        clearButton = new ActionView(this);
        dialogHost = new VideoPlayer(this);
        openButton = new ZoomPage(this);
        fontButton = new IconView(this);

        // 布局树搭建
        installer.
                setWidth(-1);
        installer.
                setHeight(-1);
        installer.
                addComponent(topPanel);

        topPanel.
                setWidth(-1);
        topPanel.
                setHeight(-1);
        topPanel.
                setVertical(true);
        topPanel.
                addComponent(menuBar);

        // The menu bar is a relative layout 40 high. menuLeft is a one-unit-high strip the full
        // width of the bar, pinned to its bottom edge.
        menuBar.
                setHeight(40);
        menuBar.
                addComponent(menuLeft);
        menuBar.
                setAlignParentBottom(menuLeft,
                true);
        menuLeft.
                setWidth(-1);
        menuLeft.
                setHeight(1);
        menuBar.
                addComponent(menuButton);

        menuButton.
                setText("≡");
        menuButton.
                setWidth(55);
        menuButton.
                setElevation(0);
        // The ids 11 to 15 given to the menu buttons are the anchors that the relative rules name.
        // installButton is placed right of 11 and left of 13, so it fills the gap between
        // menuButton and enableButton.
        menuButton.
                setId(11);
        menuBar.
                setAlignParentLeft(menuButton,
                true);
        menuButton.
                setBackgroundColor(0xFFFFFF);
        menuButton.
                setBold(true);
        menuButton.
                setTextSize(22);
        menuBar.
                addComponent(installButton);

        installButton.
                setText("安装");
        installButton.
                setId(12);
        menuBar.
                setToRightOf(installButton,
                11);
        menuBar.
                setToLeftOf(installButton,
                13);
        installButton.
                setBackgroundColor(0xFFFFFF);
        installButton.
                setElevation(0);
        installButton.
                setGravity(Gravity.CENTER);
        installButton.
                setTextSize(17);
        menuBar.
                addComponent(enableButton);

        enableButton.
                setText("启用");
        enableButton.
                setElevation(0);
        enableButton.
                setId(13);
        // The row is chained from the right. moreButton (15) is pinned to the right edge,
        // fileManagerButton (14) sits left of it, and enableButton (13) sits left of fileManagerButton.
        menuBar.
                setToLeftOf(enableButton,
                14);
        enableButton.
                setBackgroundColor(0xFFFFFF);
        enableButton.
                setGravity(Gravity.CENTER);
        enableButton.
                setTextSize(17);
        menuBar.
                addComponent(fileManagerButton);

        fileManagerButton.
                setText("文件管理");
        fileManagerButton.
                setElevation(0);
        fileManagerButton.
                setId(14);
        // fileManagerButton is explicitly not pinned to the right edge. Its place comes from
        // setToLeftOf against moreButton (15) further down.
        menuBar.
                setAlignParentRight(fileManagerButton,
                false);
        fileManagerButton.
                setBackgroundColor(0xFFFFFF);
        menuBar.
                setToLeftOf(fileManagerButton,
                15);
        fileManagerButton.
                setTextSize(17);
        menuBar.
                addComponent(moreButton);

        moreButton.
                setId(15);
        menuBar.
                setAlignParentRight(moreButton,
                true);
        moreButton.
                setText("⋮");
        moreButton.
                setBackgroundColor(0xFFFFFF);
        moreButton.
                setWidth(45);
        moreButton.
                setBold(true);
        moreButton.
                setGravity(Gravity.CENTER);
        moreButton.
                setTextSize(20);
        moreButton.
                setPadding(0);
        moreButton.
                setMaxLines(1);
        menuBar.
                addComponent(downloadProgressBar);

        downloadProgressBar.
                setHeight(16);
        menuBar.
                setAlignParentBottom(downloadProgressBar,
                true);
        // Aligning both edges to id 14 makes downloadProgressBar exactly as wide as fileManagerButton. It is 16
        // high and sits at the bottom of menuBar.
        menuBar.
                setAlignLeft(downloadProgressBar,
                14);
        menuBar.
                setAlignRight(downloadProgressBar,
                14);
        topPanel.
                addComponent(contentBar);
        contentBar.
                addComponent(addressBar);

        addressBar.
                setWidth(-1);
        // Ids 2, 3 and 4 are the anchors used inside contentBar. addressBar stays left of iconView
        // (4), collapseButton sits right of addressBar and shares its bottom edge, and helpPanel
        // is aligned to the bottom of addressBar with a bottom margin of 7.
        addressBar.
                setId(2);
        contentBar.
                setToLeftOf(addressBar,
                4);
        contentBar.
                setAlignParentLeft(addressBar,
                true);
        contentBar.
                setMarginLeft(addressBar,
                25);
        addressBar.
                setPaddingTop(2);
        contentBar.
                addComponent(collapseButton);

        collapseButton.
                setWidth(25);
        collapseButton.
                setHeight(35);
        contentBar.
                setMarginRight(collapseButton,
                6);
        contentBar.
                setAlignParentRight(collapseButton,
                true);
        contentBar.
                setToRightOf(collapseButton,
                2);
        contentBar.
                setAlignBottom(collapseButton, 2);
        collapseButton.
                setId(3);
        collapseButton.
                setElevation(0);
        collapseButton.
                setText("^");

        collapseButton.
                setBold(true);
        collapseButton.
                setTextSize(18);
        collapseButton.
                setMinWidth(15);
        contentBar.
                addComponent(helpPanel);

        helpPanel.
                setHeight(2);
        helpPanel.
                setWidth(-1);
        contentBar.
                setAlignParentBottom(helpPanel,
                false);
        contentBar.
                setAlignBottom(helpPanel, 2);
        contentBar.
                setMarginBottom(helpPanel,
                7);
        helpPanel.
                setBackgroundColor(0xFFFAFAFA);

        helpPanel.
                setVisible(true);
        contentBar.
                addComponent(iconView);
        contentBar.
                setAlignParentRight(iconView,
                true);

        iconView.
                setId(4);
        iconView.
                setHeight(35);
        iconView.
                setWidth(35);
        iconView.
                setPaddingRight(6);
        iconView.
                setPaddingTop(2);
                iconView.
                setPaddingBottom(6);
        contentBar.
                setMarginRight(iconView,
                6);
        iconView.
                setPaddingLeft(6);
        // buttonPanel takes the rest of the column and places its children by fractions of its
        // size. webView and spacerThree sit at 0,0, the back and forward buttons at about 0.88
        // across, and footerPanel at 0.75 across.
        topPanel.
                addComponent(buttonPanel);
        buttonPanel.
                setHeight(-1);
        buttonPanel.
                addComponent(webView);

        webView.
                setHeight(-1);
        webView.
                setWidth(-1);
        buttonPanel.
                setPercentX(webView,
                0.0);
        buttonPanel.
                setPercentY(webView,
                0.0);
        // downloadWebView is added without a fractional position and starts hidden.
        // installOrDownloadApk and importSkinOrPrompt make it visible.
        buttonPanel.
                addComponent(downloadWebView);
        downloadWebView.
                setVisible(false);
        buttonPanel.
                addComponent(spacerThree);
        buttonPanel.
                setPercentX(spacerThree,
                0.0);
        buttonPanel.
                setPercentY(spacerThree,
                0.0);
        buttonPanel.
                addComponent(spacerFour);

        spacerFour.
                setVisible(false);
        buttonPanel.
                addComponent(forwardButton);
        // forwardButton and backButton share x 0.8792 and sit at y 0.4776 and 0.5572, so back is
        // drawn just below forward. Both start hidden, and only the history checks show them.
        buttonPanel.
                setPercentX(forwardButton,
                0.8792);
        buttonPanel.
                setPercentY(forwardButton,
                0.4776);
        forwardButton.
                setText("前进");
        forwardButton.
                setAlpha(0.65);
        forwardButton.
                setElevation(0);
        forwardButton.
                setWidth(50);
        forwardButton.
                setHeight(30);
        forwardButton.
                setId(1);
        forwardButton.
                setVisible(false);
        buttonPanel.
                addComponent(backButton);
        buttonPanel.
                setPercentX(backButton,
                0.8792);
        buttonPanel.
                setPercentY(backButton,
                0.5572);
        backButton.
                setText("返回");
        backButton.
                setAlpha(0.65);
        backButton.
                setElevation(0);
        backButton.
                setWidth(50);
        backButton.
                setHeight(30);
        backButton.
                setId(2);
        backButton.
                setVisible(false);
        // footerPanel is a 90 by 90 box. Its only child is clearButton, a strip 15 wide and 90
        // high at its right edge, drawn at alpha 0.38 and hidden at start.
        buttonPanel.
                addComponent(footerPanel);

        footerPanel.
                setWidth(90);
        footerPanel.
                setHeight(90);
        buttonPanel.
                setPercentX(footerPanel,
                0.75);
        buttonPanel.
                setPercentY(footerPanel,
                0.462);
        footerPanel.
                setElevation(0);
        footerPanel.
                addComponent(clearButton);

        clearButton.
                setHeight(90);
        clearButton.
                setWidth(15);
        clearButton.
                setAlpha(0.38);
        clearButton.
                setVisible(false);
        footerPanel.
                setAlignParentRight(clearButton,
                true);
        footerPanel.
                setCenterVertical(clearButton,
                true);
        clearButton.
                setId(2);
        // dialogHost and openButton are added to installer itself, not to topPanel, so they are
        // siblings of the main column. Both start hidden.
        installer.
                addComponent(dialogHost);
        dialogHost.
                setVisible(false);
        installer.
                addComponent(openButton);

        openButton.
                setVisible(false);
        openButton.
                addComponent(fontButton);
        // fontButton starts hidden, disabled and clickable. handleUrl, downloadFontFile and
        // showImportGuide enable and show it together with openButton.
        fontButton.
                setAdjustViewBounds(true);

        fontButton.
                setVisible(false);
        fontButton.
                setEnabled(false);
        fontButton.
                setBackgroundColor(0xFFFFFFFF);
        fontButton.
                setClickable(true);
    }

    /**
     * Sets a light status bar in the same 0xFFFAFAFA colour that helpPanel uses, and keeps the
     * window out of full-screen mode.
     */
    @Override
    public void applyWindowFlags() {
        DialogHelper.setStatusBarLightMode(this, true);
        DialogHelper.setStatusBarColor(this, 0xFFFAFAFA);
        DialogHelper.setFullScreen(this, false);
    }


	/**
	 * Folder for downloaded files. It always ends with a slash because file names are appended to
	 * it directly. onCreate picks an external or internal folder, but prepareSkinPaths overwrites
	 * it with the base folder's 皮肤安装 subfolder each time it runs.
	 */
	public String downloadDir = "";
	/**
	 * In-memory copy of whether the marker file file/kz/隐藏进退键 exists under the internal directory.
	 * While it is true, onHelpPageLoaded, onPageFinished and onTouchNavigation never show the back
	 * and forward buttons. They still hide the buttons when history runs out.
	 */
	public boolean navButtonsHidden = false;
	/**
	 * Step of the address field. handleUrl and showSearchMode set 1 (collapsed), and resetUi and
	 * the status paths switch 1 to 20 (expanded). Those switches leave any value other than 1
	 * alone, so repeating an expand changes nothing.
	 */
	public int addressBarLines = 0;

	/**
	 * Finishes setup once the view fields exist. It covers the status bar and swipe settings, the
	 * drawer and its chapter list, the initial state of the nav buttons, the download folder, the
	 * help page, and every callback and dialog text. A worker thread started here later calls
	 * prepareSkinPaths and checkUpdate.
	 */
	@Override
	public void onCreate() {
		dialogHost.setEnabled(false);
		DialogHelper.setDialogCancelable(this, true);
		DialogHelper.setStatusBarColor(this, 0xFFFAFAFA); // 设置状态栏

		DialogHelper.setSwipeEnabled(this, false); // 禁用滑动关闭

		// Rounds all four corners of the drawer header with a radius of 30 before the drawer is
		// attached to the root.
		ViewCornerUtils.setCornerRadii(drawerLayout.headerRow, 30.0, 30.0, 30.0, 30.0);
		installer.attachHeader(drawerLayout);
		SkinHelper.init(this);

		// Labels for the drawer's chapter list, in display order. Entries padded with leading
		// spaces are the indented sub-entries. These exact strings are also the keys of the click
		// switch further down.
		final ArrayList menuList = StringListUtils.toArrayList(new String[] { "页顶", "导入皮肤",
				"导入符号", "目录", "下载链接", "【一】安装方法",
				"          （安装步骤）", "          （其他方法）",
				"【二】使用方法", "          （打字输入苗文）",
				"          （设置工具栏）", "          （其他功能）",
				"【三】更新内容", "【四】更多苗文输入法",
				"          （官方手机、电脑输入法）",
				"          （新苗文/拼音输入苗文）",
				"          （林老师制作皮肤）",
				"          （阿卯凯门输入法）",
				"          （\ud81b\udf43\ud81b\udf54\ud81b\udf04\ud81b\udf51\ud81b\udf7b\ud81b\udf94输入法）",
				"【五】问题与帮助", "          （查看安装情况）",
				"          （安装失败）",
				"          （皮肤常见问题）", "          （输入法问题）",
				"          （其它）", "联系作者", "赞赏" });

		// The list shows exactly as many rows as menuList has entries. The dispatcher below
		// fetches each row's label by position.
		drawerLayout.chapterList.setItemCount(StringListUtils.size(menuList));
		clearButton.setIcon(R.drawable.ic_skip_next);
		forwardButton.setIcon(R.drawable.ic_skip_next);
		backButton.setIcon(R.drawable.ic_skip_previous);
		iconView.setImageResource(R.drawable.btn_menu);
		// collapseButton starts disabled and helpPanel enabled. The status menu entry reverses both.
		collapseButton.setEnabled(false);
		helpPanel.setEnabled(true);
		addressBar.setHint("点击这里输入文字……");
		// 标记文件存在时隐藏前进后退键
		if (FileUtil.exists(
				AppDirs.getInternalDir(this) + "/file/kz/隐藏进退键"))
			navButtonsHidden = true;
		else
			navButtonsHidden = false;

		// With storage permission on a release below API 33, the download folder goes under the
		// external app folder, otherwise under the internal one. Both end in a slash, and
		// prepareSkinPaths replaces this value later anyway.
		if (StorageChecker.hasStoragePermission()// 存储权限
				&& BuildInfo.sdkVersion < android.os.Build.VERSION_CODES.TIRAMISU) { // Android 13 版本
			downloadDir = AppDirs.getExternalDir(this)
					+ "/皮肤安装/";
		} else {
			downloadDir = AppDirs.getInternalDir(this) + "/下载/";
		}
		// 加载help
		webView.loadUrl("file:///android_asset/help.htm#darupf");

		// The sleep and the two calls run on this new thread, not on the UI thread. The
		// half-second pause comes before prepareSkinPaths writes the folder files and before
		// checkUpdate starts the notice fetch.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				InputSkinActivity.this.prepareSkinPaths();
				InputSkinActivity.this.checkUpdate();
			}
		}).start();

		// The ≡ button opens the left drawer through selectTab, and the ⋮ button opens the text
		// menu built in showMenu.
		menuButton.setClickable(true);
		menuButton.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.selectTab();
			}
		});
		moreButton.setClickable(true);
		moreButton.setClickCallback(
				new ListenerCallbacks.ClickCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.showMenu();
					}
				});
		// Either answer in the auth dialog leads on to installDialog. requestStoragePermission
		// asks for access and then shows it, and hideAuthDialog deletes file/o and then shows it.
		authDialog.setShowCallback(
				new AlertHelper.ShowCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.requestStoragePermission();
					}
				});
		authDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.hideAuthDialog();
					}
				});
		authDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.requestStoragePermission();
			}
		});
		authDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.hideAuthDialog();
			}
		});
		// failureDialog retries the permission request and then reopens installDialog.
		// dismissInstallDialog refreshes the folder files and closes failureDialog.
		failureDialog.setShowCallback(
				new AlertHelper.ShowCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.requestStoragePermissionRetry();
					}
				});
		failureDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissInstallDialog();
					}
				});
		failureDialog.setShowCallback(
				new AlertHelper.ShowCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.requestStoragePermissionRetry();
					}
				});
		failureDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissInstallDialog();
					}
				});
		// installDialog offers three ways on. installSkinWithPermission builds and installs the
		// bundled skins, hideInstallDialog opens SkinInstallActivity to pick skins, and
		// cancelInstallation closes the dialog with a toast. The first two need storage access and
		// fall back to failureDialog without it.
		installDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.installSkinWithPermission();
			}
		});
		installDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.hideInstallDialog();
			}
		});
		installDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.cancelInstallation();
			}
		});
		installDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.installSkinWithPermission();
			}
		});
		installDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.hideInstallDialog();
			}
		});
		installDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.cancelInstallation();
			}
		});
		installDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.installSkinWithPermission();
			}
		});
		installDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.hideInstallDialog();
			}
		});
		installDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.cancelInstallation();
			}
		});
		// These callbacks act after a finished install. launchBaiduInput opens the input method,
		// hideInstallDoneDialog shows the enable-skin guide in chooserDialog, and dismissDialogs
		// closes both dialogs.
		confirmDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.launchBaiduInput();
			}
		});
		confirmDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.hideInstallDoneDialog();
			}
		});
		confirmDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.dismissDialogs();
			}
		});
		confirmDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.launchBaiduInput();
			}
		});
		confirmDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.hideInstallDoneDialog();
			}
		});
		confirmDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.dismissDialogs();
			}
		});
		confirmDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.launchBaiduInput();
			}
		});
		confirmDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.hideInstallDoneDialog();
			}
		});
		confirmDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.dismissDialogs();
			}
		});
		// noFileDialog appears when no skin package is found. showImportDialog reopens
		// installDialog. recheckInput runs checkBaiduInputState, which may open the input method
		// or its guide instead.
		noFileDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.showImportDialog();
			}
		});
		noFileDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.dismissNoFileDialog();
			}
		});
		noFileDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.recheckInput();
			}
		});
		noFileDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.showImportDialog();
			}
		});
		noFileDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.dismissNoFileDialog();
			}
		});
		noFileDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.recheckInput();
			}
		});
		noFileDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.showImportDialog();
			}
		});
		noFileDialog.setCancelCallback(new AlertHelper.CancelCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.dismissNoFileDialog();
			}
		});
		noFileDialog.setHideCallback(new AlertHelper.HideCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.recheckInput();
			}
		});
		// downloadDoneDialog either opens FileBrowserActivity or just closes.
		downloadDoneDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.openFileBrowser();
			}
		});
		downloadDoneDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissProgress();
					}
				});
		downloadDoneDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.openFileBrowser();
			}
		});
		downloadDoneDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissProgress();
					}
				});
		// notInstalledDialog either starts the input method download through finishDownloadPrompt
		// or just closes.
		notInstalledDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.finishDownloadPrompt();
			}
		});
		notInstalledDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissNotInstalled();
					}
				});
		notInstalledDialog.setShowCallback(new AlertHelper.ShowCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.finishDownloadPrompt();
			}
		});
		notInstalledDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissNotInstalled();
					}
				});
		// onApkDownloaded saves every download from this browser under the fixed input method APK
		// name, whatever the server calls the file.
		downloadWebView
				.setDownloadCallback(new WebLauncher.DownloadCallback() {

					@Override
					public void dispatch(String downloadUrl, String arg1, String arg2,
							long objectCount) {
						InputSkinActivity.this.onApkDownloaded(downloadUrl, arg1, arg2,
								objectCount);
					}
				});
		downloadWebView
				.setPageFinishedCallback(
						new WebLauncher.PageFinishedCallback() {

							@Override
							public void dispatch(String arg0) {
								InputSkinActivity.this.onPageFinished(arg0);
							}
						});
		// installButton runs the permission check and then importSkinOrPrompt. enableButton
		// previews the first installed package that findSkinFile finds. fileManagerButton opens
		// the file browser at a folder chosen from its own label.
		installButton.setClickable(true);
		installButton.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.checkPermissionAndImport();
			}
		});
		enableButton.setClickable(true);
		enableButton.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.findSkinFile();
			}
		});
		fileManagerButton.setClickable(true);
		fileManagerButton.setClickCallback(
				new ListenerCallbacks.ClickCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.openFileBrowserWithPath();
					}
				});
		// Every finished page in the main browser updates the address field and the nav buttons
		// through onHelpPageLoaded. Every URL the browser is about to load goes through handleUrl
		// first.
		webView.setPageFinishedCallback(new WebLauncher.PageFinishedCallback() {

			@Override
			public void dispatch(String arg0) {
				InputSkinActivity.this.onHelpPageLoaded(arg0);
			}
		});
		webView.setUrlCallback(new WebLauncher.UrlCallback() {

			@Override
			public boolean dispatch(String arg0) {
				return InputSkinActivity.this.handleUrl(arg0);
			}
		});
		// Downloads from the main browser go to queueDownload, which names the saved file after
		// the name suggested with the download.
		webView.setDownloadCallback(new WebLauncher.DownloadCallback() {

			@Override
			public void dispatch(String downloadUrl, String arg1, String arg2,
					long objectCount) {
				InputSkinActivity.this.queueDownload(downloadUrl, arg1, arg2,
						objectCount);
			}
		});
		downloadWebView
				.setDownloadCallback(new WebLauncher.DownloadCallback() {

					@Override
					public void dispatch(String downloadUrl, String arg1, String arg2,
							long objectCount) {
						InputSkinActivity.this.onApkDownloaded(downloadUrl, arg1, arg2,
								objectCount);
					}
				});
		downloadWebView
				.setPageFinishedCallback(
						new WebLauncher.PageFinishedCallback() {

							@Override
							public void dispatch(String arg0) {
								InputSkinActivity.this.onPageFinished(arg0);
							}
						});
		// The touch callbacks of both nav buttons always return true. The index callbacks do the
		// navigation: index 8 moves forward or back, and any other index hides both buttons and
		// reveals clearButton.
		forwardButton.setTouchEnabled(true);
		forwardButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchDown(event);
			}
		});
		forwardButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {

			@Override
			public void dispatch(int objectCount) {
				InputSkinActivity.this.onTabSelected(objectCount);
			}
		});
		backButton.setTouchEnabled(true);
		backButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchUp(event);
			}
		});
		backButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {

			@Override
			public void dispatch(int objectCount) {
				InputSkinActivity.this.onTabUnselected(objectCount);
			}
		});
		forwardButton.setTouchEnabled(true);
		forwardButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchDown(event);
			}
		});
		forwardButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {

			@Override
			public void dispatch(int objectCount) {
				InputSkinActivity.this.onTabSelected(objectCount);
			}
		});
		backButton.setTouchEnabled(true);
		backButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchUp(event);
			}
		});
		backButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {

			@Override
			public void dispatch(int objectCount) {
				InputSkinActivity.this.onTabUnselected(objectCount);
			}
		});
		webView.setPageFinishedCallback(new WebLauncher.PageFinishedCallback() {

			@Override
			public void dispatch(String arg0) {
				InputSkinActivity.this.onHelpPageLoaded(arg0);
			}
		});
		webView.setUrlCallback(new WebLauncher.UrlCallback() {

			@Override
			public boolean dispatch(String arg0) {
				return InputSkinActivity.this.handleUrl(arg0);
			}
		});
		webView.setDownloadCallback(new WebLauncher.DownloadCallback() {

			@Override
			public void dispatch(String downloadUrl, String arg1, String arg2,
					long objectCount) {
				InputSkinActivity.this.queueDownload(downloadUrl, arg1, arg2,
						objectCount);
			}
		});
		// Tapping the font image opens the character import dialog from showImportDialog2.
		fontButton.setClickable(true);
		fontButton.setClickCallback(
				new ListenerCallbacks.ClickCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.showImportDialog2();
					}
				});
		// The player's left action runs cancelLoading, which clears the waiting flag so the
		// ten-second watchdog in playVideo does not close the player. The right action tears the
		// player down as a playback error.
		dialogHost.setLeftClickCallback(new VideoPlayer.LeftClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.cancelLoading();
			}
		});
		dialogHost.setRightClickCallback(new VideoPlayer.RightClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.onPlaybackError();
			}
		});
		dialogHost.setLeftClickCallback(new VideoPlayer.LeftClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.cancelLoading();
			}
		});
		dialogHost.setRightClickCallback(new VideoPlayer.RightClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.onPlaybackError();
			}
		});
		// Dismissing downloadPanel also stops and hides the video player and closes the loading
		// dialog.
		downloadPanel.setDismissCallback(new LoadingDialog.DismissCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.stopPlayback();
			}
		});
		// Typing updates the icon beside the address field, and tapping the field expands it
		// through resetUi.
		addressBar.setEditable(true);
		addressBar.setInputChangedCallback(new LogView.InputChangedCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.updateInputState();
			}
		});
		addressBar.setClickable(true);
		addressBar.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.resetUi();
			}
		});
		addressBar.setEditable(true);
		addressBar.setInputChangedCallback(new LogView.InputChangedCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.updateInputState();
			}
		});
		addressBar.setClickable(true);
		addressBar.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.resetUi();
			}
		});
		// collapseButton collapses the address field again, iconView loads or searches the typed
		// text, and touching clearButton brings the nav buttons back.
		collapseButton.setClickable(true);
		collapseButton.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.showSearchMode();
			}
		});
		iconView.setClickable(true);
		iconView.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.loadAddressInput();
			}
		});
		clearButton.setTouchEnabled(true);
		clearButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.onTouchNavigation(event);
			}
		});
		webView.setPageFinishedCallback(new WebLauncher.PageFinishedCallback() {

			@Override
			public void dispatch(String arg0) {
				InputSkinActivity.this.onHelpPageLoaded(arg0);
			}
		});
		webView.setUrlCallback(new WebLauncher.UrlCallback() {

			@Override
			public boolean dispatch(String arg0) {
				return InputSkinActivity.this.handleUrl(arg0);
			}
		});
		webView.setDownloadCallback(new WebLauncher.DownloadCallback() {

			@Override
			public void dispatch(String downloadUrl, String arg1, String arg2,
					long objectCount) {
				InputSkinActivity.this.queueDownload(downloadUrl, arg1, arg2,
						objectCount);
			}
		});
		// The font overlay can be zoomed by gesture up to a level of 5.
		openButton.setMaxZoomLevel(5.0f);
		openButton.setGestureZoomEnabled(true);
		openButton.setZoomEnabled(true);

		// Both drawer labels are built from fields. substringFrom(versionText, 3) starts the label
		// text at the opening bracket of the version.
		drawerLayout.skinInstallLabel.setText("皮肤安装" + StringUtil.substringFrom(versionText, 3));
		drawerLayout.releaseLabel.setText("远山" + releaseDate);
		drawerLayout.updateRow.setClickable(true);
		// Setting exitRequested first makes the manual check skip both saved files, the dismissed
		// notice and the skipped version, so it ends in a dialog or a failure message.
		drawerLayout.updateRow.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.exitRequested = true;
				InputSkinActivity.this.checkUpdate();
			}
		});
		drawerLayout.settingsRow.setClickable(true);
		drawerLayout.settingsRow.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				// Each tap builds a fresh two-item list. 重置安装提示 deletes the whole internal
				// directory, closes the drawer and reruns checkUpdate. The second item hides or
				// shows the nav buttons and creates or deletes the marker file to match.
				ListDialog dialog = new ListDialog();
				// The second option is a toggle whose text depends on navButtonsHidden, so the dialog
				// offers whichever action reverses the current state.
				if (!InputSkinActivity.this.navButtonsHidden) {
					dialog.setItems(new String[] { "重置安装提示", "隐藏前进后退键" });
				} else {
					dialog.setItems(new String[] { "重置安装提示", "显示前进后退键" });
				}

				dialog.show();
				dialog.setItemSelectCallback(new ListDialog.ItemSelectCallback() {

					@Override
					public boolean dispatch(int i, String s) {
						if (StringUtil.equals(s, "重置安装提示")) {
							// This deletes the whole internal directory, which also holds the hide
							// marker under file/kz. navButtonsHidden keeps its in-memory value.
							FileUtil.delete(AppDirs.getInternalDir(InputSkinActivity.this));
							installer.closeDrawers();
							checkUpdate();
						} else if (StringUtil.equals(s, "隐藏前进后退键")) {
							navButtonsHidden = true;
							FileUtil.createFile(
									AppDirs.getInternalDir(InputSkinActivity.this)
											+ "/file/kz/隐藏进退键");
							forwardButton.setEnabled(false);
							backButton.setEnabled(false);
							clearButton.setEnabled(false);
						} else if (StringUtil.equals(s, "显示前进后退键")) {
							navButtonsHidden = false;
							FileUtil.delete(AppDirs.getInternalDir(InputSkinActivity.this)
									+ "/file/kz/隐藏进退键");
							// Showing again enables back and forward only when the help page
							// history allows it. clearButton is not re-enabled on this path.
							if (webView.canGoBack()) {
								backButton.setVisible(true);
								backButton.setEnabled(true);
							}
							if (webView.canGoForward()) {
								forwardButton.setVisible(true);
								forwardButton.setEnabled(true);
							}
						}
						return false;
					}
				});

			}
		});
		drawerLayout.aboutRow.setClickable(true);
		drawerLayout.aboutRow.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				// The about text is the version sliced from index 4 to two characters before its
				// end, followed by updateDate and fixed description lines.
				AlertHelper aboutDialog = new AlertHelper(InputSkinActivity.this);
				aboutDialog.setTitle("关于");
				aboutDialog.setMessage("（苗文输入）皮肤安装"
						+ StringUtil.substring(versionText, 4, StringMeasure.length(versionText) - 2)
						+ "\n\n--皮肤更新于" + updateDate + "--\n\n"
						+ "远山 个人定版苗文皮肤，按个人需求制作的苗文皮肤，应朋友需要，制作安装软件等分享发布。\n\n"
						+ "软件内收录了其他苗文皮肤与输入法，方便导入或下载安装使用。");
				aboutDialog.show();
			}

		});
		drawerLayout.exitRow.setClickable(true);
		drawerLayout.exitRow.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				ExitHelper.exitApp();
			}
		});
		// Rows are recycled. A null convertView gets a new HeaderItemView; otherwise the given
		// view is cast back and relabelled with the label at that position.
		drawerLayout.chapterList
				.setItemDispatcher(new PagedListContainer.ItemDispatcher() {

					@Override
					public ItemHolder dispatch(int position, ItemHolder convertView) {
						HeaderItemView itm;
						if (convertView == null) {
							itm = new HeaderItemView(InputSkinActivity.this);
						} else {
							itm = (HeaderItemView) convertView;
						}
						InputSkinActivity.this
								.setItemValue(StringListUtils.getElement(menuList, position), itm);
						return itm;
					}
				});
		drawerLayout.chapterList.setItemClickCallback(
				new AdapterContainer.ItemClickCallback() {

					@Override
					public void dispatch(ListenerCallbacks holder, int position) {
						String cat = StringListUtils.getElement(menuList, position);

						// The switch keys are the exact menu labels, leading spaces included, so
						// any change to a label in menuList must be copied here or the entry
						// silently does nothing but the closeDrawers call below.
						switch (cat) {
							case "页顶":
								webView.loadUrl("file:///android_asset/help.htm#dingbu");
								break;
							case "导入皮肤":
								webView.loadUrl("file:///android_asset/help.htm#darupf");
								break;
							case "导入符号":
								webView.loadUrl(
										"file:///android_asset/help.htm#daormwzf");
								break;
							case "目录":
								webView.loadUrl("file:///android_asset/help.htm#home");
								break;
							case "下载链接":
								webView.loadUrl(
										"file:///android_asset/help.htm#baiduxz");
								break;
							case "【一】安装方法":
								webView.loadUrl(
										"file:///android_asset/help.htm#anzhuang");
								break;
							case "          （安装步骤）":
								webView.loadUrl(
										"file:///android_asset/help.htm#anzhuang");
								break;
							case "          （其他方法）":
								webView.loadUrl(
										"file:///android_asset/help.htm#qtazff");
								break;
							case "【二】使用方法":
								webView.loadUrl("file:///android_asset/help.htm#pfyl");
								break;
							case "          （打字输入苗文）":
								webView.loadUrl(
										"file:///android_asset/help.htm#dzsrff");
								break;
							case "          （设置工具栏）":
								webView.loadUrl(
										"file:///android_asset/help.htm#szgjl");
								break;
							case "          （其他功能）":
								webView.loadUrl("file:///android_asset/help.htm#qtgn");
								break;
							case "【三】更新内容":
								webView.loadUrl(
										"file:///android_asset/help.htm#whatsnew");
								break;
							case "【四】更多苗文输入法":
								webView.loadUrl("file:///android_asset/help.htm#qt");
								break;
							case "          （官方手机、电脑输入法）":
								webView.loadUrl(
										"file:///android_asset/help.htm#gfmwsr");
								break;
							case "          （新苗文/拼音输入苗文）":
								webView.loadUrl(
										"file:///android_asset/help.htm#xmwpysr");
								break;
							case "          （林老师制作皮肤）":
								webView.loadUrl(
										"file:///android_asset/help.htm#mlszzpf");
								break;
							case "          （阿卯凯门输入法）":
								webView.loadUrl(
										"file:///android_asset/help.htm#amkmsr");
								break;
							case "          （\ud81b\udf43\ud81b\udf54\ud81b\udf04\ud81b\udf51\ud81b\udf7b\ud81b\udf94输入法）":
								webView.loadUrl(
										"file:///android_asset/help.htm#amsrfl");
								break;
							case "【五】问题与帮助":
								webView.loadUrl("file:///android_asset/help.htm#wt");
								break;
							// This entry shows the install status instead of loading an anchor.
							// The scroll jump runs only when addressBarLines is exactly 1, and it then
							// sets addressBarLines to 20, so it fires once.
							case "          （查看安装情况）":
								InputSkinActivity.this.printSkinStatus();
								if (addressBarLines == 1) {
									addressBarLines = 20;
									addressBar.setStep(addressBarLines);
								}
								// This swaps which of collapseButton and helpPanel is active, the reverse
								// of the initial state set in onCreate.
								collapseButton.setEnabled(true);
								collapseButton.setVisible(true);
								helpPanel.setEnabled(false);
								break;
							case "          （安装失败）":
								webView.loadUrl("file:///android_asset/help.htm#wt");
								break;
							case "          （皮肤常见问题）":
								webView.loadUrl(
										"file:///android_asset/help.htm#pfcjwt");
								break;
							case "          （输入法问题）":
								webView.loadUrl(
										"file:///android_asset/help.htm#srfwt");
								break;
							case "          （其它）":
								webView.loadUrl(
										"file:///android_asset/help.htm#qtdwt");
								break;
							case "联系作者":
								webView.loadUrl(
										"file:///android_asset/help.htm#lianxzz");
								break;
							case "赞赏":
								webView.loadUrl(
										"file:///android_asset/help.htm#zanszz");
								break;
						}
						InputSkinActivity.this.installer.closeDrawers();
					}
				});
		// Styles the menu-bar progress bar with 7-unit bars and red progress text. It starts
		// disabled, and downloadFile sets its maximum in megabytes.
		downloadProgressBar.setProgressTextSize(17.0f);
		downloadProgressBar.setProgressTextColor(0xFFEC1E1E);
		downloadProgressBar.setUnreachedBarColor(0xFFCCCCCC);
		downloadProgressBar.setReachedBarColor(0xFF3498DB);
		downloadProgressBar.setUnreachedBarHeight(7.0f);
		downloadProgressBar.setReachedBarHeight(7.0f);
		downloadProgressBar.setEnabled(false);

		// Dialog texts are set once here, and the callbacks registered above decide what each
		// button does. authDialog and installDialog are not cancelable, so one of their buttons
		// has to be used to close them.
		authDialog.setTitle("授权、安装皮肤：");
		authDialog.setMessage("提示：安装导入皮肤需 授权文件管理、存储权限，是否授权？");
		authDialog.setPositiveText("去授权");
		// 设置取消按钮
		authDialog.setNegativeText("知道了");
		authDialog.setCancelable(false);

		installDialog.setTitle("是否安装皮肤：");
		installDialog.setMessage("点击[选择皮肤]选择更多功能……");
		installDialog.setPositiveText("安装");
		installDialog.setNegativeText("选择皮肤");
		installDialog.setNeutralText("取消");
		installDialog.setCancelable(false);

		failureDialog.setTitle("无存储权限！");
		failureDialog.setMessage("请授权后 安装导入皮肤。");
		failureDialog.setPositiveText("去授权");
		failureDialog.setNegativeText("取消");

		installingDialog.setTitle("正在安装皮肤");
		installingDialog.setMessage("请稍候……");
		installingDialog.setPositiveText("隐藏");

		confirmDialog.setTitle("安装完成");
		confirmDialog.setMessage("是否启用皮肤？");
		confirmDialog.setPositiveText("去启用");
		confirmDialog.setNegativeText("怎么启用");
		confirmDialog.setNeutralText("取消");

		// Dialog初始化代码
		noFileDialog.setTitle("还没有安装皮肤！");
		noFileDialog.setMessage("手机还没有安装皮肤！（启用苗文皮肤 需要安装皮肤，然后在[百度输入法]内启用。）是否先安装皮肤？");
		noFileDialog.setPositiveText("安装皮肤");
		noFileDialog.setNegativeText("取消");
		noFileDialog.setNeutralText("打开输入法");

		// 配置下载完成Dialog
		downloadDoneDialog.setTitle("下载完成：");
		downloadDoneDialog.setMessage("点击确定打开，或安装。");
		downloadDoneDialog.setPositiveText("确定");
		downloadDoneDialog.setNegativeText("返回");
		// confirmDownloadDialog
		confirmDownloadDialog.setTitle("请授权后 重新下载：");
		confirmDownloadDialog.setMessage("下载文件需要授予文件管理/存储权限，请允许授权后重新下载。");
		confirmDownloadDialog.setPositiveText("确定");
		confirmDownloadDialog.setNegativeText("取消");
		// 初始化下载面板
		downloadPanel.setProgress(1);
		downloadPanel.setTitle("正在下载……");
		notInstalledDialog.setTitle("提示：请安装〔百度输入法〕");
		notInstalledDialog
				.setMessage("未安装输入法！皮肤需在〔百度输入法〕内使用。请下载安装。");
		notInstalledDialog.setPositiveText("下载 安装");
		notInstalledDialog.setNegativeText("取消");
		// Only the title of this field is set. downloadFontFile declares a local permissionDialog
		// that hides this field inside that method.
		permissionDialog.setTitle("是否下载");
	}

    /**
     * Used only by checkUpdate for the notice page. This keeps the notice fetch apart from the
     * announcement fetch that runs on downloader.
     */
    public Downloader fetcher = new Downloader();

    public String noticeUrl = "https://share.example/notice";

    // 切换到第4个标签页
    private void selectTab() {
        // Opens the left drawer of installer, which holds the chapter list and the update,
        // settings, about and exit rows.
        installer.openDrawer(Gravity.LEFT);
    }

    // 设置item的文本
    public void setItemValue(String value, HeaderItemView item) {
        item.textLabel.setText(value);
    }

    // 显示菜单
    private void showMenu() {
        // Builds a five-item menu on each tap. For 刷新 the tests run in order. If downloadWebView
        // is hidden and the main browser's URL contains the local help page, the top anchor is
        // loaded. If downloadWebView is hidden and the address field equals the current URL, the
        // main browser goes back. Otherwise downloadWebView goes back.
        ListDialog menu = new ListDialog();
        menu.setItems(new String[]{"页顶", "导入皮肤", "刷新", "关于", "退出"});
        menu.show();
        menu.setItemSelectCallback(new ListDialog.ItemSelectCallback() {
            @Override
            public boolean dispatch(int index, String item) {
                if (StringUtil.same(item, "页顶")) {
                    webView.loadUrl("file:///android_asset/help.htm" + "#dingbu");
                } else if (StringUtil.same(item, "刷新")) {
                    if (!downloadWebView.isVisible()
                            && TextSearch.findAll(webView.getUrl(), "file:///android_asset/help.htm").length != 0) {
                        webView.loadUrl("file:///android_asset/help.htm" + "#dingbu");
                    } else if (!downloadWebView.isVisible()
                            && StringUtil.same(addressBar.getText(), webView.getUrl())) {
                        // This branch needs a page other than the help page, with the address
                        // field still equal to its URL. An edited field fails the test and falls
                        // through to downloadWebView.goBack.
                        webView.goBack();
                    } else {
                        downloadWebView.goBack();
                    }
                } else if (StringUtil.same(item, "导入皮肤")) {
                    webView.loadUrl("file:///android_asset/help.htm" + "#darupf");
                } else if (StringUtil.same(item, "关于")) {
                    AlertHelper dialog = new AlertHelper(InputSkinActivity.this);
                    dialog.setTitle("关于");
                    // Index 4 skips the four-character prefix "最新版〔" in versionText, so that prefix
                    // must keep its length if versionText is edited.
                    dialog.setMessage("（苗文输入）皮肤安装" + StringUtil.slice(versionText, 4, StringMeasure.length(versionText) - 2)
                            + "\n\n--皮肤更新于" + updateDate + "--"
                            + "\n\n阿林" + " 个人定版苗文皮肤，"
                            + "按个人需求制作的苗文皮肤，应朋友需要，制作安装软件等分享发布。"
                            + "\n\n软件内收录了其他苗文皮肤与输入法，方便导入或下载安装使用。");
                    dialog.show();
                } else if (StringUtil.same(item, "退出")) {
                    ExitHelper.exitApp();
                }
                return false;
            }
        });
    }

    // 检查更新
    public final void checkUpdate() {
        // Fetches the notice page as UTF-8 with a 6000 timeout. The content callback drives the
        // notice dialog, and the finish callback drives the versionText check.
        fetcher.downloadAsync(this.noticeUrl, null, 6000, "UTF-8");  // 皮肤公告
        fetcher.setOnDone(new Downloader.DoneCallback() {
            @Override
            public void dispatch() {
                // Here exitRequested acts as a failure flag. When it is set, the user sees an error and the
                // input method versionText check is skipped.
                if (exitRequested) {
                    DialogHelper.showMessage(InputSkinActivity.this, "检测更新失败！！\n请检查是否连接网络，或联系开发者。", true);
                } else {
                    checkInputMethodVersion();
                }
            }
        });
        // A page without a 公告：［…］ heading goes straight to checkForUpdate, as does one whose
        // heading matches the saved tip. Only a new heading opens the notice dialog.
        fetcher.setOnContent(new Downloader.ContentCallback() {
            @Override
            public void dispatch(String content, byte[] rawData, String contentType) {
                // tip is the heading of the last notice the user chose not to see again, read from
                // ng. On a manual check, or when no ng file exists, a fixed built-in heading is
                // used instead. For example, after a notice titled 公告：［X］ is dismissed for good,
                // ng holds that text, and while the page still carries that heading the search
                // finds it and no dialog appears.
                if (TextSearch.findAll(content, "公告：［(.*?)］").length != 0) {
                    // 已选择“不再提示”的公告存于 /ng
                    String tip = FileUtil.exists(AppDirs.dataDir(InputSkinActivity.this) + "/ng") && exitRequested == false ? FileUtil.readText(AppDirs.dataDir(InputSkinActivity.this) + "/ng", "UTF-8") : "公告：［2023,06,13］";
                    if (TextSearch.findAll(content, tip).length == 0) {
                        // notice is the whole first match, with the 公告 prefix and brackets
                        // included. It becomes the dialog title and, if the user dismisses it for
                        // good, the text saved in ng.
                        final String notice = TextSearch.findAll(content, "公告：［(.*?)］")[0];
                        String tipTitle1 = "";
                        if (TextSearch.findAll(content, "〖1〗(.*?)•").length != 0) {
                            // Items 〖1〗 to 〖10〗 are each optional; a missing item adds an empty
                            // string. Slicing from index 3 drops the three-character 〖n〗 prefix (4 for 〖10〗).
                            tipTitle1 = StringUtil.slice(TextSearch.findAll(content, "〖1〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖1〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle2 = "";
                        if (TextSearch.findAll(content, "〖2〗(.*?)•").length != 0) {
                            tipTitle2 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖2〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖2〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle3 = "";
                        if (TextSearch.findAll(content, "〖3〗(.*?)•").length != 0) {
                            tipTitle3 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖3〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖3〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle4 = "";
                        if (TextSearch.findAll(content, "〖4〗(.*?)•").length != 0) {
                            tipTitle4 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖4〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖4〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle5 = "";
                        if (TextSearch.findAll(content, "〖5〗(.*?)•").length != 0) {
                            tipTitle5 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖5〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖5〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle6 = "";
                        if (TextSearch.findAll(content, "〖6〗(.*?)•").length != 0) {
                            tipTitle6 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖6〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖6〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle7 = "";
                        if (TextSearch.findAll(content, "〖7〗(.*?)•").length != 0) {
                            tipTitle7 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖7〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖7〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle8 = "";
                        if (TextSearch.findAll(content, "〖8〗(.*?)•").length != 0) {
                            tipTitle8 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖8〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖8〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle9 = "";
                        if (TextSearch.findAll(content, "〖9〗(.*?)•").length != 0) {
                            tipTitle9 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖9〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖9〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle10 = "";
                        if (TextSearch.findAll(content, "〖10〗(.*?)•").length != 0) {
                            tipTitle10 = "\n" + StringUtil.slice(TextSearch.findAll(content, "〖10〗(.*?)•")[0],
                                    4, StringMeasure.length(TextSearch.findAll(content, "〖10〗(.*?)•")[0]) - 2);
                        }
                        // The shared dialog field is reused for the notice. All ten optional items
                        // are joined in order; the first has no leading newline and each later one
                        // starts with one.
                        dialog.setTitle(notice);
                        dialog.setMessage(tipTitle1 + tipTitle2 + tipTitle3 + tipTitle4 + tipTitle5 + tipTitle6 + tipTitle7 + tipTitle8 + tipTitle9 + tipTitle10);
                        dialog.setPositiveText("确定");
                        dialog.setNegativeText("不再提示");
                        dialog.setCancelable(false);
                        dialog.show();
                        // Closing the notice always hands over to checkForUpdate, so the versionText
                        // check runs whether or not a notice was shown.
                        dialog.setShowCallback(new AlertHelper.ShowCallback() {
                            @Override
                            public void dispatch() {
                                dialog.dismiss();
                                checkForUpdate();
                            }
                        });
                        // Choosing not to see the notice again writes its heading to ng. The next
                        // automatic check then finds that heading in the page and skips the dialog
                        // until the heading changes.
                        dialog.setCancelCallback(new AlertHelper.CancelCallback() {
                            @Override
                            public void dispatch() {
                                if (TextSearch.findAll(content, "公告：［(.*?)］").length != 0) {
                                    FileUtil.writeText(AppDirs.dataDir(InputSkinActivity.this) + "/ng", notice);
                                    dialog.dismiss();
                                    checkForUpdate();
                                }
                            }
                        });
                    } else {
                        checkForUpdate();
                    }
                } else {
                    checkForUpdate();
                }
            }
        });
    }

    

    public final void checkForUpdate() {
        // Second stage, reached after the notice. It compares the version the user has or has
        // skipped with the remote page and, unless they match on an automatic check, shows
        // updateDialog.
        downloader.downloadAsync (announceUrl, null, 6000, "UTF-8");
        downloader.setOnDone(new Downloader.DoneCallback() {
            @Override
            public void dispatch() {
                if (exitRequested) {
                    DialogHelper.show(InputSkinActivity.this, "检测更新失败！！\n请检查是否连接网络，或联系开发者。", true);
                } else {
                    checkInputMethodVersion();
                }
            }
        });
        downloader.setOnContent(new Downloader.ContentCallback() {
            @Override
            public void dispatch(String body, byte[] bytes, String charset) {
                String installedVersion;
                // installedVersion is the text the page is searched for. A saved skipped version
                // in n replaces versionText only on automatic checks and only while it is not
                // older than versionText. An older one is deleted, so a later build starts clean.
                if((FileUtil.exists(AppDirs.rootDir(InputSkinActivity.this)+ "/n")) && (!exitRequested)) {
                    String localVersion = FileUtil.readText (AppDirs.rootDir(InputSkinActivity.this)+ "/n", "UTF-8");
                    // The three parts are parsed as base-10 integers and compared first, second,
                    // third. A third part of 10 therefore ranks above 9, which a plain text
                    // comparison would get wrong.
                    int localToast = StringUtil.parseInt (StringUtil.between(localVersion, "〔", "." + StringUtil.between(localVersion, ".", ".", false), false), 10);
                    int newToast = StringUtil.parseInt (StringUtil.between(versionText, "〔", "." + StringUtil.between(versionText, ".", ".", false), false), 10);
                    int localNote = StringUtil.parseInt (StringUtil.between(localVersion, ".", ".", false), 10);
                    int newNote = StringUtil.parseInt (StringUtil.between(versionText, ".", ".", false), 10);
                    int localOne = StringUtil.parseInt (StringUtil.between(localVersion, "." + StringUtil.between(localVersion, ".", ".", false) + ".", "〕", false), 10);
                    int newOne = StringUtil.parseInt (StringUtil.between (versionText, "." + StringUtil.between (versionText, ".", ".", false) + ".", "〕", false), 10);
                    
                    // A skipped version is only honoured while it is not older than the built-in one
                    if((localToast > newToast) || (localToast == newToast && (localNote > newNote || (localNote == newNote && localOne >= newOne)))) {
                        installedVersion = FileUtil.readText (AppDirs.rootDir(InputSkinActivity.this)+ "/n", "UTF-8");
                    } else {
                        FileUtil.delete (AppDirs.rootDir(InputSkinActivity.this)+ "/n");
                        installedVersion = versionText;
                    }
                } else {
                    installedVersion = versionText;
                }
                // A page without 最新版 anywhere ends the check here, with no dialog and no skin
                // check.
                if(TextSearch.findAll(body, "最新版").length != 0) {
                    // On an automatic check, a page that already contains installedVersion means
                    // there is nothing to report, so only the input method and skin checks run. A
                    // manual check always continues to the dialog.
                    if(TextSearch.findAll(body, installedVersion).length != 0 && !exitRequested) {
                        checkInputMethodVersion();
                        checkSkinFiles();
                    }else {
                        // latestVersion is the whole first 最新版〔…〕 match. The skip button stores
                        // exactly this text in n.
                        String[] latestMatches = TextSearch.findAll(body, "最新版〔(.*?)〕");
                        String latestVersion = latestMatches[0];
                        String text_1 = TextSearch.findAll(body, "【1】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【1】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【1】(.*?)•")[0]) - 2) : "";
                        String text_2 = TextSearch.findAll(body, "【2】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【2】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【2】(.*?)•")[0]) - 2) : "";
                        String text_3 = TextSearch.findAll(body, "【3】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【3】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【3】(.*?)•")[0]) - 2) : "";
                        String text_4 = TextSearch.findAll(body, "【4】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【4】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【4】(.*?)•")[0]) - 2) : "";
                        String text_5 = TextSearch.findAll(body, "【5】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【5】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【5】(.*?)•")[0]) - 2) : "";
                        String text_6 = TextSearch.findAll(body, "【6】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【6】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【6】(.*?)•")[0]) - 2) : "";
                        String text_7 = TextSearch.findAll(body, "【7】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【7】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【7】(.*?)•")[0]) - 2) : "";
                        String text_8 = TextSearch.findAll(body, "【8】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【8】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【8】(.*?)•")[0]) - 2) : "";
                        String text_9 = TextSearch.findAll(body, "【9】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【9】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【9】(.*?)•")[0]) - 2) : "";
                        String text_10 = TextSearch.findAll(body, "【10】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【10】(.*?)•")[0], 4, StringMeasure.length (TextSearch.findAll(body, "【10】(.*?)•")[0]) - 2) : "";
                        // The dialog has two forms. When the page lacks installedVersion it offers
                        // download, cancel and skip. When the page contains it, which only a
                        // manual check reaches, it reports the current version and offers to open
                        // the page.
                        if(TextSearch.findAll(body, installedVersion).length==0) {
                            updateDialog.setTitle ("发现新版本：");
                            updateDialog.setMessage ("已安装" + StringUtil.substringFrom(versionText, 3) + "\n" + latestVersion + "，是否下载更新？\n" + text_1 + text_2 + text_3 + text_4 + text_5 + text_6 + text_7 + text_8 + text_9 + text_10);
                            updateDialog.setPositiveText( "下载");
                            updateDialog.setNegativeText( "取消");
                            updateDialog.setNeutralText( "跳过此更新");
                            updateDialog.setCancelable (false);
                        }else {
                            updateDialog.setTitle ("已是最新版本：");
                            updateDialog.setMessage (latestVersion + "，更新内容：\n" + text_1 + text_2 + text_3 + text_4 + text_5 + text_6 + text_7 + text_8 + text_9 + text_10);
                            updateDialog.setPositiveText( "打开网页");
                            updateDialog.setNegativeText( "关闭");
                            updateDialog.setCancelable (true);
                        }
                        updateDialog.show();
                        // The first button closes the drawer and loads the download page in the
                        // main browser; the address is the same one announceUrl holds.
                        updateDialog.setShowCallback(new AlertHelper.ShowCallback() {
                                @Override
                                public void dispatch() {
                                    exitRequested = false;
                                    installer.closeDrawers();
                                    webView.loadUrl("https://updates.example/skin-download");
                                }
                            });
                        // Cancel resets the manual flag and runs the same follow-up checks as an
                        // up-to-date automatic check.
                        updateDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                                @Override
                                public void dispatch() {
                                    exitRequested = false;
                                    checkInputMethodVersion();
                                    checkSkinFiles();
                                }
                            });
                        // Skipping stores latestVersion in n. On later automatic checks
                        // installedVersion then equals it, and the page match suppresses the
                        // dialog until a newer version appears.
                        updateDialog.setHideCallback(new AlertHelper.HideCallback() {
                                @Override
                                public void dispatch() {
                                    exitRequested = false;
                                    if(TextSearch.findAll(body, "最新版〔(.*?)〕").length != 0) {
                                        DialogHelper.show (InputSkinActivity.this, latestMatches[0] + "不再提示更新", false);
                                        FileUtil.writeText (AppDirs.rootDir(InputSkinActivity.this)+ "/n", latestVersion);
                                        checkInputMethodVersion();
                                        checkSkinFiles();
                                    }
                                }
                            });
                    }
                }
            }
        });
    }

    public final void checkInputMethodVersion() {
        // Clearing exitRequested here means the next check runs as automatic unless the update row
        // sets the flag again.
        exitRequested = false;
        boolean installed = AppInstaller.isInstalled(this, "com.baidu.input");
        if(installed) {
            // The installed package's version code decides support. A missing package also counts
            // as supported, so callers check installation separately before acting on the flag.
            if(VersionParser.getVersionCode (PackageUtil.getPackageInfo (AppDirs.packageManager(this), "com.baidu.input", 0)) >= 794) {
                baiduInputSupported = true;
            }else {
                baiduInputSupported = false;
            }
        }else {
            baiduInputSupported= true;
        }
    }

    public final void checkSkinFiles() {
        // The version marker is rewritten only when it is missing or differs from updateDate, so
        // afterwards its content always equals this build's updateDate.
        if((!FileUtil.exists(AppDirs.rootDir(InputSkinActivity.this)+ "/file/皮肤版本号"))||(StringUtil.notEquals(FileUtil.readText (AppDirs.rootDir(InputSkinActivity.this)+ "/file/皮肤版本号", "UTF-8"), updateDate))) {
            FileUtil.writeText (AppDirs.rootDir(InputSkinActivity.this)+ "/file/皮肤版本号", updateDate);
        }
        // Nothing more happens while file/o exists. Without it, an existing file/<updateDate>
        // means the skins were set up before, so only their state is reported; a missing one leads
        // to the install prompt.
        if(!FileUtil.exists(AppDirs.rootDir(InputSkinActivity.this)+ "/file/o")) {
            if(FileUtil.exists(AppDirs.rootDir (InputSkinActivity.this)+ "/file/" + updateDate)) {
                // installed_location is the skin folder saved in i under the data directory. Its
                // state is checked only when it is not the 皮肤安装/苗文皮肤/ folder under skinRoot. Any
                // .txt package name means the skin is in use, any .bds name means installed but
                // not enabled, and neither means deleted. The first two messages show only when
                // the input method is not supported.
                String installed_location = FileUtil.readText (AppDirs.dataDir(InputSkinActivity.this)+ "/i", "UTF-8");
                if(StringUtil.notEquals(installed_location, AppDirs.skinRoot(InputSkinActivity.this) + "/皮肤安装/苗文皮肤/")) {
                    if((FileUtil.exists(installed_location+ "岂止版-青云白（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-青云白（苗文）速换.txt")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）速换.txt")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）速换.txt")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）速换.txt"))) {
                        if(!baiduInputSupported) {
                            DialogHelper.show (InputSkinActivity.this, "皮肤已安装", false);
                        }
                    }else if((FileUtil.exists(installed_location+ "岂止版-青云白（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-青云白（苗文）速换.bds")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）速换.bds")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）速换.bds")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）速换.bds"))) {
                        if(!baiduInputSupported) {
                            DialogHelper.show (InputSkinActivity.this, "未启用皮肤！", false);
                        }
                    }else {
                        DialogHelper.show (InputSkinActivity.this, "皮肤已删除！！", true);
                    }
                }
            }else {
		    // Below API 30 the legacy storage permission is checked, and from 30 on all-files
		    // access. Either check is bypassed when baiduInputSupported is true, and installDialog
		    // then opens directly.
		    if(BuildInfo.sdkInt < 30) {
			    if(((StorageChecker.hasStoragePermission ()) || (baiduInputSupported))) {
				    installDialog.show();
			    }else {
				    authDialog.show();
			    }
		    } else if(BuildInfo.sdkInt >= 30) {
			    if(((StoragePermission.hasAllFilesAccess()) || (baiduInputSupported))) {
				    installDialog.show();
			    }else {
				    authDialog.show();
			    }
		    }
            }
        }
    }
    private void requestStoragePermission() {
        // Asks for whichever access the API level uses, and only when it is missing. installDialog
        // is shown right after the request call, whatever the user then decides.
        if(BuildInfo.sdkInt < 30) {
            if(!StorageChecker.hasStoragePermission()) {
                DialogHelper.requestPermissions(InputSkinActivity.this, 1, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        } else if(BuildInfo.sdkInt >= 30) {
            if(!StoragePermission.hasAllFilesAccess()) {
                DialogHelper.requestAllFilesAccess(InputSkinActivity.this);
            }
        }
        installDialog.show();
    }
	private void hideAuthDialog() {
        // Deleting file/o lets checkSkinFiles reach its install branch again on its next run.
        prepareSkinPaths ();
		authDialog.dismiss();
        FileUtil.delete (AppDirs.rootDir(InputSkinActivity.this) + "/file/o");
        installDialog.show();
	}
	private void requestStoragePermissionRetry() {
        // Same steps as requestStoragePermission; failureDialog uses this one for its retry.
        if(BuildInfo.sdkInt < 30) {
            if(!StorageChecker.hasStoragePermission()) {
                DialogHelper.requestPermissions(InputSkinActivity.this, 1, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        } else if(BuildInfo.sdkInt >= 30) {
            if(!StoragePermission.hasAllFilesAccess()) {
                DialogHelper.requestAllFilesAccess(InputSkinActivity.this);
            }
        }
        installDialog.show();
	}
	private void dismissInstallDialog() {
        // Refreshes the folder files and closes failureDialog, leaving installDialog as it was.
        prepareSkinPaths();
		failureDialog.dismiss();
	}
	private void installSkinWithPermission() {
        // !hasStoragePermission() == false parses as (!hasStoragePermission()) == false, so this
        // branch runs when permission is granted. The folder files are refreshed, and a 200 ms
        // pause on the calling thread comes before installSkins reads them.
        if(BuildInfo.sdkInt < 30) {
            if(!StorageChecker.hasStoragePermission() == false) {
                prepareSkinPaths();
                try {
                    Thread.sleep (200);
                    } catch (Exception e) {
						e.printStackTrace();
					}
                                installSkins();
				installDialog.dismiss();
			}else {
			    DialogHelper.show(InputSkinActivity.this, "未授权，安装失败！", false);
			    failureDialog.show();
            }
            } else if(BuildInfo.sdkInt >= 30) {
            if(!StoragePermission.hasAllFilesAccess() == false) {
                prepareSkinPaths();
                try {
                    Thread.sleep (200);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                installSkins();
                installDialog.dismiss();
            } else {
                DialogHelper.show(InputSkinActivity.this, "未授权，安装失败！", false);
                failureDialog.show();
            }
        }
    }
	private void hideInstallDialog() {
		// Uses the same permission test and pause as installSkinWithPermission. Its granted path
		// opens SkinInstallActivity to choose skins instead of installing the bundled ones.
		if(BuildInfo.sdkInt < 30) {
            if(!StorageChecker.hasStoragePermission() == false) {
                prepareSkinPaths ();
			try {
                    Thread.sleep (200);
			} catch (Exception e) {
				e.printStackTrace ();
			}
			DialogHelper.newActivity (InputSkinActivity.this, SkinInstallActivity.class);
			installDialog.dismiss ();
		    }else {
			    DialogHelper.show (InputSkinActivity.this, "未授权，安装失败！", false);
			    failureDialog.show ();
			}
		} else if(BuildInfo.sdkInt >= 30) {
			if(!StoragePermission.hasAllFilesAccess () == false) {
                prepareSkinPaths ();
                try {
                    Thread.sleep (200);
                } catch (Exception e) {
                    e.printStackTrace ();
                }
                DialogHelper.newActivity (InputSkinActivity.this, SkinInstallActivity.class);
                installDialog.dismiss ();
			} else {
			    DialogHelper.show (InputSkinActivity.this, "未授权，安装失败！", false);
			    failureDialog.show ();
			}
		}
	}
	private void cancelInstallation() {
        // prepareSkinPaths still runs on cancel, so the folder files are current for any later
        // action.
        prepareSkinPaths();
		installDialog.dismiss();
		DialogHelper.show(InputSkinActivity.this, "安装已取消", false);
	}

    /**
     * 准备安装环境
     */
    public final void prepareSkinPaths() {
        // Records where skins go in the file i and the download folder in x, both under tempDir.
        // Each path ends in a slash because callers append file names to it. With storage ready,
        // the first and last branches record the same skins path; only when the theme folder is
        // absent and the app-specific data folder exists is that data folder recorded. Without
        // ready storage, a folder under the base directory is used.
        if(StorageChecker.isStorageReady()){
            if(FileUtil.exists("/storage/emulated/0/baidu/ime/theme/")){
                FileUtil.writeText(AppDirs.tempDir(this) + "/i","/storage/emulated/0/baidu/ime/skins/");
            }else if(FileUtil.exists("/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/")){
                FileUtil.writeText(AppDirs.tempDir(this) + "/i","/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/");
            }else {
                FileUtil.writeText(AppDirs.tempDir(this) + "/i","/storage/emulated/0/baidu/ime/skins/");
            }
            // downloadDir gets the same value in both branches, so after any call it matches the
            // path written to x.
            downloadDir=AppDirs.baseDir(this) + "/皮肤安装/";
            FileUtil.writeText(AppDirs.tempDir(this) + "/x",AppDirs.baseDir(this) + "/皮肤安装/");
        }else{
            FileUtil.writeText(AppDirs.tempDir(this) + "/i",AppDirs.baseDir(this) + "/皮肤安装/苗文皮肤/");
            downloadDir=AppDirs.baseDir(this) + "/皮肤安装/";
            FileUtil.writeText(AppDirs.tempDir(this) + "/x",AppDirs.baseDir(this) + "/皮肤安装/");
        }
    }
    /**
     * 安装皮肤
     */
    public final void installSkins() {
        // Reads the target folder once, shows progressView, then does all file work on a worker
        // thread. Packages are staged under rootDir/file/res, zipped into rootDir/file/pf and
        // moved into skinPath. The completeness check at the end decides between success and a
        // logged failure.
        try {
            // 读取目标皮肤路径
            final String skinPath = FileUtil.readText(AppDirs.tempDir(this) + "/i", "UTF-8");

            // 显示进度对话框
            if (StorageChecker.isStorageReady() && !baiduInputSupported) {
                progressView.setTitle("正在安装……");
                progressView.setMessage("准备中……");
            } else {
                progressView.setTitle("准备中……");
                progressView.setMessage("准备皮肤文件中……");
            }
            progressView.setPositiveText("隐藏");
            progressView.show();

            // progressView's button only hides the dialog. The worker thread keeps running and
            // hides the dialog itself when it ends.
            progressView.setCallback(new LoadingDialog.Callback() {
                @Override
                public void dispatch() {
                    progressView.dismiss();
                }
            });

            // 启动后台线程处理安装
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The bundled res asset is copied out as res.zip and unpacked into
                        // file/res, and every later step reads from that tree.
                        FileUtil.copyAsset(InputSkinActivity.this, "res", AppDirs.rootDir(InputSkinActivity.this) + "/file/res.zip");//解压资源
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res");
                        String asone;
                        // asone is the label written into each package's qizh file, and it matches
                        // the bundle unpacked here. Releases below API 33 get the Android9 archive
                        // and the 12苗布局 layouts; 33 and up get Android13 and 13苗布局.
                        if(BuildInfo.sdkInt < 33){
                            asone="（安卓9-融合-笔苗）";
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/Android9.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res");//解压资源
                        }else{
                            asone="（安卓13-融合-笔苗）";
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/Android13.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res");//解压资源
                        }

                        // 准备目录
                        FileUtil.makeDirs(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf");

                        // 处理青云白
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/青云白.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）");
                        // Each package is built by unpacking archives into one staging folder in a
                        // fixed order: the colour base, the light or dark set, 布局, the
                        // API-specific layout, then 普, or 速 for the 速换 variants. 青云白 keeps
                        // separate light and dark subfolders and gets every layer in each of them.
                        // The other colours unpack straight into the folder root.
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark深黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                        // The qizh file goes in last, just before zipping, so every package
                        // records which Android bundle it was built from.
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds");
                        // The zip is built in file/pf and then moved to skinPath plus the package
                        // name, which relies on skinPath ending in a slash. The delete afterwards
                        // targets a path of the same name without .bds.
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds", skinPath + "岂止版-青云白（苗文）.bds");
                        FileUtil.delete(skinPath + "岂止版-青云白（苗文）");
                        // Progress text has to be set on the UI thread, so each stage posts the
                        // name of the package it has just finished.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-青云白");
                            }
                        });

                        // 青云白速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/青云白.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark深黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        }
                        // The 速换 variant differs from the plain 青云白 package only in its last
                        // layer, 速.zip instead of 普.zip.
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/light");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/dark");
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-青云白（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-青云白（苗文）速换.bds", skinPath + "岂止版-青云白（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-青云白（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-青云白-速换");
                            }
                        });

                        // 简灰色
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/简灰色.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        // 简灰色, 金属灰 and 机键黑 use a single folder without light and dark subfolders.
                        // 机键黑 takes dark.zip where the other two take light.zip.
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds", skinPath + "岂止版-简灰色（苗文）.bds");
                        FileUtil.delete(skinPath + "岂止版-简灰色（苗文）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-简灰色");
                            }
                        });

                        // 简灰色速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/简灰色.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换");
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-简灰色（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-简灰色（苗文）速换.bds", skinPath + "岂止版-简灰色（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-简灰色（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-简灰色-速换");
                            }
                        });

                        // 金属灰
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/金属灰.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        // 金属灰 and 机键黑 get one extra layer from 特补, applied after 普 or 速.
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds", skinPath + "岂止版-金属灰（苗文）.bds");
                        FileUtil.delete(skinPath + "岂止版-金属灰（苗文）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-金属灰");
                            }
                        });

                        // 金属灰速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/金属灰.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/light.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换");
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-金属灰（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-金属灰（苗文）速换.bds", skinPath + "岂止版-金属灰（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-金属灰（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-金属灰-速换");
                            }
                        });

                        // 机键黑
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/机键黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/普.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds", skinPath + "岂止版-机键黑（苗文）.bds");
                        FileUtil.delete(skinPath + "岂止版-机键黑（苗文）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-机键黑");
                            }
                        });

                        // 机键黑速换
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/机键黑.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/dark.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        if(BuildInfo.sdkInt < 33){
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        }else{
                            ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        }
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/共同资源/速.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        ZipArchiver.unzipFile(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换");
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换/qizh", asone);
                        ZipArchiver.zipFiles(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/岂止版-机键黑（苗文）速换", AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）速换.bds");
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/pf/岂止版-机键黑（苗文）速换.bds", skinPath + "岂止版-机键黑（苗文）速换.bds");
                        FileUtil.delete(skinPath + "岂止版-机键黑（苗文）速换");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("苗文-机键黑-速换");
                            }
                        });

                        // 其它皮肤
                        if(BuildInfo.sdkInt >= 33){
                            // The MiaoUnicode skins are moved as finished .bds files from the
                            // extracted bundle; on API 33 and up the 安卓13 files are chosen.
                            // Neither they nor the package after them are part of the completeness
                            // check below.
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds安卓13.bds", skinPath + "MiaoUnicodebds安卓13.bds");
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07安卓13.bds", skinPath + "MiaoUnicodegui07安卓13.bds");
                            FileUtil.delete(skinPath + "MiaoUnicodebds安卓13");
                            FileUtil.delete(skinPath + "MiaoUnicodegui07安卓13");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressView.setMessage("MiaoUnicode安卓13");
                                }
                            });
                        }else{
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds.bds", skinPath + "MiaoUnicodebds.bds");
                            FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07.bds", skinPath + "MiaoUnicodegui07.bds");
                            FileUtil.delete(skinPath + "MiaoUnicodebds");
                            FileUtil.delete(skinPath + "MiaoUnicodegui07");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressView.setMessage("MiaoUnicode");
                                }
                            });
                        }
                        FileUtil.move(AppDirs.rootDir(InputSkinActivity.this) + "/file/res/特补/其它皮肤/百度输入法苗文皮肤.bds", skinPath + "百度输入法苗文皮肤.bds");
                        FileUtil.delete(skinPath + "百度输入法苗文皮肤");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setMessage("百度输入法苗文皮肤");
                            }
                        });
                    } catch (Exception e1) {
                        // Any failure inside the build is printed and swallowed, and the
                        // completeness check below still runs. A partial build is therefore
                        // reported through the missing files, not through the exception.
                        e1.printStackTrace();
                    }
                    // 检查所有皮肤是否已安装
                    if (
                        FileUtil.exists(skinPath + "岂止版-青云白（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-青云白（苗文）速换.bds")
                        && FileUtil.exists(skinPath + "岂止版-简灰色（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-简灰色（苗文）速换.bds")
                        && FileUtil.exists(skinPath + "岂止版-金属灰（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-金属灰（苗文）速换.bds")
                        && FileUtil.exists(skinPath + "岂止版-机键黑（苗文）.bds")
                        && FileUtil.exists(skinPath + "岂止版-机键黑（苗文）速换.bds")
                    ) {
                        // Reached only when all eight built packages exist in skinPath.
                        // file/<updateDate> is cleared, the staging tree and res.zip are deleted,
                        // and then progressView is hidden and openInputSettings runs on the UI
                        // thread.
                        FileUtil.clearDir(AppDirs.rootDir(InputSkinActivity.this) + "/file/" + updateDate);
                        FileUtil.delete(AppDirs.rootDir(InputSkinActivity.this) + "/file/res");
                        FileUtil.delete(AppDirs.rootDir(InputSkinActivity.this) + "/file/res.zip");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.hide();
                                // openInputSettings either reports a missing input method or
                                // clicks enableButton, which previews the first installed package.
                                openInputSettings();
                            }
                        });
                    } else {
                        // A missing package leaves the staging files in place and writes a
                        // timestamped line to i.rz under rootDir.
                        FileUtil.writeText(AppDirs.rootDir(InputSkinActivity.this) + "/i.rz", DateFormatter.now() + "皮肤安装不完整");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showMessage(InputSkinActivity.this,"安装有错误！请尝试重新安装。",false);
                            }
                        });
                        try {
                            // The two-second sleep runs on the worker thread, so the error message
                            // stays up for a while before progressView is hidden.
                            Thread.sleep(2000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.hide();
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // This catch covers only reading the folder file and setting up the dialog on the
            // calling thread. Exceptions inside the worker thread never reach it.
            progressView.hide();
            DialogHelper.showMessage(InputSkinActivity.this, "安装出现错误！！", false);
        }
    }

	private void launchBaiduInput() {
		DialogHelper.showMessage(this, "正在打开百度输入法……", false);
		AppInstaller.launchApp(this, "com.baidu.input");
	}

	private void hideInstallDoneDialog() {
		// The guide panel is created only when chooserDialog holds no content yet. Otherwise the
		// existing panel is reused, and showEnableSkinGuide sets its texts and callbacks again.
		final AlertHelper dialog = this.chooserDialog;
		ImportDialogPanel panel;
		if (dialog.getContent() == null) {
			final ImportDialogPanel importDialogPanel = new ImportDialogPanel(this);
			panel = importDialogPanel;
		} else {
			panel = (ImportDialogPanel) this.chooserDialog.getContent();
		}
		final AlertHelper dialog2 = this.chooserDialog;
		dialog2.setContent(panel);
		final ImportDialogPanel importDialogPanel2 = panel;
		this.showEnableSkinGuide(importDialogPanel2);
		this.chooserDialog.show();
	}

	private void dismissDialogs() {
		this.confirmDialog.dismiss();
		this.chooserDialog.dismiss();
	}

	private void showImportDialog() {
		// Reopens installDialog, so the install choices come back.
		this.installDialog.show();
	}

	private void dismissNoFileDialog() {
		this.noFileDialog.dismiss();
	}

	private void recheckInput() {
		// Runs checkBaiduInputState. A missing package shows notInstalledDialog, a missing hide
		// marker shows the enable guide, and otherwise the input method opens.
		this.checkBaiduInputState();
	}

	private void openFileBrowser() {
		DialogHelper.newActivity(this, FileBrowserActivity.class);
	}

	private void dismissProgress() {
		this.downloadDoneDialog.dismiss();
	}

	private void finishDownloadPrompt() {
		// The notice dialog field is dismissed first, then the APK is installed or its download
		// page opened, and only then is notInstalledDialog closed.
		this.dialog.dismiss();
		this.installOrDownloadApk();
		this.notInstalledDialog.dismiss();
	}

	private void dismissNotInstalled() {
		this.notInstalledDialog.dismiss();
	}

	public final void installOrDownloadApk() {
		// apk 已存在时直接安装，否则打开下载页
		if (FileUtil.exists(this.downloadDir + "百度输入法baiduinput.apk")) {
			DialogHelper.showMessage(this, "已下载", false);
			final ApkInstaller installer = new ApkInstaller();
			installer.install(this, this.downloadDir + "百度输入法baiduinput.apk");
		} else {
			// No saved APK, so downloadWebView is shown and a share page is fetched. If the body
			// contains the input method's name, that page is loaded, otherwise the official
			// download page. The done callback also loads the official page.
			this.downloadWebView.setVisible(true);
			this.downloader.downloadAsync(
					"https://share.example/baiduinput", null, 6000, "UTF-8");
			this.downloader
					.setOnDone(new Downloader.DoneCallback() {
						@Override
						public void dispatch() {
							InputSkinActivity.this.downloadWebView.loadUrl("https://srf.baidu.com/android-wap/index.php");
						}
					});
			this.downloader
					.setOnContent(new Downloader.ContentCallback() {
						@Override
						public void dispatch(final String s, final byte[] array, final String s2) {
							if (TextSearch.find(s, "百度输入法").length != 0) {
								InputSkinActivity.this.downloadWebView.loadUrl("https://share.example/baiduinput");
							} else {
								InputSkinActivity.this.downloadWebView.loadUrl("https://srf.baidu.com/android-wap/index.php");
							}
						}
					});
		}
	}

	private void onApkDownloaded(final String pageUrl, final String userAgent, final String contentDisposition,
								 final long contentLength) {
		// prepareSkinPaths runs first so that downloadDir is current before the fixed APK path is
		// built from it. The download browser is hidden once the transfer has been handed to
		// downloadFile.
		this.prepareSkinPaths();
		this.apkPath = this.downloadDir + "百度输入法baiduinput.apk";
		this.downloadFile(pageUrl, userAgent, contentLength, this.apkPath);
		this.downloadWebView.setVisible(false);
	}

	public final void checkBaiduInputState() {
		// Three outcomes, tried in order. A missing package shows notInstalledDialog. A missing
		// 启用提示隐藏 marker under the data directory shows the enable guide. Otherwise the input
		// method is launched directly.
		if (!AppInstaller.isInstalled(this, "com.baidu.input")) {
			this.notInstalledDialog.show();
		} else if (!FileUtil
				.exists(AppDirs.getDataDir(this) + "/file/" + "启用提示隐藏")) {
			final AlertHelper dialog = this.chooserDialog;
			ImportDialogPanel panel;
			if (dialog.getContent() == null) {
				final ImportDialogPanel importDialogPanel1 = new ImportDialogPanel(this);
				panel = importDialogPanel1;
			} else {
				panel = (ImportDialogPanel) this.chooserDialog.getContent();
			}
			final AlertHelper dialog2 = this.chooserDialog;
			final ImportDialogPanel importDialogPanel3 = panel;
			dialog2.setContent(importDialogPanel3);
			final ImportDialogPanel importDialogPanel2 = panel;
			this.showEnableSkinGuide(importDialogPanel2);
			this.chooserDialog.show();
		} else {
			DialogHelper.showMessage(this, "正在打开百度输入法……", false);
			AppInstaller.launchApp(this, "com.baidu.input");
		}
	}

	public final void openInputSettings() {
		// Called after a complete install. It clicks enableButton from code, which runs
		// findSkinFile.
		if (!AppInstaller.isInstalled(this, "com.baidu.input")) {
			this.notInstalledDialog.show();
		} else {
			this.enableButton.performClick();
		}
	}

	private void checkPermissionAndImport() {
		// baiduInputSupported is refreshed first because importSkinOrPrompt reads it. Below API 30
		// access is tested with hasStorageAccess, and from 30 on with all-files access. Without
		// access authDialog is shown instead.
		this.checkInputMethodVersion();
		if (BuildInfo.sdkInt < 30) {
			if (!StorageChecker.hasStorageAccess()) {
				this.authDialog.show();
			} else {
				this.prepareSkinPaths();
				try {
					Thread.sleep(200L);
				} catch (Exception cause) {
					cause.printStackTrace();
				}
				this.importSkinOrPrompt();
			}
		} else if (!StoragePermission.hasAllFilesAccess()) {
			this.authDialog.show();
		} else {
			this.prepareSkinPaths();
			try {
				Thread.sleep(200L);
			} catch (Exception cause2) {
				cause2.printStackTrace();
			}
			this.importSkinOrPrompt();
		}
	}

	/**
	 * When baiduInputSupported is true, SkinInstallActivity opens directly. When it is false, the user is told
	 * the installed version cannot import skins and can update, skip or close.
	 */
	public final void importSkinOrPrompt() {
		if (!AppInstaller.isInstalled(this, "com.baidu.input")) {
			this.notInstalledDialog.show();
		} else if (this.baiduInputSupported) {
			this.prepareSkinPaths();
			try {
				Thread.sleep(200L);
			} catch (Exception cause) {
				cause.printStackTrace();
			}
			DialogHelper.newActivity(this, SkinInstallActivity.class);
		} else {
			final AlertHelper dialog = new AlertHelper(this);
			dialog.setTitle("提示：");
			dialog.setMessage("已安装的旧版百度输入法不支持导入皮肤，请更新输入法。");
			dialog.setPositiveButton("下载更新");
			dialog.setNeutralButton("关闭");
			dialog.setNegativeButton("跳过");
			dialog.show();
			// The first button repeats the download flow of installOrDownloadApk in
			// downloadWebView. The cancel callback closes the prompt and opens SkinInstallActivity
			// anyway, and the hide callback only closes the prompt.
			dialog.setShowCallback(new AlertHelper.ShowCallback() {
				@Override
				public void dispatch() {
					// 下载更新
					InputSkinActivity.this.downloadWebView.setVisible(true);
					InputSkinActivity.this.downloader.downloadAsync(
							"https://share.example/baiduinput", null, 6000, "UTF-8");
					InputSkinActivity.this.downloader.setOnDone(new Downloader.DoneCallback() {
						@Override
						public void dispatch() {
							InputSkinActivity.this.downloadWebView.loadUrl("https://srf.baidu.com/android-wap/index.php");
						}
					});
					InputSkinActivity.this.downloader.setOnContent(new Downloader.ContentCallback() {
						@Override
						public void dispatch(final String s, final byte[] array, final String s2) {
							if (TextSearch.find(s, "百度输入法").length != 0) {
								InputSkinActivity.this.downloadWebView.loadUrl("https://share.example/baiduinput");
							} else {
								InputSkinActivity.this.downloadWebView.loadUrl("https://srf.baidu.com/android-wap/index.php");
							}
						}
					});
				}
			});
			dialog.setCancelCallback(new AlertHelper.CancelCallback() {
				@Override
				public void dispatch() {
					dialog.dismiss();
					InputSkinActivity.this.prepareSkinPaths();
					try {
						Thread.sleep(200L);
					} catch (Exception cause) {
						cause.printStackTrace();
					}
					DialogHelper.newActivity(InputSkinActivity.this, SkinInstallActivity.class);
				}
			});
			dialog.setHideCallback(new AlertHelper.HideCallback() {
				@Override
				public void dispatch() {
					dialog.dismiss();
				}
			});
		}
	}

	private void findSkinFile() {
		// pathCache is the skin folder saved in i under the cache directory, and names are
		// appended to it directly. The first package that exists, in this fixed order, is
		// previewed; of the MiaoUnicode files only the 安卓13 names are tried. If none exists,
		// noFileDialog is shown.
		final String pathCache = FileUtil.readText(AppDirs.getCacheDir(this) + "/i", "UTF-8");
		if (FileUtil.exists(pathCache + "岂止版-青云白（苗文）.bds")) {
			this.openSkinFile(pathCache + "岂止版-青云白（苗文）.bds");
		} else if (FileUtil.exists(pathCache + "岂止版-青云白（苗文）速换.bds")) {
			this.openSkinFile(pathCache + "岂止版-青云白（苗文）速换.bds");
		} else if (FileUtil.exists(pathCache + "岂止版-简灰色（苗文）.bds")) {
			this.openSkinFile(pathCache + "岂止版-简灰色（苗文）.bds");
		} else if (FileUtil.exists(pathCache + "岂止版-简灰色（苗文）速换.bds")) {
			this.openSkinFile(pathCache + "岂止版-简灰色（苗文）速换.bds");
		} else if (FileUtil.exists(pathCache + "岂止版-金属灰（苗文）.bds")) {
			this.openSkinFile(pathCache + "岂止版-金属灰（苗文）.bds");
		} else if (FileUtil.exists(pathCache + "岂止版-金属灰（苗文）速换.bds")) {
			this.openSkinFile(pathCache + "岂止版-金属灰（苗文）速换.bds");
		} else if (FileUtil.exists(pathCache + "岂止版-机键黑（苗文）.bds")) {
			this.openSkinFile(pathCache + "岂止版-机键黑（苗文）.bds");
		} else if (FileUtil.exists(pathCache + "岂止版-机键黑（苗文）速换.bds")) {
			this.openSkinFile(pathCache + "岂止版-机键黑（苗文）速换.bds");
		} else if (FileUtil.exists(pathCache + "MiaoUnicodebds安卓13.bds")) {
			this.openSkinFile(pathCache + "MiaoUnicodebds安卓13.bds");
		} else if (FileUtil.exists(pathCache + "MiaoUnicodegui07安卓13.bds")) {
			this.openSkinFile(pathCache + "MiaoUnicodegui07安卓13.bds");
		} else {
			this.noFileDialog.show();
		}
	}

	private void openFileBrowserWithPath() {
		// The folder depends on the button's label. While it reads 文件管理, the saved skin folder is
		// passed with its last character cut off. After downloadFile renames the button to 下载管理,
		// the download folder is passed. Any other label starts the browser with no folder.
		final String string = FileUtil.readText(AppDirs.getCacheDir(this) + "/i", "UTF-8");
		final Intent intent = new Intent();
		if (StringUtil.contains(this.fileManagerButton.getText(), "文件管理")) {
			intent.putExtra("右加载路径", StringUtil.substringTo(string, StringMeasure.length(string) - 1));
		} else if (StringUtil.contains(this.fileManagerButton.getText(), "下载管理")) {
			intent.putExtra("右加载路径", this.downloadDir);
		}
		DialogHelper.newActivity(this, FileBrowserActivity.class, intent);
	}

	private void onHelpPageLoaded(final String s) {
		// The local help page leaves the address field empty; any other URL is shown in it.
		if (TextSearch.find(s, "file:///android_asset/help.htm").length != 0) {
			this.addressBar.setText("");
		} else {
			this.addressBar.setText(s);
		}
		// Back and forward follow the main browser's history. clearButton is hidden whenever back
		// is possible; when forward is possible it is hidden only if the nav buttons are allowed.
		if (this.webView.canGoBack()) {
			// navButtonsHidden keeps back and forward hidden even when history allows them.
			if (!this.navButtonsHidden) {
				this.backButton.setEnabled(true);
				this.backButton.setVisible(true);
			}
			this.clearButton.setVisible(false);
		} else {
			this.backButton.setEnabled(false);
			this.backButton.setVisible(false);
		}
		if (this.webView.canGoForward()) {
			if (!this.navButtonsHidden) {
				this.forwardButton.setEnabled(true);
				this.forwardButton.setVisible(true);
				this.clearButton.setVisible(false);
			}
		} else {
			this.forwardButton.setEnabled(false);
			this.forwardButton.setVisible(false);
		}
	}

	private void onPageFinished(final String s) {
		// For the download browser the back button is always offered, since back there either goes
		// back or closes that browser. Forward still follows the main browser's history.
		if (!this.navButtonsHidden) {
			this.backButton.setEnabled(true);
			this.backButton.setVisible(true);
		}
		this.clearButton.setVisible(false);
		if (this.webView.canGoForward()) {
			if (!this.navButtonsHidden) {
				this.forwardButton.setEnabled(true);
				this.forwardButton.setVisible(true);
			}
		} else {
			this.forwardButton.setEnabled(false);
			this.forwardButton.setVisible(false);
		}
	}

	private void onTabSelected(final int n) {
		// Index 8 moves forward in whichever browser is visible. Every other index hides both nav
		// buttons and shows clearButton, from which onTouchNavigation can bring them back.
		if (n == 8) {
			if (!this.downloadWebView.isVisible()) {
				this.webView.goForward();
			} else {
				this.downloadWebView.goForward();
			}
		} else {
			this.backButton.setEnabled(false);
			this.backButton.setVisible(false);
			this.forwardButton.setEnabled(false);
			this.forwardButton.setVisible(false);
			this.clearButton.setVisible(true);
		}
	}

	private void onTabUnselected(final int n) {
		// Index 8 goes back in the visible browser. When the download browser has no history left,
		// it is hidden along with the back button.
		if (n == 8) {
			if (!this.downloadWebView.isVisible()) {
				this.webView.goBack();
			} else if (this.downloadWebView.canGoBack()) {
				this.downloadWebView.goBack();
			} else {
				this.downloadWebView.setVisible(false);
				this.backButton.setVisible(false);
			}
		} else {
			this.backButton.setEnabled(false);
			this.backButton.setVisible(false);
			this.forwardButton.setEnabled(false);
			this.forwardButton.setVisible(false);
			this.clearButton.setVisible(true);
		}
	}

    private boolean handleUrl(String url) {
        // Every URL first collapses the address field to step 1 with the help strip shown. Some
        // branches below expand it again.
        addressBar.setText(url);
        addressBarLines = 1;
        addressBar.setStep(addressBarLines);
        collapseButton.setVisible(false);
        helpPanel.setVisible(true);

        // Links under the skinshop skinfiles prefix are in-app commands: the browser is reset, the
        // field is cleared, and the suffix picks the action. All of them return true. The tests
        // search for the pattern anywhere in the URL, so a longer code such as daormwzfck also
        // matches daormwzf. The chain tests the shorter code and then checks the longer one inside
        // it.
        if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/").length != 0) {
            webView.reset();
            addressBar.setText("");
            if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/000").length != 0) {
                ClipboardUtil.copy(this, "https://skinshop.example/skinfiles");
                DialogHelper.showMessage(this, "下载链接 已复制！\n " + "https://skinshop.example/skinfiles", false);
                return true;

            } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/111").length == 0) {
                // A 111 link fails this test and only gets the reset above. 222 shares a text
                // link, 333 shares a copy of this app's own APK, anzdr/ runs the command after the
                // prefix through handleCommand, and daormwzf prepares the character file.
                if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/222").length != 0) {
                    ShareUtils.shareText(this, "苗文输入 皮肤安装 应用下载链接：" + "https://skinshop.example/skinfiles");
                    return true;

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/333").length != 0) {
                    // The file name carries the version text in its brackets, as the drawer label shows it
                    String fileName =  AppDirs.getFontDir(this) + "/皮肤安装/皮肤安装" + StringUtil.substring(versionText, 3, StringMeasure.length(versionText) - 1) + ".APK";
                    FileUtil.writeFile(ByteUtil.readBytes(VersionParser.getApkPath(PackageUtil.getPackageInfo(AppDirs.packageManager(this), AppDirs.packageName(this), 0))), fileName);
                    ShareUtils.shareFile(this, fileName);

                    return true;

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/anzdr/").length != 0) {
                    String getExtUrl = FileUtil.readText(AppDirs.getInfoDir(this) +"/i", "UTF-8");
                    // 41 is the length of the anzdr/ prefix: 8 for the scheme, 16 for the host, 11
                    // for /skinfiles/ and 6 for anzdr/, so installDir is the command after the
                    // prefix.
                    String installDir = StringUtil.substringFrom(url, 41);

                    if (BuildInfo.sdkVersion < 30) {
                        if (!StorageChecker.isGranted()) {
                            DialogHelper.showMessage(this, "未授权，安装失败！", false);
                            failureDialog.show();
                        } else {
                            handleCommand(installDir, getExtUrl);
                            installDialog.dismiss();
                        }

                    } else {
                        if (!StoragePermission.hasAllFilesAccess()) {
                            DialogHelper.showMessage(this, "未授权，安装失败！", false);
                            failureDialog.show();
                        } else {
                            handleCommand(installDir, getExtUrl);
                            installDialog.dismiss();
                        }
                    }

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/daormwzf").length != 0) {
                    // daormwzfck only shows the font overlay. Plain daormwzf copies the character
                    // file through downloadFontFile, which may ask for permission first.
                    fontButton.setImageResource(iconResId);
                    if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/daormwzfck").length != 0) {
                        openButton.setVisible(true);
                        fontButton.setEnabled(true);
                        fontButton.setVisible(true);

                    } else {
                        downloadFontFile(url);
                    }

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/anzhuangxingxi").length != 0) {
                    printSkinStatus();
                    // addressBarLines was set to 1 on entry to this method, so this moves the address bar
                    // step to 20. Together with the lines below it undoes the entry reset:
                    // collapse button shown, help panel hidden.
                    if (addressBarLines == 1) {
                        addressBarLines = 20;
                        addressBar.setStep(addressBarLines);
                    }
                    collapseButton.setVisible(true);
                    collapseButton.setEnabled(true);
                    helpPanel.setVisible(false);

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/zhifubaozhuanzhang").length != 0) {
                    // When the com.eg.android.AlipayGphone package is missing, the dialog offers
                    // its download page in the main browser instead of calling AlipayDonate.
                    if (!AppInstaller.isInstalled(this, "com.eg.android.AlipayGphone")) {
                        AlertHelper alipayDialog = new AlertHelper(this);
                        alipayDialog.setTitle("未安装[支付宝]，是否下载安装？");
                        alipayDialog.setPositiveButton("下载安装");
                        alipayDialog.setNegativeButton("取消");
                        alipayDialog.show();
                        alipayDialog.setShowCallback(new AlertHelper.ShowCallback() {
                            @Override
                            public void dispatch() {
                                alipayDialog.dismiss();
                                webView.loadUrl("https://ds.alipay.com/");
                            }
                        });

                        alipayDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                            @Override
                            public void dispatch() {
                                alipayDialog.dismiss();
                            }
                        });
                        return true;

                    } else {
                        AlipayDonate.donate(this, "YOUR_ALIPAY_USER_ID", "2", "给您的打赏");
                        return true;
                    }

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/weixin").length != 0) {
                    // The weixin test also matches weixinzanshang. The inner checks use the longer
                    // code to pick the message and to pick which bundled image is saved to the
                    // gallery before com.tencent.mm is launched.
                    AlertHelper weixinDialog = new AlertHelper(this);
                    if (!AppInstaller.isInstalled(this, "com.tencent.mm")) {
                        weixinDialog.setTitle("未安装[微信]，是否下载安装？");
                        weixinDialog.setPositiveButton("下载安装");
                        weixinDialog.setNegativeButton("取消");
                        weixinDialog.show();
                        weixinDialog.setShowCallback(new AlertHelper.ShowCallback() {
                            @Override
                            public void dispatch() {
                                weixinDialog.dismiss();
                                webView.loadUrl("https://weixin.qq.com/");
                            }
                        });

                        weixinDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                            @Override
                            public void dispatch() {
                                weixinDialog.dismiss();
                            }
                        });
                        return true;

                    } else {
                        if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/weixinzanshang").length != 0) {
                            weixinDialog.setMessage("是否保存赞赏码，并打开微信？");
                        } else {
                            weixinDialog.setMessage("是否保存二维码，并打开微信？");
                        }
                        weixinDialog.setTitle("打开[微信]：");
                        weixinDialog.setPositiveButton("确定");
                        weixinDialog.setNegativeButton("取消");
                        weixinDialog.show();
                        weixinDialog.setShowCallback(new AlertHelper.ShowCallback() {
                            @Override
                            public void dispatch() {
                                boolean cond = TextSearch.findAll(url, "https://skinshop.example/skinfiles/weixinzanshang").length != 0;
                                if (cond) {
                                    FileUtil.copyAsset(InputSkinActivity.this,"img/weixin_01.jpg", AppDirs.getImageDir(InputSkinActivity.this) +"/weixinzanshang.jpg");
                                    ImageUtil.addToGallery(InputSkinActivity.this, AppDirs.getImageDir(InputSkinActivity.this) +"/weixinzanshang.jpg");
                                } else {
                                    FileUtil.copyAsset(InputSkinActivity.this, "img/wx.jpg", AppDirs.getImageDir(InputSkinActivity.this) +"/weixin.jpg");
                                    ImageUtil.addToGallery(InputSkinActivity.this, AppDirs.getImageDir(InputSkinActivity.this) +"/weixin.jpg");
                                }
                                DialogHelper.showMessage(InputSkinActivity.this, "正在打开……", true);
                                AppInstaller.launchApp(InputSkinActivity.this, "com.tencent.mm");
                            }
                        });

                        weixinDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                            @Override
                            public void dispatch() {
                                weixinDialog.dismiss();
                            }
                        });
                    }
                }
            }
            // Any skinshop link ends here as handled, including one that matched no sub-branch.
            return true;
        }

        // Kuaishou links: remember shared URLs, or offer to open or install the app
        if (TextSearch.findAll(url, "https://v.kuaishou.com/").length == 0
                && TextSearch.findAll(url, "https://v.m.chenzhongtech.com/fw/photo/").length == 0) {
            // For other hosts: short-video links are stored in the url file under the home
            // directory, a user-page link is stored in 主页url, and only download links for
            // com.smile.gifmaker open a dialog. Everything else returns false, the only false
            // result this method gives.
            if (TextSearch.findAll(url, "https://c.kuaishou.com/fw/user/").length != 0) {
                FileUtil.writeText(AppDirs.getHomeDir(this) +"/主页url", url);
                return true;
            }
            if (TextSearch.findAll(url, "https://m.viviv.com/download").length == 0
                    && TextSearch.findAll(url, "pkgname=com.smile.gifmaker").length == 0) {
                return false;
            }
            AlertHelper kuaishouDialog = new AlertHelper(this);
            if (!AppInstaller.isInstalled(this, "com.smile.gifmaker")) {
                webView.reset();
                kuaishouDialog.setTitle("未安装[快手]，是否下载安装？");
                kuaishouDialog.setPositiveButton("下载安装");
                kuaishouDialog.setNegativeButton("取消");
                kuaishouDialog.show();
                kuaishouDialog.setShowCallback(new AlertHelper.ShowCallback() {
                    @Override
                    public void dispatch() {
                        webView.loadUrl("https://m.viviv.com/download/kwai");
                    }
                });

                kuaishouDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                    @Override
                    public void dispatch() {
                        kuaishouDialog.dismiss();
                    }
                });
                return true;
            }
            webView.reset();
            kuaishouDialog.setTitle("是否打开[快手]：");
            kuaishouDialog.setPositiveButton("确定");
            kuaishouDialog.setNegativeButton("取消");
            kuaishouDialog.show();
            kuaishouDialog.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    DialogHelper.showMessage(InputSkinActivity.this, "正在打开……", true);
                    // Opening the app prefers the stored user page: its URL is copied to the
                    // clipboard, the file is deleted and the app is launched. Without that file,
                    // the last stored short-video link is loaded back into the browser.
                    if (FileUtil.exists(AppDirs.getHomeDir(InputSkinActivity.this) + "/主页url")) {
                        ClipboardUtil.copy(InputSkinActivity.this, FileUtil.readText(AppDirs.getHomeDir(InputSkinActivity.this) + "/主页url", "UTF-8"));
                        FileUtil.delete(AppDirs.getHomeDir(InputSkinActivity.this) + "/主页url");
                        AppInstaller.launchApp(InputSkinActivity.this, "com.smile.gifmaker");
                    } else {
                        webView.loadUrl(FileUtil.readText(AppDirs.getHomeDir(InputSkinActivity.this) + "/url", "UTF-8"));
                    }
                }
            });

            kuaishouDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                @Override
                public void dispatch() {
                    kuaishouDialog.dismiss();
                }
            });
            return true;
        }
        // Reached only by short-video links. The URL is remembered for the open dialog above, and
        // the link is reported as handled.
        FileUtil.writeText(AppDirs.getHomeDir(this) +"/url", url);
        return true;
    }

    /**
     * The character file comes from the app's assets and is copied into the font folder. Without
     * storage access, the permission dialog requests it and opens a second dialog. That second
     * dialog checks access again and loops back to the permission dialog while it is still
     * missing.
     */
    public final void downloadFontFile(String url) {
        // 权限相关 开始
        AlertHelper permissionDialog = new AlertHelper(this);
        // These locals share the names of the permissionDialog and downloadDialog fields. Inside
        // this method, its callbacks included, those names mean the locals.
        AlertHelper downloadDialog = new AlertHelper(this);

        if (!StorageChecker.isGranted()) {
            permissionDialog.setTitle("下载失败");
            permissionDialog.setMessage("无存储权限，请授权后下载。");
            permissionDialog.setPositiveButton("去授权");
            permissionDialog.setNegativeButton("取消");
            downloadDialog.setTitle("继续下载");
            downloadDialog.setMessage("是否下载苗文字符文件……");
            downloadDialog.setPositiveButton("下载");
            downloadDialog.setNegativeButton("取消");

            permissionDialog.show();
            permissionDialog.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    downloadDialog.show();
                    if (BuildInfo.sdkVersion < 30) {
                        DialogHelper.requestPermissions(InputSkinActivity.this,
                                1,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                        );
                    } else {
                        DialogHelper.requestAllFilesAccess(InputSkinActivity.this);
                    }
                }
            });

            downloadDialog.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    boolean bool = StorageChecker.isGranted();
                    if (!bool) {
                        permissionDialog.show();
                    } else {
                        FileUtil.copyAsset(InputSkinActivity.this,"苗文字符.ini", AppDirs.getFontDir(InputSkinActivity.this)+"/苗文字符.ini");
                        if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/daormwzfck").length != 0) {
                            openButton.setVisible(true);
                            fontButton.setEnabled(true);
                            fontButton.setVisible(true);
                        } else {
                            // 跳转到百度输入法，导入字体文件
                            InputSkinActivity.this.showImportGuide();
                        }
                    }
                }
            });

        } else {
            FileUtil.copyAsset(this, "苗文字符.ini", AppDirs.getFontDir(this) +"/苗文字符.ini");
            if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/daormwzfck").length != 0) {
                openButton.setVisible(true);
                fontButton.setEnabled(true);
                fontButton.setVisible(true);
            } else {
                // 跳转到百度输入法，导入字体文件
                showImportGuide();
            }
        }
    }

    public final void showImportGuide() {
        // The guide appears only if the character file exists in the font folder, but its
        // callbacks are registered either way. The show callback launches the input method, the
        // cancel callback shows the font overlay, and the hide callback closes the guide.
        AlertHelper guideDialog = new AlertHelper(this);
        guideDialog.setTitle("已下载");
        guideDialog.setMessage("路径：\n" + AppDirs.getFontDir(this) +"/苗文字符.ini");
        guideDialog.setPositiveButton("去输入法导入");
        guideDialog.setNegativeButton("方法步骤");
        guideDialog.setNeutralButton("取消");
        if (FileUtil.exists(AppDirs.getFontDir(this) +"/苗文字符.ini")) {
            guideDialog.show();
        }

        guideDialog.setShowCallback(new AlertHelper.ShowCallback() {
            @Override
            public void dispatch() {
                DialogHelper.showMessage(InputSkinActivity.this, "正在打开百度输入法……", false);
                AppInstaller.launchApp(InputSkinActivity.this, "com.baidu.input");
            }
        });

        guideDialog.setCancelCallback(new AlertHelper.CancelCallback() {
            @Override
            public void dispatch() {
                InputSkinActivity.this.openButton.setVisible(true);
                fontButton.setEnabled(true);
                fontButton.setVisible(true);
            }
        });

        guideDialog.setHideCallback(new AlertHelper.HideCallback() {
            @Override
            public void dispatch() {
                guideDialog.dismiss();
            }
        });
    }

    private void showImportDialog2() {
        // With storage access the dialog opens directly; its first action copies the character
        // file if it is missing and then launches the input method. Without access, a permission
        // dialog comes first. Its first action requests access and opens the import dialog, and
        // that dialog's handler checks access again and loops back while it is still missing.
        AlertHelper importDialog = new AlertHelper(this);
        importDialog.setTitle("导入苗文字符……");
        importDialog.setPositiveButton("去输入法导入");
        importDialog.setNegativeButton("关闭");

        if (StorageChecker.isGranted()) {
            importDialog.show();
            importDialog.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    boolean cond = FileUtil.exists(AppDirs.getFontDir(InputSkinActivity.this) + "/苗文字符.ini");
                    if (!cond) {
                        FileUtil.copyAsset(InputSkinActivity.this,"苗文字符.ini", AppDirs.getFontDir(InputSkinActivity.this) + "/苗文字符.ini");
                    }
                    DialogHelper.showMessage(InputSkinActivity.this, "正在打开百度输入法……", false);
                    AppInstaller.launchApp(InputSkinActivity.this, "com.baidu.input");
                }
            });
        } else {
            AlertHelper permissionFailDialog = new AlertHelper(this);
            permissionFailDialog.setTitle("无存储权限！！");
            permissionFailDialog.setMessage("下载苗文字符文件失败，请授权");
            permissionFailDialog.setPositiveButton("去授权");
            permissionFailDialog.setNegativeButton("返回");
            permissionFailDialog.show();
            permissionFailDialog.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    importDialog.show();
                    boolean cond = BuildInfo.sdkVersion < 30;
                    if (cond) {
                        DialogHelper.requestPermissions(InputSkinActivity.this,
                                1,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                        );
                    } else {
                        DialogHelper.requestAllFilesAccess(InputSkinActivity.this);
                    }
                }
            });

            permissionFailDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                @Override
                public void dispatch() {
                    openButton.setVisible(false);
                    fontButton.setEnabled(false);
                    fontButton.setVisible(false);
                    permissionFailDialog.dismiss();
                }
            });

            importDialog.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    boolean cond = StorageChecker.isGranted();
                    if (!cond) {
                        permissionFailDialog.show();
                    } else {
                        boolean fileExists = FileUtil.exists(AppDirs.getFontDir(InputSkinActivity.this) + "/苗文字符.ini");
                        if (!fileExists) {
                            FileUtil.copyAsset(InputSkinActivity.this, "苗文字符.ini", AppDirs.getFontDir(InputSkinActivity.this) + "/苗文字符.ini");
                        }
                        DialogHelper.showMessage(InputSkinActivity.this, "正在打开百度输入法……", false);
                        AppInstaller.launchApp(InputSkinActivity.this, "com.baidu.input");
                    }
                }
            });
        }

        // Closing the import dialog also hides the zoom overlay and disables fontButton, on both
        // the granted and the refused path.
        importDialog.setCancelCallback(new AlertHelper.CancelCallback() {
            @Override
            public void dispatch() {
                InputSkinActivity.this.openButton.setVisible(false);
                fontButton.setEnabled(false);
                fontButton.setVisible(false);
                importDialog.dismiss();
            }
        });
    }

    // -------------------- 自定义核心对象 --------------------

    // -------------------- 网络资源与搜索上下文 --------------------

    /* 网页内容 */
    public String pageContent = "";
    /* 视频地址 */
    public String videoUrl = "";
    /* 视频标题 */
    public String videoTitle = "";
    /* 视频起始位置 */
    public int videoPosition = 0;
    /* 是否仍在等待视频开始播放 */
    public boolean waitingForPlayback = false;

    // -------------------- 控件引用与资源标识 --------------------


    // -------------------- 快捷命令与皮肤资源处理 --------------------
    /* 快捷命令入口 */
    public final void handleCommand(final String command, String skinDir) {
        // Commands of five characters or fewer are skin codes; longer ones are video or page
        // commands. For example, qiyb (4 characters) opens the 青云白 package if it exists in
        // skinDir, while bf/shyosp/0 (11 characters) goes to the video path. A known code whose
        // package file is missing falls through the chain to the last else and rebuilds all
        // packages with installSkins.
        if (StringMeasure.length(command) <= 5) {
            // gdgn clicks installButton, starting the same permission check and import as a tap on
            // that button.
            if (StringUtil.equals(command, "gdgn")) {
                installButton.performClick();
            } else if (StringUtil.equals(command, "qiyb") && FileUtil.exists(skinDir + "岂止版-青云白（苗文）.bds")) { // 岂止版-青云白（苗文）
                openSkinFile(skinDir + "岂止版-青云白（苗文）.bds");
            } else if (StringUtil.equals(command, "qiybk") && FileUtil.exists(skinDir + "岂止版-青云白（苗文）速换.bds")) { // 岂止版-青云白（苗文）速换
                openSkinFile(skinDir + "岂止版-青云白（苗文）速换.bds");
            } else if (StringUtil.equals(command, "jihs") && FileUtil.exists(skinDir + "岂止版-简灰色（苗文）.bds")) { // 岂止版-简灰色（苗文）
                openSkinFile(skinDir + "岂止版-简灰色（苗文）.bds");
            } else if (StringUtil.equals(command, "jihsk") && FileUtil.exists(skinDir + "岂止版-简灰色（苗文）速换.bds")) { // 岂止版-简灰色（苗文）速换
                openSkinFile(skinDir + "岂止版-简灰色（苗文）速换.bds");
            } else if (StringUtil.equals(command, "jish") && FileUtil.exists(skinDir + "岂止版-金属灰（苗文）.bds")) { // 岂止版-金属灰（苗文）
                openSkinFile(skinDir + "岂止版-金属灰（苗文）.bds");
            } else if (StringUtil.equals(command, "jishk") && FileUtil.exists(skinDir + "岂止版-金属灰（苗文）速换.bds")) { // 岂止版-金属灰（苗文）速换
                openSkinFile(skinDir + "岂止版-金属灰（苗文）速换.bds");
            } else if (StringUtil.equals(command, "jijh") && FileUtil.exists(skinDir + "岂止版-机键黑（苗文）.bds")) { // 岂止版-机键黑（苗文）
                openSkinFile(skinDir + "岂止版-机键黑（苗文）.bds");
            } else if (StringUtil.equals(command, "jijhk") && FileUtil.exists(skinDir + "岂止版-机键黑（苗文）速换.bds")) { // 岂止版-机键黑（苗文）速换
                openSkinFile(skinDir + "岂止版-机键黑（苗文）速换.bds");
            } else if (StringUtil.equals(command, "unic")) { // 安装 Unicode 皮肤
                // unic and guif pick the file name by API level, with 安卓13 names from 33 up. If
                // that file is missing the whole bundle is rebuilt, and that rebuild includes
                // these skins.
                if (BuildInfo.sdkLevel < 33 && FileUtil.exists(skinDir + "MiaoUnicodebds.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodebds.bds");
                } else if (BuildInfo.sdkLevel >= 33 && FileUtil.exists(skinDir + "MiaoUnicodebds安卓13.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodebds安卓13.bds");
                } else {
                    prepareSkinPaths();
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    installSkins();
                }
            } else if (StringUtil.equals(command, "guif")) { // 安装 Unicode 皮肤
                if (BuildInfo.sdkLevel < 33 && FileUtil.exists(skinDir + "MiaoUnicodegui07.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodegui07.bds");
                } else if (BuildInfo.sdkLevel >= 33 && FileUtil.exists(skinDir + "MiaoUnicodegui07安卓13.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodegui07安卓13.bds");
                } else {
                    prepareSkinPaths();
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    installSkins();
                }
            } else if (StringUtil.equals(command, "badm") && FileUtil.exists(skinDir + "百度输入法苗文皮肤.bds")) { // 百度输入法苗文皮肤
                openSkinFile(skinDir + "百度输入法苗文皮肤.bds");
            } else {
                prepareSkinPaths();
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                installSkins();
            }
        } else {
            // Long commands show downloadProgress first. When pageContent already holds more than
            // 100 characters it is parsed at once; otherwise shareUrl is fetched, and the content
            // callback caches and parses the result.
            downloadProgress.setProgress(0);
            downloadProgress.setMessage("请稍候……");
            downloadProgress.setStatus("加载中……");
            downloadProgress.setCancelable(true);
            downloadProgress.setButtonText("关闭");
            downloadProgress.setButtonEnabled(false);
            downloadProgress.show();
            if (StringMeasure.length(pageContent) > 100) {
                parseVideoUrl(command);
            } else {
                // 下载网盘网页内容
                downloader.downloadAsync(shareUrl, null, 6000, "UTF-8"); // 超时等待 6 秒
            }
            // The done callback plays the five known help videos from fixed addresses, each with
            // its fixed start position. Any other command shows 加载失败 and closes the loading
            // dialog.
            downloader.setOnDone(new Downloader.DoneCallback() {
                @Override
                public void dispatch() {
                    if (StringUtil.equals(command, "bf/shyosp/0")) { // [使用视频]
                        videoUrl = "https://video.example/skin/usage.mp4";
                        videoTitle = "使用视频";
                        videoPosition = 0;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/shyosp/41000")) {
                        videoUrl = "https://video.example/skin/usage.mp4";
                        videoTitle = "打字输入苗文";
                        videoPosition = 41000;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/shyosp/172000")) {
                        videoUrl = "https://video.example/skin/usage.mp4";
                        videoTitle = "定制工具栏";
                        videoPosition = 172000;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/shyosp0/0")) { // 其他功能
                        videoUrl = "https://video.example/skin/legacy.mp4";
                        videoTitle = "其他功能";
                        videoPosition = 0;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/anzhff/0")) { // [安装方法]
                        videoUrl = "https://video.example/skin/install.mp4";
                        videoTitle = "安装方法";
                        videoPosition = 0;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else {
                        DialogHelper.showMessage(InputSkinActivity.this, "加载失败！！", false);
                        downloadProgress.dismiss();
                    }
                }
            });
            downloader.setOnContent(new Downloader.ContentCallback() {
                @Override
                public void dispatch(String content, byte[] buffer, String contentType) {
                    pageContent = content;
                    parseVideoUrl(command);
                }
            });
        }
    }

    /* 从网页正文中解析网盘动态网址 */
    public final void parseVideoUrl(String command) {
        // Each command maps to one label in the cached page. The slice starts at the label's
        // length plus one, for the opening bracket: 使用视频 has 4 characters, so 5; 导入苗文字符 has 6, so
        // 7; 石门坎苗文皮肤安装 has 9, so 10; 拼音输入苗文个性短语 has 10, so 11. A renamed label needs its index
        // changed too. The page must contain the label, because the first match is taken without a
        // length check.
        if (StringUtil.equals(command, "bf/shyosp/0")) { // [使用视频]
            String match = TextSearch.findGroups(pageContent, "使用视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "使用视频";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/shyosp/41000")) {
            String match = TextSearch.findGroups(pageContent, "使用视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "打字输入苗文";
            videoPosition = 41000;
        } else if (StringUtil.equals(command, "bf/shyosp/172000")) {
            String match = TextSearch.findGroups(pageContent, "使用视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "定制工具栏";
            videoPosition = 172000;
        } else if (StringUtil.equals(command, "bf/shyosp0/0")) { // 其他功能
            String match = TextSearch.findGroups(pageContent, "旧版视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "其他功能";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/anzhff/0")) { // [安装方法]
            String match = TextSearch.findGroups(pageContent, "安装视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "安装方法";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/daormwzf/0")) { // [导入苗文字符]
            String match = TextSearch.findGroups(pageContent, "导入苗文字符【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 7, StringMeasure.length(match) - 2);
            videoTitle = "导入苗文字符到符号列表";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/badmwsr/0")) { // [百度输入法苗文皮肤]
            String match = TextSearch.findGroups(pageContent, "百度输入法苗文皮肤【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 10, StringMeasure.length(match) - 2);
            videoTitle = "百度输入法苗文皮肤";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/shmkpfaz/0")) { // [石门坎苗文皮肤安装]
            String match = TextSearch.findGroups(pageContent, "石门坎苗文皮肤安装【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 10, StringMeasure.length(match) - 2);
            videoTitle = "石门坎苗文皮肤安装";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/shmkpfsy/0")) { // [石门坎苗文皮肤使用]
            String match = TextSearch.findGroups(pageContent, "石门坎苗文皮肤使用【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 10, StringMeasure.length(match) - 2);
            videoTitle = "石门坎苗文皮肤使用";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/piymwcz/0")) { // [拼音输入苗文个性短语]
            String match = TextSearch.findGroups(pageContent, "拼音输入苗文个性短语【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 11, StringMeasure.length(match) - 2);
            videoTitle = "拼音输入苗文个性短语";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/amsrflsp/0")) { // [阿卯输入法罗视频]
            String match = TextSearch.findGroups(pageContent, "阿卯输入法罗视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 9, StringMeasure.length(match) - 2);
            videoTitle = "阿卯输入法";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/zuozhezy")) { // 作者主页链接
            String match = TextSearch.findGroups(pageContent, "作者主页链接【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 7, StringMeasure.length(match) - 2);
        } else if (StringUtil.equals(command, "bf/amsrfl")) { // 阿卯输入法罗
            String match = TextSearch.findGroups(pageContent, "阿卯输入法罗【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 7, StringMeasure.length(match) - 2);
        }
        // 播放视频或者打开网页
        if (StringMeasure.length(videoUrl) > 100) {
            // A result longer than 100 characters is treated as a video address and played.
            // Anything shorter is loaded in the main browser after the loading dialog closes.
            // Commands not listed above leave videoUrl as the previous call left it.
            playVideo(videoUrl, videoTitle, videoPosition);
        } else {
            downloadProgress.dismiss();
            webView.loadUrl(videoUrl);
        }
    }

    /* 播放视频 */
    public final void playVideo(String url, String title, int position) {
        // waitingForPlayback is set before starting, so the watchdog below can tell whether
        // cancelLoading ran in the meantime. The player is rotated by 270 and seeks to the given
        // position after start.
        waitingForPlayback = true;
        dialogHost.setVisible(true);
        dialogHost.setSource(url, title);
        dialogHost.setAutoStart(true);
        dialogHost.prepare();
        dialogHost.setRotation(270.0F);
        dialogHost.start();
        dialogHost.seekTo(position);
        // 总计十秒内未播放视频则关闭
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The watchdog waits ten seconds on its own thread. If waitingForPlayback is still
                // true, it shows a failure status, waits three more seconds, and then tears the
                // player down on the UI thread.
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (waitingForPlayback) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress.setStatus("加载失败！");
                            downloadProgress.setMessage("即将退出……");
                            downloadProgress.show();
                        }
                    });
                    // The status stays up for three seconds on this thread, not the UI thread.
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogHost.stop();
                            dialogHost.release();
                            dialogHost.reset();
                            dialogHost.setVisible(false);
                            downloadProgress.dismiss();
                            DialogHelper.showMessage(InputSkinActivity.this, "加载错误！", true);
                        }
                    });
                }
            }
        }).start();
    }

    /* 结束等待并关闭加载对话框 */
    private void cancelLoading() {
        // Clearing the flag is what keeps the watchdog in playVideo from closing the player later.
        waitingForPlayback = false;
        downloadProgress.dismiss();
    }

    // -------------------- UI 交互与状态维护 --------------------

    /* 播放失败 */
    private void onPlaybackError() {
        // Closes the loading dialog, stops, releases, resets and hides the player, and then
        // reports a playback error.
        downloadProgress.dismiss();
        dialogHost.stop();
        dialogHost.release();
        dialogHost.reset();
        dialogHost.setVisible(false);
        DialogHelper.showMessage(this, "播放错误！", true);
    }

    /* 停止播放 */
    private void stopPlayback() {
        dialogHost.stop();
        dialogHost.release();
        dialogHost.reset();
        dialogHost.setVisible(false);
        downloadProgress.dismiss();
    }

    /* 更新文本输入框图标 */
    private void updateInputState() {
        // ResourceIds.icon26 is shown when the field is empty or equals the URL of either browser,
        // and the field is collapsed as well. Any other text switches to ResourceIds.icon24
        // without changing the layout.
        if (StringUtil.equals(addressBar.getText(), "") || StringUtil.equals(addressBar.getText(), webView.getUrl()) || StringUtil.equals(addressBar.getText(), downloadWebView.getUrl())) {
            iconView.setImageResource(ResourceIds.icon26);
            // 缩起页面
            collapseButton.setVisible(false);
            helpPanel.setVisible(true);
        } else {
            iconView.setImageResource(ResourceIds.icon24);
        }
    }

    /* 恢复初始页面 */
    private void resetUi() {
        // Expands the field from step 1 to 20 and shows collapseButton in place of the help strip.
        // A step already above 1 is kept.
        if (addressBarLines == 1) {
            addressBarLines = 20;
            addressBar.setStep(20);
        }
        collapseButton.setVisible(true);
        collapseButton.setEnabled(true);
        helpPanel.setVisible(false);
    }

    /**
     * downloading keeps the progress polling loop in downloadFile running, and the download's
     * finish callback clears it. downloadSize is the expected size in bytes, turned from the long
     * that the browser reported into an int via its text form.
     */
    public boolean downloading = false;
    public int downloadSize = 0;

    private void showSearchMode() {
        // Collapses the field to step 1 and swaps collapseButton back for the help strip, the
        // reverse of resetUi.
        addressBarLines = 1;
        addressBar.setStep(1);
        collapseButton.setVisible(false);
        helpPanel.setVisible(true);
    }

    private void loadAddressInput() {
        // Three cases. An empty field on the local help page reloads its import anchor. Text that
        // matches neither browser's URL is loaded or searched. Text equal to a loaded URL reloads
        // the main browser.
        if(StringUtil.equal(addressBar.getText(), "") && !downloadWebView.isVisible()
                && TextSearch.find(webView.getUrl(), "file:///android_asset/help.htm").length != 0){
            webView.loadUrl("file:///android_asset/help.htm#darupf");
        }else if (!StringUtil.equal(addressBar.getText(), webView.getUrl()) && !StringUtil.equal(addressBar.getText(), downloadWebView.getUrl())) {
            if (TextSearch.find(addressBar.getText(), "/").length != 0)
                if (TextSearch.find(addressBar.getText(), "https://").length != 0) {
                    webView.loadUrl(addressBar.getText());
                } else {
                    webView.loadUrl("https://" + addressBar.getText());
                }

            else {
                webView.loadUrl("https://cn.bing.com/search?q=" + Uri.encode(addressBar.getText()));
            }
        } else {
            webView.reload();
        }
    }

    private boolean onTouchNavigation(MotionEvent event) {
        // Touching the strip hides it and restores the nav buttons from the main browser's
        // history, still respecting navButtonsHidden.
        clearButton.setVisible(false);
        if (webView.canGoBack()) {
            if (!navButtonsHidden) {
                backButton.setEnabled(true);
                backButton.setVisible(true);
            }
        } else {
            backButton.setEnabled(false);
            backButton.setVisible(false);
        }
        if (webView.canGoForward()) {
            if (!navButtonsHidden) {
                forwardButton.setEnabled(true);
                forwardButton.setVisible(true);
            }
        } else {
            forwardButton.setEnabled(false);
            forwardButton.setVisible(false);
        }
        return false;
    }

    private void queueDownload(String url, String fileName, String mimeType, long size) {
        prepareSkinPaths();
        // Only the last name component of the suggested file name is kept; for example,
        // a/b/skin.bds becomes skin.bds, which is saved as downloadDir plus that name.
        String name = new File(fileName).getName();
        String path = downloadDir + name;
        apkPath = path;
        downloadFile(url, name, size, path);
    }

    public final void downloadFile(final String url, String fileName, final long size, final String path) {
        // Without storage, the confirm dialog is shown and access is requested. Its first action,
        // registered below, later starts the download or reports an existing file. With storage, a
        // worker thread runs the download.
        if (!StorageChecker.isAvailable()) {
            if (BuildInfo.sdkInt >= 30) {
                confirmDownloadDialog.show();
                DialogHelper.requestAllFilesAccess(this);
            } else {
                confirmDownloadDialog.show();
                DialogHelper.requestPermissions(this, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // An existing file of exactly the expected size is opened at once instead of
                    // being downloaded again. A file of any other size is downloaded again to the
                    // same path.
                    if (FileUtil.exists(path) && size == FileUtil.length(path)) openDownloadedFile(path); else {
                        downloading = true;
                        downloadSize = StringUtil.parseInt(NumberUtil.toText(size), 10);
                        fileDownloader.downloadAsync(url, path, null, 6000, "UTF-8");
                        runOnUiThread(new Runnable() {public void run() {
                            downloadPanel.setMessage("文件名：\n" + fileName + "\n\n文件大小：" + SizeUtil.formatSize(downloadSize) + "\n\n下载路径：\n" + path);
                            downloadPanel.setPositiveText("隐藏");
                            downloadPanel.setCancelable(false);
                            downloadPanel.setMax(downloadSize);
                            // The dialog counts bytes while the menu-bar progress bar counts
                            // megabytes through SizeUtil. The bar stays hidden until the dialog's
                            // button hides the dialog.
                            downloadProgressBar.setMax(SizeUtil.toMegabytes(downloadSize));
                            downloadProgressBar.setVisible(false);
                            downloadPanel.show();
                            // Poll the size of the partial file to update the progress while downloading
                            Thread progressThread = new Thread(new Runnable() {public void run() {
                                    // Every 100 ms, while downloading is true, the current size of
                                    // the partial file is posted as progress; before the file
                                    // appears, progress is 0. The finish callback clears
                                    // downloading, which ends this loop.
                                    while (downloading) {
                                        if (FileUtil.exists(path)) {
                                            final int progress = StringUtil.parseInt(NumberUtil.toText(FileUtil.length(path)), 10);
                                            runOnUiThread(new Runnable() {

                                                    public void run() {
                                                        downloadPanel.setProgress(progress);
                                                        downloadProgressBar.setProgress(SizeUtil.toMegabytes(progress));
                                                    }});
                                        } else runOnUiThread(new Runnable() {

                                                    public void run() {
                                                        downloadPanel.setProgress(0);
                                                        downloadProgressBar.setProgress(0);
                                                    }});
                                        try {
                                            Thread.sleep(100L);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }}); progressThread.start();
                        }});
                    }
                }});
            thread.start();
        }
        // These callbacks are registered on every call, whichever branch ran above, and they
        // capture the url and path of this call.
        confirmDownloadDialog.setShowCallback(new AlertHelper.ShowCallback() {

                @Override
                public void dispatch() {
                    prepareSkinPaths();
                    if (!FileUtil.exists(path)) {
                        fileDownloader.downloadAsync(url, path, null, 6000, "UTF-8");
                    } else {
                        DialogHelper.showToast(InputSkinActivity.this, "已经下载", false);
                        fileManagerButton.setText("下载管理");
                    }
                }
            });
        confirmDownloadDialog.setCancelCallback(new AlertHelper.CancelCallback() {

                @Override
                public void dispatch() {
                    prepareSkinPaths();
                    confirmDownloadDialog.hide();
                }
            });
        // Finishing hides the bar and the dialog and stops the polling. It switches
        // fileManagerButton to 下载管理 so the button opens the download folder, then opens the file
        // by its type.
        fileDownloader.setFinishCallback(new Downloader.FinishCallback() {

                @Override
                public void dispatch(String p1) {
                    downloadProgressBar.setVisible(false);
                    downloadPanel.dismiss();
                    downloading = false;
                    DialogHelper.showToast(InputSkinActivity.this, "下载完成", true);
                    fileManagerButton.setText("下载管理");
                    openDownloadedFile(path);
                }
            });
        downloadPanel.setCallback(new LoadingDialog.Callback() {

                @Override
                public void dispatch() {
                    downloadProgressBar.setVisible(true);
                    downloadPanel.dismiss();
                }
            });
    }

    public final void openDownloadedFile(final String path) {
        // The file is handled according to the text after its last dot. A name without a dot only
        // shows a toast.
        final String fileName = FileUtil.getName(path);
        int dotIndex = StringUtil.lastIndexOf(fileName, ".", StringMeasure.length(fileName));
        if (dotIndex == -1) {
            runOnUiThread(new Runnable() {
                public void run() {
                    DialogHelper.showToast(InputSkinActivity.this, fileName, false);
                }
            });
        } else {
            dotIndex++;
            // extension is cut from just after the dot. apk installs the file, 1 is checked as a
            // possibly renamed APK, bds opens the preview, and txt opens SkinEditorActivity. Any
            // other value is shown as a toast and the file is passed to InputMethodOpener.
            final String extension = StringUtil.substring(fileName, dotIndex, StringMeasure.length(fileName) -1);
            if (StringUtil.equal(extension, "apk")) {
                final ApkInstaller apkInstaller = new ApkInstaller();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        apkInstaller.install(InputSkinActivity.this, path);
                    }
                });
            } else if (StringUtil.equal(extension, "1")) {
                // A ".1" file may be an APK saved under another name
                final ApkInstaller apkInstaller = new ApkInstaller();
                // A .1 name counts as an APK when apk starts five characters before its end. For
                // x.apk.1, whose length is 7, apk starts at index 2, which is 7 minus 5. Other .1
                // files are read as zips and installed only if they contain AndroidManifest.xml; a
                // failed check falls back to InputMethodOpener.
                if (StringUtil.lastIndexOf(fileName, "apk", StringMeasure.length(fileName)) == StringMeasure.length(fileName) - 5) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            apkInstaller.install(InputSkinActivity.this, path);
                        }
                    });
                } else {
                    try {
                        if (ZipFileUtils.hasEntry(path, "AndroidManifest.xml")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    apkInstaller.install(InputSkinActivity.this, path);
                                }
                            });
                        } else {
                            InputMethodOpener.open(this, path);
                        }
                    } catch (Exception e) {
                        InputMethodOpener.open(this, path);
                    }
                }
            } else if (StringUtil.equal(extension, "bds")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openSkinFile(path);
                    }
                });
            } else if (StringUtil.equal(extension, "txt")) {
                Intent intent = new Intent();
                intent.putExtra("路径", path);
                DialogHelper.newActivity(this, SkinEditorActivity.class, intent);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showToast(InputSkinActivity.this, extension, false);
                    }
                });
                InputMethodOpener.open(this, path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void handleBack() {
        // Back works from the innermost layer outward: download browser history, then the download
        // browser itself, the video player, the font overlay, main browser history, the expanded
        // address field, and finally the two-press exit.
        if (downloadWebView.isVisible()) {
            if (downloadWebView.canGoBack()) {
                downloadWebView.goBack();
            } else {
                downloadWebView.setVisible(false);
            }
        } else if (dialogHost.isVisible()) {
            dialogHost.stop();
            dialogHost.reset();
            dialogHost.release();
            dialogHost.setVisible(false);
        } else if (fontButton.isVisible()) {
            openButton.setVisible(false);
            fontButton.setEnabled(false);
            fontButton.setVisible(false);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else if (collapseButton.isVisible()) {
            collapseButton.performClick();
        } else if (DateFormatter.now() - lastBackPressTime > 2000L) {
            DialogHelper.showToast(this, "再按一次 退出", false);

            lastBackPressTime = DateFormatter.now();
        } else {
            ExitHelper.exitApp();
        }
    }

    public void showEnableSkinGuide(final ImportDialogPanel importDialogPanel) {
        // Fills the shared panel and rebinds its three buttons on every call. The first button
        // opens the store page for the input method, the second hides chooserDialog, and the third
        // toggles the 启用提示隐藏 marker under the base directory, using its own ☐ or ☑ text to tell
        // the current state.
        importDialogPanel.titleView.setText("前往 百度输入法 启用皮肤");
        importDialogPanel.methodLabel.setText("启用方法：");
        importDialogPanel.previewImage.setImageResource(ResourceIds.skinGuideIcon);
        importDialogPanel.firstButton.setText("去启用");
        importDialogPanel.secondButton.setText("取消");
        // The checkbox text is reset to ☐ on every call, whether or not the marker file exists.
        importDialogPanel.thirdButton.setText("☐ 不再提示");
        importDialogPanel.firstButton.setClickable(true);
        importDialogPanel.firstButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                DialogHelper.showToast(InputSkinActivity.this, "正在打开百度输入法……", false);
                AppInstaller.openStore(InputSkinActivity.this, "com.baidu.input");
            }
        });
        importDialogPanel.secondButton.setClickable(true);
        importDialogPanel.secondButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                chooserDialog.hide();
            }
        });
        importDialogPanel.thirdButton.setClickable(true);
        importDialogPanel.thirdButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                if (StringUtil.equal(importDialogPanel.thirdButton.getText(), "☐ 不再提示")) {
                    FileUtil.createFile(AppDirs.getBaseDir(InputSkinActivity.this) + "/file/启用提示隐藏");
                    importDialogPanel.thirdButton.setText("☑ 不再提示");
                } else {
                    FileUtil.delete(AppDirs.getBaseDir(InputSkinActivity.this) + "/file/启用提示隐藏");
                    importDialogPanel.thirdButton.setText("☐ 不再提示");
                }
            }
        });
    }

    public final void openSkinFile(final String path) {
        // A readable file is shown in downloadDialog through the shared SkinPreviewForm. An
        // unreadable one gets a dialog that steps to a neighbouring .bds or .bda file in either
        // direction. When the pick returns the same path, there is no other file that way and a
        // toast says so.
        if (FileUtils.canRead(new File(path))) {
            final SkinPreviewForm skinPreviewForm;
            if (downloadDialog.getContent() == null) {
                skinPreviewForm = new SkinPreviewForm(this);
            } else {
                skinPreviewForm = (SkinPreviewForm) downloadDialog.getContent();
            }

            setupSkinPage(path, skinPreviewForm);
            downloadDialog.setContent(skinPreviewForm);
            downloadDialog.show();
        } else {
            final AlertHelper errorDialog = new AlertHelper(this);
            errorDialog.setTitle("文件错误：");
            errorDialog.setMessage("是否查看其它皮肤文件？");
            errorDialog.setPositiveButton("下一个");
            errorDialog.setNegativeButton("上一个");
            errorDialog.setNeutralButton("取消");
            errorDialog.show();

            errorDialog.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    ArrayList<String> skinList = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                    String skinPath = PathNameUtils.pickSibling(path, skinList, "往后取", false, 0, false);
                    if (StringUtil.notEquals(skinPath, path)) {
                        openSkinFile(skinPath);
                    } else {
                        DialogHelper.showToast(InputSkinActivity.this, "🔴 没有了 🔴", false);
                    }
                }
            });

            errorDialog.setCancelCallback(new AlertHelper.CancelCallback() {
                @Override
                public void dispatch() {
                    ArrayList<String> skinList = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                    String skinPath = PathNameUtils.pickSibling(path, skinList, "往前取", false, 0, false);
                    if (StringUtil.notEquals(skinPath, path)) {
                        openSkinFile(skinPath);
                    } else {
                        DialogHelper.showToast(InputSkinActivity.this, "🔴 没有了 🔴", false);
                    }
                }
            });

            errorDialog.setHideCallback(new AlertHelper.HideCallback() {
                @Override
                public void dispatch() {
                    errorDialog.hide();
                }
            });
        }
    }

	public void setupSkinPage(final String path, final SkinPreviewForm preview) {
		// 皮肤导入
		preview.previewImage.setImageBitmap(ThemePreviewLoader.loadPreview(path, true));
		// infoPath is the skin folder saved in i under the data directory. findEntry returns an
		// entry whose first character is the status flag and whose text from index 2 on is the
		// matching installed path.
		final String infoPath = FileUtil.readText(AppDirs.getDataDir(this) + "/i", "UTF-8");
		String nowSkin = PathNameUtils.findEntry(infoPath, path);
		final int flagNow = StringUtil.parseInt(StringUtil.substringTo(nowSkin, 1), 10); // 0该路径无皮肤;1相同皮肤;2版本更旧;3版本更新
		final String nowPath = StringUtil.substringFrom(nowSkin, 2);
		preview.skinImportButton.setEnabled(false);
		preview.skinImportButton.setVisible(false);
		preview.importButton.setVisible(false);
		preview.importButton.setEnabled(false);
		preview.cancelButton.setVisible(true);
		preview.cancelButton.setEnabled(true);
		preview.prevButton.setText("<<");
		preview.nextButton.setText(">>");
		preview.prevArrowView.setAlpha(0.0);
		preview.previewFrame.setAlpha(0.0);
		preview.nextArrowView.setAlpha(0.0);

		// 初始化
		final int divider = StringUtil.lastIndexOf(path, "/", StringMeasure.length(path) - 1);
		final String pathFileName = StringUtil.substringFrom(path, divider + 1);
		final String pathFolderPath = StringUtil.substringTo(path, divider);
		final String pathHeader = PathNameUtils.getNameAndVersion(path);
		// getNameAndVersion returns name=version, and both halves are split at the first =, so a
		// name that itself contains = would be cut at that point.
		final String pathName = StringUtil.substringTo(pathHeader, StringUtil.indexOf(pathHeader, "=", 0));
		final String pathVersion = StringUtil.substringFrom(pathHeader, StringUtil.indexOf(pathHeader, "=", 0) + 1);
		final String pathVersionText = PathNameUtils.getVersionLabel(path);
		// 已安装皮肤栏目
		if (flagNow != 0) { // 只为安装情况有东东……
			// With an installed match, its version is compared with this file's version. The
			// preview shows 打开 and 去输入法启用 for every non-zero flag, and flags 2 and 3 offer
			// installing the older or newer file through the third button.
			final String nowHeader = PathNameUtils.getNameAndVersion(nowPath);
			final String nowVersion = StringUtil.substringFrom(nowHeader, StringUtil.indexOf(nowHeader, "=", 0) + 1);
			preview.thirdActionButton.setVisible(true);
			preview.thirdActionButton.setEnabled(true);
			preview.hintView.setVisible(true);
			preview.secondActionButton.setText("去输入法启用");
			preview.cancelButton.setText("打开");
			final String nowVersionText = PathNameUtils.getVersionLabel(nowPath);

			// A file inside the installer's own 皮肤安装 folder is titled as downloaded.
			if (StringUtil.equals(pathFolderPath, AppDirs.getInstallDir(this) + "/皮肤安装")) {
				preview.titleView.setText("已下载：\n" + pathName);
			} else {
				preview.titleView.setText(pathName);
			}
			if (flagNow == 1) {
				preview.spacerView.setText(pathFileName + "\n皮肤已经安装：");
				// For flag 1 both branches hide the third button and show the import button. They
				// differ only in the label of the hidden button.
				if (StringUtil.startsWith(pathFolderPath + "/", infoPath)) {
					preview.thirdActionButton.setText("重新安装");
					preview.thirdActionButton.setTextColor(0xffa2a2a2);
					preview.thirdActionButton.setEnabled(false);
					preview.thirdActionButton.setVisible(false);
					preview.skinImportButton.setText("导入皮肤");
					preview.skinImportButton.setEnabled(true);
					preview.skinImportButton.setVisible(true);
				} else {
					preview.thirdActionButton.setText("已安装");
					preview.thirdActionButton.setTextColor(0xffa2a2a2);
					preview.thirdActionButton.setEnabled(false);
					preview.thirdActionButton.setVisible(false);
					preview.skinImportButton.setText("导入皮肤");
					preview.skinImportButton.setEnabled(true);
					preview.skinImportButton.setVisible(true);
				}
				// The same version as the installed one shows the swipe hint; a different version
				// under flag 1 lists both versions.
				if (StringUtil.equals(pathVersion, nowVersion)) {
					preview.hintView.setText("已安装！\n版本号：" + pathVersionText + pathVersion + "\n< < 左右滑动查看更多 > >");
				} else {
					preview.hintView.setText("已安装其它功能的版本！\n版本号：" + pathVersionText + pathVersion + "\n已安装：" + nowVersionText + nowVersion);
				}
			} else if (flagNow == 2) {
				preview.spacerView.setText(pathFileName + "\n是否安装该旧版本：");
				preview.thirdActionButton.setText("安装旧版");
				preview.thirdActionButton.setEnabled(true);
				preview.hintView.setText("旧版皮肤！\n版本号：" + pathVersionText + pathVersion + "\n已安装：" + nowVersionText + nowVersion);
			} else if (flagNow == 3) {
				preview.spacerView.setText(pathFileName + "\n是否更新皮肤：");
				preview.thirdActionButton.setText("安装新版");
				preview.thirdActionButton.setEnabled(true);
				preview.hintView.setText("新版皮肤！\n版本号：" + pathVersionText + pathVersion + "\n已安装：" + nowVersionText + nowVersion);
			}

			// 事件
			preview.skinImportButton.setClickable(true);
			// Import shares the file to the input method package. On an unsupported version it
			// shows importFailDialog instead, with update, open and close choices.
			preview.skinImportButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							// When baiduInputSupported is false, import never shares the file. It shows the
							// update-or-open dialog instead.
							if (baiduInputSupported) {
								preview.titleView.setText("导入皮肤-点击[应用]启用皮肤");
								preview.hintView.setText("应用皮肤后，点这里查看效果……\n\n提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
								ShareUtils.shareFileToPackage(InputSkinActivity.this, path, "com.baidu.input");
							} else {
								importFailDialog.setTitle("导入失败：");
								importFailDialog.setMessage("已安装旧版百度输入法不支持导入皮肤，请更新输入法！\n"
																			+ "\n"
																			+ "或“打开”，选择“百度输入法”打开方式“应用”皮肤。");
								importFailDialog.setPositiveText("更新输入法");
								importFailDialog.setNegativeText("打开");
								importFailDialog.setNeutralText("取消");
								importFailDialog.show();
								importFailDialog.setShowCallback(new  AlertHelper.ShowCallback() {
										@Override
										public void dispatch() {
											importFailDialog.dismiss();
											downloadDialog.dismiss();
											installOrDownloadApk();
										}
									});
								importFailDialog.setCancelCallback(new  AlertHelper.CancelCallback() {
										@Override
										public void dispatch() {
											importFailDialog.dismiss();
											preview.cancelButton.performClick();
										}
									});
								importFailDialog.setHideCallback(new  AlertHelper.HideCallback() {
										@Override
										public void dispatch() {
											importFailDialog.dismiss();
										}
									});
							}
						}
					}
				});
			preview.thirdActionButton.setClickable(true);
			// Installing copies the file into the skin folder under its parsed name with a .bds
			// extension, whatever the source extension was.
			preview.thirdActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						FileUtil.copyFile(path, infoPath + "/" + pathName + ".bds");
						DialogHelper.showToast(InputSkinActivity.this, "重新安装完成", false);
						downloadDialog.dismiss();
					}
				});
			preview.secondActionButton.setClickable(true);
			preview.secondActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							downloadDialog.dismiss();
							// Without the 启用提示隐藏 marker under the file directory, the enable guide
							// is shown. With the marker, the input method is launched directly.
							if (!FileUtil.exists(AppDirs.getFileDir(InputSkinActivity.this) + "/file/启用提示隐藏")) {
								ImportDialogPanel panel;
								if (chooserDialog.getContent() == null) {
									panel = new ImportDialogPanel(InputSkinActivity.this);
								} else {
									panel = (ImportDialogPanel) chooserDialog.getContent();
								}
								chooserDialog.setContent(panel);
								showEnableSkinGuide(panel);

								chooserDialog.show();
							} else {
								DialogHelper.showToast(InputSkinActivity.this, "正在打开百度输入法……", false);
								AppInstaller.launchApp(InputSkinActivity.this, "com.baidu.input");
							}
						}
					}
				});
			preview.cancelButton.setClickable(true);
			preview.cancelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							preview.titleView.setText("请用“百度输入法”打开-点击[应用]启用皮肤");
							preview.hintView.setText("应用皮肤后，点这里查看效果……\n\n提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
							InputMethodOpener.open(InputSkinActivity.this, path);
						}
					}
				});
			preview.importButton.setClickable(true);
			preview.importButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {

					}
				});
			preview.hintView.setClickable(true);
			preview.hintView.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						preview.hintView.setText("提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
					}
				});
		} else {
			// 未安装皮肤栏目
			preview.titleView.setText("已下载：\n" + pathName);
			// Flag 0 means nothing is installed in the folder for this skin. The third button
			// installs, the second installs and then launches the input method, and 打开 passes the
			// file to InputMethodOpener.
			preview.spacerView.setText(pathFileName + "\n是否安装皮肤：");
			preview.thirdActionButton.setVisible(true);
			preview.thirdActionButton.setEnabled(true);
			preview.thirdActionButton.setText("安装");
			preview.secondActionButton.setText("去输入法启用");
			preview.cancelButton.setText("打开");

			preview.hintView.setText("未安装！\n版本号：" + pathVersionText + pathVersion + "\n点击［打开］可安装 并 直接启用…");
			// 事件
			preview.thirdActionButton.setClickable(true);
			preview.thirdActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						FileUtil.copyFile(path, infoPath + "/" + pathName + ".bds");
						DialogHelper.showToast(InputSkinActivity.this, "安装完成", false);
						downloadDialog.dismiss();
					}
				});
			preview.secondActionButton.setClickable(true);
			preview.secondActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						FileUtil.copyFile(path, infoPath + "/" + pathName + ".bds");
						DialogHelper.showToast(InputSkinActivity.this, "安装完成", false);
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							DialogHelper.showToast(InputSkinActivity.this, "正在打开百度输入法……", false);
							AppInstaller.launchApp(InputSkinActivity.this, "com.baidu.input");
						}
						downloadDialog.dismiss();
					}
				});
			preview.cancelButton.setClickable(true);
			preview.cancelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							preview.titleView.setText("请用“百度输入法”打开-点击[应用]启用皮肤");
							preview.hintView.setText("应用皮肤后，点这里查看效果……\n\n提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
							InputMethodOpener.open(InputSkinActivity.this, path);
						}
					}
				});
			preview.importButton.setClickable(true);
			preview.importButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {

					}
				});
			preview.hintView.setClickable(true);
			preview.hintView.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						preview.hintView.setText("提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［**去启**］可进入……");
					}
				});
		}
		// 左右寻找上下皮肤
		preview.prevArrowView.setTouchEnabled(true);
		// Each touch on an arrow installs a fresh index callback, and the index then picks the
		// direction. On the left arrow 8, 9 and 5 step backward and 4 steps forward; on the right
		// arrow 8, 9 and 4 step forward and 5 steps backward. With no neighbour, the matching
		// button text changes to a 没有了 marker.
		preview.prevArrowView.setTouchCallback(new ListenerCallbacks.TouchCallback() {

				@Override
				public boolean dispatch(MotionEvent event) {
					preview.prevArrowView.setIndexCallback(new ListenerCallbacks.IndexCallback() {
							@Override
							public void dispatch(int index) {
								switch (index) {
									case 8:
									case 9:
									case 5: {
											ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});

											String file = PathNameUtils.pickFile(path, exts, "往前取", false, 0, false);
											if (StringUtil.notEquals(file, path)) {
												openSkinFile(file);
											} else {
												preview.prevButton.setText("🔴\n没\n有\n了\n🔴");
											}
											break;
										}
									case 4: {
											ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});

											String file = PathNameUtils.pickFile(path, exts, "往后取", false, 0, false);

											if (StringUtil.notEquals(file, path)) {
												openSkinFile(file);
											} else {
												preview.nextButton.setText("🔴\n没\n有\n了\n🔴");
											}
											break;
										}
								}
							}		
						});
					return true;
				}
			});
			preview.nextArrowView.setTouchEnabled(true);
			preview.nextArrowView.setTouchCallback(new ListenerCallbacks.TouchCallback() {
					@Override
					public boolean dispatch(MotionEvent event) {
						preview.nextArrowView.setIndexCallback(new ListenerCallbacks.IndexCallback() {
								@Override
								public void dispatch(int index) {
									switch (index) {
										case 8:
										case 9:
										case 4: {
												ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});

												String file = PathNameUtils.pickFile(path, exts, "往后取", false, 0, false);
												if (StringUtil.notEquals(file, path)) {
													openSkinFile(file);
												} else {
													preview.nextButton.setText("🔴\n没\n有\n了\n🔴");
												}
												break;
											}
										case 5: {
												ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});
												String file = PathNameUtils.pickFile(path, exts, "往前取", false, 0, false);
												if (StringUtil.notEquals(file, path)) {
													openSkinFile(file);
												} else {
													preview.prevButton.setText("🔴\n没\n有\n了\n🔴");
												}
												break;
											}
									}
								}
							});
						return true;
					}
				});
	}
	public void selectDefaultPage(ThemeItemPanel defaultPanel) {
		// Sets the icon grid of the given panel to three columns.
		defaultPanel.iconGrid.setNumColumns(3);
	}

	
			// 根据首页留下的标记文件执行待处理的操作
			@Override
			public void onPendingAction()
			{
				// Marker files each request one follow-up action: the first shows
				// notInstalledDialog, and the second installs or downloads the APK. Each marker is
				// deleted before its action, so the action runs once per marker. The marker name
				// is appended to getBaseDir without a separator.
				if (FileUtil.exists(AppDirs.getBaseDir(this) + "去下载输入法")) { 					
					FileUtil.delete(AppDirs.getBaseDir(this) + "去下载输入法");					
					notInstalledDialog.show();
				} else if (FileUtil.exists(AppDirs.getBaseDir(this) + "去更新输入法")) { 
					FileUtil.delete(AppDirs.getBaseDir(this) + "去更新输入法");
					installOrDownloadApk();
				}

			}




	/**
	 * Builds a status report and appends it to addressBar in three reads of the rz log. The log is
	 * never cleared between reads, so each read appends only what was logged after the one before.
	 */
	public final void printSkinStatus() {
		try {
			String fkkk;

			// 清除上次的检测日志
			FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz");
			// The rz log and the i file next to it in the external cache folder are deleted first,
			// so the report starts from an empty log.
			FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz");
			FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/i");



			// The report is written line by line through ThemeCacheWriter and read back from the
			// rz log. This first block names the default skin folder, once with its first 19
			// characters dropped and once in full.
			ThemeCacheWriter.cacheTheme(DateFormatter.format("yy-MM-dd HH:mm-ss\n当前默认的\n百度输入法皮肤安装路径："));
			ThemeCacheWriter.cacheTheme("手机存储："
										+ StringUtil.substringFrom(SkinPathResolver.resolveSkinPath(AppDirs.getSkinDataDir(this) + "/i"), 19));
			ThemeCacheWriter.cacheTheme("绝对路径为：");
			ThemeCacheWriter.cacheTheme(SkinPathResolver.resolveSkinPath(AppDirs.getSkinDataDir(this) + "/i"));

			// The log keeps growing; each later read shows only what was logged after this one.
			String shown = FileUtil.readText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz", "UTF-8");
			// shown holds the log text already placed in the field. Later appends add only what
			// comes after it.
			addressBar.append(shown);
			// 读取当前的输入法皮肤安装路径
			fkkk = FileUtil.readText(AppDirs.getSkinDataDir(this) + "/i", "UTF-8");

			// The status comes from two sets of names in the skin folder. No .bds and no .txt
			// means not installed. No .bds but some .txt means deleted. Some .bds but no .txt
			// means installed but not enabled. Both present means installed and usable. Each case
			// then adds whether the input method package is installed.
			if (!(FileUtil.exists(fkkk + "岂止版-青云白（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-青云白（苗文）速换.bds")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）速换.bds")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）速换.bds")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）.bds")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）速换.bds"))) 
			{//皮肤文件（.bds）不存在
				if (!(FileUtil.exists(fkkk + "岂止版-青云白（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-青云白（苗文）速换.txt")
						|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）速换.txt")
						|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）速换.txt")
						|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）.txt")
						|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）速换.txt")))
				{
					ThemeCacheWriter.cacheTheme("\n\n【皮肤未安装】");				
					ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［安装皮肤］进行安装。");

					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("安装皮肤后即可启用皮肤。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］，或［下载百度输入法］下载安装。");
					}

				} else {
					ThemeCacheWriter.cacheTheme("\n\n【皮肤已删除】");				
					ThemeCacheWriter.cacheTheme("安装目录正确，皮肤文件不存在，已被删除。");
					ThemeCacheWriter.cacheTheme("返回首页，点击顶部［安装皮肤］可重新安装。");
					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("安装皮肤后即可启用皮肤。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］，或［下载百度输入法］下载安装。");
					}
				}
			} else if (!(FileUtil.exists(fkkk + "岂止版-青云白（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-青云白（苗文）速换.txt")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-简灰色（苗文）速换.txt")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-金属灰（苗文）速换.txt")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）.txt")
					|| FileUtil.exists(fkkk + "岂止版-机键黑（苗文）速换.txt"))) 
			{//皮肤文件（.bds）存在，皮肤文本文件不存在
					ThemeCacheWriter.cacheTheme("\n\n皮肤已安装\n【未启用皮肤】！！");
					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］启用。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");
						ThemeCacheWriter.cacheTheme("请返回首页，点击顶部［启用皮肤］，可下载安装输入法、启用皮肤。");
					}



					ThemeCacheWriter.cacheTheme("\n\n如果启用皮肤时，在百度输入法［我的］--［我的皮肤］内找不到皮肤，可能的原因：");
					ThemeCacheWriter.cacheTheme("1、默认的安装位置错误！");
					ThemeCacheWriter.cacheTheme("请手动选择安装位置路径，然后重新安装。");
					ThemeCacheWriter.cacheTheme("2、输入法不识别皮肤！");
					ThemeCacheWriter.cacheTheme("可以安装其它版本的输入法尝试。（返回首页，点击［下载百度输入法］即可下载安装。）");
					ThemeCacheWriter.cacheTheme("3、其它错误！");
					ThemeCacheWriter.cacheTheme("可以联系作者反馈。");
			} else {
					ThemeCacheWriter.cacheTheme("\n\n【皮肤已安装】");				
					ThemeCacheWriter.cacheTheme("皮肤安装目录正确，可正常启用。");
					if (AppInstaller.isInstalled(this, "com.baidu.input")) {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 已安装】");
						ThemeCacheWriter.cacheTheme("输入法正确识别皮肤，可正常使用。");
					} else {
						ThemeCacheWriter.cacheTheme("\n【百度输入法 未安装】");				
						ThemeCacheWriter.cacheTheme("安装百度输入法后，可以正常启用皮肤。");
						ThemeCacheWriter.cacheTheme("返回首页，点击［下载百度输入法］或［启用皮肤］即可下载安装。");
					}
			}
			// Only the new tail of the log is appended. If the first read held 120 characters and
			// the log now holds 300, the text from index 120 on, 180 characters, is added.
			String log = FileUtil.readText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz", "UTF-8");
			addressBar.append(StringUtil.substringFrom(log, StringMeasure.length(shown)));
			shown = log;
			String vvvv = "";
			// The API level maps to a release label in three ranges: 27 and below, 28 to 32, and
			// 33 and up. The | and & operators on booleans here do not short-circuit, so both
			// sides are evaluated, with the same results as || and &&. Levels below 19 leave the
			// label empty.
			if (BuildInfo.sdkInt <= 27) {

				if (BuildInfo.sdkInt==27) 
				{
					vvvv = "8.1";
				} else if (BuildInfo.sdkInt==26) {
					vvvv = "8.0";
				} else if (BuildInfo.sdkInt==25) {
					vvvv = "7.1";
				} else if (BuildInfo.sdkInt==24) {
					vvvv = "7.0";
				} else if (BuildInfo.sdkInt==23) {
					vvvv = "6.0";
				} else if (BuildInfo.sdkInt==22) {
					vvvv = "5.1";
				} else if (BuildInfo.sdkInt==21) {
					vvvv = "5.0";
				} else if (BuildInfo.sdkInt==20|BuildInfo.sdkInt==19) {
					vvvv = "4.4";
				}
				ThemeCacheWriter.cacheTheme("\n【手机系统：Android" + vvvv + "】");	

				ThemeCacheWriter.cacheTheme("安装Android12及以下系统的苗文皮肤。\n   请注意：安卓系统需要Android9或更高系统才支持苗文。皮肤正常安装后，可使用中文、英文，苗文将无法显示与使用。");
			} else if ((BuildInfo.sdkInt>27)&(BuildInfo.sdkInt<33)) {
				if (BuildInfo.sdkInt==32) 
				{
					vvvv = "12";
				} else if (BuildInfo.sdkInt==31) {
					vvvv = "12.0";
				} else if (BuildInfo.sdkInt==30) {
					vvvv = "11.0";
				} else if (BuildInfo.sdkInt==29) {
					vvvv = "10.0";
				} else if (BuildInfo.sdkInt==28) {
					vvvv = "9.0";
				} 
				ThemeCacheWriter.cacheTheme("\n【手机系统：Android" + vvvv + "】");
				ThemeCacheWriter.cacheTheme("安装Android12及以下系统的苗文皮肤。\n   请注意：由于Android13以上系统升级了苗文字体，下面这些苗文字母在Android13系统上会显示为括号（ ）里面的字母。\n   𖼯 →（𖼮）\n   𖼰 →（𖼯）\n   𖼮 →（𖼭）\n   𖼭 →（𖼬）\n如果系统可更新升级到Android13，请尽快更新系统，并重新安装皮肤。");
			} else if ((32< BuildInfo.sdkInt)|(BuildInfo.sdkInt==33)) {
				if (BuildInfo.sdkInt==33) 
				{
					vvvv = "13.0";
				} else {
					vvvv = "13+";
				}
				ThemeCacheWriter.cacheTheme("\n【手机系统：Android" + vvvv + "】");
				ThemeCacheWriter.cacheTheme("安装Android13及以上系统苗文皮肤。\n   请注意：由于Android13以上系统升级了苗文字体，下面这些苗文字母在Android12系统上会显示为括号（ ）里面的字母。\n   𖼮 →（𖼯）\n   𖼯 →（𖼰）\n   𖼭 →（𖼮）\n   𖼬 →（𖼭）\n这些字母在Android12及以下系统内会显示错误。");		
			}

			//判断其它定制版百度输入法是否已安装
			if (AppInstaller.isInstalled(this, "com.baidu.input_oppo"))
				{
					// Each of three other editions of the input method package adds its own block
					// to the report when it is installed.
					ThemeCacheWriter.cacheTheme("\n");
					ThemeCacheWriter.cacheTheme(".");
					ThemeCacheWriter.cacheTheme("其它已安装：");
					ThemeCacheWriter.cacheTheme("百度输入法_OPPO手机定制版");	
				} 

			if (AppInstaller.isInstalled(this, "com.baidu.input_vivo"))
				{
					ThemeCacheWriter.cacheTheme("\n");
					ThemeCacheWriter.cacheTheme(".");
					ThemeCacheWriter.cacheTheme("其它已安装：");
					ThemeCacheWriter.cacheTheme("百度输入法_VIVO手机定制版");	
				}
			if (AppInstaller.isInstalled(this, "com.baidu.input_huawei"))
				{
					ThemeCacheWriter.cacheTheme("\n");
					ThemeCacheWriter.cacheTheme(".");
					ThemeCacheWriter.cacheTheme("其它已安装：");
					ThemeCacheWriter.cacheTheme("百度输入法_华为手机定制版");				
				} 
			// The final append takes everything logged since shown, under a heading. shown was
			// updated after the second read, so the system section is not repeated.
			addressBar.append("\n〓〓〓本设备安装情况〓〓〓\n" + StringUtil.substringFrom(FileUtil.readText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/rz/rz", "UTF-8"), StringMeasure.length(shown)));	

		}
		catch (Exception e)
		{
			// Any exception while building the report shows a short error message; text already
			// appended stays in the field.
			DialogHelper.showMessage(this, "错误！", false);
		}

    }

	/**
	 * Always returns true. The nav buttons get their navigation from their index callbacks, not
	 * from this method.
	 */
	private boolean consumeTouchDown(MotionEvent evt) {
	return true;
}

private boolean consumeTouchUp(MotionEvent evt) {
	return true;
}

}
