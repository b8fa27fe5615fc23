/*
 * Names the kinds of map layer that choose a drawing paint.
 */
package app.autozoom;

public enum MapLayerType {
    BASIC,
    MAP;
}
