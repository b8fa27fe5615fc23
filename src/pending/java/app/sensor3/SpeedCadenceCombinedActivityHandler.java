/*
 * On message code 0, stores once on the PathLayer held in sensor whether the device is a combined
 * speed-and-cadence sensor; other codes go straight to the parent.
 */
package app.sensor3;

import app.dispatch.MultiTypeCallback;

import android.app.Activity;
import android.os.Message;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedCadenceCombinedActivityHandler extends ActivityLaunchHandler {
    @Override
    public final boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                PathLayer pathLayer = (PathLayer)sensor;
                boolean isCombined = msg.getData().getBoolean("bool_IsSpdCadCombinedSensor");
                if (pathLayer.isSpeedAndCadence!=null){
                    Intrinsics.throwIllegalState("Can't reinitialize isSpeedAndCadence");
                    return false;
                } else {
                    pathLayer.isSpeedAndCadence = Boolean.valueOf(isCombined);
                }
            // Case 0 has no break, so after storing the flag it falls through to here.
            default:
                return super.handleMessage(msg);
        }
    }

    public SpeedCadenceCombinedActivityHandler(Activity activity) {
        super(activity);
    }
}
