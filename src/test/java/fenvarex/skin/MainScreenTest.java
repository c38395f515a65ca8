/*
 * Exercises the main screen apart from its link handling. Covered here are the address bar, which
 * loads an address, runs a web search or returns to the help page; the back and forward buttons
 * driven by web history; the overflow menu and side drawer; the order in which the back key
 * unwinds the screen; and the marker files that onPendingAction consumes. page() and icon() read
 * the last loaded URL and the address-bar icon through Robolectric shadows. The marker tests
 * depend on onPendingAction deleting each marker, so a second call finds nothing to do.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import ui.base.AppDirs;
import ui.base.FileUtil;

/** The main screen's help browser, drawer, back key and pending actions. */
public class MainScreenTest extends AppHost {

    /**
     * The URL last passed to the web view's loadUrl, as the shadow records it.
     */
    static String page(InputSkinActivity main) {
        return shadowOf(main.webView.getView()).getLastLoadedUrl();
    }

    /**
     * The resource id the icon's drawable was created from, compared against ResourceIds
     * constants.
     */
    static int icon(InputSkinActivity main) {
        return shadowOf(main.iconView.getView().getDrawable()).getCreatedFromResId();
    }

    @Test
    public void helpBrowserLoadsAddressesSearchesAndTheHelpPage() {
        InputSkinActivity main = startMain();
        // A fresh screen opens the bundled help asset at the darupf anchor.
        assertEquals("file:///android_asset/help.htm#darupf", page(main));

        main.addressBar.setText("example.org/skins");
        assertEquals(ResourceIds.icon24, icon(main));
        main.iconView.performClick();
        assertEquals("https://example.org/skins", page(main));

        // Text with a space is treated as a search. The query is percent-encoded as UTF-8, with
        // the space written as %20 rather than +.
        main.addressBar.setText("苗文 皮肤");
        main.iconView.performClick();
        assertEquals("https://cn.bing.com/search?q=%E8%8B%97%E6%96%87%20%E7%9A%AE%E8%82%A4", page(main));

        // When another help anchor is showing and the bar is empty, the icon becomes icon26 and
        // clicking returns to darupf.
        main.webView.loadUrl("file:///android_asset/help.htm#wt");
        main.addressBar.setText("");
        assertEquals(ResourceIds.icon26, icon(main));
        main.iconView.performClick();
        assertEquals("file:///android_asset/help.htm#darupf", page(main));
    }

    @Test
    public void caretExpandsAndCollapsesTheAddressBar() {
        InputSkinActivity main = startMain();
        // addressBarLines is what the bar collapses back to, while expanding always goes to 20.
        main.addressBarLines = 1;
        main.addressBar.performClick();
        assertEquals(20, main.addressBar.getView().getMaxLines());
        assertTrue(main.collapseButton.isVisible());
        assertFalse(main.helpPanel.isVisible());

        main.collapseButton.performClick();
        assertEquals(1, main.addressBar.getView().getMaxLines());
        assertFalse(main.collapseButton.isVisible());
        assertTrue(main.helpPanel.isVisible());
    }

    @Test
    public void forwardAndBackStepThroughTheVisiblePage() {
        InputSkinActivity main = startMain();
        ShadowWebView web = shadowOf(main.webView.getView());
        // The shadow does not record history from loadUrl, so entries are pushed by hand.
        // onPageFinished is what refreshes the visibility of the nav buttons.
        main.webView.loadUrl("https://example.org/a");
        web.pushEntryToHistory("file:///android_asset/help.htm#darupf");
        web.pushEntryToHistory("https://example.org/a");
        web.getWebViewClient().onPageFinished(main.webView.getView(), "https://example.org/a");
        assertTrue(main.backButton.isVisible());
        tap(main.backButton.getView());
        assertEquals(1, web.getGoBackInvocations());
        // After going back, finishing the help page shows the forward button.
        web.getWebViewClient().onPageFinished(main.webView.getView(), "file:///android_asset/help.htm#darupf");
        assertTrue(main.forwardButton.isVisible());
        tap(main.forwardButton.getView());
        assertEquals(1, web.getGoForwardInvocations());

        // Flinging the forward button hides both nav buttons and shows the clear button.
        fling(main.forwardButton.getView(), true);
        assertFalse(main.backButton.isVisible());
        assertFalse(main.forwardButton.isVisible());
        assertTrue(main.clearButton.isVisible());
    }

