package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.gis.t4gis.R
import app.install.ResultCollector
import styleables.Styleable
import app.dispatch2.DeferredTask
import app.ui4.ResultCallback
import app.ui4.ViewCallback
import app.ui4.ViewUtils2 as ViewHelper
import kotlin.math.abs

/**
 * Extended version of RecyclerView.
 */
class RecyclerViewEx @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_FLAG)
    : RecyclerView(context, attrs, defStyleAttr), ResultCallback {

    private var touchSlop: Int = 0
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0
    /**
     * A value of -1 means no pointer has been recorded yet. A move event whose pointer cannot be
     * found is not intercepted.
     */
    private var activePointerId: Int = -1
    internal val scrollListeners = ResultCollector(4)

    /**
     * Shadow definition for upper element for given view.
     */
    private var shadowUpResId = -1

    /**
     * Shadow definition for down element for given view.
     */
    private var shadowDownResId = -1

    /**
     * Possibility to limit maximum height for list.
     */
    var maxHeight = -1

    init {
        // initialize touch slop
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        // set default settings
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, Styleable.recyclerViewEx)
            try {
                // Attribute indexes 1 and 0 give the ids of the down and up shadow views. Without
                // attrs both stay -1.
                shadowDownResId = array.getResourceId(1, R.id.view_shadow_down)
                shadowUpResId = array.getResourceId(0, R.id.view_shadow_up)
            } finally {
                array.recycle()
            }
        }
    }

    /**
     * Register scroll listener for given [RecyclerViewEx].
     */
    override fun onResult(l: ViewCallback) {
        scrollListeners.onResult(l)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // connect shadow views to this list
        ViewHelper.updateViewAccessibility(this, this, shadowDownResId, shadowUpResId)
    }

    override fun onInterceptTouchEvent(event: MotionEvent ): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Record the position the event began at
                activePointerId = event.getPointerId(0)
                // Adding 0.5 before truncation rounds non-negative coordinates to the nearest
                // pixel, so 10.6 becomes 11 and 10.4 becomes 10.
                lastTouchX = (event.x + 0.5f).toInt()
                lastTouchY = (event.y + 0.5f).toInt()

                // preset our initial variable from the MotionEvent
                return super.onInterceptTouchEvent(event)
            }
            // The new pointer becomes the active one and the baseline is reset to its position, so
            // the next delta is not measured against the first finger's coordinates.
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Update pointer location from the index so we don't jump on multi touch.
                val index = event.actionIndex
                activePointerId = event.getPointerId(index)
                lastTouchX = (event.getX(index) + 0.5f).toInt()
                lastTouchY = (event.getY(index) + 0.5f).toInt()

                // preset our initial variable from the MotionEvent
                return super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Retrieve the index of the active pointer
                val activePointerIndex = event.findPointerIndex(activePointerId)

                // Not found somehow, pass touch event to the app
                if (activePointerIndex < 0) {
                    // The active pointer is not in this event, so the move is not intercepted and
                    // child views keep the gesture.
                    return false
                }

                // Update location from active pointer
                val x = (event.getX(activePointerIndex) + 0.5f).toInt()
                val y = (event.getY(activePointerIndex) + 0.5f).toInt()

                // calculate delta from last movement
                val dx = x - lastTouchX
                // lastTouchX/Y are not updated on move, so dx and dy are measured from the down
                // point (or the latest pointer down), not from the previous move event.
                val dy = y - lastTouchY

                // If view is already scrolling if the view is currently scrolling
                return if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // We are already scrolling so request for interception immediately.
                    super.onInterceptTouchEvent(event)
                } else {
                    // A null layoutManager counts as scrolling in neither direction, so
                    // startScroll stays false and the move is not intercepted. For example, with
                    // touchSlop 8 on a horizontal-only list, dx 10 and dy 20 gives no
                    // interception, because dx is past the slop but smaller than dy. If both
                    // directions are enabled, either axis past the slop is enough.
                    val isVerticalEnabled = layoutManager?.canScrollVertically() == true
                    val isHorizontalEnabled = layoutManager?.canScrollHorizontally() == true

                    // decide if we can pass this MotionEvent to the ACTION_MOVE method as a
                    // scroll event
                    val startScroll = (isHorizontalEnabled && abs(dx) > touchSlop &&
                            (abs(dx) >= abs(dy) || isVerticalEnabled)) or
                            (isVerticalEnabled && abs(dy) > touchSlop &&
                                    (abs(dy) >= abs(dx) || isHorizontalEnabled))

                    // if we have determined that we should capture this MotionEvent
                    return if (startScroll) {
                        // let the parent implementation decide about interception
                        super.onInterceptTouchEvent(event)
                    } else false
                }
            }
            else -> return super.onInterceptTouchEvent(event)
        }
    }

    override fun onLayout(changed: Boolean, pLeft: Int, pTop: Int, pRight: Int, pBottom: Int) {
        // Every layout pass posts another task to run 100 ms later, and earlier posted tasks are
        // not cancelled.
        super.onLayout(changed, pLeft, pTop, pRight, pBottom)

        // post a delayed task for updating elements
        postDelayed(DeferredTask(this, 0x15), 100)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // limit size if needed
        val newHeightSpec = if (maxHeight > 0) {
            // When maxHeight is set, the parent's height spec is replaced entirely by AT_MOST
            // maxHeight. For example, maxHeight 300 lets the list wrap its content up to 300 px.
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else heightSpec

        super.onMeasure(widthSpec, newHeightSpec)
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        // Registered listeners receive this view together with its current and previous scroll
        // offsets.
        scrollListeners.dispatchView(this, scrollX, scrollY, oldLeft, oldTop)
    }

    override fun setOnScrollChangeListener(l: OnScrollChangeListener) {
        // This always throws, so observers must use addOnScrollChangeListener or
        // registerScrollListener instead.
        throw IllegalStateException("Use 'addOnScrollChangeListener' instead")
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)

        // initialize touch slop
        val vc = ViewConfiguration.get(context)
        // This keeps the local slop used for interception in step with the slop RecyclerView uses.
        // Other constants leave touchSlop unchanged.
        when (slopConstant) {
            RecyclerView.TOUCH_SLOP_DEFAULT -> {
                touchSlop = vc.scaledTouchSlop
            }
            RecyclerView.TOUCH_SLOP_PAGING -> {
                touchSlop = vc.scaledPagingTouchSlop
            }
        }
    }

    companion object {
        /** default flags */
        const val DEFAULT_FLAG = 0
    }
}
