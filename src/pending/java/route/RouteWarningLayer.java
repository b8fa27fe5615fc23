/*
 * Draws warnings that cover ranges of a track and offers them as tap targets. The constructor
 * turns each range and warning pair from the loader into a WarningPoint. getVisibleWarnings
 * filters those by a zoom window, and every draw and hit test works from that filtered list.
 * drawContent draws line warnings as a polyline shifted beside the track and coloured by severity.
 * drawWithTransform draws each warning's icon at the start of its range, and collectPointsImpl
 * gathers hits. All three read positions from the track item's screenCoords and offset through
 * toScreenIndex, and initContent enables the layer from the preference that matches the route
 * mode.
 */
package route;


import kotlin.collections.CollectionsKt;
import android.graphics.Canvas;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefRouteWarnings;

import app.collections2.CollectionUtils;
import app.common.ScreenMetrics;
import app.errors.ErrorReporter;
import app.geo4.PointHelper;
import org.locationtech.jts.geom.LineString;
import app.gis.GisUtils;
import app.geocache.GeocacheIcons;
import app.map.layer.ComponentFactory;
import app.map.layer.MapItem;
import app.map.layer.RepaintReason;
import app.map.layer.TrackItem;
import app.map.points.LabelState;
import app.map.points.LabelTarget;
import app.map.points.PointRenderer;
import app.navigation2.ManeuverGuidanceTrack;
import app.linestyle.LineStylePainter;
import app.veldevan.FloatArrayList;
import geo.projection.GeometryUtils;
import kotlin.Pair;
import app.request.SynchronizedLazy;
import app.track2.GeometryType;
import app.track2.TrackPoiLoader;
import app.track2.TrackRange;
import app.track2.Warning;
import app.map3.MapTransform;

import java.util.ArrayList;

import locus.api.objects.geoData.Point;

public final class RouteWarningLayer extends MapItem {
    /**
     * One painter shared by every instance and created on first use; drawContent overwrites its
     * line colour before each warning, so its colour is only valid for the current draw.
     */
    public static final SynchronizedLazy linePainterLazy = new SynchronizedLazy(new ComponentFactory(9));
    /**
     * Scratch x,y buffer reused for every icon in drawWithTransform; mapTransform rewrites it in
     * place.
     */
    public final float[] screenPoint;
    public final TrackItem trackView;
    /**
     * WarningPoint objects built once in the constructor; later calls only filter this list.
     */
    public final ArrayList warnings;

    /**
     * Does nothing, because positions are read from the track item's current screen coordinates at
     * each draw.
     */
    @Override
    public final void applyMove(float v, float v1, boolean b) {
    }

    public RouteWarningLayer(TrackItem trackView, TrackPoiLoader trackPoiLoader) {
        this.trackView = trackView;
        // Each element is a Pair with the TrackRange first and the Warning second.
        ArrayList items = (ArrayList) trackPoiLoader.warnings;
        final ArrayList data = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (final Object data_element : items) {
            final Pair pair = (Pair) data_element;
            data.add(new WarningPoint(this, (Warning) pair.getSecond(), (TrackRange) pair.getFirst()));
        }
        this.warnings = data;
        this.screenPoint = new float[2];
    }

    public final ArrayList getVisibleWarnings() {
        final ArrayList data = new ArrayList();
        for (final Object data_element : this.warnings) {
            final WarningPoint it = (WarningPoint) data_element;
            // The value tested is MapItem.screenWidth minus 8, checked inclusively against the
            // warning's zoomLevelFrom to zoomLevelTo; for example 20 gives 12, which keeps a
            // warning set for 10 to 14.
            final int zoom = MapItem.screenWidth - 8;
            final Warning warningData = it.warningData;
            if (zoom >= warningData.zoomLevelFrom && zoom <= warningData.zoomLevelTo) {
                data.add(data_element);
            }
        }
        return data;
    }

