/*
 * Base class for every view wrapper. The subclass's onCreateView builds the view once, in the
 * constructor, and the view is tagged with its wrapper. Containers size and place children through
 * their layout params: params makes sure a child has margin-capable params, the setters change
 * fields, and apply re-sets the params so layout runs again. Click, touch and gesture input reach
 * the wrapper's callbacks through listeners installed once. Those listeners read the callback
 * fields at event time, so a callback can be swapped later.
 */
package ui.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every view wrapper: builds its view once in the constructor, tags the view with itself,
 * and offers the setters shared by all wrappers. Sizes: -1 match parent, -2 wrap content, other
 * numbers are dp.
 */
public abstract class ListenerCallbacks {
    protected View view;
    /**
     * Held in a field and read when the click arrives, so setting null later silences clicks
     * without removing the listener.
     */
    private ClickCallback clickCallback;
    private TouchCallback touchCallback;
    private IndexCallback indexCallback;
    /**
     * When false, the touch listener returns false at once, so neither callback sees events and
     * the view handles them itself.
     */
    private boolean touchEnabled = true;
    /**
     * Stays null until a touch or index callback is first set; non-null means the listeners are
     * already installed.
     */
    private GestureDetector gestureDetector;

    public ListenerCallbacks(Context context) {
        // This runs before subclass field initializers, so onCreateView must not depend on
        // subclass fields.
        view = onCreateView(context);
        view.setTag(this);
    }

    public abstract View onCreateView(Context context);

    public View getView() {
        return view;
    }

    public final int dp(int value) {
        // Negative values pass through so -1 and -2 keep their size meaning. Other values are
        // scaled and rounded; at density 2.0, dp(10) gives 20 pixels.
        return value < 0 ? value : Math.round(value * view.getResources().getDisplayMetrics().density);
    }

    protected final ViewGroup.MarginLayoutParams params(ListenerCallbacks child) {
        ViewGroup.LayoutParams lp = child.getView().getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            // Params that are not margin params are copied into MarginLayoutParams, keeping their
            // width and height. A view with no params gets wrap content both ways.
            lp = lp == null ? new ViewGroup.MarginLayoutParams(-2, -2) : new ViewGroup.MarginLayoutParams(lp);
            child.getView().setLayoutParams(lp);
        }
        return (ViewGroup.MarginLayoutParams) lp;
    }

    protected final void apply(ListenerCallbacks child) {
        // Setting the same params object again asks for a new layout, so edits made to its fields
        // take effect.
        child.getView().setLayoutParams(child.getView().getLayoutParams());
    }

    /**
     * Containers add a child's view with the child's own size and margins; the container turns
     * them into its own layout params.
     */
    public void addComponent(ListenerCallbacks child) {
        ((ViewGroup) view).addView(child.getView());
    }

    public final void setMarginLeft(ListenerCallbacks child, int margin) {
        params(child).leftMargin = dp(margin);
        apply(child);
    }

    public final void setMarginTop(ListenerCallbacks child, int margin) {
        params(child).topMargin = dp(margin);
        apply(child);
    }

    public final void setMarginRight(ListenerCallbacks child, int margin) {
        params(child).rightMargin = dp(margin);
        apply(child);
    }

    public final void setMarginBottom(ListenerCallbacks child, int margin) {
        params(child).bottomMargin = dp(margin);
        apply(child);
    }

    public final void setMarginStart(ListenerCallbacks child, int margin) {
        params(child).setMarginStart(dp(margin));
        apply(child);
    }

    public final void setMarginEnd(ListenerCallbacks child, int margin) {
        params(child).setMarginEnd(dp(margin));
        apply(child);
    }

    public void setWidth(int width) {
        // Calling params here on the wrapper itself can replace plain params with
        // MarginLayoutParams before the view is added. A container converts them when the view is
        // added.
        params(this).width = dp(width);
        apply(this);
    }

    public void setHeight(int height) {
        params(this).height = dp(height);
        apply(this);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in its parent.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public final void setId(int id) {
        view.setId(id);
    }

    public final void setFocusable(boolean focusable) {
        view.setFocusable(focusable);
        // Both flags are set so the view can take focus with and without a touch screen.
        view.setFocusableInTouchMode(focusable);
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    public final void setAlpha(double alpha) {
        view.setAlpha((float) alpha);
    }

    public final void setElevation(int elevation) {
        view.setElevation(dp(elevation));
    }

    public final void setPadding(int padding) {
        int p = dp(padding);
        view.setPadding(p, p, p, p);
    }

    public final void setPaddingLeft(int padding) {
        view.setPadding(dp(padding), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public final void setPaddingTop(int padding) {
        view.setPadding(view.getPaddingLeft(), dp(padding), view.getPaddingRight(), view.getPaddingBottom());
    }

    public final void setPaddingRight(int padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), dp(padding), view.getPaddingBottom());
    }

    public final void setPaddingBottom(int padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), dp(padding));
    }

    public final void setClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    public final void setClickCallback(ClickCallback callback) {
        clickCallback = callback;
        // A new listener is installed on every call; it always dispatches whatever callback is
        // current.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.dispatch();
                }
            }
        });
    }

    public final void performClick() {
        view.performClick();
    }

    public final void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public final void setTouchCallback(TouchCallback callback) {
        touchCallback = callback;
        // Both setters share listenTouch; whichever runs first installs the listeners, and later
        // calls only swap the callback.
        listenTouch();
    }

    public final void setIndexCallback(IndexCallback callback) {
        indexCallback = callback;
        listenTouch();
    }

    /**
     * One listener serves both callbacks: the TouchCallback sees the event first, then the
     * gesture detector turns the gesture into an index code for the IndexCallback (4 fling to
     * next, 5 fling to previous, 8 tap, 9 long press).
     */
    private void listenTouch() {
        if (gestureDetector != null) {
            return;
        }
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets the detector go on to report taps, long
                // presses and flings for the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchIndex(8);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dispatchIndex(9);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly-horizontal flings count. A negative velocityX, from a finger moving
                // left, gives 4; a positive one gives 5.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    dispatchIndex(velocityX < 0 ? 4 : 5);
                }
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!touchEnabled) {
                    return false;
                }
                // The TouchCallback always sees the event first, and its answer is kept. The
                // gesture detector still gets the event afterwards.
                boolean consumed = touchCallback != null && touchCallback.dispatch(event);
                if (indexCallback != null) {
                    gestureDetector.onTouchEvent(event);
                    // With an IndexCallback set, the event is always consumed, so the view keeps
                    // receiving the rest of the gesture whatever the TouchCallback returned.
                    return true;
                }
                return consumed;
            }
        });
    }

    private void dispatchIndex(int code) {
        if (indexCallback != null) {
            indexCallback.dispatch(code);
        }
    }

    public interface ClickCallback {
        void dispatch();
    }

    public interface StateListener {
        void dispatch(boolean active);
    }

    public interface TextChangedCallback {
        void dispatch();
    }

    public interface TouchCallback {
        boolean dispatch(MotionEvent event);
    }

    public interface IndexCallback {
        void dispatch(int code);
    }
}
