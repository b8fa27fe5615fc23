/*
 * Opens the add-maps menu dialog when a view is clicked. The id set at construction selects a
 * branch, and every id shows the same AddMapsFragment under one dialog tag, hosted by the given
 * map manager activity.
 */
package app.mapmanager;

import android.view.View;

import com.dradenia.locus.features.mapManager.old.MapManagerActivity;

import app.helper.FragmentHelper;

/**
 * Click listener that opens the add-maps menu.
 */
public final class AddMapsClickListener implements View.OnClickListener {

    // GLOBALS
    public final int id;
    public final MapManagerActivity activity;

    public AddMapsClickListener(MapManagerActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.id) {
            case 0:
                FragmentHelper.showDialog(activity, new AddMapsFragment(),
                        "DIALOG_TAG_ADD_MAPS_MENU");

                break;

            default:
                FragmentHelper.showDialog(activity, new AddMapsFragment(),
                        "DIALOG_TAG_ADD_MAPS_MENU");
                break;

        }
    }

}
