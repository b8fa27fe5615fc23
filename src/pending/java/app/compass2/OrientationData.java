/*
 * Snapshot of one orientation reading, time-stamped at construction, whose constructor also picks
 * the heading to show. The sensor heading is used unless one of three cases holds: no orientation
 * sensors exist, the source mode is anything but 0 or 2, or mode 2 is set and speed is not below
 * the auto-switch limit. In those cases the GNSS bearing is used instead. While a TrackNavigator
 * is guiding, the heading becomes the best route position's bearing and is also stored in
 * bearingGuide; in GNSS mode with the expert preference set, the GNSS bearing is kept instead.
 * equals and hashCode compare only the timestamp and the four raw inputs.
 */
package app.compass2;

import app.coordinate.ServiceHelpers;
import location.LocationState;
import app.navigation2.TrackNavigator;
import app.route.VectorResult;
import badge.util.CommonUtils;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.dialogs.PrefOrientationSource;

public final class OrientationData {
    public final float bearingGnss;
    /**
     * Stays null unless a navigator was guiding when the reading was built.
     */
    public Float bearingGuide;
    public final float heading;
    public final float headingSensor;
    public final float pitch;
    public final float roll;
    /**
     * Set from the wall clock, so two readings with identical inputs taken in different
     * milliseconds are unequal.
     */
    public final long timestamp;

    public OrientationData(float headingSensor, float pitch, float roll, float bearingGnss) {
        this.timestamp = System.currentTimeMillis();
        this.headingSensor = headingSensor;
        this.pitch = pitch;
        this.roll = roll;
        this.bearingGnss = bearingGnss;
        float heading = headingSensor;
        PrefOrientationSource orientationSource = Prefs.orientationSource;
        boolean sensorAvailable = OrientationSensorsKt.hasOrientationSensors();
        // 1 = use the sensor heading, 0 = use the GNSS bearing
        int useSensor = 1;
        int sourceMode;
        // Without orientation sensors the preference is ignored, and mode 1 forces the GNSS
        // bearing.
        if (!sensorAvailable) {
            sourceMode = 1;
        } else {
            sourceMode = orientationSource.sourceMode;
        }
        // mode 0: sensor, 1: GNSS, 2: sensor only while below the configured limit
        if (sourceMode != 0) {
            if (sourceMode == 2) {
                LocationState locationState = LocationState.INSTANCE;
                // Example: with a limit of 5, speed 7 switches to GNSS and speed 3 keeps the
                // sensor. A NaN speed fails the comparison and also switches.
                if (!(LocationState.getSpeed() < orientationSource.autoSwitchLimit)) {
                    useSensor = 0;
                }
            } else {
                useSensor = 0;
            }
        }
        if (useSensor == 0) {
            heading = bearingGnss;
        }
        TrackNavigator navigator = ServiceHelpers.getBillingManager().getNavigator();
        if (navigator != null) {
            // The guiding state and the best route position are both read while holding the
            // navigator's shared lock.
            synchronized (TrackNavigator.lock) {
                if (navigator.isGuiding()) {
                    VectorResult target;
                    if (useSensor == 0) {
                        kotlin.Lazy expertPrefs = PrefsExpert.preferGnssBearing;
                        if ((Boolean) ((PrefBoolean) PrefsExpert.preferGnssBearing.getValue()).get()) {
                            heading = this.bearingGnss;
                        } else {
                            target = navigator.bestRoutePosition;
                            // With no best route position, the heading chosen above is kept.
                            heading = target != null ? (float) target.bearing : heading;
                        }
                    } else {
                        target = navigator.bestRoutePosition;
                        heading = target != null ? (float) target.bearing : heading;
                    }
                    this.bearingGuide = heading;
                }
            }
        }
        this.heading = heading;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrientationData)) {
            return false;
        }
        OrientationData orientationData = (OrientationData) other;
        // heading and bearingGuide are left out here, matching hashCode.
        return this.timestamp == orientationData.timestamp && Float.compare(this.headingSensor, orientationData.headingSensor) == 0 && Float.compare(this.pitch, orientationData.pitch) == 0 && Float.compare(this.roll, orientationData.roll) == 0 && Float.compare(this.bearingGnss, orientationData.bearingGnss) == 0;
    }

    @Override
    public final int hashCode() {
        long j = this.timestamp;
        return Float.hashCode(this.bearingGnss) + CommonUtils.combineFloatHash(CommonUtils.combineFloatHash(CommonUtils.combineFloatHash(Long.hashCode(j) * 31, this.headingSensor, 31), this.pitch, 31), this.roll, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OrientationData[time: ");
        sb.append(this.timestamp);
        sb.append(", headingSensor: ");
        sb.append(this.headingSensor);
        CommonUtils.appendFloatPair(sb, ", heading: ", this.heading, ", pitch: ", this.pitch);
        CommonUtils.appendFloatPair(sb, ", roll: ", this.roll, ", bearingGnss: ", this.bearingGnss);
        return sb.append(", bearingGuide: ").append(this.bearingGuide).append("]").toString();
    }
}
