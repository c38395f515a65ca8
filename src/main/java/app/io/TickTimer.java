/*
 * Wraps an Android CountDownTimer and forwards each tick and the final finish to optional
 * listeners. startTimer builds and starts the timer. Its callbacks go through dispatchTick and
 * dispatchFinish, which read whichever listener is set at that moment. Listeners can therefore be
 * set or replaced before or during a countdown.
 */
package app.io;

import android.os.CountDownTimer;

public class TickTimer {
	
	private CountDownTimer timer;
	private TickListener tickListener;
	private FinishListener finishListener;
	
	/**
	 * Each call creates a new timer, stores it and starts it. For example, startTimer(3000, 1000)
	 * reports roughly 3000, 2000 and 1000 ms remaining, then finishes.
	 */
	public final void startTimer(long millisInFuture, long countDownInterval) {
		timer = new CountDownTimer(millisInFuture, countDownInterval) {

				@Override
				public void onTick(long millisUntilFinished) {
					dispatchTick(millisUntilFinished);
				}

				@Override
				public void onFinish() {
					dispatchFinish();
				}
			};
		timer.start();
	}
	
	public final void setTickListener(TickListener tickListener) {
		this.tickListener = tickListener;
	}
	
	public final void dispatchTick(long millisUntilFinished) {
		// The field is read once into a local, so a listener cleared between the null check and
		// the call cannot cause a NullPointerException.
		TickListener tickListener = this.tickListener;
		if (tickListener != null) {
			tickListener.dispatch(millisUntilFinished);
		}
	}
	
	public final void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}
	
	/**
	 * Does nothing when no finish listener is set.
	 */
	public final void dispatchFinish() {
		FinishListener finishListener = this.finishListener;
		if (finishListener != null) {
			finishListener.dispatch();
		}
	}
	
	public interface TickListener {
		public void dispatch(long tick);
	}
	
	public interface FinishListener {
		public void dispatch();
	}
}
