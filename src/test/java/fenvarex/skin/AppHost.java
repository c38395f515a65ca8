/*
 * Sets up a simulated device for each Robolectric test. It registers shared storage under ROOT and
 * clears the paths the tests write there. It also runs a local HTTP server that answers from the
 * pages map and records every requested path. Subclasses arrange the state with installApp,
 * allFilesAccess, serve and skin, then drive the screens with startMain, press, pickItem, tap and
 * fling. They wait with idle, waitFor and pause, and check results through the dialog, toast and
 * file helpers.
 */
package fenvarex.skin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import ui.base.FileUtil;

/**
 * The device around the app under test: shared storage at /storage/emulated/0, storage access,
 * the input method app, a web server on 127.0.0.1, and helpers to drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    static final String ROOT = "/storage/emulated/0";
    static final String BAIDU = "com.baidu.input";
    /**
     * Paths relative to ROOT that tests may create; they are deleted before and after every test,
     * so no test sees files left by another.
     */
    static final String[] SHARED = {"baidu", "Android/data/com.baidu.input", "Android/data/fenvarex.mwpf", "皮肤安装", "Pictures", "苗文字符.ini"};
    final Map<String, byte[]> pages = new HashMap<>();
    /**
     * The server answers on its own threads while the test thread reads this list, so it needs a
     * list that is safe to use across threads.
     */
    final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    HttpServer server;

    @Before
    public void setUpDevice() throws Exception {
        ShadowEnvironment.addExternalDir(ROOT);
        cleanSharedStorage();
        // The app's own folder in shared storage, which the device makes for it.
        new File(ROOT + "/Android/data/fenvarex.mwpf/cache").mkdirs();
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path is recorded before answering, so waitFor and count see requests that get a
            // 404 as well.
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body; otherwise the body's exact byte length is
            // declared before it is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDownDevice() {
        server.stop(0);
        cleanSharedStorage();
    }

    static void cleanSharedStorage() {
        for (String path : SHARED) {
            FileUtil.delete(ROOT + "/" + path);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A page the server answers at path; returns its URL. */
    String serve(String path, String text) {
        return serve(path, text.getBytes(StandardCharsets.UTF_8));
    }

    String serve(String path, byte[] body) {
        // Serving the same path again replaces the earlier body.
        pages.put(path, body);
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A skin file: a zip holding Info.txt with its name and version, and a preview picture. */
    static String skin(String path, String name, String version) throws java.io.IOException {
        new File(path).getParentFile().mkdirs();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(path))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("Info.txt"));
            // For name "a" and version "1" the entry holds the two lines name=a and version=1.
            zip.write(("name=" + name + "\nversion=" + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("demo.png"));
            // A 4 by 4 picture, compressed as PNG into the demo.png entry.
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, zip);
        }
        return path;
    }

    long count(String path) {
        // Counts exact path matches only; getPath leaves out any query string.
        return requests.stream().filter(path::equals).count();
    }

    static void installApp(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The tests tell an old input method from one that can import skins by this number, 700
        // against 800.
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
        // Registers a launcher activity for the package, so a launch intent aimed at it resolves.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {
            {
                activityInfo = new android.content.pm.ActivityInfo();
                activityInfo.packageName = packageName;
                activityInfo.name = packageName + ".Main";
            }
        });
    }

    /** All-files access (Android 11 and later), granted or refused. */
    static void allFilesAccess(boolean granted) {
        // MODE_ERRORED stands for a refusal; MODE_ALLOWED for a grant.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app().getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds, while worker threads do their part. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds; between checks it sleeps 20 ms so server and worker threads
        // can move on.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The main screen as the splash screen opens it, with its web addresses pointed at the test's
     * server and its start-up checks done.
     */
    InputSkinActivity startMain() {
        org.robolectric.android.controller.ActivityController<InputSkinActivity> controller =
                Robolectric.buildActivity(InputSkinActivity.class, new Intent());
        InputSkinActivity main = controller.get();
        // The URLs are set before setup(), so the activity's start-up requests go to this server.
        main.noticeUrl = url("/notice");
        main.announceUrl = url("/version");
        controller.setup();
        // Returns only after the activity has asked for the notice page, then lets queued
        // main-thread work run for another 300 ms.
        waitFor(() -> requests.contains("/notice"));
        pause(300);
        return main;
    }

    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitFor, this always runs the full time, idling the main looper every 10 ms.
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before queued tasks are run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static AlertDialog dialog() {
        // The last dialog shown, even if it has since been dismissed; null if none was shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The form shown in the dialog in front. */
    static Object content() {
        // Reads the object stored under tag key -101 on the first child of the dialog's custom
        // panel.
        return ((android.view.ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0).getTag(-101);
    }

    static String dialogTitle() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    static String dialogMessage() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** Presses a button of the dialog in front: AlertDialog.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        // Idles so the work the click posts to the main thread has run before the test checks
        // anything.
        idle();
    }

    static void pickItem(String item) {
        AlertDialog list = dialog();
        for (int i = 0; i < list.getListView().getCount(); i++) {
            if (item.equals(list.getListView().getItemAtPosition(i))) {
                // Clicks by position with no row view; only the list's item-click listener sees
                // the click.
                list.getListView().performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** A tap on a row of a list, laid out tall enough to hold it. */
    static void clickRow(android.widget.ListView list, int position) {
        // Lays the list out 600 by 20000 pixels, so rows exist as child views; the child index is
        // the position minus the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 20000);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A tap on the view: down and up at its centre, as a finger gives it. */
    static void tap(View view) {
        // Moves the main looper's clock on by 500 ms, then sends down and up 50 ms apart at (5, 5)
        // in the view's coordinates.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** A quick swipe across the view, to the left (next) or to the right (previous). */
    static void fling(View view, boolean toNext) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        long now = android.os.SystemClock.uptimeMillis();
        // Toward the next item the finger moves from x 300 to x 10, a leftward move of 290 pixels
        // in 20 ms; toward the previous item the movement is mirrored.
        float from = toNext ? 300 : 10;
        float to = toNext ? 10 : 300;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, 5, 0));
        idle();
    }

    /** Fails unless each view has a place of its own on screen: shown, and overlapping none of the others. */
    static void assertOwnPlaces(ui.base.ListenerCallbacks... views) {
        idle();
        android.graphics.Rect[] places = new android.graphics.Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            places[i] = new android.graphics.Rect();
            org.junit.Assert.assertTrue("view " + i + " not shown", views[i].getView().getGlobalVisibleRect(places[i])
                    && places[i].width() >= 10 && places[i].height() >= 10);
            for (int j = 0; j < i; j++) {
                // Each view is checked against every view before it, so each pair is tested once.
                org.junit.Assert.assertFalse("views " + j + " and " + i + " overlap", android.graphics.Rect.intersects(places[i], places[j]));
            }
        }
    }

    /** Fails unless a tap at the centre of each view reaches that view: nothing lies over it. */
    static void assertOnTop(ui.base.ListenerCallbacks... views) {
        idle();
        for (int i = 0; i < views.length; i++) {
            View view = views[i].getView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The test point is the view's centre in window coordinates.
            int x = at[0] + view.getWidth() / 2;
            int y = at[1] + view.getHeight() / 2;
            View hit = view.getRootView();
            // Walks down from the root as touch dispatch does. At each level it takes the visible
            // child that contains the point and stops at a view with no such child.
            for (View inside = hit; inside != null; ) {
                hit = inside;
                inside = null;
                // As Android hands on a touch: the highest child first, then the last added.
                for (int c = hit instanceof android.view.ViewGroup ? ((android.view.ViewGroup) hit).getChildCount() - 1 : -1; c >= 0; c--) {
                    View child = ((android.view.ViewGroup) hit).getChildAt(c);
                    child.getLocationInWindow(at);
                    if (child.getVisibility() == View.VISIBLE && x >= at[0] && x < at[0] + child.getWidth() && y >= at[1] && y < at[1] + child.getHeight()
                            && (inside == null || child.getZ() > inside.getZ())) {
                        inside = child;
                    }
                }
            }
            View top = hit;
            // Climbs from the view that was hit; if the tested view is not an ancestor, the climb
            // ends at the root and the assertion fails.
            while (hit != view && hit.getParent() instanceof View) {
                hit = (View) hit.getParent();
            }
            org.junit.Assert.assertSame("view " + i + " covered by " + top, view, hit);
        }
    }

    /** Types the text into the box as a keyboard does: each key replaces the selection. */
    static void type(ui.base.DialogView input, String text) {
        android.text.Editable box = input.getView().getText();
        box.clear();
        for (char key : text.toCharArray()) {
            int start = android.text.Selection.getSelectionStart(box);
            int end = android.text.Selection.getSelectionEnd(box);
            // Each key replaces the current selection. With no selection both ends are -1 and are
            // clamped to 0, so the key goes in at the start.
            box.replace(Math.max(Math.min(start, end), 0), Math.max(Math.max(start, end), 0), String.valueOf(key));
        }
        idle();
    }

    static String read(String path) {
        // Reads the file as UTF-8 text.
        return FileUtil.readText(path, "UTF-8");
    }

    static boolean exists(String path) {
        return new File(path).exists();
    }
}
