package app.export7

import app.ui7.LabelSpec

/**
 * How the geometry of a feature is written into the columns of a CSV/TXT export. The order is
 * the one the exporters switch on: X before Y, Y before X, whole geometry as WKT. The id is what
 * the settings store.
 */
enum class CoordinateFormat(@JvmField val id: Byte, @JvmField val label: LabelSpec) {
    /** ID, X, Y, Z of the centroid. */
    XYZ_CENTROID(0, LabelSpec("X, Y, Z")),

    /** ID, Y, X, Z of the centroid. */
    YXZ_CENTROID(1, LabelSpec("Y, X, Z")),

    /** ID and the whole geometry as WKT. */
    WKT(2, LabelSpec("WKT"));
}
