/*
 * Drives the installer screen before anything is built. It covers the six pages and their tab
 * strip, the preview image picked from the current page and options, selection toggles, the
 * variant, layout, stroke and sound options, and restoring defaults. startInstaller() is the
 * shared entry point, also used by SkinInstallOutputTest, and returns only after loading has
 * settled. Tab titles are read straight from the header's view tree, so they reflect each page's
 * selection mark. Tests that need install mode call installApp(BAIDU, 700) before starting;
 * without it the titles carry no check marks.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ui.base.AppDirs;
import ui.base.FileUtil;

/** The skin installer's pages, selection and options. */
public class SkinInstallerTest extends AppHost {

    /**
     * Ready means three things: the loading dialog is closed, the preview file exists and res.zip
     * under the app folder has been removed once the previews are unpacked. Returning earlier
     * would let tests read a half-loaded screen.
     */
    static SkinInstallActivity startInstaller() {
        SkinInstallActivity installer = start(SkinInstallActivity.class, new Intent());
        waitFor(() -> !installer.loadingDialog.isShowing() && exists(installer.previewPath)
                && !exists(AppDirs.getAppDir(installer) + "/file/res.zip"));
        return installer;
    }

    @Test
    public void previewsThatCannotBeUnpackedAreReported() {
        // Creating res.zip as a folder holding a file makes unpacking fail. The screen must then
        // toast the error and still close its loading dialog.
        FileUtil.writeText(AppDirs.getAppDir(app()) + "/file/res.zip/blocked", "x");
        SkinInstallActivity installer = start(SkinInstallActivity.class, new Intent());
        waitFor(() -> "加载预览图 错误！！".equals(toast()));
        assertFalse(installer.loadingDialog.isShowing());
    }

