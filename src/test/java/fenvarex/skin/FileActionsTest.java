/*
 * Robolectric tests that drive FileBrowserActivity through its UI. Tapping a right-panel row opens
 * a file by its type. A long press brings up a FileActionLayout whose buttons copy, move,
 * compress, extract, rename, share or delete the file. A .bds file opens SkinPreviewForm in a
 * dialog. Each test writes its files under DOWNLOADS and SKINS before starting the browser, and it
 * waits with waitFor for background work before checking results on disk. The helpers open,
 * longPress and zip take their folder paths, row names and panel touches from FileBrowserTest.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import ui.base.FileUtil;
import ui.base.PagedListContainer;

/** The file browser's actions on a file: open by type, the long-press actions, the skin dialog. */
public class FileActionsTest extends AppHost {
    /**
     * These reuse FileBrowserTest's paths so both classes see the same folders;
     * FileBrowserTest.browser writes them into the app's base dir before every start.
     */
    static final String DOWNLOADS = FileBrowserTest.DOWNLOADS;
    static final String SKINS = FileBrowserTest.SKINS;

    /**
     * Runs before every test, so each one starts with ample free space reported for ROOT.
     */
    @Before
    public void freeSpace() {
        // The counts are large enough that copy and compress pass their free-space check. The copy
        // test later re-registers 100, 1, 1 to make that check fail.
        ShadowStatFs.registerStats(ROOT, 100000, 100000, 100000);
    }

    /**
     * The index comes from the laid-out rows, which begin with the ".." parent row, so it matches
     * the list position that clickRow expects.
     */
    static void open(FileBrowserActivity browser, String name) {
        PagedListContainer panel = browser.rightList;
        clickRow(panel.getView(), FileBrowserTest.names(panel).indexOf(name));
    }

    /** A long press on the named row of the right panel, with the left panel at the skin folder. */
    static FileActionLayout longPress(FileBrowserActivity browser, String name) {
        // The left panel has no folder until it is touched: a fresh browser has no left history,
        // and one touch loads SKINS. The action form then shows SKINS as the copy and move target.
        if (browser.leftHistoryCount == 0) {
            FileBrowserTest.touch(browser.leftList);
        }
        // The right panel is always the one pressed, so the tests set leftActive to false
        // beforehand.
        ListView list = browser.rightList.getView();
        int position = FileBrowserTest.names(browser.rightList).indexOf(name);
        // This calls the long-click listener directly rather than simulating a gesture, and it
        // passes the row index as both the position and the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        // idle lets the dialog that the listener posted appear. Casting its content fails if
        // anything other than the action form is shown.
        idle();
        return (FileActionLayout) content();
    }

