package com.google.android.gms.common.api.internal

import android.animation.ValueAnimator
import app.geometry.GeoRect
import app.map.layer.RepaintReason
import app.map.view.MapContent
import app.map3.CenteringMode
import app.map3.ZoomValue
import app.map4.ScaleCalculator
import locus.api.objects.extra.Location
import kotlin.math.hypot
import kotlin.math.min

/**
 * Map navigator: pans, zooms and centres the camera of one [MapContent], and keeps its current
 * zoom value and pixel scale.
 */
class c0_2(content: MapContent) {

    /** Length in pixels of the last pan step of a running move; 0 when the map stands still. */
    @JvmField
    var b = 0

    /** True while a gesture zoom runs; buttons clear it before they zoom. */
    @JvmField
    var c = false

    /** The [MapContent] this navigator moves. */
    @JvmField
    val d: Any = content

    /** The current [ZoomValue] of the camera. */
    @JvmField
    var e: Any = ZoomValue(-1, content.mapCamera.scale)

    /** The [ScaleCalculator] of the content (pixels per metre around the centre). */
    @JvmField
    val scaleCalculator: ScaleCalculator = ScaleCalculator(content)

    /** True while the map is being moved. */
    val isMoving: Boolean get() = b > 0

    private var animator: ValueAnimator? = null

    private val content: MapContent get() = d as MapContent

    /** Sets the camera scale and the zoom value that goes with it. */
    fun y(scale: Double) {
        val camera = content.mapCamera
        camera.setScale(scale)
        e = ZoomValue(-1, camera.scale)
        content.mapView?.requestRender(true, RepaintReason.MAP_MOVE)
    }

    /** Sets the centre of the map to [location]. */
    fun setCenter(location: Location) = k(this, location)

    /** Centres and zooms the map so all [locations] show; [animate] animates the move. */
    fun showLocations(locations: Array<Location>, animate: Boolean) {
        if (locations.isEmpty()) {
            return
        }
        var west = Double.POSITIVE_INFINITY
        var east = Double.NEGATIVE_INFINITY
        var south = Double.POSITIVE_INFINITY
        var north = Double.NEGATIVE_INFINITY
        for (location in locations) {
            west = minOf(west, location.longitude)
            east = maxOf(east, location.longitude)
            south = minOf(south, location.latitude)
            north = maxOf(north, location.latitude)
        }
        r(this, GeoRect(west, north, east, south), if (animate) 0 else 2)
    }

    /** Stops a running zoom animation and ends the current move. */
    fun d() {
        animator?.cancel()
        animator = null
        b = 0
        c = false
    }

    /**
     * Moves the map by [dx], [dy] screen pixels. A [finished] move leaves the navigator standing;
     * [stopCentering] ends auto-centering on the location.
     */
    fun i(dx: Float, dy: Float, finished: Boolean, stopCentering: Boolean) {
        val map = content
        if (stopCentering && map.mode.isCentering()) {
            map.mode.setCentering(false)
        }
        if (dx != 0f || dy != 0f) {
            val transform = map.cooTransform
            val camera = map.mapCamera
            val screen = transform.locationToPixels(camera.getLocation())
            transform.mapPointsToScreen(screen)
            val target = transform.screenToLocation(screen[0] + dx, screen[1] + dy)
            camera.setLocation(target.longitude, target.latitude)
        }
        b = if (finished) 0 else hypot(dx, dy).toInt()
        map.mapView?.requestRender(true, if (finished) RepaintReason.MAP_MOVE else RepaintReason.MAP_MOVE_FLOW)
    }

    /** Zooms by [factor] around the screen point [x], [y]. */
    fun w(factor: Float, animate: Boolean, x: Float, y: Float) {
        a(factor.toDouble(), animate, x, y)
    }

    /** Zooms by [ratio] around the centre of the map; [refresh] also refreshes the map controls. */
    fun a(ratio: Double, animate: Boolean, refresh: Boolean) {
        a(ratio, animate, Float.NaN, Float.NaN)
        if (refresh) {
            content.refreshMapControls()
        }
    }

