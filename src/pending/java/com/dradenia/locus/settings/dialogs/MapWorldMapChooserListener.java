/*
 * Selection handler for the world map chooser. It turns the picked row's tag into a key string,
 * stores it as selectedMapKey, flags a refresh and closes the dialog.
 */
package com.dradenia.locus.settings.dialogs;

import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.listitem.OnItemSelectListener;
import app.locus.tiles.OnlineMapProvider;

public final class MapWorldMapChooserListener implements OnItemSelectListener {

    public final PrefMapWorldMapChooser prefs;
    public final PrefMapWorldMapChooser.WorldMapFragment owner;

    public MapWorldMapChooserListener(PrefMapWorldMapChooser prefs, PrefMapWorldMapChooser.WorldMapFragment owner) {
        this.prefs = prefs;
        this.owner = owner;
    }

    @Override
    public void onItemSelect(ItemListAdapter adapter, ListItemParams item, int position) {
        Object tag = item.tag;
        // Online providers are keyed by their numeric mapId as text, so 12 becomes "12".
        // File-based sources are keyed by filePath. Any other tag, including null, stores an empty
        // key.
        if(tag instanceof OnlineMapProvider) {
            this.prefs.selectedMapKey = String.valueOf(((OnlineMapProvider) tag).mapId);
        } else if(tag instanceof MapSourceInfo) {
            this.prefs.selectedMapKey = ((MapSourceInfo) tag).filePath;
        } else {
            this.prefs.selectedMapKey = "";
        }

        PrefMapWorldMapChooser.WorldMapFragment fragment = this.owner;

        // Marks the setting changed before calling dismiss().
        fragment.refreshPending = true;
        fragment.dismiss();
    }
}
