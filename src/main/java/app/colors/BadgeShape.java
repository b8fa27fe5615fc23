/*
 * Outline shapes for a badge: a rounded rectangle or a circle.
 */
package app.colors;

public enum BadgeShape {
    RECT,
    CIRCLE;
}
