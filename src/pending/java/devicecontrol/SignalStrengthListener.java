/*
 * Phone state listener that turns each signal strength update into a percentage from 0 to 100,
 * stored in DeviceState.signalPercent. It first resets the value to 0, so a non-GSM update leaves
 * 0.
 */
package devicecontrol;


import kotlin.ranges.RangesKt;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import app.reflect2.MathUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class SignalStrengthListener extends PhoneStateListener {

    public final DeviceState state;

    public SignalStrengthListener(DeviceState deviceState) {
        super();
        this.state = deviceState;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        signalStrength.getClass();
        DeviceState deviceState = this.state;
        deviceState.signalPercent = 0;
        if (signalStrength.isGsm()) {
            int gsmSignalStrength = signalStrength.getGsmSignalStrength();
            if (1 <= gsmSignalStrength && gsmSignalStrength < 32) {
                // Only GSM values 1 to 31 are scaled: 31 gives 100 and 16 gives 51. A value of 0
                // or any out-of-range value keeps 0, which triggers the fallback.
                deviceState.signalPercent = (int) ((gsmSignalStrength * 100.0d) / 31.0d);
            }
            if (deviceState.signalPercent == 0) {
                try {
                    // The fallback maps levels 0 to 4 in steps of 20, so level 3 gives 60 and the
                    // top level gives 80; a SecurityException is logged and leaves 0.
                    deviceState.signalPercent = RangesKt.coerceIn(signalStrength.getLevel() * 20, 0, 100);
                } catch (SecurityException e) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 5) {
                        ILogger iLogger = Logger.logger;
                        if (iLogger == null) {
                            iLogger = LoggerDefault.INSTANCE;
                        }
                        iLogger.logWarning(Logger.buildTag(logCategory, null), "onSignalStrengthsChanged(" + signalStrength + ")", e);
                    }
                }
            }
        }
    }
}
