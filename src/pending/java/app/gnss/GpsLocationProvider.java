/*
 * Drives the platform LocationManager for GPS and network updates and a keep-awake alarm, as the
 * StoreFragmentBase that GpsControlTask controls. onStop starts network and then GPS updates and
 * arms the alarm; onAction removes both listeners, cancels the alarm and then runs the caller's
 * callback. onDataChanged and refreshContent register and unregister the receiver for the alarm's
 * broadcast. Both listeners are GpsLocationListener instances that call back into this provider:
 * the GPS one removes network updates on each fix and calls enableNetwork2 when GPS is disabled.
 */
package app.gnss;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.concurrent.TimeUnit;

import app.system.BuildFlags;
import app.install.DispatchingReceiver;
import app.location.permission.LocationPermissionHandler;
import app.logging4.LogCategories;
import app.media.AppUtils;
import app.ui.holder.MultiTypeHolder;
import app.util.android.AndroidUtils;
import kotlin.jvm.functions.Function0;

public final class GpsLocationProvider extends StoreFragmentBase {

    public boolean keepAwakeEnabled;
    /**
     * Wall-clock time of the last setupKeepAwakeSystem2 call that was not skipped.
     */
    public long lastKeepAwakeTime;

    /**
     * Type 0; each of its fixes removes networkListener's updates.
     */
    public final GpsLocationListener gpsListener;
    /**
     * Type 1; requested by enableNetwork2 and removed by onAction or by a GPS fix.
     */
    public final GpsLocationListener networkListener;
    public final PendingIntent keepAwakeIntent;
    public final DispatchingReceiver keepAwakeTask;

    public GpsLocationProvider(Context context, LocationPermissionHandler locationManager) {
        super(context, locationManager);
        gpsListener = new GpsLocationListener(this, 0);
        networkListener = new GpsLocationListener(this, 1);
        // The same PendingIntent object both sets and cancels the alarm, so cancel matches what
        // was scheduled.
        keepAwakeIntent = intents.PendingIntentUtils.getBroadcastPendingIntent(new Intent("INTENT_ACTION_CHECK_STATE"), context, 0, 6);
        // Registered by onDataChanged for "INTENT_ACTION_CHECK_STATE", the action that
        // keepAwakeIntent carries.
        keepAwakeTask = new DispatchingReceiver(this, 3);
    }

    public final void enableNetwork2() {
        try {
            // Zero minimum time and distance ask for every update the provider gives; failures
            // such as a SecurityException without location permission are logged, not thrown, so
            // callers carry on.
            locationManager.requestLocationUpdates("network", 0L, 0.0f, networkListener);
        } catch (Exception e1) {
            LogCategory gps = LogCategories.LOCATION;
            if (gps.minPriority.value <= 6) {
                ILogger iLoggerA = Logger.logger;
                if (iLoggerA == null) {
                    iLoggerA = LoggerDefault.INSTANCE;
                }
                iLoggerA.logError(Logger.buildTag(gps, null), "enableNetwork()", e1);
            }
        }
    }

    @Override
    public final void onAction(Function0 settingsSupplier) {
        LocationManager locationManagerA = locationManager;
        // Network updates go first; the callback runs only after the GPS listener is also removed
        // and the alarm cancelled.
        locationManagerA.removeUpdates(networkListener);
        LogCategory gps = LogCategories.LOCATION;
        if (gps.minPriority.value <= 3) {
            ILogger iLoggerA = Logger.logger;
            if (iLoggerA == null) {
                iLoggerA = LoggerDefault.INSTANCE;
            }
            iLoggerA.logDebug(Logger.buildTag(gps, null), "disableGps()");
        }

        if (gps.minPriority.value <= 3) {
            ILogger iLoggerA = Logger.logger;
            if (iLoggerA == null) {
                iLoggerA = LoggerDefault.INSTANCE;
            }
            iLoggerA.logDebug(Logger.buildTag(gps, null), "cancelKeepAwakeSystem()");
        }
        AlarmManager alarmManagerA1 = alarmManager;
        PendingIntent pendingIntentA = keepAwakeIntent;
        alarmManagerA1.cancel(pendingIntentA);
        LocationManager locationManagerA3 = locationManager;
        GpsLocationListener gpsLocationListenerA1 = gpsListener;
        locationManagerA3.removeUpdates(gpsLocationListenerA1);
        settingsSupplier.invoke();

    }

