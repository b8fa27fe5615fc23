package app.gpx;

/**
 * Enumeration of supported file format types.
 *
 * Defines the serialization formats that can be used for importing
 * geographic data.
 */
public enum DataFormat {
    /** XML-based format (KML, LOC, etc.). */
    XML,

    /** Binary format. */
    BINARY
}
