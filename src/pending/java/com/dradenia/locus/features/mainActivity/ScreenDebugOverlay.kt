/*
 * Strokes the outlines of the current screen's polygons in a full-size view laid over the host
 * activity. createView must run before updateScreen, which invalidates canvasView. updateScreen
 * stores the screen as a ko, and onDraw draws nothing until one is stored.
 */
package com.dradenia.locus.features.mainActivity

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.media.AudioTrack
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.dradenia.locus.features.mainActivity.components.MacBase

import core.ColorPalette
import core.ReflectionHelper
import core.getRootLayout
import core.onInfo

import java.lang.reflect.Method

import o.jX
import o.kb
import o.ko
import o.kq

/**
 * Shows polygons of the current screen.
 */
class ScreenDebugOverlay protected constructor() : MacBase(null!!) {

    /**
     * Set in createView; calling updateScreen earlier throws on this lateinit property.
     */
    private lateinit var canvasView: DebugView

    private lateinit var screen: ko

    private inner class DebugView : View(hostActivity()) {

        override fun onDraw(canvas: Canvas) {
            // avoid wrong calls
            if (!this@ScreenDebugOverlay::screen.isInitialized) {
                return
            }

            // create paint
            val paint = Paint().apply {
                style = Paint.Style.STROKE
                color = app.colors.ColorPalette.outline
            }

            // stroke width is resolved through a cached reflective call
            val strokeWidth: Float
            try {
                val args = arrayOf<Any?>(4.0f)
                // The Method is looked up once and then kept in methodCache under a fixed key, so
                // later draws skip class loading and getMethod.
                var method: Any? = ReflectionHelper.methodCache.get(-1934442320)
                if (method == null) {
                    val keyCode = KeyEvent.keyCodeFromString("") + 226
                    val minVolume = AudioTrack.getMinVolume()
                    val maxVolume = AudioTrack.getMaxVolume()
                    method = (ReflectionHelper.loadClass(
                        keyCode,
                        (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1).toChar(),
                        23 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)
                    ) as Class<*>).getMethod("read", Float::class.javaPrimitiveType)
                    ReflectionHelper.methodCache.put(-1934442320, method)
                }
                // The call is static (null receiver) with 4.0f as its only argument, and the
                // result is cast to Float.
                strokeWidth = (method as Method).invoke(null, *args) as Float
            } catch (e: Throwable) {
                // Reflection wraps the target's exception, so its cause is rethrown when present;
                // otherwise the caught throwable is.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            paint.strokeWidth = strokeWidth

            // draw each polygon of the screen
            onInfo("onDraw(), screen: $screen")
            for (i in 0 until screen.PlaybackStateCompatCustomAction()) {
                val poly = screen.MediaBrowserCompatCustomActionResultReceiver(i) as kq
                onInfo("  poly: $poly")

                val path = Path().apply {
                    // The path starts at point 0, using write as x and
                    // RemoteActionCompatParcelizer as y; index 0 is read directly, so a polygon
                    // needs at least one point.
                    moveTo(poly.MediaSessionCompatQueueItem()[0].write.toFloat(), poly.MediaSessionCompatQueueItem()[0].RemoteActionCompatParcelizer.toFloat())
                    for (j in 1 until poly.MediaSessionCompatQueueItem().size) {
                        lineTo(poly.MediaSessionCompatQueueItem()[j].write.toFloat(), poly.MediaSessionCompatQueueItem()[j].RemoteActionCompatParcelizer.toFloat())
                    }
                    // Returning to point 0 closes the outline: for three points the path runs 0,
                    // 1, 2, 0.
                    lineTo(poly.MediaSessionCompatQueueItem()[0].write.toFloat(), poly.MediaSessionCompatQueueItem()[0].RemoteActionCompatParcelizer.toFloat())
                }

                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * Create view.
     */
    public override fun createView() {
        // initialize canvas
        canvasView = DebugView()

        // add to view
        hostActivity().getRootLayout().addView(canvasView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun updateScreen(screen: jX): jX {
        // convert to screen of polygons
        this.screen = if (screen is ko) {
            screen.write() as ko
        } else {
            ko(arrayOf(screen.write() as kq), kb())
        }

        // invalidate drawing
        canvasView.invalidate()

        // Returns the argument unchanged, not the converted ko.
        return screen
    }

    /**
     * Return views of current MAC component.
     */
    override fun views(): Array<View> = arrayOf(canvasView)
}
