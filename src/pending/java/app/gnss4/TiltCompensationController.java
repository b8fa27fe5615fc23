/*
 * Tracks the tilt compensation status of one sensor and turns it into spoken announcements and
 * status text. setState stores each new TiltStatus but forces DISABLED while the per-sensor
 * preference is off, and it announces by speech when the status enters or leaves READY;
 * updateStatusText then derives the text flow from the stored status. disable and a TRACKING_DATA
 * event set DISABLED directly and skip the announcement.
 */
package app.gnss4;

import audio.SoundPlayer;

import com.dradenia.android.sensors.model.gnss.PrefTiltCompensationEnabled;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import app.common.ResourceStrings;

import app.gis.GisUtils;

import app.gps.ConnectionState;
import app.gps.GpsSensorValue;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

import keys.KeyUtils;

import locus.api.objects.extra.Location;

import app.notify.BasePreference;

import app.ui7.AnnotatedTextBuilder;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.sensors3.SensorController;

import tilt.TiltCallback;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TiltCompensationController {

    public final Function1 listener;

    public final kotlin.jvm.functions.Function0 onDisabled;

    /**
     * Holds the current TiltStatus; setState, disable and onTrackingEvent write it, and
     * updateStatusText reads it.
     */
    public final GpsSensorValue state;

    public final GpsSensorValue angleUnitsState;
    public final PrefTiltCompensationEnabled tiltCompensationEnabledPref;
    /**
     * Starts as null and, within this class, is written only by updateStatusText; null means no
     * status text.
     */
    public final MutableStateFlow _statusTextFlow;

    public TiltCompensationController(SensorController sensorController, Function1 listener, kotlin.jvm.functions.Function0 onDisabled) {
        this.listener = listener;
        this.onDisabled = onDisabled;
        this.state = new GpsSensorValue(R.string._no_text, null, 5000L, false, 48, 16);
        this.angleUnitsState = new GpsSensorValue(R.string.pref_units_angle, null, 1000L, false, 48, 15);
        // The key combines the sensor id with a fixed prefix, so each sensor keeps its own enabled
        // setting.
        String key = KeyUtils.buildKey(sensorController.sensor.id, "KEY_B_TILT_COMPENSATION_ENABLED_");
        this.tiltCompensationEnabledPref = new PrefTiltCompensationEnabled(this, key);
        this._statusTextFlow = StateFlowKt.MutableStateFlow(null);
    }

    /** The status text shown for tilt compensation (null for none): {@link #_statusTextFlow}. */
    public final MutableStateFlow getStatusTextFlow() {
        return this._statusTextFlow;
    }

    public final boolean isTiltCompensationEnabled() {
        return (Boolean) this.tiltCompensationEnabledPref.getValue();
    }

    public final void updateStatusText(GnssQualityIndicator gnssQuality) {
        TiltStatus currentState = (TiltStatus) this.state.value;
        // READY builds its text through TiltCallback(this, 1); NEED_FIX shows the current GNSS
        // solution label followed by ": " and the quality text; every other status clears the text
        // to null.
        if (currentState == TiltStatus.READY) {
            this._statusTextFlow.setValue(ComposablesKt.buildSpec(new TiltCallback(this, 1)));
            return;
        }
        if (currentState != TiltStatus.NEED_FIX) {
            this._statusTextFlow.setValue(null);
            return;
        }
        AnnotatedTextBuilder annotatedTextBuilder = new AnnotatedTextBuilder();
        AnnotatedTextBuilder.appendJoined$default(annotatedTextBuilder, R.string.tilt_calibration_current_gnss_solution, new StyledText[0], 0L, null, 508);
        AnnotatedTextBuilder.appendLine$default(annotatedTextBuilder, ": ", 0L, 0L, null, 510);
        AnnotatedTextBuilder.appendLine$default(annotatedTextBuilder, gnssQuality.getTextId(), 0L, 0L, null, 510);
        this._statusTextFlow.setValue(annotatedTextBuilder.text);
    }

    /**
     * Only TRACKING_DATA has an effect; every other connection state leaves the status as it is.
     */
    public final void onTrackingEvent(ConnectionState eventType) {
        if (eventType == ConnectionState.TRACKING_DATA) {
            this.state.setValue(TiltStatus.DISABLED);
        }
    }

    public final void forwardLocation(Location location) {
        GisUtils.updateGisMetadata(location, new TiltCallback(this, 2));
    }

    public final void disable() {
        BasePreference.setValueChecked$default(this.tiltCompensationEnabledPref, Boolean.FALSE, false, false, 14);
        this.state.setValue(TiltStatus.DISABLED);
        this.onDisabled.invoke();
    }

    public final void setState(TiltStatus newState) {
        // While the preference is off, every requested status is replaced by DISABLED and no
        // announcement is made.
        if (!isTiltCompensationEnabled()) {
            this.state.setValue(TiltStatus.DISABLED);
            return;
        }
        // Both comparisons read the old status before setValue, which is how a change into or out
        // of READY is detected; READY to READY, or NEED_FIX to DISABLED, stays silent.
        if (this.state.value != TiltStatus.READY && newState == TiltStatus.READY) {
            SoundPlayer soundPlayer = SoundPlayer.INSTANCE;
            String string = ResourceStrings.getString(R.string.inertial_navigation_system_is_active);
            SoundPlayer.playTtsCommand(14, string);
        } else if (this.state.value == TiltStatus.READY && newState != TiltStatus.READY) {
            SoundPlayer soundPlayer2 = SoundPlayer.INSTANCE;
            String string2 = ResourceStrings.getString(R.string.inertial_navigation_system_is_not_active);
            SoundPlayer.playTtsCommand(14, string2);
        }
        this.state.setValue(newState);
    }
}
