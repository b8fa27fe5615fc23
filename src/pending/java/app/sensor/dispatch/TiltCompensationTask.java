/*
 * Sends one fixed JSON configuration to a GLRM GNSS profile, chosen by mode. Mode 0 sends an empty
 * GNSS_configurations object and mode 1 sends an empty shutdown object. Any other value writes a
 * debug log, then sends tilt_compensation with enabled set to false. Each call builds new
 * JSONObjects, so no payload is shared between invocations.
 */
package app.sensor.dispatch;

import app.ble.profiles.GlrmGnssProfile;
import app.logging4.LogCategories;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import net.minidev.json.JSONObject;

import java.util.AbstractMap;

public final class TiltCompensationTask implements Function0 {
    public final int mode;

    public final GlrmGnssProfile sink;

    public TiltCompensationTask(GlrmGnssProfile glrmGnssProfile, int i) {
        this.mode = i;
        this.sink = glrmGnssProfile;
    }

    @Override
    public final Object invoke() {
        GlrmGnssProfile glrmGnssProfile = this.sink;
        switch (this.mode) {
            case 0:
                // A null profile makes this mode a no-op that still returns Unit.
                if (glrmGnssProfile != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("GNSS_configurations", new JSONObject());
                    glrmGnssProfile.sendConfiguration(jsonObject);
                }
                return Unit.INSTANCE;
            case 1:
                if (glrmGnssProfile != null) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("shutdown", new JSONObject());
                    glrmGnssProfile.sendConfiguration(jsonObject2);
                }
                return Unit.INSTANCE;
            default:
                LogCategory logCategory = LogCategories.SENSORS_V2;
                // The debug line is written only when the SENSORS_V2 category's minimum priority
                // value is at most 3.
                if (logCategory.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logDebug(Logger.buildTag(logCategory, null), "GLRM tilt_compensation disable → device");
                }
                // The payload built here is {"tilt_compensation": {"enabled": false}}.
                JSONObject jsonObject3 = new JSONObject();
                AbstractMap jsonObject4 = new JSONObject();
                jsonObject4.put("enabled", Boolean.FALSE);
                jsonObject3.put("tilt_compensation", jsonObject4);
                glrmGnssProfile.sendConfiguration(jsonObject3);
                return Unit.INSTANCE;
        }
    }
}
