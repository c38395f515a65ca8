/*
 * Keeps one static reference to an Activity, set by init, which GridDialog and ListDialog use as
 * their context.
 */
package ui.indicator.refresh;

import android.app.Activity;

/**
 * Holds the activity in front, for the dialogs and helpers that are used without a Context.
 */
public class SkinHelper {
    /**
     * Null until init is called; each call replaces the reference.
     */
    private static Activity activity;

    public static void init(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }
}
