/*
 * Holds the latest device readings as plain public fields: battery level, scale and temperature,
 * the charging flag and the signal percent. The battery receivers and the signal listener write
 * them. Battery values start at -1 until a broadcast arrives. It also looks up the telephony
 * service.
 */
package devicecontrol;

import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.backup4.LocusWorkerBase;
import app.dispatch2.DeferredTask;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class DeviceState {
    public static DeviceState instance;

    public final LocusWorkerBase app;

    public BatteryReceiver batteryReceiver;
    public int batteryLevel;
    public int batteryScale;

    public SignalStrengthListener signalListener;

    public int signalPercent;

    public float batteryTemperature;
    public BatteryReceiver powerReceiver;
    public boolean charging;

    public DeviceState(LocusWorkerBase app) {
        this.app = app;
        this.batteryLevel = -1;
        this.batteryScale = -1;
        this.batteryTemperature = -1.0f;
        // Queues work on the main looper instead of running it inline, so that work always runs on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new DeferredTask(this, 4));
    }

    public final TelephonyManager getTelephonyManager() {
        // A SecurityException is logged and turned into a null result, so callers must handle
        // null.
        try {
            Object systemService = this.app.getSystemService("phone");
            systemService.getClass();
            return (TelephonyManager) systemService;
        } catch (SecurityException e) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 6) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                iLogger.logError(Logger.buildTag(logCategory, null), "telephonyManager()", e);
            }
            return null;
        }
    }
}
