/*
 * Builds a tree of map items from a KML container and passes update, opacity and visibility calls
 * down to its children. The constructor walks the container's children once: nested containers
 * become child ItemGroups, data features become PointItems linked to points or tracks that are
 * already loaded, and ground overlays are gathered into one TrackGroup. A container holding only
 * ground overlays yields just that TrackGroup.
 */
package mapitem;

import java.util.ArrayList;

import locus.api.objects.geoData.Point;

import app.coordinate.ServiceHelpers;
import app.gis.GisUtils;
import app.kml.KmlContainer;
import app.kml.KmlData;
import app.kml.KmlFeature;
import app.kml.KmlGroundOverlay;
import app.map.layer.TrackItem;
import itemtree.ItemNode;
import itemtree.LocationNode;
import usb.serial.UsbSerialReader;

public final class ItemGroup extends MapItem {

    public final ArrayList items = new ArrayList();

    public ItemGroup(MapItemTree tree, KmlContainer kmlContainer) {
        super(tree, kmlContainer);

        // The reader's owner value is cast to String and passed to each point or track linked
        // below.
        UsbSerialReader usbReaderUsb = tree.source;

        // check if container holds only ground overlays
        if (MapItemTree.containsOnlyTracks(kmlContainer)) {
            // The early return means no other child is created, so items holds exactly this one
            // TrackGroup.
            items.add(new TrackGroup(tree, kmlContainer));
            return;
        }

        // process features
        loop2 :
        for (KmlFeature kmlFeature : (ArrayList<KmlFeature>) kmlContainer.children) {
            if (kmlFeature instanceof KmlContainer) {
                items.add(new ItemGroup(tree, (KmlContainer) kmlFeature));
            } else if (kmlFeature instanceof KmlData) {
                KmlData kmlData = (KmlData) kmlFeature;
                PointItem pointItem = new PointItem(tree, kmlData);
                ItemNode itemNode = kmlData.data;
                // One id serves both lookups: a location node is resolved as a point, and any
                // other node as a track item from the sync handler. When nothing is found, the
                // PointItem keeps null there and is still added.
                long id = GisUtils.computeItemId(kmlData);
                if (itemNode instanceof LocationNode) {
                    // kml data -> find point item
                    Point locPoint = MapItemUtils.findPointById(id);
                    if (locPoint != null) {
                        pointItem.point = locPoint;
                        locPoint.a(14, (String) usbReaderUsb.owner);
                    }
                } else {
                    TrackItem trackItem = ServiceHelpers.getSyncHandler().getItemById(id);
                    if (trackItem != null) {
                        pointItem.track = trackItem.track;
                        pointItem.track.a(14, (String) usbReaderUsb.owner);
                    }
                }
                items.add(pointItem);
            } else if (kmlFeature instanceof KmlGroundOverlay) {
                // skip if group for ground overlays already exists
                for (Object item : items) {
                    // There is at most one TrackGroup per group, because it is built from the
                    // whole container and already covers every ground overlay in it.
                    if (item instanceof TrackGroup) {
                        continue loop2;
                    }
                }
                // adding item
                items.add(new TrackGroup(tree, kmlContainer));
            }
        }
    }

    @Override
    public void update() {
        for (Object item : items) {
            ((MapItem) item).update();
        }
    }

    @Override
    public void applyOpacity(float opacity) {
        // The group's region scales the opacity once. Children without a region keep this value,
        // and children with a region compute their own.
        float computedOpacity = computeOpacity(opacity);
        for (Object item : items) {
            ((MapItem) item).applyOpacity(computedOpacity);
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        for (Object item : items) {
            ((MapItem) item).setVisible(isVisible);
        }
    }
}
