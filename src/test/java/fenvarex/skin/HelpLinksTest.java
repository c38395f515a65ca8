/*
 * Checks how the main screen's web view client takes over links. Help-page commands under LINKS
 * and a few outside hosts are passed straight to shouldOverrideUrlLoading through open(). Each
 * test then reads what the handler left behind: address-bar text, the clipboard, started intents,
 * dialogs, toasts or written files. Every test builds its own screen with startMain(), so no state
 * carries between tests. chosen() unwraps a chooser, so it must follow an open() that shares.
 * Tests that depend on installed apps call installApp between two opens of the same link to see
 * both branches.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import ui.base.AppDirs;
import ui.base.FileUtil;

/** The links of the help page that the main screen handles itself. */
public class HelpLinksTest extends AppHost {
    /**
     * Prefix for every help-page command. It ends in a slash, but the copy and share commands
     * produce the text without it, as the 000 and 222 asserts show.
     */
    static final String LINKS = "https://skinshop.example/skinfiles/";

    /**
     * Calls the client directly instead of loading a page, so the boolean says whether the screen
     * kept the link; true means the web view never loads it.
     */
    static boolean open(InputSkinActivity main, String url) {
        // The flag is read before idle() but returned after it, so callers see both the decision
        // and whatever the handler queued.
        boolean handled = shadowOf(main.webView.getView()).getWebViewClient().shouldOverrideUrlLoading(main.webView.getView(), url);
        idle();
        return handled;
    }

