/*
 * Takes NTRIP data from the base client and writes each chunk into the connected sensor's
 * receiver, when the receiver supports writing. It then publishes through NtripServiceManager's
 * flows: the receive timestamp, the client's extras, the connection state and its active flag, and
 * the event log. When the state becomes TERMINATED, the callback gets the client's last result.
 */
package app.ntrip3;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.gnss4.LocationProvider;

import app.ntrip.NtripLog;

import app.sensors3.SensorManager2;

import app.coroutines4.SuspendTask;

import forms.FormScopes;

import kotlin.jvm.functions.Function1;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;

import kotlinx.coroutines.CoroutineScope;

/**
 * Is used to download NTRIP data and to push them into the connected sensor.
 *
 */
public final class SensorNtripClient extends NtripClient {

    /**
     * Called only when the state becomes TERMINATED, with the error field that close stored just
     * before changing the state.
     */
    public final Function1 callback;
    /**
     * May be null: then no data is written, but the flows below are still updated.
     */
    public final SensorInfo sensor;

    public SensorNtripClient(NtripCasterParams ntripCasterParams, Function1 callback, SensorInfo sensorInfo, CoroutineScope coroutineScope) {
        super(ntripCasterParams, ServiceMode.NTRIP_CLIENT, coroutineScope);
        this.callback = callback;
        this.sensor = sensorInfo;
    }

    /**
     * Called for each chunk of received NTRIP data. The write is guarded by a chain of checks: a
     * connector found by the sensor id, a non-null connector state, that state being a
     * LocationProvider, and that provider supporting writes. If any check fails, only the write is
     * skipped.
     */
    @Override
    public final void onDataReceived2(byte[] data) {
        LogCategory category = NtripLog.getCategory();
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(Logger.buildTag(category, null),
                            "onDataReceived(" + HexExtensionsKt.toHexString(data, HexFormat.Companion.getDefault()) + ")");
        }

        // check sensor instance
        if (this.sensor != null) {
            // pust NTRIP data into sensor
            var connector = SensorManager2.findConnector(this.sensor.id);
            if (connector != null) {
                var state = connector.getState();
                if (state != null) {
                    var locationProvider = state instanceof LocationProvider ?
                            (LocationProvider) state : null;
                    if (locationProvider != null) {
                        // write data into receiver
                        locationProvider = !locationProvider.isWriteSupported() ?
                                null : locationProvider;
                        if (locationProvider != null) {

                            var esc = locationProvider;
                            var param = data;
                            // The write runs in a task launched through FormScopes.launchMain, not
                            // inline in this method.
                            FormScopes.launchMain(
                                new SuspendTask(esc, param, null, 28));
                        }
                    }
                }
            }
        }

        // Set on every chunk, even when nothing was written, so observers see that data arrived
        // whatever the sensor's state.
        var mutableStateFlow = NtripServiceManager.sensorFlow;
        Long now = System.currentTimeMillis();
        mutableStateFlow.setValue(now);

        // update connection data
        NtripServiceManager.connectionData.setValue(this.extras.getValue());
    }

    @Override
    public void onEventLog2(CharSequence logData) {
        super.onEventLog2(logData);

        // append event log
        NtripServiceManager.appendLog(logData);
    }

    /**
     * setState calls this only when the state really changes. Since close assigns error before
     * calling setState, shutdown (close with mask 7, giving TERMINATED and a success result) ends
     * with the callback receiving that success result.
     */
    @Override
    public final void onStateChanged(NtripState ntripState) {
        var supportedFlag = NtripServiceManager.supportedFlag;
        var active = ntripState.active;
        supportedFlag.setValue(active);

        // update state
        var stateFlow = NtripServiceManager.stateFlow;
        stateFlow.setValue(ntripState);

        if (ntripState == NtripState.TERMINATED) {
            this.callback.invoke(this.error);
        }
    }

    /**
     * Stops the client for good: leaves the event bus and terminates the connection (see
     * unregisterAndStop).
     */
    public final void shutdown() {
        unregisterAndStop();
    }

}
