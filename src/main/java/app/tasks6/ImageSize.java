/*
 * Three size constants, ordered TINY, SMALL, BIG, with ordinals 0 to 2.
 */
package app.tasks6;

public enum ImageSize {
    TINY,
    SMALL,
    BIG
}