    /**
     * Reads the inner intent of the chooser that started() returns, so it only makes sense right
     * after an open() that launched a chooser.
     */
    static Intent chosen(InputSkinActivity main) {
        return started(main).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void installStatusReportFillsTheExpandedAddressBar() {
        InputSkinActivity main = startMain();
        // The report both fills the address bar and expands it: 20 lines, collapse button shown
        // and help panel hidden. That is the same state a caret click produces in MainScreenTest.
        assertTrue(open(main, LINKS + "anzhuangxingxi"));
        String report = main.addressBar.getText();
        assertTrue(report.contains("手机存储：/baidu/ime/skins/"));
        assertTrue(report.contains("【皮肤未安装】"));
        assertTrue(report.contains("【百度输入法 未安装】"));
        assertTrue(report.contains("〓〓〓本设备安装情况〓〓〓"));
        assertTrue(report.contains("【手机系统：Android13+】"));
        assertEquals(20, main.addressBar.getView().getMaxLines());
        assertTrue(main.collapseButton.isVisible());
        assertFalse(main.helpPanel.isVisible());
        // The same report text is also written to the rz log under the app's cache folder.
        assertTrue(read(ROOT + "/Android/data/fenvarex.mwpf/cache/rz/i.rz").contains("【皮肤未安装】"));
    }

    @Test
    public void copyShareAndAppSharingLinks() {
        InputSkinActivity main = startMain();
        // The 000 command puts LINKS on the clipboard without its trailing slash.
        assertTrue(open(main, LINKS + "000"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://skinshop.example/skinfiles", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The 222 command shares a text line through a chooser, again with the slash dropped from
        // the link.
        open(main, LINKS + "222");
        assertEquals("苗文输入 皮肤安装 应用下载链接：https://skinshop.example/skinfiles", chosen(main).getStringExtra(Intent.EXTRA_TEXT));

        FileUtil.writeText(ROOT + "/皮肤安装/self.apk", "this app");
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).applicationInfo.sourceDir = ROOT + "/皮肤安装/self.apk";
        open(main, LINKS + "333");
        // The copy is named with the version in brackets and an upper-case .APK suffix, and the
        // shared stream URI points at that copy.
        assertEquals("this app", read(ROOT + "/皮肤安装/皮肤安装〔1.2.10〕.APK"));
        assertTrue(chosen(main).getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".APK"));
    }

    @Test
    public void skinCommandsOpenTheSkinOrTheInstaller() throws Exception {
        InputSkinActivity main = startMain();
        // A skin file is placed in the skins folder first, so qiyb finds it and opens the preview
        // form titled with the skin name.
        skin(ROOT + "/baidu/ime/skins/岂止版-青云白（苗文）.bds", "岂止版-青云白（苗文）", "1");
        assertTrue(open(main, LINKS + "anzdr/qiyb"));
        assertEquals("岂止版-青云白（苗文）", ((SkinPreviewForm) main.downloadDialog.getContent()).titleView.getText());

        // gdgn has no local file and no input method is installed, so it falls back to the install
        // prompt.
        open(main, LINKS + "anzdr/gdgn");
        assertEquals("提示：请安装〔百度输入法〕", dialogTitle());

        open(main, LINKS + "anzdr/jish");
        // jish also has no local file, but the skin appears later, so this command produces it in
        // the background and the test must poll.
        waitFor(() -> exists(ROOT + "/baidu/ime/skins/岂止版-金属灰（苗文）.bds"));
    }

    @Test
    public void videoCommandsPlayTheListedVideoOrOpenTheLink() {
        InputSkinActivity main = startMain();
        // The 100-character name gives a long URL; the served share page wraps the video and
        // author links in bracketed fields.
        String video = "https://video.example/" + "v".repeat(100) + ".mp4";
        main.shareUrl = serve("/share", "使用视频【" + video + "】作者主页链接【https://example.org/me】");
        // After the player appears it holds exactly the URL taken from the share page and is
        // rotated 270 degrees, with a loading dialog still showing.
        open(main, LINKS + "anzdr/bf/shyosp/41000");
        waitFor(() -> main.dialogHost.isVisible());
        assertEquals(video, shadowOf(main.dialogHost.getView()).getVideoURIString());
        assertEquals(270.0F, main.dialogHost.getView().getRotation(), 0);
        assertTrue(dialog().isShowing());

        // Firing onPrepared by hand dismisses the loading dialog and starts playback. An error
        // after that hides the player and shows a toast.
        shadowOf(main.dialogHost.getView()).getOnPreparedListener().onPrepared(null);
        idle();
        assertFalse(dialog().isShowing());
        assertTrue(main.dialogHost.isVisible());
        assertEquals(ShadowVideoView.START, shadowOf(main.dialogHost.getView()).getCurrentVideoState());
        shadowOf(main.dialogHost.getView()).getOnErrorListener().onError(null, 1, 0);
        idle();
        assertEquals("播放错误！", toast());
        assertFalse(main.dialogHost.isVisible());

        // zuozhezy loads the author link from the same share page into the web view.
        open(main, LINKS + "anzdr/bf/zuozhezy");
        assertEquals("https://example.org/me", shadowOf(main.webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void aVideoThatNeverLoadsShowsTheFailureBeforeClosing() {
        InputSkinActivity main = startMain();
        main.shareUrl = serve("/share", "使用视频【https://video.example/" + "v".repeat(100) + ".mp4】");
        // No prepared callback ever arrives here. The loading dialog is replaced by a second
        // dialog while the player stays up, then the player closes with a load-error toast. The
        // waits must run in this order, because each one checks the state that follows the
        // previous one.
        open(main, LINKS + "anzdr/bf/shyosp/0");
        waitFor(() -> main.dialogHost.isVisible());
        AlertDialog loading = dialog();
        waitFor(() -> dialog() != loading && dialog().isShowing() && main.dialogHost.isVisible());
        waitFor(() -> !main.dialogHost.isVisible() && "加载错误！".equals(toast()));
    }

    @Test
    public void aFailedVideoListReportsTheFailure() {
        InputSkinActivity main = startMain();
        // The share URL points at a path the host does not serve, so fetching the list fails and a
        // toast reports it.
        main.shareUrl = url("/missing");
        open(main, LINKS + "anzdr/bf/piymwcz/0");
        waitFor(() -> "加载失败！！".equals(toast()));
    }

    @Test
    public void outsideAppsAreOfferedWhenMissingAndOpenedWhenInstalled() {
        InputSkinActivity main = startMain();
        // With the package absent, the link asks whether to download it. Confirming loads a
        // download page in the web view instead of starting an app.
        open(main, LINKS + "zhifubaozhuanzhang");
        assertEquals("未安装[支付宝]，是否下载安装？", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://ds.alipay.com/", shadowOf(main.webView.getView()).getLastLoadedUrl());
        // Installing the package at version 1 turns the same link into an intent with its own
        // custom scheme.
        installApp("com.eg.android.AlipayGphone", 1);
        open(main, LINKS + "zhifubaozhuanzhang");
        assertEquals("alipays", started(main).getData().getScheme());

        installApp("com.tencent.mm", 1);
        open(main, LINKS + "weixinzanshang");
        assertEquals("是否保存赞赏码，并打开微信？", dialogMessage());
        // Confirming saves the code image into the image folder before the package is launched.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(exists(AppDirs.getImageDir(main) + "/weixinzanshang.jpg"));
        assertEquals("com.tencent.mm", started(main).getPackage());

        // A link on this outside host is taken over and stored in the home folder's url file.
        // Opening the download host later offers the app, and confirming loads the stored link.
        assertTrue(open(main, "https://v.kuaishou.com/abc"));
        assertEquals("https://v.kuaishou.com/abc", read(AppDirs.getHomeDir(main) + "/url"));
        installApp("com.smile.gifmaker", 1);
        open(main, "https://m.viviv.com/download");
        assertEquals("是否打开[快手]：", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://v.kuaishou.com/abc", shadowOf(main.webView.getView()).getLastLoadedUrl());
        // A user link replaces the stored one. This time confirming copies it to the clipboard and
        // starts the package instead of loading it.
        assertTrue(open(main, "https://c.kuaishou.com/fw/user/me"));
        open(main, "https://m.viviv.com/download");
        press(AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://c.kuaishou.com/fw/user/me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.smile.gifmaker", started(main).getPackage());
        // Hosts the screen does not know return false and are left to the web view.
        assertFalse(open(main, "https://example.org/page"));
    }

    @Test
    public void miaoCharacterFileIsSavedAndTheImportGuideShown() {
        // With BAIDU at version 800, daormwzf writes the character file and shows the downloaded
        // dialog. Its negative button reveals the open and font buttons.
        installApp(BAIDU, 800);
        InputSkinActivity main = startMain();
        open(main, LINKS + "daormwzf");
        assertEquals("已下载", dialogTitle());
        assertEquals("𖼀𖼁𖼂𖼃𖼄𖼅𖼆𖼇\n", read(ROOT + "/苗文字符.ini"));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.openButton.isVisible());
        assertTrue(main.fontButton.isVisible());

        // The font button asks first, and only its positive button starts the BAIDU package.
        main.fontButton.performClick();
        assertEquals("导入苗文字符……", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(BAIDU, started(main).getPackage());

        // Back hides the open button; daormwzfck then shows it again.
        main.onBackPressed();
        assertFalse(main.openButton.isVisible());
        open(main, LINKS + "daormwzfck");
        assertTrue(main.openButton.isVisible());
    }
}
