/*
 * Enumerates three layout choices: a list and big or small boxes.
 */
package app.store.items;

public enum DisplayMode {
    LIST,
    BOX_BIG,
    BOX_SMALL
}
