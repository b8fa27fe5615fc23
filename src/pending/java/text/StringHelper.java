package text;

import app.ui.Utils;

/**
 * Hands on to the string helpers in app.ui.Utils.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static StringBuilder newBuilder(String str) {
        return Utils.newBuilder(str);
    }
}
