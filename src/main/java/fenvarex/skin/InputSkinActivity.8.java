package fenvarex.skin;

import ui.base.ActionView;
import ui.base.BaseActivity;
import ui.base.BuildInfo;
import ui.base.DialogHelper;
import ui.base.DialogView;
import ui.base.widget.Downloader;
import ui.base.widget.IconView;
import ui.base.LoadingDialog;
import ui.base.LogView;
import ui.base.FileUtil;
import app.io.TextSearch;

import media.video.player.VideoPlayer;

import lang.text.util.StringUtil;
import lang.text.util.StringMeasure;

public class InputSkinActivity extends BaseActivity {
    // -------------------- 自定义核心对象 --------------------
    public Downloader downloader = new Downloader();

    // -------------------- 网络资源与搜索上下文 --------------------

    /* 网盘链接 */
    public String shareUrl = "https://share.example/s/skin-help";
    /* 网页内容 */
    public String pageContent = "";
    /* 选区位置 */
    public int selectionPosition = 0;
    /* 视频地址 */
    public String videoUrl = "";
    /* 视频标题 */
    public String videoTitle = "";
    /* 视频起始位置 */
    public int videoPosition = 0;
    /* 是否仍在等待视频开始播放 */
    public boolean waitingForPlayback = false;

    // -------------------- 控件引用与资源标识 --------------------

    /* 视频播放器 */
    public VideoPlayer dialogHost;
    /* 地址栏 */
    public DialogView addressBar;
    /* 图标图片 */
    public IconView iconView;
    /* 展开控件 */
    public ActionView collapseButton;
    /* 安装皮肤按钮 */
    public ActionView installButton;
    /* 使用帮助 */
    public LogView helpPanel;
    /* 网页 */
    public WebLauncher webView;
    /* 网页2 */
    public WebLauncher downloadWebView;
    /* 下载进度条对话框 */
    public LoadingDialog downloadProgress;

