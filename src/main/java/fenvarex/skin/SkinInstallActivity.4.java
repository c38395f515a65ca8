package fenvarex.skin;

import android.content.Intent;
import android.view.MotionEvent;

import java.io.File;

import ui.base.AppDirs;
import ui.base.ListenerCallbacks;
import ui.base.DialogView;
import ui.base.ActionView;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.PagerView;
import ui.base.BuildInfo;
import ui.base.AlertHelper;
import ui.base.SoundPlayer;
import ui.base.AppInstaller;
import ui.base.FileUtil;

import app.io.FileUtils;
import app.io.ZipArchiver;
import app.io.TextSearch;

import app.text.StringUtil;
import app.text.StringMeasure;

/**
 * Installer screen for the skins. Buttons page through a pager, pick skin options, install, delete
 * and test installed skins.
 */
public class SkinInstallActivity extends BaseActivity {
    public PagerView pager;
    public ActionView closeButton;
    public DialogView inputBox;

    public ActionView android912Option;
    public ActionView android13Option;

    public ActionView item10;
    public ActionView item11;

    public ActionView exitButton;
    public ActionView confirmButton;
    public ActionView inputBoxButton;

    public AlertHelper eventHost;
    public AlertHelper dialogHolder;
    public AlertHelper baiduInputDialog;

    public int pageIndex = 0;
    public String installPath = "";

    public boolean cyanChecked = true;
    public boolean installMetalGrey = true;
    public boolean installSimpleGrey = true;
    public boolean autoCapitalize = true;
    public boolean fifthFlag = true;
    public boolean installMiaoUnicodeGui07 = true;
    public boolean android13 = false;
    public boolean quickSwitch = true;

    public boolean fusionLayout = true;
    public boolean keepStroke = true;

    public SoundPlayer soundPlayer = new SoundPlayer();
    public String defaultSkin = "机械";
    public boolean archiveMode = false;

    public Intent launchIntent = new Intent();

