/*
 * Checks the app's own skins end to end. Each test sets up the input method app, storage access
 * and files, then opens the main screen against the local server. It then presses buttons and
 * dialog choices and checks dialog titles, toasts, started intents and files on disk. Skin files
 * are written with the skin helper, so their name and version come from Info.txt.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;

import ui.base.AppDirs;
import ui.base.FileUtil;

/** The app's own skins: the first-run prompt, one-tap install, 安装, 启用, the preview and 文件管理. */
public class BundledSkinsTest extends AppHost {
    /**
     * Ends with a slash; the file manager test compares the path without it.
     */
    static final String SKINS = ROOT + "/baidu/ime/skins/";
    /**
     * Each name is expected as two built files, with and without 速换 before the extension.
     */
    static final String[] BUILT = {"青云白", "金属灰", "简灰色", "机键黑"};

    /**
     * Serves both pages that startMain and its start-up checks ask for.
     */
    void versionPagesSayUpToDate() {
        serve("/notice", "");
        serve("/version", "最新版〔1.2.10〕");
    }

    @Test
    public void firstRunAsksForStorageAccessThenOffersTheInstall() {
        versionPagesSayUpToDate();
        // Version 700 counts as the old input method, as installButtonOpensTheInstaller shows.
        installApp(BAIDU, 700);
        allFilesAccess(false);
        InputSkinActivity main = startMain();
        waitFor(() -> dialog() != null && "授权、安装皮肤：".equals(dialogTitle()));
        // The positive button opens the all-files access settings and then puts up the install
        // question; the neutral button on that question cancels with a toast.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started(main).getAction());
        assertEquals("是否安装皮肤：", dialogTitle());
        assertEquals("安装", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("选择皮肤", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("安装已取消", toast());
    }

    @Test
    public void knownOnTheStoragePromptOffersTheInstall() {
        versionPagesSayUpToDate();
        installApp(BAIDU, 700);
        allFilesAccess(false);
        startMain();
        waitFor(() -> dialog() != null && "授权、安装皮肤：".equals(dialogTitle()));
        assertEquals("知道了", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // The negative button also leads on to the install question.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("是否安装皮肤：", dialogTitle());
    }

    @Test
    public void laterStartsReportTheInstallState() throws Exception {
        versionPagesSayUpToDate();
        installApp(BAIDU, 700);
        InputSkinActivity first = startMain();
        FileUtil.makeDirs(AppDirs.rootDir(first) + "/file/20240528");
        // The file i in the data folder names the skin folder that checkSkinFiles inspects.
        FileUtil.writeText(AppDirs.dataDir(first) + "/i", SKINS);
        FileUtil.writeText(SKINS + "岂止版-简灰色（苗文）.bds", "skin");
        // Each call reads the files again. A .bds without its .txt reports the skin as not
        // enabled, adding the .txt reports it as installed, and deleting the folder reports it as
        // deleted.
        first.checkSkinFiles();
        assertEquals("未启用皮肤！", toast());
        FileUtil.writeText(SKINS + "岂止版-简灰色（苗文）.txt", "enabled");
        first.checkSkinFiles();
        assertEquals("皮肤已安装", toast());
        FileUtil.delete(SKINS);
        first.checkSkinFiles();
        assertEquals("皮肤已删除！！", toast());
    }

    @Test
    public void oneTapInstallBuildsEverySkinThenGoesToTheEnableStep() {
        InputSkinActivity main = startMain();
        // The input method app is not installed here, so after building the skins the flow stops
        // at the prompt to install it.
        main.installDialog.show();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("准备中……", shadowOf(dialog()).getTitle().toString());
        waitFor(() -> "提示：请安装〔百度输入法〕".equals(dialogTitle()));
        // After the install, the file i in the temp folder holds the skin folder path.
        assertEquals(SKINS, read(AppDirs.tempDir(main) + "/i"));
        for (String name : BUILT) {
            assertTrue(name, exists(SKINS + "岂止版-" + name + "（苗文）.bds"));
            assertTrue(name, exists(SKINS + "岂止版-" + name + "（苗文）速换.bds"));
        }
        assertTrue(exists(SKINS + "MiaoUnicodebds安卓13.bds"));
        assertTrue(exists(SKINS + "百度输入法苗文皮肤.bds"));
        assertEquals("（安卓13-融合-笔苗）", PathNameUtils.getVersionLabel(SKINS + "岂止版-青云白（苗文）.bds"));
        assertTrue(exists(AppDirs.rootDir(main) + "/file/20240528"));
        assertFalse(exists(AppDirs.rootDir(main) + "/file/res"));
    }

    @Test
    public void anUnwritableSkinFolderLogsTheFailedInstall() {
        InputSkinActivity main = startMain();
        // A plain file stands where the skin folder should be, so writing skins inside it fails
        // and the failure appears in the toast and at the end of i.rz.
        FileUtil.writeText(ROOT + "/皮肤安装/blocked", "file");
        FileUtil.writeText(AppDirs.tempDir(main) + "/i", ROOT + "/皮肤安装/blocked/");
        main.installSkins();
        waitFor(() -> "安装有错误！请尝试重新安装。".equals(toast()));
        assertTrue(read(AppDirs.rootDir(main) + "/i.rz").endsWith("皮肤安装不完整"));
    }

    @Test
    public void installButtonOpensTheInstallerOrExplainsAnOldOrMissingInputMethod() {
        InputSkinActivity main = startMain();
        main.installButton.performClick();
        assertEquals("提示：请安装〔百度输入法〕", dialogTitle());

        installApp(BAIDU, 700);
        main.installButton.performClick();
        assertEquals("已安装的旧版百度输入法不支持导入皮肤，请更新输入法。", dialogMessage());
        assertEquals("跳过", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Skipping the old-version warning still opens the installer.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(SkinInstallActivity.class.getName(), started(main).getComponent().getClassName());

        installApp(BAIDU, 800);
        main.installButton.performClick();
        assertEquals(SkinInstallActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void enableButtonPreviewsTheFirstSkinOrOffersToInstall() throws Exception {
        InputSkinActivity main = startMain();
        main.enableButton.performClick();
        assertEquals("还没有安装皮肤！", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("是否安装皮肤：", dialogTitle());

        skin(SKINS + "岂止版-金属灰（苗文）速换.bds", "岂止版-金属灰（苗文）速换", "20240528");
        main.enableButton.performClick();
        // With one skin in the folder, the enable button opens the preview on that skin.
        SkinPreviewForm preview = (SkinPreviewForm) main.downloadDialog.getContent();
        assertTrue(main.downloadDialog.isShowing());
        assertEquals("岂止版-金属灰（苗文）速换", preview.titleView.getText());
    }

    @Test
    public void previewComparesWithTheInstalledCopyAndInstallsIt() throws Exception {
        installApp(BAIDU, 800);
        InputSkinActivity main = startMain();
        // Version 2 is what later files compare against: version 1 offers 安装旧版 and version 3
        // offers 安装新版.
        String fresh = skin(ROOT + "/皮肤安装/新皮肤.bds", "新皮肤", "2");
        main.openSkinFile(fresh);
        SkinPreviewForm preview = (SkinPreviewForm) main.downloadDialog.getContent();
        assertEquals("已下载：\n新皮肤", preview.titleView.getText());
        assertEquals("安装", preview.thirdActionButton.getText());
        assertEquals("新皮肤.bds\n是否安装皮肤：", preview.spacerView.getText());
        preview.thirdActionButton.performClick();
        assertEquals("安装完成", toast());
        assertTrue(exists(SKINS + "新皮肤.bds"));

        // Opening the same file again finds the installed copy and offers the import button
        // instead.
        main.openSkinFile(fresh);
        assertEquals("新皮肤.bds\n皮肤已经安装：", preview.spacerView.getText());
        assertTrue(preview.skinImportButton.isVisible());
        preview.skinImportButton.performClick();
        Intent share = started(main);
        // The import starts an intent whose wrapped intent is addressed to the input method
        // package.
        assertEquals(BAIDU, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        main.openSkinFile(skin(ROOT + "/皮肤安装/旧皮肤.bds", "新皮肤", "1"));
        assertEquals("安装旧版", preview.thirdActionButton.getText());
        main.openSkinFile(skin(ROOT + "/皮肤安装/更新皮肤.bds", "新皮肤", "3"));
        assertEquals("安装新版", preview.thirdActionButton.getText());
        preview.thirdActionButton.performClick();
        // The name-and-version string has the version after the equals sign; after the update it
        // is 3.
        assertEquals("3", PathNameUtils.getNameAndVersion(SKINS + "新皮肤.bds").split("=")[1]);

        preview.cancelButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(main).getAction());
        preview.secondActionButton.performClick();
        assertEquals("前往 百度输入法 启用皮肤", ((ImportDialogPanel) main.chooserDialog.getContent()).titleView.getText());
    }

    @Test
    public void oldInputMethodCannotImportTheSkin() throws Exception {
        installApp(BAIDU, 700);
        InputSkinActivity main = startMain();
        // Runs the version check first, so version 700 is known before the import is tried.
        main.checkInputMethodVersion();
        String installed = skin(SKINS + "皮肤.bds", "皮肤", "1");
        main.openSkinFile(installed);
        ((SkinPreviewForm) main.downloadDialog.getContent()).skinImportButton.performClick();
        assertEquals("导入失败：", dialogTitle());
    }

    @Test
    public void swipingThePreviewHalvesOpensTheNeighbouringSkins() throws Exception {
        InputSkinActivity main = startMain();
        String a = skin(SKINS + "a.bds", "a", "1");
        skin(SKINS + "b.bds", "b", "1");
        main.openSkinFile(a);
        SkinPreviewForm preview = (SkinPreviewForm) main.downloadDialog.getContent();
        // Swiping to the next skin from a shows b. Swiping past the last skin leaves b in place
        // and changes the next button's text, and swiping back shows a again.
        fling(preview.nextArrowView.getView(), true);
        assertEquals("b", preview.titleView.getText());
        fling(preview.nextArrowView.getView(), true);
        assertEquals("🔴\n没\n有\n了\n🔴", preview.nextButton.getText());
        assertEquals("b", preview.titleView.getText());
        fling(preview.prevArrowView.getView(), false);
        assertEquals("a", preview.titleView.getText());
    }

    @Test
    public void fileManagerOpensTheSkinFolderThenTheDownloadFolder() {
        InputSkinActivity main = startMain();
        main.fileManagerButton.performClick();
        Intent browse = started(main);
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());
        // The first click opens the skin folder; after the button text changes, the same button
        // opens the download folder.
        assertEquals(SKINS.substring(0, SKINS.length() - 1), browse.getStringExtra("右加载路径"));
        main.fileManagerButton.setText("下载管理");
        main.fileManagerButton.performClick();
        assertEquals(ROOT + "/皮肤安装/", started(main).getStringExtra("右加载路径"));
        // Both started intents have been taken, so none is left.
        assertNull(started(main));
    }
}
