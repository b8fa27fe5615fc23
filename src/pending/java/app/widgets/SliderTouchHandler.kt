package app.widgets

import android.view.MotionEvent
import android.view.View
import app.listitem.TouchDispatcher

/**
 * Touch listener that runs [TouchDispatcher]'s handler of the same kind: setupSlider passes kind 5,
 * which keeps the parent from taking over the slider's drags.
 */
class SliderTouchHandler(target: Any?, kind: Int) : View.OnTouchListener {
    private val listener = TouchDispatcher(target, kind)

    override fun onTouch(v: View, event: MotionEvent): Boolean = listener.onTouch(v, event)
}
