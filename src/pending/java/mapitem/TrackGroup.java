/*
 * Groups the ground overlays of a KML container and passes opacity and visibility to the map
 * objects stored in their extraData. collectItems walks the container tree once, at construction:
 * tracks receives only the overlays directly in the container, and allItems receives those at
 * every depth.
 */
package mapitem;

import java.util.ArrayList;

import app.kml.KmlContainer;
import app.kml.KmlFeature;
import app.kml.KmlGroundOverlay;
import app.kml.KmlOverlay;
import app.map.layer.BitmapOverlay;

import text.MessageBuilder;

public final class TrackGroup extends MapItem {

    public final ArrayList tracks = new ArrayList();
    public final ArrayList allItems = new ArrayList();

    public TrackGroup(MapItemTree tree, KmlContainer kmlContainer) {
        super(tree, kmlContainer);

        // collect all ground overlays
        collectItems(kmlContainer, 0);
    }

    @Override
    public void update() {}

    @Override
    public void applyOpacity(float opacity) {
        for (KmlGroundOverlay item : (ArrayList<KmlGroundOverlay>) tracks) {
            app.map.layer.MapItem mapItem = item.extraData;
            if (mapItem instanceof BitmapOverlay) {
                BitmapOverlay overlay = (BitmapOverlay) mapItem;
                if (overlay.inView) {
                    // The group's region gives the same value for every overlay, so each overlay
                    // in view gets one value, while overlays out of view keep their previous
                    // alphaScale.
                    float finalOpacity = computeOpacity(opacity);
                    overlay.alphaScale = finalOpacity;
                }
            }
        }
    }

    @Override
    public String getLabel() {
        return MessageBuilder.build(new StringBuilder(), (String) source.id, ":go");
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility reaches overlays at every depth, while opacity reaches only the top-level
        // ones in tracks.
        for (Object item : allItems) {
            ((KmlOverlay) item).extraData.setVisible(visible);
        }
    }

    public void collectItems(KmlContainer container, int level) {
        for (KmlFeature subItem : (ArrayList<KmlFeature>) container.children) {
            if (subItem instanceof KmlContainer) {
                collectItems((KmlContainer) subItem, level + 1);
            } else if (subItem instanceof KmlGroundOverlay) {
                KmlGroundOverlay overlay = (KmlGroundOverlay) subItem;
                // Level counts nesting, starting at 0 for the container given to the constructor.
                if (level == 0) {
                    tracks.add(overlay);
                }
                allItems.add(overlay);
            }
        }
    }
}
