/*
 * Handles clicks for SatellitesFragment, with the behaviour chosen by the mode fixed at
 * construction. Mode 0 just forwards to the fragment's handleClick. Any other mode builds a list
 * dialog of location sources: the internal GNSS entry first, then any external modules from the
 * fragment, then the simulation sources that are allowed. The NMEA files found while building the
 * list are passed, together with the fragment, to the ActionRunner given to the dialog.
 */
package app.compass;


import kotlin.collections.CollectionsKt;
import app.listitem.ListItemParams;

import android.view.View;

import com.dradenia.gis.t4gis.R;

import app.lambda.ErrorMessageSupplier;

import app.dialog.DialogBuilder;
import app.dialog.SidePanelDialog;

import java.io.File;
import java.util.ArrayList;

import app.common.ResourceStrings;


import app.listdialog.ListDialogs;
import app.ui.ActionRunner;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.location3.FileListing;

import app.widget.ViewUtils;

import app.text.Texts;

import app.style.DialogStyle;

public final class GnssSourceClickListener implements View.OnClickListener {

    public final int mode;

    public final SatellitesFragment fragment;

    public GnssSourceClickListener(SatellitesFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SatellitesFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                ArrayList arrayList = SatellitesFragment.gpsSatellites;
                fragment.handleClick();
                return;
            }
            default: {
                ArrayList arrayList = SatellitesFragment.gpsSatellites;
                Integer trackIcon = R.drawable.ic_track_info;
                ArrayList items = new ArrayList<>();
                // Id 0 is the internal receiver entry; the simulation entries below use ids 101,
                // 102 and 103.
                ListItemParams internalItem = new ListItemParams(0L);
                ArrayList arrayList2 = SatellitesFragment.gpsSatellites;
                internalItem.title = R.string.pref_gnss_internal;
                internalItem.icon = R.drawable.ic_gps_on;
                items.add(internalItem);
                ListItemParams[] listItemParamsArr = fragment.gnssModules;
                // The external header and its modules appear only when the fragment has at least
                // one module.
                if (listItemParamsArr.length != 0) {
                    items.add(ViewUtils.createHeader(R.string.pref_gnss_external));
                    CollectionsKt.addAll(items, listItemParamsArr);
                }
                // Count before any simulation entry is added, used as the header insertion index:
                // internal, header and two modules give 4; adding indoor and track raises the
                // count to 6, so the header goes in at index 4.
                int size = items.size();
                // Indoor simulation is offered only when this resource boolean check returns true;
                // track simulation below follows the same pattern.
                if (ResourceStrings.getBoolean(R.bool.param_gnss_screen_allow_indoor_training, true)) {
                    ListItemParams item = new ListItemParams(101L);
                    item.title = Texts.INSTANCE.get(R.string.location_simulation_indoor);
                    item.subtitle = R.string.location_simulation_indoor_desc;
                    item.icon = R.drawable.ic_type_workout;
                    items.add(item);
                }
                File nmeaDir = CacheFileHelper.getDirectory(DirType.NMEA);
                FileListing fileListing = FileListing.INSTANCE;
                // NMEA replay is offered only when the NMEA cache directory holds files that pass
                // the filter; the same array is later handed to the dialog's ActionRunner.
                File[] listFiles = FileListing.listFilesFiltered(nmeaDir, new ErrorMessageSupplier(15));
                if (listFiles.length != 0) {
                    ListItemParams item = new ListItemParams(102L);
                    item.title = Texts.INSTANCE.get(R.string.location_simulation_nmea);
                    item.subtitle = R.string.location_simulation_nmea_desc;
                    item.icon = trackIcon;
                    items.add(item);
                }
                if (ResourceStrings.getBoolean(R.bool.param_gnss_screen_allow_track_simulation, true)) {
                    ListItemParams item = new ListItemParams(103L);
                    item.title = Texts.INSTANCE.get(R.string.location_simulation_track);
                    item.subtitle = R.string.location_simulation_track_desc;
                    item.icon = trackIcon;
                    items.add(item);
                }
                // header above the simulation sources, only when any was added
                if (items.size() > size) {
                    items.add(size, ViewUtils.createHeader(R.string.location_simulation));
                }
                // The dialog is built on the fragment's context; requireContext throws if the
                // fragment is not attached.
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.requireContext(), true);
                dialogBuilder.setTitle(R.string.choose_source, null);
                DialogStyle dialogStyle = SidePanelDialog.defaultStyle;
                ListDialogs.showList(dialogBuilder, items, new ActionRunner(27, fragment, listFiles));
                return;
            }
        }
    }
}
