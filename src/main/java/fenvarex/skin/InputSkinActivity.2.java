package fenvarex.skin;
import android.view.MotionEvent;
import java.util.ArrayList;

import ui.indicator.refresh.OptionDialog;
import ui.indicator.refresh.SkinHelper;

import ui.base.AdapterContainer;
import ui.base.PagedListContainer;
import ui.base.ViewCornerUtils;
import ui.base.ItemHolder;
import ui.base.AppDirs;
import ui.base.ListenerCallbacks;
import ui.base.LogView;
import ui.base.DialogView;
import ui.base.ActionView;
import ui.base.ToggleView;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.AlertHelper;
import ui.base.LoadingDialog;
import ui.base.StorageChecker;
import ui.base.FileUtil;
import ui.base.SkinInstaller;
import ui.base.ExitHelper;

import app.io.StringListUtils;

import ui.widget.bar.TitleBar;

import util.text.common.StringUtil;
import util.text.common.StringMeasure;

/**
 * Hosts the skin installer screen: a help page web view, a drawer menu that jumps to its anchors,
 * and the dialogs for permission, install, enable and download steps.
 */
public class InputSkinActivity extends BaseActivity {

	public SkinInstaller installer;
	public ActionView menuButton;
	public ActionView installButton;
	public ActionView enableSkinBtn;
	public ActionView openSkinDirBtn;
	public ActionView menuButtonFive;
	public DownloadProgressBar menuSpacer;
	public DialogView addressTitle;
	public ActionView helpBtn;
	public LogView helpPanel;
	public ToggleView menuIconView;
	public WebLauncher webView;
	public WebLauncher downloadWebView;
	public ActionView forwardBtn;
	public ActionView backBtn;
	public ActionView clearBtn;
	public TitleBar toolbar;
	public ZoomPage zoomContainer;
	public ToggleView importSkinBtn;
	public AlertHelper authDialog;
	public AlertHelper installDialog;
	public LoadingDialog installingDialog;
	public AlertHelper confirmDialog;
	public AlertHelper noFileDialog;
	public AlertHelper downloadDoneDialog;
	public AlertHelper askDownloadDialog;
	public AlertHelper confirmDownloadDialog;
	public AlertHelper notInstalledDialog;
	public AlertHelper permissionDialog;
	public SideMenuLayout drawerLayout;
	public LoadingDialog downloadPanel;
	public LoadingDialog downloadingDialog;
	/**
	 * Stays false until the drawer update row is tapped.
	 */
	public boolean exitRequested = false;
	public String downloadDir = "";
	/**
	 * Mirrors the hide marker file. True means the navigation buttons are hidden.
	 */
	public boolean flagThree = false;
	public String versionText = "最新版〔1.2.10〕";
	public String releaseDate = "2024.6.1";
	public String updateDate = "20240528";
	/**
	 * Only the value 1 triggers the one-time scroll in the status menu entry.
	 */
	public int countOne = 0;

