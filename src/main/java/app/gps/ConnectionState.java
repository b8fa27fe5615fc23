/*
 * Enum of four connection states, CLOSED through TRACKING_DATA, carrying no data.
 */
package app.gps;

public enum ConnectionState {

    CLOSED,

    CONNECTING,

    LISTEN,

    TRACKING_DATA;

}
