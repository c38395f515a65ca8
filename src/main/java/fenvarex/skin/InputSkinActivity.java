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

/**
 * Screen whose whole view tree is built in code in onInit. applyWindowFlags gives the status bar
 * the same colour as helpPanel.
 */
public class InputSkinActivity extends BaseActivity {

    public Downloader downloader = new Downloader();

    public boolean exitRequested = false;
    public boolean isDownloading = false;
    public String lastUrl = "";
    public boolean flagTwo = false;

    public String announceUrl = "https://files.example/app";

    public String shareUrl =
            "https://share.example/app";

    public String versionText = "最新版〔1.2.10〕";
    public String releaseDate = "2024.6.1";
    public String updateDate = "20240528";

    public String tailUrl = "";
    public int failCount = 0;
    public String adUrl = "";

    public String importUrl = "";

    public int loadCount = 0;
    public boolean hasChanged = false;

    public Downloader downloader2 = new Downloader();

    public boolean apkInstalled = false;

    public String apkPath = "";

    public int secondCount = 0;

    public long lastBackPressTime = 0L;

    public int iconResId = R.drawable.app_icon;

    public RootLayout installer;

    public LinearContainer topPanel;

    public SlideView menuBar;

    public SlideView menuLeft;

    public ActionView menuButton;

    public ActionView installButton;

    public ActionView enableButton;

    public ActionView categoryView;

    public ActionView menuButtonFive;

    public ProgressBarView menuSpacer;

    public SlideView contentBar;


    public DialogView addressBar;

    public ActionView collapseButton;


    public LogView helpPanel;

    public IconView iconView;

    public ConstraintPanel buttonPanel;

    public WebLauncher webView;


    public WebLauncher downloadWebView;


    public SpacerView spacerThree;


    public SpacerView spacerFour;

    public ActionView forwardButton;

    public ActionView backButton;


    public SlideView footerPanel;


    public ActionView clearButton;

    public VideoPlayer dialogHost;

    public ZoomPage openButton;


    public IconView fontButton;

    public AlertHelper authDialog;

    public AlertHelper installDialog;

    public LoadingDialog progressView;

    public AlertHelper downloadDialog;

    public LoadingDialog installingDialog;

    public AlertHelper confirmDialog;

    public AlertHelper chooserDialog;

    public AlertHelper noFileDialog;

    public AlertHelper downloadDoneDialog;

    public AlertHelper confirmDownloadDialog;

    public AlertHelper permissionDialog;

    public AlertHelper notInstalledDialog;

    public AlertHelper failureDialog;

    public AlertHelper taskPanelTwelve;

    public AlertHelper dialog;

    public AlertHelper importFailDialog;

    public MainMenuPanel drawerLayout;

    public LoadingDialog downloadProgress;

    public LoadingDialog downloadPanel;


