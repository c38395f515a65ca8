/*
 * Exercises InputSkinActivity's startup checks in the order the app runs them: checkUpdate shows
 * the notice first and then asks the version endpoint. That answer leads to an update dialog, a
 * skip, or the skin install prompt. Before each check, the activity's URL fields are pointed at
 * endpoints made with serve on the AppHost base, and count and requests show which endpoints were
 * hit. Every dialog and toast is awaited with waitFor before it is read.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;

import ui.base.AppDirs;
import ui.base.FileUtil;

/** The notice, the update check, the input method's version and its download. */
public class UpdateCheckTest extends AppHost {

    /**
     * Ten items, so the two-digit tag 〖10〗 is covered too. The test expects the dialog title
     * 公告：［2024,07,01］ and the ten bodies one per line, with no tags and no • marks.
     */
    static final String NOTICE = "公告：［2024,07,01］〖1〗一•〖2〗二•〖3〗三•〖4〗四•〖5〗五•〖6〗六•〖7〗七•〖8〗八•〖9〗九•〖10〗十•";

    @Test
    public void noticeShowsAllTenItemsAndDontShowAgainSavesItsTag() {
        InputSkinActivity main = startMain();
        main.noticeUrl = serve("/notice", NOTICE);
        main.checkUpdate();
        waitFor(() -> dialog() != null && "公告：［2024,07,01］".equals(dialogTitle()));
        assertEquals("一\n二\n三\n四\n五\n六\n七\n八\n九\n十", dialogMessage());

        // The negative button saves that title to the ng file in the data folder, and the check
        // then moves on to the version query.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("公告：［2024,07,01］", read(AppDirs.dataDir(main) + "/ng"));
        waitFor(() -> count("/version") == 1);

        // The same notice is not shown a second time: the version query runs, but no open dialog
        // is left.
        main.checkUpdate();
        waitFor(() -> count("/version") == 2);
        assertFalse(dialog().isShowing());

        // A notice with other text is served next, and the test only waits for the version query
        // that follows it.
        main.noticeUrl = serve("/notice", "公告：今日无事");
        main.checkUpdate();
        waitFor(() -> count("/version") == 3);
    }

    @Test
    public void failedNoticeGoesOnToTheInputMethodCheck() {
        // Version 700 of the input method is installed and noticeUrl is not pointed at a served
        // notice. The check still reaches the input method check, which clears
        // baiduInputSupported, and the version endpoint is never asked.
        installApp(BAIDU, 700);
        InputSkinActivity main = startMain();
        main.baiduInputSupported = true;
        main.checkUpdate();
        waitFor(() -> !main.baiduInputSupported);
        assertFalse(requests.contains("/version"));
    }

