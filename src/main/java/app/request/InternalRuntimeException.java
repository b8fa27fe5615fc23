/*
 * Unchecked exception whose only state is the message passed to its constructor.
 */
package app.request;

public final class InternalRuntimeException extends RuntimeException {
    public InternalRuntimeException(String debugText) {
        super(debugText);
    }
}