    @Override
    public final void drawContent(final Canvas canvas, final int width, final int height) {
        final float[] offset = this.trackView.offset;
        if (!this.trackView.visible) {
            return;
        }
        // Nothing is drawn while the navigator is paused.
        if (mapView.mapNavigator.paused) {
            return;
        }
        final ArrayList visibleWarnings = this.getVisibleWarnings();
        // Only LINE warnings whose range spans at least one segment (end index greater than start)
        // get a drawn line; with none left the method returns early.
        final ArrayList data = new ArrayList();
        for (final Object data_element : visibleWarnings) {
            final WarningPoint it = (WarningPoint) data_element;
            if (it.warningData.geometry == GeometryType.LINE) {
                data.add(data_element);
            }
        }
        final ArrayList data2 = new ArrayList();
        for (final Object data_element2 : data) {
            final TrackRange range = ((WarningPoint) data_element2).range;
            if (range.endIndex > range.startIndex) {
                data2.add(data_element2);
            }
        }
        if (data2.isEmpty()) {
            return;
        }
        // Both stroke widths feed the side shift below: the warning line sits beside the track
        // line without overlapping it.
        final float computeStrokeWidth = this.trackView.getStyleHelper().computeStrokeWidth(mapView);
        final float computeStrokeWidth2 = ((LineStylePainter) RouteWarningLayer.linePainterLazy.getValue()).computeStrokeWidth(mapView);
        for (final WarningPoint warningPoint : (ArrayList<WarningPoint>) data2) {
            // Track indexes are mapped to indexes into screenCoords; a range that maps to fewer
            // than two screen points is skipped.
            final int pointIndex = this.trackView.toScreenIndex(warningPoint.range.startIndex, true);
            final int pointIndex2 = this.trackView.toScreenIndex(warningPoint.range.endIndex, true);
            if (pointIndex >= pointIndex2) {
                continue;
            }
            // Screen x,y pairs are collected interleaved, with the track item's offset added to
            // each.
            final FloatArrayList coords = new FloatArrayList();
            coords.values = new float[10];
            coords.add(this.trackView.screenCoords[2 * pointIndex] + offset[0]);
            coords.add(this.trackView.screenCoords[2 * pointIndex + 1] + offset[1]);
            for (int i = pointIndex + 1; i <= pointIndex2; ++i) {
                coords.add(this.trackView.screenCoords[2 * i] + offset[0]);
                coords.add(this.trackView.screenCoords[2 * i + 1] + offset[1]);
            }
            // Trims the coordinates to the filled length so later index maths can use size
            // directly.
            final int size = coords.size;
            final float[] values = new float[size];
            System.arraycopy(coords.values, 0, values, 0, size);

            // the warning line runs beside the track, shifted by half of both line widths
            final float shift = ScreenMetrics.dpToPixels(1.0f) + (computeStrokeWidth2 / 2.0f + computeStrokeWidth / 2.0f);
            // last is the x index of the final point; directions holds one unit x,y pair per
            // segment, so it is two floats shorter than the points.
            final int last = size - 2;
            final float[] directions = new float[last];
            final float[] shifted = new float[size];

            // unit direction of every segment
            for (int j = 0; j < last; j += 2) {
                final int next = j + 2;
                final float dx = values[next] - values[j];
                final int yIndex = j + 1;
                final float dy = values[j + 3] - values[yIndex];
                final float length = (float) Math.sqrt(dy * dy + dx * dx);
                // A zero-length segment gets a zero direction instead of dividing by zero.
                if (length == 0.0f) {
                    directions[j] = 0.0f;
                    directions[yIndex] = 0.0f;
                } else {
                    directions[j] = dx / length;
                    directions[yIndex] = dy / length;
                }
            }

            // The first point moves by shift along the perpendicular (-dy, dx) of the first
            // segment; for a segment heading right, direction (1,0), it moves from (x,y) to (x,
            // y+shift).
            shifted[0] = values[0] - shift * directions[1];
            shifted[1] = shift * directions[0] + values[1];

            // inner points are shifted along the bisector of both adjacent segments
            for (int k = 2; k < last; k += 2) {
                final int prev = k - 2;
                final int yIndex = k + 1;
                final float dirY = directions[yIndex];
                final float prevDirY = directions[k - 1];
                // The denominator is 1 plus the dot product of the two directions. Multiplying by
                // the summed directions gives a miter: straight on, dot 1, scale is shift/2 and
                // the sum has length 2, so the move is shift. At a right angle, dot 0, the move is
                // shift times √2. Near a U-turn the denominator nears 0, so scale is clamped to
                // ±1000.
                float scale = shift / (dirY * prevDirY + (directions[k] * directions[prev] + 1.0f));
                if (scale > 1000.0f) {
                    scale = 1000.0f;
                } else if (scale < -1000.0f) {
                    scale = -1000.0f;
                }
                shifted[k] = values[k] - (dirY + prevDirY) * scale;
                shifted[yIndex] = (directions[k] + directions[prev]) * scale + values[yIndex];
            }

            // The last point uses the perpendicular of the final segment, whose direction sits at
            // indexes size-4 and size-3.
            shifted[last] = values[last] - shift * directions[size - 3];
            shifted[size - 1] = shift * directions[size - 4] + values[size - 1];

            // limit the shift on sharp corners
            final float maxShift = Math.abs(shift) * 2.0f;
            for (int l = 0; l < size; l += 2) {
                final float dx = shifted[l] - values[l];
                final int yIndex = l + 1;
                final float dy = shifted[yIndex] - values[yIndex];
                final float distance = (float) Math.sqrt(dy * dy + dx * dx);
                if (distance > maxShift) {
                    final float ratio = maxShift / distance;
                    shifted[l] = dx * ratio + values[l];
                    shifted[yIndex] = dy * ratio + values[yIndex];
                }
            }

            // No point list is kept, so no distances are measured for the drawn line.
            final WarningPath warningPath = new WarningPath(false);
            warningPath.moveTo(shifted[0], shifted[1], null, null);
            final int pointCount = size / 2;
            for (int index = 1; index < pointCount; ++index) {
                warningPath.lineTo(shifted[2 * index], shifted[2 * index + 1], null);
            }
            ((LineStylePainter) RouteWarningLayer.linePainterLazy.getValue()).lineStyle.b = warningPoint.warningData.severity.color;
            ((LineStylePainter) RouteWarningLayer.linePainterLazy.getValue()).drawPathGroups(canvas, null, GisUtils.singletonList(warningPath), null, null);
        }
    }

