/*
 * Averages heading callbacks in a filter built for 20 samples and reports percent progress to the
 * background task. Once the filter is full, each further callback passes the average to the
 * pressure sensor task. A cancelled task gets no updates.
 */
package app.compass2;

import app.task4.BackgroundTask;

import filters.ValueFilter;

public final class PressureProgressListener implements OrientationListener {

	public final BackgroundTask backgroundTask;
	public final ValueFilter averager;
	public final PressureSensorTask sensorTask;

	public PressureProgressListener(final BackgroundTask backgroundTask, final PressureSensorTask sensorTask) {
		this.backgroundTask = backgroundTask;
		this.sensorTask = sensorTask;
		this.averager = new ValueFilter(20);
	}

	@Override
	public final boolean needsCalibration() {
		return true;
	}

	@Override
	public final void onHeadingChanged(final float n) {
		final BackgroundTask backgroundTask = this.backgroundTask;
		if (backgroundTask.isCancelled()) {
			return;
		}
		final ValueFilter averager = this.averager;
		final boolean full = averager.full;
		final int size = averager.size;
		if (full) {
			this.sensorTask.onPressureLoaded2(averager.average());
			return;
		}
		// With size 20 and index 5 after this add, progress is 25; the add that fills the filter
		// reports 100.
		averager.add(n);
		// progress in percent of the collected samples
		backgroundTask.publishProgressValue((int) ((averager.full ? size : averager.index) * 100.0f / size));
	}
}
