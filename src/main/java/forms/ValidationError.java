package forms;

import app.ui7.LabelSpec;

/**
 * The failed result of validate, holding the error text.
 */
public final class ValidationError extends ValidationResult {
    public final LabelSpec error;

    public ValidationError(LabelSpec error) {
        this.error = error;
    }
}
