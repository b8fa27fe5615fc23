package json;

import java.util.TimeZone;

/**
 * Looks up the UTC time zone when the class is initialized.
 */
public abstract class TimeZones {

    static {
        // The result is discarded; the lookup only runs at class initialization.
        TimeZone.getTimeZone("UTC");
    }
}
