/*
 * SensorValue for cycling and environmental readings. Its kind field selects the label and timeout
 * at construction, and the formatting and validity rules afterwards. Each constructor maps a kind
 * to a label resource, a unit value and flag bits, and the SensorValue constructor turns those
 * bits into the effective timeout. format and isRecent both switch on kind and cast the stored
 * value to the type that kind expects: Integer for kinds 1 to 3, Float for 4, 5, 6 and 8, and Long
 * for 7.
 */
package app.gps;

import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;

import app.colors.ColorPalette;
import app.common.AppFormatter;
import app.dashboard3.DashboardMetrics;
import app.intent.AppUtils;
import app.units.UnitCadence;
import app.units.UnitFormatter;
import app.units.UnitPercentage;
import kotlin.text.StringsKt;
import spans.SpanExtensionsKt;

public class GenericSensorValue extends SensorValue {

    public int kind;

    /**
     * Holds a list of dashboard metrics for most kinds but an empty String for kind 9; the default
     * branch of format reads it as a String.
     */
    public Object unit;

    /** {@link #timeoutMs} under the name the cycling sensor reads; set once super() has run. */
    public final long timeout = timeoutMs;

    // Kind 8 becomes temperature, any other kind becomes speed
    public GenericSensorValue(int flags, int kind) {
        // For kind 8, defaults 16 keeps the 300000 ms timeout and the reading is always kept. For
        // any other kind, defaults 20 turns the passed 0 into 5000 ms, and bit 1 of flags decides
        // whether the reading is kept.
        super(
                kind == 8 ? R.string.temperature : R.string.speed,
                null,
                kind == 8 ? 300000L : 0L,
                kind == 8 || (flags & 1) != 0,
                kind == 8 ? 16 : 20
        );
        // Any kind other than 8 is stored as 6, so format and isRecent treat it as speed.
        this.kind = kind == 8 ? 8 : 6;
        this.unit = kind == 8 ? kotlin.collections.CollectionsKt.listOf(DashboardMetrics.TEMPERATURE) : kotlin.collections.CollectionsKt.listOf(DashboardMetrics.SPEED_ALTERNATE);
    }

    public GenericSensorValue(int kind, boolean m) {
        // Kind 4 keeps a 300000 ms timeout through defaults 48. Kind 6 (defaults 20) and every
        // other kind (defaults 52) have bit 4 set, so their 0 timeout becomes 5000 ms.
        super(
                kind == 4 ? R.string.humidity : kind == 6 ? R.string.speed : R.string.cadence,
                null,
                kind == 4 ? 300000L : 0L,
                m,
                kind == 4 ? 48 : kind == 6 ? 20 : 52
        );
        this.kind = kind;
        this.unit = kind == 4 ? kotlin.collections.CollectionsKt.listOf(DashboardMetrics.HUMIDITY) : kind == 6 ? kotlin.collections.CollectionsKt.listOf(DashboardMetrics.SPEED_ALTERNATE) : kotlin.collections.CollectionsKt.listOf(DashboardMetrics.CADENCE);
    }

    public GenericSensorValue(int labelRes, int kind, boolean m) {
        // Kind 9 starts at 0 with a 900000 ms timeout, and any other kind starts at null with
        // 300000 ms; neither 48 nor 16 has bit 4 set, so both timeouts stand.
        super(
                labelRes,
                kind == 9 ? 0 : null,
                kind == 9 ? 900000L : 300000L,
                m,
                kind == 9 ? 48 : 16
        );
        this.kind = kind;
        this.unit = kind == 9 ? "" : kotlin.collections.CollectionsKt.listOf(DashboardMetrics.TEMPERATURE);
    }

    public GenericSensorValue(char ignored, int kind) {
        // Kinds 3 and 7 use defaults 52, whose bit 4 turns their 0 into 5000 ms. Kind 5 keeps
        // 30000 ms, and kind 2 and the rest keep 60000 ms. Only kinds 2 and 5 are not kept.
        super(
                kind == 2 ? R.string.bicycle_gear : kind == 3 ? R.string.heart_rate : kind == 5 ? R.string.range : kind == 7 ? R.string.strides : R.string.assist_mode,
                null,
                kind == 3 || kind == 7 ? 0 : kind == 5 ? 30000 : 60000,
                kind != 2 && kind != 5,
                kind == 3 || kind == 7 ? 52 : 48
        );
        this.kind = kind;
        this.unit = kind == 2 ? kotlin.collections.CollectionsKt.listOf(DashboardMetrics.BICYCLE_GEAR) : kind == 3 ? kotlin.collections.CollectionsKt.listOf(DashboardMetrics.HEART_RATE) : kind == 5 ? kotlin.collections.CollectionsKt.listOf(DashboardMetrics.RANGE) : kind == 7 ? kotlin.collections.CollectionsKt.listOf(DashboardMetrics.STRIDES_ALTERNATE) : kotlin.collections.CollectionsKt.listOf(DashboardMetrics.ASSIST_MODE);
    }