    /**
     * Writes a one-entry archive holding text as UTF-8. Parent folders are created first because
     * FileOutputStream does not create them. Closing through try-with-resources writes the central
     * directory, so the archive can be read.
     */
    static void zip(String path, String entry, String text) throws Exception {
        new java.io.File(path).getParentFile().mkdirs();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(path))) {
            zip.putNextEntry(new java.util.zip.ZipEntry(entry));
            zip.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * Each open leaves one started Intent for started to return, so every file is opened and
     * checked before the next. A text file goes to SkinEditorActivity with its path as an extra,
     * apk files get the package-archive type, and other files go through a chooser.
     */
    @Test
    public void filesOpenByType() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/notes.txt", "n");
        FileUtil.writeText(DOWNLOADS + "/app.apk", "a");
        // This expects the same package-archive type as app.apk, so the type is not taken from the
        // last dot alone.
        FileUtil.writeText(DOWNLOADS + "/app.apk.1", "a");
        FileUtil.writeText(DOWNLOADS + "/photo.png", "p");
        // The name ends in .zip but the content is plain text, so extraction must fail.
        FileUtil.writeText(DOWNLOADS + "/bad.zip", "not a zip");
        zip(DOWNLOADS + "/pack.zip", "inner/l2/a.txt", "a");
        // The headers of this archive are well formed, and the damage written below sits in the
        // compressed data, so the failure comes only while inflating.
        zip(DOWNLOADS + "/torn.zip", "t.txt", "torn");
        try (java.io.RandomAccessFile torn = new java.io.RandomAccessFile(DOWNLOADS + "/torn.zip", "rw")) {
            // The entry's compressed data starts with a block type that does not exist.
            torn.seek(35);
            torn.write(0xFF);
        }
        skin(DOWNLOADS + "/Blue.bds", "Blue", "1");
        FileBrowserActivity browser = FileBrowserTest.browser(DOWNLOADS);

        open(browser, "notes.txt");
        Intent editor = started(browser);
        assertEquals(SkinEditorActivity.class.getName(), editor.getComponent().getClassName());
        // This is the same extra key that the editor test at the end of this class uses to start
        // the editor directly.
        assertEquals(DOWNLOADS + "/notes.txt", editor.getStringExtra("\u8def\u5f84"));

        open(browser, "app.apk");
        assertEquals("application/vnd.android.package-archive", started(browser).getType());
        open(browser, "app.apk.1");
        assertEquals("application/vnd.android.package-archive", started(browser).getType());

        open(browser, "photo.png");
        Intent chooser = started(browser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent, whose MIME type comes from the png extension.
        assertEquals("image/png", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        open(browser, "bad.zip");
        // The result arrives asynchronously, hence waitFor. A failed extraction shows a toast,
        // then falls back to the chooser, and no bad folder is left next to the archive.
        waitFor(() -> "\u89e3\u538b\u5931\u8d25\uff01\u9009\u62e9\u5e94\u7528\u6253\u5f00\u3002".equals(toast()));
        assertEquals(Intent.ACTION_CHOOSER, started(browser).getAction());
        assertFalse(exists(DOWNLOADS + "/bad"));
        open(browser, "torn.zip");
        // No toast is checked here. The wait ends once the fallback intent is queued, and no torn
        // folder may remain.
        waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, started(browser).getAction());
        assertFalse(exists(DOWNLOADS + "/torn"));

        // A valid archive is extracted into a sibling folder named without .zip. The right panel
        // then moves into that folder and lists only the top-level entry, inner.
        open(browser, "pack.zip");
        waitFor(() -> (DOWNLOADS + "/pack").equals(browser.rightPath));
        assertEquals("a", read(DOWNLOADS + "/pack/inner/l2/a.txt"));
        assertEquals(List.of("..", "inner"), FileBrowserTest.names(browser.rightList));

        // openPathButton goes up one folder, from DOWNLOADS/pack back to DOWNLOADS, where Blue.bds
        // lives.
        browser.openPathButton.performClick();
        open(browser, "Blue.bds");
        // A .bds file starts no activity; it shows a dialog whose SkinPreviewForm is titled with
        // the skin name.
        assertTrue(dialog().isShowing());
        assertEquals("Blue", ((SkinPreviewForm) content()).titleView.getText());
    }

    @Test
    public void copyToTheOtherPanelOverwritesOrKeepsBothAndCountsProgress() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/a.txt", "12345");
        FileUtil.writeText(DOWNLOADS + "/set.v1/x.txt", "x");
        FileUtil.writeText(SKINS + "/set.v1/old.txt", "o");
        // Both set.v1 and set.v1（1） exist at the target, so keeping both for the folder must skip
        // to （2）.
        FileUtil.writeText(SKINS + "/set.v1（1）/old.txt", "o");
        FileBrowserActivity browser = FileBrowserTest.browser(DOWNLOADS);
        // With the right panel active, the left panel is the opposite side, so every copy and move
        // lands in SKINS.
        browser.leftActive = false;

        FileActionLayout form = longPress(browser, "a.txt");
        // Both labels add a fixed prefix to the source path and to the target folder. Tapping them
        // copies the bare paths, as the unzip test shows.
        assertEquals("\u5df2\u9009\u62e9\u6587\u4ef6\uff1a" + DOWNLOADS + "/a.txt", form.itemLabel.getText());
        assertEquals("\u76ee\u6807\u6587\u4ef6\u5939\uff1a" + SKINS, form.actionLabel.getText());
        form.copyToOppositeButton.performClick();
        // The copy runs in the background and the dialog closes when it ends. The progress bar
        // counts bytes, so "12345" ends at 5 of 5.
        waitFor(() -> !dialog().isShowing());
        assertEquals("12345", read(SKINS + "/a.txt"));
        assertEquals(5, form.progressBar.getView().getProgress());
        assertEquals(5, form.progressBar.getView().getMax());

        // New content lets the overwrite below be told apart from the first copy.
        FileUtil.writeText(DOWNLOADS + "/a.txt", "67890");
        form = longPress(browser, "a.txt");
        // A same-named file on the other side turns the title into a warning and disables plain
        // copy, leaving overwrite or keep both.
        assertEquals("\u5bf9\u9762\u6709 \u540c\u540d\u6587\u4ef6\uff01\uff01", form.titleLabel.getText());
        assertFalse(form.copyToOppositeButton.getView().isEnabled());
        form.overwriteButton.performClick();
        waitFor(() -> "67890".equals(read(SKINS + "/a.txt")));

        form = longPress(browser, "a.txt");
        // The first keep-both click only proposes a free name, putting （1） before the extension.
        // The second click copies under the name in optionInput.
        form.coexistButton.performClick();
        assertEquals("a（1）.txt", form.optionInput.getText());
        form.coexistButton.performClick();
        waitFor(() -> exists(SKINS + "/a（1）.txt"));

        form = longPress(browser, "set.v1");
        // For the folder set.v1 the number goes at the end, and since （1） is taken the proposal is
        // set.v1（2）.
        form.coexistButton.performClick();
        assertEquals("set.v1（2）", form.optionInput.getText());
        form.coexistButton.performClick();
        waitFor(() -> "x".equals(read(SKINS + "/set.v1（2）/x.txt")));

        // One free block makes the size check fail before anything is written. The edited name
        // b.txt shows that no file is created even under a fresh name.
        ShadowStatFs.registerStats(ROOT, 100, 1, 1);
        form = longPress(browser, "a.txt");
        form.optionInput.setText("b.txt");
        form.copyToOppositeButton.performClick();
        assertTrue(form.errorLabel.getText().startsWith("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff01\uff01"));
        assertFalse(exists(SKINS + "/b.txt"));
    }

    /**
     * Unlike the other tests, this one uses tap instead of performClick, and it checks each
     * control's placement with assertOwnPlaces.
     */
    @Test
    public void everyActionHasItsOwnPlaceAndCopyMoveAndDeleteWorkByTapping() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/a.txt", "a");
        FileUtil.writeText(DOWNLOADS + "/b.txt", "b");
        FileUtil.makeDirs(SKINS);
        FileBrowserActivity browser = FileBrowserTest.browser(DOWNLOADS);
        browser.leftActive = false;
        FileActionLayout form = longPress(browser, "a.txt");
        assertOwnPlaces(form.titleLabel, form.progressBar, form.itemLabel, form.actionLabel, form.optionInput, form.optionToggle,
                form.extractToSourceButton, form.copyToOppositeButton, form.compressToSourceButton, form.moveToOppositeButton,
                form.deleteFileButton, form.renameButton, form.shareButton, form.openButton);
        tap(form.copyToOppositeButton.getView());
        waitFor(() -> exists(SKINS + "/a.txt") && !dialog().isShowing());

        tap(longPress(browser, "b.txt").moveToOppositeButton.getView());
        waitFor(() -> exists(SKINS + "/b.txt") && !exists(DOWNLOADS + "/b.txt"));

        form = longPress(browser, "a.txt");
        // The overwrite and keep-both rows are checked only now, because a.txt exists in SKINS
        // after the first copy.
        assertOwnPlaces(form.copyButton, form.overwriteButton, form.coexistButton, form.moveButton, form.moveOverwriteButton, form.moveCoexistButton);
        // Delete needs two presses: the first only asks for confirmation, and the second deletes.
        tap(form.deleteFileButton.getView());
        tap(form.deleteFileButton.getView());
        waitFor(() -> !exists(DOWNLOADS + "/a.txt"));
    }

    @Test
    public void moveToTheOtherPanelAndNeverIntoItself() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/a.txt", "a");
        FileUtil.writeText(DOWNLOADS + "/b.txt", "new");
        FileUtil.writeText(SKINS + "/b.txt", "old");
        FileBrowserActivity browser = FileBrowserTest.browser(DOWNLOADS);
        browser.leftActive = false;

        // A move to the other panel leaves no copy at the source.
        longPress(browser, "a.txt").moveToOppositeButton.performClick();
        waitFor(() -> exists(SKINS + "/a.txt") && !exists(DOWNLOADS + "/a.txt"));

        FileActionLayout form = longPress(browser, "b.txt");
        // b.txt exists on both sides, so plain move is disabled while the move row stays enabled.
        // Move-overwrite then puts "new" in SKINS and removes the source.
        assertFalse(form.moveToOppositeButton.getView().isEnabled());
        assertTrue(form.moveRow.getView().isEnabled());
        form.moveOverwriteButton.performClick();
        waitFor(() -> "new".equals(read(SKINS + "/b.txt")) && !exists(DOWNLOADS + "/b.txt"));
        pause(300);

        // Builds a move into itself. The right panel relists DOWNLOADS with dir, and leftActive is
        // true only while the left panel loads dir/inner, then false again so the long press acts
        // on the right.
        FileUtil.writeText(DOWNLOADS + "/dir/inner/x.txt", "x");
        browser.loadDirectory(false, DOWNLOADS);
        browser.leftActive = true;
        browser.loadDirectory(true, DOWNLOADS + "/dir/inner");
        browser.leftActive = false;
        form = longPress(browser, "dir");
        // The form already disables moving into a subfolder, so moveFileTask is called directly to
        // reach its own check. That check must set an error and leave the folder where it was.
        assertFalse(form.moveToOppositeButton.getView().isEnabled());
        browser.moveFileTask(DOWNLOADS + "/dir", DOWNLOADS + "/dir/inner", form, browser.fileActionDialog);
        assertEquals("\u9519\u8bef\uff1a\u6587\u4ef6\u5939\u4e0d\u53ef\u79fb\u52a8\u5230\u81ea\u8eab\u5185\u90e8\uff01", form.errorLabel.getText());
        assertTrue(exists(DOWNLOADS + "/dir/inner/x.txt"));
    }

    @Test
    public void unzipZipDeleteRenameShareAndCopyPaths() throws Exception {
        zip(DOWNLOADS + "/pack.zip", "l1/l2/a.txt", "a");
        FileUtil.writeText(DOWNLOADS + "/n.txt", "n");
        FileUtil.makeDirs(SKINS);
        FileBrowserActivity browser = FileBrowserTest.browser(DOWNLOADS);
        browser.leftActive = false;

        FileActionLayout form = longPress(browser, "n.txt");
        // n.txt is not an archive, so extract is disabled.
        assertFalse(form.extractToSourceButton.getView().isEnabled());
        form.itemLabel.performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertEquals(DOWNLOADS + "/n.txt", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        form.actionLabel.performClick();
        assertEquals(SKINS, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        form.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(browser).getAction());
        // optionToggle puts the item's own name back into the edited field, replacing m.txt.
        form.optionInput.setText("m.txt");
        form.optionToggle.performClick();
        assertEquals("n.txt", form.optionInput.getText());
        // Compressing appends .zip to the full name, so n.txt becomes n.txt.zip beside it.
        form.compressToSourceButton.performClick();
        waitFor(() -> exists(DOWNLOADS + "/n.txt.zip"));

        form = longPress(browser, "pack.zip");
        form.extractToSourceButton.performClick();
        // The toast names the folder that extraction creates, which is the archive name without
        // .zip.
        assertEquals("\u89e3\u538b\u5230\uff1apack", toast());
        waitFor(() -> "a".equals(read(DOWNLOADS + "/pack/l1/l2/a.txt")));

        form = longPress(browser, "n.txt");
        // Rename is disabled while the typed name already exists in the folder.
        form.optionInput.setText("pack.zip");
        assertFalse(form.renameButton.getView().isEnabled());
        form.optionInput.setText("o.txt");
        // Rename is checked without waitFor, so it completes before performClick returns.
        form.renameButton.performClick();
        assertTrue(exists(DOWNLOADS + "/o.txt") && !exists(DOWNLOADS + "/n.txt"));

        form = longPress(browser, "o.txt");
        form.deleteFileButton.performClick();
        // After the first press only the confirmation toast appears and the file is still there.
        assertEquals("\u518d\u6309\u4e00\u6b21\u5220\u9664", toast());
        assertTrue(exists(DOWNLOADS + "/o.txt"));
        form.deleteFileButton.performClick();
        waitFor(() -> "\u5df2\u5220\u9664".equals(toast()));
        assertFalse(exists(DOWNLOADS + "/o.txt"));
    }

    @Test
    public void skinDialogInstallsImportsOpensAndSwipes() throws Exception {
        // The skin dialog's import and open actions both target this package, and this version
        // passes the check that rejects 700 in the next test.
        installApp(BAIDU, 800);
        skin(DOWNLOADS + "/Blue.bds", "Blue", "1");
        skin(DOWNLOADS + "/Red.bds", "Red", "1");
        FileBrowserActivity browser = FileBrowserTest.browser(DOWNLOADS);
        open(browser, "Blue.bds");
        SkinPreviewForm form = (SkinPreviewForm) content();

        form.skinImportButton.performClick();
        // Import wraps an ACTION_SEND aimed at the input method package in a chooser.
        Intent share = started(browser).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(BAIDU, share.getPackage());

        // Cancel does more than close: it queues a chooser intent as well.
        form.cancelButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(browser).getAction());

        // The arrows step to the other .bds file in the folder and back, and the title follows.
        tap(form.nextArrowView.getView());
        assertEquals("Red", form.titleView.getText());
        tap(form.prevArrowView.getView());
        assertEquals("Blue", form.titleView.getText());

        // The third action copies the skin into SKINS, starts the input method package and closes
        // the dialog.
        form.thirdActionButton.performClick();
        assertTrue(exists(SKINS + "/Blue.bds"));
        assertEquals(BAIDU, started(browser).getPackage());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void skinImportNeedsANewEnoughInputMethod() throws Exception {
        installApp(BAIDU, 700);
        skin(DOWNLOADS + "/Blue.bds", "Blue", "1");
        FileBrowserActivity browser = FileBrowserTest.browser(DOWNLOADS);
        open(browser, "Blue.bds");
        SkinPreviewForm form = (SkinPreviewForm) content();
        form.skinImportButton.performClick();
        // A version that is too old gets an error dialog. Confirming it writes a marker file into
        // the data dir and finishes the browser.
        assertEquals("\u5bfc\u5165\u5931\u8d25\uff1a", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(exists(ui.base.AppDirs.getDataDir(browser) + "\u53bb\u66f4\u65b0\u8f93\u5165\u6cd5"));
        assertTrue(browser.isFinishing());

        // Once the package is removed, the title and the marker file differ from the too-old case,
        // and the browser still finishes.
        shadowOf(app().getPackageManager()).deletePackage(BAIDU);
        browser = FileBrowserTest.browser(DOWNLOADS);
        open(browser, "Blue.bds");
        ((SkinPreviewForm) content()).skinImportButton.performClick();
        assertEquals("\u672a\u5b89\u88c5 \u767e\u5ea6\u8f93\u5165\u6cd5\uff1a", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(exists(ui.base.AppDirs.getDataDir(browser) + "\u53bb\u4e0b\u8f7d\u8f93\u5165\u6cd5"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void editorShowsTheFileAndAsksBeforeLeavingWithChanges() throws Exception {
        FileUtil.writeText(DOWNLOADS + "/notes.txt", "first");
        Intent intent = new Intent().putExtra("\u8def\u5f84", DOWNLOADS + "/notes.txt");
        SkinEditorActivity editor = start(SkinEditorActivity.class, intent);
        // The editor loads its file asynchronously, so each instance waits for the text before
        // editing.
        waitFor(() -> "first".equals(editor.editorView.getText()));
        assertEquals("notes.txt", editor.fileInfoView.getText());
        // With no edits, back finishes at once without asking.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        SkinEditorActivity changed = start(SkinEditorActivity.class, intent);
        waitFor(() -> "first".equals(changed.editorView.getText()));
        changed.editorView.setText("second");
        changed.onBackPressed();
        assertEquals("是否保存内容", dialogMessage());
        // The negative button leaves without saving, so the file still reads "first".
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(changed.isFinishing());
        assertEquals("first", read(DOWNLOADS + "/notes.txt"));

        SkinEditorActivity saved = start(SkinEditorActivity.class, intent);
        waitFor(() -> "first".equals(saved.editorView.getText()));
        saved.editorView.setText("second");
        saved.onBackPressed();
        // The positive button saves the edited text before finishing.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(saved.isFinishing());
        assertEquals("second", read(DOWNLOADS + "/notes.txt"));
    }
}
