/*
 * Saves, deletes, loads and hides tracks, and rebuilds a track's point and location lists.
 * saveTrack runs validateTrack and then TrackUtils.assignPointIndexes. Only for IDs in the stored
 * range does it also refresh the database item and its preview. deleteTrack always calls
 * removeTrackFromMap first and touches the database only for stored IDs. Several methods treat an
 * ID as temporary when it is below zero, above 10^9 or equal to 999899899. getTrackFromDb and
 * removeTrackFromMap instead branch on whether AppHelpers.classifyTimestamp returns 1.
 */
package app.track;

import android.content.ContentValues;

import app.coordinate.ServiceHelpers;
import app.data.AppHelpers;
import app.db.tracks.ItemsDatabase;
import app.db.tracks.DbTracksProvider;
import app.geo2.GeoDataUtils;
import app.gis.GisUtils;
import app.navigation3.PositionMode;
import app.geo.StreamCloser;
import app.logging.LogUtils;
import app.map.layer.MapItem;
import app.map.layer.MapItemGroup;
import app.map.layer.MapItemManager;
import app.map.layer.TrackItem;
import app.map.view.MapContent;
import app.navigation2.ChannelHolder;
import app.navigation2.TrackNavigator;
import app.parse.ValueParser;
import app.tasks.DelayedTask;
import app.ui.ViewUtils;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import org.locationtech.jts.geom.Coordinate;
import geo.model.GeoBounds;
import geo.projection.GeometryConverter;
import geo.projection.ProjectionMath;
import geo.rtree.StrPackedRTree;
import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import log.timing.StopWatch;
import mapitem.MapItemNode;
import mapitem.MapItemTree;
import navigation.NavigationUtils;
import overview.ItemPreviewRenderer;
import overview.TrackLoader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds only static methods and keeps no state of its own.
 */
public final class TrackOps {
    /**
     * Every path validates and re-indexes the track; only the stored-ID path writes to the
     * database and queues a preview.
     */
    public static void saveTrack(Track track) {
        track.j(12);
        validateTrack(track);
        long currentId = track.a;
        // Example: IDs -1, 1000000001 and 999899899 take this branch and are only re-indexed,
        // while ID 42 takes the else branch.
        if (currentId < 0 || currentId > 1000000000 || currentId == 999899899) {
            TrackUtils.assignPointIndexes(track);
        } else {
            TrackUtils.assignPointIndexes(track);
            // update overview image of the stored track
            DbTracksProvider itemsDatabase = AppHelpers.getTracksDb();
            long id = track.a;
            // The overview image is set to null before TrackLoader is queued on the preview
            // executor for this ID.
            ItemsDatabase.updateOverviewImage(itemsDatabase, id, null);
            // render preview
            ItemPreviewRenderer.executor.submit(new TrackLoader(id));
            // set updated date and content values
            itemsDatabase = AppHelpers.getTracksDb();
            ContentValues cv = new ContentValues();
            // The update carries empty content values; only the ID, the NTP time and the true flag
            // are passed.
            itemsDatabase.updateItem2(track.a, cv, ServiceHelpers.getNtpTime(), true);
        }
    }

