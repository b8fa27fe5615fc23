package app.text;

import app.common.ResourceStrings;

/**
 * Hands on to the string lookup in ResourceStrings.
 */
public final class TextResources {

    private TextResources() {
    }

    public static String getString(int id) {
        return ResourceStrings.getString(id);
    }
}
