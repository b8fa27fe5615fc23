/*
 * Keeps one process-wide NTRIP client and its observable state in static fields and state flows,
 * and runs the start and stop sequence around it. connect works as a toggle: an active connection
 * is stopped. Otherwise the caster name is saved, validate checks the params and sensors, and
 * startService2 launches a SensorNtripClient on the shared supervisor scope. Starting can switch
 * the active GNSS source to the client's sensor and record the previous one, which stopService2
 * restores after shutting the client down. appendLog puts timestamped lines at the front of
 * logBuffer.
 */
package app.ntrip3;

import android.text.SpannableStringBuilder;

import app.common.AppFormatter;
import app.coroutines4.SuspendTask;
import app.dispatch.MultiTypeCallback;
import app.background.BackgroundJob;
import app.intent.AppUtils;
import app.location2.GnssManager;
import app.log.ResultInfo;
import app.ntrip.NtripLog;
import app.ntrip.NtripPrefs;
import app.sensors3.SensorManager2;
import app.util5.AppHelper;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlinx.coroutines.SupervisorKt;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * Top level class used to configure and handle service for actually
 * active NTRIP data stream.
 */
public abstract class NtripServiceManager {

    /** Scope used in this manager. */
    public static final kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));

    public static final MutableStateFlow supportedFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** Connection data, cleared whenever a new connection starts. */
    public static final MutableStateFlow connectionData = StateFlowKt.MutableStateFlow(new HashMap<>());

    /** Log text, newest line first. */
    public static final MutableStateFlow logBuffer = StateFlowKt.MutableStateFlow("");

    /** Current service state. */
    public static final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(NtripState.INACTIVE);

    /** Cleared whenever a new connection starts. */
    public static final MutableStateFlow sensorFlow = StateFlowKt.MutableStateFlow(null);

    /** Sensor used by the current connection. */
    public static SensorInfo sensor = null;

    /** Flag whether sensor has to be stopped after closing. */
    public static boolean sensorManagerActive = false;
    
    /**
     * Holds GNSS sensor active before we started NTRIP. GNSS sensor can be
     * swapped by NTRIP (when some other sensor is used), so we need to be able
     * to roll-back this action when NTRIP is finished.
     */
    public static long gnssActiveBeforeStart = -1L;

    /** Active NTRIP client. */
    public static SensorNtripClient client;

    /** Whether the service is active, its state, and the mount point of the current client. */
    public static final kotlinx.coroutines.flow.StateFlow<Boolean> connectionActive = NtripServiceFlows.activeFlow(stateFlow);
    /**
     * This is the same object as stateFlow, exposed under its read-only type.
     */
    public static final kotlinx.coroutines.flow.StateFlow<NtripState> connectionStatus = stateFlow;
    public static final kotlinx.coroutines.flow.Flow<String> mountPointName = NtripServiceFlows.mountPointFlow(stateFlow);
    /**
     * This is the same flow object as connectionActive.
     */
    public static final kotlinx.coroutines.flow.StateFlow<Boolean> enabled = connectionActive;
    public static void stopService() { stopService2(); }

    /** Stops an active connection; otherwise selects the caster and starts it on the active GNSS sensor once validate passes (its result). */
    public static NtripState2 connect(NtripCasterParams params) {
        // When a connection is active, the call only stops it and returns null without validating.
        if (connectionActive.getValue()) { stopService2(); return null; }
        NtripPrefs.selectedCasterName.setValue(params.getName());
        java.util.List<SensorInfo> sensors = SensorManager2.INSTANCE.getSensorsCopy();
        // The active GNSS sensor id is both a validation input and the one sensor that gets
        // started.
        long activeId = GnssManager.getActiveSensorId();
        NtripState2 state = validate(params, sensors, activeId);
        if (state != null) return state;
        // The listener passed here ignores each result and returns Unit.
        for (SensorInfo s : sensors) if (s.id == activeId) startService2(params, s, info -> kotlin.Unit.INSTANCE);
        return null;
    }

    /** Why NTRIP cannot start with these params and sensors, in StartFailReason order; null when it can. */
    public static NtripState2 validate(NtripCasterParams params, java.util.List<SensorInfo> sensors, long activeSensorId) {
        SensorInfo active = null;
        boolean external = false;
        for (SensorInfo s : sensors) {
            // Only sensors whose type supports antenna offset count, both as external devices and
            // as candidates for the active sensor.
            if (!s.type.supportsAntennaOffset) continue;
            external = true;
            if (s.id == activeSensorId) active = s;
        }
        // The first failing check wins. Example: with no antenna-offset sensor the result is
        // NO_EXTERNAL_DEVICE, even when params is null. With a sensor present but another one
        // active, the params checks run before SELECT_EXTERNAL_DEVICE.
        StartFailReason reason = !external ? StartFailReason.NO_EXTERNAL_DEVICE
                : params == null ? StartFailReason.CASTER_MISSING
                : params.getHostName().trim().isEmpty() ? StartFailReason.HOSTNAME_MISSING
                : !params.getMountPoint().isValid() ? StartFailReason.MOUNT_POINT_MISSING
                : params.getAuthorizationRequired() && (params.getUsername().isEmpty() || params.getPassword().isEmpty()) ? StartFailReason.AUTH_MISSING
                : active == null ? StartFailReason.SELECT_EXTERNAL_DEVICE : null;
        return reason == null ? null : new NotStarted(reason);
    }
    public static void startService(NtripCasterParams caster, SensorInfo sensorInfo, Function1 listener) { startService2(caster, sensorInfo, listener); }

    public static void appendLog(CharSequence line) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(AppFormatter.formatTime(6, System.currentTimeMillis(), false));
        ssb.append(" > ");
        ssb.append(line);
        // New lines go in front. Example: old text "A" plus line "B" becomes "<time> > B", a
        // newline, then "A".
        String old = (String) logBuffer.getValue();
        // A blank old buffer is dropped, so the first entry gets no trailing newline.
        String newText = AppHelper.isNotBlankText(old) ? old : null;
        if (newText != null) {
            ssb.append("\n");
            ssb.append(newText);
        }
        String result = ssb.toString();
        logBuffer.setValue(result);
    }

    public static void stopService2() {
        LogCategory category = NtripLog.category;
        // The debug message is only built when the category's minimum priority value is at most 3.
        if (category.minPriority.value <= 3) {
            ILogger configured = Logger.logger;
            ILogger logger = configured == null ? LoggerDefault.INSTANCE : configured;
            String tag = Logger.createTag(category, null);
            logger.logDebug(tag, "stopService(), client: " + client + ", sensorActive: " + sensor + ", sensorManager: " + sensorManagerActive + ", gnssActiveBeforeStart: " + gnssActiveBeforeStart);
        }
        // The state becomes INACTIVE before the client is shut down, so observers see the change
        // first.
        stateFlow.setValue(NtripState.INACTIVE);
        if (client != null) {
            client.shutdown();
        }
        client = null;
        if (sensor != null) {
            // GNSS is restored and the sensor stopped only when startService2 found the sensor
            // inactive.
            SensorInfo info = sensorManagerActive ? sensor : null;
            if (info != null) {
                // A recorded source id of 0 or more is restored. A value of -1 means none was
                // recorded, so the default source is used instead.
                if (gnssActiveBeforeStart >= 0) {
                    GnssManager.setActiveGnss(gnssActiveBeforeStart);
                } else {
                    GnssManager.setDefaultSource(true);
                }
                SensorManager2.stopSensor2(info);
            }
        }
    }

    public static void startService2(NtripCasterParams caster, SensorInfo sensorInfo, Function1 listener) {
        LogCategory category = NtripLog.category;
        if (category.minPriority.value <= 3) {
            ILogger configured = Logger.logger;
            ILogger logger = configured == null ? LoggerDefault.INSTANCE : configured;
            String tag = Logger.createTag(category, null);
            SensorNtripClient current = client;
            boolean supported = (Boolean) NtripPrefs.hostPref.getValue();
            logger.logDebug(tag, "startService(" + caster + "), current client: " + current + ", supported: " + supported);
        }
        // When hostPref is false, the listener gets a ResultInfo with code 32000 and the method
        // returns with no state change.
        if (!(Boolean) NtripPrefs.hostPref.getValue()) {
            ResultInfo info = new ResultInfo(32000, com.dradenia.android.library.logger.Logger.callerTag());
            info.title = "";
            info.message = "Current app does not support NTRIP client";
            info.throwable = null;
            listener.invoke(info);
            return;
        }
        // An already active client makes the call fail through Intrinsics.throwIllegalArgument. An
        // inactive leftover is stopped first, so its sensor and GNSS changes are undone.
        if (client != null) {
             if (client.state.active) {
                 Intrinsics.throwIllegalArgument("Exists active client");
                 return;
             }
             stopService2();
        }
        // Connection data and the sensor flow are reset, and a header line is logged, before the
        // new client exists.
        connectionData.setValue(new HashMap<>());
        sensorFlow.setValue(null);
        appendLog(AppUtils.buildStyledText("New connection\n", 0, 59));
        SensorNtripClient ntripClient = new SensorNtripClient(caster, listener, sensorInfo, scope);
        // The client is launched on the shared supervisor scope and published to client right
        // after the launch call.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJob(23, ntripClient, null));
        client = ntripClient;
        if (sensorInfo != null) {
            sensor = sensorInfo;
            // This is true when SensorManager2 reports the sensor inactive at start, and only then
            // does stopService2 restore GNSS and stop the sensor.
            sensorManagerActive = !SensorManager2.isActive(sensorInfo);
            long targetSource = sensorInfo.id;
            long activeSource = -1;
            // The source stays at -1 unless GNSS is the current source type.
            if (GnssManager.isGnssSource()) {
                activeSource = GnssManager.getActiveGnss();
            }
            // Example: active GNSS 5 and target 7 record 5 and switch to 7, and stopping restores
            // 5. If GNSS is not the source type, -1 is recorded, and stopping falls back to the
            // default source.
            if (targetSource != activeSource) {
                gnssActiveBeforeStart = activeSource;
                GnssManager.setActiveGnss(targetSource);
            }
        }
    }
}
