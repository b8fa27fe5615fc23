/*
 * Upload outcome for a failure, carrying the Throwable; equality, hash and text all come from that
 * Throwable.
 */
package app.crashreport;

public final class UploadFailed extends UploadOutcome {

    public final Throwable throwable;

    public UploadFailed(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UploadFailed) {
                UploadFailed other = (UploadFailed) o;
                // Throwable does not override equals, so two failures are equal only when they
                // wrap the very same exception object.
                if (throwable.equals(other.throwable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return throwable.hashCode();
    }

    @Override
    public String toString() {
        return "Failed(throwable=" + throwable + ")";
    }
}
