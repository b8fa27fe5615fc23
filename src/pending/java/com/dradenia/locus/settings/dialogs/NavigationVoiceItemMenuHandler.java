/*
 * Context menu for voice rows. Only rows tagged with a VifFileSet get one, holding a single Delete
 * entry. Its handler receives the row, this shared items list and the adapter.
 */
package com.dradenia.locus.settings.dialogs;

import android.view.View;

import com.dradenia.gis.t4gis.R;

import app.VifFileSet;
import app.dispatch6.LambdaHandler;
import app.listitem.ItemMenuCallback;
import app.listitem.ListItemParams;
import app.listitem.RecyclerViewBuilder;
import app.sheet.AttachmentsPanelBuilder;

import java.util.ArrayList;

public final class NavigationVoiceItemMenuHandler implements ItemMenuCallback {

    public final PrefNavigationChooseVoice.VoiceFragment owner;

    public final ArrayList items;

    public final RecyclerViewBuilder adapter;

    public NavigationVoiceItemMenuHandler(PrefNavigationChooseVoice.VoiceFragment owner, ArrayList items, RecyclerViewBuilder adapter) {
        this.owner = owner;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public boolean hasMenu(ListItemParams item) {
        return item.tag instanceof VifFileSet;
    }

    @Override
    public void onMenuClick(ListItemParams item, View anchor) {
        PrefNavigationChooseVoice.VoiceFragment fragment = this.owner;
        // requireContext throws IllegalStateException if the fragment is not attached.
        AttachmentsPanelBuilder panel = new AttachmentsPanelBuilder(fragment.requireContext(), anchor, 0, 0);

        // The handler receives the row, the shared items list and the adapter.
        LambdaHandler action = new LambdaHandler(item, this.items, this.adapter, 23);

        panel.addItem(0L, R.string.delete, R.drawable.ic_delete, action);
        panel.show(false);
    }
}
