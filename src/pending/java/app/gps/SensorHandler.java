package app.gps;

import android.content.Context;

import com.dradenia.gis.t4gis.R;

import com.dradenia.android.sensors.SensorInfo;

import app.common.AppContext;
import app.log.ResultInfo;
import app.logging4.LogCategories;
import app.sensors3.SensorController;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.coroutines.EmptyCoroutineContext;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function2;

/**
 * Base of every sensor handler: the connection to one device, its state and its readings. It is
 * created and opened by the {@link SensorController} of the sensor.
 */
public abstract class SensorHandler {

    /**
     * Connector that owns this handler. {@link #controller} is the same connector.
     */
    public final SensorController connection;

    /**
     * Connector that owns this handler (same object as {@link #connection}).
     */
    public final SensorController controller;

    /**
     * Definition of the sensor this handler reads.
     */
    public final SensorInfo sensorInfo;

    /**
     * Current state of the connection.
     */
    public final MutableStateFlow<ConnectionState> state = StateFlowKt.MutableStateFlow(ConnectionState.CLOSED);

    /**
     * Last problem (or info) reported by the handler, null when there is none.
     */
    public final MutableStateFlow<ResultInfo> result = StateFlowKt.MutableStateFlow(null);

    /**
     * Offset (in metres) of the antenna phase center, subtracted from received altitudes.
     */
    public final MutableStateFlow<Float> altitudeOffsetState;

    /**
     * Scope of the work of this handler, on the main thread, cancelled by nothing but the jobs.
     */
    public final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(
            Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));

    /**
     * Name and address of the connected device, set by onDeviceConnected2().
     */
    public String deviceName;
    public String deviceAddress;

    /**
     * Time of the last received data, 0 when none was received since opening.
     */
    public long lastDataTime;

    private SensorValue[] values;

    /**
     * Battery level of the device (percent); a handler that learns the voltage puts it in the unit.
     */
    public final GenericSensorValue notice = new GenericSensorValue(R.string.battery_level, 9, false);

    public SensorHandler(SensorController controller) {
        this.connection = controller;
        this.controller = controller;
        this.sensorInfo = controller.sensorInfo;
        this.altitudeOffsetState = StateFlowKt.MutableStateFlow(sensorInfo.getGnssAntennaPhaseCenterOffset());
    }

    /**
     * Opens the given handler: the readings start empty, then the connection is started.
     */
    public static void open2(SensorHandler handler) {
        log(3, "open(), sensor: " + handler.sensorInfo.getName() + ", state: " + handler.state.getValue());
        handler.lastDataTime = 0L;
        handler.result.setValue(null);
        handler.resetReadings();
        handler.startConnection(AppContext.getApp());
    }

    /**
     * Empties the readings for a new session: each goes back to its default value, with no update
     * time and no history. open2() calls it; handlers that assemble data across packets
     * (QStarzGnssHandler) also drop their partial data, then call the super method.
     */
    public void resetReadings() {
        for (SensorValue value : getValues()) {
            value.reset();
        }
    }

    /**
     * Create all readings this sensor provides.
     */
    public abstract SensorValue[] createReadings();

    /**
     * Start the connection to the device.
     */
    public abstract void startConnection(Context context);

    /**
     * Battery reading of this sensor. Handlers whose device reports its battery through another
     * reading return that one.
     */
    public GenericSensorValue getNotice() {
        return notice;
    }

    /**
     * The reading every sensor lists first, ahead of its own services: its battery reading.
     */
    public SensorValue createDefaultReading() {
        return getNotice();
    }

    /**
     * Readings of this sensor, created once.
     */
    public final synchronized SensorValue[] getValues() {
        if (values == null) {
            values = createReadings();
        }
        return values;
    }

    /**
     * True when some data was received since the handler was opened.
     */
    public final boolean hasData() {
        return lastDataTime > 0L;
    }

    /**
     * True when at least one reading holds a recent value.
     */
    public boolean hasActiveReadings() {
        for (SensorValue value : getValues()) {
            if (value.isRecent()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for handlers that provide locations.
     */
    public boolean providesLocation() {
        return false;
    }

    public final ConnectionState getConnectionState() {
        return state.getValue();
    }

    /**
     * Sets a new connection state; on a change onStateChanged() is called and the change is posted.
     */
    public void setState2(ConnectionState newState) {
        ConnectionState old = state.getValue();
        state.setValue(newState);
        if (old != newState) {
            log(3, "setState(" + newState + "), sensor: " + sensorInfo.getName());
            onStateChanged(newState);
            EventBus.getDefault().post(new OnSensorStateChanged(sensorInfo, newState));
        }
    }

    /**
     * Called after each change of the connection state. Does nothing by default.
     */
    public void onStateChanged(ConnectionState newState) {
    }

    /**
     * Keeps the info (usually a problem) to show for this sensor.
     */
    public final void setDeviceInfo(ResultInfo info) {
        result.setValue(info);
    }

    /**
     * Called once the link to the device is set up: a previous problem is dropped and the
     * handler waits for data.
     */
    public void onDeviceConnected2(String name, String address) {
        log(3, "onDeviceConnected(" + name + ", " + address + ")");
        this.deviceName = name;
        this.deviceAddress = address;
        result.setValue(null);
        setState2(ConnectionState.LISTEN);
    }

    /**
     * Called whenever new data arrived: the sensor is tracking data and marked as used, and the
     * connector's 100 ms throttle (SwitchFunction kind 25) reports the use once and posts
     * OnSensorDataReceived (VeldaTixPanel, BaseMainEventHandler subscribe to it).
     */
    public void onNewDataReceived2() {
        long now = System.currentTimeMillis();
        lastDataTime = now;
        sensorInfo.setLastUsed(now);
        setState2(ConnectionState.TRACKING_DATA);
        connection.reconnectThrottle.call(kotlin.Unit.INSTANCE);
    }

    /**
     * Launches the block in the scope of this handler.
     */
    public final Job launch(Function2 block) {
        return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** {@link #launch(Function2)} under the name the map actions use. */
    public final Job launchTask(Function2 block) {
        return launch(block);
    }

    /**
     * Closes the handler. Subclasses release their own resources in close() and then call the
     * super method.
     */
    public void close2() {
        close();
    }

    /**
     * Teardown of the handler: the state returns to CLOSED.
     */
    public void close() {
        log(3, "close(), sensor: " + sensorInfo.getName());
        setState2(ConnectionState.CLOSED);
    }

    private static void log(int priority, String message) {
        LogCategory category = LogCategories.SENSORS_V2;
        if (category.minPriority.value <= priority) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(category, null), message);
        }
    }
}
