/*
 * Broadcast receiver that writes battery and power readings into a shared DeviceState, with the
 * branch chosen by the type given at construction. Type 0 copies level, scale and temperature from
 * a battery-status intent. Any other type sets or clears the charging flag on power connected or
 * disconnected actions, then refreshes the always-screen-on preference highlight.
 */
package devicecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefAlwaysScreenOn;

public final class BatteryReceiver extends BroadcastReceiver {

    public final int type;

    public final DeviceState state;

    public BatteryReceiver(DeviceState deviceState, int i) {
        super();
        this.type = i;
        this.state = deviceState;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                context.getClass();
                intent.getClass();
                DeviceState deviceState = this.state;
                // Missing extras leave -1, the same not-yet-known value DeviceState starts with;
                // level over scale gives the charge fraction, e.g. 45 of 100.
                deviceState.batteryLevel = intent.getIntExtra("level", -1);
                deviceState.batteryScale = intent.getIntExtra("scale", -1);
                // The extra is in tenths of a degree Celsius, so 312 becomes 31.2; a missing extra
                // gives -0.1, not -1.
                deviceState.batteryTemperature = intent.getIntExtra("temperature", -1) / 10.0f;
                intent.getIntExtra("voltage", -1);
                intent.getIntExtra("status", -1);
                return;
            default:
                context.getClass();
                intent.getClass();
                String action = intent.getAction();
                // A null action is ignored entirely; any other unmatched action keeps the charging
                // flag but still logs and refreshes the highlight.
                if (action != null) {
                    DeviceState deviceState2 = this.state;
                    if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                        deviceState2.charging = true;
                    } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                        deviceState2.charging = false;
                    }
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 3) {
                        ILogger iLogger = Logger.logger;
                        if (iLogger == null) {
                            iLogger = LoggerDefault.INSTANCE;
                        }
                        iLogger.logDebug(Logger.buildTag(logCategory, null), "afterChargeStateChanged()");
                    }
                    PrefAlwaysScreenOn.refreshHighlight(Prefs.alwaysScreenOn);
                }
                return;
        }
    }
}
