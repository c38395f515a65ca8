package fenvarex.skin;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;

import app.apk.install.ApkInstaller;
import ui.base.AppDirs;
import app.ui.base.AppExiter;
import ui.base.ActionView;
import ui.base.AlertHelper;
import ui.base.AppInstaller;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.DateFormatter;
import ui.base.DialogHelper;
import ui.base.DialogView;
import app.ui.base.Downloader;
import ui.base.FileUtil;
import app.ui.base.FontButton;
import app.ui.base.ImageBox;
import ui.base.LoadingDialog;
import app.ui.base.PanelView;
import ui.base.StorageChecker;

import app.io.FileUtils;
import app.io.StringListUtils;
import app.io.TextSearch;
import app.io.ZipFileUtils;

import app.dialog.host.DialogHost;

import app.text.util.NumberUtil;
import app.text.util.StringMeasure;
import app.text.util.StringUtil;

public class InputSkinActivity extends BaseActivity {
    public ActionView downloadTab;
    public ProgressBarView progressBar;
    public DialogView addressBar;
    public ActionView categoryView;
    public PanelView searchPanel;
    public WebLauncher webView;
    public WebLauncher downloadWebView;
    public ActionView forwardButton;
    public ActionView backButton;
    public ActionView clearButton;
    public DialogHost dialogHost;
    public ZoomPage openButton;
    public ImageBox zoomImage;
    public AlertHelper skinPreviewDialog;
    public AlertHelper chooserDialog;
    public AlertHelper permissionDialog;
    public LoadingDialog downloadPanel;
    public String downloadDir = "";
    public boolean navigationLocked = false;
    public int searchMode = 0;
    public Downloader downloader = new Downloader();
    public boolean downloading = false;
    public String apkPath = "";
    public int downloadSize = 0;
    public long lastBackPressTime = 0L;

    private void showSearchMode() {
        searchMode = 1;
        addressBar.setInputState(1);
        categoryView.setVisible(false);
        searchPanel.setVisible(true);
    }

    private void loadAddressInput() {
        if(StringUtil.equal(addressBar.getText(), "") && !downloadWebView.isVisible()
                && TextSearch.find(webView.getUrl(), "file:///android_asset/help.htm").length != 0){
            webView.setUrl("file:///android_asset/help.htm#darupf");
        }else if (!StringUtil.equal(addressBar.getText(), webView.getUrl()) && !StringUtil.equal(addressBar.getText(), downloadWebView.getUrl())) {
            if (TextSearch.find(addressBar.getText(), "/").length != 0)
                if (TextSearch.find(addressBar.getText(), "https://").length != 0) {
                    webView.loadUrl(addressBar.getText());
                } else {
                    webView.loadUrl("https://" + addressBar.getText());
                }

            else {
                webView.loadUrl("https://cn.bing.com/search?q=" + addressBar.getText());
            }
        } else {
            webView.reload();
        }
    }

