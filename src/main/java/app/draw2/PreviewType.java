/*
 * Three enum constants for preview states: EMPTY, MAP and PHOTO.
 */
package app.draw2;

public enum PreviewType {
    EMPTY,
    MAP,
    PHOTO;
}
