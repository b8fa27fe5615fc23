package app.map3

import android.graphics.Matrix
import app.matrix.MatrixState
import app.map.proj.ProjTransformer
import app.map4.MapViewport
import app.store3.RingGraph
import app.ui.Utils
import app.util5.AppHelper
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import locus.api.objects.extra.Location
import java.util.Observable
import java.util.Observer

/**
 * Converts between screen pixels and map coordinates for the current [MapCamera] state.
 */
class MapTransform(
    val state: MapCamera,
    proveedor: ProjTransformer,
    viewport: MapViewport
) : RingGraph(
    proveedor,
    viewport
), Observer {
    val centre = DoubleArray(2)
    /**
     * The lock guards matrix, inverse, camera and isIdentity together, so readers never see them
     * half rebuilt.
     */
    val matrices = MatrixState(9);
    val offset = DoubleArray(2)
    var scale = 1.0
    var viewHeight = 0L;
    var viewWidth = 0L

    /** Same as [transformer] (the name Java callers use); it never changes. */
    @JvmField
    val projection: ProjTransformer = transformer

    init {
        // 67 sets flags 64, 2 and 1, so construction fills in the centre, the scale and the screen
        // matrix in one pass.
        update(state, 67)
    }

    /**
     * Input is read as x,y pairs; with an odd length the last slot stays 0. Each pixel becomes a
     * projected value: width 1000, x 600, scale 2 and offset 100 give (600 - 500) / 2 + 100 = 150.
     * A null array throws NullPointerException.
     */
    fun pixelsToGeo(fs: FloatArray?): DoubleArray {
        val ds = DoubleArray(fs!!.size)
        var i = 0
        while (i < fs.size / 2) {
            val i2 = i * 2
            val f = fs[i2]
            val i3 = i2 + 1
            val f2 = fs[i3]
            ds[i2] = (f - viewWidth / 2.0) / scale + offset[0]
            ds[i3] = (f2 - viewHeight / 2.0) / scale + offset[1]
            i++
        }
        viewport.transformForward(ds, ds)
        return transformer.transformInverseArray(ds, null)
    }

    // --- mainact: screenToProj ---
    /**
     * Pixels (x,y pairs) whose rotation and shift are already undone (callers pass
     * [locationToPixels] values or undo them first) to longitude, latitude pairs, as in
     * [pixelsToGeo]. The input array is left unchanged.
     */
    fun screenToProj(fs: FloatArray): DoubleArray {
        val screen = fs.copyOf()
        val ds = DoubleArray(screen.size)
        for (i in 0 until screen.size / 2) {
            ds[i * 2] = (screen[i * 2] - viewWidth / 2.0) / scale + offset[0]
            ds[i * 2 + 1] = (screen[i * 2 + 1] - viewHeight / 2.0) / scale + offset[1]
        }
        viewport.transformForward(ds, ds)
        return transformer.transformInverseArray(ds, null)
    }

    fun pixelToLocation(f: Float, f2: Float): Location {
        val geo = pixelsToGeo(floatArrayOf(f, f2))
        // The geographic array holds longitude first, so the indexes are swapped for
        // Location(latitude, longitude). Unlike screenToLocation, this does not undo rotation or
        // shift.
        return Location(geo[1], geo[0])
    }

    fun mapPointsToScreen(fs: FloatArray) {
        synchronized(matrices.lock) {
            if (!matrices.isIdentity) {
                matrices.matrix.mapPoints(fs)
            }
        }
    }

    fun mapToScreen(f: Float, f2: Float): FloatArray {
        var fs: FloatArray
        synchronized(matrices.lock) {
            fs = floatArrayOf(f, f2)
            if (!matrices.isIdentity) {
                matrices.matrix.mapPoints(fs)
            }
        }
        return fs
    }

    fun locationToPixels(location: Location): FloatArray {
        return geoToPixels(
            doubleArrayOf(
                location.longitude, location.latitude
            ), null as FloatArray?
        )
    }

    fun copyMatrix(): Matrix {
        // The copy is taken under the lock, so callers get a consistent snapshot that later
        // updates do not change.
        synchronized(matrices.lock) { return Matrix(this.matrices.matrix) }
    }

    fun geoToPixels(ds: DoubleArray, fs: FloatArray?): FloatArray {
        val projected = toProjected(ds)
        viewport.transformInverse(projected, projected)
        return projToPixels(projected, fs)
    }

    fun mapPointsFromScreen(fs: FloatArray?) {
        synchronized(matrices.lock) {
            if (!matrices.isIdentity) {
                matrices.inverse.mapPoints(fs)
            }
        }
    }

    fun mapFromScreen(f: Float, f2: Float): FloatArray {
        var fs: FloatArray
        synchronized(matrices.lock) {
            fs = floatArrayOf(f, f2)
            if (!matrices.isIdentity) {
                matrices.inverse.mapPoints(fs)
            }
        }
        return fs
    }

    /**
     * In place on x,y pairs: pixels as [geoToPixels] gives them to screen positions, through the
     * rotation and shift (as [mapPointsToScreen]).
     */
    fun transformPoints(fs: FloatArray) {
        mapPointsToScreen(fs)
    }

    /** In place on x,y pairs: screen positions back to [geoToPixels] pixels (as [mapPointsFromScreen]). */
    fun inverseTransformPoints(fs: FloatArray) {
        mapPointsFromScreen(fs)
    }

    /** A screen position back to [geoToPixels] pixels (as [mapFromScreen]). */
    fun inverseTransformPoint(f: Float, f2: Float): FloatArray {
        return mapFromScreen(f, f2)
    }

    /** In place on x,y pairs: screen positions back to [geoToPixels] pixels (as [mapPointsFromScreen]). */
    fun unscalePoint(fs: FloatArray) {
        mapPointsFromScreen(fs)
    }

    /**
     * Longitude, latitude pairs to pixels, rotation and shift not applied (as [geoToPixels]), for
     * items drawn on a canvas that already carries the matrix.
     */
    fun transformPoints(ds: DoubleArray, fs: FloatArray?): FloatArray {
        return geoToPixels(ds, fs)
    }

    /** The pixel of [location], rotation and shift not applied (as [locationToPixels]). */
    fun transformPoint(location: Location): FloatArray {
        return locationToPixels(location)
    }

    /** One pixel as [geoToPixels] gives it to its screen position (as [mapToScreen]). */
    fun transformPoint(f: Float, f2: Float): FloatArray {
        return mapToScreen(f, f2)
    }

    /** Longitude, latitude pairs to pixels, rotation and shift not applied (as [geoToPixels]). */
    fun projectToPixels(ds: DoubleArray, fs: FloatArray?): FloatArray {
        return geoToPixels(ds, fs)
    }

    /** Longitude, latitude pairs to pixels, rotation and shift not applied (as [geoToPixels]). */
    fun toScreen(ds: DoubleArray, fs: FloatArray?): FloatArray {
        return geoToPixels(ds, fs)
    }

    /** Longitude, latitude pairs to pixels, rotation and shift not applied (as [geoToPixels]). */
    fun toScreenCoordinates(ds: DoubleArray, fs: FloatArray?): FloatArray {
        return geoToPixels(ds, fs)
    }

    /** Longitude, latitude pairs to pixels, rotation and shift not applied (as [geoToPixels]). */
    fun transform(ds: DoubleArray, fs: FloatArray?): FloatArray {
        return geoToPixels(ds, fs)
    }

    /**
     * Pixels (x,y pairs) to longitude, latitude pairs, rotation and shift not undone (as
     * [pixelsToGeo]).
     */
    fun toMapCoordinates(fs: FloatArray): DoubleArray {
        return pixelsToGeo(fs)
    }

    /** The location of the pixel [f], [f2], rotation and shift not undone (as [pixelToLocation]). */
    fun toLocation(f: Float, f2: Float): Location {
        return pixelToLocation(f, f2)
    }

    /** The location under the screen position [f], [f2] (as [screenToLocation]). */
    fun viewToLocation(f: Float, f2: Float): Location {
        return screenToLocation(f, f2)
    }

    /**
     * Rotation and shift are undone first, then the result is converted from pixels to geographic
     * coordinates.
     */
    fun screenToLocation(f: Float, f2: Float): Location {
        val fArr = floatArrayOf(f, f2)
        mapPointsFromScreen(fArr)
        val geo = pixelsToGeo(fArr)
        return Location(geo[1], geo[0])
    }

    /**
     * This is the inverse of the x formula in pixelsToGeo: 150 with offset 100, scale 2 and width
     * 1000 gives 500 + 50 * 2 = 600. When fs is null, a new array sized like ds is used.
     */
    fun projToPixels(ds: DoubleArray?, fs: FloatArray?): FloatArray {
        val fs = fs ?: FloatArray(ds!!.size)
        var i = 0
        while (i < ds!!.size / 2) {
            val i2 = i * 2
            val d = ds[i2]
            val i3 = i2 + 1
            val d2 = ds[i3]
            fs[i2] = (viewWidth / 2.0f + (d - offset[0]) * scale).toFloat()
            fs[i3] = Utils.scaleValue(
                d2,
                offset[1], scale, (viewHeight / 2.0f).toDouble()
            )
                .toFloat()
            i++
        }
        return fs
    }

    override fun update(observable: Observable?, obj: Any?) {
        // Only Int flag notifications from this transform's own camera are handled; anything else
        // is logged as invalid.
        if (observable == state && obj is Int) {
            val intValue: Int = (obj as Number).toInt()
            if (MapCamera.Companion.hasFlag(
                    intValue,
                 2 as Int
                )
            ) {
                val c2: MapCamera = state
                val m: DoubleArray = toProjected(doubleArrayOf(c2.longitude, c2.latitude))
                // A non-finite projection keeps the previous centre and offset rather than storing
                // NaN or infinity.
                if (AppHelper.isFiniteDouble(m[0]) && AppHelper.isFiniteDouble(m[1])) {
                    centre[0] = m[0]
                    centre[1] = m[1]
                    viewport.transformInverse(centre, offset)
                } else {
                    val category = LogCategory.MAP
                    if (category.minPriority.value <= 5) {
                        val logger: ILogger = Logger.instance ?: LoggerDefault
                        val tag = Logger.tagFor(category, null)
                        logger.logWarning(
                            tag,
                            "update(), non-finite PROJ transform(${state.longitude}, ${state.latitude}) -> (${m[0]}, ${m[1]}); skipping centre update",
                            null
                        )
                    }
                }
            }
            if (MapCamera.Companion.hasFlag(
                    intValue,
                    64 as Int
                )
            ) {
                // Scale is measured relative to baseScale, so when the camera scale equals
                // baseScale, one projected unit maps to one pixel.
                scale = state.scale / (this.baseScale.value as Number).toDouble()
            }
            // Any of flags 32, 8, 16, 1 or 4 rebuilds the matrix and its inverse.
            if (MapCamera.Companion.hasFlag(
                    intValue,
                    32 as Int
                ) || MapCamera.Companion.hasFlag(
                    intValue,
                    8 as Int
                ) || MapCamera.Companion.hasFlag(
                    intValue,
                    16 as Int
                ) || MapCamera.Companion.hasFlag(
                    intValue,
                    1 as Int
                ) || MapCamera.Companion.hasFlag(
                    intValue,
                    4 as Int
                )
            ) {
                val rotation = state.rotation
                val width = state.rawWidth
                val height = state.rawHeight
                val shiftX: Float = state.getShiftX()
                val shiftY: Float = state.getShiftY()
                val i = state.width
                val i2 = state.height
                synchronized(this.matrices.lock) {
                    this.matrices.matrix.reset()
                    this.matrices.camera.save()
                    try {
                        this.matrices.camera.rotateX(0.0f)
                        this.matrices.camera.rotateY(0.0f)
                        this.matrices.camera.rotateZ(rotation)
                        this.matrices.camera.getMatrix(this.matrices.matrix)
                    } finally {
                        this.matrices.camera.restore()
                    }
                    // Points are first moved so the view centre sits at the origin, then rotated
                    // by the camera matrix, then moved to the raw view centre plus the shift.
                    // Reordering these steps would rotate about the wrong point.
                    this.matrices.matrix.preTranslate(i * -1 / 2.0f, i2 * -1 / 2.0f)
                    this.matrices.matrix.postScale(1.0f, 1.0f)
                    this.matrices.matrix.postTranslate(width / 2.0f + shiftX, height / 2.0f + shiftY)
                    // isIdentity is cached so the mapping methods can skip the matrix work when it
                    // would change nothing.
                    this.matrices.isIdentity = this.matrices.matrix.isIdentity
                    this.matrices.inverse.set(this.matrices.matrix)
                    this.matrices.inverse.invert(this.matrices.inverse)
                }
                // The view size is refreshed only when the matrix is rebuilt, so flags 2 or 64 on
                // their own keep the old width and height.
                viewWidth = state.width.toLong()
                viewHeight = state.height.toLong()
                return
            }
            return
        }
        val category = LogCategory.MAP
        if (category.minPriority.value <= 5) {
            (Logger.instance ?: LoggerDefault)
                .logWarning(Logger.buildTag(category, null), "update($observable, $obj), invalid parameters", null)
        }
    }
}