    private boolean onTouchNavigation(MotionEvent event) {
        clearButton.setVisible(false);
        if (webView.canGoBack()) {
            if (!navigationLocked) {
                backButton.setEnabled(true);
                backButton.setVisible(true);
            }
        } else {
            backButton.setEnabled(false);
            backButton.setVisible(false);
        }
        if (webView.canGoForward()) {
            if (!navigationLocked) {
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
        String name = new File(fileName).getName();
        String path = downloadDir + name;
        apkPath = path;
        downloadFile(url, name, size, path);
    }

    public final void downloadFile(final String url, String fileName, final long size, final String path) {
        if (!StorageChecker.isAvailable()) {
            if (BuildInfo.sdkInt >= 30) {
                permissionDialog.show();
                DialogHelper.requestStorageAccess(this);
            } else {
                permissionDialog.show();
                DialogHelper.requestPermissions(this, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    if (FileUtil.exists(path) && size == FileUtil.length(path)) openDownloadedFile(path); else {
                        downloading = true;
                        downloadSize = StringUtil.parseInt(NumberUtil.toText(size), 10);
                        downloader.downloadAsync(url, path, null, 6000, "UTF-8");
                        runOnUiThread(new Runnable() {public void run() {
                            downloadPanel.setMessage("文件名：\n" + fileName + "\n\n文件大小：" + SizeUtil.formatSize(downloadSize) + "\n\n下载路径：\n" + path);
                            downloadPanel.setPositiveButton("隐藏");
                            downloadPanel.setCancelable(false);
                            downloadPanel.setMax(downloadSize);
                            progressBar.setMax(SizeUtil.toMegabytes(downloadSize));
                            progressBar.setVisible(false);
                            downloadPanel.show();
                            // Poll the size of the partial file to update the progress while downloading
                            Thread progressThread = new Thread(new Runnable() {public void run() {
                                    while (downloading) {
                                        if (FileUtil.exists(path)) {
                                            final int progress = StringUtil.parseInt(NumberUtil.toText(FileUtil.length(path)), 10);
                                            runOnUiThread(new Runnable() {

                                                    public void run() {
                                                        downloadPanel.setProgress(progress);
                                                        progressBar.setProgress(SizeUtil.toMegabytes(progress));
                                                    }});
                                        } else runOnUiThread(new Runnable() {

                                                    public void run() {
                                                        downloadPanel.setProgress(0);
                                                        progressBar.setProgress(0);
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
        permissionDialog.setPositiveCallback(new AlertHelper.PositiveCallback() {

                @Override
                public void dispatch() {
                    prepareSkinPaths();
                    if (!FileUtil.exists(path)) {
                        downloader.downloadAsync(url, path, null, 6000, "UTF-8");
                    } else {
                        DialogHelper.showToast(InputSkinActivity.this, "已经下载", false);
                        downloadTab.setText("下载管理");
                    }
                }
            });
        permissionDialog.setNegativeCallback(new AlertHelper.NegativeCallback() {

                @Override
                public void dispatch() {
                    prepareSkinPaths();
                    permissionDialog.hide();
                }
            });
        downloader.setFinishCallback(new Downloader.FinishCallback() {

                @Override
                public void dispatch(String p1) {
                    progressBar.setVisible(false);
                    downloadPanel.dismiss();
                    downloading = false;
                    DialogHelper.showToast(InputSkinActivity.this, "下载完成", true);
                    downloadTab.setText("下载管理");
                    openDownloadedFile(path);
                }
            });
        downloadPanel.setHideCallback(new LoadingDialog.HideCallback() {

                @Override
                public void dispatch() {
                    progressBar.setVisible(true);
                    downloadPanel.dismiss();
                }
            });
    }

    public final void openDownloadedFile(final String path) {
        final String fileName = FileUtil.getName(path);
        int dotIndex = StringUtil.indexOf(fileName, ".", StringMeasure.length(fileName));
        if (dotIndex == -1) {
            runOnUiThread(new Runnable() {
                public void run() {
                    DialogHelper.showToast(InputSkinActivity.this, fileName, false);
                }
            });
        } else {
            dotIndex++;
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
                if (StringUtil.indexOf(fileName, "apk", StringMeasure.length(fileName)) == StringMeasure.length(fileName) - 5) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            apkInstaller.install(InputSkinActivity.this, path);
                        }
                    });
                } else {
                    try {
                        if (ZipFileUtils.getEntry(ZipFileUtils.openZipFile(path), "AndroidManifest.xml") != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    apkInstaller.install(InputSkinActivity.this, path);
                                }
                            });
                        } else {
                            FileOpener.open(this, path);
                        }
                    } catch (Exception e) {
                        FileOpener.open(this, path);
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
                DialogHelper.newActivity2(this, SkinEditorActivity.class, intent);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showToast(InputSkinActivity.this, extension, false);
                    }
                });
                FileOpener.open(this, path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void handleBack() {
        if (downloadWebView.isVisible()) {
            if (downloadWebView.canGoBack()) {
                downloadWebView.goBack();
            } else {
                downloadWebView.setVisible(false);
            }
        } else if (dialogHost.isVisible()) {
            dialogHost.clear();
            dialogHost.reset();
            dialogHost.release();
            dialogHost.setVisible(false);
        } else if (zoomImage.isVisible()) {
            openButton.setVisible(false);
            zoomImage.setEnabled(false);
            zoomImage.setVisible(false);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else if (categoryView.isVisible()) {
            categoryView.collapse();
        } else if (DateFormatter.now() - lastBackPressTime > 2000L) {
            DialogHelper.showToast(this, "再按一次 退出", false);

            lastBackPressTime = DateFormatter.now();
        } else {
            AppExiter.exitApp();
        }
    }

    public void showEnableSkinGuide(final ImportDialogPanel importDialogPanel) {
        importDialogPanel.titleView.setText("前往 百度输入法 启用皮肤");
        importDialogPanel.methodLabel.setText("启用方法：");
        importDialogPanel.previewImage.setImage(ResourceIds.skinGuideIcon);
        importDialogPanel.firstButton.setText("去启用");
        importDialogPanel.secondButton.setText("取消");
        importDialogPanel.thirdButton.setText("☐ 不再提示");
        importDialogPanel.firstButton.setClickable(true);
        importDialogPanel.firstButton.setClickCallback(new FontButton.ClickCallback() {
            @Override
            public void dispatch() {
                DialogHelper.showToast(InputSkinActivity.this, "正在打开百度输入法……", false);
                AppInstaller.openStore(InputSkinActivity.this, "com.baidu.input");
            }
        });
        importDialogPanel.secondButton.setClickable(true);
        importDialogPanel.secondButton.setClickCallback(new FontButton.ClickCallback() {
            @Override
            public void dispatch() {
                chooserDialog.hide();
            }
        });
        importDialogPanel.thirdButton.setClickable(true);
        importDialogPanel.thirdButton.setClickCallback(new FontButton.ClickCallback() {
            @Override
            public void dispatch() {
                if (StringUtil.equal(importDialogPanel.thirdButton.getText(), "☐ 不再提示")) {
                    FileUtil.createFile(AppDirs.getBaseDir(InputSkinActivity.this) + "/file/启用提示隐藏");
                    importDialogPanel.thirdButton.setText("☑ 不再提示");
                } else {
                    FileUtil.deleteFile(AppDirs.getBaseDir(InputSkinActivity.this) + "/file/启用提示隐藏");
                    importDialogPanel.thirdButton.setText("☐ 不再提示");
                }
            }
        });
    }

    public final void openSkinFile(final String path) {
        if (FileUtils.canRead(new File(path))) {
            final SkinPreviewForm skinPreviewForm;
            if (skinPreviewDialog.getData() == null) {
                skinPreviewForm = new SkinPreviewForm(this);
            } else {
                skinPreviewForm = (SkinPreviewForm) skinPreviewDialog.getData();
            }

            setupSkinPage(path, skinPreviewForm);
            skinPreviewDialog.setData(skinPreviewForm);
            skinPreviewDialog.show();
        } else {
            final AlertHelper errorDialog = new AlertHelper(this);
            errorDialog.setTitle("文件错误：");
            errorDialog.setMessage("是否查看其它皮肤文件？");
            errorDialog.setPositiveButton("下一个");
            errorDialog.setNegativeButton("上一个");
            errorDialog.setNeutralButton("取消");
            errorDialog.show();

            errorDialog.setPositiveCallback(new AlertHelper.PositiveCallback() {
                @Override
                public void dispatch() {
                    ArrayList<String> skinList = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                    String skinPath = PathNameUtils.pickSibling(path, skinList, "往后取", false, 0, false);
                    if (StringUtil.isDifferent(skinPath, path)) {
                        openSkinFile(skinPath);
                    } else {
                        DialogHelper.showToast(InputSkinActivity.this, "🔴 没有了 🔴", false);
                    }
                }
            });

            errorDialog.setNegativeCallback(new AlertHelper.NegativeCallback() {
                @Override
                public void dispatch() {
                    ArrayList<String> skinList = StringListUtils.toArrayList(new String[]{"bds", "bda"});
                    String skinPath = PathNameUtils.pickSibling(path, skinList, "往前取", false, 0, false);
                    if (StringUtil.isDifferent(skinPath, path)) {
                        openSkinFile(skinPath);
                    } else {
                        DialogHelper.showToast(InputSkinActivity.this, "🔴 没有了 🔴", false);
                    }
                }
            });

            errorDialog.setNeutralCallback(new AlertHelper.NeutralCallback() {
                @Override
                public void dispatch() {
                    errorDialog.hide();
                }
            });
        }
    }

}
