/*
 * Places distance labels along a track at a round interval chosen from the map zoom and the user's
 * distance unit. A private PointLayer holds cross markers drawn in the track's colour, and
 * drawing, moving and resetting are handed to it. initContent picks the interval in metres and
 * keeps the existing markers when the interval is unchanged and enough are present. Otherwise it
 * resamples the track, forward or reversed, and adds a labelled point at the end of each full
 * interval. A full reset zeroes the remembered interval so the next initContent rebuilds.
 */
package route;


import kotlin.collections.CollectionsKt;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import app.collections2.ListUtils;
import app.colors.ColorPalette;
import app.colors.ColorUtils;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import filters.TrackFilter;
import app.geo4.PointHelper;
import app.gis.GisUtils;
import helpers.FragmentHelper;
import app.geocache.GeocacheIcons;
import app.map.layer.MapItem;
import app.map.layer.PointLayer;
import app.map.layer.RepaintReason;
import app.map.layer.RingVisibility;
import app.track.TrackSegment;
import app.track.StatsMode;
import app.track.TrackResampler;
import app.track.TrackStatsUpdater;
import locus.ui.helpers.TrackUiHelpers;
import app.map3.MapTransform;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.c_2;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.LabelStyle;
import locus.api.objects.styles.LineStyle;

public final class TrackDistanceLayer extends MapItem {
    public final Track track;
    public final PointLayer labelLayer;
    /**
     * True measures from the track's start; false measures from its end on a reversed copy.
     */
    public final boolean useOriginalTrack;
    /**
     * Interval in metres behind the current markers: 0 at start and after a full reset, -1 when
     * the zoom is too low for any.
     */
    public double lastDistance;

    public TrackDistanceLayer(Track track, boolean useOriginalTrack) {
        this.track = track;
        this.useOriginalTrack = useOriginalTrack;

        // The marker style is made once here from the track's style at construction time.
        PointLayer markerLayer = new PointLayer(createMarkerStyle());
        markerLayer.labelModeSetting = ResourceStrings.getInteger(com.dradenia.gis.t4gis.R.integer.VALUE_LABEL_SHOW_ALWAYS);
        // Clustering is off, and collectPointsEnabled is false so these markers are not collected
        // as hit results.
        markerLayer.clusterMode = markerLayer.currentMode = RingVisibility.DISABLE;
        markerLayer.collectPointsEnabled = false;

        labelLayer = markerLayer;
    }

    @Override
    public final void applyMove(float f, float f2, boolean z) {
        labelLayer.move(f, f2, z);
    }

    public final GeoDataStyle createMarkerStyle() {
        LineStyle track = GisUtils.getStyleForDraw(this.track).e;
        int trackColor = track.b;
        // 24 px bitmap: an 8 px outline cross first, then a 4 px cross in the track colour, 2 px
        // shorter at each end so the outline shows around it.
        Bitmap marker = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // cross-shaped marker: outline first, track colour on top
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorPalette.outline);
        paint.setStrokeWidth(8);
        Canvas canvas = new Canvas(marker);
        canvas.drawLine(12, 0, 12, 24, paint);
        canvas.drawLine(0, 12, 24, 12, paint);

        paint.setColor(trackColor);
        paint.setStrokeWidth(4);
        canvas.drawLine(12, 2, 12, 22, paint);
        canvas.drawLine(2, 12, 22, 12, paint);

        GeoDataStyle style = c_2.a(marker);
        style.c(2);

        LabelStyle ls = new LabelStyle();
        // Labels use the track colour at alpha 150.
        ls.a = ColorUtils.withAlpha(trackColor, 150);
        ls.b = 0.8f;
        style.d = ls;

