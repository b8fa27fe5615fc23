package sliders

import app.ui4.SliderListener as SliderCallbacks
import com.google.android.material.slider.Slider
import mapsettings.OpacitySliderListener

/**
 * Slider listener that runs [OpacitySliderListener]'s handlers of the same kind: the WMS settings
 * pass kind 4, which shows the opacity as a percent and sets it on the provider's layer.
 */
class SliderListener(target: Any, kind: Int) : SliderCallbacks {
    private val listener = OpacitySliderListener(target, kind)

    override fun format(value: Float): String = listener.format(value)

    override fun onAttached(slider: Slider) {
        listener.onAttached(slider)
    }

    override fun onValueChanged(slider: Slider, value: Float) {
        listener.onValueChanged(slider, value)
    }
}