    // -------------------- 快捷命令与皮肤资源处理 --------------------
    /* 快捷命令入口 */
    public final void handleCommand(final String command, String skinDir) {
        // Commands of at most 5 characters are skin shortcuts. Longer ones are the "bf/..." video
        // and link commands handled in the else branch.
        if (StringMeasure.length(command) <= 5) {
            if (StringUtil.equals(command, "gdgn")) {
                installButton.performClick();
            } else if (StringUtil.equals(command, "qiyb") && FileUtil.exists(skinDir + "岂止版-青云白（苗文）.bds")) { // 岂止版-青云白（苗文）
                openSkinFile(skinDir + "岂止版-青云白（苗文）.bds");
            } else if (StringUtil.equals(command, "qiybk") && FileUtil.exists(skinDir + "岂止版-青云白（苗文）速换.bds")) { // 岂止版-青云白（苗文）速换
                openSkinFile(skinDir + "岂止版-青云白（苗文）速换.bds");
            } else if (StringUtil.equals(command, "jihs") && FileUtil.exists(skinDir + "岂止版-简灰色（苗文）.bds")) { // 岂止版-简灰色（苗文）
                openSkinFile(skinDir + "岂止版-简灰色（苗文）.bds");
            } else if (StringUtil.equals(command, "jihsk") && FileUtil.exists(skinDir + "岂止版-简灰色（苗文）速换.bds")) { // 岂止版-简灰色（苗文）速换
                openSkinFile(skinDir + "岂止版-简灰色（苗文）速换.bds");
            } else if (StringUtil.equals(command, "jish") && FileUtil.exists(skinDir + "岂止版-金属灰（苗文）.bds")) { // 岂止版-金属灰（苗文）
                openSkinFile(skinDir + "岂止版-金属灰（苗文）.bds");
            } else if (StringUtil.equals(command, "jishk") && FileUtil.exists(skinDir + "岂止版-金属灰（苗文）速换.bds")) { // 岂止版-金属灰（苗文）速换
                openSkinFile(skinDir + "岂止版-金属灰（苗文）速换.bds");
            } else if (StringUtil.equals(command, "jijh") && FileUtil.exists(skinDir + "岂止版-机键黑（苗文）.bds")) { // 岂止版-机键黑（苗文）
                openSkinFile(skinDir + "岂止版-机键黑（苗文）.bds");
            } else if (StringUtil.equals(command, "jijhk") && FileUtil.exists(skinDir + "岂止版-机键黑（苗文）速换.bds")) { // 岂止版-机键黑（苗文）速换
                openSkinFile(skinDir + "岂止版-机键黑（苗文）速换.bds");
            } else if (StringUtil.equals(command, "unic")) { // 安装 Unicode 皮肤
                // Devices at SDK level 33 or above get the 安卓13 variant. If the file for the
                // current level is missing, the skins are prepared and installed instead.
                if (BuildInfo.sdkLevel < 33 && FileUtil.exists(skinDir + "MiaoUnicodebds.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodebds.bds");
                } else if (BuildInfo.sdkLevel >= 33 && FileUtil.exists(skinDir + "MiaoUnicodebds安卓13.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodebds安卓13.bds");
                } else {
                    prepareSkinPaths();
                    try {
                        // installSkins runs 200 ms after prepareSkinPaths. An interrupted sleep is
                        // only logged, and installation still goes ahead.
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    installSkins();
                }
            } else if (StringUtil.equals(command, "guif")) { // 安装 Unicode 皮肤
                if (BuildInfo.sdkLevel < 33 && FileUtil.exists(skinDir + "MiaoUnicodegui07.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodegui07.bds");
                } else if (BuildInfo.sdkLevel >= 33 && FileUtil.exists(skinDir + "MiaoUnicodegui07安卓13.bds")) {
                    openSkinFile(skinDir + "MiaoUnicodegui07安卓13.bds");
                } else {
                    prepareSkinPaths();
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    installSkins();
                }
            } else if (StringUtil.equals(command, "badm") && FileUtil.exists(skinDir + "百度输入法苗文皮肤.bds")) { // 百度输入法苗文皮肤
                openSkinFile(skinDir + "百度输入法苗文皮肤.bds");
            } else {
                // Any short command that matches no shortcut, or whose skin file is missing, falls
                // back to preparing and installing the skins.
                prepareSkinPaths();
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                installSkins();
            }
        } else {
            // The button stays disabled, so while loading the dialog can only be closed by
            // cancelling it.
            downloadProgress.setProgress(0);
            downloadProgress.setMessage("请稍候……");
            downloadProgress.setStatus("加载中……");
            downloadProgress.setCancelable(true);
            downloadProgress.setButtonText("关闭");
            downloadProgress.setButtonEnabled(false);
            downloadProgress.show();
            // More than 100 characters of page content counts as already downloaded, so the page
            // is parsed at once instead of being fetched again.
            if (StringMeasure.length(pageContent) > 100) {
                parseVideoUrl(command);
            } else {
                // 下载网盘网页内容
                downloader.downloadAsync(shareUrl, null, 6000, "UTF-8"); // 超时等待 6 秒
            }
            // The callbacks are set on the shared downloader on every call, so they always capture
            // the latest command. For the first five video commands, onDone plays a fixed address
            // with the same title and offset that parseVideoUrl uses. Any other command reports a
            // load failure and closes the dialog.
            downloader.setOnDone(new Downloader.DoneCallback() {
                @Override
                public void dispatch() {
                    if (StringUtil.equals(command, "bf/shyosp/0")) { // [使用视频]
                        videoUrl = "https://video.example/skin/usage.mp4";
                        videoTitle = "使用视频";
                        videoPosition = 0;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/shyosp/41000")) {
                        videoUrl = "https://video.example/skin/usage.mp4";
                        videoTitle = "打字输入苗文";
                        videoPosition = 41000;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/shyosp/172000")) {
                        videoUrl = "https://video.example/skin/usage.mp4";
                        videoTitle = "定制工具栏";
                        videoPosition = 172000;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/shyosp0/0")) { // 其他功能
                        videoUrl = "https://video.example/skin/legacy.mp4";
                        videoTitle = "其他功能";
                        videoPosition = 0;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else if (StringUtil.equals(command, "bf/anzhff/0")) { // [安装方法]
                        videoUrl = "https://video.example/skin/install.mp4";
                        videoTitle = "安装方法";
                        videoPosition = 0;
                        playVideo(videoUrl, videoTitle, videoPosition);
                    } else {
                        DialogHelper.showMessage(InputSkinActivity.this, "加载失败！！", false);
                        downloadProgress.dismiss();
                    }
                }
            });
            downloader.setOnContent(new Downloader.ContentCallback() {
                @Override
                public void dispatch(String content, byte[] buffer, String contentType) {
                    // Kept so that later commands reuse this page through the 100-character check
                    // above.
                    pageContent = content;
                    parseVideoUrl(command);
                }
            });
        }
    }

    /* 从网页正文中解析网盘动态网址 */
    public final void parseVideoUrl(String command) {
        if (StringUtil.equals(command, "bf/shyosp/0")) { // [使用视频]
            // The start offset of the substring is the label's character count plus one for 【. For
            // example, 使用视频【 is 5 characters and 导入苗文字符【 is 7. The end stops two characters short
            // of the match. Whenever a label changes, its offset must change with it.
            String match = TextSearch.findGroups(pageContent, "使用视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "使用视频";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/shyosp/41000")) {
            String match = TextSearch.findGroups(pageContent, "使用视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "打字输入苗文";
            videoPosition = 41000;
        } else if (StringUtil.equals(command, "bf/shyosp/172000")) {
            String match = TextSearch.findGroups(pageContent, "使用视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "定制工具栏";
            videoPosition = 172000;
        } else if (StringUtil.equals(command, "bf/shyosp0/0")) { // 其他功能
            String match = TextSearch.findGroups(pageContent, "旧版视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "其他功能";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/anzhff/0")) { // [安装方法]
            String match = TextSearch.findGroups(pageContent, "安装视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 5, StringMeasure.length(match) - 2);
            videoTitle = "安装方法";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/daormwzf/0")) { // [导入苗文字符]
            String match = TextSearch.findGroups(pageContent, "导入苗文字符【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 7, StringMeasure.length(match) - 2);
            videoTitle = "导入苗文字符到符号列表";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/badmwsr/0")) { // [百度输入法苗文皮肤]
            String match = TextSearch.findGroups(pageContent, "百度输入法苗文皮肤【(.*?)】")[0];
            // 百度输入法苗文皮肤【 is 10 characters. The same applies to 石门坎苗文皮肤安装【, while 拼音输入苗文个性短语【 is 11
            // and 阿卯输入法罗视频【 is 9.
            videoUrl = StringUtil.substring(match, 10, StringMeasure.length(match) - 2);
            videoTitle = "百度输入法苗文皮肤";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/shmkpfaz/0")) { // [石门坎苗文皮肤安装]
            String match = TextSearch.findGroups(pageContent, "石门坎苗文皮肤安装【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 10, StringMeasure.length(match) - 2);
            videoTitle = "石门坎苗文皮肤安装";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/shmkpfsy/0")) { // [石门坎苗文皮肤使用]
            String match = TextSearch.findGroups(pageContent, "石门坎苗文皮肤使用【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 10, StringMeasure.length(match) - 2);
            videoTitle = "石门坎苗文皮肤使用";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/piymwcz/0")) { // [拼音输入苗文个性短语]
            String match = TextSearch.findGroups(pageContent, "拼音输入苗文个性短语【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 11, StringMeasure.length(match) - 2);
            videoTitle = "拼音输入苗文个性短语";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/amsrflsp/0")) { // [阿卯输入法罗视频]
            String match = TextSearch.findGroups(pageContent, "阿卯输入法罗视频【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 9, StringMeasure.length(match) - 2);
            videoTitle = "阿卯输入法";
            videoPosition = 0;
        } else if (StringUtil.equals(command, "bf/zuozhezy")) { // 作者主页链接
            String match = TextSearch.findGroups(pageContent, "作者主页链接【(.*?)】")[0];
            // These two link commands set only the address. Title and position keep whatever an
            // earlier call left.
            videoUrl = StringUtil.substring(match, 7, StringMeasure.length(match) - 2);
        } else if (StringUtil.equals(command, "bf/amsrfl")) { // 阿卯输入法罗
            String match = TextSearch.findGroups(pageContent, "阿卯输入法罗【(.*?)】")[0];
            videoUrl = StringUtil.substring(match, 7, StringMeasure.length(match) - 2);
        }
        // 播放视频或者打开网页
        if (StringMeasure.length(videoUrl) > 100) {
            playVideo(videoUrl, videoTitle, videoPosition);
        } else {
            downloadProgress.dismiss();
            webView.loadUrl(videoUrl);
        }
    }

    /* 播放视频 */
    public final void playVideo(String url, String title, int position) {
        // The watchdog below reads this flag 10 seconds later. Only cancelLoading clears it, and
        // that is what keeps the player from being torn down.
        waitingForPlayback = true;
        dialogHost.setVisible(true);
        dialogHost.setSource(url, title);
        dialogHost.setAutoStart(true);
        dialogHost.prepare();
        // The player is rotated 270 degrees.
        dialogHost.setRotation(270.0F);
        dialogHost.start();
        // Seeking comes after start, so playback resumes at the offset carried by the command, for
        // example 41000 for 打字输入苗文.
        dialogHost.seekTo(position);
        // 总计十秒内未播放视频则关闭
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The single 10-second window covers preparing, starting and seeking together.
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (waitingForPlayback) {
                    // The teardown touches the player and the dialog, so it is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress.setStatus("加载失败！");
                            downloadProgress.setMessage("即将退出……");
                            downloadProgress.show();
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // stop, release, reset, then hide. The same order is used in
                            // onPlaybackError and stopPlayback.
                            dialogHost.stop();
                            dialogHost.release();
                            dialogHost.reset();
                            dialogHost.setVisible(false);
                            downloadProgress.dismiss();
                            DialogHelper.showMessage(InputSkinActivity.this, "加载错误！", true);
                        }
                    });
                }
            }
        }).start();
    }

    /* 结束等待并关闭加载对话框 */
    private void cancelLoading() {
        // The flag is cleared before the dialog closes, so a watchdog that is still pending does
        // nothing.
        waitingForPlayback = false;
        downloadProgress.dismiss();
    }

    // -------------------- UI 交互与状态维护 --------------------

    /* 播放失败 */
    private void onPlaybackError() {
        downloadProgress.dismiss();
        dialogHost.stop();
        dialogHost.release();
        dialogHost.reset();
        dialogHost.setVisible(false);
        DialogHelper.showMessage(this, "播放错误！", true);
    }

    /* 停止播放 */
    private void stopPlayback() {
        dialogHost.stop();
        dialogHost.release();
        dialogHost.reset();
        dialogHost.setVisible(false);
        downloadProgress.dismiss();
    }

    /* 更新文本输入框图标 */
    private void updateInputState() {
        // The icon switches to icon26 and the help panel is shown when the address bar is empty or
        // still shows the URL of either web view. Any other text switches the icon to icon24.
        if (StringUtil.equals(addressBar.getText(), "") || StringUtil.equals(addressBar.getText(), webView.getUrl()) || StringUtil.equals(addressBar.getText(), downloadWebView.getUrl())) {
            iconView.setImageResource(ResourceIds.icon26);
            // 缩起页面
            collapseButton.setVisible(false);
            helpPanel.setVisible(true);
        } else {
            iconView.setImageResource(ResourceIds.icon24);
        }
    }

    /* 恢复初始页面 */
    private void resetUi() {
        // The selection moves to 20 only when it is at 1. Any other value is left unchanged.
        if (selectionPosition == 1) {
            selectionPosition = 20;
            addressBar.setSelection(20);
        }
        // This is the reverse of the collapse in updateInputState: the expand control is shown and
        // enabled again, and the help panel is hidden.
        collapseButton.setVisible(true);
        collapseButton.setEnabled(true);
        helpPanel.setVisible(false);
    }
}
