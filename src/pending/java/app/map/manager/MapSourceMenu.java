/*
 * Map-manager helper for a single map source. selectOrOpen either returns the source's file path
 * to the calling activity or opens the source as a map layer, and showContextMenu builds a popup
 * of actions for it. The inherited modelReady flag chooses between the two behaviours and disables
 * most menu entries. Selections are handed to a DispatchFunction that holds the menu, the source
 * and the task dispatcher.
 */
package app.map.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapManager.MapManagerActivity;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

import app.project.MapLayerLauncher;

import app.common.ResourceStrings;

import app.coordinate.ServiceHelpers;

import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;

import app.export7.DispatchFunction;

import app.sheet.AttachmentsPanelBuilder;

import app.dispatch9.TaskDispatcher;

public final class MapSourceMenu extends MapManagerBase {
    public MapSourceInfo sourceInfo;
    public final long detailsId = 1;
    /**
     * Ids given to the matching popup entries in showContextMenu.
     */
    public final long setCenterId = 2;
    public final long layersId = 3;
    public final long reinitializeId = 4;
    public final long backupId = 5;
    public final long deleteId = 6;

    public MapSourceMenu(MapManagerActivity mapManagerActivity) {
        super(mapManagerActivity);
    }

    public final void selectOrOpen(MapSourceInfo mapSourceInfo) {
        Intent intent;
        // When modelReady is set, the activity finishes with RESULT_OK (-1), passing the source's
        // filePath under the extra key mapLocal instead of opening the map.
        if (modelReady) {
            Activity activity = getActivity();
            mapSourceInfo.getClass();
            intent = new Intent();
            intent.putExtra("mapLocal", mapSourceInfo.filePath);
            Activity activity2 = activity;
            activity2.setResult(-1, intent);
            activity2.finish();
            return;
        }
        ServiceHelpers.getPrefs().getManagerConfig();
        // Otherwise the source is opened as a map layer through MapLayerLauncher.
        MapLayerLauncher.openMapLayer(mapSourceInfo);
    }

    public final void showContextMenu(View view, MapSourceInfo mapSourceInfo, TaskDispatcher taskDispatcher) {
        view.getClass();
        AttachmentsPanelBuilder attachmentsPanelBuilder = new AttachmentsPanelBuilder(getActivity(), view, 0, 0);
        AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, 0L, Integer.valueOf(R.string.details), Integer.valueOf(R.drawable.ic_info), null, 8);
        ServiceHelpers.getPrefs().getManagerConfig();
        // Every entry except details is disabled while modelReady is set, so in that mode only
        // details stays usable.
        AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, this.setCenterId, Integer.valueOf(R.string.set_center), Integer.valueOf(R.drawable.ic_set_center), null, 8).enabled = !this.modelReady;
        // The layer and reinitialize entries appear only for format 100206 and only when
        // OnlineManager returns a provider for the source's minZoom; with no provider, neither
        // entry is added.
        if (mapSourceInfo.mapFormat == 100206) {
            OnlineMapProvider map3 = OnlineManager.instance.getMap(mapSourceInfo.minZoom);
            if (map3 != null) {
                if (map3.hasLayers()) {
                    AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, this.layersId, Integer.valueOf(R.string.map_layers), Integer.valueOf(R.drawable.ic_layers), null, 8).enabled = !this.modelReady;
                }
                // Reinitialize is enabled only when the provider is downloadable and modelReady is
                // clear.
                AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, this.reinitializeId, Integer.valueOf(R.string.reinitialize_map), Integer.valueOf(R.drawable.ic_reinitialize_map), null, 8).enabled = map3.isDownloadable() && !this.modelReady;
            }
        }
        AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, this.backupId, ResourceStrings.getString(R.string.backup), Integer.valueOf(R.drawable.ic_backup_store), null, 8).enabled = !this.modelReady;
        AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, this.deleteId, Integer.valueOf(R.string.delete), Integer.valueOf(R.drawable.ic_delete), null, 8).enabled = !this.modelReady;
        // The listener is built with this menu, the source and the task dispatcher.
        attachmentsPanelBuilder.itemListener = new DispatchFunction(this, mapSourceInfo, taskDispatcher, 19);
        attachmentsPanelBuilder.show(false);
    }
}
