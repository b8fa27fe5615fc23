/*
 * Click handler for a track popup whose behaviour depends on kind. Every kind other than 0 shows
 * the track's details through UiHelpers.showTrackDetails. The view's context is cast to Activity
 * and then to SidePanelActivity, so it must be a SidePanelActivity, and the popup's geoData must
 * be a Track.
 */
package app.map.popup;

import android.app.Activity;
import android.view.View;

import com.dradenia.locus.gis.gui.itemDetail.ItemFileDetailsActivity;

import app.dialog.SidePanelActivity;
import app.ui.helpers.UiHelpers;
import app.project.ProjectItemHelper;
import app.coordinate.ServiceHelpers;

import locus.api.objects.geoData.Track;

public final class TrackClickListener implements View.OnClickListener {
    public final TrackPopupItem popup;
    public final int kind;

    public TrackClickListener(TrackPopupItem trackPopupItem, int i) {
        this.kind = i;
        this.popup = trackPopupItem;
    }

    @Override
    public final void onClick(View view) {
        LabelPopup labelPopup;
        switch (this.kind) {
            case 0:
                ServiceHelpers.getPrefs().getMapLayerLauncher().getClass();
                view.getClass();
                labelPopup = this.popup;
                labelPopup.geoData.getClass();
                return;
            default:
                ProjectItemHelper prefs = ServiceHelpers.getPrefs();
                Activity activity = (Activity) view.getContext();
                Track track = (Track) this.popup.geoData;
                // These getClass calls throw NullPointerException before the details open if any
                // of these values is null.
                prefs.getClass();
                activity.getClass();
                track.getClass();
                int i = ItemFileDetailsActivity.DEFAULT_VALUE;
                UiHelpers.showTrackDetails((SidePanelActivity) activity, track);
                return;
        }
    }
}
