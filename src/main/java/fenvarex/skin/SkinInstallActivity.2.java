package fenvarex.skin;

import android.view.MotionEvent;

import ui.indicator.refresh.IndicatorHolder;
import ui.indicator.refresh.TabHost;
import ui.indicator.refresh.TabItem;
import ui.indicator.refresh.TabItemView;
import ui.indicator.refresh.WrapIndicatorHolder;

import ui.base.AppDirs;
import ui.base.ListenerCallbacks;
import ui.base.LogView;
import ui.base.EditControl;
import ui.base.ActionView;
import ui.base.BackView;
import ui.base.SystemBars;
import ui.base.BaseActivity;
import ui.base.SlideView;
import ui.base.PagerView;
import ui.base.BuildInfo;
import ui.base.AlertHelper;
import ui.base.PackageUtil;
import ui.base.VersionParser;
import ui.base.AppInstaller;
import ui.base.StorageChecker;
import ui.base.FileUtil;
import app.io.StringListUtils;

/**
 * Screen that lets the user pick a skin page by page and then imports or installs it for the Baidu
 * input method. One pager page and one tab exist per entry in skinNames.
 */
public class SkinInstallActivity extends BaseActivity {
    public TabHost tabHost;
    public PagerView pager;
    public ActionView closeButton;
    public EditControl inputBox;
    public SlideView mainPanel;
    public ActionView saveButton;
    public ActionView deleteButton;
    public BackView backButton;
    public SlideView settingsContainer;
    public LogView logView;
    public ActionView android912Option;
    public ActionView android13Option;
    public ActionView styleOptionButton;
    public ActionView themeOptionButton;
    public ActionView classicLayoutLabel;
    public ActionView fusionLayoutLabel;
    public ActionView chineseStrokeButton;
    public ActionView convertMiaoLabel;
    public ActionView soundOptionButton;
    public ActionView defaultSoundButton;
    public ActionView extraOptionButton;
    public ActionView deleteSkinButton;
    public ActionView fileManagerButton;
    public ActionView enableInputMethodButton;
    public ActionView helpButton;
    public ActionView exitButton;
    public ActionView confirmButton;
    public ActionView leftButton;
    public ActionView nextButton;
    public ActionView previousButton;
    public ActionView inputBoxButton;
    public AlertHelper loadingView;
    public AlertHelper eventHost;
    /**
     * Mirrors the pager position. It is updated in onPageSelected and used as the base for every
     * next or previous page move.
     */
    public int pageIndex = 0;
    /**
     * One flag per pager page, indices 0 to 5. All start checked, and toggleCurrentFlag flips
     * them.
     */
    public boolean page0Checked = true;
    public boolean page1Checked = true;
    public boolean page2Checked = true;
    public boolean page3Checked = true;
    public boolean page4Checked = true;
    public boolean page5Checked = true;
    public boolean isApi33OrAbove = false;
    public String skinVersion = "";
    /**
     * True when the Baidu input is absent or at version 794 or higher. It decides the button
     * labels and whether the back, save and delete buttons are usable.
     */
    public boolean importMode = false;