    static List<String> tabs(SkinInstallActivity installer) {
        // The tab strip is the second child of the header's first child, so this helper depends on
        // that exact layout.
        ViewGroup strip = (ViewGroup) ((ViewGroup) installer.headerBar.getView().getChildAt(0)).getChildAt(1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static String preview(SkinInstallActivity installer) {
        // The 5 skips "/预览图/", which is five characters: two slashes and three ideographs. For
        // example ".../预览图/Android13融合/x/demo.png" yields "Android13融合/x/demo.png".
        return installer.previewPath.substring(installer.previewPath.indexOf("/预览图/") + 5);
    }

    @Test
    public void screenShowsSixPagesTabsPreviewOptionsAndFolder() {
        installApp(BAIDU, 700);
        SkinInstallActivity installer = startInstaller();
        // The first dialog shown while loading is a progress dialog.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
        assertEquals(6, installer.pager.getView().getAdapter().getCount());
        // In install mode every tab starts checked, and the default Android 13 option is checked
        // and drawn in its own highlight color.
        assertEquals(List.of("☑ 青云白", "☑ 金属灰", "☑ 简灰色", "☑ 机键黑", "☑ MiaoUnicodebds安卓13", "☑ MiaoUnicodegui07安卓13"), tabs(installer));
        assertEquals("Android13融合/岂止版-青云白（苗文）速换/demo.png", preview(installer));
        assertEquals("☑ 安卓13+", installer.android13Option.getText());
        assertEquals(0xFFE94220, installer.android13Option.getView().getCurrentTextColor());
        assertEquals("速换（安卓13-融合-笔苗）", installer.selectCheckBox.getText());
        assertTrue(installer.optionHeaderLabel.getText().startsWith("安装目录：\n手机存储/"));
        assertOnTop(installer.android912Option, installer.android13Option, installer.settingsKeyButton, installer.miaoSwitchButton, installer.classicLayoutLabel,
                installer.fusionLayoutLabel, installer.chineseStrokeButton, installer.convertMiaoLabel, installer.inputBoxButton, installer.confirmButton);
        ((android.widget.ScrollView) installer.settingsGroup.getView()).fullScroll(android.view.View.FOCUS_DOWN);
        assertOnTop(installer.noSoundButton, installer.defaultSoundButton, installer.mechanicalSoundButton);
        // Startup writes the default install folder into the i file under the skin folder.
        assertEquals(AppDirs.externalDir(installer) + "/皮肤安装/苗文皮肤/", read(AppDirs.getSkinDir(installer) + "/i"));
        assertEquals("手机系统:安卓Android13+\n选择 皮肤适用的系统：", installer.logView.getText());
    }

    @Test
    public void pagesChangeBySwipeTabAndTheNextAndPreviousControls() {
        SkinInstallActivity installer = startInstaller();
        assertEquals(List.of("青云白", "金属灰", "简灰色", "机键黑", "MiaoUnicodebds安卓13", "MiaoUnicodegui07安卓13"), tabs(installer));
        // A forward fling moves to page 1 and swaps the preview to that skin. A tab click jumps to
        // page 3 and selects that tab.
        fling(installer.pager.getView(), true);
        assertEquals(1, installer.pageIndex);
        assertEquals("Android13融合/岂止版-金属灰（苗文）速换/demo.png", preview(installer));
        ViewGroup strip = (ViewGroup) ((ViewGroup) installer.headerBar.getView().getChildAt(0)).getChildAt(1);
        strip.getChildAt(3).performClick();
        idle();
        assertEquals(3, installer.pageIndex);
        assertTrue(strip.getChildAt(3).isSelected());
        // The bottom divider steps back one page and the top divider steps forward, the reverse of
        // their screen position.
        tap(installer.dividerBottom.getView());
        assertEquals(2, installer.pageIndex);
        tap(installer.dividerTop.getView());
        assertEquals(3, installer.pageIndex);
        fling(installer.pager.getView(), false);
        assertEquals(2, installer.pageIndex);
    }

    @Test
    public void selectionTogglesSelectsAllAndInverts() {
        installApp(BAIDU, 700);
        SkinInstallActivity installer = startInstaller();
        // In install mode the back button unchecks the current page. The tab mark clears,
        // select-all shows unchecked and the preview dims to alpha 100.
        installer.backButton.performClick();
        assertFalse(installer.cyanChecked);
        assertEquals("☐ 青云白", tabs(installer).get(0));
        assertEquals("☐ 全选", installer.selectAllButton.getText());
        assertEquals(100, installer.previewView.getView().getImageAlpha());

        installer.selectAllButton.performClick();
        assertEquals("☑ 全选", installer.selectAllButton.getText());
        assertEquals("☑ 青云白", tabs(installer).get(0));

        // Inverting after select-all clears every page flag and unchecks select-all again.
        installer.invertSelectionButton.performClick();
        assertEquals("☐ 金属灰", tabs(installer).get(1));
        assertFalse(installer.cyanChecked || installer.installMetalGrey || installer.installMiaoUnicodeBds);
        assertEquals("☐ 全选", installer.selectAllButton.getText());
        installer.selectAllButton.performClick();
        assertTrue(installer.cyanChecked && installer.installMetalGrey && installer.installMiaoUnicodeGui07);
    }

    @Test
    public void optionsSwitchVariantLayoutStrokeAndSound() throws Exception {
        installApp(BAIDU, 700);
        SkinInstallActivity installer = startInstaller();
        // On an Android 13 device, picking the 9-12 variant opens a warning whose path text runs
        // past five lines.
        tap(installer.android912Option.getView());
        PathBarLayout warning = (PathBarLayout) installer.dialogHolder.getContent();
        assertEquals("不适用皮肤！", warning.titleLabel.getText());
        assertOwnPlaces(warning.titleLabel, warning.pathField, warning.primaryButton, warning.secondaryButton, warning.tertiaryButton);
        assertTrue(warning.pathField.getView().getLineCount() > 5);
        ((PathBarLayout) installer.dialogHolder.getContent()).tertiaryButton.performClick();
        ((PathBarLayout) installer.dialogHolder.getContent()).primaryButton.performClick();
        assertEquals("☑ 安卓9-12", installer.android912Option.getText());
        // After that, switching away and back to 9-12 takes effect at once.
        tap(installer.android13Option.getView());
        tap(installer.android912Option.getView());
        assertEquals("☑ 安卓9-12", installer.android912Option.getText());

        tap(installer.settingsKeyButton.getView());
        assertEquals("☑ 设置按键", installer.settingsKeyButton.getText());
        // The classic layout moves the preview into the Android9 classic folder without the 速换
        // suffix. Keeping strokes also changes the selection label.
        tap(installer.classicLayoutLabel.getView());
        assertEquals("☑ 经典布局", installer.classicLayoutLabel.getText());
        assertEquals("Android9经典/岂止版-青云白（苗文）/demo.png", preview(installer));
        tap(installer.chineseStrokeButton.getView());
        assertEquals("☑ 保留笔画", installer.chineseStrokeButton.getText());
        assertEquals("普通（安卓9-经典-笔中）", installer.selectCheckBox.getText());

        String click = AppDirs.getStorageDir(installer) + "/file/res/特补/音效/机械.ogg";
        // The sound file is registered with the shadow player, so preparing it succeeds; the
        // listener records every player created from now on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(click), new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tap(installer.noSoundButton.getView());
        assertEquals("☑ 无音效", installer.noSoundButton.getText());
        tap(installer.mechanicalSoundButton.getView());
        assertEquals("☑ 机械", installer.mechanicalSoundButton.getText());
        // The most recently created player must be started and must hold the mechanical sound
        // file.
        ShadowMediaPlayer played = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        assertEquals(DataSource.toDataSource(click), played.getDataSource());
    }

    @Test
    public void restoreDefaultsResetsEveryOptionAndBackLeaves() {
        installApp(BAIDU, 700);
        SkinInstallActivity installer = startInstaller();
        tap(installer.settingsKeyButton.getView());
        tap(installer.fusionLayoutLabel.getView());
        installer.backButton.performClick();
        // Restore resets every option flag and rechecks the page that the back button had
        // unchecked.
        tap(installer.restoreDefaultsButton.getView());
        assertTrue(installer.quickSwitch && installer.fusionLayout && installer.keepStroke && installer.android13 && installer.cyanChecked);
        assertEquals("☑ 苗文切换", installer.miaoSwitchButton.getText());
        assertEquals("☑ 青云白", tabs(installer).get(0));

        tap(installer.exitButton.getView());
        // Exiting finishes the screen and deletes the unpacked preview folder.
        assertTrue(installer.isFinishing());
        assertFalse(exists(AppDirs.getStorageDir(installer) + "/file/预览图"));
    }
}
