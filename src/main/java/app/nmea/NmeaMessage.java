package app.nmea;

/**
 * Subclasses leave createdAt out of equals and hashCode; it records construction time only.
 */
public abstract class NmeaMessage {

    /**
     * Time of creation
     */
    public final long createdAt = System.currentTimeMillis();

}