    @Override
    public void onCreate() {
        SystemBars.setStatusBarLight(this, true);
        SystemBars.setStatusBarColor(this, 0xfffafafa);
        SystemBars.setNavBarLight(this, false);
        logView.setText("手机系统:安卓Android" + AndroidVersion.getVersionName() + "\n选择 皮肤适用的系统：");
        // The skin version is read as UTF-8 text from "file/皮肤版本号" under the app's files
        // directory.
        skinVersion = FileUtil.readText(AppDirs.filesDir(this) + "/file/" + "皮肤版本号", "UTF-8");
        // SDK 33 is Android 13. The flag is true for 33 and above.
        if (BuildInfo.sdkInt < 33) {
            isApi33OrAbove = false;
        } else {
            isApi33OrAbove = true;
        }
        // The input box starts hidden. Only values 8 and 9 in import mode make it visible.
        inputBox.setVisible(false);
        // Skins are imported unless an older Baidu input (below version 794) is installed
        if (AppInstaller.isInstalled(this, "com.baidu.input")) {
            // Worked example: an installed version of 794 or higher gives import mode. A version
            // of 793 gives install mode, with the back, save and delete buttons shown and enabled.
            if (VersionParser.parseVersion(PackageUtil.getPackageInfo(AppDirs.packageDir(this), "com.baidu.input", 0)) >= 794) {
                importMode = true;
            } else {
                importMode = false;
            }
        } else {
            importMode = true;
        }
        if (importMode) {
            // This list sets the page count and the tab titles further down. Each name becomes one
            // pager page, in this order, and the same list is passed to tabHost.setTitles, so page
            // N and tab N refer to the same skin.
            skinNames = StringListUtils.toArrayList(new String[]{"青云白", "金属灰", "简灰色", "机键黑", "MiaoUnicodebds安卓13", "MiaoUnicodegui07安卓13"});
            backButton.setVisible(false);
            backButton.setEnabled(false);
            saveButton.setVisible(false);
            saveButton.setEnabled(false);
            deleteButton.setVisible(false);
            deleteButton.setEnabled(false);
            inputBoxButton.setText("已创建\n打开使用");
            confirmButton.setText("导入皮肤");
        } else {
            backButton.setVisible(true);
            backButton.setEnabled(true);
            saveButton.setVisible(true);
            saveButton.setEnabled(true);
            deleteButton.setVisible(true);
            deleteButton.setEnabled(true);
            inputBoxButton.setText("已安装\n打开使用");
            confirmButton.setText("确认安装");
        }
        // The skin files are copied before the items and the pager are set up.
        linkSkinDirectory();
        initItems();
        pager.setTouchEnabled(true);
        pager.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPagerTouch(event);
            }
        });
        pager.setPageChangeListener(new PagerView.PageChangeListener() {
            @Override
            public void dispatch(int position) {
                onPageSelected(position);
            }
        });
        leftButton.setTouchEnabled(true);
        leftButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPreviewTouch(event);
            }
        });
        nextButton.setTouchEnabled(true);
        nextButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onNextTouch(event);
            }
        });
        previousButton.setTouchEnabled(true);
        previousButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPreviousTouch(event);
            }
        });
        settingsContainer.setTouchEnabled(true);
        settingsContainer.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onImportTouch(event);
            }
        });
        pager.setTouchEnabled(true);
        pager.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPagerTouch(event);
            }
        });
        pager.setPageChangeListener(new PagerView.PageChangeListener() {
            @Override
            public void dispatch(int position) {
                onPageSelected(position);
            }
        });
        backButton.setClickEnabled(true);
        backButton.setClickListener(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                toggleCurrentFlag();
            }
        });
        saveButton.setClickEnabled(true);
        saveButton.setClickListener(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onFirstButtonClick();
            }
        });
        deleteButton.setClickEnabled(true);
        deleteButton.setClickListener(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                invertOptions();
            }
        });
        android912Option.setTouchEnabled(true);
        android912Option.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onAndroid912OptionTouch(event);
            }
        });
        android13Option.setTouchEnabled(true);
        android13Option.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onAndroid13OptionTouch(event);
            }
        });
        styleOptionButton.setTouchEnabled(true);
        styleOptionButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onStyleOptionTouch(event);
            }
        });
        themeOptionButton.setTouchEnabled(true);
        themeOptionButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onThemeOptionTouch(event);
            }
        });
        classicLayoutLabel.setTouchEnabled(true);
        classicLayoutLabel.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onClassicLayoutTouch(event);
            }
        });
        fusionLayoutLabel.setTouchEnabled(true);
        fusionLayoutLabel.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onFusionLayoutTouch(event);
            }
        });
        chineseStrokeButton.setTouchEnabled(true);
        chineseStrokeButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onChineseStrokeTouch(event);
            }
        });
        convertMiaoLabel.setTouchEnabled(true);
        convertMiaoLabel.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onConvertMiaoTouch(event);
            }
        });
        soundOptionButton.setTouchEnabled(true);
        soundOptionButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onSoundOptionTouch(event);
            }
        });
        defaultSoundButton.setTouchEnabled(true);
        defaultSoundButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onDefaultSoundTouch(event);
            }
        });
        extraOptionButton.setTouchEnabled(true);
        extraOptionButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onExtraOptionTouch(event);
            }
        });
        deleteSkinButton.setClickEnabled(true);
        deleteSkinButton.setClickListener(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onDeleteSkinClick();
            }
        });
        fileManagerButton.setClickEnabled(true);
        fileManagerButton.setClickListener(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onFileManagerClick();
            }
        });
        enableInputMethodButton.setClickEnabled(true);
        enableInputMethodButton.setClickListener(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                checkBaiduInputMethod();
            }
        });
        helpButton.setTouchEnabled(true);
        helpButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onHelpTouch(event);
            }
        });
        exitButton.setTouchEnabled(true);
        exitButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onExitTouch(event);
            }
        });
        confirmButton.setTouchEnabled(true);
        confirmButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onConfirmTouch(event);
            }
        });
        inputBoxButton.setTouchEnabled(true);
        inputBoxButton.setTouchListener(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onInputBoxTouch(event);
            }
        });
        closeButton.setClickEnabled(true);
        closeButton.setClickListener(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onExitClick();
            }
        });
        // When the dialog is shown, the activity exits to download. When it is cancelled, the
        // loading view is hidden.
        eventHost.setShowCallback(new AlertHelper.ShowCallback() {
            @Override
            public void dispatch() {
                exitToDownload();
            }
        });
        eventHost.setCancelCallback(new AlertHelper.CancelCallback() {
            @Override
            public void dispatch() {
                onLoadingHide();
            }
        });
        eventHost.setShowCallback(new AlertHelper.ShowCallback() {
            @Override
            public void dispatch() {
                exitToDownload();
            }
        });
        eventHost.setCancelCallback(new AlertHelper.CancelCallback() {
            @Override
            public void dispatch() {
                onLoadingHide();
            }
        });
        pager.setTouchEnabled(true);
        mainPanel.setTouchEnabled(true);
        // The loading dialog's texts are set once here and reused each time it is shown.
        loadingView.setTitle("正在安装皮肤");
        loadingView.setMessage("请稍候……");
        loadingView.setNeutralText("隐藏");
        // Adds one empty page per skin name. The name itself only reaches the tab titles.
        for (String skinName : skinNames) {
            ContainerPage page = new ContainerPage(this);
            page.contentView.setText("");
            pager.addPage(page);
        }
        // Each tab gets a new item view with fixed normal and selected colors.
        tabHost.setItemFactory(new TabHost.ItemFactory() {
            @Override
            public TabItem dispatch(int index, String title) {
                TabItemView itemView = new TabItemView(SkinInstallActivity.this);
                itemView.setNormalColor(-1490400);
                itemView.setSelectedColor(-13421773);
                return itemView;
            }
        });
        // The tab indicator is a wrap holder with a fixed fill color.
        tabHost.setContentFactory(new TabHost.ContentFactory() {
            @Override
            public IndicatorHolder dispatch() {
                WrapIndicatorHolder holder = new WrapIndicatorHolder(SkinInstallActivity.this);
                holder.setFillColor(-1317661);
                return holder;
            }
        });
        tabHost.setDividerColor(-1);
        // Linking the pager to the tabs makes tab selection and page swipes follow each other.
        tabHost.setPager(pager);
        tabHost.setTitles(skinNames);
    }

    /**
     * Copies the bundled skin folder (tempDir + "/i") into one target. On legacy storage, an
     * existing baidu/ime/theme folder selects the shared baidu/ime/skins folder. Otherwise the
     * app-specific Baidu skins folder is used if it exists, and the shared skins folder is the
     * fallback when neither exists. Without legacy storage, the copy goes into this app's external
     * directory.
     */
    public final void linkSkinDirectory() {
        if (StorageChecker.isLegacyStorage()) {
            if (FileUtil.exists("/storage/emulated/0/baidu/ime/theme/")) {
                FileUtil.copyDirectory(AppDirs.tempDir(this) + "/i", "/storage/emulated/0/baidu/ime/skins/");
            } else if (FileUtil.exists("/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/")) {
                FileUtil.copyDirectory(AppDirs.tempDir(this) + "/i", "/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/");
            } else {
                FileUtil.copyDirectory(AppDirs.tempDir(this) + "/i", "/storage/emulated/0/baidu/ime/skins/");
            }
        } else {
            FileUtil.copyDirectory(AppDirs.tempDir(this) + "/i", AppDirs.externalDir(this) + "/皮肤安装/苗文皮肤/");
        }
    }

    /**
     * Registers the index listener on each touch and always returns true, so the pager consumes
     * the event. Value 4 moves one page forward and 5 moves one page back. Values 8 and 9 go back
     * in install mode; in import mode they show or hide the input box. Any other value does
     * nothing.
     */
    private boolean onPagerTouch(MotionEvent event) {
        pager.setIndexListener(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (!importMode) {
                    backButton.goBack();
                } else if (!inputBox.isVisible()) {
                    inputBox.setFocusable(true);
                    inputBox.setHint("提示：\n\n导入皮肤后\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n");
                    inputBox.setMultiline(true);
                    inputBox.setInputType(-1);
                    // The box accepts at most 11 characters.
                    inputBox.setMaxLength(11);
                    inputBox.setEnabled(true);
                    inputBox.setVisible(true);
                    closeButton.setVisible(true);
                    try {
                        // Blocks the calling thread for 100 ms between showing the box and giving
                        // it focus. If the sleep is interrupted, the stack trace is only printed
                        // and focus is still requested.
                        Thread.sleep(100L); //毫秒
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    inputBox.requestFocus();
                    inputBox.setShowKeyboard(true);
                    inputBox.setStateListener(new ListenerCallbacks.StateListener() {
                        @Override
                        public void dispatch(boolean value) {
                            // Input is committed only when the state listener reports true. A
                            // false state leaves the text uncommitted.
                            if (value == true) {
                                inputBox.commitInput();
                            }
                        }
                    });
                } else {
                    // Hiding reverses the show step. It disables and hides the box, hides the
                    // close button and dismisses input.
                    inputBox.setEnabled(false);
                    inputBox.setVisible(false);
                    closeButton.setVisible(false);
                    inputBox.dismissInput();
                }
            }
        });
        return true;
    }

    /**
     * Same 4/5 paging as the pager. With 8 or 9, an open input box takes priority and triggers the
     * input-method check. Otherwise the screen goes back only in install mode; in import mode
     * nothing happens.
     */
    private boolean onPreviewTouch(MotionEvent event) {
        leftButton.setIndexListener(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else if (!importMode) {
                    backButton.goBack();
                }
            }
        });
        return true;
    }

    /**
     * Unlike the other handlers, 8 or 9 with the input box hidden moves one page forward in either
     * mode.
     */
    private boolean onNextTouch(MotionEvent event) {
        nextButton.setIndexListener(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else {
                    pager.setCurrentPage(pageIndex + 1, true);
                }
            }
        });
        return true;
    }

    /**
     * Mirror of onNextTouch. When the input box is hidden, 8 or 9 moves one page back.
     */
    private boolean onPreviousTouch(MotionEvent event) {
        previousButton.setIndexListener(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else {
                    pager.setCurrentPage(pageIndex - 1, true);
                }
            }
        });
        return true;
    }

    /**
     * Same routing as onPreviewTouch, but registered on the settings container.
     */
    private boolean onImportTouch(MotionEvent event) {
        settingsContainer.setIndexListener(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else if (!importMode) {
                    backButton.goBack();
                }
            }
        });
        return true;
    }

    /**
     * Every option is re-enabled before the refresh calls. pageIndex holds the new position by the
     * time both refreshes run.
     */
    private void onPageSelected(int position) {
        android912Option.setEnabled(true);
        android13Option.setEnabled(true);
        styleOptionButton.setEnabled(true);
        themeOptionButton.setEnabled(true);
        classicLayoutLabel.setEnabled(true);
        fusionLayoutLabel.setEnabled(true);
        chineseStrokeButton.setEnabled(true);
        convertMiaoLabel.setEnabled(true);
        pageIndex = position;
        refreshSelection();
        refreshItemState();
    }

    /**
     * Flips only the flag of the current page. Pages 0 to 5 each have their own flag. Any other
     * pageIndex changes nothing but still triggers both refreshes. The refreshes here run in the
     * reverse order from onPageSelected.
     */
    private void toggleCurrentFlag() {
        int index = pageIndex;
        if (index == 0) {
            if (page0Checked) {
                page0Checked = false;
            } else {
                page0Checked = true;
            }
        } else if (index == 1) {
            if (page1Checked) {
                page1Checked = false;
            } else {
                page1Checked = true;
            }
        } else if (index == 2) {
            if (page2Checked) {
                page2Checked = false;
            } else {
                page2Checked = true;
            }
        } else if (index == 3) {
            if (page3Checked) {
                page3Checked = false;
            } else {
                page3Checked = true;
            }
        } else if (index == 4) {
            if (page4Checked) {
                page4Checked = false;
            } else {
                page4Checked = true;
            }
        } else if (index == 5) {
            if (page5Checked) {
                page5Checked = false;
            } else {
                page5Checked = true;
            }
        }
        refreshItemState();
        refreshSelection();
    }
}
