/*
 * Item action for a Track that takes ListItemParams and returns Boolean.TRUE in every case. Index
 * 0 opens the track's details through ProjectItemHelper, using the helper from
 * ServiceHelpers.getPrefs. Any other index builds a DELETE dialog whose confirm action is a
 * SettingsPrefHandler bound to the track and a DeferredAction. A checkbox is added to that dialog
 * only when the summed extra counts of the track and its points are positive.
 */
package app.map.screen;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coordinate.ServiceHelpers;
import app.listitem.ListItemParams;
import app.project.ProjectItemHelper;
import app.tasks4.DeferredAction;
import app.ui10.BaseActivity;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.uikit.ViewUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsPrefHandler;

import java.util.ArrayList;
import java.util.Objects;

import locus.api.objects.extra.GeoDataExtra;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

public final class TrackDeleteAction implements kotlin.jvm.functions.Function1 {

    public final BaseActivity context;
    public final int index;
    public final Track track;

    public TrackDeleteAction(BaseActivity baseActivity, Track track2, int i) {
        this.index = i;
        this.context = baseActivity;
        this.track = track2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                ((ListItemParams) obj).getClass();
                ProjectItemHelper prefs = ServiceHelpers.getPrefs();
                Objects.requireNonNull(prefs);
                ProjectItemHelper.openTrackDetails(prefs, this.context, this.track);
                return Boolean.TRUE;
            default:
                ((ListItemParams) obj).getClass();
                LinearLayout linearLayout;
                CheckBox checkBox;
                DeferredAction deferredAction = new DeferredAction(this.context, 11);
                Track track2 = this.track;
                Objects.requireNonNull(track2);
                // Counting starts with the track's own extra, or 0 without one; then each point's
                // extra is added, so a track with none anywhere totals 0 and gets no checkbox.
                int d = track2.e != null ? track2.e.d() : 0;
                for (Point e : (ArrayList<Point>) track2.J) {
                    GeoDataExtra geoDataExtra = e.e;
                    d += geoDataExtra != null ? geoDataExtra.d() : 0;
                }
                // offer removing attached media only when the track or its points have any
                if (d > 0) {
                    TextView checkBoxView = (CheckBox) View.inflate(this.context, R.layout.view_simple_checkbox, null);
                    checkBoxView.setText(R.string.delete_media_files);
                    linearLayout = ViewUtils.createLinearLayout(this.context);
                    linearLayout.addView(checkBoxView);
                    // The handler receives this lookup rather than the inflated reference.
                    checkBox = (CheckBox) linearLayout.findViewById(R.id.check_box);
                } else {
                    // Both stay null when the total is 0, so the dialog gets no content view and
                    // the handler gets no checkbox.
                    linearLayout = null;
                    checkBox = null;
                }
                // Built first because the dialog builder takes it as positiveAction below.
                SettingsPrefHandler settingsPrefHandler = new SettingsPrefHandler(this.context, checkBox, track2, deferredAction, 3);
                DialogBuilder dialogBuilder = new DialogBuilder(this.context, DialogType.DELETE, null);
                dialogBuilder.setItemName(track2.b);
                dialogBuilder.contentView = linearLayout;
                dialogBuilder.positiveAction = settingsPrefHandler;
                DialogBuilder.invokePositive(dialogBuilder);
                return Boolean.TRUE;
        }
    }
}
