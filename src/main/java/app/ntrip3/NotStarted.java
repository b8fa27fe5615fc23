/*
 * A failed-start state holding one StartFailReason; equality, hash and text all go by that reason
 * alone.
 */
package app.ntrip3;

/**
 * Possible configuration failed of NTRIP service.
 * </p>
 * @property reason    reason for current fail
 */
public final class NotStarted implements NtripState2 {

    public final StartFailReason reason;

    public NotStarted(StartFailReason reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotStarted)) return false;
        NotStarted that = (NotStarted) o;
        return reason == that.reason;
    }

    @Override
    public int hashCode() {
        // The reason must be non-null, or hashing throws NullPointerException.
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "NotStarted(reason=" + reason + ")";
    }
}