    /**
     * Map removal comes before any database change, and a temporary ID gets only that removal plus
     * a warning.
     */
    public static void deleteTrack(int flags, long id, boolean deleteAttachments) {
        // Bit 2 of flags overrides the argument: flags 3 gives false even when true was passed,
        // while flags 1 keeps the passed value.
        deleteAttachments = (flags & 2) != 0 ? false : deleteAttachments;
        // load correct DB items
        DbTracksProvider tracksDb = AppHelpers.getTracksDb();
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // Passing true makes removeTrackFromMap schedule a map refresh at its end.
        removeTrackFromMap(id, true);
        // IDs outside of the valid range belong to TEMP tracks, which are not stored in the database
        if (id < 0 || id > 1000000000 || id == 999899899) {
            LogCategory category = LogCategory.DEFAULT;
            // Logging pattern used throughout: the message is built only when the category's
            // minimum priority allows the level (5 for warnings, 6 for errors, 3 for debug), and
            // the default logger is used when none is installed.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logWarning(Logger.buildTag(category, null),
                        "deleteTrack(" + id + ", " + tracksDb + "), trying to delete TEMP track, id: " + id, null);
            }
        } else {
            if (deleteAttachments) {
                // try to load track
                Track mTrack = getTrackFromDb(id);
                if (mTrack != null) {
                    // delete icons for points
                    for (Point mWpt : mTrack.J) {
                        GeoDataUtils.deleteAppAttachments(mWpt.e);
                    }
                    // delete icon for track
                    GeoDataUtils.deleteAppAttachments(mTrack.e);
                } else {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        ILogger target = logger != null ? logger : defaultLogger;
                        String tag = Logger.buildTag(category, null);
                        LogUtils.appendAndLog(new StringBuilder("deleteTrackSync(").append(id).append(", true, ").append(tracksDb),
                                "), unable to load full track", target, tag, null);
                    }
                }
            }
            // delete item
            ItemsDatabase.deleteItem(tracksDb, id, 2);
        }
    }

    /**
     * Sums StreamCloser.distance over segments of H up to the given location index, skipping each
     * segment i to i+1 whose start i is in I. Indexes in the first half are summed forward from 0.
     * Other indexes sum from index to the last segment and subtract that sum from M.d, so at most
     * about half the segments are walked. Index 0, a negative index or one past the end gives 0.
     */
    public static double computeDistanceAtIndex(Track filestats, int index) {
        double sum = 0.0;
        if (index > 0 && index < filestats.H.size()) {
            if (index < (filestats.H.size()/2)) {
                for (int i=0; i<index; i++) {
                    if (filestats.I.contains(i)) {
                        continue;
                    }
                    sum += StreamCloser.distance(filestats.H.get(i), filestats.H.get(i+1));
                }
            } else {
                for (int i=index; i<(filestats.H.size() - 1); i++) {
                    if (filestats.I.contains(i)) {
                        continue;
                    }
                    sum += StreamCloser.distance(filestats.H.get(i), filestats.H.get(i+1));
                }
                // Example: with 10 locations and index 7, segments 7-8 and 8-9 are summed and the
                // result is M.d minus that sum.
                sum = filestats.M.d - sum;
            }
        }
        return sum;
    }

    /**
     * A map item's track is returned as is when present; a missing item, or one without a track,
     * falls back to getTrackFromDb, which can return null.
     */
    public static Track getTrackFromMapOrDb(long id) {
        // try to load it from map content
        TrackItem mi = ServiceHelpers.getSyncHandler().getItemById(id);
        if (mi != null) {
            if (mi.track != null) {
                return mi.track;
            }
        }
        return getTrackFromDb(id);
    }

    public static Track getTrackFromDb(long id) {
        // Only IDs that classifyTimestamp rates as 1 are read; any other result logs a warning and
        // returns null without touching the database.
        if (AppHelpers.classifyTimestamp(id) != 1) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null),
                        "getTrackFullDb(" + id + "), trying to get TEMP (or other) track, id:" + id, null);
            }
            return null;
        }
        return (Track) AppHelpers.getTracksDb().getItem(id);
    }

    /**
     * Stops navigation that follows this track, then hides or removes the track on the map. IDs
     * classified other than 1 are looked up among map items. Class-1 IDs are hidden in the
     * database visibility table and removed from the map by key. When update is true, a refresh is
     * scheduled at the end.
     */
    public static void removeTrackFromMap(long id, boolean update) {
        PositionMode basicMode = PositionMode.BASIC;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // stop navigation if necessary
        try {
            // A failure while checking navigation is logged and does not stop the removal below.
            ChannelHolder channel = ServiceHelpers.getBillingManager().activeNavigation;
            if (channel instanceof TrackNavigator &&
                    ((TrackNavigator) channel).isSameTrack(id)) {
                // Basic mode is set only when the active navigation follows this very track.
                ServiceHelpers.getBillingManager().setMode(basicMode);
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logError(Logger.buildTag(category, null),
                        "stopGuideTrack(" + id + ")", e);
            }
        }

        if (AppHelpers.classifyTimestamp(id) != 1) {
            MapItemManager itemManager = ServiceHelpers.getSyncHandler();
            MapItemTree visibleTree = null;
            TrackItem trackItem = itemManager.getItemById(id);
            if (trackItem != null) {
                GeoData track = trackItem.track;
                // Item content trees are searched only when the track's value for key 14 is
                // non-empty.
                String trackId = track == null ? null : track.b(14);
                // check if track is part of any item content
                if (trackId != null && trackId.length() != 0) {
                    for (MapItem pi : itemManager.getItemsWithData()) {
                        ArrayList nodes = pi.nodes;
                        if (nodes == null) {
                            continue;
                        }
                        // Only the root of each item's first node is searched, and the first tree
                        // holding the track wins.
                        MapItemTree tree = MapItemNode.findByData(((MapItemNode) nodes.get(0)).root, track);
                        if (tree != null) {
                            visibleTree = tree;
                            break;
                        }
                    }
                }
            }

            // A track found inside an item's content tree is only hidden there, and the direct
            // removal below is skipped.
            if (visibleTree != null) {
                visibleTree.setVisible(false);
            } else {
                // remove track item directly or from the group that holds it
                boolean removed = false;
                // The outer loop stops after the first removal; inside a group only the first
                // child containing the track is removed.
                Iterator iterator = itemManager.getItems().iterator();
                while (!removed && iterator.hasNext()) {
                    MapItem item = (MapItem) iterator.next();
                    if (item instanceof TrackItem) {
                        if (((TrackItem) item).track.a == id) {
                            removed = itemManager.removeItemInstance(item);
                        }
                    } else if (item instanceof MapItemGroup) {
                        MapItemGroup group = (MapItemGroup) item;
                        Iterator childIterator = group.children.iterator();
                        while (childIterator.hasNext()) {
                            MapItem child = (MapItem) childIterator.next();
                            if (MapItemManager.findTrackItem(child, id) != null) {
                                group.removeChild(child);
                                removed = true;
                                break;
                            }
                        }
                    }
                }

                // Overlays are refreshed only after something was removed, using the main task
                // queue's content when no MapContent instance exists.
                if (removed) {
                    MapContent mc = MapContent.instance;
                    if (mc == null) {
                        mc = ServiceHelpers.getMainTaskQueue();
                    }
                    mc.refreshOverlays();
                }
            }
        } else {
            // hide track from DB
            ItemsDatabase itemsDatabase = AppHelpers.getTracksDb();
            // Visibility is stored as false under the track's folder before the map item is
            // removed.
            itemsDatabase.getItemsVisibility().setVisibility(id, itemsDatabase.getFolderId(id), false);
            // hide map object
            MapItemManager itemManager = ServiceHelpers.getSyncHandler();
            String key;
            // Temporary IDs use the map item's own key, or "track_" plus the ID when no item is
            // found. Other IDs use "mapTrackItem_" plus the ID, so ID 42 gives "mapTrackItem_42".
            if (id < 0 || id > 1000000000 || id == 999899899) {
                MapItem mapItem = ServiceHelpers.getSyncHandler().getItemById(id);
                if (mapItem != null) {
                    key = mapItem.key;
                } else {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger).logWarning(Logger.buildTag(category, null),
                                "getTrackMapItemName(" + id + "), trying to delete TEMP track that is not on map, id: " + id,
                                null);
                    }
                    key = "track_" + id;
                }
            } else {
                key = "mapTrackItem_" + id;
            }
            itemManager.removeItem(key);
        }
        // update map content
        if (update) {
            // The refresh runs after 250 ms through DelayedTask 14.
            views.ViewUtils.runDelayed(250L, new DelayedTask(14));
        }
    }

    /**
     * Rebuilds J and H from copies of their old contents and resets M. Maneuver points keep a
     * stored location index only when the location there has identical coordinates. Locations are
     * then replayed in order, and each is paired with a point by that index or else by a nearby
     * R-tree match. A paired point is inserted on its location and the previous paired point gets
     * distance and time data, while unpaired locations are added alone. Unpaired maneuver points
     * and then non-maneuver points are appended last.
     */
    public static void validateTrack(Track track) {
        // prepare source points
        ArrayList<Point> rawPoints = new ArrayList<>(track.J);
        // Copies are taken before clearing because every later step reads only the copies.
        track.J.clear();
        // prepare source locations
        ArrayList<Location> rawLocs = new ArrayList<>(track.H);
        track.H.clear();

        StopWatch sw = new StopWatch("validateTrack()", null, null, 6);
        sw.startTime = System.currentTimeMillis();

        // sort incoming points
        ArrayList<Point> sortedByIndexPoints = new ArrayList<>();
        ArrayList<Point> noIndexPoints = new ArrayList<>();
        for (Point point : rawPoints) {
            // A null point is treated as UNDEFINED and lands in noIndexPoints.
            PointRteAction maneuverType = point != null ? GisUtils.getPointExtraType(point) : PointRteAction.UNDEFINED;
            // Points of these four types carry no location index and skip matching entirely.
            if (maneuverType == PointRteAction.UNDEFINED ||
                    maneuverType == PointRteAction.NO_MANEUVER ||
                    maneuverType == PointRteAction.NO_MANEUVER_NAME_CHANGE ||
                    maneuverType == PointRteAction.ENTER_STATE) {
                noIndexPoints.add(point);
                continue;
            }

            // keep index only when it points to the same location
            int maneuverIdx = GisUtils.getPointStyleIndex(point);
            // Example: stored index 5 is kept only if rawLocs[5] has the same E and F as point.H;
            // otherwise, and for any index outside rawLocs, it becomes -1.
            if (maneuverIdx >= 0 && maneuverIdx < rawLocs.size()) {
                Location srcLoc = rawLocs.get(maneuverIdx);
                Location destLoc = point.H;
                if (srcLoc == null || destLoc == null
                        || srcLoc.E != destLoc.E || srcLoc.F != destLoc.F) {
                    maneuverIdx = -1;
                }
            } else {
                maneuverIdx = -1;
            }
            // The checked index is stored under the key "index", which the pairing loop reads
            // back; a stored -1 never equals a loop position.
            point.o(maneuverIdx, "index");
            sortedByIndexPoints.add(point);
        }

        // create R-tree from sorted points
        StrPackedRTree rTree = new StrPackedRTree();
        // Points are keyed with F as x and E as y, the same order used for the search box below,
        // and the tree is built only after all inserts.
        for (Point point : sortedByIndexPoints) {
            Location location = point.H;
            Coordinate coordinate = new Coordinate(location.F, location.E);
            rTree.insert(GeometryConverter.factory.createPoint(coordinate).getEnvelope(), point);
        }
        // build search tree
        rTree.build();

        // search for points from source locations
        GeoBounds rect = new GeoBounds();
        track.M = new TrackStats();
        // search for points and update track content
        TrackStatsUpdater updater = new TrackStatsUpdater(track, null);
        int size = rawLocs.size();
        Point lastPoint = null;
        Location lastLoc = null;
        float lastDist = 0.0F;
        for (int i = 0; i < size; i++) {
            // load source location
            Location loc = rawLocs.get(i);
            // store distance between nearest points
            if (lastLoc != null) {
                // lastDist sums segment lengths since the last paired point and is reset whenever
                // a point is paired.
                lastDist += (float) StreamCloser.distance(lastLoc, loc);
            }

            Point foundPoint = null;
            // check if point already exists
            for (Point p : sortedByIndexPoints) {
                // A value that does not parse reads as 0 and so pairs with the first location.
                int idx = ValueParser.toIntOrDefault(0, p.c("index"));
                if (idx == i) {
                    foundPoint = p;
                    break;
                }
            }
            // try to find exact point when no one was found yet
            if (foundPoint == null) {
                // define simple bounds
                double delta = 8.993216059187306e-07;
                double lon = loc.F;
                double lat = loc.E;
                rect.set(lon - delta, lon + delta, lat - delta, lat + delta);
                // search for item or exact neighbour
                Point nearPoint = null;
                for (Object candidate : rTree.search(rect)) {
                    Point p = (Point) candidate;
                    // The tree still holds points already paired and removed from the list, so
                    // membership is checked before accepting one.
                    if (sortedByIndexPoints.contains(p) && p.H != null) {
                        double pLon = p.H.F;
                        double pLat = p.H.E;
                        double diffLat = Math.abs(pLat - loc.E);
                        double diffLon = Math.abs(pLon - loc.F);
                        // A candidate needs both coordinate differences at most 1e-05 and a
                        // ProjectionMath.distance below 1.0; the first such candidate is taken.
                        if (!(diffLat > 1e-05) && !(diffLon > 1e-05)
                                && ProjectionMath.distance(pLon, pLat, loc.F, loc.E) < 1.0) {
                            nearPoint = p;
                            break;
                        }
                    }
                }
                if (nearPoint != null) {
                    // Removing the paired point means each point pairs with at most one location.
                    sortedByIndexPoints.remove(nearPoint);
                    foundPoint = nearPoint;
                }
            } else {
                sortedByIndexPoints.remove(foundPoint);
            }

            // when a point was found we add it as original on current location
            if (foundPoint != null) {
                // assign location - it can be different
                foundPoint.H = loc;
                // update last point with total length and time estimations
                if (lastPoint != null) {
                    // The point has just taken the track's own location object, replacing
                    // coordinates that may differ within tolerance; key 101 of the previous paired
                    // point receives the length accumulated up to here.
                    lastPoint.a(101, String.valueOf(lastDist));
                    // estimate time in a track if not provided
                    float pointScale = GisUtils.getPointScale(lastPoint);
                    int pointOrder = GisUtils.getPointOrder(lastPoint);
                    // Example: scale 2.0, lastDist 100 and 10 stored under key 104 set key 102 to
                    // 10 + 50 = 60, never below 1; with scale 0 and order 4 instead, key 103 gets
                    // 100 / 4 = 25.
                    if (pointScale > 0.0F && lastDist > 0.0F && pointOrder == 0) {
                        int eta = ValueParser.toIntOrDefault(0, lastPoint.b(104)) + (int) (lastDist / pointScale);
                        if (eta < 1) {
                            eta = 1;
                        }
                        lastPoint.a(102, String.valueOf(eta));
                    } else if (pointScale == 0.0F && lastDist > 0.0F && pointOrder > 0) {
                        lastPoint.a(103, String.valueOf(lastDist / pointOrder));
                    }
                }
                // update names for maneuvers if missing
                if (foundPoint.b.length() == 0) {
                    // An empty name is replaced by the maneuver text, except for PASS_PLACE, whose
                    // name is set to the same empty value.
                    PointRteAction mType = GisUtils.getPointExtraType(foundPoint);
                    foundPoint.setName(mType == PointRteAction.PASS_PLACE ? foundPoint.b : NavigationUtils.getManeuverText(mType));
                }

                // update extension
                GisUtils.setPointStyleIndex(foundPoint, i);
                // insert point
                updater.insertPoint(foundPoint, true, true);
                // The point's index was just set to position i, so it matches the rebuilt location
                // list.
                lastDist = 0.0F;
                lastPoint = foundPoint;
            }

            // process only locations without any found point
            else {
                updater.addLocation(loc, false);
            }

            lastLoc = loc;
        }
        // update distance for last point
        if (lastPoint != null) {
            // The last paired point receives the length from it to the final location.
            lastPoint.a(101, String.valueOf(lastDist));
        }

        // add unmapped points
        for (Point point : sortedByIndexPoints) {
            // Points left here found no location; maneuver types other than PASS_PLACE get j(110)
            // before being inserted with both flags false.
            PointRteAction maneuverType = point != null ? GisUtils.getPointExtraType(point) : PointRteAction.UNDEFINED;
            boolean enableMapping = !(maneuverType == PointRteAction.UNDEFINED ||
                    maneuverType == PointRteAction.NO_MANEUVER ||
                    maneuverType == PointRteAction.NO_MANEUVER_NAME_CHANGE ||
                    maneuverType == PointRteAction.ENTER_STATE ||
                    maneuverType == PointRteAction.PASS_PLACE);
            if (enableMapping) {
                point.j(110);
            }

            updater.insertPoint(point, false, false);
        }

        // add points without index
        for (Point point : noIndexPoints) {
            // Non-maneuver points come last, after every unpaired point.
            updater.insertPoint(point, false, false);
        }
        sw.stop("done");
    }
}
