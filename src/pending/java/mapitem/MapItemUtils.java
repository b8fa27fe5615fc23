/*
 * Keeps a registry of temporary map items under hashed keys and helps add, look up, count and
 * remove their points. putItem hashes the key through getCacheKey, prepares each point with
 * registerPoints, hands the item to the sync handler and records it in itemsByKey; getItem and
 * removeItem rely on the same hashing. One-time items are tracked by their raw keys so
 * removeOneTimeItems can drop them together. Removal also stops point navigation to removed points
 * and hides related geocache waypoints.
 */
package mapitem;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;
import java.util.HashMap;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;

import app.classmap.FileUtils;
import app.colors.ColorPalette;
import app.common.ResourceStrings;
import app.coordinate.CoordUtils;
import app.coordinate.ServiceHelpers;
import app.geo4.PointHelper;
import app.geocache2.GcWaypointManager;
import app.gis.GisUtils;
import app.map.layer.MapItemGroup;
import app.map.layer.PointLayer;
import app.map.layer.TrackItem;
import app.navigation2.ChannelHolder;
import app.navigation2.PointNavigation;
import app.navigation3.PositionMode;
import kotlin.Pair;
import app.util4.AppUtils;
import files.FileListFormatter;
import guide.GuideStarter;
import app.middlepoint.StreamCloser;
import navigation.GuideNavigator;

/**
 * Helper for processing map items
 */
public abstract class MapItemUtils {

    /**
     * Maps hashed keys from getCacheKey to the items registered through putItem.
     */
    public static final HashMap<String, app.map.layer.MapItem> itemsByKey;
    /**
     * Holds raw, unhashed keys without duplicates, as recorded by showOneTimeItem.
     */
    public static final ArrayList<String> oneTimeKeys;
    /**
     * Memo from raw key to hashed key, cleared all at once when it grows past 100 entries.
     */
    public static final HashMap<String, String> keyCache;

    static {
        itemsByKey = new HashMap<String, app.map.layer.MapItem>();
        oneTimeKeys = new ArrayList<String>();
        keyCache = new HashMap<String, String>();

        ColorPalette.refresh();
        ColorPalette.refresh();
    }

    public static void putItem(String key, app.map.layer.MapItem item) {
        // create/get hashed key
        String itemKey = getCacheKey(key);

        // prepare points of map item
        registerPoints(item);

        // Any earlier item under the same hashed key is replaced in itemsByKey by this put.
        ServiceHelpers.getSyncHandler().addItem2(itemKey, item, item.zoomLevel);
        itemsByKey.put(itemKey, item);
    }

    /**
     * Add single point to map item.
     */
    public static boolean addPoint(Point point, String key, boolean refresh) {
        // check if point contains valid coordinates
        if (point == null || !StreamCloser.isValid(point.H)) {
            return false;
        }

        // check if point should be navigated
        boolean triggerNavigation = false;
        if (refresh) {
            GeoData g = ServiceHelpers.getBillingManager().getActivePoint();
            // Navigation is triggered only on refresh, and only when the active point has the same
            // id as this point.
            if (g != null && g.a == point.a) {
                triggerNavigation = true;
            }
        }

        // get existing point layer, or create new one
        PointLayer pl = (PointLayer) MapItemUtils.getItem(key);
        if (pl == null) {
            pl = new PointLayer();
            pl.setLevel(18);
            // The new layer is registered before any point is added, so registerPoints runs on an
            // empty layer here and does not process the point added below.
            putItem(key, pl);
        }

        // refresh only if point not existing
        if (pl.pointsById.get(point.a) == null || refresh) {
            if (GisUtils.getGeoDataFlag(point) == 48) {
                GisUtils.setGeoDataFlag(point, (byte) 51);
            }
            pl.addPoint(point);
        }

        // optionally try to navigate to point
        if (refresh && triggerNavigation) {
            GuideStarter.guideToPoint(point, null, true);
        }

        // return success
        return true;
    }

