/*
 * Status panel for the toolbar; the only behaviour it adds is how a position is turned into text.
 * It keeps a reference to its owning toolbar and passes the activity, the button and the int array
 * on to StatusInfoPanel.
 */
package app.dashboard2;

import android.widget.Button;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;

import java.util.regex.Pattern;

import app.coordinate.CoordUtils;
import app.autozoom.FeatureUtils;
import app.common.ResourceStrings;
import app.flow.BaseMainActivity;
import app.lockscreen.StatusInfoPanel;
import app.selection.SelectionGeometry;
import app.project2.ProjectsManager;

public final class LocationState extends StatusInfoPanel {

    public final MainToolbarPanel toolbar;

    public LocationState(MainToolbarPanel mainToolbarPanel, BaseMainActivity baseMainActivity, Button button, int[] iArr) {
        super(baseMainActivity, button, iArr);
        this.toolbar = mainToolbarPanel;
    }

    /**
     * Formats coordinates in the active project's CRS when that feature is enabled,
     * otherwise in the default format.
     */
    @Override
    public final String formatCoordinates(double lon, double lat, boolean full) {
        // Project-specific formatting happens only when the resource flag enables a per-project
        // CRS and an active project exists. If either check fails, CoordUtils formats the position
        // instead.
        if (ResourceStrings.getBoolean(R.bool.param_enable_choose_project_crs, true)) {
            PrefLong prefLong = ProjectsManager.lastActiveProject;
            Project activeProject = SelectionGeometry.getProjectsManager().getActiveProject();
            if (activeProject != null) {
                return FeatureUtils.formatCoordinates(activeProject, lon, lat, full);
            }
            Pattern pattern = CoordUtils.decimalPattern;
            // CoordUtils.formatCoords takes latitude first, so the arguments are passed in the
            // reverse of this method's lon, lat order.
            return CoordUtils.formatCoords(lat, lon, full);
        }
        Pattern pattern2 = CoordUtils.decimalPattern;
        return CoordUtils.formatCoords(lat, lon, full);
    }
}
