/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package errors;

public final class CarouselException extends Exception {

    public CarouselException(String message) {
        super(message);
    }
}
