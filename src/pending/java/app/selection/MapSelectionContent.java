/*
 * Holds the ordered points of a map selection and a cache, keyed by point timestamp, of
 * per-segment entries. Each edit (add, move, remove, restore, clear) changes `points`, drops the
 * cache entries it makes stale through clearCacheAt, and then calls updatePoints. In line and area
 * modes, updatePoints rebuilds the unselected in-between points, and in every mode it notifies
 * Observable observers and the owner's map context. Positions come in two kinds, index in total
 * (all points) and index among active (selected) points, with helpers to convert between them.
 * removePoint also records undo state on the owner and dispatches a ContentChange to it.
 */
package app.selection;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.dialogs.PrefNavigationSource;
import com.dradenia.locus.settings.values.PrefIconSelection;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import app.reflect2.MathUtils;

import app.map.layer.DirectionPermission;
import app.map.layer.RouteMode;
import app.map.layer.TrackItem;

import app.track.TrackSegment;
import app.track.StatsMode;
import app.track.TrackOps;
import app.track.TrackResampler;
import app.track.TrackUtils;

import app.map.view.MapContent;

import app.route.RouteProjector;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import app.common.ResourceStrings;

import app.coordinate.ServiceHelpers;

import app.collections2.CollectionUtils;
import app.collections2.ListUtils;
import kotlin.collections.CollectionsKt;

import app.gis.GisUtils;

import app.holder3.StyleHolder;

import app.binary.ByteArrayReader;

import app.support3.AppUtils;
import app.support3.AppUtilsKt;

import app.parse.ValueParser;

import app.request.SynchronizedLazy;

import app.util8.GeoDistance;

import app.plan.RouteStyles;

import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;
import geo.projection.ProjectionMath;

import serialization.SerializableObject;

import styles.LineStyleType;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import locus.api.objects.geoData.Track;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.IconStyle;
import locus.api.objects.styles.LineStyle;

/**
 * Extends Observable so that the setChanged/notifyObservers pair at the end of updatePoints
 * reaches any registered observers.
 */
public final class MapSelectionContent extends Observable {
    /**
     * Supplies the geometry mode, the config (limits, preferences, style template), the undo and
     * redo stacks, dispatch and the map context this content reports to.
     */
    public final MapSelection owner;
    /**
     * Mixes selected points placed by the user with unselected points rebuilt between them; being
     * copy-on-write, iterations over it see a fixed snapshot while updatePoints inserts and
     * removes.
     */
    public final CopyOnWriteArrayList<SelectionPoint> points;
    /**
     * Keys are SelectionPoint.timestamp values, so a point replaced by a copy with a new timestamp
     * no longer matches its old entry; clearCacheAt removes such entries.
     */
    public final ConcurrentHashMap<Long, PointsHolder> cache;

    public MapSelectionContent(MapSelection owner) {
        this.owner = owner;
        points = new CopyOnWriteArrayList<>();
        cache = new ConcurrentHashMap<>();
    }

