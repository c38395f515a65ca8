/*
 * Returns a MotionEvent's action with the pointer index bits masked off.
 */
package ui.base;

import android.view.MotionEvent;

public class TouchUtils {
    public static int getActionMasked(MotionEvent event){
        return event.getActionMasked();
    }
}
