/*
 * Error with a fixed default message; the int constructor's argument does not affect the message.
 */
package app.request;

public final class NotImplementedError extends Error {
    public NotImplementedError(int flags) {
        super("An operation is not implemented.");
    }

    public NotImplementedError(String message) {
        super(message);
    }
}
