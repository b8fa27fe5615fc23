/*
 * Kinds of change recorded in the changeType field of ContentChange.
 */
package app.selection;

public enum ChangeType {
    POINT,
    SEGMENT_INVALID,
    SEGMENT_UPDATED
}
