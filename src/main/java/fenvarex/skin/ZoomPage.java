package fenvarex.skin;

import android.content.Context;

import com.suofang.heng.ZoomView;

import ui.base.BaseRefreshView;

/**
 * Refresh view wrapping a ZoomView whose maximum zoom defaults to 10.
 */
public class ZoomPage extends BaseRefreshView {
	/**
	 * This stays null until onCreateView runs, so the accessors below must not be called before
	 * then.
	 */
	private ZoomView 视图;

	public ZoomPage(Context context) {
		super(context);
	}

	@Override
	public ZoomView onCreateView(Context context) {
		视图 = new ZoomView(context);
		视图.setMaxZoom(10.0F);
		return 视图;
	}

	@Override
	public ZoomView getView() {
		return 视图;
	}

	public ZoomView.ZoomViewListener 取监听器() {
		return 视图.getListener();
	}

	public void 置监听器(ZoomView.ZoomViewListener listener) {
		视图.setListener(listener);
	}
	
	//置最大缩放系数
	public final void setMaxZoomLevel(float value) {
		视图.setMaxZoom(value);
	}
	
	//置手势缩放可用
	public final void setGestureZoomEnabled(boolean enabled) {
		视图.isEnableGestureZoom(enabled);
	}
	
	//置缩放可用
	public final void setZoomEnabled(boolean enable) {
		// Refresh is switched on and off together with zooming.
		视图.isEnableZoom(enable);
		if (enable) {
			setRefreshEnabled(true);
		} else {
			setRefreshEnabled(false);
		}
	}
	
}
