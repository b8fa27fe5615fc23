package shapes

/**
 * One imported feature: its geometry as WKB and its attribute values by column name.
 */
class ShapeRow(val wkb: ByteArray, val values: Map<String, Any?>)
