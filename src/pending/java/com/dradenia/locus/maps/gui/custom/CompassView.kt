/*
 * Draws the rotate icon turned opposite to the map camera's rotation and centred in the view, and
 * can also draw the heading as text near the bottom edge. onDraw reads all state from the attached
 * MapContent on every frame, and it returns before drawing anything until mapContent is set and
 * valid. The icon uses the plain bitmap paint when rotation counts as active and a tinted copy
 * otherwise. An expert preference decides what counts as active.
 */
package com.dradenia.locus.maps.gui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.common.AppFormatter
import app.common.ScreenMetrics
import app.compass2.BitUtils
import app.coordinate.CoordUtils
import app.map.points.IconCache
import app.map.view.MapContent
import app.map3.RotateMode
import app.ui4.ViewUtils
import app.units.UnitFormatter
import app.autozoom.MapLayerType
import app.autozoom.MapPaints
import app.autozoom.PaintTarget
import com.dradenia.locus.settings.PrefsExpert

/**
 * View that draws a compass rotated by the current map rotation.
 */
class CompassView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // navigation
    var mapContent: MapContent? = null

    // icon
    private val matrix = Matrix()

    init {
        ViewUtils.postLayout(this)
    }

    /**
     * textPaintSecondary is copied from this paint, so both inherit centre alignment and both
     * texts centre on width / 2.
     */
    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
    }
    private val textPaintSecondary = Paint(textPaint)
    private val bitmapPaint = Paint(MapPaints.getPaintForType2(MapLayerType.MAP, PaintTarget.IMAGE, null))
    private val tintedBitmapPaint = Paint(bitmapPaint).apply {
        // This is a copy of bitmapPaint with a multiply filter in the palette's primary colour, so
        // the inactive icon differs from the active one only by tint.
        colorFilter = PorterDuffColorFilter(ColorPalette.primary, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the paint
     * properties; placed earlier, it would see them uninitialized.
     */
    init {
        ColorUtils.initTextPaints(textPaint, textPaintSecondary, Color.BLACK, Color.WHITE)
    }

    public override fun onDraw(canvas: Canvas) {
        val mapContent = mapContent ?: return
        val mc = mapContent.mapCamera

        if (!mapContent.isValid()) {
            return
        }

        super.onDraw(canvas)

        // get elements
        val rot = -1f * mc.rotation
        IconCache.getRotateIcon()
        val img = IconCache.rotateIcon

        // create matrix
        matrix.reset()
        // The pre-concatenation means the translation below applies to the bitmap first and this
        // rotation second. For a 100x100 view and a 40x40 icon, the icon is shifted by 30,30 to
        // the centre and then rotated about 50,50.
        matrix.preRotate(BitUtils.normalizeAngle(rot), width / 2f, height / 2f)
        matrix.preTranslate((width - img.width) / 2f, (height - img.height) / 2f)

        // draw bitmap
        val activeRotate = if (PrefsExpert.prefCompassActiveOnRotation.read()) {
            // && binds tighter than ||, so this reads as (valid and rotation active) or manual
            // rotate mode.
            mapContent.isValid() && mapContent.isRotationActive() || mc.rotateMode == RotateMode.MANUAL
        } else {
            mapContent.isValid()
        }
        if (activeRotate) {
            canvas.drawBitmap(IconCache.rotateIcon, matrix, bitmapPaint)
        } else {
            canvas.drawBitmap(IconCache.rotateIcon, matrix, tintedBitmapPaint)
        }

        // draw angle
        if (PrefsExpert.prefCompassShowAngle.read()) {
            textPaint.textSize = ScreenMetrics.dpToPixels(14f)
            textPaintSecondary.textSize = ScreenMetrics.dpToPixels(14f)
            // The baseline sits so that descenders end 4 dp above the bottom edge of the view.
            val sv = height - textPaint.descent() - ScreenMetrics.dpToPixels(4f)
            // rot is the negated camera rotation, so negating it again labels the actual camera
            // rotation.
            val prim = CoordUtils.normalizeCoordinate(-1.0 * rot, true, true)
            // The secondary paint draws the same text at the same spot first, so the primary
            // paint's text lands on top of it.
            canvas.drawText(UnitFormatter.formatWithDefaults(AppFormatter.getFormatter(), prim, true, 4), width / 2f, sv, textPaintSecondary)
            canvas.drawText(UnitFormatter.formatWithDefaults(AppFormatter.getFormatter(), prim, true, 4), width / 2f, sv, textPaint)
        }
    }
}
