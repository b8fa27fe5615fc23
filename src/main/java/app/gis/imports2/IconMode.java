/*
 * Lists two icon choices for an import; a new ImportSession starts with SIMPLE.
 */
package app.gis.imports2;

public enum IconMode {
    NO,
    SIMPLE
}
