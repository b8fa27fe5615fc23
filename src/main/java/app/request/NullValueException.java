/*
 * NullPointerException subtype that may be built with or without a message.
 */
package app.request;

public final class NullValueException extends NullPointerException {
    public NullValueException() {}

    public NullValueException(String message) {
        super(message);
    }
}