    /**
     * Returns true so the touch counts as handled. The index callback is set again on every touch.
     * Index 8 runs the action, 4 moves to the next page and 5 to the previous one.
     */
    private boolean onItem10Touch(MotionEvent event) {
        item10.setOnIndex(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    // The default skin is only reset when the pager is not on page 4 or 5.
                    if (i == 8 && pageIndex != 4 && pageIndex != 5) {
                        defaultSkin = "机械";

                        // 音效: 机械，资源不存在时先解压资源包
                        if (FileUtil.exists(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg")) {
                            soundPlayer.setEnabled(false);
                            soundPlayer.play(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", true);
                        } else {
                            FileUtil.extractAsset(SkinInstallActivity.this, "res", AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res.zip");
                            ZipArchiver.unzipFile(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res.zip", AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res");
                            soundPlayer.setEnabled(false);
                            soundPlayer.play(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", true);
                        }

                        refreshSelection();
                    } else if (i == 4) {
                        pager.setCurrentItem(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentItem(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    // 确认后删除已安装的皮肤
    private void onToggleOneClick() {
        AlertHelper alert = new AlertHelper(this);
        alert.setTitle("确认删除：");
        alert.setMessage("是否删除安装的皮肤？");
        alert.setPositiveText("删除");
        alert.setNegativeText("取消");
        alert.show();
        alert.setOnShow(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    // The file "i" in the icon directory holds the folder whose entries are
                    // checked. An entry is deleted if its path contains any one of the three
                    // markers.
                    String iPath = FileUtil.readText(AppDirs.getIconDir(SkinInstallActivity.this) + "/i", "UTF-8");
                    File[] listFiles = new File(iPath).listFiles();
                    for (int i = 0; i < listFiles.length; i++) {
                        String findPath = FileUtils.getAbsolutePath(listFiles[i]);
                        if (TextSearch.find(findPath, "岂止版").length != 0 || TextSearch.find(findPath, "MiaoUnicodegui07安卓13").length != 0 || TextSearch.find(findPath, "MiaoUnicodebds安卓13").length != 0) {
                            FileUtil.delete(findPath);
                        }
                    }
                    // The toast and the style refresh wait 500 ms after the deletes.
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DialogHelper.showToast(SkinInstallActivity.this, "已删除", false);
                    applyStyle();
                }
            });
    }

    // 右加载
    private void onToggleTwoClick() {
        String iPath = FileUtil.readText(AppDirs.getIconDir(this) + "/i", "UTF-8");
        // The extra is the text read from "i", cut at its length minus one.
        launchIntent.putExtra("右加载路径", StringUtil.substring(iPath, StringMeasure.length(iPath) - 1));

        Intent intent = launchIntent;
        if (intent == null) {
            DialogHelper.newActivity(this, FileBrowserActivity.class);
        } else {
            DialogHelper.newActivity2(this, FileBrowserActivity.class, intent);
        }
    }

    // 百度检测，启用方法，暂不提示
    private void checkBaiduInputMethod() {
        if (AppInstaller.isInstalled(this, "com.baidu.input")) {
            ImportDialogPanel panel;
            // Reuses the panel the holder already has, so repeat calls do not build a new one. The
            // panel is set back on the holder either way.
            if (baiduInputDialog.getDialog() == null) {
                panel = new ImportDialogPanel(this);
            } else {
                panel = (ImportDialogPanel) baiduInputDialog.getDialog();
            }
            baiduInputDialog.setDialog(panel);
            showBaiduEnableDialog(panel);
            baiduInputDialog.show();
        } else {
            eventHost.setTitle("未安装 百度输入法：");
            eventHost.setMessage("是否返回安装输入法？");
            eventHost.setPositiveText("返回安装");
            eventHost.setNegativeText("取消");
            eventHost.show();
        }
    }

    public void showBaiduEnableDialog(final ImportDialogPanel panel) {
        panel.titleView.setText("前往 百度输入法 启用皮肤");
        panel.methodLabel.setText("启用方法：");
        panel.previewImage.setImageResource(R.drawable.icon25);
        panel.firstButton.setText("去启用");
        panel.secondButton.setText("取消");
        panel.thirdButton.setText("☐ 不再提示");
        panel.firstButton.setClickable(true);
        panel.firstButton.setOnClick(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    DialogHelper.showToast(SkinInstallActivity.this, "正在打开百度输入法……", false);
                    AppInstaller.launchApp(SkinInstallActivity.this, "com.baidu.input");
                }
            });

        panel.secondButton.setClickable(true);
        panel.secondButton.setOnClick(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    baiduInputDialog.dismiss();
                }
            });
        panel.thirdButton.setClickable(true);
        panel.thirdButton.setOnClick(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // The toggle goes by the label text, so both label strings must match the ones
                    // set here exactly. A checked box means the file 启用提示隐藏 exists.
                    if (StringUtil.equals(panel.thirdButton.getText(), "☐ 不再提示")) {
                        FileUtil.createFile(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/启用提示隐藏");
                        panel.thirdButton.setText("☑ 不再提示");
                    } else {
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/启用提示隐藏");
                        panel.thirdButton.setText("☐ 不再提示");
                    }
                }
            });
    }

    private boolean onItem11Touch(MotionEvent event) {
        item11.setOnIndex(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        // 判断安卓系统
                        if (BuildInfo.sdkInt < 33) {
                            android912Option.setText("☑ 安卓9-12");
                            android13Option.setText("☐ 安卓13+");
                            android13 = false;
                            fifthFlag = false;
                            installMiaoUnicodeGui07 = false;
                        } else {
                            android912Option.setText("☐ 安卓9-12");
                            android13Option.setText("☑ 安卓13+");
                            android13 = true;
                            fifthFlag = true;
                            installMiaoUnicodeGui07 = true;
                        }
                        quickSwitch = true;
                        fusionLayout = true;
                        keepStroke = true;
                        cyanChecked = true;
                        installMetalGrey = true;
                        installSimpleGrey = true;
                        autoCapitalize = true;
                        defaultSkin = "机械";

                        // Flags and labels are set before the items are refreshed and rebuilt, so
                        // the views show the reset values.
                        refreshItemState();
                        initItems();
                    } else if (i == 4) {
                        pager.setCurrentItem(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentItem(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    private boolean onExitTouch(MotionEvent event) {
        exitButton.setOnIndex(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        // Removes the preview and resource folders before closing. A later sound
                        // play unzips file/res again if it is missing.
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/预览图");
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res");
                        finish();
                    } else if (i == 4) {
                        pager.setCurrentItem(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentItem(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    private boolean onConfirmTouch(MotionEvent event) {
        confirmButton.setOnIndex(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        // At least one of these six flags must be set to install. quickSwitch,
                        // fusionLayout, keepStroke and android13 do not count as a chosen skin.
                        if (!(cyanChecked || installMetalGrey || installSimpleGrey || autoCapitalize || fifthFlag || installMiaoUnicodeGui07)) {
                            DialogHelper.showToast(SkinInstallActivity.this, "未选择皮肤！！", false);
                        } else if (!FileUtil.exists(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏")) {
                            // 当前系统为安卓13+，并将要安装安卓9~12的皮肤
                            if (BuildInfo.sdkInt >= 33 && !android13) {
                                showNotAdaptDialog();
                            }
                            // 当前系统为安卓9~12，并将要安装安卓13+的皮肤
                            else if (BuildInfo.sdkInt < 33 && android13) {
                                showNotAdaptDialog();
                            } else {
                                installSkins();
                            }
                        } else {
                            installSkins();
                        }
                    } else if (i == 4) {
                        pager.setCurrentItem(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentItem(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    // 提示安装，不适配弹窗
    public final void showNotAdaptDialog() {
        PathBarLayout panel;
        // Reuses the panel already held by dialogHolder, or creates it on first use.
        if (dialogHolder.getDialog() == null) {
            panel = new PathBarLayout(this);
        } else {
            panel = (PathBarLayout) dialogHolder.getDialog();
        }
        dialogHolder.setDialog(panel);
        fillNotAdaptDialog(panel);
        dialogHolder.show();
    }

    public void fillNotAdaptDialog(final PathBarLayout panel) {
        // archiveMode changes only the wording, from install to import. The button runs
        // installSkins in both modes.
        if (!archiveMode) {
            panel.titleLabel.setText("是否安装：\n（皮肤 不适用于此设备！）");
            panel.primaryButton.setText("继续安装");
        } else {
            panel.titleLabel.setText("（皮肤 不适用于此设备！）");
            panel.primaryButton.setText("继续导入");
        }
        panel.titleLabel.setTextColor(0xff333333);
        panel.pathField.setTextColor(0xff333333);
        panel.secondaryButton.setText("取消");

        panel.tertiaryButton.setText("☐ 不再提示");
        // 按系统版本说明所选皮肤会导致的苗文错位
        if (BuildInfo.sdkInt < 33) {
            panel.pathField.setText("您的设备系统为：安卓Android" + AndroidVersion.getVersionName() + "\n\n不适用“安卓13+ 皮肤”，继续使用将导致输入以下苗文时变成括号（ ）里面的苗文：\n \ud81b\udf2f →（\ud81b\udf2e）\n \ud81b\udf30 →（\ud81b\udf2f）\n \ud81b\udf2e →（\ud81b\udf2d）\n \ud81b\udf2d →（\ud81b\udf2c）\n然而，输入的这些错误苗文 发送到新版安卓Android13或更高系统设备中能正常显示。");
        } else {
            panel.pathField.setText("您的设备系统为：安卓Android" + AndroidVersion.getVersionName() + "\n\n不适用“安卓9-12 皮肤”，继续使用将导致输入以下苗文时变成括号（ ）里面的苗文：\n \ud81b\udf2e →（\ud81b\udf2f）\n \ud81b\udf2f →（\ud81b\udf30）\n \ud81b\udf2d →（\ud81b\udf2e）\n \ud81b\udf2c →（\ud81b\udf2d）\n然而，输入的这些错误苗文 发送到旧版安卓Android9-12系统设备中能正常显示。");
        }
        // 创建确定点击事件
        panel.primaryButton.setClickable(true);
        panel.primaryButton.setOnClick(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // Installs first, then closes the dialog.
                    installSkins();
                    dialogHolder.dismiss();
                }
            });
        // 创建取消点击事件
        panel.secondaryButton.setClickable(true);
        panel.secondaryButton.setOnClick(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    dialogHolder.dismiss();
                }
            });
        panel.tertiaryButton.setClickable(true);
        panel.tertiaryButton.setOnClick(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // Unlike the Baidu prompt toggle, this one goes by whether the marker file
                    // exists, not by the label text.
                    if (FileUtil.exists(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏")) {
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏");
                        panel.tertiaryButton.setText("☐ 不再提示");
                    } else {
                        FileUtil.createFile(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏");
                        panel.tertiaryButton.setText("☑ 不再提示");
                    }
                }
            });
    }

    // 开始测试皮肤
    private boolean onInputBoxTouch(MotionEvent event) {
        inputBoxButton.setOnIndex(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        // 输入框未显示时，检查是否已安装百度输入法
                        if (!inputBox.isVisible()) {
                            if (AppInstaller.isInstalled(SkinInstallActivity.this, "com.baidu.input")) {
                                inputBoxButton.setText("关闭输入框");
                                inputBox.setFocusable(true);
                                inputBox.setHint("提示：\n\n用“百度输入法”打开\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n");
                                inputBox.setMultiLine(true);
                                inputBox.setInputType(-1);
                                // The test box takes at most 11 characters.
                                inputBox.setMaxLength(11);
                                inputBox.setEnabled(true);
                                inputBox.setVisible(true);
                                closeButton.setVisible(true);

                                // 直接打开测试输入法
                                InputMethodOpener.open(SkinInstallActivity.this, installPath + ".bds");
                            } else {
                                eventHost.setTitle("未安装 百度输入法：");
                                eventHost.setMessage("是否返回安装输入法？");
                                eventHost.setPositiveText("返回安装");
                                eventHost.setNegativeText("取消");
                                eventHost.show();
                            }
                        } else {
                            checkInputMethodEnabled();
                        }
                    } else if (i == 4) {
                        pager.setCurrentItem(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentItem(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }
}