    @Override
    public final CharSequence format(Object v) {
        int intVal;
        switch(kind) {
            case 0:

                String s = (String)v;
                // Calling getClass() on a null string throws NullPointerException, so a missing
                // value fails here instead of being returned as null.
                s.getClass();
                return s;

            case 1:

                return UnitFormatter.formatSpannable(AppFormatter.cadenceUnit(), ((Number)v).intValue());

            case 2:

                intVal = ((Number)v).intValue();
                return String.valueOf(intVal);

            case 3:

                intVal = ((Number)v).intValue();
                return String.valueOf(intVal);

            case 4:

                return UnitFormatter.formatSpannable((UnitPercentage)AppFormatter.getVolumeFlowFormats(), ((Number)v).floatValue());

            case 5:

                return UnitFormatter.formatSpannable(AppFormatter.distanceUnit(), ((Number)v).floatValue());

            case 6:

                return UnitFormatter.formatSpannable(AppFormatter.speedUnit(), ((Number)v).floatValue());

            case 7:

                return UnitFormatter.formatSpannable((UnitCadence)AppFormatter.getGradeFormats(), ((Number)v).longValue());

            case 8:

                return UnitFormatter.formatSpannable(AppFormatter.temperatureUnit(), ((Number)v).floatValue());

            default:

                intVal = ((Number)v).intValue();
                SpannableStringBuilder b = new SpannableStringBuilder();
                SpannableStringBuilder speedStr = UnitFormatter.formatSpannable(AppFormatter.speedFormats(), intVal);
                // Values of 15 or less are drawn in the error colour; for example, 12 is
                // highlighted while 20 is appended plain.
                if (intVal <= 15) {
                    SpanExtensionsKt.appendStyledText(b, speedStr, 1.0f, null, 0, ColorPalette.error, false, false);
                } else {
                    b.append(speedStr);
                }
                // The kind-9 constructor sets unit to an empty string, which is blank, so no
                // suffix is added for it.
                if (!StringsKt.isBlank((String) unit)) {
                    b.append(" (" + unit + ")");
                }
                return b;

        }
    }

    @Override
    public boolean isRecent() {
        // Each listed kind first needs the base timeout to hold and a non-null value, and then a
        // range check from that kind's unit formatter.
        boolean valid = false;
        switch (kind) {
            case 1:
                Integer area = (Integer)value;
                if (!super.isRecent() || area == null) {
                    return valid;
                }
                valid = AppFormatter.cadenceUnit().isValidValue(area.intValue());
                return valid;
            case 2:
                Integer gear = (Integer)value;
                // Gear only needs to be zero or greater, with no unit check.
                return super.isRecent() && gear != null && gear.intValue() >= 0 ? true : valid;
            case 3:
                Integer heartRate = (Integer)value;
                if (!super.isRecent() || heartRate == null) {
                    return valid;
                }
                valid = AppFormatter.heartRateUnit().isValidValue(heartRate.intValue());
                return valid;
            case 4:
                Float flow = (Float)value;
                if (!super.isRecent() || flow == null) {
                    return valid;
                }
                valid = ((UnitPercentage)AppFormatter.getVolumeFlowFormats()).isValidValue(flow.floatValue());
                return valid;
            case 5:
                Float weight = (Float)value;
                if (!super.isRecent() || weight == null) {
                    return valid;
                }
                valid = AppFormatter.distanceUnit().isValidValue(weight.floatValue());
                return valid;
            case 6:
                Float speedF = (Float)value;
                if (!super.isRecent() || speedF == null) {
                    return valid;
                }
                valid = AppFormatter.speedUnit().isValidValue(speedF.floatValue());
                return valid;
            case 7:
                Long strides = (Long)value;
                if (!super.isRecent() || strides == null) {
                    return valid;
                }
                valid = ((UnitCadence)AppFormatter.getGradeFormats()).isValidValue(strides.longValue());
                return valid;
            case 8:
                Float tempF = (Float)value;
                if (!super.isRecent() || tempF == null) {
                    return valid;
                }
                valid = AppFormatter.temperatureUnit().isValidValue(tempF.floatValue());
                return valid;
            default:
                // Kinds without a case here, such as 0 and 9, depend only on the timeout.
                return super.isRecent();
        }
    }

}
