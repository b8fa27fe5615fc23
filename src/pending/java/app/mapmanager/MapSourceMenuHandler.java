/*
 * Builds and shows the popup menus for entries of the offline map list, and reacts to a validation
 * result. onActionClick picks a menu by the entry's item-type ordinal and fills it with numbered
 * items. It then hands the chosen item to a separate handler together with the entry's data.
 * onResult opens a screen only when validation succeeded.
 */
package app.mapmanager;


import kotlin.text.StringsKt;
import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

import java.io.File;
import java.util.List;

import app.common.ResourceStrings;
import app.core.Services;
import app.dialogs.FragmentHelper;
import app.dispatch.DispatchLambda;
import app.zendevo.DualAdapterChild;
import app.zendevo.MapTabFragment;
import app.zendevo.OnActionClickListener;
import app.map.ResultCallback;
import app.map.ValidationState;
import app.mapitems.MapItemTypes;
import app.offline.MapFileParser;
import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;
import app.parse.ValueParser;
import app.sheet.AttachmentsPanelBuilder;
import app.text.StringUtils;

/**
 * Action callback for various action in map list.
 *
 */
public final class MapSourceMenuHandler implements ResultCallback, OnActionClickListener {

    public final OfflineMapsFragment fragment;

    public MapSourceMenuHandler(OfflineMapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View view, DualAdapterChild child) {
        // get map type
        int type = MapItemTypes.getItemType(child).ordinal();
        MapTabFragment f = fragment;

        // Ordinal 0 is a single map file, 2 goes to handleMbTilesMapMenu, and 3 is a group of
        // maps. Any other ordinal shows no menu.
        switch (type) {
            case 0:
                MapSourceInfo msi = (MapSourceInfo) child.extraData;
                File file = new File(msi.filePath);

                // check loaded map source
                if (MapFileParser.parseMap(file, false, true) == null) {
                    return;
                }
                Services.getCore().getMapContent();

                // get array for popup menu
                AttachmentsPanelBuilder pm = new AttachmentsPanelBuilder(
                        f.activity,
                        view);
                AttachmentsPanelBuilder.addResItem(pm, 0L, R.string.details, R.drawable.ic_info, null, 8);
                AttachmentsPanelBuilder.addResItem(pm, 2L, R.string.set_center, R.drawable.ic_set_center, null, 8);

                // online map source
                if (msi.type == 100206) {
                    OnlineMapProvider omp = OnlineManager.instance
                            .getMapProvider(msi.providerId);

                    // check if provider is still there
                    boolean isDownloadable = omp != null ? omp.isDownloadable() : true;

                    // add layers options
                    if (omp != null && omp.hasLayers()) {
                        AttachmentsPanelBuilder.addResItem(pm, 3L, R.string.map_layers, R.drawable.ic_layers, null, 8);
                    }

                    // add re-initialize command
                    AttachmentsPanelBuilder.addResItem(pm, 4L, R.string.reinitialize_map, R.drawable.ic_reinitialize_map, null, 8)
                            .enabled = isDownloadable;
                }
                pm.addItem(5L, ResourceStrings.getString(R.string.backup), R.drawable.ic_backup_store);
                AttachmentsPanelBuilder.addResItem(pm, 6L, R.string.delete, R.drawable.ic_delete, null, 8);


                // launch menu
                pm.onItemClick = new MapFileMenuHandler(f, child, msi, file, 0);
                pm.show(false);

                break;
            case 2:
                handleMbTilesMapMenu(view, child);
                break;

            case 3:
                List osgList = (List) child.extraData;
                // A null or empty group list shows no menu.
                if (osgList == null || osgList.size() == 0) {
                    return;
                }

                // handle group of maps
                AttachmentsPanelBuilder pm3 = new AttachmentsPanelBuilder(
                        f.activity,
                        view);
                AttachmentsPanelBuilder.addResItem(pm3, 0L, R.string.details, R.drawable.ic_info, null, 8);
                AttachmentsPanelBuilder.addResItem(pm3, 1L, R.string.center_map, R.drawable.ic_center_to, null, 8);
                pm3.addItem(5L, ResourceStrings.getString(R.string.backup), R.drawable.ic_backup_store);
                pm3.addItem(6L, ResourceStrings.getString(R.string.delete), R.drawable.ic_delete);

                // launch menu
                pm3.onItemClick = new DispatchLambda(f, child, osgList, 3);
                pm3.show(false);

                break;
        }
    }

    /**
     * Shows the menu for an entry handled in branch 2. The menu holds details, an optional
     * check-for-updates item, center, backup and delete, and the chosen item is sent to
     * DispatchLambda in mode 4 with the map info.
     */
    private void handleMbTilesMapMenu(View view, final DualAdapterChild child) {
        final MapSourceInfo msi = (MapSourceInfo) child.extraData;
        if (msi == null) {
            return;
        }

        AttachmentsPanelBuilder pm = new AttachmentsPanelBuilder(
                fragment.activity,
                view);
        AttachmentsPanelBuilder.addResItem(pm, 0L, R.string.details, R.drawable.ic_info, null, 8);

        // get map validity
        String value = msi.getProperty("loMapValid");
        if (StringsKt.isBlank(value)) {
            value = null;
        }
        Boolean valid;
        boolean validAsBool;
        if (value != null && (valid = ValueParser.parseBoolean(value)) != null) {
            validAsBool = valid;
        } else {
            validAsBool = false;
        }

        // add validate menu if available
        if (validAsBool) {
            AttachmentsPanelBuilder.addResItem(pm, 7L, R.string.check_for_updates, R.drawable.ic_store, null, 8);
        }

        AttachmentsPanelBuilder.addResItem(pm, 1L, R.string.center_map, R.drawable.ic_center_to, null, 8);

        pm.addItem(5L, ResourceStrings.getString(R.string.backup), R.drawable.ic_backup_store);
        AttachmentsPanelBuilder.addResItem(pm, 6L, R.string.delete, R.drawable.ic_delete, null, 8);

        // launch menu
        pm.onItemClick = new DispatchLambda(fragment, child, msi, 4);
        pm.show(false);
    }

    @Override
    public void onResult(ValidationState validationState) {
        // Any state other than VALID is ignored.
        if (validationState == ValidationState.VALID) {
            FragmentHelper.openScreen(fragment.activity, null, 10060L, 8);
        }
    }

}
