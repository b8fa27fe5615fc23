package resources;

import app.common.ResourceStrings;

/**
 * Resources of the app by their ids; the strings come from {@link ResourceStrings}.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The dimension in pixels, unrounded. */
    public static float getDimension(int id) {
        return ResourceStrings.getContext().getResources().getDimension(id);
    }

    /** The string of the resource. */
    public static String getString(int id) {
        return ResourceStrings.getString(id);
    }
}
