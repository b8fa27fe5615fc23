/*
 * Failed validation result that carries the StyledText message to show.
 */
package forms;

import app.ui7.StyledText;

public final class ValidationError extends ValidationResult {
    public final StyledText error;

    public ValidationError(StyledText error) {
        this.error = error;
    }
}
