/*
 * Pairs an integer code with its message text, both set once.
 */
package app.gdal;

import app.util9.AppUtils;

public final class CodedMessage extends AppUtils {

    /**
     * Message code.
     */
    public final int code;

    public final String message;

    public CodedMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
