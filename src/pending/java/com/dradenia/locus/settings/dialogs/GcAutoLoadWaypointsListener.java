/*
 * Toggle handler for the geocache waypoint types list. It records each row's highlighted state
 * under the waypoint type at the same position, then flags the fragment for a refresh.
 */
package com.dradenia.locus.settings.dialogs;

import app.geocache2.GcWaypointManager;
import app.listitem.ItemListAdapter;
import app.listitem.ListItemParams;
import app.listitem.OnItemClickListener;

public final class GcAutoLoadWaypointsListener implements OnItemClickListener {

    public final PrefGcAutoLoadWaypoints prefs;

    public final PrefGcAutoLoadWaypoints.PrefGcAutoLoadFragment owner;

    public GcAutoLoadWaypointsListener(PrefGcAutoLoadWaypoints prefs, PrefGcAutoLoadWaypoints.PrefGcAutoLoadFragment owner) {
        this.prefs = prefs;
        this.owner = owner;
    }

    @Override
    public void onItemClick(ItemListAdapter adapter, ListItemParams item, int position) {
        // The rows must follow the order of waypointTypes, because a position past its end throws
        // ArrayIndexOutOfBoundsException.
        this.prefs.typeStates.put(GcWaypointManager.waypointTypes[position], item.highlighted);
        this.owner.refreshPending = true;
    }
}
