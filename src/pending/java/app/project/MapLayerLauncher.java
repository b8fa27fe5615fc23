/*
 * Adds a map provider as a new map layer of the active project. Whenever no layer results, it
 * shows a dialog that sends the user to the projects screen. The provider's concrete type decides
 * which intent extra describes the map. The layer is inserted at the base map's index after a
 * layer-limit check. Success is announced on the event bus, followed by a delayed action on the
 * new layer.
 */
package app.project;

import android.content.Intent;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerMap;
import com.dradenia.locus.maps.services.ProviderSimple;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;
import com.dradenia.locus.settings.PrefActions;

import app.autozoom.FeatureUtils;
import app.callback.LambdaAction;
import app.common.AppContext;
import app.coordinate.ServiceHelpers;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelActivity;
import app.flow.BaseMainActivity;
import app.holder.EmptyMarker;
import app.locus.tiles.OnlineMapProvider;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;
import app.toast.ToastUtils;
import app.ui4.ViewUtils;

public final class MapLayerLauncher {
    public final int[] providerIds = new int[] {10, 213, 214, 215};

    public static void openMapLayer(Object provider) {

        // add map as a new layer of the active project, otherwise offer projects
        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        Project activeProject = SelectionGeometry.getProjectsManager().getActiveProject();
        if (activeProject != null) {
            LayerMap layerMap = null;

            // prepare map intent
            Intent intent = null;
            // Only these three provider types produce an intent. Any other object leaves intent
            // null and ends at the dialog below.
            if (provider instanceof OnlineMapProvider) {
                intent = new Intent();
                intent.putExtra("mapOnline", ((OnlineMapProvider) provider).mapId);

            } else if (provider instanceof MapSourceInfo) {
                intent = new Intent();
                intent.putExtra("mapLocal", ((MapSourceInfo) provider).filePath);
            } else if (provider instanceof ProviderSimple) {
                intent = new Intent();
                ServiceHelpers.putParcelableExtra(intent, "mapService", (ProviderSimple) provider);

            }
            if (intent != null) {
                // A failed limit check drops the project reference, so no layer is created and
                // control reaches the dialog.
                activeProject = FeatureUtils.checkLayerLimit(activeProject) ? activeProject : null;
                if (activeProject != null) {
                    BaseMainActivity value = AppContext.mainActivity;
                    layerMap = new LayerMap();
                    // The layer is kept only when addLayer reports success.
                    layerMap = activeProject.addLayer(layerMap, activeProject.indexOfBaseMap(), true, true) ? layerMap : null;
                    if (layerMap != null) {
                        // The new layer is configured from the extras set above, together with the
                        // main activity.
                        layerMap.setMapLayer(value, intent);
                    } else {
                        // A rejected layer is reported with a stack trace. Like the other
                        // failures, it falls through to the dialog.
                        ToastUtils.reportStackTrace();
                        layerMap = null;
                    }
                }
            }
            if (layerMap != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyMarker());

                // Runs a LambdaAction on the new layer after 1000 ms, after the marker event has
                // been posted.
                ViewUtils.runDelayed(1000L, new LambdaAction(layerMap, 23));
                return;
            }
        }

        SidePanelActivity sidePanelActivity = AppContext.currentActivity;
        // The dialog appears only when a current activity exists; otherwise the call ends with no
        // feedback.
        if (sidePanelActivity != null) {
            DialogBuilder dialogBuilder = new DialogBuilder(sidePanelActivity, true);
            dialogBuilder.setMessage(R.string.no_project_active);
            dialogBuilder.setPositive(R.string.projects, new PrefActions(3, sidePanelActivity));
            dialogBuilder.setCancel();
            DialogBuilder.showDefault(dialogBuilder);
        }
    }
}
