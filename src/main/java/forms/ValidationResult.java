package forms;

/**
 * The result of a form field's validate: a ValidationSuccess holding the value, or a
 * ValidationError holding the error text.
 */
public abstract class ValidationResult<T> {
}
