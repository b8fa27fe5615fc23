package app.file.parse;

import java.text.SimpleDateFormat;

/**
 * Date format used for DataFile.DATE_FORMAT.
 */
public final class LenientDateFormat extends SimpleDateFormat {
    /**
     * Creates a date format with the specified date-format pattern.
     *
     * @param pattern  the date pattern.
     */
    public LenientDateFormat(String pattern) {
        // Leniency is not set here; DataFile turns it on for its shared instance.
        super(pattern);
    }
}
