package geo.projection;

import org.locationtech.jts.operation.valid.TopologyValidationError;

/**
 * Outcome of a geometry validity check: whether the geometry passed and, when it did not, the
 * message that tells why.
 */
public final class ValidationResult {

    public final String message;
    public final boolean valid;
    /** The topology error that failed the check (it tells where), or null. */
    public final TopologyValidationError error;

    public ValidationResult(String message, boolean valid) {
        this.message = message;
        this.valid = valid;
        this.error = null;
    }

    /** A failed check, described by the topology error that the validator found. */
    public ValidationResult(TopologyValidationError error) {
        this.message = String.valueOf(error);
        this.valid = false;
        this.error = error;
    }

    public boolean isValid() {
        return valid;
    }

    /** The same as {@link #isValid()}, under the name that some callers read. */
    public boolean getSuccess() {
        return valid;
    }

    @Override
    public String toString() {
        return "ValidationResult [valid: " + valid + ", message: " + message + "]";
    }
}
