/*
 * Covers the screen until the user drags a small labelled handle from the left edge into a circle
 * at the screen center. While the view is attached and the lock-screen preference is on, a
 * LockEvent from EventBus calls show, which rebuilds paints and regions and hides the system bars.
 * onTouchEvent moves actualRegion with the finger and starts a thread running the
 * LockScreenRefresher. onDraw paints the target circle, four rings driven by animOffset, and the
 * handle rotated toward the center. Moving the finger into the circle calls hideView, which
 * unlocks the first panel if it is a LockScreenPanel.
 */
package com.dradenia.locus.features.mainActivity.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.colors.ColorUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.PrefsExpert
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import events.LockEvent
import app.helper.FragmentHelper
import app.lockscreen.LockScreenRefresher
import app.flow.BaseMainActivity
import app.map.points.MapPaints
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.panel.LockScreenPanel
import uiutils.ViewUtils
import app.util9.AppUtils
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class LockScreenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    // SPECIFIC
    private lateinit var originRegion: RectF
    /**
     * originRegion is where the handle rests. actualRegion is a copy that follows the finger and
     * is replaced by a fresh copy of originRegion when a gesture ends.
     */
    private lateinit var actualRegion: RectF

    /**
     * Horizontal offset of the handle from the left edge. Only initPaints reads it, so a change
     * takes effect on the next show.
     */
    var leftIntent: Float = 0.toFloat()

    // DRAG
    @JvmField var dragging: Boolean = false
    /**
     * Last finger position in whole pixels. Each move shifts the handle by the difference from
     * this point, so the handle moves in whole-pixel steps.
     */
    private var touchStart: Point = Point()

    // ANIMATION
    private var circleRadius: Float = 0.toFloat()
    /**
     * Reset to 0 on each press. onDraw takes it modulo animPeriod to place the rings.
     */
    @JvmField var animOffset: Int = 0
    /**
     * Ring cycle length in pixels, 150 dp worth; at density 2 it is 300.
     */
    private var animPeriod = 0

    @JvmField var activity: BaseMainActivity? = null

    private val animRunnable = LockScreenRefresher(this, 0);

    // PAINTS
    private lateinit var textPaint: Paint
    private lateinit var textOutlinePaint: Paint
    private lateinit var bgPaint: Paint
    private lateinit var circlePaint: Paint
    private lateinit var animPaint: Paint

    // STRINGS
    private lateinit var dragText: String

    init {
        initPaints()
    }

    /**
     * Builds the paints, the label and the resting region, and runs from init and again from every
     * show. The region is a vertical strip sized for the label once it is turned sideways. It runs
     * from leftIntent + 5 dp to leftIntent + 18 dp plus one text line height. Its height is the
     * text width plus 13 dp, around mid-screen, with 8 dp extra above and 5 dp below.
     */
    private fun initPaints() {
        isClickable = true

        animPeriod = (resources.displayMetrics.density*150).toInt()

        //generate text string
        dragText = ResourceStrings.getString(R.string.drag_to_unlock)

        //init textpaints
        textPaint = Paint()
        textPaint.textAlign = Paint.Align.CENTER
        textOutlinePaint = Paint(textPaint)
        ColorUtils.initTextPaints(textPaint, textOutlinePaint, Color.RED, Color.WHITE)
        MapPaints.applyTextSize(textPaint, textOutlinePaint, 14f)

        //init bgPaint
        setBackgroundColor(Color.TRANSPARENT)
        bgPaint = Paint(textPaint)
        bgPaint.color = Color.argb(200, 30, 30, 30)

        //set circle paints
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.color = Color.DKGRAY
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = ScreenMetrics.dpToPixels(3f)
        circlePaint.setShadowLayer(ScreenMetrics.dpToPixels(3f), 0f, 0f, Color.BLUE)

        //set animate paints
        animPaint = Paint(circlePaint)
        animPaint.strokeWidth = ScreenMetrics.dpToPixels(2f)
        animPaint.setShadowLayer(ScreenMetrics.dpToPixels(2f), 0f, 0f, Color.argb(150, 100, 100, 200))

        //create specific view
        originRegion = RectF(
                leftIntent + ScreenMetrics.dpToPixels(10f) - ScreenMetrics.dpToPixels(5f),
                ScreenMetrics.screenHeight / 2f - textPaint.measureText(dragText).div(2f) - ScreenMetrics.dpToPixels(8f),
                leftIntent + ScreenMetrics.dpToPixels(10f) + (-textPaint.ascent() + textPaint.descent()) + ScreenMetrics.dpToPixels(8f),
                ScreenMetrics.screenHeight / 2f + textPaint.measureText(dragText).div(2f) + ScreenMetrics.dpToPixels(5f))

        //copy into view that can move
        actualRegion = RectF(originRegion)
        dragging = false

        touchStart = Point()

        // DRAG STUFF
        circleRadius = ScreenMetrics.dpToPixels(35f)
    }

    /**
     * Rebuilding the paints puts the handle back at rest for every lock. The view is then shown,
     * and the status and navigation bars are hidden. With BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
     * an edge swipe brings the bars back only temporarily.
     */
    fun show(act: BaseMainActivity) {
        activity = act;

        //init paints & regions
        initPaints();

        //set visible
        visibility = android.view.View.VISIBLE

        //make focusable
        isFocusable = true;

        // hide everything
        val window: Window = act.window
        val contentView: ViewGroup = FragmentHelper.getContentView(act)
        val sdkInt = Build.VERSION.SDK_INT
        val appUtils: WindowInsetsControllerCompat = if (sdkInt >= 35) {
            WindowInsetsControllerCompat(window, contentView)
        } else if (sdkInt >= 30) {
            WindowInsetsControllerCompat(window, contentView)
        } else if (sdkInt >= 26) {
            WindowInsetsControllerCompat(window, contentView)
        } else {
            WindowInsetsControllerCompat(window, contentView)
        }
        appUtils.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        appUtils.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
    }

    /**
     * Hides the overlay. With forcePurchase true the first panel stays locked, and if that panel
     * is not a LockScreenPanel nothing is unlocked either way.
     */
    fun hideView(forcePurchase: Boolean) {
        activity?.let {
            // unlock view
            if (!forcePurchase) (it.componentManager.findFirstPanel() as? LockScreenPanel)?.locked = false
        }
        // free view
        visibility = View.GONE
        // make not focusable
        isFocusable = false
    }

    /** Hides the lock screen: [hideView]. */
    fun hide(forcePurchase: Boolean) = hideView(forcePurchase)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering in onDetachedFromWindow means LockEvents reach the
        // view only while it is attached to a window.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun onDraw(canvas: Canvas) {
        if (dragging) {
            canvas.drawCircle(ScreenMetrics.screenWidth / 2f, ScreenMetrics.screenHeight / 2f,
                circleRadius, circlePaint)

            for (i in 0..3) {
                // Rings are a third of a period apart and shrink as animOffset grows, wrapping
                // past animPeriod. With animPeriod 300 and animOffset 50 the base radius is 250; i
                // = 1 gives 350, wrapped to 50, and i = 2 gives 450, wrapped to 150.
                var radius = animPeriod - animOffset % animPeriod + i * animPeriod / 3
                val maxLimit = animPeriod

                if (radius > maxLimit) {
                    radius -= maxLimit
                } else if (radius < 0) {
                    radius += maxLimit
                }
                // Rings in the outer quarter fade out linearly. A radius of 250 out of 300 gets
                // alpha 255 × 25 / 75 = 85, and any radius up to 225 stays fully opaque.
                val limitFade = animPeriod * 3.0 / 4.0

                animPaint.alpha = if (radius > limitFade) {
                    (255.0 * Math.min((animPeriod - radius) / (animPeriod * 1.0 / 4.0), 1.0)).toInt()
                } else {
                    255
                }
                canvas.drawCircle(ScreenMetrics.screenWidth / 2f, ScreenMetrics.screenHeight / 2f,
                    radius.toFloat(), animPaint)
            }
        }

        //save canvas
        val save = canvas.save()
        try {
            // rotate the region towards the screen center
            val R = ScreenMetrics.screenHeight / 2.0 - actualRegion.centerY()
            val r = ScreenMetrics.screenWidth / 2.0 - actualRegion.centerX()
            val radian = atan2(R, r)
            val angle = (radian * 57.29577951308232).toFloat()
            canvas.rotate(angle, actualRegion.centerX(), actualRegion.centerY())
            canvas.drawRoundRect(actualRegion, ScreenMetrics.dpToPixels(3f), ScreenMetrics.dpToPixels(3f), bgPaint)
            canvas.rotate(-90f, actualRegion.centerX(), actualRegion.centerY())
            canvas.drawText(dragText,
                actualRegion.centerX(), actualRegion.centerY() + ScreenMetrics.dpToPixels(5f),
                textOutlinePaint)
            canvas.drawText(dragText,
                actualRegion.centerX(), actualRegion.centerY() + ScreenMetrics.dpToPixels(5f),
                textPaint)
        } finally {
            //restore canvas
            canvas.restoreToCount(save)
        }
    }

    /**
     * Delivered on the main thread. A lock is shown only when the preference is on, and
     * AppContext.mainActivity must be set, since !! throws otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(lock: LockEvent) {
        if (PrefsExpert.lockScreenEnabled.get()) {
            show(AppContext.mainActivity!!)
        }
    }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With gesture navigation, the handle plus an 8 dp margin on every side is excluded from
        // system gestures on API 29 and up (a negative inset enlarges the rect), so edge swipes
        // over it reach this view. The rect is taken from actualRegion at layout time.
        if (ViewUtils.usesGestureNavigation(this)) {
            // exclude the slightly enlarged drag area from system gestures
            val sysRect = actualRegion.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
                .apply { inset(ScreenMetrics.dpToPixels(-8f).toInt(), ScreenMetrics.dpToPixels(-8f).toInt()) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                systemGestureExclusionRects = listOf(sysRect)
            }
        } else {
            // Without gesture navigation, any earlier exclusion is cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                systemGestureExclusionRects = emptyList()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press outside the handle gets default handling and starts no drag.
                if (!actualRegion.contains(event.x, event.y)) {
                    return super.onTouchEvent(event)
                }
                touchStart.x = event.x.toInt()
                touchStart.y = event.y.toInt()

                dragging = true

                animOffset = 0

                // A new thread running the same runnable starts on every press on the handle.
                Thread(animRunnable).start()

                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    return super.onTouchEvent(event)
                }

                // move region by the drag delta
                actualRegion.offset((event.x.toInt() - touchStart.x).toFloat(), (event.y.toInt() - touchStart.y).toFloat())

                //store new positions
                touchStart.x = event.x.toInt()
                // The distance checked next runs from the finger, not the handle, to the screen
                // center. Coming closer than circleRadius (35 dp) unlocks through hideView(false).
                touchStart.y = event.y.toInt()

                //euclidean distance <3
                val lengthFromCenter = sqrt(
                    (ScreenMetrics.screenWidth/2.0-touchStart.x).pow(2.0) + (ScreenMetrics.screenHeight/2.0-touchStart.y).pow(2.0))

                //if in circle
                if (lengthFromCenter < circleRadius) {
                    //hide view
                    hideView(false)
                } else {
                    //normal
                    invalidate()
                }
                return true
            }

            else -> {
                //reset area to original
                actualRegion = RectF(originRegion)
                // Up, cancel and every other action end the drag and send the handle back to its
                // resting place. Rings stop too, because onDraw checks dragging.
                dragging = false

                // redraw
                invalidate()
                return super.onTouchEvent(event)
            }
        }
    }
}
