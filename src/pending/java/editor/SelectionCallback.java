/*
 * Callback whose input depends on the mode fixed at construction; every branch acts on the same
 * selection point and returns Unit. Modes 0 and 1 take a Double elevation, while any other mode
 * takes a layer id string. A null input is ignored, except that mode 1 still confirms through
 * GisModeController.
 */
package editor;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import app.coordinate.ServiceHelpers;
import app.data.GeometryType;
import app.holder.CodeHolder;
import app.project2.ProjectsManager;
import app.selection.ChangeType;
import app.selection.ContentChange;
import app.selection.SelectionGeometry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public final class SelectionCallback implements Function1 {
    public final int mode;
    public final SelectionPoint selectionPoint;

    public SelectionCallback(SelectionPoint point, int mode) {
        this.mode = mode;
        this.selectionPoint = point;
    }

    @Override
    public final Object invoke(Object input) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        SelectionPoint selectionPoint = this.selectionPoint;
        switch (mode) {
            case 0:
                {
                    Number number = (Double) input;
                    // Mode 0 stores the elevation first, so the ContentChange for the editor's
                    // current feature is posted on the default EventBus only after the point holds
                    // the new altitude; editing is switched off last.
                    if (number != null) {
                        double elevation = number.doubleValue();
                        selectionPoint.location.setAltitude(elevation);
                        ContentChange change = new ContentChange(
                                ServiceHelpers.getCore().getEditor().state.getFeatureId(),
                                ServiceHelpers.getCore().getEditor().state.getFeatureId(),
                                ChangeType.POINT,
                                -1);
                        EventBus.getDefault().post(new CodeHolder(change));
                        ServiceHelpers.getCore().getEditor().state.setEditing(false);
                    }
                    return unit;
                }
            case 1:
                {
                    Number number = (Double) input;
                    // e.g. invoked with 120.0, mode 1 sets the altitude to 120.0 and then calls
                    // onClickOk; invoked with null, it only calls onClickOk.
                    if (number != null) {
                        double elevation = number.doubleValue();
                        selectionPoint.location.setAltitude(elevation);
                    }
                    // Runs whether or not an elevation arrived, so mode 1 always confirms for the
                    // current GIS activity.
                    GisModeController.INSTANCE.onClickOk(GisModeController.getGisActivity());
                    return unit;
                }
            case 2:
                {
                    String layerId = (String) input;
                    // Mode 2 looks up the layer in the active project, which must exist or
                    // getClass throws. It then starts creating a feature of that layer's geometry
                    // type, using a value derived from the selection point's location.
                    if (layerId != null) {
                        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
                        Project project = SelectionGeometry.getProjectsManager().getActiveProject();
                        project.getClass();
                        LayerDb layerDb = project.getLayerDb(layerId);
                        GisModeController controller = GisModeController.INSTANCE;
                        String id = layerDb.getId();
                        GeometryType geometryType = layerDb.getGeometryType();
                        geometryType.getClass();
                        // 8 is the default-arguments mask of the call
                        GisModeController.startCreatingById(controller, id, geometryType,
                                iy.a_2.i0(selectionPoint.location), 8);
                    }
                    return unit;
                }
            default:
                {
                    String layerId = (String) input;
                    // Any other mode repeats mode 2 step for step.
                    if (layerId != null) {
                        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
                        Project project = SelectionGeometry.getProjectsManager().getActiveProject();
                        project.getClass();
                        LayerDb layerDb = project.getLayerDb(layerId);
                        GisModeController controller = GisModeController.INSTANCE;
                        String id = layerDb.getId();
                        GeometryType geometryType = layerDb.getGeometryType();
                        geometryType.getClass();
                        GisModeController.startCreatingById(controller, id, geometryType,
                                iy.a_2.i0(selectionPoint.location), 8);
                    }
                    return unit;
                }
        }
    }
}
