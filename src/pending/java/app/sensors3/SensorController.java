/*
 * Keeps the connection of one sensor: a lazily built SensorHandler holds its connection state, and
 * a coroutine scope on the main dispatcher runs at most one background job per controller.
 * startSensor2 launches that job once, with an optional time limit announced by a warning toast.
 * startSensorPrivate2 opens the handler only while SensorManager2 reports the sensor active, and
 * otherwise tears the job down. stopSensorJob cancels and clears the job, so a later start can
 * launch again, and then closes the handler. reconnect2 closes and reopens the handler without
 * touching the job.
 */
package app.sensors3;

import app.backup.BackgroundTask;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.fragment.FragmentUtils;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import app.attributetable.ActionTask;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.net.HtmlTextUtils;

import kotlin.Lazy;

import app.gps.ConnectionState;
import app.gps.SensorHandler;

import app.functions2.SwitchFunction;

import app.logging4.LogCategories;

import app.common.ResourceStrings;

import app.reflect.ReflectedMethod;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.LazyKt;

/**
 * Represents sensor connector.
 */
public final class SensorController {
    /**
     * Because the scope's job is a supervisor, a failing sensor job does not cancel the scope, so
     * later startSensor2 calls can still launch into it.
     */
    public final kotlinx.coroutines.CoroutineScope scope;
    /**
     * Non-null while a BackgroundTask launched by startSensor2 is running; startSensor2 checks it
     * to refuse a second launch, and stopSensorJob resets it to null.
     */
    public Job sensorJob;

    public final ReflectedMethod reconnectThrottle;

    public final SensorInfo sensorInfo;
    /** {@link #sensorInfo} under the names the tilt compensation and the USB sensor read. */
    public final SensorInfo sensor;
    /**
     * The same object as sensorInfo as well, so all three fields always agree.
     */
    public final SensorInfo config;

    /**
     * Built by the ActionTask initializer on first access through getState, so the handler does
     * not exist until something asks for it.
     */
    public final Lazy stateLazy;

    /**
     * -1 means no limit; the value of the latest accepted startSensor2 call is kept here and
     * handed to the background task.
     */
    public long limitMinutes;
    /**
     * Set only when a limit is given; an unlimited start leaves the previous value untouched.
     */
    public long startTimeMillis;
    public boolean limited;
    public boolean usageReported;

    /**
     * The first call runs the lazy initializer; every later call returns that same handler
     * instance.
     */
    public final SensorHandler getState() {
        return (SensorHandler) stateLazy.getValue();
    }

    /**
     * Resets the connector: stops the sensor and starts it again.
     */
    public final void reconnect2() {
        // log action
        LogCategory logCategory = LogCategories.SENSORS;
        // Debug output is written only when the category's minimum priority value is 3 or lower,
        // and the global logger falls back to LoggerDefault when none is set; the same pattern
        // recurs below, with 5 as the threshold for warnings.
        if (logCategory.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String formatMessage = Logger.buildTag(logCategory, null);
            logger.logDebug(formatMessage, "reconnect()");
        }
        // stop current sensor part
        stopSensorPrivate2();
        // and start again
        startSensorPrivate2();
    }

    public final void startSensor2(long limitMinutes) {
        LogCategory logCategory = LogCategories.SENSORS;
        if (logCategory.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String formatMessage = Logger.buildTag(logCategory, null);
            // Reading getConnectionStatus here builds the handler through the lazy state if it did
            // not exist yet.
            logger.logDebug(formatMessage, "startSensor(" + limitMinutes + "), sensor: " + sensorInfo.getOriginalName() + ", state:" + getConnectionStatus());
        }
        // A running job turns a repeated start into a no-op, so the limit and start time of the
        // first call stay in force.
        if (this.sensorJob != null) {
            return;
        }
        this.limitMinutes = limitMinutes;
        // -1 means usage without time limit
        if (limitMinutes != -1L) {
            this.startTimeMillis = System.currentTimeMillis();
            String messageChunk2 = ResourceStrings.getString(R.string.limited);
            // The toast text is HTML: a bold title, a blank line and the limit text, turned into
            // spans before it is shown.
            String s2 = FragmentUtils.buildFourStrings("<b>", messageChunk2, "</b><br /><br />", ResourceStrings.getString(R.string.usage_is_limited_to_X_minutes, "10"));

            ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
            CharSequence text = HtmlTextUtils.toSpanned(s2);
            text.getClass();
            toastPresenter.text = text;
            toastPresenter.setIcon(R.drawable.ic_warning);
            toastPresenter.show3(0L);
        }
        // The job is stored so that stopSensorJob can cancel it; the controller and the limit are
        // passed to the task.
        this.sensorJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundTask(this, limitMinutes, null, 2));
    }

    public final ConnectionState getConnectionStatus() {
        // Returns the current value of the handler's state flow at this moment, not a
        // subscription.
        return (ConnectionState) getState().state.getValue();
    }

    public final void startSensorPrivate2() {
        LogCategory logCategory = LogCategories.SENSORS;
        if (logCategory.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String formatMessage = Logger.buildTag(logCategory, null);
            String originalName = this.sensorInfo.getOriginalName();

            // Computed only for the log line; the decision below asks SensorManager2 again.
            boolean active = SensorManager2.isActive(getState().connection.sensorInfo);

            logger.logDebug(formatMessage, "startSensorPrivate(), sensor: " + originalName + ", isActive: " + active);
        }
        // An active sensor gets its handler opened; an inactive one falls through to
        // stopSensorJob, which cancels the job and closes the handler.
        if (SensorManager2.isActive(getState().connection.sensorInfo)) {
            SensorHandler.open2(getState());
            return;
        }
        if (logCategory.minPriority.value <= 5) {
            ILogger logger2 = Logger.logger;
            if (logger2 == null) {
                logger2 = LoggerDefault.INSTANCE;
            }
            String formatMessage2 = Logger.buildTag(logCategory, null);
            logger2.logWarning(formatMessage2, "  attempt to start inactive sensor, declined", null);
        }
        stopSensorJob();
    }

    public final void stopSensorJob() {
        Job job = this.sensorJob;
        if (job != null) {
            // Cancelling with a null cause; the job reference is dropped afterwards whether or not
            // a job existed.
            job.cancel(null);
        }
        this.sensorJob = null;
        // Runs even when no job was running, so the handler is always closed after this call.
        stopSensorPrivate2();
    }

    public final void stopSensorPrivate2() {
        LogCategory logCategory = LogCategories.SENSORS;
        if (logCategory.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(logCategory, null), "stopSensorPrivate(), sensor: ".concat(this.sensorInfo.getOriginalName()));
        }
        // Goes through getState, so stopping a controller whose handler was never built creates it
        // first and then closes it.
        this.getState().close2();
    }

    public SensorController(SensorInfo sensorInfo) {
        // Fails fast with a NullPointerException when sensorInfo is null.
        sensorInfo.getClass();
        this.sensorInfo = sensorInfo;
        this.sensor = sensorInfo;
        this.config = sensorInfo;
        // coroutine scope on the main dispatcher with a supervisor job
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
        ActionTask stateInitializer = new ActionTask(this, 22);
        this.stateLazy = LazyKt.lazy(stateInitializer);
        ReflectedMethod reflectedMethod = new ReflectedMethod(100L, new SwitchFunction(this, 25));
        this.reconnectThrottle = reflectedMethod;
    }
}
