package fenvarex.skin;

import android.content.Intent;

import apk.install.support.ApkInstaller;

import platform.storage.StoragePermission;
import ui.base.AppDirs;
import ui.base.DialogView;
import ui.base.ActionView;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.AlertHelper;
import ui.base.AppInstaller;
import app.framework.core.FileDownloader;
import ui.base.StorageChecker;
import ui.base.FileUtil;
import app.io.TextSearch;

import text.string.core.StringUtils;
import text.string.core.StringMeasure;

public class InputSkinActivity extends BaseActivity {
	public WebLauncher downloadWebView;
	public WebLauncher webView;
	public ActionView categoryView;
	public ActionView enableButton;
	public AlertHelper confirmDialog;
	public AlertHelper downloadDoneDialog;
	public ActionView backButton;
	public ActionView forwardButton;
	public boolean flagThree = false;
	public DialogView addressBar;
	public FileDownloader downloader = new FileDownloader();
	public ActionView clearButton;

	public String apkPath = "";
	public boolean flagTwo = false;
	public String downloadDir = "";
	public AlertHelper dialog;
	public AlertHelper authDialog;
	public AlertHelper installDialog;
	public AlertHelper chooserDialog;

	private void launchBaiduInput() {
		DialogHelper.showMessage(this, "正在打开百度输入法……", false);
		AppInstaller.launchApp(this, "com.baidu.input");
	}

	/**
	 * This reuses the panel the same way as checkBaiduInputState, but shows the guide without
	 * checking install state or the marker file.
	 */
	private void hideInstallDoneDialog() {
		final AlertHelper dialog = this.chooserDialog;
		ImportDialogPanel panel;
		if (dialog.getTag() == null) {
			final ImportDialogPanel importDialogPanel = new ImportDialogPanel(this);
			panel = importDialogPanel;
		} else {
			panel = (ImportDialogPanel) this.chooserDialog.getTag();
		}
		final AlertHelper dialog2 = this.chooserDialog;
		dialog2.setTag(panel);
		final ImportDialogPanel importDialogPanel2 = panel;
		this.showEnableSkinGuide(importDialogPanel2);
		this.chooserDialog.show();
	}

	private void dismissDialogs() {
		this.confirmDialog.dismiss();
		this.chooserDialog.dismiss();
	}

	private void showImportDialog() {
		this.installDialog.show();
	}

	public AlertHelper noFileDialog;
	private void dismissNoFileDialog() {
		this.noFileDialog.dismiss();
	}

	private void recheckInput() {
		this.checkBaiduInputState();
	}

	private void openFileBrowser() {
		DialogHelper.newActivity(this, FileBrowserActivity.class);
	}

	private void dismissProgress() {
		this.downloadDoneDialog.dismiss();
	}

	public AlertHelper notInstalledDialog;
	/**
	 * The prompt is dismissed before the install or download starts, and notInstalledDialog is
	 * closed afterwards.
	 */
	private void finishDownloadPrompt() {
		this.dialog.dismiss();
		this.installOrDownloadApk();
		this.notInstalledDialog.dismiss();
	}

	private void dismissNotInstalled() {
		this.notInstalledDialog.dismiss();
	}

