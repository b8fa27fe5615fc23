/*
 * Holds a fixed key string's UTF-8 bytes, computed once at class load.
 */
package app.coordinate;

import kotlin.text.Charsets;

public abstract class KeyConstants {
    public static final byte[] keyBytes;

    static {
        String key = "PLACEHOLDER_KEY_";
        byte[] bytes = key.getBytes(Charsets.UTF_8);
        keyBytes = bytes;
    }
}
