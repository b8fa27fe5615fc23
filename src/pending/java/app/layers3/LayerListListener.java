/*
 * Handles taps and drag reordering in the layer list. A tap toggles a layer's enabled state in the
 * project and refreshes that row and the map overlays. A move checks the list's current order
 * against the layer type rule and rebuilds the project's layer list from the project's own layer
 * objects in that order. It then announces the change on the event bus, recomputes priorities and
 * renumbers the map layers before refreshing overlays.
 */
package app.layers3;

import android.view.View;

import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.errors.ErrorReporter;
import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.listitem.OnItemSelectListener;
import app.map.view.MapContent;
import app.common2.LayerFlag;
import app.project.events.OnProjectLayersChanged;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.ui.state.DragCallback;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;
import com.dradenia.locus.gis.project.layers.LayerMap;

import java.util.ArrayList;
import java.util.Objects;

public final class LayerListListener implements OnItemSelectListener, DragCallback {

    public final LayerMenu listController;

    public LayerListListener(LayerMenu layerMenu) {
        listController = layerMenu;
    }

    // on layer item select find layer and switch its enabled state
    @Override
    public void onItemSelect(ItemListAdapter adapter, ListItemParams item, int index) {
        AProjectLayer layer = (AProjectLayer) item.tag;
        Project project = listController.project;
        String id = layer.getId();
        // The new state is the inverse of the current one; nothing is redrawn if the project
        // rejects the change.
        boolean enabled = !layer.isEnabled(project);

        if (project.setLayerLoaded2(Project.findLayerById(id, project.layers), enabled, false)) {
            adapter.notifyItemChanged(index);
            // Falls back to the main task queue when MapContent.instance is null.
            MapContent mapContent = MapContent.instance != null
                    ? MapContent.instance
                    : ServiceHelpers.getMainTaskQueue();
            mapContent.refreshOverlays();
        }
    }

    // ignore
    @Override
    public void clearView(View viewHolder) {
    }

    /**
     * Called when user requested to change position of the <code>item</code>
     * from <code>fromPos</code> to <code>toPos</code>.
     *
     * @param fromPos previous position of the item.
     * @param toPos   new position of the item.
     */
    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        // fromPos and toPos are only compared; the order checked below is read from
        // listController.items as it stands.
        if (fromPos == toPos) {
            return true;
        }

        // create list ready for comparison
        ArrayList<AProjectLayer> layersOrder = new ArrayList<>();

        for (ListItemParams li : listController.items) {
            layersOrder.add((AProjectLayer) li.tag);
        }

        // check new order and see if it is okay
        Project project = listController.project;

        boolean isMap = false;

        // Walking from the last item back, isMap becomes true once an ordinal 0 or 2 layer is
        // seen, so an ordinal 1 layer placed before any of them is rejected: order [1, 0] fails
        // while [0, 1] passes.
        for (int i = layersOrder.size() - 1; i >= 0; i--) {
            AProjectLayer layerCurrent = layersOrder.get(i);

            switch (layerCurrent.getType().ordinal()) {
                case 0:
                case 2:
                    // no problem, can be after map or data layer
                    isMap = true;
                    break;

                case 1:
                    if (isMap) {
                        int resId = R.string.layer_X_cannot_be_before_layer_Y;
                        String txtData = ResourceStrings.getString(R.string.data);
                        String txtMap = ResourceStrings.getString(R.string.map);
                        String msg = ResourceStrings.getString(resId, txtData, txtMap);

                        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
                        toast.text = msg;
                        toast.show(0L);
                        return false;
                    }
                    break;

                // Any other layer type is reported and blocks the move.
                default:
                    ErrorReporter.report();
                    return false;
            }
        }

        // ensure all is ok and store new order in project
        ArrayList<AProjectLayer> layersNewSorted = new ArrayList<>();

        for (int i = 0, count = layersOrder.size(); i < count; i++) {
            // Layers are looked up by id so the project keeps its own instances rather than the
            // list's tags; a missing id returns true and leaves the project order unchanged.
            AProjectLayer layerOriginal = Project.findLayerById(layersOrder.get(i).getId(), project.layers);

            if (layerOriginal != null) {
                layersNewSorted.add(layerOriginal);
            } else {
                Logger.e("onLayerOrderChanged(), cannot obtain layer named '" + layersOrder.get(i).getId() + "'");
                return true;
            }
        }

        Objects.toString(layersNewSorted);

        // A size mismatch means the list and the project disagree on which layers exist, so the
        // new order is not applied.
        if (project.layers.size() != layersNewSorted.size()) {
            Logger.e("onLayerOrderChanged(), incorrect sizes, orig:" + project.layers.size() + ", new:" + layersNewSorted.size());
            return true;
        }

        project.layers = layersNewSorted;
        org.greenrobot.eventbus.EventBus.getDefault().post(new OnProjectLayersChanged(project, project.layers));
        project.refreshPriorities();

        // update map layers all over the application
        for (int i = project.layers.size() - 1, count = 0; i >= 0; i--) {
            AProjectLayer layerCurrent = project.layers.get(i);
            // Map layers are numbered from the end of the list: for [mapA, data, mapB], mapB gets
            // index 0 and mapA gets index 1.
            if (layerCurrent.getType() == LayerFlag.MAP_BASIC) {
                ((LayerMap) layerCurrent).setMapLayerToIndex(project, count);
                count++;
            }
        }

        ServiceHelpers.getMainTaskQueue().refreshOverlays();
        return true;
    }
}
