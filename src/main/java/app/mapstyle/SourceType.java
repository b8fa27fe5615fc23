/*
 * Enumerates the places a map style can be loaded from.
 */
package app.mapstyle;

public enum SourceType {
    INTERNAL,
    DIRECTORY,
    ZIP_FILE
}
