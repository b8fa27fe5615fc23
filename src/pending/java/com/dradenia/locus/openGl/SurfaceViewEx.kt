/*
 * Hosts an OpenGL ES surface whose renderer must be an AbstractRenderer set through the
 * two-argument setRenderer. That method picks the EGL client version from the ViewMode, hands the
 * mode to the renderer and switches to on-demand drawing. Touch events reach the renderer first
 * and trigger a redraw when it consumes them. Detaching the view releases the renderer.
 */
package com.dradenia.locus.openGl

import app.dispatch.MultiTypeCallback
import app.globe.AbstractRenderer
import app.globe.ViewMode
import android.content.Context
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlin.jvm.internal.Intrinsics

class SurfaceViewEx(context: Context) : GLSurfaceView(context) {

    var renderer: AbstractRenderer? = null
        private set
    /**
     * Becomes true only once setRenderer(Renderer, ViewMode) stores an AbstractRenderer, and it
     * guards the non-null assertions on renderer below.
     */
    private var hasRenderer: Boolean = false

    /**
     * Current OpenGL ES version. Defined by the setRenderer(Renderer, ViewMode) method.
     */
    private var glVersion: ViewMode = ViewMode.V11


    override fun onDetachedFromWindow() {
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 5) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            logger.logWarning(Logger.buildTag(category, null), "onDetachedFromWindow()", null)
        }
        super.onDetachedFromWindow()

        if (hasRenderer) {
            renderer!!.release()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // handle event in renderer
        if (hasRenderer) {
            // Frames are drawn only on request, so a consumed event must ask for a redraw;
            // otherwise default handling applies.
            if (renderer!!.onTouchEvent(event)) {
                requestRender()
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Set the renderer.
     *
     * @param renderer renderer
     * @param glVersion target version of OpenGL ES
     */
    fun setRenderer(renderer: Renderer, glVersion: ViewMode) {
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 3) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            logger.logDebug(Logger.buildTag(category, null), "setRenderer($renderer, $glVersion)")
        }

        // check target version of OpenGL
        this.glVersion = glVersion
        // The client version has to be chosen before the renderer is set; V11 selects ES 1, every
        // other mode ES 2.
        when (glVersion) {
            ViewMode.V11 -> setEGLContextClientVersion(1)
            else -> setEGLContextClientVersion(2)
        }
        // This calls GLSurfaceView's own setRenderer, bypassing the one-argument override below,
        // which always throws.
        super.setRenderer(renderer)

        // set renderer itself
        if (renderer is AbstractRenderer) {
            this.renderer = renderer
            renderer.mode = this.glVersion
            // The render mode can only be changed after a renderer is set, so it follows the call
            // above.
            renderMode = RENDERMODE_WHEN_DIRTY
            hasRenderer = true
        } else {
            Intrinsics.throwIllegalArgument("Invalid type of renderer")
        }
    }

    /**
     * This blocks the standard entry point, so a renderer cannot be set without a ViewMode.
     */
    override fun setRenderer(renderer: Renderer) {
        throw UnsupportedOperationException("Setup of renderer not possible by this method")
    }
}
