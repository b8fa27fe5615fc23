package app.gis.actions;

import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.actions5.ActionRegistry;
import app.action.ActionId;
import editor.GisModeController;

import java.util.ArrayList;
import java.util.List;


import locus.api.objects.extra.Location;
import androidx.compose.runtime.MutableState;

/**
 * Kind 0 zooms the map to the bounds of the project's database layers; any other kind closes the
 * dialog, updates the mode and sets the state to false.
 */
public final class LayerBoundsAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivityGis activity;
    public final MutableState state;

    public LayerBoundsAction(MainActivityGis mainActivityGis, MutableState mutableState, int i) {
        this.kind = i;
        this.activity = mainActivityGis;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                {
                    int index = MainActivityGis.DEFAULT_INDEX;
                    Project project = (Project) mutableState.getValue();
                    project.getClass();
                    List layers = project.layers;
                    // layerDbs is then filled with only the LayerDb entries of the project; other
                    // layer types never affect the zoom.
                    ArrayList layerDbs = e70.j_2.p(layers);
                    for (Object layer : layers) {
                        if (layer instanceof LayerDb) {
                            layerDbs.add(layer);
                        }
                    }
                    ArrayList boxes = new ArrayList();
                    for (LayerDb layerDb : (ArrayList<LayerDb>) layerDbs) {
                        Location[] bBox = layerDb.getBBox();
                        List corners = null;
                        // Layers without a bounding box are skipped, and zoomToLocations still
                        // runs when none of them has one.
                        if (bBox != null) {
                            corners = t40.l_2.M0(bBox);
                        }
                        if (corners != null) {
                            boxes.add(corners);
                        }
                    }
                    ArrayList locations = t40.o_2.G0(boxes);
                    this.activity.mapScreen.getMapContent().viewport.zoomToLocations(locations);
                    return voidValue;
                }
            default:
                {
                    int index = MainActivityGis.DEFAULT_INDEX;
                    Object lock = ActionRegistry.lock;
                    MainActivityGis activity = this.activity;
                    // Order matters here: the dialog is closed and the mode updated before the
                    // state flag is cleared.
                    ActionRegistry.dispatch(10307L, activity, null, ActionId.CLOSE_DIALOG, null, 20);
                    GisModeController.update(activity.getPresenter(), false, null, 7);
                    mutableState.setValue(Boolean.FALSE);
                    return voidValue;
                }
        }
    }
}