	/**
	 * A finished download already in downloadDir is installed directly. Otherwise downloadWebView
	 * is shown and the share link is fetched to decide which page to load.
	 */
	public final void installOrDownloadApk() {
		// apk 已存在时直接安装，否则打开下载页
		if (FileUtil.exists(this.downloadDir + "百度输入法baiduinput.apk")) {
			DialogHelper.showMessage(this, "已下载", false);
			final ApkInstaller installer = new ApkInstaller();
			installer.install(this, this.downloadDir + "百度输入法baiduinput.apk");
		} else {
			this.downloadWebView.setVisible(true);
			this.downloader.downloadAsync(
					"https://share.example/baiduinput", null, 6000, "UTF-8");
			this.downloader
					.setDoneCallback(new FileDownloader.DoneCallback() {
						@Override
						public void dispatch() {
							InputSkinActivity.this.downloadWebView.loadUrl("https://srf.baidu.com/android-wap/index.php");
						}
					});
			// If the fetched text mentions 百度输入法, the share link is shown; otherwise the official
			// page is. The done callback also loads the official page.
			this.downloader
					.setDataCallback(new FileDownloader.DataCallback() {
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

	/**
	 * prepareSkinPaths runs before downloadDir is read, so apkPath uses the directory as it stands
	 * after that call.
	 */
	private void onApkDownloaded(final String pageUrl, final String userAgent, final String contentDisposition,
								 final long contentLength) {
		this.prepareSkinPaths();
		this.apkPath = this.downloadDir + "百度输入法baiduinput.apk";
		this.startDownload(pageUrl, userAgent, contentLength, this.apkPath);
		this.downloadWebView.setVisible(false);
	}

	/**
	 * There are three outcomes. If the app is not installed, notInstalledDialog is shown. If it is
	 * installed but the 启用提示隐藏 marker file is absent, the enable guide is shown. If the marker
	 * exists, the input method is launched directly.
	 */
	public final void checkBaiduInputState() {
		if (!AppInstaller.isInstalled(this, "com.baidu.input")) {
			this.notInstalledDialog.show();
		} else if (!FileUtil
				.exists(AppDirs.getDataDir(this) + "/file/" + "启用提示隐藏")) {
			// The panel is kept in chooserDialog's tag, so repeated opens reuse one
			// ImportDialogPanel.
			final AlertHelper dialog = this.chooserDialog;
			ImportDialogPanel panel;
			if (dialog.getTag() == null) {
				final ImportDialogPanel importDialogPanel1 = new ImportDialogPanel(this);
				panel = importDialogPanel1;
			} else {
				panel = (ImportDialogPanel) this.chooserDialog.getTag();
			}
			final AlertHelper dialog2 = this.chooserDialog;
			final ImportDialogPanel importDialogPanel3 = panel;
			dialog2.setTag(importDialogPanel3);
			final ImportDialogPanel importDialogPanel2 = panel;
			this.showEnableSkinGuide(importDialogPanel2);
			this.chooserDialog.show();
		} else {
			DialogHelper.showMessage(this, "正在打开百度输入法……", false);
			AppInstaller.launchApp(this, "com.baidu.input");
		}
	}

	public final void openInputSettings() {
		if (!AppInstaller.isInstalled(this, "com.baidu.input")) {
			this.notInstalledDialog.show();
		} else {
			this.enableButton.showView();
		}
	}

	/**
	 * API 30 and up needs all-files access, while older versions use the legacy storage check.
	 * Either way, a missing grant shows authDialog and goes no further.
	 */
	private void checkPermissionAndImport() {
		this.checkInputMethodVersion();
		if (BuildInfo.sdkInt < 30) {
			if (!StorageChecker.hasStorageAccess()) {
				this.authDialog.show();
			} else {
				this.prepareSkinPaths();
				// An interrupted sleep is only printed, and the import still goes ahead.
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
	 * When flagTwo is true, SkinInstallActivity opens directly. When it is false, the user is told
	 * the installed version cannot import skins and can update, skip or close.
	 */
	public final void importSkinOrPrompt() {
		if (!AppInstaller.isInstalled(this, "com.baidu.input")) {
			this.notInstalledDialog.show();
		} else if (this.flagTwo) {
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
			dialog.setNeutralButton("跳过");
			dialog.setNegativeButton("关闭");
			dialog.show();
			// The callbacks are attached after show(). This callback starts the same download flow
			// as installOrDownloadApk.
			dialog.setShowCallback(new AlertHelper.ShowCallback() {
				@Override
				public void dispatch() {
					// 下载更新
					InputSkinActivity.this.downloadWebView.setVisible(true);
					InputSkinActivity.this.downloader.downloadAsync(
							"https://share.example/baiduinput", null, 6000, "UTF-8");
					InputSkinActivity.this.downloader.setDoneCallback(new FileDownloader.DoneCallback() {
						@Override
						public void dispatch() {
							InputSkinActivity.this.downloadWebView.loadUrl("https://srf.baidu.com/android-wap/index.php");
						}
					});
					InputSkinActivity.this.downloader.setDataCallback(new FileDownloader.DataCallback() {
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
			// Skipping still opens SkinInstallActivity, after the same path preparation and 200 ms
			// pause.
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

	/**
	 * The cache file "i" holds a directory prefix that is joined to each name without a separator,
	 * so it must already end with one. Names are tried in this order and the first existing file
	 * is opened; if none exists, noFileDialog is shown.
	 */
	private void findSkinFile() {
		final String pathCache = FileUtil.readFile(AppDirs.getCacheDir(this) + "/i", "UTF-8");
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
		final String string = FileUtil.readFile(AppDirs.getCacheDir(this) + "/i", "UTF-8");
		final Intent intent = new Intent();
		// If the category text matches neither label, the intent carries no path extra.
		if (StringUtils.contains(this.categoryView.getText(), "文件管理")) {
			intent.putExtra("右加载路径", StringUtils.substring(string, StringMeasure.length(string) - 1));
		} else if (StringUtils.contains(this.categoryView.getText(), "下载管理")) {
			intent.putExtra("右加载路径", this.downloadDir);
		}
		DialogHelper.newActivity2(this, FileBrowserActivity.class, intent);
	}

	/**
	 * The bundled help page leaves the address bar empty instead of showing its asset URL.
	 */
	private void onHelpPageLoaded(final String s) {
		if (TextSearch.find(s, "file:///android_asset/help.htm").length != 0) {
			this.addressBar.setText("");
		} else {
			this.addressBar.setText(s);
		}
		if (this.webView.canGoBack()) {
			// flagThree keeps back and forward hidden even when history allows them.
			if (!this.flagThree) {
				this.backButton.setEnabled(true);
				this.backButton.setVisible(true);
			}
			this.clearButton.setVisible(false);
		} else {
			this.backButton.setEnabled(false);
			this.backButton.setVisible(false);
		}
		if (this.webView.canGoForward()) {
			if (!this.flagThree) {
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
		if (!this.flagThree) {
			this.backButton.setEnabled(true);
			this.backButton.setVisible(true);
		}
		this.clearButton.setVisible(false);
		if (this.webView.canGoForward()) {
			if (!this.flagThree) {
				this.forwardButton.setEnabled(true);
				this.forwardButton.setVisible(true);
			}
		} else {
			this.forwardButton.setEnabled(false);
			this.forwardButton.setVisible(false);
		}
	}

	/**
	 * Code 8 steps forward in whichever web view is visible. Any other code hides navigation and
	 * shows clearButton.
	 */
	private void onTabSelected(final int n) {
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

}
