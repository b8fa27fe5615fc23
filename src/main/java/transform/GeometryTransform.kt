package transform

import org.gdal.osr.CoordinateTransformation
import org.gdal.osr.SpatialReference
import org.gdal.osr.osrConstants
import org.locationtech.jts.geom.CoordinateSequence
import org.locationtech.jts.geom.CoordinateSequenceFilter
import org.locationtech.jts.geom.Geometry

/** Reprojects geometries between EPSG coordinate systems with GDAL's OSR. */
object GeometryTransform {

    /**
     * Returns a copy of [geometry] moved from EPSG [fromCrs] to EPSG [toCrs], ready to be bound
     * into a layer stored in [toCrs]; the given geometry stays as it is. [transformation], when
     * given, is used instead of one built from the two codes. Same codes give a plain copy.
     */
    @JvmStatic
    fun convertGeometryForInsert(
        geometry: Geometry,
        transformation: CoordinateTransformation?,
        fromCrs: Int,
        toCrs: Int
    ): Geometry? {
        val copy = geometry.copy()
        if (transformation == null && fromCrs == toCrs) return copy
        val transform = transformation ?: CoordinateTransformation(spatialReference(fromCrs), spatialReference(toCrs))
        copy.apply(object : CoordinateSequenceFilter {
            override fun filter(seq: CoordinateSequence, i: Int) {
                val xy = transform.TransformPoint(seq.getX(i), seq.getY(i))
                seq.setOrdinate(i, 0, xy[0])
                seq.setOrdinate(i, 1, xy[1])
            }

            override fun isDone() = false

            override fun isGeometryChanged() = true
        })
        copy.geometryChanged()
        copy.srid = toCrs
        return copy
    }

    private fun spatialReference(epsg: Int): SpatialReference {
        val ref = SpatialReference()
        ref.ImportFromEPSG(epsg)
        ref.SetAxisMappingStrategy(osrConstants.OAMS_TRADITIONAL_GIS_ORDER)
        return ref
    }
}
