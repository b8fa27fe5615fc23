/*
 * Selects whether export copying requires navigation points or applies to every track.
 */
package app.track;

public enum ExportMode {
    TRACK_WITH_NAVIGATION,
    ALL_TRACKS;
}
