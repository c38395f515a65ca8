package media.video.player;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import ui.base.ListenerCallbacks;

/**
 * Video player overlay over a VideoView.
 */
public class VideoPlayer extends ListenerCallbacks {

    public VideoPlayer(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new VideoView(context);
    }

    @Override
    public VideoView getView() {
        return (VideoView) view;
    }
}
