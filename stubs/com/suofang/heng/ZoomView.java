package com.suofang.heng;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Stand-in for the zoom view library, which no registry serves: a frame layout whose content
 * can be zoomed by a pinch, between 1 and the maximum zoom.
 */
public class ZoomView extends FrameLayout {
    private float maxZoom = 2.0F;
    private float zoom = 1.0F;
    private boolean zoomEnabled = true;
    private boolean gestureZoomEnabled = true;
    private ZoomViewListener listener;
    private final ScaleGestureDetector detector;

    public ZoomView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setZoom(zoom * d.getScaleFactor());
                return true;
            }
        });
    }

    public void setZoom(float value) {
        if (!zoomEnabled) {
            return;
        }
        zoom = Math.max(1.0F, Math.min(maxZoom, value));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(zoom);
            getChildAt(i).setScaleY(zoom);
        }
        if (listener != null) {
            listener.onZoomChanged(zoom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestureZoomEnabled && zoomEnabled && event.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureZoomEnabled && zoomEnabled) {
            detector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setMaxZoom(float value) {
        maxZoom = value;
    }

    public void isEnableGestureZoom(boolean enabled) {
        gestureZoomEnabled = enabled;
    }

    public void isEnableZoom(boolean enabled) {
        zoomEnabled = enabled;
    }

    public ZoomViewListener getListener() {
        return listener;
    }

    public void setListener(ZoomViewListener listener) {
        this.listener = listener;
    }

    public interface ZoomViewListener {
        void onZoomChanged(float zoom);
    }
}
