/*
 * Shared ISO-style date-time and compact yyyyMMdd formatters, fixed to Locale.ROOT so output does
 * not follow the device locale.
 */
package export.shapefile;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormats {

    public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);

    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
}
