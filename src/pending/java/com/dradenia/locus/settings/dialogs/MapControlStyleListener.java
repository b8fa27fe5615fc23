/*
 * Single-choice handler for the map control style. It stores the picked row's itemId as the style,
 * flags the fragment for a refresh, then closes it.
 */
package com.dradenia.locus.settings.dialogs;

import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.listitem.OnItemSelectListener;

import java.util.ArrayList;

public final class MapControlStyleListener implements OnItemSelectListener {

    public final PrefMapControlStyle prefs;
    public final ArrayList items;
    public final PrefMapControlStyle.ControlStyleFragment owner;

    public MapControlStyleListener(PrefMapControlStyle prefs, ArrayList items, PrefMapControlStyle.ControlStyleFragment owner) {
        this.prefs = prefs;
        this.items = items;
        this.owner = owner;
    }

    @Override
    public void onItemSelect(ItemListAdapter adapter, ListItemParams item, int position) {
        // The row is read by position from this listener's own items list, not from the item
        // argument, and its long itemId is narrowed to int.
        int style = (int) ((ListItemParams) this.items.get(position)).itemId;
        this.prefs.style = style;
        this.owner.refreshPending = true;
        this.owner.dismiss();
    }
}
