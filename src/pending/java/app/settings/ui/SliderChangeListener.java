/*
 * Forwards each slider value change to the stored preference, truncating the float toward zero, so
 * 42.9 becomes 42.
 */
package app.settings.ui;

import com.dradenia.locus.settings.custom.SliderPreference;
import com.google.android.material.slider.Slider;

import app.ui4.SliderListener;

public final class SliderChangeListener implements SliderListener {
    public final SliderPreference p;

    public SliderChangeListener(SliderPreference pref) {
        this.p = pref;
    }

    @Override
    public final void onValueChanged(Slider slider, float value) {
        p.updateValue((int) value);
    }
}
