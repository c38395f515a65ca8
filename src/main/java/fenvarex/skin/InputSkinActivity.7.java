package fenvarex.skin;

import platform.storage.StoragePermission;
import ui.base.ActionView;
import ui.base.AlertHelper;
import ui.base.AppDirs;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.widget.ByteUtil;
import ui.base.widget.ClipboardUtil;
import ui.base.DialogHelper;
import ui.base.DialogView;
import ui.base.FileUtil;
import ui.base.widget.IconButton;
import ui.base.widget.ImageUtil;
import ui.base.AppInstaller;
import ui.base.LogView;
import ui.base.PackageUtil;
import ui.base.StorageChecker;
import ui.base.VersionParser;
import app.io.TextSearch;
import core.text.util.StringMeasure;
import core.text.util.StringUtil;

public class InputSkinActivity extends BaseActivity {

    public WebLauncher webView;
    public DialogView addressBar;
    public LogView helpPanel;
    public PanelView openButton;
    public IconButton fontButton;
    public ActionView collapseButton;
    public AlertHelper installDialog;
    public AlertHelper failureDialog;

    public int iconResId = R.drawable.font_icon;
    public String versionText = "最新版〖1.2.10〗";
    public int countOne = 0;

    /**
     * Returns true when the link is consumed here. Returns false only for links outside the
     * skinfiles prefix that are not Kuaishou video links, user pages or download links. Every
     * branch under the skinfiles prefix returns true, even when nothing matches.
     */
    private boolean handleUrl(String url) {
        // Every call starts from the same UI state: step 1, collapse button hidden, help panel
        // visible.
        addressBar.setText(url);
        countOne = 1;
        addressBar.setStep(countOne);
        collapseButton.setVisible(false);
        helpPanel.setVisible(true);

        // All tests are substring matches anywhere in the URL. A longer path that shares a stem
        // with a shorter one must be told apart inside the shorter one's branch, as daormwzfck is
        // within daormwzf and weixinzanshang within weixin.
        if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/").length != 0) {
            webView.reset();
            addressBar.setText("");
            if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/000").length != 0) {
                ClipboardUtil.copyText(this, "https://skinshop.example/skinfiles");
                DialogHelper.showMessage(this, "下载链接 已复制！\n " + "https://skinshop.example/skinfiles", false);
                return true;

            } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/111").length == 0) {
                if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/222").length != 0) {
                    ShareUtils.shareText(this, "苗文输入 皮肤安装 应用下载链接：" + "https://skinshop.example/skinfiles");
                    return true;

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/333").length != 0) {
                    // The file name carries the version text without its surrounding brackets
                    String fileName =  AppDirs.getFontDir(this) + "/皮肤安装/皮肤安装" + StringUtil.substring(versionText, 3, StringMeasure.length(versionText) - 1) + ".APK";
                    // The file is written before sharing, so the share target receives the
                    // complete file under the versioned name.
                    FileUtil.writeFile(ByteUtil.encode(VersionParser.parse(PackageUtil.getPackageInfo(AppDirs.getApkDir(this), AppDirs.getApkName(this), 0))), fileName);
                    ShareUtils.shareFile(this, fileName);

                    return true;

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/anzdr/").length != 0) {
                    String getExtUrl = FileUtil.readText(AppDirs.getInfoDir(this) +"/i", "UTF-8");
                    // 41 is the length of the anzdr/ prefix: 8 for the scheme, 16 for the host, 11
                    // for /skinfiles/ and 6 for anzdr/. For a URL that starts with that prefix,
                    // installDir is the prefix itself.
                    String installDir = StringUtil.left(url, 41);

