/*
 * Integer copies of MotionEvent's masked action codes for down, up, move, cancel and pointer
 * events.
 */
package ui.base;

public final class TouchActions {
    public static final int ACTION_CANCEL = 3;

    public static final int ACTION_DOWN = 0;

    public static final int ACTION_MOVE = 2;

    public static final int ACTION_POINTER_DOWN = 5;

    public static final int ACTION_POINTER_UP = 6;

    public static final int ACTION_UP = 1;

}
