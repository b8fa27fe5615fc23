/*
 * Ties the sensor system to the application lifecycle. On the state with ordinal 4 it lets the
 * base class act first, registers SensorManager2 on the default EventBus and, in strict mode,
 * rejects duplicate sensor type entries by throwing WireException. On ordinal 7 it does the
 * reverse: unregisters the manager, stops every known sensor, drops the raw recorder's failed ids
 * and open sessions, saves the sensors and only then calls the base class. All other states go
 * straight to the base class. A separate subscriber on the main thread turns a matching TaskResult
 * into a RequestResultEvent.
 */
package app.sensors3;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.ui.helpers.UiHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.event.TaskResult;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.logging4.LogCategories;

import app.capture.Session;
import app.capture.SensorRawRecorder;

import app.util7.Dispatcher;

import app.premium.Restrictions;

import app.wire.WireException;

import app.base.BaseApplication;
import app.base.LifecycleState;

import app.gps.RequestResultEvent;

import app.lifecycle.AppLifecycleObserver;

/**
 * Registers the sensor manager when started and stops all sensors when stopped.
 */
public final class SensorStateHandler extends AppLifecycleObserver {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(final TaskResult taskResult) {
        taskResult.getClass();
        // Only results with request code 31500 and result code -1 are forwarded; every other
        // TaskResult is ignored.
        if (taskResult.getRequestCode() != 31500 || taskResult.getResultCode() != -1) {
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new RequestResultEvent());
    }

    @Override
    public final void onLifecycleEvent(BaseApplication application, LifecycleState state) {
        state.getClass();
        int ordinal = state.ordinal();
        if (ordinal != 4) {
            if (ordinal != 7) {
                super.onLifecycleEvent(application, state);
                return;
            }
            SensorManager2 manager = SensorManager2.INSTANCE;
            org.greenrobot.eventbus.EventBus.getDefault().unregister(manager);
            LogCategory logCategory = LogCategories.SENSORS;
            if (logCategory.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                String formatMessage = Logger.buildTag(logCategory, null);
                logger.logDebug(formatMessage, "stopAllSensors()");
            }
            // Each sensor in SensorManager2.sensors is stopped in list order.
            for (SensorInfo info : (ArrayList<SensorInfo>) SensorManager2.sensors) {
                SensorManager2.stopSensor2(info);
            }
            Object obj = SensorRawRecorder.lock;
            // The failed ids are cleared under the same lock the sessions map uses.
            synchronized (obj) {
                SensorRawRecorder.failedIds.clear();
            }
            Map sessions;
            // Copying and clearing within one lock leaves the shared map empty once the lock is
            // released, while the copy keeps the sessions that still need closing.
            synchronized (obj) {
                LinkedHashMap linkedHashMap = SensorRawRecorder.sessions;
                sessions = MapsKt.toMap(linkedHashMap);
                linkedHashMap.clear();
            }
            // writers are closed outside of the lock
            for (Session session : (Collection<Session>) sessions.values()) {
                // An IOException from one writer is swallowed so the remaining writers are still
                // closed and the sensors are still saved.
                try {
                    session.writer.close();
                } catch (IOException ignored) {
                }
            }
            SensorManager2.saveSensors2();
            super.onLifecycleEvent(application, state);
            return;
        }
        super.onLifecycleEvent(application, state);
        SensorManager2 manager = SensorManager2.INSTANCE;
        org.greenrobot.eventbus.EventBus.getDefault().register(manager);
        // The duplicate check runs only in strict mode and after registration, so a failure still
        // leaves the manager registered.
        if (Restrictions.getInstance().isStrictMode()) {
            // every sensor type may be defined only once
            Iterable<?> entries = SensorType2.getEntries();
            // Keys are counted over the sensor type entries; any key counted more than once ends
            // up in the error message, in first-seen order, joined with ", " and not truncated
            // because of the -1 limit.
            Map occurrences = UiHelpers.countOccurrences(new Dispatcher(entries, 17));
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) occurrences.entrySet()) {
                if (((Number) entry.getValue()).intValue() > 1) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            Collection duplicates = CollectionsKt.toList((Iterable) linkedHashMap.keySet());
            if (!duplicates.isEmpty()) {
                throw new WireException("Duplicate sensor type entries detected: "
                        .concat(CollectionsKt.joinToString(duplicates, ", ", "", "", -1, "...", null)), 14);
            }
        }
    }
}
