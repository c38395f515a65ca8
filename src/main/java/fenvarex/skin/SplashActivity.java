package fenvarex.skin;

import android.view.animation.AlphaAnimation;

import lib.ui.base.AnimationFactory;
import lib.ui.base.AnimationUtils;
import ui.base.BaseActivity;
import ui.base.DialogHelper;
import ui.base.IconView;
import ui.base.LogView;
import ui.base.SlideView;

import app.io.TickTimer;

public class SplashActivity extends BaseActivity {
	
	public SlideView rootLayout;
	public IconView logoView;
	public LogView copyrightLabel;
	public TickTimer delayTimer = new TickTimer();

	@Override
	public void onInit() {
		setLayout(rootLayout = new SlideView(this));
		
		logoView = new IconView(this);
		copyrightLabel = new LogView(this);
		
		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.setSpacing(-1);
		
		rootLayout.addComponent(logoView);
		logoView.setImageResource(R.drawable.rn_9424);
		logoView.setWidth(90);
		logoView.setHeight(90);
		rootLayout.setCenterHorizontal(logoView, true);
		
		rootLayout.addComponent(copyrightLabel);
		rootLayout.setCenterHorizontal(copyrightLabel, true);
		rootLayout.setCenterVertical(copyrightLabel, true);
		rootLayout.setMarginBottom(copyrightLabel, 120);
		
		copyrightLabel.setWidth(-2);
		copyrightLabel.setText("©2024 软件版权归 云舟 所有");
		copyrightLabel.setTextSize(13);
		copyrightLabel.setTextColor(-13224394);
		
	}

	@Override
	public void onShow() {
		DialogHelper.setFullScreen(this, true);
		DialogHelper.setStatusBarColor(this, 0xFFFAFAFA);
		DialogHelper.setActionBarVisible(this, false);
		
		copyrightLabel.setText("2024.6");
		
		// The logo goes from transparent to opaque over 1500 ms, starting 100 ms after the call.
		AlphaAnimation animation = AnimationFactory.createAlpha(0.0, 1.0);
		AnimationUtils.setDuration(animation, 1500L);
		AnimationUtils.setStartOffset(animation, 100L);
		logoView.startAnimation(animation);
		
		delayTimer.startTimer(1500L, 100L);
		//延时1.5秒来显示
		delayTimer.setFinishListener(new TickTimer.FinishListener() {

			@Override
			public void dispatch() {
				goToMain();
			}
		});
		
	}
	
	/**
	 * Opens the next screen first, then pauses the calling thread for 100 ms and finishes this
	 * one, so the splash does not stay on the back stack.
	 */
	private void goToMain() {
		DialogHelper.setTransitionType(this, 2);
		DialogHelper.newActivity(this, InputSkinActivity.class);
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

}
