package bundles

import android.os.Bundle
import org.locationtech.jts.geom.Geometry

/**
 * Typed reads of bundle values, for SDKs that have the typed getters (API 33 and later).
 */
object BundleReader {

    /** The geometry stored under "geometry", or null when there is none or it is of another type. */
    @JvmStatic
    fun readGeometry(bundle: Bundle): Geometry? = bundle.getSerializable("geometry", Geometry::class.java)
}
