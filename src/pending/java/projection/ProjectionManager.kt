package projection

import android.content.Context
import app.coordinate.ServiceHelpers
import app.crs2.CrsUtils
import app.map.proj.ProjTransformer

/**
 * Creates transforms from a coordinate reference system, given by its PROJ definition, into
 * WGS 84 longitude/latitude.
 */
class ProjectionManager private constructor() {

    /**
     * A transform from [definition] into WGS 84. Transformers are cached per definition pair by
     * the app's project helper.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createTransform(context: Context, definition: String): Transform =
        Transform(ServiceHelpers.getPrefs().getCachedValue(definition, CrsUtils.getWgs84ProjString()))

    /** Transforms single points with [transformer]. */
    class Transform(private val transformer: ProjTransformer) {

        /** The point ([x], [y]) in the target system, as a two-value array (x, y). */
        fun transform(x: Double, y: Double): DoubleArray =
            ProjTransformer.transformPoint(transformer, doubleArrayOf(x, y))
    }

    companion object {
        private val instance: ProjectionManager by lazy { ProjectionManager() }

        @JvmStatic
        fun getInstance(): ProjectionManager = instance
    }
}
