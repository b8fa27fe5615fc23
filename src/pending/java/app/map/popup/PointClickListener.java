/*
 * Click handler for a point popup whose behaviour depends on kind. Every kind other than 0,
 * including kind 1 set on the popup's main area, opens the point's basic detail via
 * ProjectItemHelper.showPointBasic. The view's context must be a SidePanelActivity and the popup's
 * geoData must be a Point, or the casts throw ClassCastException.
 */
package app.map.popup;

import android.view.View;

import app.dialog.SidePanelActivity;
import app.project.ProjectItemHelper;
import app.coordinate.ServiceHelpers;

import locus.api.objects.geoData.Point;

public final class PointClickListener implements View.OnClickListener {
    public final PointLabelPopup popup;
    public final int kind;

    public PointClickListener(PointLabelPopup pointLabelPopup, int i) {
        this.kind = i;
        this.popup = pointLabelPopup;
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
                SidePanelActivity activity = (SidePanelActivity) view.getContext();
                labelPopup = this.popup;
                Point point = (Point) labelPopup.geoData;
                // These getClass calls throw NullPointerException before the call below if any
                // argument is null.
                prefs.getClass();
                activity.getClass();
                point.getClass();
                ProjectItemHelper.showPointBasic(prefs, activity, point);
                return;
        }
    }
}
