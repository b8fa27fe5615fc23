package viewutils

import com.google.android.material.slider.Slider

/**
 * Slider helper of the map settings panels; hands on to views.ViewUtils.
 */
object ViewUtils {

    /**
     * Sets the slider up for whole values from 0 to max, starting at value, and calls onChange with
     * each new value.
     */
    @JvmStatic
    fun bindSlider(slider: Slider, value: Int, max: Float, onChange: (Float) -> Unit) {
        views.ViewUtils.setupSlider(slider, value, max, onChange)
    }
}
