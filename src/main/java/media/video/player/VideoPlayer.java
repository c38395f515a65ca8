/*
 * Wraps a VideoView and passes its prepared and error events to two optional callbacks kept in
 * fields. setSource gives the view a URI, and the view prepares it. When preparing ends, playback
 * starts if autoStart is on and then the left callback runs; an error runs the right callback.
 * Both callbacks and autoStart are read when the event fires, so they count as long as they are
 * set before it.
 */
package media.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import ui.base.ListenerCallbacks;

/**
 * Video player overlay over a VideoView. The left callback runs when playback has started, the
 * right one when it fails.
 */
public class VideoPlayer extends ListenerCallbacks {
    private boolean autoStart;
    private LeftClickCallback leftClickCallback;
    private RightClickCallback rightClickCallback;

    public VideoPlayer(Context context) {
        super(context);
        getView().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Playback starts here, before the left callback runs, so the callback sees the
                // video already playing when autoStart is on.
                if (autoStart) {
                    getView().start();
                }
                if (leftClickCallback != null) {
                    leftClickCallback.dispatch();
                }
            }
        });
        getView().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (rightClickCallback != null) {
                    rightClickCallback.dispatch();
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call its completion listener.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        return new VideoView(context);
    }

    @Override
    public VideoView getView() {
        return (VideoView) view;
    }

    public final void setSource(String url, String title) {
        getView().setVideoURI(Uri.parse(url));
        // The title only sets the content description read by accessibility services; it is not
        // drawn.
        getView().setContentDescription(title);
    }

    public final void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * The VideoView prepares the source as soon as it has one; this asks it to show the first
     * frame.
     */
    public final void prepare() {
        getView().requestFocus();
    }

    public final void setRotation(float degrees) {
        // Rotates the whole view, including its background.
        view.setRotation(degrees);
    }

    public final void start() {
        getView().start();
    }

    public final void seekTo(int millis) {
        getView().seekTo(millis);
    }

    public final void stop() {
        // stopPlayback releases the player, so playback needs a new source before it can start
        // again.
        getView().stopPlayback();
    }

    public final void release() {
        // suspend releases the player but keeps the source, so the view's resume can open it
        // again.
        getView().suspend();
    }

    public final void reset() {
        getView().setVideoURI(null);
    }

    public final void setLeftClickCallback(LeftClickCallback callback) {
        leftClickCallback = callback;
    }

    public final void setRightClickCallback(RightClickCallback callback) {
        rightClickCallback = callback;
    }

    public interface LeftClickCallback {
        void dispatch();
    }

    public interface RightClickCallback {
        void dispatch();
    }
}
