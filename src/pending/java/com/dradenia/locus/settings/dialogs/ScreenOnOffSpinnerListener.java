/*
 * A spinner listener that stores the chosen row position as proximityWaves. Unlike the other
 * spinner listeners here, it sets no refresh flag.
 */
package com.dradenia.locus.settings.dialogs;

import android.view.View;
import android.widget.AdapterView;

public final class ScreenOnOffSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PrefScreenOnOff owner;

    public ScreenOnOffSpinnerListener(PrefScreenOnOff owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.owner.proximityWaves = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