    public static void registerPoints(app.map.layer.MapItem item) {
        if (item instanceof PointLayer) {
            PointLayer pl = (PointLayer) item;
            ArrayList missing = new ArrayList();
            boolean enableELocation = true;

            // updateNavigatedPoint is called until it returns true once; the remaining points of this
            // layer skip it.
            for (Point p : pl.points) {
                // check if all points contains all data
                if (p.H.b((byte) 10) == null) {
                    // Only points where this lookup returns null are collected, and the list is
                    // passed on only when it is not empty.
                    missing.add(p.H);
                }

                // process GC data if needed
                GcWaypointManager.INSTANCE.sortWaypoints(p);
                GcWaypointManager.INSTANCE.updateFieldNotes(p);
                GcWaypointManager.INSTANCE.loadGcData(p);

                // check if we need special settings for guide navigation
                if (enableELocation && GuideNavigator.updateNavigatedPoint(p)) {
                    enableELocation = false;
                }
            }
            // report locations with missing data
            if (!missing.isEmpty()) {
                FileListFormatter.formatFileList(missing);
            }
        } else if (item instanceof TrackItem) {
            // Unlike layer points, track points get sorting and field-note updates but no
            // loadGcData call and no missing-data check.
            boolean enableELocation = true;
            TrackItem tmi = (TrackItem) item;
            for (Point p : (ArrayList<Point>) tmi.track.J) {
                // process GC data if needed
                GcWaypointManager.INSTANCE.sortWaypoints(p);
                GcWaypointManager.INSTANCE.updateFieldNotes(p);

                // check if we need special settings for guide navigation
                if (enableELocation && GuideNavigator.updateNavigatedPoint(p)) {
                    enableELocation = false;
                }
            }
        } else if (item instanceof MapItemGroup) {
            MapItemGroup mig = (MapItemGroup) item;
            for (app.map.layer.MapItem mi : (ArrayList<app.map.layer.MapItem>) mig.getItems()) {
                // Each nested layer or track starts with its own enableELocation flag, so
                // updateNavigatedPoint can succeed once per layer rather than once per group.
                registerPoints(mi);
            }
        }
    }

    public static String describeLocation(Location loc) {
        if (loc != null) {
            // The result has the form latitude;longitude, using the CoordUtils formats.
            return CoordUtils.formatLatitude(loc.E)
                    + ";"
                    + CoordUtils.formatLongitude(loc.F);
        } else {
            return ResourceStrings.getString(R.string._no_text);
        }
    }

    /**
     * Get cache key for input information. This function will return also
     * hashed values to avoid long keys.
     */
    public static String getCacheKey(String sourceKey) {
        // try to get it from cache
        String key = keyCache.get(sourceKey);
        if (key != null) {
            return key;
        }

        // get hashed key
        key = "TEMP_MAP_ITEM_".concat(AppUtils.sha1Hex(sourceKey));

        // clear cache if larger
        if (keyCache.size() > 100) {
            keyCache.clear();
        }

        // add into cache
        keyCache.put(sourceKey, key);

        // return calculated key
        return key;
    }

    /**
     * Get number of points available in map item.
     */
    public static int countPoints(app.map.layer.MapItem mi) {
        // Only layers and groups are counted by their content; any other item, including a track
        // or null, yields 1.
        if (mi instanceof PointLayer) {
            return ((PointLayer) mi).pointsById.size();
        }
        // Groups sum their children recursively, so an empty group yields 0.
        if (mi instanceof MapItemGroup) {
            int cnt = 0;
            for (app.map.layer.MapItem sMi : (ArrayList<app.map.layer.MapItem>) ((MapItemGroup) mi).getItems()) {
                cnt += countPoints(sMi);
            }
            return cnt;
        }

        // default value
        return 1;
    }

    public static Point findPointById(long id) {
        // A one-element array holds the result of the branches below.
        Point[] ps = new Point[1];

        // check if point exists in database
        if (FileUtils.isValidSeconds(id)) {
            ps[0] = (Point) FileUtils.getWaypointsDb().loadPoint(id);
        } else {
            // try to get it from caches
            Pair pair = ServiceHelpers.getSyncHandler().getPointMapItem(id);
            if (pair != null) {
                ps[0] = (Point) pair.getSecond();
            }
        }

        // finally check current point
        Point cp = AppUtils.currentPoint;
        // The current point is a fallback for either branch, used only when nothing was found and
        // its id equals the requested one.
        if (ps[0] == null) {
            if (cp != null && id == cp.a) {
                ps[0] = cp;
            }
        }

        // return final value
        return ps[0];
    }


    public static Point resolvePoint(Point point) {
        Point foundPoint = findPointById(point.a);
        if (foundPoint != null) {
            // A found point takes over the input's flag, and also the input's 'default' value if
            // it has none of its own. Without a match, the input itself is returned. The input
            // must not be null.
            GisUtils.setGeoDataFlag(foundPoint, GisUtils.getGeoDataFlag(point));
            if (foundPoint.c("default") == null) {
                foundPoint.n(point.c("default"));
            }
        }

        if (foundPoint != null) {
            return foundPoint;
        }
        return point;
    }

    public static app.map.layer.MapItem getItem(String key) {
        // Looks only in itemsByKey, not in the sync handler.
        return itemsByKey.get(getCacheKey(key));
    }

