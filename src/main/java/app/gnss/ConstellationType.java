/*
 * Satellite navigation systems a satellite can belong to; GnssStatusCallback tags each
 * GnssSatellite with one of them.
 */
package app.gnss;

public enum ConstellationType {
    NAVSTAR,
    GLONASS,
    QZSS,
    BEIDOU,
    GALILEO,
    NAVIC
}
