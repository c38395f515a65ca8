/*
 * Wraps a NumberProgressBar as a view holder. onCreateView makes the bar, getView casts the stored
 * view back to that type, and each setter forwards to the bar. Only setProgress and setMax post
 * their change to the bar's message queue. The other setters act on the bar at once, so they
 * belong on the thread that owns the view.
 */
package fenvarex.skin;

import android.content.Context;

import com.daimajia.numberprogressbar.NumberProgressBar;

import ui.base.ListenerCallbacks;

/**
 * 进度条视图
 */
public class ProgressBarView extends ListenerCallbacks {

    public ProgressBarView(Context context) {
        super(context);
    }

    @Override
    public NumberProgressBar onCreateView(Context context) {
        return new NumberProgressBar(context);
    }

    @Override
    public NumberProgressBar getView() {
        // The cast relies on the stored view being the NumberProgressBar that onCreateView
        // returns.
        return (NumberProgressBar) view;
    }

    /**
     * Posted to the bar, so worker threads may call it.
     */
    public final void setProgress(final int progress) {
        getView().post(new Runnable() {
            @Override
            public void run() {
                getView().setProgress(progress);
            }
        });
    }

    /**
     * Like setProgress, this is posted to the bar. Posted runnables run in the order they were
     * queued, so setMax followed by setProgress reaches the bar in that same order.
     */
    public final void setMax(final int max) {
        getView().post(new Runnable() {
            @Override
            public void run() {
                getView().setMax(max);
            }
        });
    }

    public final void setProgressTextSize(float textSize) {
        getView().setProgressTextSize(textSize);
    }

    public final void setProgressTextColor(int textColor) {
        getView().setProgressTextColor(textColor);
    }

    public final void setUnreachedBarColor(int unreachedBarColor) {
        getView().setUnreachedBarColor(unreachedBarColor);
    }

    public final void setReachedBarColor(int reachedBarColor) {
        getView().setReachedBarColor(reachedBarColor);
    }

    public final void setUnreachedBarHeight(float height) {
        getView().setUnreachedBarHeight(height);
    }

    public final void setReachedBarHeight(float height) {
        getView().setReachedBarHeight(height);
    }
}
