/*
 * Runs the skin installer to completion and checks what it leaves on disk and on screen. That
 * covers built .bds archives in the install folder, the import-and-share path, failure logging,
 * deletion of this screen's skins and the guides to the input method. folder() reads the install
 * folder from the i file in the icon folder, so a test that rewrites that file redirects every
 * later build and delete. installMode() installs BAIDU at version 700 first, which starts the
 * screen in install mode; without it the screen is in archiveMode. waitForWorker() polls until the
 * background worker has finished, and that finish also enables the input box button.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;

import ui.base.AppDirs;
import ui.base.FileUtil;

/** What the installer writes: built skins, imports, the installed state, deletes and the guides. */
public class SkinInstallOutputTest extends AppHost {

    /**
     * The stored path ends in a slash, so callers append file names directly.
     */
    static String folder(SkinInstallActivity installer) {
        return read(AppDirs.getIconDir(installer) + "/i");
    }

    static SkinInstallActivity installMode() {
        installApp(BAIDU, 700);
        return SkinInstallerTest.startInstaller();
    }

    static void waitForWorker(SkinInstallActivity installer) {
        // The worker counts as finished once the res folder under the external folder is gone.
        waitFor(() -> !exists(AppDirs.externalDir(installer) + "/file/res"));
    }

    @Test
    public void confirmBuildsTheSelectedSkinsWhichThenOpenWithTheInputMethod() throws Exception {
        SkinInstallActivity installer = installMode();
        // Before anything is built, the input box button is disabled.
        assertFalse(installer.inputBoxButton.getView().isEnabled());
        tap(installer.defaultSoundButton.getView());
        assertEquals("☑ 默认", installer.defaultSoundButton.getText());
        tap(installer.confirmButton.getView());
        waitFor(() -> "安装完成".equals(toast()));
        String dir = folder(installer);
        // The chosen sound lands in both light/res and dark/res of the built archive and must not
        // be nested one res level deeper.
        try (java.util.zip.ZipFile built = new java.util.zip.ZipFile(dir + "岂止版-青云白（苗文）速换.bds")) {
            assertTrue(built.getEntry("light/res/space.ogg") != null && built.getEntry("dark/res/space.ogg") != null);
            assertTrue(built.getEntry("light/res/res/space.ogg") == null);
        }
        assertEquals(AppDirs.externalDir(installer) + "/皮肤安装/苗文皮肤/", dir);
        // Each of the four styled skins yields both a .bds archive and a folder of the same name.
        for (String name : new String[] {"青云白", "金属灰", "简灰色", "机键黑"}) {
            assertTrue(name, exists(dir + "岂止版-" + name + "（苗文）速换.bds"));
            assertTrue(name, exists(dir + "岂止版-" + name + "（苗文）速换"));
        }
        assertTrue(exists(dir + "MiaoUnicodegui07安卓13.bds"));
        // getVersionLabel reads the variant label back from the built file, matching the default
        // Android 13 selection.
        assertEquals("（安卓13-融合-笔苗）", PathNameUtils.getVersionLabel(dir + "岂止版-金属灰（苗文）速换.bds"));
        assertTrue(exists(AppDirs.externalDir(installer) + "/file/预览图"));
        waitForWorker(installer);
        assertTrue(installer.inputBoxButton.getView().isEnabled());

        // Tapping opens a chooser for the first skin, shows the input box and relabels the button.
        tap(installer.inputBoxButton.getView());
        Intent open = started(installer);
        assertEquals(Intent.ACTION_CHOOSER, open.getAction());
        assertTrue(((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath().endsWith("岂止版-青云白（苗文）速换.bds"));
        assertTrue(installer.inputBox.isVisible());
        assertEquals("关闭输入框", installer.inputBoxButton.getText());

        // Closing disables the box and the close button, and the main button switches to its
        // installed label.
        tap(installer.closeButton.getView());
        assertFalse(installer.inputBox.getView().isEnabled());
        assertFalse(installer.closeButton.getView().isEnabled());
        assertEquals("已安装\n打开使用", installer.inputBoxButton.getText());

        tap(installer.settingsKeyButton.getView());
        // Changing any option, here the settings key, disables the button again until the next
        // build.
        assertFalse(installer.inputBoxButton.getView().isEnabled());
    }

    @Test
    public void nothingSelectedOrAVariantThatDoesNotFitIsCaughtFirst() {
        SkinInstallActivity installer = installMode();
        // All pages start selected in install mode, so inverting leaves none and confirm only
        // toasts.
        installer.invertSelectionButton.performClick();
        tap(installer.confirmButton.getView());
        assertEquals("未选择皮肤！！", toast());

        installer.pager.setCurrentPage(4, false);
        idle();
        installer.backButton.performClick();
        // With android13 cleared, confirm first warns that the skin does not fit. The primary
        // button then builds the page-4 skin under its name without the 安卓13 suffix.
        installer.android13 = false;
        tap(installer.confirmButton.getView());
        PathBarLayout warning = (PathBarLayout) installer.dialogHolder.getContent();
        assertEquals("是否安装：\n（皮肤 不适用于此设备！）", warning.titleLabel.getText());
        warning.primaryButton.performClick();
        waitFor(() -> "安装完成".equals(toast()));
        assertTrue(exists(folder(installer) + "MiaoUnicodebds.bds"));
        waitForWorker(installer);

        // The tertiary button writes a marker under the storage folder that hides this warning.
        warning.tertiaryButton.performClick();
        assertTrue(exists(AppDirs.getStorageDir(installer) + "/file/安装非适配系统皮肤提醒隐藏"));
    }

    @Test
    public void aBuildThatCannotWriteLogsTheFailure() {
        SkinInstallActivity installer = installMode();
        // A plain file named blocked is written, then i points inside it as if it were a folder.
        // Writes there fail, the toast reports an error and the log ends with an
        // incomplete-install line.
        FileUtil.writeText(AppDirs.externalDir(installer) + "/blocked", "file");
        FileUtil.writeText(AppDirs.internalDir(installer) + "/i", AppDirs.externalDir(installer) + "/blocked/");
        tap(installer.confirmButton.getView());
        waitFor(() -> "安装有错误！请尝试重新安装。".equals(toast()));
        assertTrue(read(AppDirs.externalDir(installer) + "/i.rz").endsWith("皮肤安装不完整\n"));
    }

    @Test
    public void importModeBuildsTheCurrentPageAndSharesIt() {
        SkinInstallActivity installer = SkinInstallerTest.startInstaller();
        assertTrue(installer.archiveMode);
        // Only the current page (1) is built and shared to the BAIDU package; page 0's skin is
        // never written.
        installer.pager.setCurrentPage(1, false);
        idle();
        tap(installer.confirmButton.getView());
        waitFor(() -> installer.dirty);
        Intent share = ((Intent) started(installer).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(BAIDU, share.getPackage());
        assertTrue(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("岂止版-金属灰（苗文）速换.bds"));
        assertFalse(exists(folder(installer) + "岂止版-青云白（苗文）速换.bds"));
        waitForWorker(installer);

        // Calling onImportComplete by hand shows the input box with its guide hint, and the
        // asserts check its layout against the option and close buttons.
        installer.onImportComplete();
        assertTrue(installer.inputBox.isVisible());
        assertOwnPlaces(installer.inputBox, installer.android912Option);
        assertOnTop(installer.closeButton, installer.inputBoxButton);
        assertEquals("提示：\n\n导入皮肤后\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n", installer.inputBox.getHint());
    }

    @Test
    public void deleteRemovesThisScreensSkinsFromTheFolder() {
        SkinInstallActivity installer = installMode();
        String dir = folder(installer);
        // Only names from this screen's skin list are deleted; other.bds stays.
        FileUtil.writeText(dir + "岂止版-青云白（苗文）.bds", "skin");
        FileUtil.writeText(dir + "MiaoUnicodebds安卓13.bds", "skin");
        FileUtil.writeText(dir + "other.bds", "skin");
        installer.deleteSkinButton.performClick();
        assertEquals("确认删除：", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("已删除", toast());
        assertFalse(exists(dir + "岂止版-青云白（苗文）.bds"));
        assertFalse(exists(dir + "MiaoUnicodebds安卓13.bds"));
        assertTrue(exists(dir + "other.bds"));

        // Pointing i at a missing folder turns delete into a no-op, and the existing file
        // survives.
        FileUtil.writeText(AppDirs.getIconDir(installer) + "/i", dir + "gone/");
        installer.deleteSkinButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(exists(dir + "other.bds"));
    }

    @Test
    public void fileManagerOpensTheInstallFolder() {
        SkinInstallActivity installer = installMode();
        installer.fileManagerButton.performClick();
        Intent browse = started(installer);
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());
        String dir = folder(installer);
        // The browser receives the folder without its trailing slash.
        assertEquals(dir.substring(0, dir.length() - 1), browse.getStringExtra("右加载路径"));
    }

    @Test
    public void enableGuideOrTheWayBackToInstallTheInputMethod() {
        SkinInstallActivity without = SkinInstallerTest.startInstaller();
        without.enableInputMethodButton.performClick();
        assertEquals("未安装 百度输入法：", dialogTitle());
        // With no input method, confirming writes a marker in the app folder and closes the
        // installer.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(exists(AppDirs.getAppDir(without) + "去下载输入法"));
        assertTrue(without.isFinishing());

        SkinInstallActivity installer = installMode();
        installer.enableInputMethodButton.performClick();
        ImportDialogPanel guide = (ImportDialogPanel) installer.baiduInputDialog.getContent();
        assertEquals("前往 百度输入法 启用皮肤", guide.titleView.getText());
        assertEquals(R.drawable.icon25, org.robolectric.Shadows.shadowOf(guide.previewImage.getView().getDrawable()).getCreatedFromResId());
        // The third button checks "do not remind" and writes a marker under the storage folder.
        // The first button then starts the BAIDU package.
        guide.thirdButton.performClick();
        assertEquals("☑ 不再提示", guide.thirdButton.getText());
        assertTrue(exists(AppDirs.getStorageDir(installer) + "/file/启用提示隐藏"));
        guide.firstButton.performClick();
        assertEquals(BAIDU, started(installer).getPackage());
    }
}
