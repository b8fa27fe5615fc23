/*
 * Runs one of several location-control actions on a StoreFragmentBase, chosen by actionId. Action
 * 2 starts tracking: it registers receivers, acquires the wake lock, and registers the GNSS status
 * callback and the NMEA listener; action 1 undoes each of these and flushes the NMEA log. Actions
 * 0, 3 and the default pass a callback to onAction, and action 0 then calls onStop. In
 * GpsLocationProvider, onAction stops updates and the keep-awake alarm before running the callback
 * and onStop requests updates again, so action 0 restarts tracking there.
 */
package app.gnss;

import android.app.AlarmManager;
import android.location.LocationManager;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.SettingsSupplier;

import app.attributetable.ActionTask;
import app.core.TaggedDispatcher;
import app.logging4.LogCategories;
import app.media.AppUtils;
import app.ui.holder.MultiTypeHolder;
import nmea.NmeaLogger;
import nmea.NmeaModeHandler;

public final class GpsControlTask implements Runnable {

    /**
     * Values 0 to 3 have their own cases; any other value hands an ActionTask with code 2 to
     * onAction.
     */
    public final int actionId;
    public final StoreFragmentBase controller;

    public GpsControlTask(StoreFragmentBase controller, int actionId) {
        this.actionId = actionId;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:

                // onAction comes before onStop so the old updates are removed before new ones are
                // requested.
                SettingsSupplier settingsSupplier1 = new SettingsSupplier(16);
                StoreFragmentBase controllerA = controller;
                controllerA.onAction(settingsSupplier1);
                controllerA.onStop();
                break;
            case 2:
                LogCategory gps1 = LogCategories.LOCATION;
                // The log text is built only when the location category admits debug priority.
                if (gps1.minPriority.value <= 3) {
                    ILogger iLoggerA = Logger.logger;
                    if (iLoggerA == null) {
                        iLoggerA = LoggerDefault.INSTANCE;
                    }
                    iLoggerA.logDebug(Logger.buildTag(gps1, null), "initialize()");
                }
                // Action 1 unregisters these receivers with unregisterReceiverQuietly.
                AppUtils.registerReceiverCompat(controller.host, "INTENT_ACTION_ENABLE_LOC");
                AppUtils.registerReceiverCompat(controller.host, "INTENT_ACTION_DISABLE_LOC");
                MultiTypeHolder multiTypeHolder1 = controller.recyclerView;
                // The wake lock is handled only when recyclerView is present; action 1 releases it
                // under the same check.
                if (multiTypeHolder1 != null) {
                    multiTypeHolder1.acquireWakeLock2();
                }
                controller.onDataChanged();
                controller.setToSearchMode2();
                TaggedDispatcher taggedDispatcherA = controller.noDataPanel;
                LocationManager locationManagerA = controller.locationManager;
                taggedDispatcherA.getClass();
                locationManagerA.getClass();
                if (gps1.minPriority.value <= 3) {
                    ILogger iLogger1 = Logger.logger;
                    if (iLogger1 == null) {
                        iLogger1 = LoggerDefault.INSTANCE;
                    }
                    iLogger1.logDebug(Logger.buildTag(gps1, null), "onGpsEnabled(" + locationManagerA + ")");
                }
                // The location manager is stored on noDataPanel before its secondary callback is
                // registered; action 1 clears it and unregisters that same callback object.
                taggedDispatcherA.primary = locationManagerA;
                locationManagerA.registerGnssStatusCallback(taggedDispatcherA.secondary);

                NmeaModeHandler nmeaModeHandler = controller.headerLayout;
                nmeaModeHandler.getClass();
                MultiTypeHolder nmeaTarget = nmeaModeHandler.target;

                LocationManager nmeaLocationManager = controller.locationManager;
                nmeaTarget.getClass();
                nmeaLocationManager.getClass();
                // With a null Handler the NMEA messages are delivered on the calling thread's
                // Looper.
                nmeaLocationManager.addNmeaListener(nmeaTarget.primary, null);
                break;
            case 1:
                LogCategory gps = LogCategories.LOCATION;
                if (gps.minPriority.value <= 5) {
                    ILogger iLoggerA = Logger.logger;
                    if (iLoggerA == null) {
                        iLoggerA = LoggerDefault.INSTANCE;
                    }
                    iLoggerA.logWarning(Logger.buildTag(gps, null), "destroy()", null);
                }
                AlarmManager alarmManagerA = controller.alarmManager;
                alarmManagerA.cancel(controller.enableIntent);
                alarmManagerA.cancel(controller.disableIntent);
                AppUtils.unregisterReceiverQuietly(controller.host);
                TaggedDispatcher taggedDispatcherB = controller.noDataPanel;
                LocationManager locationManagerA1 = controller.locationManager;
                taggedDispatcherB.getClass();
                locationManagerA1.getClass();
                if (gps.minPriority.value <= 3) {
                    ILogger iLogger = Logger.logger;
                    if (iLogger == null) {
                        iLogger = LoggerDefault.INSTANCE;
                    }
                    iLogger.logDebug(Logger.buildTag(gps, null), "onGpsDisabled(" + locationManagerA1 + ")");
                }
                taggedDispatcherB.primary = null;
                locationManagerA1.unregisterGnssStatusCallback(taggedDispatcherB.secondary);

                NmeaModeHandler aVarA = controller.headerLayout;
                aVarA.getClass();
                MultiTypeHolder nmeaTargetB = aVarA.target;

                LocationManager nmeaLocationManagerB = controller.locationManager;
                nmeaTargetB.getClass();
                nmeaLocationManagerB.getClass();
                // Removes the same primary listener object that action 2 added.
                nmeaLocationManagerB.removeNmeaListener(nmeaTargetB.primary);

                // The flush comes after the listener is removed, so no further sentences reach the
                // log.
                NmeaLogger.flush(true);

                SettingsSupplier settingsSupplier = new SettingsSupplier(16);
                StoreFragmentBase controllerB = controller;
                // In GpsLocationProvider this stops GPS and network updates and the keep-awake
                // alarm before the wake lock is released and refreshContent unregisters the
                // keep-awake receiver.
                controllerB.onAction(settingsSupplier);

                MultiTypeHolder multiTypeHolder = controllerB.recyclerView;
                if (multiTypeHolder != null) {
                    multiTypeHolder.releaseWakeLock2();
                }
                controllerB.refreshContent();
                return;
            case 3:
                SettingsSupplier settingsSupplier2 = new SettingsSupplier(16);
                StoreFragmentBase controllerC = controller;
                controllerC.onAction(settingsSupplier2);
                break;
            default:
                ActionTask actionTask = new ActionTask(controller, 2);
                StoreFragmentBase controllerA1 = controller;
                controllerA1.onAction(actionTask);

        }
    }
}
