/*
 * Selects whether a layer paint is wanted for images or for text.
 */
package app.autozoom;

public enum PaintTarget {
    IMAGE,
    TEXT;
}
