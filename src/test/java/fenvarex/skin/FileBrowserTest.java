/*
 * Robolectric tests for the two-panel FileBrowserActivity: the folders the panels open at, how
 * rows are drawn, folder and history navigation, the new-item dialog and the background search.
 * FileActionsTest also uses the static helpers. browser fixes the default folders and starts the
 * activity. rows forces a layout so that ListView creates its row views, and names and icon read
 * those rows back. Tests create their files before starting the browser because a panel lists its
 * folder when it loads, and it only sees later changes on refresh.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ui.base.AppDirs;
import ui.base.FileUtil;
import ui.base.PagedListContainer;

/** The file browser's panels, browsing, history, new items and search. */
public class FileBrowserTest extends AppHost {
    /**
     * Both sit under ROOT. The first test shows DOWNLOADS as the right panel's default and SKINS
     * as the left panel's folder.
     */
    static final String DOWNLOADS = ROOT + "/皮肤安装";
    static final String SKINS = ROOT + "/baidu/ime/skins";

    static FileBrowserActivity browser(String path) {
        // Both paths are rewritten with a trailing slash before every start, so the default
        // folders do not depend on earlier tests.
        FileUtil.writeText(AppDirs.getBaseDir(app()) + "/i", SKINS + "/");
        FileUtil.writeText(AppDirs.getBaseDir(app()) + "/x", DOWNLOADS + "/");
        Intent intent = new Intent();
        // Without a path no extra is added, and the right panel opens at DOWNLOADS.
        if (path != null) {
            intent.putExtra("\u53f3\u52a0\u8f7d\u8def\u5f84", path);
        }
        return start(FileBrowserActivity.class, intent);
    }

