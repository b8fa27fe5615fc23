/*
 * Parses PKWDWPL sentences that are already split into fields, producing NmeaMessagePKWDWPL
 * objects. matches2 accepts any sentence whose first field ends with PKWDWPL, matching case
 * exactly. parseWith takes time from field 1, latitude from fields 3 and 4 and longitude from
 * fields 5 and 6. It takes speed, bearing, date, elevation and name from fields 7 to 11.
 */
package app.parse2;

import app.nmea.NmeaMessage;
import app.nmea2.NmeaSentenceParser;
import app.nmea3.NmeaMessagePKWDWPL;
import app.parse.ValueParser;

import nmea.NmeaUtils;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.text.StringsKt;

public final class WeatherSentenceParser extends NmeaSentenceParser {
    public final SimpleDateFormat dateFormat;

    public WeatherSentenceParser() {
        super(7);
        // Dates are parsed in UTC with Locale.ROOT, so the result does not depend on device
        // settings.
        SimpleDateFormat format = new SimpleDateFormat("ddMMyy", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateFormat = format;
    }

    @Override
    public final boolean matches2(String[] parts) {
        return StringsKt.endsWith(parts[0], "PKWDWPL", false);
    }

    @Override
    public final NmeaMessage parseWith(String[] parts, NmeaMessage msg) throws ParseException {
        // A null name becomes an empty string.
        String name = (String) t40.l_2.q0(11, parts);
        name = name == null ? "" : name;
        Charset ASCII_CHARSET = NmeaUtils.ASCII_CHARSET;
        // Fields 1, 3, 4, 5 and 6 are indexed directly, so a sentence with fewer than seven fields
        // throws ArrayIndexOutOfBoundsException.
        String time = parts[1];
        String dateText = (String) t40.l_2.q0(9, parts);
        Date date = null;
        // the optional date field is ddMMyy; the current date is used when it is missing or invalid
        if (dateText != null && !StringsKt.isBlank(dateText) && dateText.length() == 6) {
            try {
                date = this.dateFormat.parse(dateText);
            } catch (Exception ignored) {
            }
        }
        long timeMillis = NmeaUtils.parseTime(time, date == null ? new Date() : date);
        double lon = NmeaUtils.parseLongitude(parts[5], parts[6]);
        double lat = NmeaUtils.parseLatitude(parts[3], parts[4]);
        float speed = ValueParser.toFloatOrNaN(t40.l_2.q0(7, parts));
        float bearing = ValueParser.toFloatOrNaN(t40.l_2.q0(8, parts));
        double elevation = ValueParser.toDoubleOrNaN(t40.l_2.q0(10, parts));
        return new NmeaMessagePKWDWPL(name, timeMillis, lon, lat, speed, bearing, elevation);
    }
}