    /**
     * Builds every dialog and view, then wires the tree. Each component must be constructed before
     * any call that adds, places or references it, so keep the creation blocks ahead of the
     * tree-building block.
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
        taskPanelTwelve = new AlertHelper(this);
        dialog = new AlertHelper(this);
        importFailDialog = new AlertHelper(this);
        drawerLayout = new MainMenuPanel(this);
        downloadProgress = new LoadingDialog(this);
        downloadPanel = new LoadingDialog(this);

        // 布局组件初始化
        installer = new RootLayout(this);
        // installer becomes the activity's root. topPanel is added to it first, and dialogHost and
        // openButton are added after it as siblings.
        setLayout(installer);

        topPanel = new LinearContainer(this);
        menuBar = new SlideView(this);
        menuLeft = new SlideView(this);
        menuButton = new ActionView(this);
        installButton = new ActionView(this);
        enableButton = new ActionView(this);
        categoryView = new ActionView(this);
        menuButtonFive = new ActionView(this);
        menuSpacer = new ProgressBarView(this);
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
                setLayoutWidth(-1);
        installer.
                setLayoutHeight(-1);
        installer.
                addComponent(topPanel);

        topPanel.
                setLayoutWidth(-1);
        topPanel.
                setLayoutHeight(-1);
        topPanel.
                setVertical(true);
        topPanel.
                addComponent(menuBar);

        menuBar.
                setHeight(40);
        menuBar.
                addComponent(menuLeft);
        // With full width and a height of 1, menuLeft forms a thin rule along the bottom edge of
        // menuBar.
        menuBar.
                setAlignParentBottom(menuLeft,
                true);
        menuLeft.
                setLayoutWidth(-1);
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
        // The relative rules refer to the numeric ids 11 to 15. Renumbering a button means
        // updating every setToRightOf, setToLeftOf, setAlignLeft and setAlignRight that names it.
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
        // installButton takes the space between menuButton (id 11) and enableButton (id 13).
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
        // The row is chained from the right. menuButtonFive (15) is pinned to the right edge,
        // categoryView (14) sits left of it, and enableButton (13) sits left of categoryView.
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
                addComponent(categoryView);

        categoryView.
                setText("文件管理");
        categoryView.
                setElevation(0);
        categoryView.
                setId(14);
        menuBar.
                setAlignParentRight(categoryView,
                false);
        categoryView.
                setBackgroundColor(0xFFFFFF);
        menuBar.
                setToLeftOf(categoryView,
                15);
        categoryView.
                setTextSize(17);
        menuBar.
                addComponent(menuButtonFive);

        menuButtonFive.
                setId(15);
        menuBar.
                setAlignParentRight(menuButtonFive,
                true);
        menuButtonFive.
                setText("⋮");
        menuButtonFive.
                setBackgroundColor(0xFFFFFF);
        menuButtonFive.
                setWidth(45);
        menuButtonFive.
                setBold(true);
        menuButtonFive.
                setGravity(Gravity.CENTER);
        menuButtonFive.
                setTextSize(20);
        menuButtonFive.
                setPadding(0);
        menuButtonFive.
                setMaxLines(1);
        menuBar.
                addComponent(menuSpacer);

        menuSpacer.
                setHeight(16);
        menuBar.
                setAlignParentBottom(menuSpacer,
                true);
        // Aligning both edges to id 14 makes menuSpacer exactly as wide as categoryView. It is 16
        // high and sits at the bottom of menuBar.
        menuBar.
                setAlignLeft(menuSpacer,
                14);
        menuBar.
                setAlignRight(menuSpacer,
                14);
        topPanel.
                addComponent(contentBar);
        contentBar.
                addComponent(addressBar);

        addressBar.
                setWidth(-1);
        addressBar.
                setId(2);
        // addressBar is bounded by iconView (id 4) on the right and a 25 margin on the left, so
        // its -1 width covers only the space between them.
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
        // collapseButton sits right of addressBar (id 2) and lines up with its bottom.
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
        // A strip 2 high, tied to the bottom of addressBar and lifted by a 7 margin.
        contentBar.
                setAlignBottom(helpPanel, 2);
        contentBar.
                setMarginBottom(helpPanel,
                7);
        // Same colour as the status bar in applyWindowFlags. Change both together.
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
        topPanel.
                addComponent(buttonPanel);
        buttonPanel.
                setLayoutHeight(-1);
        buttonPanel.
                addComponent(webView);

        webView.
                setLayoutHeight(-1);
        webView.
                setLayoutWidth(-1);
        // webView is anchored at 0.0, 0.0, the top-left corner of buttonPanel.
        buttonPanel.
                setPercentX(webView,
                0.0);
        buttonPanel.
                setPercentY(webView,
                0.0);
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
        // Positions are fractions of buttonPanel's size. forwardButton and backButton share x
        // 0.8792, and backButton sits 0.0796 lower (0.5572 minus 0.4776), which stacks the two
        // 30-high buttons.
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
        // Starts hidden, like backButton and clearButton.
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
        buttonPanel.
                addComponent(footerPanel);

        footerPanel.
                setWidth(90);
        footerPanel.
                setHeight(90);
        // footerPanel is a 90 by 90 box at 0.75, 0.462. clearButton below takes its full 90 height
        // in a 15-wide strip on its right edge, centred vertically.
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
        // dialogHost and openButton are added to installer rather than topPanel, so they stay
        // outside the vertical column. Both start hidden.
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
     * Light status bar mode is set together with 0xFFFAFAFA, the colour helpPanel uses. The window
     * is kept out of full screen.
     */
    @Override
    public void applyWindowFlags() {
        DialogHelper.setStatusBarLightMode(this, true);
        DialogHelper.setStatusBarColor(this, 0xFFFAFAFA);
        DialogHelper.setFullScreen(this, false);
    }

}