    /**
     * Find point with given ID in map item.
     */
    public static Point findPointIn(app.map.layer.MapItem mi, long id) {
        if (mi instanceof PointLayer) {
            HashMap points = ((PointLayer) mi).pointsById;
            if (points.get(id) != null) {
                return (Point) points.get(id);
            }
        } else if (mi instanceof MapItemGroup) {
            for (app.map.layer.MapItem sMi : (ArrayList<app.map.layer.MapItem>) ((MapItemGroup) mi).items) {
                Point p = findPointIn(sMi, id);
                if (p != null) {
                    return p;
                }
            }
        }

        // nothing found, return null
        return null;
    }

    public static void removeOneTimeItems() {
        Logger.e("removeOneTimeMapItems()");
        // The loop walks from the end so each remove(i) takes the last element, and the list is
        // empty afterwards.
        for (int i = oneTimeKeys.size() - 1; i >= 0; i--) {
            removeItem(oneTimeKeys.remove(i));
        }
    }

    public static void removeItem(String key) {
        String cacheKey = getCacheKey(key);
        // The item is fetched from the sync handler, not from itemsByKey; when the handler returns
        // null, itemsByKey keeps its entry.
        app.map.layer.MapItem mapItem = ServiceHelpers.getSyncHandler().getItem(cacheKey);
        if (mapItem == null) {
            return;
        }

        // remove all map item data
        removeItemData(mapItem, true);

        // remove map item itself
        itemsByKey.remove(cacheKey);
    }

    public static void removeItemData(app.map.layer.MapItem mapItem, boolean needCleanUp) {
        if (mapItem != null) {
            if (mapItem instanceof PointLayer) {

                // unload all points from cache
                PointLayer pl = (PointLayer) mapItem;
                Point[] points = pl.points;

                // The waypoint list is built once, before the loop, and reused for every point of
                // the layer.
                ArrayList<Point> waypoints = new ArrayList(kotlin.collections.CollectionsKt.flatten(GcWaypointManager.loadWaypointMap((java.util.List) null).values()));

                for (Point point : points) {
                    long cacheId = point.a;

                    // if point is currently guided, cancel
                    ChannelHolder channel = ServiceHelpers.getBillingManager().activeNavigation;
                    // Navigation is stopped only when the active navigation is a PointNavigation
                    // whose point has this point's id.
                    if ((channel instanceof PointNavigation) && ((PointNavigation) channel).point.a == cacheId) {
                        ServiceHelpers.getBillingManager().stopNavigation(PositionMode.BASIC);
                        ServiceHelpers.getMainTaskQueue().refresh();
                    }

                    // unload point from cache
                    if (PointHelper.isGeocaching(point)) {
                        // remove all cache waypoints
                        for (int i = waypoints.size() - 1; i >= 0; i--) {
                            Point sPoint = waypoints.get(i);
                            // Waypoints are matched to this cache by reference on their 'default'
                            // value.
                            if (sPoint.c("default") == point) {
                                GcWaypointManager.INSTANCE.hideWaypoint(0, sPoint.a);
                            }
                        }
                    } else if (PointHelper.isGeocachingChild(point)) {
                        // A child point must carry its parent under 'default'; the parent's id is
                        // passed along with the child's own id.
                        Point cachePoint = (Point) point.c("default");
                        GcWaypointManager.INSTANCE.hideWaypoint(cachePoint.a, point.a);
                    }
                }

            } else if (mapItem instanceof MapItemGroup) {
                // step into group
                MapItemGroup mig = (MapItemGroup) mapItem;
                for (app.map.layer.MapItem mi : (ArrayList<app.map.layer.MapItem>) mig.getItems()) {
                    // Children are passed false, so only the top-level item is removed from the
                    // sync handler.
                    removeItemData(mi, false);
                }
            }

            if (needCleanUp) {
                ServiceHelpers.getSyncHandler().removeItemInstance(mapItem);
            }
        }
    }

    public static void markPointsVisible(app.map.layer.MapItem mapItem) {
        if (mapItem != null) {
            if (mapItem instanceof PointLayer) {
                Point[] points = ((PointLayer) mapItem).points;
                for (Point p : points) {
                    p.E = true;
                }
            } else if (mapItem instanceof TrackItem) {
                ((TrackItem) mapItem).track.E = true;
            } else if (mapItem instanceof MapItemGroup) {
                MapItemGroup migi = (MapItemGroup) mapItem;
                // The count comes from keys while the elements come from items, so both lists must
                // have the same length.
                int size = migi.keys.size();
                for (int i = 0; i < size; i++) {
                    markPointsVisible((app.map.layer.MapItem) migi.items.get(i));
                }
            }
        }
    }

    public static void showOneTimeItem(String key, MapItemGroup mig) {
        Logger.e("showOneTimeMapItem(" + key + ", " + mig + ")");

        // add to removal list
        if (!oneTimeKeys.contains(key)) {
            oneTimeKeys.add(key);
        }

        // add to map
        putItem(key, mig);
    }
}
