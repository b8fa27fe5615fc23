package shapes

/**
 * Features of one geometry type read from a source layer, with the layer's columns and CRS (EPSG code).
 */
class ShapeLayer(
    val name: String,
    val geomType: GeomType,
    val crs: Int,
    val columns: List<Column>,
    val rows: List<ShapeRow>
)