        return style;
    }

    @Override
    public final void reset(boolean fullReset) {
        super.reset(fullReset);
        if (fullReset) {
            lastDistance = 0.0;
        }
        labelLayer.reset(fullReset);
    }

    @Override
    public final void drawContent(Canvas canvas, int width, int height) {
    }

    @Override
    public final void drawWithTransform(Canvas canvas, MapTransform mapTransform) {
        labelLayer.drawWithTransform(canvas, mapTransform);
    }

    @Override
    public final void collectPointsImpl(ArrayList arrayList, GeocacheIcons geocacheIcons, RepaintReason repaintReason) {
    }

    @Override
    public final boolean initContent() {
        if (mapView.mapNavigator.paused) {
            return false;
        }

        int zoom = mapView.getZoomLevel();

        // Units 2 to 5 step in miles and unit 6 in nautical miles, each converted to metres; any
        // other unit steps 50, 25, 10, 5, 2 and 1 km. Below zoom 17 distance stays -1 and no
        // markers are made.
        int i = AppFormatter.getUnitFormats().distanceUnit;
        double distance = -1.0;
        if (i == 2 || i == 3 || i == 4 || i == 5) {
            // 50, 25, 10, 5, 2 and 1 miles
            if (zoom == 17) {
                distance = 80467.2;
            } else if (zoom == 18) {
                distance = 40233.6;
            } else if (zoom == 19) {
                distance = 16093.44;
            } else if (zoom == 20) {
                distance = 8046.72;
            } else if (zoom == 21) {
                distance = 3218.688;
            } else if (zoom >= 22) {
                distance = 1609.344;
            }
        } else if (i == 6) {
            // 25, 10, 5, 2 and 1 nautical miles
            if (17 <= zoom && zoom < 19) {
                distance = 46300.0;
            } else if (zoom == 19) {
                distance = 18520.0;
            } else if (zoom == 20) {
                distance = 9260.0;
            } else if (zoom == 21) {
                distance = 3704.0;
            } else if (zoom >= 22) {
                distance = 1852.0;
            }
        } else {
            if (17 <= zoom && zoom < 19) {
                distance = 50000.0;
            } else if (zoom == 19) {
                distance = 25000.0;
            } else if (zoom == 20) {
                distance = 10000.0;
            } else if (zoom == 21) {
                distance = 5000.0;
            } else if (22 <= zoom && zoom < 24) {
                distance = 2000.0;
            } else if (zoom >= 24) {
                distance = 1000.0;
            }
        }

        // Reuse check: with the same interval, the markers are kept if their count reaches
        // track.M.d divided by the interval; 12,000 over 5,000 gives 2. A non-positive interval
        // needs 0.
        if (distance == lastDistance) {
            int count = distance > 0.0 ? (int) (track.M.d / distance) : 0;
            if (labelLayer.pointsById.size() >= count) {
                return labelLayer.initialize();
            }
        }

        // Old markers are cleared before any rebuild, so an interval of -1 leaves the layer empty.
        labelLayer.setPoints(new ArrayList<>());
        lastDistance = distance;

        if (distance > 0.0) {
            TrackResampler resampler = new TrackResampler(StatsMode.DISTANCE, distance);
            resampler.closed = true;

            if (useOriginalTrack) {
                resampler.setTrack(track);
            } else {
                // measure the distances from the end of the track
                Track reversedTrack = new Track();
                // reversedTrack starts out sharing the original lists, so copies of points and
                // breaks are taken before resetTrack runs on it.
                List<Location> points = track.H;
                reversedTrack.H = points;
                List<Integer> breaks = track.I;
                reversedTrack.I = breaks;

                List<Location> originalPoints = new ArrayList<>(reversedTrack.H);
                List<Integer> breakPoints = new ArrayList<>(reversedTrack.I);
                int size = originalPoints.size();
                TrackUiHelpers.resetTrack(reversedTrack, false);

                // Points are appended last to first.
                for (int i2 = size - 1; -1 < i2; i2--) {
                    reversedTrack.H.add(originalPoints.get(i2));
                }
                for (Integer breakPoint : breakPoints) {
                    // Break indexes are mirrored as size-2-b; with 10 points, break 3 becomes 5.
                    TrackUiHelpers.insertBreakPoint2(reversedTrack, size - 2 - breakPoint);
                }
                // Recomputes the reversed track's statistics before it is resampled.
                new TrackStatsUpdater(reversedTrack, new TrackFilter(2));

                resampler.setTrack(reversedTrack);
            }

            List<TrackSegment> segments = new ArrayList<>(resampler.segments);
            for (TrackSegment sg : segments) {
                // Only pieces whose length equals the interval within 1 m get a label, so the
                // shorter remainder at the end gets none.
                if (Math.abs(sg.endDistance - sg.startDistance - distance) <= 1.0) {
                    Location loc = (Location) CollectionsKt.lastOrNull(sg.locations);
                    if (loc != null) {
                        // The label is the distance at the piece's end; a piece from 10,000 m with
                        // a 5,000 m interval is labelled from 15,000 m, placed at its last
                        // location.
                        String label = FragmentHelper.toLabel(AppFormatter.getUnitFormats().formatDistance(sg.startDistance + distance, false));
                        Point point = new Point(label, loc);
                        PointHelper.assignLocationId(point);
                        labelLayer.addPoint(point);
                    }
                }
            }
        }

        return labelLayer.initialize();
    }
}
