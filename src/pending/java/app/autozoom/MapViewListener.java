/*
 * Refreshes the SnapFinder that owns this listener when the map layout changes outside navigation
 * mode, or when a location is chosen by tapping.
 */
package app.autozoom;

import app.map.view.MapContent;
import app.map.view.MapRenderListener;
import app.map.points.SnapFinder;

import locus.api.objects.extra.Location;

public final class MapViewListener implements MapRenderListener {
    public final SnapFinder owner;

    public MapViewListener(SnapFinder snapFinder) {
        this.owner = snapFinder;
    }

    @Override // app.map.view.MapRenderListener
    public final void onLayoutChanged(boolean layoutChanged, boolean mapMoved) {
        SnapFinder snapFinder = this.owner;
        // Layout changes are ignored while the map navigator is in navigation mode.
        if (!((MapContent) snapFinder.mapView).mapNavigator.navigationMode) {
            SnapFinder.refresh(snapFinder);
        }
    }

    @Override // app.map.view.MapRenderListener
    public final void onLocationSelected(Location location, boolean viaTap) {
        // Selections made in code instead of by a tap leave the snap state alone.
        if (viaTap) {
            SnapFinder.refresh(this.owner);
        }
    }
}
