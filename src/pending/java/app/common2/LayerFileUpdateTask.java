package app.common2;

import app.coordinate.ServiceHelpers;
import app.map.layer.MapItemGroup;
import app.map.layer.MapItemManager;
import app.overlay.MapOverlayLayer;
import app.project.events.LayerFileDataChangedEvent;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerFileData;
import org.greenrobot.eventbus.EventBus;
import mapitem.MapItemUtils;

/**
 * Helper class for updating single layer information
 */
public final class LayerFileUpdateTask extends MapOverlayLayer {
    public final LayerFileData layerFile;

    public LayerFileUpdateTask(LayerFileData file) {
        super(true);
        this.layerFile = file;
    }

    @Override
    public final void loadSource(String path, final MapItemGroup mapItemGroup) {
        MapItemUtils.markPointsVisible(mapItemGroup);

        // register the group under the layer's map item name
        MapItemManager syncHandler = ServiceHelpers.getSyncHandler();
        Project project = layerFile.getProject();
        String layerMapItemName = layerFile.getLayerMapItemName(project);
        project = layerFile.getProject();
        // addItem2 gets mapItemGroup.zoomLevel, so the priorities must be set on the group before
        // it is added.
        layerFile.setMapItemPriorities$locusFinalGis(project, mapItemGroup);
        syncHandler.addItem2(layerMapItemName, mapItemGroup, mapItemGroup.zoomLevel);
        project = layerFile.getProject();
        // Refreshed only after the group is registered, so the new group is included.
        project.refreshPriorities();

        // Posted last, so listeners see the group already registered and the project priorities
        // refreshed.
        EventBus.getDefault().post(new LayerFileDataChangedEvent(layerFile));
    }
}
