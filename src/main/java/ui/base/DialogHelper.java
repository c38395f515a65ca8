/*
 * Applies window flags, system bar styles, toasts, permission requests and activity starts to the
 * activity passed in. Each call acts at once on that activity's window or decor view, except the
 * transition. setTransitionType stores a type in a static field, and the next newActivity, on any
 * activity, uses it and resets it to 0. The flag helpers read the current flags and change only
 * their own bit.
 */
package ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Collections;

/**
 * Window and activity helpers that take the activity they act on.
 */
public class DialogHelper {
    /**
     * Shared across all activities; 0 means no custom animation.
     */
    private static int transitionType;

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets the light-status bit and AND with its complement clears it, so the other
        // visibility flags survive.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * While the level is above 0 the screen stays on, for long work the user waits for.
     */
    public static void setBusy(Activity activity, int level) {
        // Any level of 0 or below, negatives included, clears the flag; for example, 2 keeps the
        // screen on and 0 lets it sleep.
        if (level > 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setNavBarLight(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    public static Intent getIntent(Activity activity) {
        return activity.getIntent();
    }

    public static void setActionBarVisible(Activity activity, boolean visible) {
        // getActionBar() is null when the theme has no action bar, and the call then does nothing.
        if (activity.getActionBar() != null) {
            if (visible) {
                activity.getActionBar().show();
            } else {
                activity.getActionBar().hide();
            }
        }
    }

    /**
     * The animation used by the next newActivity call: 1 slides, 2 fades, anything else none.
     */
    public static void setTransitionType(Activity activity, int type) {
        // The activity argument is unused; the type waits in the static field until the next
        // newActivity.
        transitionType = type;
    }

    public static void showMessage(Activity activity, String text, boolean longTime) {
        Toast.makeText(activity, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Activity activity, String text, boolean longTime) {
        showMessage(activity, text, longTime);
    }

    public static void showToast(Activity activity, String text, boolean longTime) {
        showMessage(activity, text, longTime);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // The platform call takes the permissions before the request code. The answer reaches the
        // activity's onRequestPermissionsResult with that code.
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Opens the settings page where the user grants this app access to all files.
     */
    public static void requestAllFilesAccess(Activity activity) {
        // The package: URI opens the page for this app only, not the list of all apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Whether a touch outside the window closes the activity.
     */
    public static void setDialogCancelable(Activity activity, boolean cancelable) {
        activity.setFinishOnTouchOutside(cancelable);
    }

    /**
     * Whether the system's edge swipe (back) works on this window; off keeps swipes for the app.
     */
    public static void setSwipeEnabled(Activity activity, boolean enabled) {
        // One rectangle with MAX_VALUE bounds covers the whole view, so the system gesture is
        // excluded everywhere; the empty list removes all exclusions.
        activity.getWindow().getDecorView().setSystemGestureExclusionRects(enabled ? Collections.<Rect>emptyList()
                : Collections.singletonList(new Rect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE)));
    }

    public static void newActivity(Activity activity, Class<?> target) {
        // A fresh Intent carries no extras.
        newActivity(activity, target, new Intent());
    }

    public static void newActivity(Activity activity, Class<?> target, Intent intent) {
        // setClass replaces any component already set on the passed intent.
        intent.setClass(activity, target);
        activity.startActivity(intent);
        // overridePendingTransition takes effect only right after startActivity, hence its place
        // here.
        if (transitionType == 1) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (transitionType == 2) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Reset so the chosen animation applies to one start only; type 3, for example, ends here
        // as 0 after playing no animation.
        transitionType = 0;
    }
}
