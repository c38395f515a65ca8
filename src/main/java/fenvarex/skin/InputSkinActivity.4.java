package fenvarex.skin;

import platform.storage.StoragePermission;
import ui.base.AppDirs;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.AlertHelper;
import ui.base.PackageUtil;
import ui.base.VersionParser;
import ui.base.AppInstaller;
import ui.base.Downloader;
import ui.base.Installer;
import ui.base.StorageChecker;
import ui.base.FileUtil;
import app.io.TextSearch;

import common.text.util.StringUtil;
import common.text.util.StringMeasure;

public class InputSkinActivity extends BaseActivity {
    
    public Downloader downloader = new Downloader();
    public AlertHelper taskPanelTwelve;
    public boolean exitRequested = false;
    public String announceUrl = "https://updates.example/skin-download";
    public String versionText = "最新版〔1.2.10〕";
    public boolean flagTwo = false;
    public String updateDate = "20240528";
    public AlertHelper authDialog;
    public AlertHelper installDialog;
    public AlertHelper failureDialog;
    public Installer installer;
    public WebLauncher webView;

    public final void checkForUpdate() {
        downloader.downloadAsync (announceUrl, null, 6000, "UTF-8");
        downloader.setDoneCallback(new Downloader.DoneCallback() {
            @Override
            public void dispatch() {
                if (exitRequested) {
                    DialogHelper.show(InputSkinActivity.this, "检测更新失败！！\n请检查是否连接网络，或联系开发者。", true);
                } else {
                    checkInputMethodVersion();
                }
            }
        });
        downloader.setResultCallback(new Downloader.ResultCallback() {
            @Override
            public void dispatch(String body, byte[] bytes, String charset) {
                String installedVersion;
                if((FileUtil.exists(AppDirs.rootDir(InputSkinActivity.this)+ "/n")) && (!exitRequested)) {
                    String localVersion = FileUtil.readText (AppDirs.rootDir(InputSkinActivity.this)+ "/n", "UTF-8");
                    int localToast = StringUtil.toInt (StringUtil.between(localVersion, "〔", "." + StringUtil.between(localVersion, ".", ".", false), false), 10);
                    int newToast = StringUtil.toInt (StringUtil.between(versionText, "〔", "." + StringUtil.between(versionText, ".", ".", false), false), 10);
                    int localNote = StringUtil.toInt (StringUtil.between(localVersion, ".", ".", false), 10);
                    int newNote = StringUtil.toInt (StringUtil.between(versionText, ".", ".", false), 10);
                    int localOne = StringUtil.toInt (StringUtil.between(localVersion, StringUtil.between(localVersion, ".", ".", false) + ".", "〕", false), 10);
                    int newOne = StringUtil.toInt (StringUtil.between (versionText, StringUtil.between (versionText, ".", ".", false) + ".", "〕", false), 10);
                    
                    // A skipped version is only honoured while it is not older than the built-in one
                    if((localToast >= newToast) && (localNote >= newNote) && (localOne >= newOne)) {
                        installedVersion = FileUtil.readText (AppDirs.rootDir(InputSkinActivity.this)+ "/n", "UTF-8");
                    } else {
                        FileUtil.delete (AppDirs.rootDir(InputSkinActivity.this)+ "/n");
                        installedVersion = versionText;
                    }
                } else {
                    installedVersion = versionText;
                }
                if(TextSearch.findAll(body, "最新版").length != 0) {
                    if(TextSearch.findAll(body, installedVersion).length != 0 && !exitRequested) {
                        checkInputMethodVersion();
                        checkSkinFiles();
                    }else {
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
                        String text_10 = TextSearch.findAll(body, "【10】(.*?)•").length != 0 ? "\n▪" + StringUtil.substring (TextSearch.findAll(body, "【10】(.*?)•")[0], 3, StringMeasure.length (TextSearch.findAll(body, "【10】(.*?)•")[0]) - 2) : "";
                        if(TextSearch.findAll(body, installedVersion).length==0) {
                            taskPanelTwelve.setTitle ("发现新版本：");
                            taskPanelTwelve.setMessage ("已安装" + StringUtil.skipPrefix (versionText, 3) + "\n" + latestVersion + "，是否下载更新？\n" + text_1 + text_2 + text_3 + text_4 + text_5 + text_6 + text_7 + text_8 + text_9 + text_10);
                            taskPanelTwelve.setPositiveText( "下载");
                            taskPanelTwelve.setNegativeText( "取消");
                            taskPanelTwelve.setNeutralText( "跳过此更新");
                            taskPanelTwelve.setCancelable (false);
                        }else {
                            taskPanelTwelve.setTitle ("已是最新版本：");
                            taskPanelTwelve.setMessage (latestVersion + "，更新内容：\n" + text_1 + text_2 + text_3 + text_4 + text_5 + text_6 + text_7 + text_8 + text_9 + text_10);
                            taskPanelTwelve.setPositiveText( "打开网页");
                            taskPanelTwelve.setNegativeText( "关闭");
                            taskPanelTwelve.setCancelable (true);
                        }
                        taskPanelTwelve.show();
                        taskPanelTwelve.setShowCallback(new AlertHelper.ShowCallback() {
                                @Override
                                public void dispatch() {
                                    exitRequested = false;
                                    installer.restart ();
                                    webView.openUrl ("https://updates.example/skin-download");
                                }
                            });
                        taskPanelTwelve.setCancelCallback(new AlertHelper.CancelCallback() {
                                @Override
                                public void dispatch() {
                                    exitRequested = false;
                                    checkInputMethodVersion();
                                    checkSkinFiles();
                                }
                            });
                        taskPanelTwelve.setHideCallback(new AlertHelper.HideCallback() {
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
        exitRequested = false;
        boolean installed = AppInstaller.isInstalled(this, "com.baidu.input");
        if(installed) {
            if(VersionParser.parseVersion (PackageUtil.getPackageInfo (AppDirs.packageManager(this), "com.baidu.input", 0)) >= 794) {
                flagTwo = true;
            }else {
                flagTwo = false;
            }
        }else {
            flagTwo= true;
        }
    }

    public final void checkSkinFiles() {
        if((!FileUtil.exists(AppDirs.rootDir(InputSkinActivity.this)+ "/file/皮肤版本号"))||(StringUtil.differs (FileUtil.readText (AppDirs.rootDir(InputSkinActivity.this)+ "/file/皮肤版本号", "UTF-8"), updateDate))) {
            FileUtil.writeText (AppDirs.rootDir(InputSkinActivity.this)+ "/file/皮肤版本号", updateDate);
        }
        if(!FileUtil.exists(AppDirs.rootDir(InputSkinActivity.this)+ "/file/o")) {
            if(FileUtil.exists(AppDirs.rootDir (InputSkinActivity.this)+ "/file/" + updateDate)) {
                String installed_location = FileUtil.readText (AppDirs.dataDir(InputSkinActivity.this)+ "/i", "UTF-8");
                if(StringUtil.differs(installed_location, AppDirs.skinRoot(InputSkinActivity.this) + "/皮肤安装/苗文皮肤/")) {
                    if((FileUtil.exists(installed_location+ "岂止版-青云白（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-青云白（苗文）速换.txt")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）速换.txt")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）速换.txt")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）.txt")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）速换.txt"))) {
                        if(!flagTwo) {
                            DialogHelper.show (InputSkinActivity.this, "皮肤已安装", false);
                        }
                    }else if((FileUtil.exists(installed_location+ "岂止版-青云白（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-青云白（苗文）速换.bds")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-简灰色（苗文）速换.bds")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-金属灰（苗文）速换.bds")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）.bds")) || (FileUtil.exists (installed_location+ "岂止版-机键黑（苗文）速换.bds"))) {
                        if(!flagTwo) {
                            DialogHelper.show (InputSkinActivity.this, "未启用皮肤！", false);
                        }
                    }else {
                        DialogHelper.show (InputSkinActivity.this, "皮肤已删除！！", true);
                    }
                }
            }else {
		    if(BuildInfo.sdkInt < 30) {
			    if(((StorageChecker.hasStoragePermission ()) || (flagTwo))) {
				    installDialog.show();
			    }else {
				    authDialog.show();
			    }
		    } else if(BuildInfo.sdkInt >= 30) {
			    if(((StoragePermission.hasAllFilesAccess()) || (flagTwo))) {
				    installDialog.show();
			    }else {
				    authDialog.show();
			    }
		    }
            }
        }
    }
    private void requestStoragePermission() {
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
        prepareSkinPaths ();
		authDialog.dismiss();
        FileUtil.deleteDir (AppDirs.rootDir(InputSkinActivity.this) + "/file/o");
        installDialog.show();
	}
	private void requestStoragePermissionRetry() {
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
        prepareSkinPaths();
		failureDialog.dismiss();
	}
	private void installSkinWithPermission() {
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
        prepareSkinPaths();
		installDialog.dismiss();
		DialogHelper.show(InputSkinActivity.this, "安装已取消", false);
	}
}
