package geometries

/** KML Polygon: an outer boundary and any inner boundaries (holes). */
class KmlPolygon : KmlGeometry() {

    var outerBoundary: KmlLinearRing? = null

    val innerBoundaries: ArrayList<KmlLinearRing> = ArrayList()

    override fun computeId(): Int = outerBoundary?.computeId() ?: 0
}
