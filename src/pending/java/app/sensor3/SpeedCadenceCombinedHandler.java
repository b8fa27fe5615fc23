/*
 * On message code 0, stores once on targetSensor whether the device is a combined
 * speed-and-cadence sensor. It then passes the message on to the search-timeout handling, as it
 * does with every other code.
 */
package app.sensor3;

import app.dispatch.MultiTypeCallback;

import android.os.Message;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedCadenceCombinedHandler extends SearchTimeoutHandler {
    public PathLayer targetSensor;

    @Override
    public final boolean handleMessage(Message msg){
        switch(msg.what){
            case 0:
                PathLayer pathLayer = targetSensor;
                boolean isCombined = msg.getData().getBoolean("bool_IsSpdCadCombinedSensor");
                // A repeated code-0 message throws IllegalStateException instead of overwriting
                // the stored flag.
                if (pathLayer.isSpeedAndCadence!=null){
                    Intrinsics.throwIllegalState("Can't reinitialize isSpeedAndCadence");
                    return false;
                } else {
                    pathLayer.isSpeedAndCadence = Boolean.valueOf(isCombined);
                }
        }
        return super.handleMessage(msg);
    }
}
