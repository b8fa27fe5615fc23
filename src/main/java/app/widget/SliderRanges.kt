package app.widget

import app.ui4.SliderListener
import com.google.android.material.slider.Slider

/**
 * Sets the range of the slider from [from] to [to] (the caller sets the value afterwards) and
 * hands its value changes to [listener].
 */
fun Slider.setupRange(from: Float, to: Int, listener: SliderListener) {
    valueFrom = from
    valueTo = to.toFloat()
    listener.onAttached(this)
    addOnChangeListener { slider, value, _ -> listener.onValueChanged(slider, value) }
}
