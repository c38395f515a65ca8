package fenvarex.skin;

import ui.indicator.refresh.OptionMenu;
import ui.base.AlertHelper;
import ui.base.AppDirs;
import base.app.core.AppExit;
import ui.base.BaseActivity;
import ui.base.DialogHelper;
import ui.base.DialogView;
import base.app.core.Downloader;
import ui.base.FileUtil;
import base.app.core.TabHost;
import app.io.TextSearch;

import common.lang.strings.StringMeasure;
import common.lang.strings.StringUtil;

public class InputSkinActivity extends BaseActivity {

    public TabHost installer;
    public DialogView addressBar;
    public WebLauncher webView, downloadWebView;
    public AlertHelper dialog;
    public Downloader fetcher = new Downloader();
    public boolean exit = false;

    public String noticeUrl = "https://share.example/notice", version = "最新版〔1.2.10〕", updateTime = "20240528";

    // 切换到第4个标签页
    private void selectTab() {
        installer.setCurrentTab(3);
    }

    // 设置item的文本
    public void setItemValue(String value, HeaderItemView item) {
        item.textLabel.setText(value);
    }

    // 显示菜单
    private void showMenu() {
        // The labels here must match the strings compared in dispatch. Renaming one without the
        // other leaves that item doing nothing.
        OptionMenu menu = new OptionMenu();
        menu.setItems(new String[]{"页顶", "导入皮肤", "刷新", "关于", "退出"});
        menu.show();
        menu.setOnItemSelected(new OptionMenu.ItemSelectListener() {
            @Override
            public boolean dispatch(int index, String item) {
                if (StringUtil.same(item, "页顶")) {
                    webView.loadUrl("file:///android_asset/help.htm" + "#dingbu");
                } else if (StringUtil.same(item, "刷新")) {
                    // Order matters: help page first, then the main view if the address bar shows
                    // its URL, otherwise the download view steps back.
                    if (downloadWebView.isHidden() == false
                            && TextSearch.findAll(webView.getUrl(), "file:///android_asset/help.htm").length != 0) {
                        webView.loadUrl("file:///android_asset/help.htm" + "#dingbu");
                    } else if (downloadWebView.isHidden() == false
                            && StringUtil.same(addressBar.getText(), webView.getUrl())) {
                        webView.goBack();
                    } else {
                        downloadWebView.goBack();
                    }
                } else if (StringUtil.same(item, "导入皮肤")) {
                    webView.loadUrl("file:///android_asset/help.htm" + "#darupf");
                } else if (StringUtil.same(item, "关于")) {
                    AlertHelper dialog = new AlertHelper(InputSkinActivity.this);
                    dialog.setTitle("关于");
                    // Index 4 skips the four-character prefix "最新版〔" in version, so that prefix
                    // must keep its length if version is edited.
                    dialog.setMessage("（苗文输入）皮肤安装" + StringUtil.slice(version, 4, StringMeasure.length(version) - 2)
                            + "\n\n--皮肤更新于" + updateTime + "--"
                            + "\n\n阿林" + " 个人定版苗文皮肤，"
                            + "按个人需求制作的苗文皮肤，应朋友需要，制作安装软件等分享发布。"
                            + "\n\n软件内收录了其他苗文皮肤与输入法，方便导入或下载安装使用。");
                    dialog.show();
                } else if (StringUtil.same(item, "退出")) {
                    AppExit.exit();
                }
                return false;
            }
        });
    }

    // 检查更新
    public final void checkUpdate() {
        // Fetches the notice page as UTF-8 with a 6000 timeout. The content callback drives the
        // notice dialog, and the finish callback drives the version check.
        fetcher.fetchAsync(this.noticeUrl, null, 6000, "UTF-8");  // 皮肤公告
        fetcher.setFinishCallback(new Downloader.FinishCallback() {
            @Override
            public void dispatch() {
                // Here exit acts as a failure flag. When it is set, the user sees an error and the
                // input method version check is skipped.
                if (exit) {
                    DialogHelper.showMessage(InputSkinActivity.this, "检测更新失败！！\n请检查是否连接网络，或联系开发者。", true);
                } else {
                    checkInputMethodVersion();
                }
            }
        });
        fetcher.setContentCallback(new Downloader.ContentCallback() {
            @Override
            public void dispatch(String content, byte[] rawData, String contentType) {
                if (TextSearch.findAll(content, "公告：").length != 0) {
                    // 已选择“不再提示”的公告存于 /ng
                    String tip = FileUtil.exists(AppDirs.dataDir(InputSkinActivity.this) + "/ng") && exit == false ? FileUtil.readText(AppDirs.dataDir(InputSkinActivity.this) + "/ng", "UTF-8") : "公告：［2023,06,13］";
                    // A notice whose tag already appears in the content was dismissed before, so
                    // the dialog is skipped and the update check runs straight away.
                    if (TextSearch.findAll(content, tip).length == 0) {
                        // This tag becomes the dialog title and is the exact text saved to /ng, so
                        // it must match what line 98 searches for next time.
                        final String notice = TextSearch.findAll(content, "公告：［(.*?)］")[0];
                        String tipTitle1 = "";
                        if (TextSearch.findAll(content, "〖1〗(.*?)•").length != 0) {
                            // Items 〖1〗 to 〖10〗 are each optional; a missing item adds an empty
                            // string. Slicing from index 3 drops the three-character 〖n〗 prefix.
                            tipTitle1 = StringUtil.slice(TextSearch.findAll(content, "〖1〗(.*?)•")[0],
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖1〗(.*?)•")[0]) - 2);
                        }
                        String tipTitle2 = "";
                        if (TextSearch.findAll(content, "〖2〗(.*?)•").length != 0) {
                            // Items after the first are prefixed with a newline, so the message
                            // starts with a blank line when item 1 is absent.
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
                                    3, StringMeasure.length(TextSearch.findAll(content, "〖10〗(.*?)•")[0]) - 2);
                        }
                        // This uses the dialog field, not the local one built for the "关于" item.
                        dialog.setTitle(notice);
                        dialog.setMessage(tipTitle1 + tipTitle2 + tipTitle3 + tipTitle4 + tipTitle5 + tipTitle6 + tipTitle7 + tipTitle8 + tipTitle9 + tipTitle10);
                        dialog.setPositiveText("确定");
                        dialog.setNegativeText("不再提示");
                        // The dialog cannot be dismissed by backing out, so the update check only
                        // continues through one of the two callbacks below.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Closing the notice always hands over to checkForUpdate, so the version
                        // check runs whether or not a notice was shown.
                        dialog.setShowCallback(new AlertHelper.ShowCallback() {
                            @Override
                            public void dispatch() {
                                dialog.dismiss();
                                checkForUpdate();
                            }
                        });
                        // Saving the tag makes later runs skip this same notice. A new notice with
                        // a different tag will show again.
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

}