    @Test
    public void overflowMenuJumpsRefreshesShowsAboutAndExits() {
        InputSkinActivity main = startMain();
        main.moreButton.performClick();
        pickItem("页顶");
        assertEquals("file:///android_asset/help.htm#dingbu", page(main));

        main.webView.loadUrl("file:///android_asset/help.htm#wt");
        main.moreButton.performClick();
        // Refresh on another anchor still lands on dingbu, so it does not reload the current
        // anchor.
        pickItem("刷新");
        assertEquals("file:///android_asset/help.htm#dingbu", page(main));

        main.moreButton.performClick();
        pickItem("导入皮肤");
        assertEquals("file:///android_asset/help.htm#darupf", page(main));

        main.moreButton.performClick();
        pickItem("关于");
        assertEquals("关于", dialogTitle());
        // The about text begins with the app label and version 1.2.10, the same version used in
        // the drawer and in the copied APK name.
        assertTrue(dialogMessage().startsWith("（苗文输入）皮肤安装1.2.10"));

        main.moreButton.performClick();
        pickItem("退出");
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerShowsChaptersSettingsAboutAndExit() {
        InputSkinActivity main = startMain();
        main.menuButton.performClick();
        assertTrue(main.installer.getView().isDrawerOpen(Gravity.LEFT));
        assertEquals("皮肤安装〔1.2.10〕", main.drawerLayout.skinInstallLabel.getText());
        assertEquals("远山2024.6.1", main.drawerLayout.releaseLabel.getText());

        // There are 27 chapter rows; row 13 opens the qt anchor, and choosing a row closes the
        // drawer.
        assertEquals(27, main.drawerLayout.chapterList.getView().getCount());
        clickRow(main.drawerLayout.chapterList.getView(), 13);
        assertEquals("file:///android_asset/help.htm#qt", page(main));
        // Each row keeps its view object under tag key -101, and its label must begin at or after
        // its icon's right edge.
        HeaderItemView row = (HeaderItemView) main.drawerLayout.chapterList.getView().getChildAt(0).getTag(-101);
        assertTrue(row.textLabel.getView().getLeft() >= row.iconView.getView().getRight());
        assertFalse(main.installer.getView().isDrawerOpen(Gravity.LEFT));

        main.drawerLayout.settingsRow.performClick();
        // Hiding writes a marker file under the internal folder and disables the back button.
        // Showing again deletes the file, so the choice persists only through that file's
        // presence.
        pickItem("隐藏前进后退键");
        assertTrue(main.navButtonsHidden);
        assertTrue(exists(AppDirs.getInternalDir(main) + "/file/kz/隐藏进退键"));
        assertFalse(main.backButton.getView().isEnabled());
        main.drawerLayout.settingsRow.performClick();
        pickItem("显示前进后退键");
        assertFalse(main.navButtonsHidden);
        assertFalse(exists(AppDirs.getInternalDir(main) + "/file/kz/隐藏进退键"));

        main.drawerLayout.aboutRow.performClick();
        assertEquals("关于", dialogTitle());
        main.drawerLayout.exitRow.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerUpdateRowReportsAFailedCheck() {
        InputSkinActivity main = startMain();
        main.drawerLayout.updateRow.performClick();
        // The update check runs asynchronously and, with nothing reachable, ends in this failure
        // toast, so the test polls.
        waitFor(() -> "检测更新失败！！\n请检查是否连接网络，或联系开发者。".equals(toast()));
    }

    @Test
    public void backKeyUnwindsTheScreenThenExitsOnASecondPress() {
        InputSkinActivity main = startMain();
        // Each back press undoes one layer, in this order: download web view, video player, open
        // and font buttons, expanded bar. Only after that does a press toast, and a second press
        // finishes.
        main.downloadWebView.setVisible(true);
        main.onBackPressed();
        assertFalse(main.downloadWebView.isVisible());

        main.dialogHost.setVisible(true);
        main.onBackPressed();
        assertFalse(main.dialogHost.isVisible());

        main.openButton.setVisible(true);
        main.fontButton.setVisible(true);
        main.onBackPressed();
        assertFalse(main.openButton.isVisible());
        assertFalse(main.fontButton.isVisible());

        main.collapseButton.setVisible(true);
        main.onBackPressed();
        assertFalse(main.collapseButton.isVisible());

        main.onBackPressed();
        assertEquals("再按一次 退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pendingDownloadMarkerShowsTheNotInstalledDialogOnce() {
        InputSkinActivity main = startMain();
        // The marker name is appended to getBaseDir with no separator, which is where
        // onPendingAction looks for it.
        FileUtil.createFile(AppDirs.getBaseDir(main) + "去下载输入法");
        main.onPendingAction();
        idle();
        assertEquals("提示：请安装〔百度输入法〕", dialogTitle());
        assertFalse(exists(AppDirs.getBaseDir(main) + "去下载输入法"));
        AlertDialog shown = dialog();
        // The first call deleted the marker, so after dismissing, a second call shows nothing.
        shown.dismiss();
        main.onPendingAction();
        idle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void pendingUpdateMarkerInstallsTheDownloadedInputMethod() {
        InputSkinActivity main = startMain();
        // An APK in downloadDir plus the update marker produce an install intent with the
        // package-archive type, and the marker is removed.
        FileUtil.writeText(main.downloadDir + "百度输入法baiduinput.apk", "apk");
        FileUtil.createFile(AppDirs.getBaseDir(main) + "去更新输入法");
        main.onPendingAction();
        assertEquals("application/vnd.android.package-archive", started(main).getType());
        assertFalse(exists(AppDirs.getBaseDir(main) + "去更新输入法"));
    }
}
