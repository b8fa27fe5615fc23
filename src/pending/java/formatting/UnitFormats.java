package formatting;

import java.text.SimpleDateFormat;

import app.coordinate.CoordUtils;

/**
 * Date formats for names.
 */
public final class UnitFormats {

    private UnitFormats() {
    }

    /** "yyyyMMdd_HHmmss" for file names; the same instance as {@link CoordUtils#compactFileFormat}. */
    public static final SimpleDateFormat compactFileFormat = CoordUtils.compactFileFormat;
}
