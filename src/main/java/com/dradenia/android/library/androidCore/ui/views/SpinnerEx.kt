/*
 * Spinner that swallows touches while disabled and reports a selection to its
 * OnItemSelectedListener even when the chosen position equals the current one. Each constructor
 * installs the same touch listener. clickPending is raised by performClick and lowered once the
 * window regains focus.
 */
package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import listeners.SpinnerEventsListener

class SpinnerEx : AppCompatSpinner {

    private var clickPending = false

    constructor(context: Context) : super(context) {
        setOnTouchListener(SpinnerTouchListener())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnTouchListener(SpinnerTouchListener())
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setOnTouchListener(SpinnerTouchListener())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        
        if (clickPending && hasFocus) {
            clickPending = false
        }
    }

    override fun performClick(): Boolean {
        clickPending = true
        return super.performClick()
    }

    override fun setSelection(position: Int, animate: Boolean) {
        // This is compared before calling super, because afterwards selectedItemPosition already
        // equals position and the check would always be true.
        val sameSelection = position == selectedItemPosition
        super.setSelection(position, animate)
        if (sameSelection) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }

    override fun setSelection(position: Int) {
        // This uses the same order as the two-argument overload: the position is compared before
        // the selection changes.
        val sameSelection = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelection) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }

    fun setSpinnerEventsListener(onSpinnerEventsListener: SpinnerEventsListener) {}

    private class SpinnerTouchListener : View.OnTouchListener {
        /**
         * Consuming ACTION_DOWN on a disabled view makes the rest of that gesture skip the
         * spinner's own touch handling, so no click or popup follows. Every other case returns
         * false and lets normal handling run.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (!v.isEnabled) {
                    return true
                }
            }
            return false
        }
    }
}
