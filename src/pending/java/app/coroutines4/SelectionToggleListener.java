/*
 * A checked-change listener that calls the activity's onSwitchChanged only when the new value
 * differs from the one captured at construction.
 */
package app.coroutines4;

import app.controls.CheckedChangeListener;

import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;

public final class SelectionToggleListener implements CheckedChangeListener {
    public final boolean checked;
    public final MapDownloadSelectionActivity activity;

    public SelectionToggleListener(boolean z, MapDownloadSelectionActivity activity) {
        this.checked = z;
        this.activity = activity;
    }

    @Override // app.controls.CheckedChangeListener
    public final void onCheckedChanged(boolean z) {
        // For example, if it was built with true, a change to true is ignored and a change to
        // false is forwarded.
        if (z != this.checked) {
            this.activity.onSwitchChanged(z);
        }
    }
}
