package geometries

/** KML gx:MultiTrack: gx:Track geometries kept together, in document order. */
class KmlMultiTrack : KmlGeometry() {

    val tracks: ArrayList<KmlGeometry> = ArrayList()

    override fun computeId(): Int = tracks.fold(0) { hash, track -> 31 * hash + track.computeId() }
}
