package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import bottomsheet.AgedCachePolicy
import com.dradenia.gis.t4gis.R
import app.common.AppContext
import app.common.ResourceStrings
import app.system.BuildFlags
import kotlin.Unit as VoidValue
import app.install.ResultCollector
import app.store.ui2.StoreDetailView
import styles.StyleableAttrs
import app.reflect.ReflectedMethod
import app.ui4.ResultCallback
import app.ui4.ViewCallback
import app.ui4.ViewUtils2 as ViewUtils

/**
 * Scroll view with optional sticky header and footer views and limited maximum height.
 */
class ScrollViewEx @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.scrollViewStyle) : NestedScrollView(context, attrs, defStyleAttr), ResultCallback, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Resource ID of the shadow down view.
     */
    private var shadowDownResId = R.id.view_shadow_down

    /**
     * Resource ID of the shadow up view.
     */
    private var shadowUpResId = R.id.view_shadow_up

    /**
     * Resource ID for optional sticky footer view.
     */
    private var stickyFooterResId: Int = -1

    /**
     * Resource ID for optional sticky header view.
     */
    private var stickyHeaderResId: Int = -1

    /**
     * Optional sticky footer view.
     */
    var stickyFooterView: View? = null
        set(value) {
            // The height is cached when the view is assigned. Assigning null keeps the last cached
            // height.
            field = value
            if (value != null) {
                stickyFooterHeight = value.measuredHeight
            }
        }

    /**
     * Optional sticky header view.
     */
    var stickyHeaderView: View? = null
        set(value) {
            // The header top is read when the view is assigned. onLayout reassigns the header on
            // every pass, so this scroll threshold follows layout changes.
            field = value
            if (value != null) {
                stickyHeaderTop = value.top
            }
        }

    /**
     * Top position of the sticky header view
     */
    private var stickyHeaderTop = 0

    /**
     * Measured height of the sticky footer view
     */
    private var stickyFooterHeight = 0

    /**
     * Whether current header elevated
     */
    private var headerElevated = false

    /**
     * Whether current footer elevated
     */
    private var footerElevated = false

    /**
     * Current zoom scale
     */
    private var zoomScale = 1.0f

    /**
     * Calculated distance from the top margin. It takes into account context, for example when it's dialog.
     */
    private var stickyTopOffset = 0

    /**
     * internal collector of listeners for callback 'onResult' (for scroll changes)
     */
    private val scrollListeners = ResultCollector(4)

    /** Rectangle containing position for visible window */
    private val visibleRect = Rect()

    /** Layout debouncer for onLayout callback  */
    private val layoutDebouncer = ReflectedMethod<VoidValue>(100) {
        // refresh sticky views once layout settles
        updateHeaderTranslation(scrollY)
        updateFooterTranslation()
    }

    /**
     * Maximum height, which this view can take.
     */
    var maxHeight = -1

    /**
     * Listeners notified about changes of sticky views
     */
    private val scrollObservers = ArrayList<ShadowListener>()

    /**
     * The styleable indices 0 to 3 must match the order of StyleableAttrs.scrollViewEx. An
     * attribute that is not set keeps the default above.
     */
    init {
        // to get view attribute, we have to use 'context'
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableAttrs.scrollViewEx)
                .apply {
                    try {
                        // handle resource ID for shadow down
                        shadowDownResId = getResourceId(1, shadowDownResId)
                        // handle resource ID for shadow up
                        shadowUpResId = getResourceId(0, shadowUpResId)
                        // resource ID for header view
                        stickyHeaderResId = getResourceId(3, stickyHeaderResId)
                        // resource ID for footer view
                        stickyFooterResId = getResourceId(2, stickyFooterResId)
                    } finally {
                        // recycle attribute store
                        recycle()
                    }
                }
        }
    }

    /**
     * Updates position of to be sticky header.
     */
    private fun updateHeaderTranslation(scrollY: Int) {
        // Apply current translation.
        stickyHeaderView?.let { currentView ->
            val insets = ViewCompat.getRootWindowInsets(currentView)
            // Compute view offset in case system has some extra header (e.g. when opened as dialog)
            val activity = AppContext.currentActivity
            // This is non-zero only when the top inset plus stickyTopOffset exceeds the window
            // height. For example, with a window height of 2000, an inset of 80, stickyTopOffset
            // 1950 and top 0, the result is 1950 - 2000 = -50.
            val extraTranslationY = if (activity != null) {
                val window = activity.window
                val rect = if (BuildFlags.isApi30Plus) {
                    window.windowManager.currentWindowMetrics.bounds
                } else {
                    val point = Point()
                    window.windowManager.defaultDisplay.getRealSize(point)
                    Rect(0, 0, point.x, point.y)
                }
                // This is the full window height, not the height of a header view.
                val headerHeight = rect.height()
                val paddingTop = insets?.let { insetsCompat ->
                    ViewUtils.getTopInset(insetsCompat, *ViewUtils.insetTypes)
                } ?: 0
                if (paddingTop + stickyTopOffset > headerHeight) {
                    val headerTopReln = stickyTopOffset + top
                    headerTopReln - headerHeight
                } else {
                    0
                }
            } else {
                0
            }

            // get header position
            val headerPixels = (scrollY + extraTranslationY) - stickyHeaderTop
            // This local value shadows the field. The field is written only at the end, so
            // observers can compare the new state with the previous one.
            var headerElevated = false
            // check scroll position
            if (headerPixels > 0) {
                stickyHeaderView?.let { stickyHeaderView ->
                    stickyHeaderView.translationY = headerPixels.toFloat()
                    stickyHeaderView.translationZ = ResourceStrings.getDimensionPixelSize(R.dimen.elevation_medium).toFloat()
                    // onScroll(true) fires only on the transition into the pinned state.
                    // onStickyScroll fires on every update while the header is pinned.
                    if (!this@ScrollViewEx.headerElevated) {
                        scrollObservers.forEach { it.onScroll(true) }
                    }
                    scrollObservers.forEach { it.onStickyScroll(true) }
                }
                headerElevated = true
            } else {
                stickyHeaderView?.let { stickyHeaderView ->
                    stickyHeaderView.translationY = 0f
                    stickyHeaderView.translationZ = 0f
                    // onScroll(false) fires only when the header was pinned before this update.
                    if (this@ScrollViewEx.headerElevated) {
                        scrollObservers.forEach { it.onScroll(false) }
                    }
                }
            }
            this@ScrollViewEx.headerElevated = headerElevated
        }
    }

    /** Moves the sticky header for [scrollY]: [updateHeaderTranslation]. */
    fun updateScroll(scrollY: Int) = updateHeaderTranslation(scrollY)

    /** Moves the sticky footer: [updateFooterTranslation]. */
    fun updateLayout() = updateFooterTranslation()

    /**
     * Callback to add.
     *
     * @param l
     *  callback interface to add
     */
    override fun onResult(l: ViewCallback) {
        scrollListeners.onResult(l)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ViewUtils.updateViewAccessibility(this, this, shadowDownResId, shadowUpResId)

        // Ensure updates of elevation
        (tag as? StoreDetailView ?: (parent as? ViewGroup)?.tag as? StoreDetailView)?.let { layout ->
            val observer = layout.container.viewTreeObserver
            observer.addOnGlobalLayoutListener(this)
            AgedCachePolicy.attach(layout) {
                // stop listening to layout changes of the sheet
                layout.container.viewTreeObserver.removeOnGlobalLayoutListener(this@ScrollViewEx)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Ensure updates of elevation
        (tag as? StoreDetailView ?: (parent as? ViewGroup)?.tag as? StoreDetailView)?.let { layout ->
            layout.container.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    override fun onGlobalLayout() {
        // Ensure updates of elevation
        (tag as? StoreDetailView ?: (parent as? ViewGroup)?.tag as? StoreDetailView)?.let { layout ->
            val prevScale = zoomScale
            val height = layout.getVisibleHeight()
            // Sticky views are recomputed only when the visible height of the sheet changes, not
            // on every global layout.
            if (zoomScale != prevScale || height != stickyTopOffset) {
                zoomScale = prevScale
                stickyTopOffset = height
                // Ensure update if zoom was changed.
                updateHeaderTranslation(scrollY)
                updateFooterTranslation()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Find sticky header view.
        val currentHeader = findViewById<View>(stickyHeaderResId)
        if (currentHeader != null) {
            stickyHeaderView = currentHeader
        }
        // Find sticky footer view.
        val currentFooter = findViewById<View>(stickyFooterResId)
        if (currentFooter != null) {
            stickyFooterView = currentFooter
        }

        val rc = visibleRect
        getGlobalVisibleRect(rc)
        rc.height()

        // The sticky views are refreshed again once layout settles, through the debouncer.
        layoutDebouncer.invoke(VoidValue)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val maxHeight = this.maxHeight
        // A non-positive maxHeight means no limit. AT_MOST still lets shorter content measure
        // smaller.
        if (maxHeight > 0) {
            // Limit height of the scroll view. Typically if dialog where some footer menu-item is placed
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onScrollChanged(newX: Int, newY: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(newX, newY, oldX, oldY)

        // handle structured change
        scrollListeners.dispatchView(this, scrollX, scrollY, oldX, oldY)

        // Update scroll position for header.
        updateHeaderTranslation(newY)
        updateFooterTranslation()
    }

    override fun setOnScrollChangeListener(l: NestedScrollView.OnScrollChangeListener?) {
        // This always throws, so a single scroll listener cannot be installed this way.
        throw IllegalStateException("Use 'addOnScrollChangeListener' instead")
    }

    /**
     * Get offset of view. It may sometimes required to get absolute y position. So without screen
     * context. Can be useful for items inside container where required to know its global position
     * inside scroll view itself.
     *
     * @param view child view
     * @return top absolute offset
     */
    private fun computeOffsetTop(view: View): Int {
        // The recursion stops at this scroll view. The view must be its descendant, otherwise the
        // cast of a non-View parent fails.
        if (view === this) {
            return 0
        }
        return view.top + computeOffsetTop(view.parent as View)
    }

    /**
     * Updates position of to be sticky footer.
     */
    private fun updateFooterTranslation() {
        stickyFooterView?.let { currentView ->
            var currentHeight = computeOffsetTop(currentView)
            // The footer top is now relative to the top of the visible area.
            currentHeight -= scrollY

            // we know all dimensions
            val rc = visibleRect
            getGlobalVisibleRect(rc)
            val newHeight = rc.height()
            val footerHeightPx = stickyFooterHeight
            var footerElevated = false
            // Check how high we are - whether button is pushed down to scroll area.
            if (currentHeight + footerHeightPx < newHeight) {
                // button is fixed to position. Set it as position fixed
                // compute necessary offset
                var translationY = newHeight - footerHeightPx - currentHeight
                stickyFooterView?.let { stickyFooterView ->
                    val insets = ViewCompat.getRootWindowInsets(stickyFooterView)
                    // Compute view offset in case system has some extra header (e.g. when opened as dialog)
                    if (AppContext.currentActivity != null && stickyTopOffset > 0) {
                        getGlobalVisibleRect(rc)
                        val headerHeight = stickyTopOffset - rc.height()
                        val paddingBottom = insets?.let { insetsCompat ->
                            ViewUtils.getBottomInset(insetsCompat, *ViewUtils.insetTypes)
                        } ?: 0
                        translationY += headerHeight - paddingBottom
                    }

                    // Set properties.
                    stickyFooterView.translationY = translationY.toFloat()
                    // On entering the pinned state, observers get onScroll(false).
                    if (!this@ScrollViewEx.footerElevated) {
                        scrollObservers.forEach { it.onScroll(false) }
                    }
                    // The shadow is shown while more content can scroll up from below, or when
                    // zoomed in.
                    scrollObservers.forEach { it.onStickyScroll(canScrollVertically(1) || zoomScale > 1f) }
                }
                footerElevated = true
            } else {
                // footer is in scroll area, reset it to scroll area
                stickyFooterView?.let { stickyFooterView ->
                    stickyFooterView.translationY = 0f
                    if (this@ScrollViewEx.footerElevated) {
                        scrollObservers.forEach { it.onScroll(false) }
                    }
                }
            }
            this@ScrollViewEx.footerElevated = footerElevated
        }
    }

    /**
     * Observers of the elevation and shadow state of the sticky header and footer.
     */
    interface ShadowListener {
        fun onScroll(shouldElevate: Boolean)

        fun onStickyScroll(showShadow: Boolean)
    }
}
