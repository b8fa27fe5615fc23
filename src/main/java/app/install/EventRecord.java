/*
 * Immutable value pairing an int event type with a long timestamp; two records are equal exactly
 * when both fields match, and hashCode mixes the same two fields, so equal records hash alike.
 */
package app.install;

/**
 * Event type paired with its timestamp, with value equality.
 */
public final class EventRecord {

    /** Event kind. */
    public final int eventType;
    /** Timestamp of the event. */
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EventRecord)) {
            return false;
        }
        EventRecord that = (EventRecord) other;
        return this.eventType == that.eventType && this.eventTimestamp == that.eventTimestamp;
    }

    @Override
    public int hashCode() {
        int h = eventType ^ 1000003;
        // The timestamp's high 32 bits are XORed into its low 32 bits before the int cast, so both
        // halves change the hash.
        h = (h * 1000003) ^ (int) (eventTimestamp ^ (eventTimestamp >>> 32));
        return h;
    }

    @Override
    public String toString() {
        return "EventRecord{eventType=" + eventType + ", eventTimestamp=" + eventTimestamp + "}";
    }
}
