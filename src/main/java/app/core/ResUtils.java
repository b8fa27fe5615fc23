package app.core;

import app.common.ResourceStrings;

/**
 * Resource values.
 */
public final class ResUtils {

    private ResUtils() {
    }

    /**
     * The boolean resource id, or defaultValue when it cannot be read; hands on to
     * {@link ResourceStrings#getBoolean(int, boolean)}.
     */
    public static boolean getBool(int id, boolean defaultValue) {
        return ResourceStrings.getBoolean(id, defaultValue);
    }
}
