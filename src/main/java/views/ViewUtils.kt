package views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnLayout
import app.animation.VisibilityAnimation
import app.ui4.SliderListener
import com.google.android.material.slider.Slider
import kotlin.math.hypot

/**
 * View helpers: visibility with an optional animation, padding-keeping backgrounds, sizes and
 * posting work to the main thread.
 */
object ViewUtils {

    private const val ANIMATION_DURATION = 250L

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Typeface of the texts that custom views draw themselves (the system default). */
    @JvmField
    val defaultTypeface: Typeface = Typeface.DEFAULT

    /** Shows the view (VISIBLE), animated when an animation is given. */
    @JvmStatic
    fun show(view: View?, animation: VisibilityAnimation?) = setVisibility(view, View.VISIBLE, animation)

    /** Hides the view (GONE), animated when an animation is given. */
    @JvmStatic
    fun hide(view: View?, animation: VisibilityAnimation?) = setVisibility(view, View.GONE, animation)

    /** Shows (VISIBLE) or hides (GONE) the view. */
    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View?, visible: Boolean, animation: VisibilityAnimation? = null) =
        setVisibility(view, if (visible) View.VISIBLE else View.GONE, animation)

    /** `true` when the view is VISIBLE. */
    @JvmStatic
    fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    /** `true` when the view is missing or GONE. */
    @JvmStatic
    fun isHidden(view: View?): Boolean = view == null || view.visibility == View.GONE

    /**
     * Sets the visibility (VISIBLE, INVISIBLE or GONE). With an animation, a laid out view fades,
     * scales or reveals in or out; without one, or when system animations are off, the change is
     * immediate. A view that already has the visibility is left alone.
     */
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int, animation: VisibilityAnimation?) {
        if (view == null || view.visibility == visibility) {
            return
        }
        view.animate().cancel()
        if (animation == null || !ViewCompat.isLaidOut(view) || !animationsEnabled(view)) {
            view.visibility = visibility
            view.alpha = 1.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            return
        }
        val showing = visibility == View.VISIBLE
        when (animation) {
            VisibilityAnimation.ALPHA -> {
                if (showing) {
                    view.alpha = 0.0f
                    view.visibility = View.VISIBLE
                }
                view.animate().alpha(if (showing) 1.0f else 0.0f).setDuration(ANIMATION_DURATION)
                    .withEndAction { endAnimation(view, visibility) }.start()
            }
            VisibilityAnimation.SCALE -> {
                if (showing) {
                    view.scaleX = 0.0f
                    view.scaleY = 0.0f
                    view.visibility = View.VISIBLE
                }
                val scale = if (showing) 1.0f else 0.0f
                view.animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_DURATION)
                    .withEndAction { endAnimation(view, visibility) }.start()
            }
            VisibilityAnimation.REVEAL -> {
                if (!view.isAttachedToWindow) {
                    view.visibility = visibility
                    return
                }
                val cx = view.width / 2
                val cy = view.height / 2
                val radius = hypot(cx.toDouble(), cy.toDouble()).toFloat()
                val animator = ViewAnimationUtils.createCircularReveal(
                    view, cx, cy, if (showing) 0.0f else radius, if (showing) radius else 0.0f
                )
                animator.duration = ANIMATION_DURATION
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(a: Animator) {
                        view.visibility = visibility
                    }
                })
                if (showing) {
                    view.visibility = View.VISIBLE
                }
                animator.start()
            }
        }
    }

    private fun endAnimation(view: View, visibility: Int) {
        view.visibility = visibility
        view.alpha = 1.0f
        view.scaleX = 1.0f
        view.scaleY = 1.0f
    }

    private fun animationsEnabled(view: View): Boolean {
        return try {
            Settings.Global.getFloat(view.context.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE) != 0.0f
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Runs the task on the main thread after the delay, in milliseconds. With no delay on the main
     * thread the task runs at once; otherwise it is posted, negative delays counting as 0.
     */
    @JvmStatic
    fun runDelayed(delayMillis: Long, task: Function0<*>) {
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            task.invoke()
        } else {
            mainHandler.postDelayed({ task.invoke() }, if (delayMillis <= 0) 0 else delayMillis)
        }
    }

    /** Runs the task on the view's thread once the view handles its queue. */
    @JvmStatic
    fun runOnView(view: View, task: Runnable) {
        view.post(task)
    }

    /** Asks for a new layout pass on the next frame. */
    @JvmStatic
    fun postLayout(view: View) {
        view.post { view.requestLayout() }
    }

    /** `true` once the view went through a layout pass. */
    @JvmStatic
    fun hasLayout(view: View?): Boolean = view != null && ViewCompat.isLaidOut(view)

    /** Runs the action once the view is laid out: at once when it already is. */
    @JvmStatic
    fun runWhenLaidOut(view: View, action: () -> Unit) {
        view.doOnLayout { action() }
    }

    /** Sets the touch handler of the view; it returns `true` when it consumed the event. */
    @JvmStatic
    fun setOnTouchHandler(view: View, handler: (View, MotionEvent) -> Boolean) {
        view.setOnTouchListener { v, event -> handler(v, event) }
    }

    /**
     * Sets the slider up for whole values from 0 to max, starting at value (kept in range), and
     * hands its label formatting and value changes to the listener.
     */
    @JvmStatic
    fun setupSlider(slider: Slider, value: Int, max: Float, listener: SliderListener) {
        slider.valueFrom = 0.0f
        slider.valueTo = max
        slider.stepSize = 1.0f
        slider.value = value.toFloat().coerceIn(0.0f, max)
        slider.setLabelFormatter { listener.format(it) }
        listener.onAttached(slider)
        slider.addOnChangeListener { s, v, _ -> listener.onValueChanged(s, v) }
    }

    /** Same as [setupSlider], with only a handler of the new values. */
    @JvmStatic
    fun setupSlider(slider: Slider, value: Int, max: Float, onChange: (Float) -> Unit) {
        setupSlider(slider, value, max, object : SliderListener {
            override fun onValueChanged(slider: Slider, value: Float) {
                onChange(value)
            }
        })
    }

    /** Sets the background drawable of the view (null removes it). */
    @JvmStatic
    fun setBackground(view: View, background: Drawable?) {
        view.background = background
    }

    /** Sets the background and puts back the padding that a background drawable may replace. */
    @JvmStatic
    fun setBackgroundKeepPadding(view: View, background: Drawable?) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.background = background
        view.setPadding(left, top, right, bottom)
    }

    /** Sets a background resource, keeping the padding. */
    @JvmStatic
    fun setBackgroundResourceKeepPadding(resId: Int, view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.setBackgroundResource(resId)
        view.setPadding(left, top, right, bottom)
    }

    /** Sets a background colour, keeping the padding. */
    @JvmStatic
    fun setBackgroundColorKeepPadding(color: Int, view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.setBackgroundColor(color)
        view.setPadding(left, top, right, bottom)
    }

    /** Sets the layout height, in pixels. */
    @JvmStatic
    fun setHeight(height: Int, view: View) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }

    /** Sets the layout width, in pixels. */
    @JvmStatic
    fun setWidth(width: Int, view: View) {
        val params = view.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }

    /** Sets the left and right padding, in pixels. */
    @JvmStatic
    fun setHorizontalPadding(view: View, padding: Int) {
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
    }

    /** Sets the top and bottom padding, in pixels. */
    @JvmStatic
    fun setVerticalPadding(padding: Int, view: View) {
        view.setPadding(view.paddingLeft, padding, view.paddingRight, padding)
    }

    /** Sets the bottom padding, in pixels. */
    @JvmStatic
    fun setBottomPadding(padding: Int, view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)
    }

    /** Hands the window insets that reach the view to the listener, which returns those to pass on. */
    @JvmStatic
    fun setInsetsListener(view: View, listener: (WindowInsetsCompat) -> WindowInsetsCompat) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> listener(insets) }
    }

    /** Sets the floating button back to its resting look (opaque, unscaled, unmoved) before it is animated. */
    @JvmStatic
    fun setupFab(fab: View) {
        fab.animate().cancel()
        fab.alpha = 1f
        fab.scaleX = 1f
        fab.scaleY = 1f
        fab.translationY = 0f
    }

    /** Installs the insets listener that keeps room for a floating button below the view. */
    @JvmStatic
    fun setFabInsetsListener(view: View, listener: androidx.core.view.OnApplyWindowInsetsListener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }

    /** Enables or disables the view and, when recursive, every view inside it. */
    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean, recursive: Boolean) {
        view.isEnabled = enabled
        if (recursive && view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setEnabled(view.getChildAt(i), enabled, true)
            }
        }
    }

    /** Whether [value] (a file extension) is the one [pattern] names, case ignored. */
    @JvmStatic
    fun matches(pattern: String?, value: String?): Boolean = pattern.equals(value, ignoreCase = true)

    /**
     * Runs [action] once [view] is attached to a window: at once when it already is, otherwise
     * when it gets attached.
     */
    @JvmStatic
    fun attachDispatch(view: View, action: () -> Any?) {
        view.doOnAttach { action() }
    }

    /**
     * Sets the text of a label (a TextView; the units label of a coordinate field): null leaves it
     * empty. A view that is no TextView is left as it is.
     */
    @JvmStatic
    fun setLabelText(view: View?, text: CharSequence?) {
        (view as? TextView)?.text = text
    }

    /** The activity's content root (android.R.id.content), the frame its layout is placed in. */
    @JvmStatic
    fun getContentRoot(activity: android.app.Activity): ViewGroup =
        activity.findViewById(android.R.id.content)
}
