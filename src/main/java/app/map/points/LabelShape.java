/*
 * Two label outline shapes: a circle and a rounded square.
 */
package app.map.points;

public enum LabelShape {
    CIRCLE, ROUNDED_SQUARE
}
