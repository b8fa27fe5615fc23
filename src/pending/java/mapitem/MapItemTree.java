/*
 * Holds one KML source tree with its file and offers static lookups over MapItem trees. The
 * constructor makes sure the source is always a container by wrapping a lone feature in a new
 * folder. findByName and findByData search depth first and return the first match, and
 * containsOnlyTracks decides whether ItemGroup builds a single TrackGroup.
 */
package mapitem;

import com.dradenia.android.library.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import locus.api.objects.geoData.GeoData;

import app.coordinate.ServiceHelpers;
import app.kml.KmlContainer;
import app.kml.KmlFeature;
import app.kml.KmlFolder;
import app.kml.KmlGroundOverlay;
import app.util4.AppUtils;

public final class MapItemTree {

    public final KmlContainer source;
    public app.map.layer.MapItem mapObject;
    public ItemGroup rootGroup;
    public File file;

    public MapItemTree(KmlFeature feature, File file) {
        if (feature instanceof KmlContainer) {
            source = (KmlContainer) feature;
        } else {
            // The wrapper folder's id comes from the file's absolute path through
            // AppUtils.sha1Hex, so the same path always yields the same id.
            source = new KmlFolder(AppUtils.sha1Hex(file.getAbsolutePath()), "", null);
            source.children.add(feature);
        }
        this.file = file;

        ServiceHelpers.loadInfoFromFile(file);
        mapObject = null;
    }

    public static MapItem findByName(MapItem parentItem, String name) {
        if (parentItem == null) {
            return null;
        }
        // The search is pre-order: a group is tested by its own label before its children, and the
        // first hit wins.
        if (parentItem.getLabel().equals(name)) {
            return parentItem;
        }

        if (parentItem instanceof ItemGroup) {
            for (MapItem item : (ArrayList<MapItem>) ((ItemGroup) parentItem).items) {
                MapItem childItem = findByName(item, name);
                if (childItem != null) {
                    return childItem;
                }
            }
        }
        return null;
    }

    public static MapItem findByData(MapItem item, GeoData data) {
        if (item == null) {
            return null;
        }
        // Matching is by reference, not by equality, and only PointItems can match. Groups are
        // searched but never returned themselves, and a TrackGroup never matches.
        if (item instanceof ItemGroup) {
            Iterator<MapItem> items = ((ArrayList<MapItem>) ((ItemGroup) item).items).iterator();
            while (items.hasNext()) {
                MapItem next = items.next();
                MapItem foundItem = findByData(next, data);
                if (foundItem != null) {
                    return foundItem;
                }
            }
        } else if (item instanceof PointItem) {
            PointItem pi = (PointItem) item;
            if (pi.point == data) {
                return pi;
            } else if (pi.track == data) {
                return pi;
            }
        }
        return null;
    }

    public static MapItemTree getSingleItem(app.map.layer.MapItem mapItem) {
        // check if in map only one item
        if (mapItem == null || mapItem.pendingItems == null || mapItem.pendingItems.size() == 0) {
            return null;
        }
        // Exactly one pending item is required; more than one is logged and treated like none.
        if (mapItem.pendingItems.size() > 1) {
            Logger.e("onViewCreated(), invalid KmlData, more then one item");
            return null;
        }
        return (MapItemTree) mapItem.pendingItems.get(0);
    }

    public static boolean containsOnlyTracks(KmlFeature feature) {
        if (!(feature instanceof KmlContainer)) {
            return false;
        }
        ArrayList children = ((KmlContainer) feature).children;
        int childCount = children.size();

        if (childCount == 0) {
            return false;
        }

        // A single nested container is unwrapped recursively, so folders nested one inside another
        // down to a level of ground overlays still qualify. Otherwise every child must be a ground
        // overlay, and any container among several children gives false.
        if (childCount == 1) {
            Object firstChild = children.get(0);
            if (firstChild instanceof KmlContainer) {
                return containsOnlyTracks((KmlFeature) firstChild);
            }
        }

        for (Object o : children) {
            if (!(o instanceof KmlGroundOverlay)) {
                return false;
            }
        }
        return true;

    }
}
