/*
 * Declares what a location source exposes: speed and altitude state, a tilt compensation
 * controller, and optional writing, which by default is reported as unsupported.
 */
package app.gnss4;

import com.dradenia.android.library.logger.Logger;

import app.gps.GpsSensorValue;
import app.gps.SensorHandler;

import locus.api.objects.extra.Location;

import app.log.ResultInfo;

import app.coroutines4.SuspendTask;

public interface LocationProvider {
    default boolean isWriteSupported() {
        return false;
    }

    GpsSensorValue getSpeedState();

    GpsSensorValue getAltitudeState();

    TiltCompensationController getController();

    /**
     * Acts only when location.b((byte) 10) is non-null: location.l receives that value minus
     * altitudeOffsetState, and location.o receives the offset under 70; with 120.0 and an offset
     * of 2.5, l gets 117.5.
     */
    static void applyAltitudeOffset(SensorHandler $this$applyAltitudeOffset, Location location) {
        Number altNumber = location.b((byte) 10);
        Number offset = $this$applyAltitudeOffset.altitudeOffsetState.getValue();
        if (altNumber != null) {
            float offsetFloat = offset.floatValue();
            location.l(altNumber.doubleValue() - offsetFloat);
            location.o((byte) 70, offsetFloat);
        }
    }

    default ResultInfo write(byte[] bytes, SuspendTask suspendTask) {
        String callerTag = Logger.callerTag();
        ResultInfo result = new ResultInfo(31999, callerTag);
        result.title = "";
        result.message = "Write not (yet) supported.";
        result.throwable = null;
        return result;
    }
}
