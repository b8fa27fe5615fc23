/*
 * Menu action bound to one map layer and chosen by type: 0 removes the layer, 1 opens the basic
 * map layer settings, 2 zooms to the layer, and any other type opens a text input dialog prefilled
 * with the layer title. Every branch returns TRUE.
 */
package app.layers3;

import android.os.Bundle;

import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.helper.FragmentHelper;
import app.getstring.GetStringFragment;
import app.listitem.ListItemParams;
import mapsettings.LayerMapBasicFragment;
import app.ui10.BaseActivity;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerMap;
import com.dradenia.locus.gui.screens.getString.GetStringRequestParams;

/**
 * Class that represents various layer menu actions.
 */
public final class LayerMenuAction implements kotlin.jvm.functions.Function1 {

    public final int type;
    public final LayerMap layer;
    public final LayerMenu listController;

    /**
     * The two-argument constructor always selects type 1, the settings action.
     */
    public LayerMenuAction(LayerMap aProjectLayer, LayerMenu layerMenu) {
        this.type = 1;
        this.layer = aProjectLayer;
        this.listController = layerMenu;
    }

    public LayerMenuAction(LayerMenu layerMenu, LayerMap aProjectLayer, int i10) {
        this.type = i10;
        this.listController = layerMenu;
        this.layer = aProjectLayer;
    }

    @Override
    public final Object invoke(Object listItem) {
        int actionId = this.type;
        LayerMap mapLayer = this.layer;
        LayerMenu layerMenu = this.listController;
        // Every branch requires a non-null list item; the item itself is otherwise unused.
        ListItemParams centerZoom = (ListItemParams) listItem;
        switch (actionId) {
            case 0:
                centerZoom.getClass();
                layerMenu.removeLayer(mapLayer);
                break;
            case 1:
                centerZoom.getClass();
                mapLayer.getClass();
                Bundle bundle = new Bundle();
                // The settings screen receives the layer by its id under KEY_S_MAP_LAYER_ID, not
                // the layer object itself.
                bundle.putString("KEY_S_MAP_LAYER_ID", mapLayer.getId());
                layerMenu.showMapSettings(bundle, LayerMapBasicFragment.class);
                break;
            case 2:
                centerZoom.getClass();
                LayerMenu layersListController = layerMenu;
                layersListController.project.getClass();
                if (Project.zoomToLayer(mapLayer)) {
                    // Only the drawer menu is refreshed after a successful zoom; a failed zoom
                    // changes nothing here.
                    if (layersListController.mode == LayerListMode.DRAWER_MENU) {
                        layersListController.host.updateDrawerContent();
                    }
                }
                return Boolean.TRUE;
            default:
                centerZoom.getClass();
                BaseActivity baseActivity = layerMenu.host;
                GetStringRequestParams getStringRequestParams = new GetStringRequestParams();
                getStringRequestParams.setDialogId(12040);
                String string = ResourceStrings.getString(R.string.server_name);
                string.getClass();
                getStringRequestParams.setLabel(string);
                getStringRequestParams.setInputText(mapLayer.getTitle());
                getStringRequestParams.setMultiline(true);
                // host must be non-null, since the dialog is shown on it through FragmentHelper.
                baseActivity.getClass();
                GetStringFragment getStringFragment = new GetStringFragment();
                Bundle arguments = new Bundle();
                // The request key getStringDialogResult identifies the dialog's result, and the
                // request parameters travel as a parcelable under params.
                arguments.putString("request_key", "getStringDialogResult");
                ServiceHelpers.putParcelableBundle(arguments, "params", getStringRequestParams);
                getStringFragment.setArguments(arguments);
                FragmentHelper.showDialog(getStringFragment, baseActivity);
                break;
        }
        return Boolean.TRUE;
    }
}
