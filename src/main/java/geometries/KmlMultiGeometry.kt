package geometries

/** KML MultiGeometry: geometries kept together, in document order. */
class KmlMultiGeometry : KmlGeometry() {

    val geometries: ArrayList<KmlGeometry> = ArrayList()

    override fun computeId(): Int = geometries.fold(0) { hash, geometry -> 31 * hash + geometry.computeId() }
}
