package com.dradenia.android.library.androidCore.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.list2.ActionClickListener
import app.colors.IconBuilder
import com.dradenia.gis.t4gis.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.listeners.ColorAnimationListener
import app.ui.listeners.ItemClickListener
import app.ui.listeners.MenuStateRunnable
import app.ui.listeners.MenuViewRunnable
import styles.ImportStrings
import app.views.setVisibilityAnimated
import androidx.core.view.isGone

/**
 * FloatingActionButton with collapsible content menu.
 */
class FloatingActionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.FloatingActionMenu
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        const val defStyle = 0
    }

    // animator sets for expand&collapse transformation
    val expandAnimatorSet = AnimatorSet()
    val collapseAnimatorSet = AnimatorSet()

    // main button for show-hide additional menu
    val mainButton: FloatingActionButton

    // handler for post running runnable
    private val handler = Handler(Looper.getMainLooper())

    // basic item delay for expanding item animation
    val itemDelay = 50L

    // possible click listener for updated click listeners
    private var onClickListener: ((View, Int) -> Unit)? = null

    // whether animations are enabled or not
    @JvmField
    var animationEnabled: Boolean = true

    // dim background color and its animators
    var dimColor = 0
    var dimShowAnimator: ValueAnimator? = null
    private var dimHideAnimator: ValueAnimator? = null

    init {
        // prepare whole layout
        orientation = VERTICAL
        // Right gravity keeps menu items aligned with the main button's right edge.
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        // inflate local layout
        View.inflate(context, R.layout.view_floating_button_br, this)
        mainButton = findViewById(R.id.fab)
        mainButton.setOnClickListener(ActionClickListener(this, 9))

        // get icon from source
        if (attrs != null) {
            val attrsArray = context.obtainStyledAttributes(
                attrs,
                ImportStrings.floatingActionMenu
            )
            // The attributes are recycled even if reading the icon fails; without the icon attribute the
            // ic_add icon is used.
            try {
                mainButton.setImageResource(
                    attrsArray.getResourceId(
                        0,
                        R.drawable.ic_add
                    )
                )
            } finally {
                attrsArray.recycle()
            }
        }

        // create animators
        expandAnimatorSet.play(ObjectAnimator.ofFloat(mainButton, "rotation", 0f, -135f))
        // A null interpolator makes the rotation linear. Expand turns the button from 0 to -135
        // degrees and collapse turns it back. The 300 ms set here is replaced by setAnimated.
        expandAnimatorSet.interpolator = null
        expandAnimatorSet.duration = 300

        collapseAnimatorSet.play(ObjectAnimator.ofFloat(mainButton, "rotation", -135f, 0f))
        collapseAnimatorSet.interpolator = null
        collapseAnimatorSet.duration = 300
    }

    /**
     * Collapses menu without animation when attached to window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // This runs animateItems(false), so durations stay 0 until setAnimated(true) is called
        // again.
        animateItems(false)
    }

    /**
     * Sets new listener for events occurred inside this view.
     */
    fun setOnClickListener(onClickListener: ((View, Int) -> Unit)?) {
        this.onClickListener = onClickListener
    }

    /**
     * Enables or disables this menu together with its main button.
     */
    override fun setEnabled(enabled: Boolean) {
        // The main button is toggled too, so a disabled menu cannot be expanded.
        super.setEnabled(enabled)

        // enable/disable view
        mainButton.isEnabled = enabled
    }

    /**
     * Sets new main icon for this menu button.
     */
    fun setMainImage(@DrawableRes icon: Int) {
        mainButton.setImageResource(icon)
    }

    /**
     * Sets dim background while menu is expanded. Whenever is enabled, there will be shown some
     * dark background excluding fab menu to focus user on menu content.
     *
     * @param color color of background while menu is expanded.
     */
    private fun setDimColor(@ColorInt color: Int) {
        // parse RGB components
        val a = Color.alpha(dimColor)
        val r = Color.red(dimColor)
        val g = Color.green(dimColor)
        val b = Color.blue(dimColor)

        // create show animator
        dimShowAnimator = ValueAnimator.ofInt(0, a).apply {
            this.duration = 300
            addUpdateListener(ColorAnimationListener(
                this@FloatingActionMenu,
                r,
                g,
                b,
                0
            ))
        }

        // create hide animator
        dimHideAnimator = ValueAnimator.ofInt(a, 0).apply {
            this.duration = 300L
            addUpdateListener(ColorAnimationListener(
                this@FloatingActionMenu,
                r,
                g,
                b,
                1
            ))
        }

        // finally set color
        dimColor = color
    }

    /**
     * Add item to menu button. Note if FAB menu in ON, then should automatically rearrange content.
     *
     * @param id unique item identifier applied also on click listener.
     * @param iconRes icon resource.
     * @param title title label to item.
     */
    fun addMenuItem(
        id: Int,
        @DrawableRes iconRes: Int,
        title: String
    ) {
        // create drawable background for icon
        val iconDraw = IconBuilder().apply {
            // Resource 0 falls back to var_empty, so the builder always gets a real drawable.
            this.iconRes = if (iconRes != 0) {
                iconRes
            } else {
                R.drawable.var_empty
            }
        }.build()

        // inflate view
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_fab_menu_item,
            this, false
        )

        // hide view when inflated
        view.setVisibilityAnimated(View.INVISIBLE, null)

        // set title text view
        view.findViewById<TextView>(R.id.text_view_label).let {
            // The label and the button get the same id, so either click reports that id.
            it.text = title
            it.setOnClickListener(ItemClickListener(this, id, 0))
        }

        // set icon for FAB button and set click listener
        view.findViewById<FloatingActionButton>(R.id.fab_button).let {
            it.setImageDrawable(iconDraw)
            it.setOnClickListener(ItemClickListener(this, id, 1))
        }

        // add item to position using last index
        addView(view, childCount - 1)
    }

    /**
     * Collapses inner items of menu.
     *
     * @param animated `true` whether collapsing is animated, `false` otherwise.
     */
    fun animateItems(animated: Boolean) {
        // check whether we are not deactivated by default
        if (!animationEnabled) {
            // With animations disabled nothing happens at all: the menu is not collapsed, the
            // button does not rotate, and no state runnable is posted.
            return
        }
        // set appropriate animations
        setAnimated(animated)

        // hide DIM view
        if (dimColor != 0) {
            // The dim animator runs only when a dim color is set.
            dimHideAnimator?.start()
        }

        // rotate main button back
        expandAnimatorSet.cancel()
        // The expand animation is cancelled first so the two sets do not fight over the rotation.
        collapseAnimatorSet.start()

        // animate items
        var delay = 0L
        var count = 0
        var view: View
        for (i in 0 until childCount) {
            view = getChildAt(i)
            // Gone children and the main button are skipped; only the rest are counted for the
            // final delay.
            if (!view.isGone && view !== mainButton) {
                // count sets the delay of the final state runnable, itemDelay * (count + 1): with
                // 3 items it is 200 ms, 50 ms after the last item runs at 100 ms. It is posted
                // even when not animated.
                count++
                if (animated) {
                    // Items are staggered: the first at 0 ms, then 50 ms, 100 ms and so on.
                    handler.postDelayed(
                        MenuViewRunnable(
                            this,
                            view,
                            0
                        ), delay
                    )
                    delay += itemDelay
                } else {
                    // Without animation, items become invisible at once. They stay laid out,
                    // unlike gone.
                    view.setVisibilityAnimated(View.INVISIBLE, null)
                }
            }
        }

        // change visibility to enable click transparently
        handler.postDelayed(
            MenuStateRunnable(
                this,
                0
            ), itemDelay * (count + 1)
        )
    }

    /**
     * Get current click listener.
     */
    fun getOnClickListener(): ((View, Int) -> Unit)? {
        return onClickListener
    }

    /**
     * Change appropriate animation set for case when we want to animate opened or
     * closed menu or whether we want to turn off menu animations.
     *
     * @param animated whether we want to turn animation on/off.
     */
    fun setAnimated(animated: Boolean) {
        // update states
        val duration = when (animated) {
            // A duration of 0 makes the rotation jump straight to its end value.
            true -> 300L
            else -> 0L
        }
        expandAnimatorSet.duration = duration
        collapseAnimatorSet.duration = duration
    }
}
