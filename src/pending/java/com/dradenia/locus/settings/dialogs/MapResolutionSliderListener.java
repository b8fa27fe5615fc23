/*
 * Forwards slider moves to the map resolution fragment as whole numbers.
 */
package com.dradenia.locus.settings.dialogs;

import com.google.android.material.slider.Slider;

import app.ui4.SliderListener;

public final class MapResolutionSliderListener implements SliderListener {

    public final PrefMapResolution.PrefFragment owner;

    public MapResolutionSliderListener(PrefMapResolution.PrefFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(Slider slider, float value) {
        PrefMapResolution.PrefFragment ownerPanel = this.owner;

        // The (int) cast truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
        ownerPanel.onScaleChanged((int) value);
    }
}
