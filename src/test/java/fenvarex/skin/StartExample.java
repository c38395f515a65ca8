/*
 * Runs SplashActivity on Robolectric's paused main looper by moving virtual time forward, then
 * draws it to a PNG. It then builds InputSkinActivity from the intent the splash started and draws
 * that screen too. Both pictures come from shot, which needs a window that has been laid out,
 * because it sizes its bitmap from the decor view.
 */
package fenvarex.skin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would: the splash screen, its timer, then the main screen. Each
 * screen is drawn to target/screens/*.png. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        // The device's shared storage, which Robolectric leaves out.
        ShadowEnvironment.addExternalDir("/storage/emulated/0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock 1400 ms, so the splash is still showing. StartTest expects
        // the main screen no sooner than 1500 ms, and the next 200 ms, 1600 ms in all, lets the
        // splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        shot(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // getNextStartedActivity gives null if nothing has started yet, and the next line would
        // then throw, so the 1600 ms in total must reach past the splash timer.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash started " + next.getComponent().getClassName() + ", finished: " + splash.isFinishing());
        // Building from the recorded intent hands the main screen whatever extras the splash put
        // in it.
        InputSkinActivity main = Robolectric.buildActivity(InputSkinActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(main, "main");
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the last layout, and createBitmap throws on a zero width or height,
        // so the activity must already be set up and idled.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screens/" + name + ".png");
    }
}
