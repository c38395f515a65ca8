package fenvarex.skin;

import android.view.MotionEvent;
import java.util.ArrayList;
import app.io.StringListUtils;
import ui.base.AlertHelper;
import ui.base.AppDirs;
import ui.base.AppInstaller;
import ui.base.BaseActivity;
import ui.base.DialogHelper;
import ui.base.FileUtil;
import ui.base.ListenerCallbacks;
import common.text.util.StringMeasure;
import common.text.util.StringUtil;

/**
 * Skin preview screen. It installs, imports or opens skin files for the Baidu input method and
 * pages through neighbouring skin files.
 */
public class InputSkinActivity extends BaseActivity {

	public AlertHelper downloadDialog;
	public AlertHelper chooserDialog;
	public AlertHelper notInstalledDialog;
	public AlertHelper importFailDialog;
	public boolean flagTwo = false;
	/**
	 * Binds the preview to the skin at path. Labels and button actions depend on the install state
	 * read from the data directory's "i" file.
	 */
	public void setupSkinPage(final String path, final SkinPreviewForm preview) {
		// 皮肤导入
		preview.previewImage.setImage(ThemePreviewLoader.loadPreview(path, true));
		final String infoPath = FileUtil.readText(AppDirs.getDataDir(this) + "/i", "UTF-8");
		String nowSkin = PathNameUtils.findEntry(infoPath, path);
		// nowSkin carries a one-character state flag, then one separator character, then the
		// installed skin's path. For example "1?/dir/Foo.bds" gives flagNow 1 and nowPath
		// "/dir/Foo.bds".
		final int flagNow = StringUtil.parseInt(StringUtil.left(nowSkin, 1), 10); // 0该路径无皮肤;1相同皮肤;2版本更旧;3版本更新
		final String nowPath = StringUtil.substring(nowSkin, 2);
		// This resets every control to a hidden or empty state before the branch for the install
		// state sets up its own layout.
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
		final int divider = StringUtil.lastIndexOf(path, "/", StringMeasure.size(path) - 1);
		final String pathFileName = StringUtil.substring(path, divider + 1);
		final String pathFolderPath = StringUtil.left(path, divider);
		final String pathHeader = PathNameUtils.getNameAndVersion(path);
		// pathHeader has the form "name=version" and is split at the first "=". For "Foo=2.1",
		// pathName is "Foo" and pathVersion is "2.1".
		final String pathName = StringUtil.left(pathHeader, StringUtil.indexOf(pathHeader, "=", 0));
		final String pathVersion = StringUtil.substring(pathHeader, StringUtil.indexOf(pathHeader, "=", 0) + 1);
		final String pathVersionText = PathNameUtils.getVersionLabel(path);
		// 已安装皮肤栏目
		if (flagNow != 0) { // 只为安装情况有东东……
			final String nowHeader = PathNameUtils.getNameAndVersion(nowPath);
			final String nowVersion = StringUtil.substring(nowHeader, StringUtil.indexOf(nowHeader, "=", 0) + 1);
			preview.thirdActionButton.setVisible(true);
			preview.thirdActionButton.setEnabled(true);
			preview.hintView.setVisible(true);
			preview.secondActionButton.setText("去输入法启用");
			preview.cancelButton.setText("打开");
			final String nowVersionText = PathNameUtils.getVersionLabel(nowPath);

			if (StringUtil.equals(pathFolderPath, AppDirs.getInstallDir(this) + "/皮肤安装/")) {
				preview.titleView.setText("已下载：\n" + pathName);
			} else {
				preview.titleView.setText(pathName);
			}
			if (flagNow == 1) {
				preview.spacerView.setText(pathFileName + "\n皮肤已经安装：");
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
				// State 1 can still carry a different version string, so the hint compares the two
				// versions.
				if (StringUtil.equals(pathVersion, nowVersion)) {
					preview.hintView.setLongText("已安装！\n版本号：" + pathVersionText + pathVersion + "\n< < 左右滑动查看更多 > >");
				} else {
					preview.hintView.setLongText("已安装其它功能的版本！\n版本号：" + pathVersionText + pathVersion + "\n已安装：" + nowVersionText + nowVersion);
				}
			} else if (flagNow == 2) {
				preview.spacerView.setText(pathFileName + "\n是否安装该旧版本：");
				preview.thirdActionButton.setText("安装旧版");
				preview.thirdActionButton.setEnabled(true);
				preview.hintView.setLongText("旧版皮肤！\n版本号：" + pathVersionText + pathVersion + "\n已安装：" + nowVersionText + nowVersion);
			} else if (flagNow == 3) {
				preview.spacerView.setText(pathFileName + "\n是否更新皮肤：");
				preview.thirdActionButton.setText("安装新版");
				preview.thirdActionButton.setEnabled(true);
				preview.hintView.setLongText("新版皮肤！\n版本号：" + pathVersionText + pathVersion + "\n已安装：" + nowVersionText + nowVersion);
			}

			// 事件
			preview.skinImportButton.setClickEnabled(true);
			preview.skinImportButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						// Every action that hands the skin over checks for "com.baidu.input" first
						// and shows notInstalledDialog when it is absent.
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							// When flagTwo is false, import never shares the file. It shows the
							// update-or-open dialog instead.
							if (flagTwo) {
								preview.titleView.setText("导入皮肤-点击[应用]启用皮肤");
								preview.hintView.setLongText("应用皮肤后，点这里查看效果……\n\n提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
								ShareUtils.shareFileToPackage(InputSkinActivity.this, path, "com.baidu.input");
							} else {
								importFailDialog.setTitle("导入失败：");
								importFailDialog.setMessage("已安装旧版百度输入法不支持导入皮肤，请更新输入法！\n"
																			+ "\n"
																			+ "或“打开”，选择“百度输入法”打开方式“应用”皮肤。");
								importFailDialog.setConfirmText("更新输入法");
								importFailDialog.setSecondaryText("打开");
								importFailDialog.setCancelText("取消");
								importFailDialog.show();
								// The callbacks are attached after show(), and each one dismisses
								// this dialog first. Confirm also closes downloadDialog before
								// installOrDownloadApk runs.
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
											// This reuses the preview's cancel button, labelled
											// "打开" on this page, to open the skin with the input
											// method.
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
			preview.thirdActionButton.setClickEnabled(true);
			preview.thirdActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						// The installed copy is named from the skin's header name, not its file
						// name. "Foo_v2.bds" with header "Foo=2" is written as Foo.bds inside
						// infoPath.
						FileUtil.copyFile(path, infoPath + "/" + pathName + ".bds");
						DialogHelper.showToast(InputSkinActivity.this, "重新安装完成", false);
						downloadDialog.dismiss();
					}
				});
			preview.secondActionButton.setClickEnabled(true);
			preview.secondActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							downloadDialog.dismiss();
							// The presence of this marker file skips the guide and launches the
							// input method directly.
							if (!FileUtil.exists(AppDirs.getFileDir(InputSkinActivity.this) + "/file/启用提示隐藏")) {
								ImportDialogPanel panel;
								// The guide panel is kept as the chooser dialog's payload.
								// Repeated clicks reuse it rather than building a new one.
								if (chooserDialog.getPayload() == null) {
									panel = new ImportDialogPanel(InputSkinActivity.this);
								} else {
									panel = (ImportDialogPanel) chooserDialog.getPayload();
								}
								chooserDialog.setPayload(panel);
								showEnableSkinGuide(panel);

								chooserDialog.show();
							} else {
								DialogHelper.showToast(InputSkinActivity.this, "正在打开百度输入法……", false);
								AppInstaller.launchApp(InputSkinActivity.this, "com.baidu.input");
							}
						}
					}
				});
			preview.cancelButton.setClickEnabled(true);
			preview.cancelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							preview.titleView.setText("请用“百度输入法”打开-点击[应用]启用皮肤");
							preview.hintView.setLongText("应用皮肤后，点这里查看效果……\n\n提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
							InputMethodOpener.open(InputSkinActivity.this, path);
						}
					}
				});
			preview.importButton.setClickEnabled(true);
			preview.importButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {

					}
				});
			preview.hintView.setClickEnabled(true);
			preview.hintView.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						preview.hintView.setLongText("提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
					}
				});
		} else {
			// 未安装皮肤栏目
			preview.titleView.setText("已下载：\n" + pathName);
			preview.spacerView.setText(pathFileName + "\n是否安装皮肤：");
			preview.thirdActionButton.setVisible(true);
			preview.thirdActionButton.setEnabled(true);
			preview.thirdActionButton.setText("安装");
			preview.secondActionButton.setText("去输入法启用");
			preview.cancelButton.setText("打开");

			preview.hintView.setLongText("未安装！\n版本号：" + pathVersionText + pathVersion + "\n点击［打开］可安装 并 直接启用…");
			// 事件
			preview.thirdActionButton.setClickEnabled(true);
			preview.thirdActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						FileUtil.copyFile(path, infoPath + "/" + pathName + ".bds");
						DialogHelper.showToast(InputSkinActivity.this, "安装完成", false);
						downloadDialog.dismiss();
					}
				});
			preview.secondActionButton.setClickEnabled(true);
			preview.secondActionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						// The skin is copied before the input method is checked, so it is
						// installed even when the not-installed dialog follows.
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
			preview.cancelButton.setClickEnabled(true);
			preview.cancelButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						if (!AppInstaller.isInstalled(InputSkinActivity.this, "com.baidu.input")) {
							notInstalledDialog.show();
						} else {
							preview.titleView.setText("请用“百度输入法”打开-点击[应用]启用皮肤");
							preview.hintView.setLongText("应用皮肤后，点这里查看效果……\n\n提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［去输入法启用］进入……");
							InputMethodOpener.open(InputSkinActivity.this, path);
						}
					}
				});
			preview.importButton.setClickEnabled(true);
			preview.importButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {

					}
				});
			preview.hintView.setClickEnabled(true);
			preview.hintView.setClickCallback(new ListenerCallbacks.ClickCallback() {
					@Override
					public void dispatch() {
						preview.hintView.setLongText("提示：皮肤仅“百度输入法”中有效！还未切换输入法可以\n点击［**去启**］可进入……");
					}
				});
		}
		// 左右寻找上下皮肤
		preview.prevArrowView.setTouchEnabled(true);
		preview.prevArrowView.setTouchCallback(new ListenerCallbacks.TouchCallback() {

				@Override
				public boolean dispatch(MotionEvent event) {
					// The index callback is registered again on every touch event. Returning true
					// consumes the event. Indices 8 and 9 follow this arrow's own direction, 5
					// always steps back and 4 always steps forward, whichever arrow was touched.
					preview.prevArrowView.setIndexCallback(new ListenerCallbacks.IndexCallback() {
							@Override
							public void dispatch(int index) {
								switch (index) {
									case 8:
									case 9:
									case 5: {
											ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});

											String file = PathNameUtils.pickFile(path, exts, "往前取", false, 0, false);
											// Only a result starting with path opens. Any other
											// result counts as no further skin, and the arrow
											// button is relabelled instead.
											if (StringUtil.startsWith(file, path)) {
												openSkinFile(file);
											} else {
												preview.prevButton.setText("🔴\n没\n有\n了\n🔴");
											}
											break;
										}
									case 4: {
											ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});

											String file = PathNameUtils.pickFile(path, exts, "往后取", false, 0, false);

											if (StringUtil.startsWith(file, path)) {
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
						// This mirrors the previous arrow, but here 8 and 9 step forward.
						preview.nextArrowView.setIndexCallback(new ListenerCallbacks.IndexCallback() {
								@Override
								public void dispatch(int index) {
									switch (index) {
										case 8:
										case 9:
										case 4: {
												ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});

												String file = PathNameUtils.pickFile(path, exts, "往后取", false, 0, false);
												if (StringUtil.startsWith(file, path)) {
													openSkinFile(file);
												} else {
													preview.nextButton.setText("🔴\n没\n有\n了\n🔴");
												}
												break;
											}
										case 5: {
												ArrayList<String> exts = StringListUtils.toArrayList(new String[]{"bds","bda"});
												String file = PathNameUtils.pickFile(path, exts, "往前取", false, 0, false);
												if (StringUtil.startsWith(file, path)) {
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
		defaultPanel.iconView.setStyle(3);
	}
}
