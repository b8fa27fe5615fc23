/*
 * Map event listener whose callbacks all have empty defaults, so implementers override only what
 * they need; MapFlagsAction and MapItemAction2 invoke some of them.
 */
package app.map.view;

import app.map.layer2.TileLayer;
import locus.api.objects.extra.Location;

public interface MapRenderListener extends MapContentListener {

    default void onDragStart() { }

    default void onDragEnd() { }

    default void onZoomEnd() { }

    default void onLocationSelected(final Location target, final boolean sameLocation) { }

    default void onReset() { }

    default void onLayoutChanged(final boolean mapExpanded, final boolean searchExpanded){ }

    default void onItemAdded(final TileLayer layer) { }
}
