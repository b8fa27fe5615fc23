package app.selection;

/**
 * Type of geometry defined by the selection.
 */
public enum GeometryType {
    /**
     * getSelectionAsGeometry2 builds geometry for POINT, LINE and AREA; NONE yields null.
     */
    NONE,
    POINT,
    LINE,
    AREA
}
