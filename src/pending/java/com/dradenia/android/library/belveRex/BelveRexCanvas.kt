/*
 * A custom view that draws the current fix as a circle at its centre, the stored locations as red
 * dots scaled around it, and a scale bar with a distance label along the bottom edge. Callers set
 * gpsFix and locations, and both are read only inside onDraw. Until a fix is set, the view shows
 * only a searching message.
 */
package com.dradenia.android.library.belveRex

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.colors.ColorPalette
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.belverex.BelveRexState
import app.ui.Utils
import app.units.UnitDistance
import app.units.UnitFormatter
import com.dradenia.gis.t4gis.R
import geo.projection.ProjectionMath
import locus.api.objects.extra.Location
import kotlin.math.min

/**
 * Canvas used to display distances and other
 * important location information.
 *
 * Create a new instance of `BelveRexCanvas`.
 * @param context current context.
 */
class BelveRexCanvas @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: View(context, attrs, defStyleAttr) {

	/**
	 * Current displayed GPS fix location.
	 */
	var gpsFix: BelveRexState? = null

	/**
	 * Array with all locations
	 */
	var locations: Array<Location> = emptyArray()

	// Unit formatter for distance measures.
	private val formatter = UnitDistance().apply {
		unitIndex = AppFormatter.getWeightFormats().unitIndex
		baseDigits = 1
	}

	/**
	 * Besides the searching text, onDraw reuses this paint for the point circles and changes its
	 * color and style during each pass.
	 */
	private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL
		strokeWidth = 1f
		color = Color.BLACK
		textAlign = Paint.Align.CENTER
		textSize = ResourceStrings.getDimensionPixelSize(R.dimen.text_size_body_1).toFloat()
	}

	private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL_AND_STROKE
		strokeWidth = 1f
		color = Color.BLACK
		textAlign = Paint.Align.CENTER
		textSize = ResourceStrings.getDimensionPixelSize(R.dimen.text_size_body_1).toFloat()
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		// These are half the view size, so they mark the centre where the fix is drawn; a 400x300
		// view gives (200, 150).
		val w = width / 2f
		val h = height / 2f
		val fix = gpsFix ?: run {
			// no GPS fix yet, draw info text and quit
			canvas.drawText(ResourceStrings.getString(R.string.searching), w, h, textPaint)
			return
		}

		// obtain points bounds
		val loc = fix.location
		// The fix's F and E values serve as the origin that every scaleValue call measures from.
		val xNull = loc.F
		val yNull = loc.E
		// The infinities let the first location set each bound; if the array is empty, the bounds
		// stay infinite.
		var minX: Double = Double.POSITIVE_INFINITY
		var maxX: Double = Double.NEGATIVE_INFINITY
		var minY: Double = Double.POSITIVE_INFINITY
		var maxY: Double = Double.NEGATIVE_INFINITY
		for (item in locations) {
			minX = minX.coerceAtMost(item.F)
			maxX = maxX.coerceAtLeast(item.F)
			minY = minY.coerceAtMost(item.E)
			maxY = maxY.coerceAtLeast(item.E)
		}
		// Takes the smaller of the two axis ratios so both spreads fit, then halves it. With width
		// 800 over a spread of 0.02 (40000) and height 600 over 0.01 (60000), the result is 0.5 ×
		// 40000 = 20000.
		val scaleFactor = 0.5 * min((width / (maxX - minX)), (height / (maxY - minY)))


		// variables used for scaling of points into canvas size
		val xNullD = w.toDouble()
		val yNullD = h.toDouble()
		val minXval = Utils.scaleValue(minX, xNull, scaleFactor, xNullD)
		val maxXval = Utils.scaleValue(maxX, xNull, scaleFactor, xNullD)
		val horizontalDist = ProjectionMath.distanceMeters(minX, maxY, maxX, maxY)
		// Y arguments go in the opposite order from X, as in the point loop below, so both places
		// must change together.
		val maxYval = Utils.scaleValue(yNull, maxY, scaleFactor, yNullD)
		val minYval = Utils.scaleValue(yNull, minY, scaleFactor, yNullD)
		val verticalDist = ProjectionMath.distanceMeters(minX, minY, minX, maxY)
		// Averages pixels per meter across the two axes: 400 px over 2000 m (0.2) and 300 px over
		// 1000 m (0.3) give 0.25.
		val mapScale = ((maxXval - minXval) / horizontalDist + (minYval - maxYval) / verticalDist) / 2.0
		val padding = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half).toFloat()
		val line1x = padding
		val line1y = height - padding
		val line2x = width - padding
		val line2y = height - padding

		// draw zero lines and legend
		canvas.drawLine(line1x, line1y, line2x, line2y, linePaint)
		canvas.drawLine(line1x, height - 1.5f * padding, line1x, height - 0.5f * padding, linePaint)
		canvas.drawLine(width - padding, height - 1.5f * padding, width - padding, height - 0.5f * padding, linePaint)
		// The bar spans the width minus two paddings, so dividing by pixels per meter gives its
		// length in meters, e.g. (800 − 32) / 0.25 = 3072.
		canvas.drawText(((width.toFloat() - 2.0f * padding) / mapScale).let { UnitFormatter.formatSpannable(formatter, it).toString() },
			(width / 2f), (height - 2.0f * padding), linePaint)

		// draw points
		textPaint.style = Paint.Style.FILL
		textPaint.color = Color.RED
		for (item in locations) {
			val xVal: Double = Utils.scaleValue(item.F, xNull, scaleFactor, xNullD)
			val yVal: Double = Utils.scaleValue(yNull, item.E, scaleFactor, yNullD)
			canvas.drawCircle(xVal.toFloat(), yVal.toFloat(), ScreenMetrics.dpToPixels(3f), textPaint)
		}

		// The fix is drawn last so it sits on top of the dots: first an accent fill, then a black
		// outline of the same radius.
		textPaint.style = Paint.Style.FILL
		textPaint.color = ColorPalette.accent
		canvas.drawCircle(w, h, ScreenMetrics.dpToPixels(5f), textPaint)
		textPaint.style = Paint.Style.STROKE
		textPaint.color = Color.BLACK
		canvas.drawCircle(w, h, ScreenMetrics.dpToPixels(5f), textPaint)
	}

}