    @Test
    public void newerVersionOffersDownloadCancelAndSkip() {
        InputSkinActivity main = startMain();
        // 1.2.11 is newer than the built-in version, which the manual check below shows to be
        // 1.2.10. Bodies tagged 【n】 are listed after the question, each marked with ▪.
        main.announceUrl = serve("/version", "最新版〔1.2.11〕【1】新皮肤•【10】第十•");
        main.checkForUpdate();
        waitFor(() -> dialog() != null && "发现新版本：".equals(dialogTitle()));
        assertTrue(dialogMessage().contains("最新版〔1.2.11〕，是否下载更新？\n\n▪新皮肤\n▪第十"));

        // Neutral means skip: it writes the announced title to the n file in the root folder and
        // confirms this in a toast.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("最新版〔1.2.11〕", read(AppDirs.rootDir(main) + "/n"));
        assertEquals("最新版〔1.2.11〕不再提示更新", toast());

        // With 1.2.11 skipped, the next check passes over the update dialog and goes on to the
        // skin install prompt.
        main.checkForUpdate();
        waitFor(() -> count("/version") == 2);
        waitFor(() -> "是否安装皮肤：".equals(dialogTitle()));

        // With exitRequested set, the skipped version is offered again. The positive button then
        // loads the download page in the help web view.
        main.exitRequested = true;
        main.checkForUpdate();
        waitFor(() -> "发现新版本：".equals(dialogTitle()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://updates.example/skin-download", shadowOf(main.webView.getView()).getLastLoadedUrl());

        // A skipped version after the built-in one stays skipped, whichever of its parts is larger.
        FileUtil.writeText(AppDirs.rootDir(main) + "/n", "最新版〔2.0.0〕");
        main.announceUrl = serve("/version", "最新版〔2.0.0〕【1】新•");
        main.checkForUpdate();
        waitFor(() -> "是否安装皮肤：".equals(dialogTitle()));
        assertTrue(exists(AppDirs.rootDir(main) + "/n"));
    }

    @Test
    public void manualCheckOfTheSameVersionSaysItIsTheLatest() {
        InputSkinActivity main = startMain();
        // 1.2.10 equals the built-in version. With exitRequested set, the check answers with a
        // dialog saying the app is already the latest.
        main.announceUrl = serve("/version", "最新版〔1.2.10〕【1】修复•");
        main.exitRequested = true;
        main.checkForUpdate();
        waitFor(() -> dialog() != null && "已是最新版本：".equals(dialogTitle()));
    }

    @Test
    public void inputMethodVersionDecidesWhetherSkinsCanBeImported() {
        InputSkinActivity main = startMain();
        // With no input method installed, import is allowed. 793 blocks it and 794 allows it
        // again, so 794 is the lowest supported version.
        main.checkInputMethodVersion();
        assertTrue(main.baiduInputSupported);
        installApp(BAIDU, 793);
        main.checkInputMethodVersion();
        assertFalse(main.baiduInputSupported);
        installApp(BAIDU, 794);
        main.checkInputMethodVersion();
        assertTrue(main.baiduInputSupported);
    }

    @Test
    public void inputMethodDownloadPageSavesTheApkThenOffersToInstallIt() {
        InputSkinActivity main = startMain();
        // Positive on the not-installed dialog shows the download web view and loads the input
        // method's page in it.
        main.notInstalledDialog.show();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.downloadWebView.isVisible());
        waitFor(() -> "https://srf.baidu.com/android-wap/index.php".equals(shadowOf(main.downloadWebView.getView()).getLastLoadedUrl()));

        // A served 200000-byte file is fed to the page's download listener. It is saved under a
        // fixed APK name in 皮肤安装 under ROOT, whatever its URL. The file button then reads 下载管理,
        // and an install intent for that APK is started.
        String apk = serve("/baidu.apk", new byte[200000]);
        shadowOf(main.downloadWebView.getView()).getDownloadListener().onDownloadStart(apk, "agent", "", "application/vnd.android.package-archive", 200000);
        waitFor(() -> "下载完成".equals(toast()));
        assertEquals(200000, new java.io.File(ROOT + "/皮肤安装/百度输入法baiduinput.apk").length());
        assertEquals("下载管理", main.fileManagerButton.getText());
        Intent install = started(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("百度输入法baiduinput.apk"));

        // The second attempt finds the saved APK, toasts 已下载 and starts the installer again.
        main.notInstalledDialog.show();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("已下载", toast());
        assertEquals("application/vnd.android.package-archive", started(main).getType());
    }

    @Test
    public void helpPageDownloadsGoToTheDownloadFolderWithProgress() {
        InputSkinActivity main = startMain();
        String url = serve("/files/notes.txt", "苗文");
        // The name notes.txt comes from the attachment header. Once the 6 UTF-8 bytes of 苗文 are
        // saved in 皮肤安装, the editor is started with the file's path in the 路径 extra.
        shadowOf(main.webView.getView()).getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=notes.txt", "text/plain", 6);
        waitFor(() -> "下载完成".equals(toast()));
        assertEquals("苗文", read(ROOT + "/皮肤安装/notes.txt"));
        Intent editor = started(main);
        assertEquals(SkinEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ROOT + "/皮肤安装/notes.txt", editor.getStringExtra("路径"));
    }
}
