/*
 * Blocks a background task in bind until a pressure value arrives. bind posts an ActionDispatcher
 * to run at once and waits on lock. onPressureLoaded2 records the value, removes the progress
 * listener from the shared OrientationManager, posts a nonzero value on the EventBus and then
 * notifies lock. onReset sends 0.0 through the same path, so a waiting bind is released without
 * posting an event.
 */
package app.compass2;

import app.holder.DoubleHolder;

import app.task4.BackgroundTask;

import app.ui4.ViewUtils;

import app.util5.AppUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import org.greenrobot.eventbus.EventBus;

public final class PressureSensorTask extends AppUtils {

	public final Object lock;
	public double pressure;
	public PressureProgressListener listener;

	public PressureSensorTask() {
		super(24);
		this.lock = new Object();
	}

	public final void onPressureLoaded2(double pressure) {
		final LogCategory default1 = LogCategory.DEFAULT;
		if (default1.minPriority.value <= 3) {
			ILogger logger;
			if ((logger = Logger.logger) == null) {
				logger = LoggerDefault.INSTANCE;
			}
			logger.logDebug(Logger.buildTag(default1, null), "UtilsSensors, onPressureLoaded(" + pressure + ")");
		}
		this.pressure = pressure;
		// The singleton is created lazily, with a second null check inside its lock, so a thread
		// that loses the race uses the instance already made.
		if (OrientationManager.instance == null) {
			synchronized (OrientationManager.lock) {
				if (OrientationManager.instance == null) {
					OrientationManager.instance = new OrientationManager();
				}
			}
		}
		final OrientationManager manager = OrientationManager.instance;
		manager.getClass();
		manager.removeListener(this.listener);
		if (this.pressure != 0.0) {
			EventBus.getDefault().post(new DoubleHolder(this.pressure));
		}
		synchronized (this.lock) {
			this.lock.notify();
		}
	}

	@Override
	public final int getDefaultPriority() {
		return 100;
	}

	@Override
	public final boolean isSelectable() {
		return true;
	}

	@Override
	public final void onReset() {
		this.onPressureLoaded2(0.0);
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void bind(final BackgroundTask backgroundTask) {
		// Posting while holding lock means the notify in onPressureLoaded2 needs the same lock.
		// From another thread it can run only after wait has released it, so the wake-up is not
		// lost.
		synchronized (this.lock) {
			ViewUtils.postDelayed(0L, new ActionDispatcher(2, this, backgroundTask));
			try {
				this.lock.wait();
			} catch (final InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
}