    /**
     * Returns the removed point, or null after a warning when the index is out of range.
     */
    public final SelectionPoint removePoint(final int indexInTotal, final boolean updateStyle, final boolean saveUndo) {
        if (!isValidIndex(indexInTotal)) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(logCategory, null), "removePoint(" + indexInTotal + ", " + updateStyle + "), index out of bounds", null);
            }
            return null;
        }
        // The snapshot is taken before anything changes, so undo restores the list as it was
        // before the removal; a new edit also empties the redo stack.
        if (saveUndo) {
            MapSelection mapSelection = owner;
            SelectionSnapshot selectionSnapshot = mapSelection.createSnapshot();
            mapSelection.undoStack.push(selectionSnapshot);
            mapSelection.redoStack.clear();
        }
        // Must run while the point is still in the list, because clearCacheAt finds the point's
        // timestamp and its active predecessor by index.
        clearCacheAt(indexInTotal);
        // Read before removal for the same reason; it is -1 when the point at that index is not
        // active.
        int indexOfPoint = indexInActive(indexInTotal);
        SelectionPoint remove = points.remove(indexInTotal);
        if (updateStyle) {
            updatePoints(false);
        }
        // The change event reports countActive + 1 as the previous count and the count after
        // removal as the new one.
        int countActive = countActive();
        // With no active points left, the event carries index 0 and the owner is reset.
        if (countActive == 0) {
            ContentChange contentChange = new ContentChange(countActive + 1, countActive, ChangeType.SEGMENT_INVALID, 0);
            owner.dispatch(contentChange);
            MapSelection mapSelection2 = owner;
            MapSelection.reset(mapSelection2);
            return remove;
        }
        // Points the event at the segment before the removed point: active index 3 gives 2, while
        // active index 0 or an unselected point (-1, then -2) both give -1.
        if (--indexOfPoint < 0) {
            indexOfPoint = -1;
        }
        ContentChange contentChange2 = new ContentChange(countActive + 1, countActive, ChangeType.SEGMENT_INVALID, indexOfPoint);
        owner.dispatch(contentChange2);
        return remove;
    }

    /**
     * Expects an int version (only 1002 is read), an int point count, and that many
     * length-prefixed point blobs. Then come an int group count and, for each group, a long point
     * timestamp, an int that is skipped, an int track count and that many length-prefixed track
     * blobs.
     */
    public final void restoreState(final byte[] nStateArr) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // Throws NullPointerException on a null array before any state is touched.
        nStateArr.getClass();
        // Both collections are emptied first, so an unknown version leaves an empty selection,
        // which updatePoints(true) at the end still publishes.
        points.clear();
        cache.clear();
        ByteArrayReader byteArrayReader = new ByteArrayReader(nStateArr);
        int i = byteArrayReader.readInt();
        // only this version of the stored state is supported
        if (i == 1002) {
            int i2 = byteArrayReader.readInt();
            for (final int i3 : kotlin.ranges.RangesKt.until(0, i2)) {
                // Each point gets the icon from the expert preference before its stored bytes are
                // read into it.
                SelectionPoint selectionPoint = new SelectionPoint(new Location(), false);
                String iconRes = ((PrefIconSelection) PrefsExpert.iconSelection.getValue()).getIcon();
                iconRes.getClass();
                selectionPoint.setIconName(iconRes);
                selectionPoint.read(byteArrayReader.readBytes(byteArrayReader.readInt()));
                points.add(selectionPoint);
            }
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger)
                        .logDebug(Logger.buildTag(logCategory, null), "restoreVersion2(" + byteArrayReader + "), read: " + points.size() + " SP");
            }
            int groupCount = byteArrayReader.readInt();
            for (int i4 = 0; i4 < groupCount; i4++) {
                // Ties this group's tracks to the selection point with the same timestamp,
                // searched for below.
                long ts = byteArrayReader.readLong();
                // Read only to move the reader past this field.
                byteArrayReader.readInt();
                int countIndex = byteArrayReader.readInt();
                ArrayList<Track> arrayList = new ArrayList<>();
                for (int i5 = 0; i5 < countIndex; i5++) {
                    LogCategory logCategory2 = LogCategory.DEFAULT;
                    if (logCategory2.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        logger.logInfo(Logger.buildTag(logCategory2, null),
                                "restoreVersion2(" + byteArrayReader + "), reading " + i4 + " x " + i5 + " track", null);
                    }
                    // Each stored track is read, saved, its existing map item (if the sync handler
                    // knows its id) reset, and the overlays refreshed.
                    final Track track = new Track();
                    track.read(byteArrayReader.readBytes(byteArrayReader.readInt()));
                    TrackOps.saveTrack(track);
                    TrackItem trackItem = ServiceHelpers.getSyncHandler().getItemById(track.a);
                    if (trackItem != null) {
                        trackItem.reset(true);
                    }
                    // Falls back to the main task queue when no MapContent instance is set.
                    MapContent mapContent = MapContent.instance;
                    if (mapContent == null) {
                        mapContent = ServiceHelpers.getMainTaskQueue();
                        mapContent.getClass();
                    }
                    mapContent.refreshOverlays();
                    if (logCategory2.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        String tag = Logger.buildTag(logCategory2, null);
                        boolean valid = track.H.size() >= 2 && track.M.d > 0.0F;
                        if (!valid && logCategory2.minPriority.value <= 5) {
                            ILogger trackLogger = Logger.logger;
                            if (trackLogger == null) {
                                trackLogger = defaultLogger;
                            }
                            String trackTag = Logger.buildTag(logCategory2, "Track");
                            Integer pointCount = track.H.size();
                            TrackStats trackStats = track.M;
                            Float length = trackStats != null ? Float.valueOf(trackStats.d) : null;
                            TrackStats trackStats2 = track.M;
                            Long time = trackStats2 != null ? Long.valueOf(trackStats2.f) : null;
                            trackLogger.logWarning(trackTag, "isValid(false), track " + track + " invalid, points: " + pointCount + ", length: "
                                    + length + ", time: " + time, null);
                        }
                        logger.logInfo(tag, "restoreVersion2(" + byteArrayReader + "), track loaded, valid: " + valid, null);
                    }
                    // Invalid tracks are logged and left out of the group; only valid ones become
                    // track items.
                    boolean isValid = track.H.size() >= 2 && track.M.d > 0.0F;
                    if (!isValid && logCategory2.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        String trackTag = Logger.buildTag(logCategory2, "Track");
                        Integer pointCount = track.H.size();
                        TrackStats trackStats = track.M;
                        Float length = trackStats != null ? Float.valueOf(trackStats.d) : null;
                        TrackStats trackStats2 = track.M;
                        Long time = trackStats2 != null ? Long.valueOf(trackStats2.f) : null;
                        logger.logWarning(trackTag, "isValid(false), track " + track + " invalid, points: " + pointCount + ", length: " + length
                                + ", time: " + time, null);
                    }
                    if (isValid) {
                        arrayList.add(track);
                    }
                }
                // Groups with no valid track are skipped; otherwise the matching point is the
                // first whose timestamp equals ts, or null when none matches.
                if (!arrayList.isEmpty()) {
                    Iterator<SelectionPoint> it = points.iterator();
                    Object obj = null;
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (((SelectionPoint) obj).timestamp == ts) {
                            break;
                        }
                    }
                    SelectionPoint selectionPoint2 = (SelectionPoint) obj;
                    int listSize = CollectionsKt.collectionSizeOrDefault(arrayList, 10);
                    ArrayList<TrackItem> arrayList2 = new ArrayList<>(listSize);
                    for (Track track6 : arrayList) {
                        // Tracks without a positive id get one generated before they are wrapped.
                        if (track6.a <= 0L) {
                            TrackUtils.generateTrackId(track6);
                        }
                        // The start and end styles are built once, on first use, and the same
                        // instances are reused for every later track item.
                        if (RouteStyles.startStyle == null) {
                            GeoDataStyle style = locus.api.objects.extra.c_2.b("Circle, Green", true);
                            style.c(2);
                            IconStyle iconStyle = style.c;
                            iconStyle.a(0.75F);
                            RouteStyles.startStyle = style;
                        }
                        GeoDataStyle startStyle = RouteStyles.startStyle;
                        if (RouteStyles.endStyle == null) {
                            GeoDataStyle style = locus.api.objects.extra.c_2.b("Circle, Red", true);
                            style.c(2);
                            IconStyle iconStyle = style.c;
                            iconStyle.a(0.75F);
                            RouteStyles.endStyle = style;
                        }
                        GeoDataStyle endStyle = RouteStyles.endStyle;
                        // Each item is marked as a route-planner route at layer level 0 with the
                        // direction permission declined.
                        TrackItem trackItem = new TrackItem(track6, startStyle, endStyle);
                        trackItem.routeMode = RouteMode.ROUTE_PLANNER;
                        trackItem.layerLevel = 0;
                        trackItem.directionPermission = DirectionPermission.DECLINED;
                        arrayList2.add(trackItem);
                    }
                    TrackItem[] trackItemArr = arrayList2.toArray(new TrackItem[0]);
                    ServiceHelpers.getPrefs().commit();
                    int i8 = ((PrefNavigationSource) Prefs.navigationSource.getValue()).computeSource;
                    throw null;
                }
            }
            LogCategory logCategory3 = LogCategory.DEFAULT;
            if (logCategory3.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger)
                        .logDebug(Logger.buildTag(logCategory3, null), "restoreVersion2(" + byteArrayReader + "), track loaded, finished");
            }
            updatePoints(true);
        } else {
            // Unknown version: only a warning is logged, and the selection stays empty from the
            // clear above.
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger)
                        .logWarning(Logger.buildTag(logCategory, null), "restoreCurrentState(" + nStateArr + "), unknown version " + i + " to restore", null);
            }
        }
        updatePoints(true);
    }

    /**
     * Replaces the point at the index with a moved copy and returns the copy's index after
     * normalization, or -1 for an invalid index.
     */
    public final int updatePoint(final int indexInTotal, final Location location) {
        location.getClass();
        if (!isValidIndex(indexInTotal)) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(logCategory, null), "SelectionPoint limit reached", null);
            }
            return -1;
        }
        // Entries are dropped while the old point, with its old timestamp, is still at this index.
        clearCacheAt(indexInTotal);
        SelectionPoint selectionPoint = points.get(indexInTotal);
        selectionPoint.getClass();
        SerializableObject copy = selectionPoint.getCopy();
        copy.getClass();
        SelectionPoint selectionPoint2 = (SelectionPoint) copy;
        // The fresh nanoTime timestamp gives the copy a new cache key. Setting selected means that
        // dragging an unselected in-between point turns it into an active point, and updatePoints
        // then builds new in-between points on both sides of it.
        selectionPoint2.timestamp = System.nanoTime();
        selectionPoint2.selected = true;
        selectionPoint2.location = location;
        // Labels are set up only when a point that was not selected becomes selected and the
        // owner's altitude preference is on.
        if (!selectionPoint.selected && ((Boolean) ((PrefBoolean) owner.config.altitudePref.getValue()).i()).booleanValue()) {
            SelectionGeometry.initPointLabels(selectionPoint2);
        }
        // The place name is looked up only for points that are neither hidden nor marked; a null
        // lookup becomes an empty string.
        if (!selectionPoint2.hidden && !selectionPoint2.isMarked()) {
            String placeName = AppUtilsKt.findPlaceNameForLocation(3, location);
            if (placeName == null) {
                placeName = "";
            }
            selectionPoint2.name = placeName;
        }
        // set keeps the position in the list and does not shift the other points.
        points.set(indexInTotal, selectionPoint2);
        updatePoints(false);
        // The index is searched by identity again because updatePoints may have inserted or
        // removed points before the copy.
        return indexOfPoint(selectionPoint2);
    }

    /**
     * Empties points and cache and publishes without restyling.
     */
    public final void clear() {
        points.clear();
        cache.clear();
        updatePoints(false);
    }

    /**
     * Returns null after a warning when the index is outside 0 to size-1.
     */
    public final SelectionPoint getPoint(int indexInTotal) {
        if (indexInTotal >= 0 && indexInTotal < points.size()) {
            return points.get(indexInTotal);
        }
        LogCategory logCategory = LogCategory.DEFAULT;
        if (logCategory.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logWarning(Logger.buildTag(logCategory, null), "SelectionMapItem(" + indexInTotal + "), invalid indexInTotal", null);
        }
        return null;
    }

    /**
     * Builds a new list of the selected points in list order, so callers may change it without
     * touching `points`.
     */
    public final ArrayList<SelectionPoint> getActivePoints() {
        ArrayList<SelectionPoint> arrayList = new ArrayList<>();
        for (SelectionPoint selectionPoint : points) {
            if (selectionPoint.selected) {
                arrayList.add(selectionPoint);
            }
        }
        return arrayList;
    }

    public final int countActive() {
        int size;
        int countActive = 0;
        if (points.isEmpty()) {
            size = 0;
        } else {
            for (SelectionPoint selectionPoint : points) {
                // Counts selected points; the negative-count check guards against int overflow.
                if (selectionPoint.selected && ++countActive < 0) {
                    GisUtils.throwCountOverflow();
                }
            }
            size = countActive;
        }
        return size;
    }

    /**
     * True only for 0 to size-1, so an index equal to size, which addPoint accepts for appending,
     * is rejected here.
     */
    public final boolean isValidIndex(int indexInTotal) {
        return indexInTotal < points.size() && indexInTotal >= 0;
    }

    public final void updatePoints(final boolean updateStyle) {
        // Normalization applies only to area and line modes; the notification at the end runs in
        // every mode.
        if (owner.mode == GeometryType.AREA || owner.mode == GeometryType.LINE) {
            // First, unselected points are trimmed from both ends, so the list starts and ends on
            // an active point, or is empty.
            while (points.size() > 0 && !points.get(0).selected) {
                points.remove(0);
            }
            // The -1 < i test stops the loop once every point has been removed.
            for (int i = points.size() - 1; -1 < i && !points.get(i).selected; i--) {
                SelectionPoint remove = points.remove(i);
            }
            // Second, adjacent pairs are walked. Two selected points get a new interpolated
            // unselected point between them, and two unselected points are both removed. For
            // example, [A, u1, u2, B] at index 1 loses u1 and u2; the index goes back to 0, and
            // [A, B] then gets a new middle point, giving [A, m, B].
            int lastSelectedIndex = 0;
            while (lastSelectedIndex < points.size() - 1) {
                SelectionPoint selectionPoint = points.get(lastSelectedIndex);
                int i2 = lastSelectedIndex + 1;
                SelectionPoint selectionPoint2 = points.get(i2);
                // After an insertion the index moves onto the new unselected point, whose pair
                // with the next selected point needs no change.
                if (selectionPoint.selected) {
                    if (selectionPoint2.selected) {
                        SelectionPoint selectionPoint3 = new SelectionPoint(new Location(), false);
                        interpolatePoint(selectionPoint3, selectionPoint, selectionPoint2);
                        points.add(i2, selectionPoint3);
                    }
                } else if (!selectionPoint2.selected) {
                    points.remove(selectionPoint);
                    points.remove(selectionPoint2);
                    lastSelectedIndex -= 2;
                }
                lastSelectedIndex++;
            }
            // Third, each unselected point is recomputed from its neighbours; after the trimming
            // above, an unselected point is never first or last, so i7 - 1 and i7 + 1 are in
            // range.
            int size = points.size();
            for (int i7 = 0; i7 < size; i7++) {
                SelectionPoint selectionPoint4 = points.get(i7);
                if (!selectionPoint4.selected) {
                    interpolatePoint(selectionPoint4, points.get(i7 - 1), points.get(i7 + 1));
                }
            }
            // For areas with more than two active points, an unselected point halfway between the
            // first and last points is appended to close the ring. Because the trimming above
            // drops trailing unselected points, this closing point is removed and built again on
            // each call.
            if (owner.mode == GeometryType.AREA && countActive() > 2) {
                SelectionPoint selectionPoint5 = points.get(0);
                SelectionPoint selectionPoint6 = points.get(points.size() - 1);
                points.add(new SelectionPoint(new Location((selectionPoint5.location.E + selectionPoint6.location.E) / 2.0d, (selectionPoint5.location.F + selectionPoint6.location.F) / 2.0d), false));
            }
            ArrayList<SelectionPoint> arrayList = new ArrayList<>();
            for (Object obj : points) {
                if (((SelectionPoint) obj).selected) {
                    arrayList.add((SelectionPoint) obj);
                }
            }
            int lastIndex = 0;
            for (Object obj2 : arrayList) {
                int i11 = lastIndex;
                lastIndex += 1;
                if (i11 < 0) {
                    GisUtils.throwIndexOverflow();
                }
                getCacheEntry((SelectionPoint) obj2);
            }
        }
        if (updateStyle) {
            applyAltitudeStyle();
        }
        ArrayList<SelectionPoint> selectedPoints = new ArrayList<>();
        for (Object obj3 : points) {
            SelectionPoint selectionPoint7 = (SelectionPoint) obj3;
            if (selectionPoint7.selected) {
                selectedPoints.add(selectionPoint7);
            }
        }
        for (int i13 = 1; i13 < selectedPoints.size() - 1; i13++) {
            getCacheEntry(selectedPoints.get(i13));
        }
        // Observers are notified first, then the owner's map context.
        setChanged();
        notifyObservers();
        owner.mapContext.notifyChanged();
    }

    /**
     * Works on a copy of the owner's style template, so the template itself is never changed here.
     */
    public final void applyAltitudeStyle() {
        SerializableObject copy = owner.config.styleTemplate.getCopy();
        copy.getClass();
        LineStyle lineStyle = (LineStyle) copy;
        // Only altitude-coloured lines whose "alt_man" flag is not already true are switched to
        // manual mode, with min and max stored as extra values.
        if (lineStyle.f == LineStyleType.BY_ALTITUDE && !ValueParser.toBooleanOrDefault(lineStyle.a("alt_man"), false)) {
            lineStyle.b("alt_man", "true");
            // Min and max start at sentinel values; a sentinel that is still unchanged is written
            // as null.
            float min = Float.MAX_VALUE;
            float max = Float.MIN_VALUE;
            for (PointsHolder pointsHolder : cache.values()) {
                pointsHolder.getClass();
                throw null;
            }
            lineStyle.b("alt_man_min", Float.MAX_VALUE == min ? null : String.valueOf(min));
            lineStyle.b("alt_man_max", Float.MIN_VALUE == max ? null : String.valueOf(max));
        }
        StyleHolder styleHolder = new StyleHolder(lineStyle, 16);
        SynchronizedLazy synchronizedLazy = new SynchronizedLazy(styleHolder);
        for (PointsHolder pointsHolder2 : cache.values()) {
            pointsHolder2.getClass();
            throw null;
        }
    }

    /**
     * Sets toCompute's coordinates to a point between para and parb, preferring the route stored
     * for para's segment over a computed position.
     */
    public final void interpolatePoint(SelectionPoint toCompute, SelectionPoint para, SelectionPoint parb) {
        TrackItem trackItem = getTrackItem(para);
        Location location = null;
        // With a track item for para's segment, a valid track is resampled with a distance step of
        // half the track's length, stopping at the first location the resampler refuses. The first
        // location of the resampler's last segment is then used.
        if (trackItem != null) {
            Track track = trackItem.track;
            boolean z = track != null && track.H.size() >= 2 && track.M.d > 0.0f;
            if (!z) {
                LogCategory logCategory = LogCategory.DEFAULT;
                if (logCategory.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    TrackStats trackStats;
                    TrackStats trackStats2;
                    logger.logWarning(Logger.buildTag(logCategory, "Track"), "isValid(false), track " + track + " invalid, points: " + (track != null ? Integer.valueOf(track.H.size()) : null) + ", length: " + ((track == null || (trackStats = track.M) == null) ? null : Float.valueOf(trackStats.d)) + ", time: " + ((track == null || (trackStats2 = track.M) == null) ? null : Long.valueOf(trackStats2.f)), null);
                }
            }
            if (z) {
                TrackResampler trackResampler = new TrackResampler(StatsMode.DISTANCE, track.M.d * 0.5d);
                trackResampler.closed = true;
                trackResampler.maxSegments = 1;
                int size = track.H.size();
                for (int i = 0; i < size && trackResampler.addLocation((Location) track.H.get(i), 0, track.I.contains(i - 1)); i++) {
                }
                TrackSegment markerEntry = trackResampler.getLastSegment();
                location = (Location) CollectionsKt.firstOrNull(markerEntry.locations);
            }
        }
        // Without a location from a track, the result is computed from the two endpoints.
        if (location == null) {
            // When the config is not projected, each of the two coordinate fields is averaged; for
            // example, 10 and 12 give 11.
            if (!owner.config.projected) {
                location = new Location((para.location.E + parb.location.E) / 2.0d, (para.location.F + parb.location.F) / 2.0d);
            } else {
                float[] fArr = new float[2];
                GeoDistance.computeDistanceAndBearing(para.location.E, para.location.F, parb.location.E, parb.location.F, fArr);
                Coordinate coordinateComputeProjection = ProjectionMath.computeProjection2(para.location.F, para.location.E, fArr[0] / 2.0f, fArr[1], false);
                if (coordinateComputeProjection != null) {
                    location = GeometryConverter.toLocation(coordinateComputeProjection);
                }
            }
        }
        // The result is copied into toCompute's existing location, so the point object and its
        // timestamp, its cache key, stay the same.
        Location location2 = toCompute.location;
        location.getClass();
        location2.A(location.F);
        toCompute.location.z(location.E);
    }

    /**
     * Returns null when no entry is stored under the point's timestamp; throws on a null point.
     */
    public final PointsHolder getCacheEntry(SelectionPoint selectionPoint) {
        selectionPoint.getClass();
        return cache.get(Long.valueOf(selectionPoint.timestamp));
    }

    /** The cached route entry of the point ({@link #getCacheEntry}), or null when it has none. */
    public final PointsHolder getItem(SelectionPoint selectionPoint) {
        return getCacheEntry(selectionPoint);
    }

    public final TrackItem getTrackItem(SelectionPoint selectionPoint) {
        selectionPoint.getClass();
        PointsHolder pointsHolder = cache.get(Long.valueOf(selectionPoint.timestamp));
        return null;
    }

    /**
     * Counts selected points up to and including the given one, comparing by identity. For [A, m,
     * B], with A and B selected, A gives 0, m gives 0 (the index of the active point before it)
     * and B gives 1. An unselected point before any active one, or a point not in the list, gives
     * -1.
     */
    public final int indexOfActive(SelectionPoint selectionPoint) {
        int indexOfActive = -1;
        for (SelectionPoint selectionPoint2 : points) {
            if (selectionPoint2.selected) {
                indexOfActive++;
            }
            if (selectionPoint2 == selectionPoint) {
                return indexOfActive;
            }
        }
        return -1;
    }

    /**
     * Compares by identity rather than equals, so a copy of a point in the list is not found and
     * gives -1.
     */
    public final int indexOfPoint(SelectionPoint selectionPoint) {
        selectionPoint.getClass();
        int iterIndex = 0;
        for (SelectionPoint selectionPoint2 : points) {
            if (selectionPoint2 == selectionPoint) {
                return iterIndex;
            }
            iterIndex++;
        }
        return -1;
    }

    /** Same as {@link #indexOfPoint}: the index of the point among all points, or -1. */
    public final int indexOf(SelectionPoint selectionPoint) {
        return indexOfPoint(selectionPoint);
    }

    /**
     * Gives -1 for an invalid index or for a point that is not among the active points.
     */
    public final int indexInActive(int indexInTotal) {
        if (isValidIndex(indexInTotal)) {
            return getActivePoints().indexOf(points.get(indexInTotal));
        }
        return -1;
    }

    /**
     * A cache entry keyed by a point's timestamp belongs to the segment that starts at that point;
     * interpolatePoint and addPoint(Location, ScrollAlignment, boolean) look it up by the segment's first point. Changing a
     * point therefore drops its own entry and the entry of the previous active point. An
     * unselected point has no active index, so only its own entry goes, and the first active point
     * has no predecessor.
     */
    public final void clearCacheAt(int indexInTotal) {
        if (isValidIndex(indexInTotal)) {
            cache.remove(Long.valueOf(points.get(indexInTotal).timestamp));
        }
        int iInActive = indexInActive(indexInTotal);
        // For example, a point at active index 2 also clears the entry of the active point at
        // index 1, since that segment now ends somewhere else.
        if (iInActive > 0) {
            int i = iInActive - 1;
            int indexOf = points.indexOf(getActivePoints().get(i));
            if (isValidIndex(indexOf)) {
                cache.remove(Long.valueOf(points.get(indexOf).timestamp));
            }
        }
    }

    /**
     * Inserts a new selected point at the index, or appends it when the index is past the end.
     * Returns its index after normalization, or -1 when the index is negative or the list already
     * holds config.maxPoints points.
     */
    public final int addPoint(final Location location, final int indexInTotal, final boolean updateStyle) {
        location.getClass();
        SelectionPoint selectionPoint = new SelectionPoint(location, true);
        // The place name is looked up before the limit and index checks, so a rejected add still
        // does the lookup.
        String placeName = AppUtilsKt.findPlaceNameForLocation(3, location);
        selectionPoint.name = placeName == null ? "" : placeName;
        if (points.size() < owner.config.maxPoints) {
            if (indexInTotal >= 0) {
                // Any index from 0 to size is accepted, and size appends.
                if (indexInTotal <= points.size()) {
                    points.add(indexInTotal, selectionPoint);
                } else {
                    points.add(selectionPoint);
                }
                // Clears the entry of the active point before the new one, because its segment now
                // ends at the new point. For example, inserting X at 1 into [A, m, B] gives [A, X,
                // m, B], and updatePoints makes it [A, m1, X, m, B] with m1 and m recomputed.
                clearCacheAt(indexInTotal);
                if (updateStyle) {
                    updatePoints(false);
                }
                // Searched again because updatePoints may have moved the new point.
                return indexOfPoint(selectionPoint);
            }
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : LoggerDefault.INSTANCE)
                        .logWarning(Logger.buildTag(logCategory, null),
                        "addPoint(" + selectionPoint + ", " + indexInTotal + ", " + updateStyle + "), invalid index", null);
            }
            return -1;
        }
        LogCategory logCategory2 = LogCategory.DEFAULT;
        if (logCategory2.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger != null ? logger : LoggerDefault.INSTANCE)
                    .logWarning(Logger.buildTag(logCategory2, null),
                    "addPoint(" + selectionPoint + ", " + indexInTotal + ", " + updateStyle + "), limit reached", null);
        }
        return -1;
    }

    /**
     * Chooses an insertion index and adds the point there. START inserts at 0, END appends, and
     * NEAREST inserts into the active segment closest to location.
     */
    public final int addPoint(Location location, ScrollAlignment toWhere, boolean updateStyle) {
        // Throws on a null location; START keeps index 0.
        location.getClass();
        int optimalIndex = 0;
        switch (toWhere) {
            case START:
                optimalIndex = 0;
                break;
            case NEAREST:
                // With fewer than two points there is no segment to test, so the point is
                // appended.
                if (points.size() < 2) {
                    optimalIndex = points.size();
                } else {
                    // Defaults to appending when no segment yields a candidate, for example when
                    // fewer than two points are active.
                    int lineBefore = points.size();
                    ArrayList<SelectionPoint> activePoints = getActivePoints();
                    int maxIndex = activePoints.size() - 1;
                    double distance = Double.MAX_VALUE;
                    int arrIndex = 0;
                    // Tests each pair of consecutive active points as a segment, using the
                    // straight line between them or, when the first point has a track item, that
                    // track's geometry.
                    while (arrIndex < maxIndex) {
                        SelectionPoint selectionPoint = activePoints.get(arrIndex);
                        SelectionPoint selectionPoint2 = activePoints.get(arrIndex + 1);
                        TrackItem trackItem = getTrackItem(selectionPoint);
                        Geometry geometry2;
                        if (trackItem == null) {
                            ArrayList<Location> segment = new ArrayList<>();
                            segment.add(selectionPoint.location);
                            segment.add(selectionPoint2.location);
                            geometry2 = GeometryConverter.toLineString(segment);
                        } else {
                            geometry2 = GeometryUtils.trackToGeometry(trackItem.track);
                        }
                        // A segment without geometry shows a short warning toast, and its
                        // nearest-point search proceeds with null.
                        if (geometry2 == null) {
                            String message = ResourceStrings.getString(R.string.defined_area_is_not_valid);
                            ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
                            toastPresenter.text = message;
                            toastPresenter.show(0L);
                            geometry2 = null;
                        }
                        Coordinate coordinateNearestPoint = GeometryUtils.nearestPoint(geometry2, GeometryUtils.toGeometry(location));
                        double dist2;
                        if (coordinateNearestPoint == null) {
                            LogCategory logCategory = LogCategory.DEFAULT;
                            if (logCategory.minPriority.value <= 3) {
                                ILogger logger = Logger.logger;
                                if (logger == null) {
                                    logger = LoggerDefault.INSTANCE;
                                }
                                logger.logInfo(Logger.buildTag(logCategory, null),
                                        "searchForOptimalIndex(" + location + "), unable to compute nearest point for index: " + arrIndex, null);
                            }
                            // An unresolved segment keeps the best distance found so far.
                            dist2 = distance;
                        } else {
                            dist2 = ProjectionMath.computeDistance(location.F, location.E, coordinateNearestPoint.x, coordinateNearestPoint.y);
                            // Ties pass this test, so among equally near segments the later one
                            // wins.
                            if (!(dist2 > distance)) {
                                // the segment's start index, shifted by where the location projects on it
                                int segmentIndex = arrIndex;
                                // Turns the segment into an active insertion index: ON_SEGMENT
                                // inserts before the segment's end point, BEFORE gives arrIndex +
                                // 2, and any other type gives arrIndex.
                                switch (RouteProjector.INSTANCE.projectOntoSegment(selectionPoint.location, selectionPoint2.location, 0, location, false).locationType) {
                                    case ON_SEGMENT:
                                        segmentIndex = arrIndex + 1;
                                        break;
                                    case BEFORE:
                                        segmentIndex += 2;
                                        break;
                                    default:
                                        break;
                                }
                                // Maps the active index to its position in `points`, or to the end
                                // when it reaches past the last active point. For example, with
                                // [A, m, B, m2, C] and active index 2, C is at 4, so the new point
                                // goes between m2 and C.
                                lineBefore = segmentIndex >= countActive() ? points.size() : points.indexOf(getActivePoints().get(segmentIndex));
                            } else {
                                dist2 = distance;
                            }
                        }
                        arrIndex++;
                        // Carries the best distance so far into the next segment.
                        distance = dist2;
                    }
                    // Clamps the chosen index to the range 0 to size.
                    optimalIndex = lineBefore >= 0 ? lineBefore > points.size() ? points.size() : lineBefore : 0;
                }
                break;
            case END:
                optimalIndex = points.size();
                break;
        }
        // The point list may change between choosing the index and inserting; addPoint checks the
        // limit and the index again.
        return addPoint(location, optimalIndex, updateStyle);
    }

    /**
     * Lists each point's position, timestamp, and selected and hidden flags (printed as active and
     * via), one line per point after the total count.
     */
    @Override
    public final String toString() {
        int size = points.size();
        StringBuilder arr = new StringBuilder();
        int i = 0;
        for (Object obj : points) {
            int i2 = i;
            i += 1;
            if (i2 < 0) {
                GisUtils.throwIndexOverflow();
            }
            SelectionPoint selectionPoint = (SelectionPoint) obj;
            long id = selectionPoint.timestamp;
            boolean z = selectionPoint.selected;
            boolean z2 = selectionPoint.hidden;
            PointsHolder pointsHolder = cache.get(Long.valueOf(id));
            arr.append("\tP: " + i2 + ", id: " + id + ", active: " + z + ", via: " + z2 + ", extra: " + null + "\n");
        }
        return "MapSelectionContent[points: " + size + ", \n" + arr + "]";
    }
}
