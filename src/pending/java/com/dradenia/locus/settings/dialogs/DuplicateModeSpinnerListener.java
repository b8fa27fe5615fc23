/*
 * A spinner listener that turns the picked row into a FolderScanMode, stores it through an
 * EnumAccessor and flags the duplicates fragment for a refresh. The preference field that changes
 * depends on the accessor passed in.
 */
package com.dradenia.locus.settings.dialogs;

import android.view.View;
import android.widget.AdapterView;

import app.FolderScanMode;
import app.listitem.ListItemParams;

import java.util.ArrayList;

public final class DuplicateModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ArrayList<ListItemParams> items;

    public final EnumAccessor accessor;

    public final PrefCheckForDuplicates.DuplicatesFragment owner;

    public DuplicateModeSpinnerListener(ArrayList<ListItemParams> items, EnumAccessor accessor, PrefCheckForDuplicates.DuplicatesFragment owner) {
        this.items = items;
        this.accessor = accessor;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must hold a FolderScanMode, because any other non-null tag makes the cast
        // throw ClassCastException.
        Object tag = this.items.get(position).tag;
        FolderScanMode mode = (FolderScanMode) tag;

        this.accessor.setMode(mode);
        this.owner.refreshPending = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
