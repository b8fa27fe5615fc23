/*
 * Background worker that decides whether periodic updates run. Each execute refreshes the shared
 * listener list with the broadcast receivers registered for the periodic update action. If there
 * are no receivers or the preference is off, it unregisters itself. Otherwise it launches the
 * update task in its coroutine scope.
 */
package app.updates;

import app.async2.TaskQueueSuspendLambda;
import app.common.ResourceStrings;
import app.intent2.IntentHelper;
import app.worker3.BackgroundWorker;
import app.worker3.WorkerRegistry;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import priority.Level2;

import java.util.ArrayList;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PeriodicUpdateScheduler extends BackgroundWorker {

	/**
	 * Single shared instance; listeners is static too, so every caller sees the same list.
	 */
	public static final PeriodicUpdateScheduler INSTANCE = new PeriodicUpdateScheduler();

	public static final ArrayList<Object> listeners = new ArrayList<>();

	@Override
	public Level2 getPriority() {
		return Level2.MEDIUM;
	}

	@Override
	public CharSequence getTitle() {
		String text = ResourceStrings.getString(R.string.periodic_updates_running_desc);
		return text;
	}

	@Override
	public int getWorkerId() {
		return ResourceStrings.getInteger(R.integer.service_worker_periodic_updates);
	}

	@Override
	public final void execute() {
		ArrayList<Object> list = PeriodicUpdateScheduler.listeners;
		// The list is cleared before it is refilled, so receivers that have gone since the last
		// run drop out and readers see only the latest query.
		list.clear();
		list.addAll(IntentHelper.queryBroadcastReceivers("locus.api.android.ACTION_PERIODIC_UPDATE"));
		// Either condition on its own stops the worker: an empty receiver list or a disabled
		// preference.
		if (list.isEmpty() || !Prefs.periodicUpdates.getValue().booleanValue()) {
			LogCategory tag = LogCategory.DEFAULT;
			String message = "prepareSystem(), no service to listen or updates disabled, destroy";
			if (tag.minPriority.value <= 3) {
				ILogger iLogger = Logger.logger;
				if (iLogger == null) {
					iLogger = LoggerDefault.INSTANCE;
				}
				iLogger.logDebug(Logger.buildTag(tag, null), message);
			}
			WorkerRegistry.unregisterWorker(this);
			return;
		}
		LogCategory tag = LogCategory.DEFAULT;
		String message = "prepareSystem(), listeners requiring data: " + list;
		if (tag.minPriority.value <= 3) {
			ILogger iLogger = Logger.logger;
			if (iLogger == null) {
				iLogger = LoggerDefault.INSTANCE;
			}
			iLogger.logDebug(Logger.buildTag(tag, null), message);
		}
		// The default start schedules the task at once on the worker's scope, and execute returns
		// without waiting for it.
		BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskQueueSuspendLambda(2, null, 2));
	}
}
