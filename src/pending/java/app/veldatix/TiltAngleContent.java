/*
 * Single-argument callbacks for TiltCompensationController, selected by kind. Kind 0 toggles tilt
 * compensation from a Boolean, kind 1 appends a labelled, formatted tilt angle to an
 * AnnotatedTextBuilder, and any other kind writes tilt compensation status and angle into
 * GisMetadata. Kinds other than 0 read the current angle from the owner's angleUnitsState.
 */
package app.veldatix;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.hardware.location.GisMetadata;

import app.common.AppFormatter;

import app.gnss4.TiltCompensationController;
import app.gnss4.TiltStatus;

import app.notify.BasePreference;

import app.sensors2.SensorPrefs;

import app.ui7.AnnotatedTextBuilder;
import app.ui7.StyledText;

import app.units.UnitAngle;
import app.units.UnitFormatter;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class TiltAngleContent implements Function1 {

    public final int kind;
    public final TiltCompensationController owner;

    public TiltAngleContent(TiltCompensationController tiltCompensationController, int i) {
        this.kind = i;
        this.owner = tiltCompensationController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                if (!((Boolean) obj).booleanValue()) {
                    this.owner.disable();
                } else {
                    // Enabling stores TRUE in tiltCompensationEnabledPref before passing the float
                    // read from the click-sensors preference to the owner's listener, so the
                    // listener runs after the preference is set.
                    float f = SensorPrefs.getClickSensorsPref().getFloat();
                    TiltCompensationController tiltCompensationController = this.owner;
                    BasePreference.setValueChecked(tiltCompensationController.tiltCompensationEnabledPref, Boolean.TRUE, false, false, 14);
                    tiltCompensationController.listener.invoke(f);
                }
                return Unit.INSTANCE;
            case 1:
                AnnotatedTextBuilder annotatedTextBuilder = (AnnotatedTextBuilder) obj;
                AnnotatedTextBuilder.appendJoined(annotatedTextBuilder, R.string.tilt_angle, new StyledText[0], 0, null, 508);
                AnnotatedTextBuilder.appendLine(annotatedTextBuilder, ": ", 0, 0, null, 510);
                AppFormatter appFormatter = AppFormatter.instance;
                UnitAngle elevationFormats = AppFormatter.getElevationFormats();
                Float f2 = (Float) this.owner.angleUnitsState.value;
                // A missing angle is formatted as NaN; a present one is widened to double, so 2.5f
                // is passed as 2.5, and the result follows the tilt angle label and ": ".
                AnnotatedTextBuilder.appendLine(annotatedTextBuilder, UnitFormatter.formatSpannable(elevationFormats, f2 != null ? f2.floatValue() : Double.NaN).toString(), 0, 0, null, 510);
                return Unit.INSTANCE;
            default:
                GisMetadata gisMetadata = (GisMetadata) obj;
                // Marked as tilt compensated only when the feature is enabled and the state value
                // is READY.
                gisMetadata.tiltCompensated = this.owner.isTiltCompensationEnabled() && this.owner.state.value == TiltStatus.READY;
                Float f3 = (Float) this.owner.angleUnitsState.value;
                // Unlike kind 1, a missing angle here is recorded as 0.0 rather than NaN.
                if (f3 == null) {
                    f3 = Float.valueOf(0.0f);
                }
                gisMetadata.tilt = f3;
                return Unit.INSTANCE;
        }
    }
}
