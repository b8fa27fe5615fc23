/*
 * Enum of the two horizontal directions, LEFT and RIGHT.
 */
package app.directions;

public enum HorizontalDirection {
    LEFT,
    RIGHT
}