    /**
     * Zooms by [ratio] (2.0 doubles the scale) keeping the screen point [x], [y] in place; a NaN
     * point zooms around the centre.
     */
    fun a(ratio: Double, animate: Boolean, x: Float, y: Float) {
        // a running zoom first jumps to its end, so its whole ratio counts before this one
        animator?.takeIf { it.isRunning }?.end()
        val map = content
        val startScale = map.mapCamera.scale
        val targetScale = startScale * ratio
        val focus = if (x.isNaN() || y.isNaN()) null else map.cooTransform.screenToLocation(x, y)
        if (!animate || map.mapView == null) {
            zoomTo(targetScale, focus, x, y)
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ZOOM_ANIMATION_MS
            addUpdateListener {
                val part = it.animatedFraction.toDouble()
                zoomTo(startScale * Math.pow(ratio, part), focus, x, y)
            }
            start()
        }
    }

    private fun zoomTo(scale: Double, focus: Location?, x: Float, y: Float) {
        y(scale)
        if (focus != null) {
            // move the map so the focused location is back under the screen point
            val transform = content.cooTransform
            val screen = transform.locationToPixels(focus)
            transform.mapPointsToScreen(screen)
            i(screen[0] - x, screen[1] - y, true, false)
        }
    }

    /** Moves the centre to [location], applying [centering]; [refresh] refreshes the map items. */
    fun j(location: Location, animate: Boolean, centering: CenteringMode, refresh: Boolean) {
        val map = content
        when (centering) {
            CenteringMode.START_CENTERING -> map.mode.setCentering(true)
            CenteringMode.DISABLE_CENTERING -> map.mode.setCentering(false)
            CenteringMode.NO_ACTION -> {}
        }
        map.mapCamera.setLocation(location.longitude, location.latitude)
        b = 0
        if (refresh) {
            map.refreshOverlays()
        }
        map.mapView?.requestRender(animate, RepaintReason.MAP_MOVE)
    }

    companion object {
        const val ZOOM_ANIMATION_MS = 250L

        /** Sets the centre of the map to [location]. */
        @JvmStatic
        fun k(nav: c0_2, location: Location) {
            nav.j(location, false, CenteringMode.NO_ACTION, true)
        }

        /** Moves the map to [location] and ends centering. */
        @JvmStatic
        fun l(nav: c0_2, location: Location) {
            nav.j(location, true, CenteringMode.DISABLE_CENTERING, true)
        }

        /** Centres the map on the current location and keeps it centred. */
        @JvmStatic
        fun m(nav: c0_2) {
            (nav.d as MapContent).mode.setCentering(true)
        }

        /**
         * Centres on [rect] and zooms so it fills the map; bit 4 of [mask] keeps the current
         * zoom when the rectangle already fits, bit 2 moves without animation.
         */
        @JvmStatic
        @JvmOverloads
        fun r(nav: c0_2, rect: GeoRect, mask: Int = 6) {
            val map = nav.d as MapContent
            val center = Location((rect.north + rect.south) / 2.0, (rect.west + rect.east) / 2.0)
            nav.j(center, mask and 2 == 0, CenteringMode.DISABLE_CENTERING, true)
            val transform = map.cooTransform
            val nw = transform.locationToPixels(Location(rect.north, rect.west))
            val se = transform.locationToPixels(Location(rect.south, rect.east))
            val width = Math.abs(se[0] - nw[0])
            val height = Math.abs(se[1] - nw[1])
            val camera = map.mapCamera
            if (width <= 0f || height <= 0f) {
                return
            }
            // leave a tenth of the view free around the rectangle
            val ratio = 0.9 * min(camera.width / width, camera.height / height)
            if (mask and 4 != 0 && ratio >= 1.0) {
                return
            }
            nav.y(camera.scale * ratio)
        }

        /** Zooms by [ratio]; bit 2 of [mask] animates, bits 4 and 8 zoom around the centre. */
        @JvmStatic
        fun x(nav: c0_2, ratio: Double, animate: Boolean, x: Float, y: Float, mask: Int) {
            val doAnimate = if (mask and 2 != 0) true else animate
            val focusX = if (mask and 4 != 0) Float.NaN else x
            val focusY = if (mask and 8 != 0) Float.NaN else y
            nav.a(ratio, doAnimate, focusX, focusY)
        }
    }
}
