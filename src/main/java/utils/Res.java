package utils;

import app.common.ResourceStrings;

/**
 * String resources under the name the backup screen's space info reads (ResourceStrings).
 */
public final class Res {
    private Res() {
    }

    public static String getString(int id) {
        return ResourceStrings.getString(id);
    }
}
