/*
 * Reads a named string extra from an Intent.
 */
package ui.base;

import android.content.Intent;

public class IntentUtils {
    public static String getStringExtra(Intent intent, String name) {
        return intent.getStringExtra(name);
    }
}
