/*
 * Distinguishes two export formats; no behaviour is attached to either constant.
 */
package app.file;

public enum ExportFormat {
    FILE,

    DOCUMENT
}
