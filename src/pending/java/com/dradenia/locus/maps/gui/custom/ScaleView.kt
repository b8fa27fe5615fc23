package com.dradenia.locus.maps.gui.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.common.ScreenMetrics
import app.coordinate.ServiceHelpers
import app.directions.HorizontalDirection
import app.directions.VerticalDirection
import app.dialogs.ActionClickListener
import app.map.view.MapContent
import app.map4.ScaleCalculator
import app.scale.ScaleDrawer
import app.ui4.ViewUtils
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * View for displaying the map scale.
 */
class ScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // map scale drawer
    private val scaleDrawer = ScaleDrawer(3)

    // view data
    var forceVisible = false
    /**
     * Zero (INITIAL_VALUE) or less means the scale comes from the current map, and a positive
     * value is drawn as is. Setting it redraws the view.
     */
    var scalePpm = INITIAL_VALUE.toFloat()
        set(value) {
            field = value
            invalidate()
        }
    var stretchDirection = HorizontalDirection.RIGHT
    var orientation = VerticalDirection.UP

    /**
     * Called when the view is attached to a window.  At this point it
     * has a Surface and will start drawing.  Note that this function
     * is guaranteed to be called before [.onDraw], however it may be
     * called *before* [.onLayout] is called.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout editor previews skip the click listener and the posted layout.
        if (isInEditMode) {
            return
        }
        setOnClickListener(ActionClickListener(this, 8))
        ViewUtils.postLayout(this)
    }

    public override fun onDraw(canvas: Canvas) {
        if (isInEditMode) return

        // draw scale with fixed value if available
        if (scalePpm > 0.0) {
            // A positive fixed scale wins over the preference and map state, and leaves
            // clickability untouched.
            scaleDrawer.drawScale2(canvas, scalePpm, orientation, stretchDirection)
            return
        }

        // let's draw scale in Locus style
        if (Prefs.mapScale.getCurrent() || forceVisible) {
            val mc = MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()
            // Without an overlay layer no scale is drawn and the view stops reacting to clicks.
            // Clickability is only written when it actually changes.
            if (mc.getBaseLayer() != null) {
                // make view clickable
                if (!isClickable) {
                    isClickable = true
                }

                // draw scale
                val scalePpm = (mc.mapNavigator.scaleCalculator as ScaleCalculator).scale
                scaleDrawer.drawScale2(canvas, scalePpm, orientation, stretchDirection)
            } else {
                if (isClickable) {
                    isClickable = false
                }
            }
        }
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by [.measure] and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     *
     *
     *
     * *CONTRACT:* When overriding this method, you
     * *must* call [.setMeasuredDimension] to store the
     * measured width and height of this view. Failure to do so will trigger an
     * `IllegalStateException`, thrown by
     * [.measure]. Calling the superclass'
     * [.onMeasure] is a valid use.
     *
     *
     *
     * The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override [.onMeasure] to provide better measurements of their
     * content.
     *
     *
     *
     * If this method is overridden, it is the subclass's responsibility to make
     * sure the measured height and width are at least the view's minimum height
     * and width ([.getSuggestedMinimumHeight] and
     * [.getSuggestedMinimumWidth]).
     *
     * @param widthMeasureSpec horizontal space requirements as imposed by the
     * parent. The requirements are encoded with
     * [View.MeasureSpec].
     * @param heightMeasureSpec vertical space requirements as imposed by the
     * parent. The requirements are encoded with
     * [View.MeasureSpec].
     *
     * @see .getMeasuredWidth
     * @see .getMeasuredHeight
     * @see .setMeasuredDimension
     * @see .getSuggestedMinimumHeight
     * @see .getSuggestedMinimumWidth
     * @see View.MeasureSpec.getMode
     * @see View.MeasureSpec.getSize
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Width depends on the stored mode: 1 gives 150 dp and anything else 250 dp. Height is
        // always 32 dp.
        val desiredWidth = if (y8_2.prim.M0(1, "KEY_I_SCALE_VIEW_LAST_MODE") == 1)
            ScreenMetrics.dpToPixels(150f).toInt() else ScreenMetrics.dpToPixels(250f).toInt()
        val desiredHeight = ScreenMetrics.dpToPixels(32f).toInt()
        // EXACTLY keeps the parent size, AT_MOST caps the desired size at it, and UNSPECIFIED
        // takes the desired size. For example, AT_MOST 200 px with a 250 px desire yields 200 px.
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> widthSize = desiredWidth
            MeasureSpec.EXACTLY -> {
            }
            else -> widthSize = Math.min(widthSize, desiredWidth)
        }
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> heightSize = desiredHeight
            MeasureSpec.EXACTLY -> {
            }
            else -> heightSize = Math.min(heightSize, desiredHeight)
        }

        // final measurement
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Set current view mode.
     *
     * @param mode
     * mode
     */
    fun setMode(mode: Int) {
        // This is stored under the same key onMeasure reads, so a new layout pass is requested to
        // apply the changed width.
        y8_2.prim.Y0(mode, "KEY_I_SCALE_VIEW_LAST_MODE")
        requestLayout()
    }

    companion object {

        const val INITIAL_VALUE = 0
    }
}
