package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.colors.ColorPalette
import app.ui4.ViewUtils.applyRippleBackground
import android.widget.CompoundButton.OnCheckedChangeListener as CheckedChangeListener

/**
 * Simple extension of [ConstraintLayout] for tracking checkable state.
 */
open class ConstraintLayoutEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    companion object {
        private val checkedState =
            intArrayOf(android.R.attr.state_checked)
    }

    // whether view is checkable or not
    var checkable = false

    // current check state, by default is unchecked
    private var isChecked = false

    // background color used when view is checked
    private val checkedColor: Int
        get() {
            // A color of 0 means no fill; a view that is checked but not checkable draws nothing.
            return if (checkable && isChecked) {
                ColorPalette.accent
            } else 0
        }

    /**
     * Return the current checked state of the view.
     */
    final override fun isChecked(): Boolean {
        return isChecked
    }

    /**
     * One extra slot is reserved so mergeDrawableStates has free room for state_checked.
     */
    final override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Increase the extra space to hold state_checked
        val drawableState =
            super.onCreateDrawableState(extraSpace + 1)
        if (checkable && isChecked) {
            View.mergeDrawableStates(
                drawableState, checkedState
            )
        }
        return drawableState
    }

    /**
     * We set checked background if view is set in checked mode.
     */
    final override fun onDraw(canvas: Canvas) {
        // check for background
        if (checkedColor != 0) {
            canvas.drawColor(checkedColor)
        }

        // let standard canvas drawn
        super.onDraw(canvas)
    }

    /**
     * The state is toggled before super, so click listeners already see the new checked value.
     */
    final override fun performClick(): Boolean {
        // get current state, as implemented in CheckedTextView
        toggle()

        // finally let call super
        return super.performClick()
    }

    /**
     * Change the checked state of the view.
     */
    override fun setChecked(checked: Boolean) {
        // Redraw only on a real change; postInvalidate also allows calls from other threads.
        if (isChecked != checked) {
            isChecked = checked
            refreshDrawableState()
            postInvalidate()
        }
    }

    /**
     * Adds new listener for observing changes. Listener forces view to be checkable.
     */
    fun setOnCheckedChangeListener(listener: CheckedChangeListener) {
        // set as checkable
        this.checkable = true

        // attach ripple on touch feedback
        applyRippleBackground(this)
    }

    /**
     * Adds new click listener for observing changes.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        // A ripple is applied on every call, even when the listener is null.
        super.setOnClickListener(clickListener)

        // ad ripple on touch feedback
        applyRippleBackground(this)
    }

    /**
     * Change the checked state of the view to the inverse of its current
     * state.
     */
    final override fun toggle() {
        setChecked(!isChecked)
    }
}
