/*
 * Checks the launch path end to end. The splash shows its label, and the test steps the main
 * looper until the splash starts the main screen, which must take at least 1500 ms of virtual
 * time. The splash may finish only after that start. The main screen built from the same intent
 * must open with its two buttons labelled, the address bar shown, and the download page and open
 * button hidden.
 */
package fenvarex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheMainScreenWhenItsTimerRunsOut() {
        // The device's shared storage, which Robolectric leaves out.
        ShadowEnvironment.addExternalDir("/storage/emulated/0");
        long start = SystemClock.elapsedRealtime();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("2024.6", splash.copyrightLabel.getText());
        // runOneTask runs the next queued task and moves the paused looper's clock to that task's
        // time, so this loop walks through the splash timer. At every step the splash must not be
        // finishing yet. If nothing is ever started, the loop does not end.
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            assertFalse(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(SystemClock.elapsedRealtime() - start + " ms", SystemClock.elapsedRealtime() - start >= 1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InputSkinActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        InputSkinActivity main = Robolectric.buildActivity(InputSkinActivity.class, next).setup().get();
        assertEquals("安装", main.installButton.getText());
        assertEquals("文件管理", main.fileManagerButton.getText());
        assertTrue(main.addressBar.isVisible());
        assertFalse(main.downloadWebView.isVisible());
        assertFalse(main.openButton.isVisible());
    }
}
