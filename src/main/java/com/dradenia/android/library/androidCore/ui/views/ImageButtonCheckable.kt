package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton
import app.colors.ColorPalette
import com.dradenia.gis.t4gis.R
import listeners.ImageCheckedChangeListener

/**
 * Extended [ImageButton] enables changing state between checked and unchecked.
 */
class ImageButtonCheckable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr), Checkable {

    companion object {
        private val checkedState =
            intArrayOf(android.R.attr.state_checked)
    }

    // background color drawn in checked state
    var checkedColor = 0

    // track whether view is checked or not
    private var checked = false

    init {
        // ignore settings for GUI mode
        if (!isInEditMode) {
            // In layout preview the palette is not read, so checkedColor stays 0 and no checked
            // fill is drawn.
            checkedColor = ColorPalette.accent
        }
    }

    /**
     * Return the current checked state of the view.
     */
    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * One extra slot is reserved so state_checked can be merged into the array.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
// Increase the extra space to hold state_checked
        val drawableState =
            super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(
                drawableState, checkedState
            )
        }
        return drawableState
    }

    /**
     * We set checked background if view is set in checked mode.
     */
    override fun onDraw(canvas: Canvas) {
        // check for background
        if (checked) {
            // A checkedColor of 0 disables the fill even while checked.
            if (checkedColor != 0) {
                canvas.drawColor(checkedColor)
            }
        }
        // let standard canvas drawn
        super.onDraw(canvas)
    }

    /**
     * The state is toggled before super, so click listeners already see the new value.
     */
    override fun performClick(): Boolean {
        // get current state, as implemented in CheckedTextView
        toggle()
        // finally let call super
        return super.performClick()
    }

    /**
     * Change the checked state of the view.
     */
    override fun setChecked(checked: Boolean) {
        // The drawable state is refreshed and the view redrawn only when the value actually
        // changes.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            postInvalidate()
        }
    }

    /**
     * Adds new listener for observing changes.
     */
    fun setOnCheckedChangeListener(listener: ImageCheckedChangeListener?) {

    }

    /**
     * Change the checked state of the view to the inverse of its current
     * state.
     */
    override fun toggle() {
        setChecked(!checked)
    }
}