                    // Below API 30 the runtime storage permission is checked. From API 30 on,
                    // all-files access is required instead. Either way a denied check shows the
                    // failure dialog and installs nothing.
                    if (BuildInfo.sdkVersion < 30) {
                        if (!StorageChecker.isGranted()) {
                            DialogHelper.showMessage(this, "未授权，安装失败！", false);
                            failureDialog.show();
                        } else {
                            installApp(installDir, getExtUrl);
                            installDialog.dismiss();
                        }

                    } else {
                        if (!StoragePermission.hasAllFilesAccess()) {
                            DialogHelper.showMessage(this, "未授权，安装失败！", false);
                            failureDialog.show();
                        } else {
                            installApp(installDir, getExtUrl);
                            installDialog.dismiss();
                        }
                    }

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/daormwzf").length != 0) {
                    fontButton.setIconResId(iconResId);
                    if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/daormwzfck").length != 0) {
                        openButton.setVisible(true);
                        fontButton.setEnabled(true);
                        fontButton.setVisible(true);

                    } else {
                        downloadFontFile(url);
                    }

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/anzhuangxingxi").length != 0) {
                    printSkinStatus();
                    // countOne was set to 1 on entry to this method, so this moves the address bar
                    // step to 20. Together with the lines below it undoes the entry reset:
                    // collapse button shown, help panel hidden.
                    if (countOne == 1) {
                        countOne = 20;
                        addressBar.setStep(countOne);
                    }
                    collapseButton.setVisible(true);
                    collapseButton.setEnabled(true);
                    helpPanel.setVisible(false);

                } else if (TextSearch.findAll(url, "https://skinshop.example/skinfiles/zhifubaozhuanzhang").length != 0) {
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
                    AlertHelper weixinDialog = new AlertHelper(this);
                    // The dialog is created before the install check because both the install
                    // prompt and the open prompt reuse it.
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
                                // This repeats the test used for the message, so the saved image
                                // matches what the dialog promised.
                                boolean cond = TextSearch.findAll(url, "https://skinshop.example/skinfiles/weixinzanshang").length != 0;
                                if (cond) {
                                    // The image is copied into the image directory and added to
                                    // the gallery before WeChat is launched.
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
            return true;
        }

        // Kuaishou links: remember shared URLs, or offer to open or install the app
        if (TextSearch.findAll(url, "https://v.kuaishou.com/").length == 0
                && TextSearch.findAll(url, "https://v.m.chenzhongtech.com/fw/photo/").length == 0) {
            // The user page link is saved to its own file. That file's existence later decides how
            // the open prompt behaves.
            if (TextSearch.findAll(url, "https://c.kuaishou.com/fw/user/").length != 0) {
                FileUtil.writeText(AppDirs.getHomeDir(this) +"/主页url", url);
                return true;
            }
            // Anything else outside the skinfiles prefix is left to the web view.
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
                    // The user page file is deleted after one use, so later opens load the saved
                    // link in the web view instead.
                    if (FileUtil.exists(AppDirs.getHomeDir(InputSkinActivity.this) + "/主页url")) {
                        ClipboardUtil.copyText(InputSkinActivity.this, FileUtil.readText(AppDirs.getHomeDir(InputSkinActivity.this) + "/url", "UTF-8"));
                        FileUtil.delete(AppDirs.getHomeDir(InputSkinActivity.this) + "/主页url");
                        AppInstaller.launchApp(InputSkinActivity.this, "com.smile.gifmaker");
                    } else {
                        webView.launchUrl(FileUtil.readText(AppDirs.getHomeDir(InputSkinActivity.this) + "/url", "UTF-8"));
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
        // Each Kuaishou video link overwrites the previously saved one. The open prompt reads this
        // file.
        FileUtil.writeText(AppDirs.getHomeDir(this) +"/url", url);
        return true;
    }

    /**
     * Copies the font file from the assets into the font directory. Without storage permission,
     * two dialogs alternate: the permission dialog requests access and then shows the download
     * dialog. The download dialog checks again and goes back to the permission dialog while access
     * is still missing.
     */
    public final void downloadFontFile(String url) {
        // 权限相关 开始
        AlertHelper permissionDialog = new AlertHelper(this);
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
                    // API 30 and above need all-files access rather than the two storage
                    // permissions. The request code here is 1.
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
                    // Permission is checked again here because the request shown just before may
                    // have been declined.
                    boolean bool = StorageChecker.isGranted();
                    if (!bool) {
                        permissionDialog.show();
                    } else {
                        // This copy runs without checking for an existing file, unlike the import
                        // dialog, which copies only when the file is missing.
                        FileUtil.copyAsset(InputSkinActivity.this,"苗文字符.ini", AppDirs.getFontDir(InputSkinActivity.this)+"/苗文字符.ini");
                        // The daormwzfck link only reveals the open and font buttons. Other
                        // daormwzf links go on to the import guide.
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

    /**
     * The guide is shown only when the font file exists, but its callbacks are set either way.
     */
    public final void showImportGuide() {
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

        // The negative button, labelled with the steps, reveals the open and font buttons instead
        // of leaving.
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

    /**
     * Offers to open Baidu Input to import the font file. The file is copied from the assets first
     * only when it is missing. Without storage permission, the permission dialog and this dialog
     * alternate until access is granted or the user backs out.
     */
    private void showImportDialog() {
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
                    // The import dialog is shown before the request so the user can retry once
                    // access is granted.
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
                    // Backing out without permission hides the open and font buttons.
                    openButton.setVisible(false);
                    fontButton.setEnabled(false);
                    fontButton.setVisible(false);
                    permissionFailDialog.dismiss();
                }
            });

            // In this branch the positive action checks permission again before copying, because
            // access may still be missing.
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

        // Closing the import dialog hides the open and font buttons in both branches.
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

}