    static List<FileEntryForm> rows(PagedListContainer panel) {
        ListView list = panel.getView();
        // A ListView creates child rows only during layout. Measuring it at 600 by 20000 makes
        // every row of these small test folders a child; rows below that height would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 20000);
        List<FileEntryForm> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row view carries its FileEntryForm as a tag under a fixed key.
            rows.add((FileEntryForm) list.getChildAt(i).getTag(-101));
        }
        return rows;
    }

    /**
     * The names come back in display order, with ".." first.
     */
    static List<String> names(PagedListContainer panel) {
        List<String> names = new ArrayList<>();
        for (FileEntryForm row : rows(panel)) {
            names.add(row.nameField.getText());
        }
        return names;
    }

    static void touch(PagedListContainer panel) {
        // A down followed by a cancel wakes the panel without clicking any row. idle then runs
        // what the touch posted, such as loading the left folder.
        panel.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        panel.getView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        idle();
    }

    static int icon(FileEntryForm row) {
        // This returns the resource id the icon drawable was created from, for comparison with
        // ResourceIds constants.
        return shadowOf(row.iconView.getView().getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensAtTheGivenFolderOrTheDownloadFolderAndTheLeftPanelAtTheSkins() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/a.txt", "a");
        FileUtil.writeText(SKINS + "/s.txt", "s");
        FileBrowserActivity browser = browser(null);
        assertEquals(DOWNLOADS, browser.rightPath);
        assertEquals("/皮肤安装", browser.pathBar.getText());
        assertEquals(List.of("..", "a.txt"), names(browser.rightList));

        touch(browser.leftList);
        assertEquals(SKINS, browser.leftPath);
        assertEquals(List.of("..", "s.txt"), names(browser.leftList));

        FileBrowserActivity elsewhere = browser(SKINS);
        assertEquals(SKINS, elsewhere.rightPath);
    }

    @Test
    public void rowsShowNameDateSizeAndATypeIcon() throws Exception {
        FileUtil.makeDirs(DOWNLOADS + "/dir");
        FileUtil.writeText(DOWNLOADS + "/notes.txt", "12345");
        FileUtil.writeText(DOWNLOADS + "/pack.zip", "z");
        FileUtil.writeText(DOWNLOADS + "/song.mp3", "m");
        FileUtil.writeText(DOWNLOADS + "/app.apk", "a");
        new java.io.File(DOWNLOADS + "/notes.txt").setLastModified(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-28 09:41").getTime());
        FileBrowserActivity browser = browser(DOWNLOADS);
        List<FileEntryForm> rows = rows(browser.rightList);
        // ".." comes first, then folders, then files sorted by name.
        assertEquals(List.of("..", "dir", "app.apk", "notes.txt", "pack.zip", "song.mp3"), names(browser.rightList));
        assertEquals(ResourceIds.icon10, icon(rows.get(1)));
        assertEquals(ResourceIds.icon17, icon(rows.get(2)));
        assertEquals(ResourceIds.icon14, icon(rows.get(3)));
        // The info line is the local date and time, two spaces, then the size in bytes with a B
        // suffix: "12345" gives 5B.
        assertEquals("2024-05-28 09:41  5B", rows.get(3).infoField.getText());
        assertEquals(ResourceIds.icon15, icon(rows.get(4)));
        assertEquals(ResourceIds.icon12, icon(rows.get(5)));
    }

    @Test
    public void tappingFoldersAndTheParentRowBrowses() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/dir/inner.txt", "i");
        FileBrowserActivity browser = browser(DOWNLOADS);
        clickRow(browser.rightList.getView(), 1);
        assertEquals(DOWNLOADS + "/dir", browser.rightPath);
        assertEquals(List.of("..", "inner.txt"), names(browser.rightList));
        clickRow(browser.rightList.getView(), 0);
        assertEquals(DOWNLOADS, browser.rightPath);
    }

    @Test
    public void panelButtonsSwitchGoUpAndStepThroughHistory() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/dir/inner.txt", "i");
        FileUtil.writeText(SKINS + "/s.bds", "s");
        FileBrowserActivity browser = browser(DOWNLOADS);
        // Switching swaps the panels, so the left one now shows DOWNLOADS.
        browser.switchPanelButton.performClick();
        assertEquals(DOWNLOADS, browser.leftPath);

        // This goes up one folder, from DOWNLOADS to ROOT.
        browser.openPathButton.performClick();
        assertEquals(ROOT, browser.rightPath);

        browser.leftSwitchIcon.performClick();
        assertEquals(SKINS, browser.rightPath);
        browser.rightSwitchIcon.performClick();
        assertEquals(DOWNLOADS, browser.rightPath);

        // Back and forward step through the right panel's history of the last two folders.
        browser.backButton.performClick();
        assertEquals(SKINS, browser.rightPath);
        browser.forwardButton.performClick();
        assertEquals(DOWNLOADS, browser.rightPath);

        browser.fileMenuButton.performClick();
        // The menu label is matched exactly, including its leading spaces.
        pickItem("    \u624b\u673a\u5b58\u50a8");
        assertEquals(ROOT, browser.rightPath);

        FileUtil.writeText(ROOT + "/new.txt", "n");
        // A refresh relists the folder, so a file written after loading shows up. It is deleted
        // afterwards because ROOT is shared.
        browser.rightRefresh.dispatchRefresh();
        assertTrue(names(browser.rightList).contains("new.txt"));
        FileUtil.delete(ROOT + "/new.txt");
    }

    @Test
    public void newFileOrFolderGetsAFreeNameAndAClashIsRefused() throws Exception {
        FileUtil.makeDirs(DOWNLOADS + "/\u65b0\u5efa\u6587\u4ef6\u5939");
        FileBrowserActivity browser = browser(DOWNLOADS);
        browser.newButton.performClick();
        NewItemLayout form = (NewItemLayout) content();
        // The default folder name already exists, so the dialog proposes it with 1 appended.
        assertEquals("\u65b0\u5efa\u6587\u4ef6\u59391", form.nameInput.getText());
        form.nameInput.setText("\u65b0\u5efa\u6587\u4ef6\u5939");
        // Typing a taken name sets an error title and disables confirm.
        assertEquals("\u9519\u8bef\uff1a\u6587\u4ef6\u5939\u5df2\u5b58\u5728\uff01\uff01", form.titleLabel.getText());
        assertFalse(form.confirmButton.getView().isEnabled());
        form.nameInput.setText("\u65b0\u5efa\u6587\u4ef6\u59391");
        form.confirmButton.performClick();
        assertTrue(new java.io.File(DOWNLOADS + "/\u65b0\u5efa\u6587\u4ef6\u59391").isDirectory());
        assertTrue(names(browser.rightList).contains("\u65b0\u5efa\u6587\u4ef6\u59391"));

        browser.moreButton.performClick();
        // The more menu is a GridView inside the dialog's custom frame. Item 2 opens the new-item
        // dialog with a .txt default name, which is created as a file.
        android.widget.GridView menu = (android.widget.GridView) ((android.view.ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        menu.performItemClick(null, 2, 2);
        idle();
        form = (NewItemLayout) content();
        assertEquals("\u65b0\u5efa\u6587\u672c.txt", form.nameInput.getText());
        form.confirmButton.performClick();
        assertTrue(new java.io.File(DOWNLOADS + "/\u65b0\u5efa\u6587\u672c.txt").isFile());
    }

    @Test
    public void newItemDialogShowsItsControlsAndTakesATypedName() throws Exception {
        FileUtil.makeDirs(DOWNLOADS);
        FileBrowserActivity browser = browser(DOWNLOADS);
        tap(browser.newButton.getView());
        NewItemLayout form = (NewItemLayout) content();
        assertOwnPlaces(form.titleLabel, form.nameInput, form.textTypeCheck, form.folderTypeCheck, form.cancelButton, form.confirmButton);
        tap(form.textTypeCheck.getView());
        // Clearing the field first makes the typed text replace the proposed name rather than
        // extend it.
        type(form.nameInput, "");
        type(form.nameInput, "ab.txt");
        tap(form.confirmButton.getView());
        assertTrue(new java.io.File(DOWNLOADS + "/ab.txt").isFile());

        tap(browser.newButton.getView());
        form = (NewItemLayout) content();
        type(form.nameInput, "");
        // An empty name disables confirm. Without the text check, the typed name becomes a folder.
        assertFalse(form.confirmButton.getView().isEnabled());
        type(form.nameInput, "x");
        tap(form.confirmButton.getView());
        assertTrue(new java.io.File(DOWNLOADS + "/x").isDirectory());
    }

    @Test
    public void searchRunsInTheBackgroundCountsAndFillsTheActivePanel() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/Skin-a.txt", "a");
        FileUtil.writeText(DOWNLOADS + "/deep/skin-b.txt", "b");
        FileUtil.writeText(DOWNLOADS + "/other.txt", "c");
        FileBrowserActivity browser = browser(DOWNLOADS);
        browser.searchButton.performClick();
        SearchPanel panel = (SearchPanel) browser.searchDialog.getContent();
        panel.moreSettingsButton.performClick();
        assertOwnPlaces(panel.searchHintLabel, panel.moreSettingsButton, panel.excludeSubfoldersCheck, panel.regexCheck, panel.contentInput,
                panel.searchButton, panel.includeFilesCheck, panel.caseSensitiveCheck, panel.includeFoldersCheck, panel.closeButton);
        panel.moreSettingsButton.performClick();
        // By default, name matching ignores case and includes subfolders, so "skin" finds
        // Skin-a.txt and deep/skin-b.txt but not other.txt.
        type(panel.contentInput, "skin");
        tap(panel.searchButton.getView());
        waitFor(() -> "\u641c\u7d22\u5230:2".equals(panel.spacer.getText()));
        assertEquals("\u300c  \u300d", panel.insertButton.getText());
        // Inserting the results puts the right panel in list mode 2, showing the hits by name
        // only.
        panel.insertButton.performClick();
        assertEquals(2, browser.listMode);
        assertEquals(java.util.Set.of("Skin-a.txt", "skin-b.txt"), new java.util.HashSet<>(names(browser.rightList)));

        browser.searchButton.performClick();
        // Being case sensitive drops Skin-a.txt, and excluding subfolders drops deep/skin-b.txt,
        // so nothing is found.
        panel.caseSensitiveCheck.setChecked(true);
        panel.excludeSubfoldersCheck.setChecked(true);
        panel.searchButton.performClick();
        waitFor(() -> "\u641c\u7d22\u5230:0".equals(panel.spacer.getText()));

        panel.caseSensitiveCheck.setChecked(false);
        // The pattern is anchored and case-insensitive but still limited to the top folder, so
        // only Skin-a.txt matches.
        panel.regexCheck.setChecked(true);
        panel.contentInput.setText("^skin-\\w");
        panel.searchButton.performClick();
        waitFor(() -> panel.spacer.getText().startsWith("\u641c\u7d22\u5230:1"));

        // Case counts in subfolders too, by name and by pattern.
        panel.caseSensitiveCheck.setChecked(true);
        panel.excludeSubfoldersCheck.setChecked(false);
        for (boolean regex : new boolean[] {false, true}) {
            panel.regexCheck.setChecked(regex);
            panel.contentInput.setText("Skin-");
            panel.searchButton.performClick();
            // The insert button's text is the signal that a search has finished, so the count is
            // read only after it changes.
            waitFor(() -> "\u300c  \u300d".equals(panel.insertButton.getText()));
            assertEquals("\u641c\u7d22\u5230:1", panel.spacer.getText());
        }
    }

    @Test
    public void aCancelledSearchResumesFromTheEntriesLeft() throws Exception {
        // 300 files in one subfolder give the search enough entries for cancel to land before it
        // ends.
        for (int i = 0; i < 300; i++) {
            FileUtil.writeText(DOWNLOADS + "/a/f" + i + ".txt", "f");
        }
        FileUtil.writeText(DOWNLOADS + "/b-skin.txt", "b");
        FileUtil.writeText(DOWNLOADS + "/c-skin.txt", "c");
        FileBrowserActivity browser = browser(DOWNLOADS);
        FileSearcher searcher = new FileSearcher();
        List<ArrayList<String>> done = new ArrayList<>();
        searcher.setCompleteListener(done::add);
        // The searcher is used directly without its panel; every completed or cancelled run passes
        // its list of full paths to the listener.
        searcher.startSearch(false, false, DOWNLOADS, "skin", browser, true, false);
        searcher.cancel();
        waitFor(() -> done.size() == 1);
        // The cancelled run reported once. Resuming continues from the entries not yet visited,
        // and the second result must hold both skin files.
        searcher.resumeSearch("skin", browser, true, false);
        waitFor(() -> done.size() == 2);
        assertEquals(java.util.Set.of(DOWNLOADS + "/b-skin.txt", DOWNLOADS + "/c-skin.txt"), new java.util.HashSet<>(done.get(1)));
    }
}
