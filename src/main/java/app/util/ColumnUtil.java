package app.util;

import app.jsonutil.FragmentHelper;
import net.minidev.json.JSONObject;

/**
 * Typed reads of the values of a JSON object with a default; hands on to {@link FragmentHelper}.
 */
public final class ColumnUtil {

    private ColumnUtil() {
    }

    /** The value under key as a boolean, or defaultValue when it is missing or of another type. */
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return FragmentHelper.getBoolean(json, key, defaultValue);
    }

    /** The value under key as an int, or defaultValue when it is missing or of another type. */
    public static int getInt(JSONObject json, String key, int defaultValue) {
        return FragmentHelper.getInt(json, key, defaultValue);
    }
}
