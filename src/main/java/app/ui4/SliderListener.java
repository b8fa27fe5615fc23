/*
 * Optional Slider callbacks: format returns String.valueOf(value) unless overridden, e.g. 2.5f
 * gives "2.5", and both hooks do nothing by default.
 */
package app.ui4;

import com.google.android.material.slider.Slider;

public interface SliderListener {

    default String format(float value) {
        return String.valueOf(value);
    }

    default void onAttached(Slider slider) {
    }

    default void onValueChanged(Slider slider, float value) {
    }
}
