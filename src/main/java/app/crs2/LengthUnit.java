package app.crs2;

/**
 * Linear unit of a coordinate reference system.
 *
 */
public enum LengthUnit {
    /**
     * getCrsMeta2 starts from FOOT and switches to DEGREE or METRE when detected.
     */
    DEGREE, METRE, FOOT, OTHER
}
