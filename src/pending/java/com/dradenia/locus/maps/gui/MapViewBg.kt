/*
 * Draws one MapContent into an Android view, using the display mode to decide whether the view
 * gets a theme background. onDraw first returns unless this view's content is the currently active
 * one. It then holds MapContent.drawLock while it checks that the content has a map view and is
 * valid, and draws the map. When that drawing succeeds, it may place the magnifier at the selected
 * point or at the navigation camera location. Last, it flushes the queued screenshot requests onto
 * the same canvas.
 */
package com.dradenia.locus.maps.gui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import app.colors.ColorPalette
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.map.screen.MapDisplayMode
import app.map.view.MapContent
import locus.api.objects.extra.Location

/**
 * Show map view for given [MapContent].
 */
@SuppressLint("ViewConstructor")
class MapViewBg(
    context: Context,
    // related map content
    private val mapContent: MapContent,
    // mode for background
    private val mode: MapDisplayMode
) : View(context) {

    /**
     * Only ONLY_DATA mode leaves the view background unset; every other mode gets the theme's
     * colorBackground.
     */
    init {
        if (mode !== MapDisplayMode.ONLY_DATA) {
            setBackgroundColor(ResourceStrings.getAttrColor(android.R.attr.colorBackground))
        }
    }

    override fun onDraw(canvas: Canvas) {
        val width = width
        val height = height

        // try to get active content
        val activeContent: MapContent = MapContent.current ?: ServiceHelpers.getMapContent()
        // Uses ServiceHelpers' content when MapContent.current is null. The identity check lets
        // only this exact content instance draw.
        if (activeContent !== mapContent) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.getTag(category, null),
                    "drawMap($width, $height, $canvas), " +
                            "attempt to draw inactive content",
                    null
                )
            }
            return
        }

        // Stays null unless a selected location or active navigation supplies a pixel position.
        // The magnifier is queued only when it is non-null.
        var requiredCenterPt: FloatArray? = null
        // The validity check, map drawing, magnifier setup and screenshot processing all run under
        // the shared draw lock. The early return inside it releases the lock.
        synchronized(MapContent.drawLock) {
            // check if we have right content for
            // drawing
            if (mapContent.mapView == null
                || mapContent.isValid() == false
            ) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.getTag(category, null),
                        "drawMap($width, $height, $canvas), " +
                                "cannot draw map, init: " + mapContent.initialized +
                                ", view: " + mapContent.mapView,
                        null
                    )
                }
                return
            }

            // perform drawing
            // draw map tiles when available
            if (mapContent.drawMapContent(drawing.DrawContent.valueOf(mode.name), canvas, width, height)) {
                // go through registered listeners
                synchronized(mapContent.listeners) { mapContent.listeners.toList() }.forEach { listener ->
                }

                // get point on which we must focus
                val selection = mapContent.mapSelection
                val activeIndex = selection.activeIndex
                // A negative activeIndex means nothing is selected, so no location is used.
                val location: Location? = if (activeIndex >= 0) {
                    selection.points.getPoint(activeIndex)?.location
                } else {
                    null
                }
                var mtm: Boolean
                if (location != null) {
                    mtm = Prefs.magnifierRoutePlanner.get() as Boolean
                    requiredCenterPt = mapContent.cooTransform.locationToPixels(location)
                } else {
                    mtm = false
                }

                // check if we have to show magnifier during navigation
                if (!mtm && mapContent.navigator.isActive()) {
                    // Navigation only takes over when the selection did not already turn the
                    // magnifier on. For example, with no selection and an active navigator, the
                    // centre becomes the camera location in pixels and mtm becomes true.
                    requiredCenterPt = mapContent.cooTransform.locationToPixels(
                        mapContent.mapCamera.getLocation()
                    )
                    mtm = true
                }

                // add magnifier map for drawing
                if (mtm && requiredCenterPt != null) {
                    mapContent.mapMagnifier.position = requiredCenterPt
                    // Queuing the magnifier as a screenshot request makes
                    // processScreenshotRequests draw it on this canvas after the map content.
                    mapContent.screenshotRequests.add(mapContent.mapMagnifier::draw)
                }

                // draw pending screenshots
                mapContent.processScreenshotRequests(canvas)
            }
        }
    }
}
