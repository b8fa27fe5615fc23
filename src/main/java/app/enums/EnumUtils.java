package app.enums;

import app.parse.ValueParser;

/**
 * Enum lookup by name under the name the KML exporter calls (ValueParser.parseEnumOrDefault).
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    /** The constant of enumClass named name (upper-cased, trimmed), or defaultValue when none is. */
    public static <T extends Enum<T>> T valueOf(Class<T> enumClass, String name, T defaultValue) {
        return ValueParser.INSTANCE.parseEnumOrDefault(enumClass, name, defaultValue);
    }
}
