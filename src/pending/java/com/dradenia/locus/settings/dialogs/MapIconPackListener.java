package com.dradenia.locus.settings.dialogs;

import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.listitem.OnItemSelectListener;

public final class MapIconPackListener implements OnItemSelectListener {

    public final PrefMapIconPack.IconPackFragment owner;

    public MapIconPackListener(PrefMapIconPack.IconPackFragment owner) {
        this.owner = owner;
    }

    /**
     * Applies the chosen pack through the fragment, then calls dismiss(); valueChanged is not set here.
     */
    @Override
    public void onItemSelect(ItemListAdapter adapter, ListItemParams item, int position) {
        PrefMapIconPack.IconPackFragment.selectItem(this.owner, item);
        this.owner.dismiss();
    }
}
