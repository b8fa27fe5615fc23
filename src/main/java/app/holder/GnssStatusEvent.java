package app.holder;

/**
 * Event posted when the state of the GNSS (source, fix or satellites) changed.
 */
public final class GnssStatusEvent {
}
