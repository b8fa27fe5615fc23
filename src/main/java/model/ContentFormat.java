/*
 * Names two content formats, BINARY and TEXT, with ordinals 0 and 1.
 */
package model;

public enum ContentFormat {
    BINARY,
    TEXT;

    private ContentFormat() {
    }
}
