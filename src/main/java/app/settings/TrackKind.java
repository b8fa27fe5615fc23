/*
 * Two track kinds, ACTIVITY and COURSE, with ordinals 0 and 1.
 */
package app.settings;

public enum TrackKind {
    ACTIVITY,
    COURSE;
}
