/*
 * A spinner listener that stores the chosen row position directly as labelsMode and flags the
 * track popup fragment for a refresh.
 */
package com.dradenia.locus.settings.dialogs;

import android.view.View;
import android.widget.AdapterView;

public final class MapTrackPopupSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PrefMapTrackPopup prefs;

    public final PrefMapTrackPopup.TrackPopupPrefFragment owner;

    public MapTrackPopupSpinnerListener(PrefMapTrackPopup prefs, PrefMapTrackPopup.TrackPopupPrefFragment owner) {
        this.prefs = prefs;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position itself is saved, so the order of the spinner entries decides what each
        // stored number means.
        this.prefs.labelsMode = position;
        this.owner.refreshPending = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
