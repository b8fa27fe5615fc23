/*
 * Passed validation result that carries the accepted value untyped, for example trimmed text or a
 * converted Double.
 */
package forms;

public final class ValidationSuccess extends ValidationResult {
    public final Object value;

    public ValidationSuccess(Object value) {
        this.value = value;
    }
}