	@Override
	public void onCreate() {
		// The title bar is disabled at start. Its left and right callbacks are still registered
		// below.
		toolbar.setEnabled(false);
		DialogHelper.setDialogCancelable(this, true);
		DialogHelper.setStatusBarColor(this, 0xFFFAFAFA); // 设置状态栏

		DialogHelper.setSwipeEnabled(this, false); // 禁用滑动关闭

		// All four corners of the drawer header get the same radius of 30.
		ViewCornerUtils.setCornerRadii(drawerLayout.headerPanel, 30.0, 30.0, 30.0, 30.0);
		installer.attachHeader(drawerLayout);
		SkinHelper.init(this);

		// Each label is both the drawer text and the switch key in the item click handler, and the
		// item count comes from this list's size, so adding, renaming or reordering an entry needs
		// a matching case there.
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

		drawerLayout.menuListView.setItemCount(StringListUtils.size(menuList));
		clearBtn.setIcon(R.drawable.ic_skip_next);
		forwardBtn.setIcon(R.drawable.ic_skip_previous);
		backBtn.setIcon(R.drawable.ic_skip_previous);
		menuIconView.setIconRes(R.drawable.btn_menu);
		// helpBtn starts disabled and helpPanel enabled. The status menu entry reverses both.
		helpBtn.setEnabled(false);
		helpPanel.setEnabled(true);
		addressTitle.setHint("点击这里输入文字……");
		// 标记文件存在时隐藏前进后退键
		if (FileUtil.exists(
				AppDirs.getInternalDir(this) + "/file/kz/隐藏进退键"))
			flagThree = true;
		else
			flagThree = false;

		// The external folder is used only when storage permission is held and the SDK is below
		// TIRAMISU (API 33). Otherwise downloads go to the app's internal directory. Both paths
		// end with a slash, so callers can append a file name directly.
		if (StorageChecker.hasStoragePermission()// 存储权限
				&& BuildInfo.sdkVersion < android.os.Build.VERSION_CODES.TIRAMISU) { // Android 13 版本
			downloadDir = AppDirs.getExternalDir(this)
					+ "/皮肤安装/";
		} else {
			downloadDir = AppDirs.getInternalDir(this) + "/下载/";
		}
		// 加载help
		webView.loadUrl("file:///android_asset/help.htm#darupf");

		// Startup work runs on a plain background thread after a 500 ms pause, so prepareSkinPaths
		// and checkUpdate are not on the UI thread here. Paths are prepared before the update
		// check, and an interrupted sleep is only printed and the work still runs.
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

		menuButton.setClickable(true);
		menuButton.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.selectTab();
			}
		});
		menuButtonFive.setClickable(true);
		menuButtonFive.setClickCallback(
				new ListenerCallbacks.ClickCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.showMenu();
					}
				});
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
		permissionDialog.setShowCallback(
				new AlertHelper.ShowCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.requestStoragePermissionRetry();
					}
				});
		permissionDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissInstallDialog();
					}
				});
		permissionDialog.setShowCallback(
				new AlertHelper.ShowCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.requestStoragePermissionRetry();
					}
				});
		permissionDialog.setCancelCallback(
				new AlertHelper.CancelCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.dismissInstallDialog();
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
		// downloadWebView downloads go to onApkDownloaded, while webView downloads go to
		// queueDownload. The two views keep separate download handling.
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
		installButton.setClickable(true);
		installButton.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.checkPermissionAndImport();
			}
		});
		enableSkinBtn.setClickable(true);
		enableSkinBtn.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.findSkinFile();
			}
		});
		openSkinDirBtn.setClickable(true);
		openSkinDirBtn.setClickCallback(
				new ListenerCallbacks.ClickCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.openFileBrowserWithPath();
					}
				});
		webView.setPageFinishedCallback(new WebLauncher.PageFinishedCallback() {

			@Override
			public void dispatch(String arg0) {
				InputSkinActivity.this.onHelpPageLoaded(arg0);
			}
		});
		// The boolean result of handleUrl is passed straight back to the web view for each link.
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
		forwardBtn.setTouchable(true);
		forwardBtn.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchDown(event);
			}
		});
		forwardBtn.setIndexCallback(new ListenerCallbacks.IndexCallback() {

			@Override
			public void dispatch(int objectCount) {
				InputSkinActivity.this.onTabSelected(objectCount);
			}
		});
		backBtn.setTouchable(true);
		backBtn.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchUp(event);
			}
		});
		backBtn.setIndexCallback(new ListenerCallbacks.IndexCallback() {

			@Override
			public void dispatch(int objectCount) {
				InputSkinActivity.this.onTabUnselected(objectCount);
			}
		});
		forwardBtn.setTouchable(true);
		forwardBtn.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchDown(event);
			}
		});
		forwardBtn.setIndexCallback(new ListenerCallbacks.IndexCallback() {

			@Override
			public void dispatch(int objectCount) {
				InputSkinActivity.this.onTabSelected(objectCount);
			}
		});
		backBtn.setTouchable(true);
		backBtn.setTouchCallback(new ListenerCallbacks.TouchCallback() {

			@Override
			public boolean dispatch(MotionEvent event) {
				return InputSkinActivity.this.consumeTouchUp(event);
			}
		});
		backBtn.setIndexCallback(new ListenerCallbacks.IndexCallback() {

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
		importSkinBtn.setClickable(true);
		importSkinBtn.setClickCallback(
				new ListenerCallbacks.ClickCallback() {

					@Override
					public void dispatch() {
						InputSkinActivity.this.showImportDialog2();
					}
				});
		toolbar.setLeftClickCallback(new TitleBar.LeftClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.cancelLoading();
			}
		});
		toolbar.setRightClickCallback(new TitleBar.RightClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.onPlaybackError();
			}
		});
		toolbar.setLeftClickCallback(new TitleBar.LeftClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.cancelLoading();
			}
		});
		toolbar.setRightClickCallback(new TitleBar.RightClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.onPlaybackError();
			}
		});
		// Closing the download panel runs stopPlayback.
		downloadPanel.setDismissCallback(new LoadingDialog.DismissCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.stopPlayback();
			}
		});
		addressTitle.setEditable(true);
		addressTitle.setScrollCallback(new LogView.ScrollCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.updateInputState();
			}
		});
		addressTitle.setClickable(true);
		addressTitle.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.resetUi();
			}
		});
		addressTitle.setEditable(true);
		addressTitle.setScrollCallback(new LogView.ScrollCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.updateInputState();
			}
		});
		addressTitle.setClickable(true);
		addressTitle.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.resetUi();
			}
		});
		helpBtn.setClickable(true);
		helpBtn.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.showSearchMode();
			}
		});
		menuIconView.setClickable(true);
		menuIconView.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				InputSkinActivity.this.loadAddressInput();
			}
		});
		clearBtn.setTouchable(true);
		clearBtn.setTouchCallback(new ListenerCallbacks.TouchCallback() {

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
		// Zoom is capped at five times, with both pinch and control zoom allowed.
		zoomContainer.setMaxZoomLevel(5.0f);
		zoomContainer.setGestureZoomEnabled(true);
		zoomContainer.setZoomEnabled(true);

		// Both labels cut versionText by fixed character counts. The string is 11 characters: a
		// three-character prefix, a bracket, the version and a closing bracket. The about text
		// uses length minus 2, which is 9, so a new value must keep the same layout.
		drawerLayout.skinInstallLabel.setText("皮肤安装" + StringUtil.dropFirst(versionText, 3));
		drawerLayout.disableLabel.setText("远山" + releaseDate);
		drawerLayout.updateRow.setClickable(true);
		drawerLayout.updateRow.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				// exitRequested is set before checkUpdate so that call sees it as true. The
				// startup check on the background thread sees false unless this row was tapped
				// first.
				InputSkinActivity.this.exitRequested = true;
				InputSkinActivity.this.checkUpdate();
			}
		});
		drawerLayout.settingsRow.setClickable(true);
		drawerLayout.settingsRow.setClickCallback(new ListenerCallbacks.ClickCallback() {

			@Override
			public void dispatch() {
				OptionDialog dialog = new OptionDialog();
				// The second option is a toggle whose text depends on flagThree, so the dialog
				// offers whichever action reverses the current state.
				if (!InputSkinActivity.this.flagThree) {
					dialog.setItems(new String[] { "重置安装提示", "隐藏前进后退键" });
				} else {
					dialog.setItems(new String[] { "重置安装提示", "显示前进后退键" });
				}

				dialog.show();
				dialog.setItemSelectCallback(new OptionDialog.ItemSelectCallback() {

					@Override
					public boolean dispatch(int i, String s) {
						// The selected item is matched by its text, so these strings must equal
						// the ones passed to setItems above.
						if (StringUtil.equals(s, "重置安装提示")) {
							// This deletes the whole internal directory, which also holds the hide
							// marker under file/kz. flagThree keeps its in-memory value.
							FileUtil.delete(AppDirs.getInternalDir(InputSkinActivity.this));
							installer.resetSkin();
							checkUpdate();
						} else if (StringUtil.equals(s, "隐藏前进后退键")) {
							flagThree = true;
							FileUtil.create(
									AppDirs.getInternalDir(InputSkinActivity.this)
											+ "/file/kz/隐藏进退键");
							// Hiding disables all three navigation buttons without touching
							// visibility.
							forwardBtn.setEnabled(false);
							backBtn.setEnabled(false);
							clearBtn.setEnabled(false);
						} else if (StringUtil.equals(s, "显示前进后退键")) {
							flagThree = false;
							FileUtil.delete(AppDirs.getInternalDir(InputSkinActivity.this)
									+ "/file/kz/隐藏进退键");
							// Showing again enables back and forward only when the help page
							// history allows it. clearBtn is not re-enabled on this path.
							if (webView.canGoBack()) {
								backBtn.setVisible(true);
								backBtn.setEnabled(true);
							}
							if (webView.canGoForward()) {
								forwardBtn.setVisible(true);
								forwardBtn.setEnabled(true);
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
				// Exit goes through ExitHelper rather than finishing this activity.
				ExitHelper.exitApp();
			}
		});
		drawerLayout.menuListView
				.setItemDispatcher(new PagedListContainer.ItemDispatcher() {

					@Override
					public ItemHolder dispatch(int position, ItemHolder convertView) {
						HeaderItemView itm;
						// The dispatcher only ever creates HeaderItemView, so a recycled holder
						// can be cast back without a check.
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
		drawerLayout.menuListView.setItemClickCallback(
				new AdapterContainer.ItemClickCallback() {

					@Override
					public void dispatch(ListenerCallbacks holder, int position) {
						String cat = StringListUtils.getElement(menuList, position);

						// The switch keys are the exact menu labels, leading spaces included, so
						// any change to a label in menuList must be copied here or the entry
						// silently does nothing but the resetSkin call below.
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
							// This sub-entry reuses its section's anchor rather than having its
							// own.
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
							// The scroll jump runs only when countOne is exactly 1, and it then
							// sets countOne to 20, so it fires once.
							case "          （查看安装情况）":
								InputSkinActivity.this.printSkinStatus();
								if (countOne == 1) {
									countOne = 20;
									addressTitle.setScrollPosition(countOne);
								}
								// This swaps which of helpBtn and helpPanel is active, the reverse
								// of the initial state set in onCreate.
								helpBtn.setEnabled(true);
								helpBtn.setVisible(true);
								helpPanel.setEnabled(false);
								break;
							// This sub-entry shares the problems section anchor.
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
						// Every menu click ends here, whether or not a case matched, including the
						// status entry.
						InputSkinActivity.this.installer.resetSkin();
					}
				});
		// Colors are ARGB with full alpha. Both bar heights are equal, so the reached and
		// unreached parts line up.
		menuSpacer.setProgressTextSize2(17.0f);
		menuSpacer.setProgressTextColor2(0xFFEC1E1E);
		menuSpacer.setUnreachedBarColor2(0xFFCCCCCC);
		menuSpacer.setReachedBarColor2(0xFF3498DB);
		menuSpacer.setUnreachedBarHeight2(7.0f);
		menuSpacer.setReachedBarHeight2(7.0f);
		// The progress bar starts disabled until a download uses it.
		menuSpacer.setEnabled(false);

		authDialog.setTitle("授权、安装皮肤：");
		authDialog.setMessage("提示：安装导入皮肤需 授权文件管理、存储权限，是否授权？");
		authDialog.setPositiveText("去授权");
		// 设置中性按钮
		authDialog.setNeutralText("知道了");
		// The auth and install dialogs cannot be dismissed by back or outside touch. The user must
		// pick a button, so one of their callbacks always runs.
		authDialog.setCancelable(false);

		installDialog.setTitle("是否安装皮肤：");
		installDialog.setMessage("点击[选择皮肤]选择更多功能……");
		installDialog.setPositiveText("安装");
		installDialog.setNegativeText("选择皮肤");
		installDialog.setNeutralText("取消");
		// The install dialog has three buttons, while the show, cancel and hide callbacks are set
		// earlier in onCreate.
		installDialog.setCancelable(false);

		permissionDialog.setTitle("无存储权限！");
		permissionDialog.setMessage("请授权后 安装导入皮肤。");
		permissionDialog.setPositiveText("去授权");
		permissionDialog.setNegativeText("取消");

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
		downloadingDialog.setProgress(1);
		downloadingDialog.setTitle("正在下载……");
		notInstalledDialog.setTitle("提示：请安装〔百度输入法〕");
		notInstalledDialog
				.setMessage("未安装输入法！皮肤需在〔百度输入法〕内使用。请下载安装。");
		notInstalledDialog.setPositiveText("下载 安装");
		notInstalledDialog.setNegativeText("取消");
		// Only a title is set for this dialog here.
		askDownloadDialog.setTitle("是否下载");
	}

}
