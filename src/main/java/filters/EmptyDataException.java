/*
 * Checked exception signalling that no usable samples were left to compute a value from.
 */
package filters;

public final class EmptyDataException extends Exception {
    public EmptyDataException(String message) {
        super(message);
    }
}
