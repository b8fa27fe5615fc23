/*
 * A spinner listener that stores the chosen row position directly as smallLabels and flags the
 * point popup fragment for a refresh.
 */
package com.dradenia.locus.settings.dialogs;

import android.view.View;
import android.widget.AdapterView;

public final class MapPointPopupSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PrefMapPointPopup prefs;

    public final PrefMapPointPopup.PointPopupFragment owner;

    public MapPointPopupSpinnerListener(PrefMapPointPopup prefs, PrefMapPointPopup.PointPopupFragment owner) {
        this.prefs = prefs;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position itself is saved, so the order of the spinner entries decides what each
        // stored number means.
        this.prefs.smallLabels = position;
        this.owner.refreshPending = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