    @Override
    public final void drawWithTransform(final Canvas canvas, final MapTransform mapTransform) {
        final float[] offset = this.trackView.offset;
        if (!this.trackView.visible) {
            return;
        }
        // Returns early when no warning is visible at the current zoom.
        final ArrayList visibleWarnings = this.getVisibleWarnings();
        ArrayList list = null;
        if (!visibleWarnings.isEmpty()) {
            list = visibleWarnings;
        }
        if (list == null) {
            return;
        }
        final PointRenderer pointRenderer = new PointRenderer();
        pointRenderer.setRenderState(canvas, true, null);
        for (final WarningPoint warningPoint : (ArrayList<WarningPoint>) list) {
            final int pointIndex = this.trackView.toScreenIndex(warningPoint.range.startIndex, true);
            final float[] screenPoint = this.screenPoint;
            // The icon is anchored at the range's start on screen, offset like the track, then
            // mapped through mapTransform in place.
            screenPoint[0] = this.trackView.screenCoords[2 * pointIndex] + offset[0];
            screenPoint[1] = this.trackView.screenCoords[2 * pointIndex + 1] + offset[1];
            mapTransform.transformPoints(screenPoint);
            final Point point = warningPoint.point;
            pointRenderer.drawPoint(point, point.f() ? LabelState.ON_HOVER : LabelState.NORMAL, screenPoint[0], screenPoint[1]);
        }
    }

    @Override
    public final void collectPointsImpl(final ArrayList list, final GeocacheIcons geocacheIcons, final RepaintReason repaintReason) {
        try {
            for (final Object item : this.getVisibleWarnings()) {
                final WarningPoint warningPoint = (WarningPoint) item;
                final int pointIndex = this.trackView.toScreenIndex(warningPoint.range.startIndex, true);
                final Point point = warningPoint.point;
                final float x = this.trackView.offset[0] + this.trackView.screenCoords[2 * pointIndex];
                final float y = this.trackView.screenCoords[2 * pointIndex + 1] + this.trackView.offset[1];
                final float iconSize = TrackItem.MARKER_DRAWER.iconSize;
                // A hit on the icon at the range start counts first. Otherwise only line warnings
                // with a sub-track can match, when that geometry intersects the rectangle built by
                // MapItem.toGeoRect; point warnings have no sub-track and are skipped.
                if (PointHelper.onTap(point, geocacheIcons, x, y, iconSize, true)) {
                    list.add(new LabelTarget(geocacheIcons, warningPoint.point, this));
                } else {
                    final LineString subTrack = warningPoint.subTrack;
                    if (subTrack == null) {
                        continue;
                    }
                    if (!GeometryUtils.intersects(subTrack, MapItem.toGeoRect(geocacheIcons))) {
                        continue;
                    }
                    list.add(new LabelTarget(geocacheIcons, warningPoint.point, this));
                }
            }
        } catch (final Exception ex) {
            // Any failure is logged at priority 6 when the category allows it, with the arguments
            // in the message, and the points gathered so far stay in the list.
            final LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.createTag(category, null), "getItemsAtRect(" + list + ", " + geocacheIcons + ", " + repaintReason + ")", ex);
            }
        }
    }

    @Override
    public final boolean initContent() {
        // Route mode ordinal 1 uses rpWarningsEnabled; ordinal 0 uses navWarningsEnabled for a
        // ManeuverGuidanceTrack and mapWarningsEnabled otherwise; any other ordinal is reported
        // and disables the layer.
        final int ordinal = this.trackView.routeMode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return ((PrefRouteWarnings) Prefs.routeWarnings.getValue()).rpWarningsEnabled;
            }
            ErrorReporter.report();
            return false;
        }
        if (this.trackView.getTerrain() instanceof ManeuverGuidanceTrack) {
            return ((PrefRouteWarnings) Prefs.routeWarnings.getValue()).navWarningsEnabled;
        }
        return ((PrefRouteWarnings) Prefs.routeWarnings.getValue()).mapWarningsEnabled;
    }
}