    @Override
    public final void onStop() {
        // Network updates start before GPS so a position can arrive until the first GPS fix, which
        // removes them.
        enableNetwork2();
        LogCategory gps = LogCategories.LOCATION;
        if (gps.minPriority.value <= 3) {
            ILogger iLoggerA1 = Logger.logger;
            if (iLoggerA1 == null) {
                iLoggerA1 = LoggerDefault.INSTANCE;
            }
            iLoggerA1.logDebug(Logger.buildTag(gps, null), "enableGps()");
        }
        GpsLocationListener gpsLocationListenerA2 = gpsListener;
        gpsLocationListenerA2.getClass();
        try {
            LocationManager locationManagerA5 = locationManager;
            // A failed GPS request is logged and the keep-awake alarm is still armed.
            locationManagerA5.requestLocationUpdates("gps", 0L, 0.0f, gpsLocationListenerA2);
        } catch (Exception e) {
            LogCategory gps1 = LogCategories.LOCATION;
            if (gps1.minPriority.value <= 6) {
                ILogger iLoggerA = Logger.logger;
                if (iLoggerA == null) {
                    iLoggerA = LoggerDefault.INSTANCE;
                }
                iLoggerA.logError(Logger.buildTag(gps1, null), "enableGps()", e);
            }
        }
        setupKeepAwakeSystem2();
    }

    @Override
    public final void refreshContent() {
        AppUtils.unregisterReceiverQuietly(keepAwakeTask);
    }

    @Override
    public final void onDataChanged() {
        DispatchingReceiver dispatchingReceiverA = keepAwakeTask;
        AppUtils.registerReceiverCompat(dispatchingReceiverA, "INTENT_ACTION_CHECK_STATE");
    }

    public final void setupKeepAwakeSystem2() {
        boolean skipKeepAwake = BuildFlags.skipKeepAwake;
        if (skipKeepAwake) {
            return;
        }
        LogCategory gps = LogCategories.LOCATION;
        if (gps.minPriority.value <= 3) {
            ILogger iLoggerA = Logger.logger;
            if (iLoggerA == null) {
                iLoggerA = LoggerDefault.INSTANCE;
            }
            iLoggerA.logDebug(Logger.buildTag(gps, null), "setupKeepAwakeSystem()");
        }

        lastKeepAwakeTime = System.currentTimeMillis();

        MultiTypeHolder multiTypeHolderA = recyclerView;
        // 5 s when recyclerView is present, otherwise 10 s: a call at 1 000 ms sets the trigger to
        // 6 000 ms or 11 000 ms.
        long delay = multiTypeHolderA != null ? 5L : 10L;
        long delayMillis = TimeUnit.SECONDS.toMillis(delay);

        AlarmManager alarmManagerA = alarmManager;
        long triggerTime = System.currentTimeMillis() + delayMillis;
        PendingIntent keepAwakeIntent = this.keepAwakeIntent;
        alarmManagerA.getClass();
        keepAwakeIntent.getClass();

        // inexact alarm when exact alarms may not be scheduled
        if (skipKeepAwake && !alarmManagerA.canScheduleExactAlarms()) {
            alarmManagerA.setAndAllowWhileIdle(0, triggerTime, keepAwakeIntent);
            return;
        }
        // Type 0 is RTC_WAKEUP, matching the currentTimeMillis-based trigger; the alarm wakes the
        // device, may fire in Doze, and is set once per call.
        alarmManagerA.setExactAndAllowWhileIdle(0, triggerTime, keepAwakeIntent);
    }
}
