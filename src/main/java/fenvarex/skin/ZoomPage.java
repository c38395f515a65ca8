/*
 * Wraps a ZoomView as the content of a refreshable view and forwards zoom settings to it.
 */
package fenvarex.skin;

import android.content.Context;

import com.suofang.heng.ZoomView;

import ui.base.BaseRefreshView;

public class ZoomPage extends BaseRefreshView {
	private ZoomView zoomView;

	public ZoomPage(Context context) {
		super(context);
	}

	@Override
	public ZoomView onCreateView(Context context) {
		// Every other method reaches the view through this field, so onCreateView must run before
		// any of them.
		zoomView = new ZoomView(context);
		zoomView.setMaxZoom(10.0F);
		return zoomView;
	}

	@Override
	public ZoomView getView() {
		return zoomView;
	}

	public ZoomView.ZoomViewListener getListener() {
		return zoomView.getListener();
	}

	public void setListener(ZoomView.ZoomViewListener listener) {
		zoomView.setListener(listener);
	}
	
	//置最大缩放系数
	public final void setMaxZoomLevel(float value) {
		zoomView.setMaxZoom(value);
	}
	
	//置手势缩放可用
	public final void setGestureZoomEnabled(boolean enabled) {
		zoomView.isEnableGestureZoom(enabled);
	}
	
	//置缩放可用
	public final void setZoomEnabled(boolean enable) {
		zoomView.isEnableZoom(enable);
		// Refresh is switched on or off together with zoom.
		if (enable) {
			setRefreshEnabled(true);
		} else {
			setRefreshEnabled(false);
		}
	}
	
}
