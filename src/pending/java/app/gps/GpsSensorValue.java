/*
 * SensorValue for location-related readings. Its kind field selects how format renders the value
 * and, for kinds 1 and 9, adds a stricter validity check. The char constructor covers the
 * odometer, satellite and location kinds, while the other constructors build power and distance
 * readings with kind fixed at 9 or 2. format casts the stored value to the type its kind expects,
 * so a value of the wrong type fails with ClassCastException.
 */
package app.gps;

import com.dradenia.gis.t4gis.R;

import app.common.AppFormatter;
import app.coordinate.CoordUtils;
import app.extensions.StreamCloser;
import app.fragment.FragmentUtils;
import app.geo2.GeoDataUtils;
import app.gnss.GnssSatellite;
import app.gnss4.TiltStatus;
import app.intent.AppUtils;
import app.nmea3.NmeaMessageLogLoc2;
import app.ui4.ViewUtils;
import app.units.UnitFormatter;

import badge.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

public final class GpsSensorValue extends SensorValue {

    public int kind;

    public GpsSensorValue(char ignored, int kind) {
        // Kind 7 starts at 0.0 and kind 12 at null; both keep 60000 ms through defaults 48 and are
        // not kept. Every other kind is kept, and bit 4 of 52 turns its 0 timeout into 5000 ms.
        super(
            kind == 7 ? R.string.sen_odometer : kind == 12 ? R.string.satellites : R.string.location,
            kind == 7 ? 0.0F : null,
            kind != 7 && kind != 12 ? 0 : 60000,
            kind != 7 && kind != 12,
            kind != 7 && kind != 12 ? 52 : 48
        );
        this.kind = kind;
    }

    @Override
    public final CharSequence format(Object v) {
        switch (kind) {
            case 0:
                return String.valueOf(((Number) v).intValue());
            case 1:
                return CommonUtils.concatIntString(((Number) v).intValue(), " %");
            case 2:
            case 3:
            case 4:
            case 7:
                return UnitFormatter.formatSpannable(AppFormatter.distanceUnit(), ((Number) v).floatValue());
            case 5:
                return AppFormatter.formatDecimal(1, ((Number) v).floatValue()).concat(" %");
            case 6: {
                Location loc = (Location) v;
                loc.getClass();
                // An invalid location is shown as three dashes instead of coordinates.
                if (!StreamCloser.isValid(loc)) return "---";
                return AppUtils.buildStyledText(CoordUtils.formatCoords(loc.E, loc.F, false), 0, 62);
            }
            case 8: {
                Point point = (Point) v;
                point.getClass();
                return ViewUtils.toCharSequenceDefault(GeoDataUtils.describe(point, 3).text);
            }
            case 9:
                return UnitFormatter.formatSpannable(AppFormatter.powerUnit(), ((Number) v).intValue());
            case 10: {
                int pct = ((Number) v).intValue();
                // Splits one percentage into a pair; for example, 30 gives "30% / 70%".
                return pct + "% / " + (100 - pct) + "%";
            }
            case 11: {
                RadarThreats threats = (RadarThreats) v;
                threats.getClass();
                return String.valueOf(threats.threats.size());
            }
            case 12: {
                List gpsSatList = (List) v;
                ArrayList used = FragmentUtils.newEmptyList(gpsSatList);
                Iterator iterator = gpsSatList.iterator();
                while (iterator.hasNext()) {
                    Object sat = iterator.next();
                    if (((GnssSatellite) sat).isUsedInFix()) {
                        used.add(sat);
                    }
                }
                // Shows the satellites used in the fix over all satellites listed; for example, 7
                // used out of 12 gives "7/12".
                return used.size() + "/" + gpsSatList.size();
            }
            case 13: {
                NmeaMessageLogLoc2 nmea = (NmeaMessageLogLoc2) v;
                nmea.getClass();
                return nmea.toString();
            }
            case 14:
                DensityFormat geoid = (DensityFormat) v;
                geoid.getClass();
                return geoid.toString();
            case 15:
                return AppFormatter.valueFormatter().format(((Number) v).floatValue(), true);
            default:
                // Any kind above 15 is read as a TiltStatus and shown by its enum constant name.
                TiltStatus fix = (TiltStatus) v;
                fix.getClass();
                return fix.name();
        }
    }

    @Override
    public boolean isRecent() {
        boolean valid = false;
        switch (kind) {
            case 1:
                // Kind 1 is valid only when it is recent, non-null, and accepted by the range
                // object built from 0, 100 and 1.
                if (super.isRecent()) {
                    o50.f_2 range = new o50.f_2(0, 100, 1);
                    Integer pct = (Integer)value;
                    if (pct != null) {
                        valid = range.b(pct);
                    }
                }
                return valid;
            case 9:
                Integer angle = (Integer)value;
                if (super.isRecent() && angle != null) {
                    // For kind 9, the range check is delegated to the power unit.
                    valid = AppFormatter.powerUnit().isValidValue(angle.intValue());
                }
                return valid;
            default:
                return super.isRecent();
        }
    }

    public GpsSensorValue(int labelRes, Number defaultValue, long timeoutMs, boolean persistent, int defaults, int kind) {
        super(labelRes, defaultValue, timeoutMs, persistent, defaults);
        this.kind = kind;
    }

    public GpsSensorValue(int flags) {
        // Bit 2 of flags decides whether the power reading is kept.
        this(R.string.power, (flags & 2) != 0);
    }

    public GpsSensorValue(int labelRes, boolean persistent) {
        // Defaults 20 turns the 0 timeout into 5000 ms, and kind is fixed at 9, the power branch
        // of format and isRecent.
        super(labelRes, null, 0L, persistent, 20);
        this.kind = 9;
    }

    public GpsSensorValue(boolean persistent) {
        // Starts at 0.0 and, through defaults 52, times out after 5000 ms; kind 2 formats with the
        // distance unit.
        super(R.string.distance, 0.0F, 0L, persistent, 52);
        this.kind = 2;
    }

}
