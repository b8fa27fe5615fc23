/*
 * Menu action bound to one file layer. Type 0 zooms the map to the layer and refreshes the drawer
 * when the list runs in drawer mode, and any other type removes the layer through the owning menu.
 */
package app.layers3;

import app.listitem.ListItemParams;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerFileData;

/**
 * Class that represents various layer actions, such as removing layer.
 */
public final class LayerFileAction implements kotlin.jvm.functions.Function1 {

    public final LayerFileData layerFile;
    public final LayerMenu listController;
    public final int type;

    public LayerFileAction(LayerMenu layerMenu, LayerFileData layerFileData, int i10) {
        this.type = i10;
        this.listController = layerMenu;
        this.layerFile = layerFileData;
    }

    @Override
    public final Object invoke(Object listItem) {
        int actionType = this.type;
        LayerFileData layerFileData = this.layerFile;
        LayerMenu layerMenu = this.listController;
        ListItemParams copy = (ListItemParams) listItem;
        // Both branches require a non-null list item and always return TRUE, whether or not the
        // zoom succeeded.
        switch (actionType) {
            case 0:
                copy.getClass();
                layerMenu.project.getClass();
                if (Project.zoomToLayer(layerFileData)) {
                    // In main list mode nothing is refreshed after a zoom.
                    if (layerMenu.mode == LayerListMode.DRAWER_MENU) {
                        layerMenu.host.updateDrawerContent();
                    }
                }
                return Boolean.TRUE;
            default:
                copy.getClass();
                layerMenu.removeLayer(layerFileData);
                return Boolean.TRUE;
        }
    }
}
