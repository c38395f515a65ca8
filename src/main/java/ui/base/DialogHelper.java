package ui.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

/**
 * Window and activity helpers that take the activity they act on.
 */
public class DialogHelper {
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
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setActionBarVisible(Activity activity, boolean visible) {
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
        transitionType = type;
    }

    public static void newActivity(Activity activity, Class<?> target) {
        newActivity2(activity, target, new Intent());
    }

    public static void newActivity2(Activity activity, Class<?> target, Intent intent) {
        intent.setClass(activity, target);
        activity.startActivity(intent);
        if (transitionType == 1) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (transitionType == 2) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transitionType = 0;
    }
}
