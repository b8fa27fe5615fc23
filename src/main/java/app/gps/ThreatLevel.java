/*
 * Three threat grades, NO, LOW and HIGH, chosen by RadarThreats.
 */
package app.gps;

public enum ThreatLevel {

    NO,

    LOW,

    HIGH;

    ThreatLevel() {
    }

}
