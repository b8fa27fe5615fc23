/*
 * Draws a line between two map locations with an optional outline, dash or repeated arrow effect,
 * and up to two text labels laid along it. setEndpoints validates the locations, optionally adds
 * projected intermediate points on long lines, stores both ends and passes the list to
 * computeBounds. initContent configures the paints from the color, width and effect fields and,
 * when useCurve is set, builds a line geometry from screenCoords. drawContent then builds linePath
 * from that geometry clipped to the view, or from screenCoords plus offset, draws the line, and
 * places labels from getLabel, whose per-index cache reset and initContent clear.
 */
package app.map.layer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.locus.settings.PrefsExpert;

import angles.AngleMath;
import app.colors.ColorUtils;
import app.common.AppFormatter;
import app.common.ScreenMetrics;
import app.common.TimeFormat;
import location.LocationState;
import app.map.points.MapPaints;
import app.map.view.MapContent;
import app.map.view.DrawMode;
import app.map3.MapTransform;
import app.units.UnitDistance;
import app.units.UnitFormatter;
import app.units.UnitSlope;
import app.util9.AppUtils;
import geo.projection.GeometryConverter;
import geo.projection.ProjectionMath;
import app.geocache.GeocacheIcons;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import geometry.LineNode;
import app.geo.StreamCloser;
import shape.LinePoint;

import java.io.InvalidObjectException;
import java.security.InvalidParameterException;
import java.util.ArrayList;

import locus.api.objects.extra.Location;

public final class RouteOverlay extends MapItem {
    /**
     * Screen distance trimmed from each end of the label path, so labels keep clear of the line's
     * ends.
     */
    public static final int LABEL_GAP = ((int) ScreenMetrics.dpToPixels(8.0f));
    /**
     * Label caches for index 0 and 1; null means not yet computed, so getLabel computes it again,
     * and reset and initContent set both back to null.
     */
    public String cachedFirstLabel;
    public String cachedSecondLabel;
    /**
     * setEndpoints multiplies its intermediate point count by this ordinal plus one.
     */
    public final Priority precision = Priority.LOW;
    public boolean drawLine = true;
    public boolean hasEndArrow;
    public boolean hasOutline;
    public boolean hasStartArrow;
    /**
     * Length in pixels of the current label path, set by drawContent and 0 when the line is too
     * short; drawLabel skips labels wider than it and AUTO placement compares it to the viewport.
     */
    public int labelLength;
    /**
     * NO_LABEL skips both the label path and the labels; AUTO is resolved again on each
     * drawContent call.
     */
    public LabelPlacement labelPosition = LabelPlacement.NO_LABEL;
    /**
     * Label codes for getLabel: 1 distance, 2 the normalized value of
     * startLocation.a(endLocation), 3 arrival time, 4 altitude change and slope, 5 travel
     * duration, 6 duration and arrival, 10 and 11 no text; any other code gives an empty label.
     */
    public int labelTypeEnd;
    public int labelTypeStart;
    /**
     * Copies of the endpoints filled in by setEndpoints; getLabel reads them.
     */
    public final Location startLocation = new Location();
    public final Location endLocation = new Location();
    public float strokeWidth = ScreenMetrics.dpToPixels(4.0f);
    public int lineColor = -16777216;
    public int outlineColor = -1;
    public float textSize = 14.0f;
    /**
     * Stored as absolute values by setArrowShape; the width plus 5 dp sets the arrow spacing and
     * the height pushes both labels further from the line.
     */
    public float arrowWidth;
    public float arrowHeight;
    public Path arrowShape;
    /**
     * Applied to both line paints by initContent; while arrowShape is set, drawContent replaces it
     * with the arrow effect.
     */
    public DashPathEffect dashEffect;
    /**
     * Field defaults are set before the constructor's config runs, so a textSize given there is
     * replaced by 14 on the first initContent; later changes persist.
     */
    public boolean firstUse = true;
    /**
     * Label path, created on first use and reused by drawContent and drawLabel.
     */
    public final kotlin.Lazy textPath$delegate = kotlin.LazyKt.lazy(Path::new);
    public final Paint linePaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint textPaint = new Paint();
    public final Paint textOutlinePaint = new Paint();
    public final Path linePath = new Path();
    public boolean useCurve;
    public LineNode curve;
    /**
     * Phase of the arrow pattern; drawContent lowers it by one each time it draws arrows, so the
     * arrows shift along the line from frame to frame.
     */
    public int dashOffset;

    /**
     * config runs on the new instance after every field default is in place, so it can override
     * any of them; null keeps the defaults.
     */
    public RouteOverlay(kotlin.jvm.functions.Function1 config) {
        if (config != null) {
            config.invoke(this);
        }
    }

    /**
     * An overlay with the default look: the same as a null config (GuideNavigator builds its
     * guidance line so), for callers that pass none (NavigationOverlay's navigation line).
     */
    public RouteOverlay() {
        this(null);
    }

    @Override
    public final void collectPointsImpl(ArrayList arrayList, GeocacheIcons geocacheIcons, RepaintReason repaintReason) {
    }

    @Override
    public final void applyMove(float offsetX, float offsetY, boolean allPoints) {
        // Only a curve overlay records moves: the offset becomes a new point on curve, which must
        // already be set (initContent builds it) or this throws NullPointerException.
        if (useCurve) {
            LinePoint point = new LinePoint();
            point.set(offsetX, offsetY);
            curve.add(point);
        }
    }

    /**
     * Any failure, including the checked InvalidObjectException, is rethrown unchanged through
     * sneakyThrow, so callers get the original exception type without it being declared.
     */
    public final void setEndpoints(Location startLocation, Location endLocation, boolean allPoints) {
        try {
            ArrayList<Location> arrayList = new ArrayList<>();
            arrayList.add(startLocation);
            Object obj = null;
            if (allPoints) {
                // intermediate points along the line, more of them for longer distances
                double distInMeters = StreamCloser.distance(startLocation, endLocation);
                // For example, 50000 gives cnt 3 (at least 10000, under 100000) and 2000000 gives
                // 25.
                int cnt = distInMeters < 10000.0 ? 1 : distInMeters < 100000.0 ? 3 : distInMeters < 1000000.0 ? 10 : 25;
                int cnt2 = cnt * (this.precision.ordinal() + 1);
                // The low-quality preference caps the count at 5.
                if ((Boolean) ((PrefBoolean) PrefsExpert.lowQualityVersion.getValue()).getValue()) {
                    cnt2 = Math.min(cnt2, 5);
                }
                float[] result = new float[2];
                // distanceBetween puts the distance in meters in result[0] and the initial bearing
                // in degrees in result[1]; each step is that distance divided by the count.
                android.location.Location.distanceBetween(startLocation.E, startLocation.F, endLocation.E, endLocation.F, result);
                double scale = result[0] / cnt2;
                // After the decrement the loop runs i = 1 up to the original count minus 2: with a
                // count of 5 the step is distance / 5 and points go 1, 2 and 3 steps from the
                // start, each projected with the initial bearing.
                cnt2--;
                for (int i = 1; i < cnt2; i++) {
                    Coordinate projection = ProjectionMath.computeProjection2(startLocation.F, startLocation.E, (scale * ((double) i)), (double) result[1], false);
                    // A null projection or conversion drops that point instead of failing the
                    // call.
                    Location asLocation = (projection != null) ? GeometryConverter.toLocation(projection) : null;
                    if (asLocation != null) {
                        arrayList.add(asLocation);
                    }
                }
            }
            arrayList.add(endLocation);
            if (arrayList.size() < 2) {
                throw new InvalidObjectException("Minimal number of locations: 2");
            }
            // The first location failing StreamCloser.isValid ends the scan and is named in the
            // exception, before any field is changed.
            for (Object loc : arrayList) {
                if (!StreamCloser.isValid((Location) loc)) {
                    obj = loc;
                    break;
                }
            }
            Location invalidLocation = (Location) obj;
            if (invalidLocation != null) {
                throw new InvalidObjectException("Invalid location " + invalidLocation + " detected");
            }
            startLocation = (Location) t40.n_2.c1(arrayList);
            this.startLocation.i(startLocation);
            startLocation = (Location) t40.n_2.k1(arrayList);
            this.endLocation.i(startLocation);
            // computeBounds gets the full list, intermediate points included.
            computeBounds(arrayList);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final String getLabel(int labelType, int index) {
        // labels are cached per index until the overlay is reset
        String cached;
        // Index 0 is the label drawContent puts at the start, 1 the one at the end; any other
        // index throws InvalidParameterException.
        if (index != 0) {
            if (index != 1) {
                throw new InvalidParameterException("Invalid index " + index + ", only [0, 1] are supported");
            }
            cached = this.cachedSecondLabel;
        } else {
            cached = this.cachedFirstLabel;
        }
        // Time-dependent labels are cached too, so an arrival time stays fixed until reset or
        // initContent clears the cache.
        if (cached != null) {
            return cached;
        }
        String label;
        if (this.labelPosition != LabelPlacement.NO_LABEL) {
            if (labelType == 1) {
                double distance = StreamCloser.distance(this.startLocation, this.endLocation);
                UnitDistance unit = new UnitDistance();
                unit.unitIndex = AppFormatter.getWeightFormats().unitIndex;
                label = UnitFormatter.formatWithDefaults(unit, distance, true, 4);
            } else if (labelType == 2) {
                double azimuth = AngleMath.normalizeCoordinate(this.startLocation.a(this.endLocation), true, true);
                label = UnitFormatter.formatWithDefaults(AppFormatter.getElevationFormats(), azimuth, true, 4);
            } else if (labelType == 4) {
                AppUtils.formatLocationList(new Location[]{this.startLocation, this.endLocation});
                // If either value is missing the label is empty. Example: start 100, end 150,
                // distance 1000 gives "+" and the formatted 50, and a slope of 50 / 1000 = 0.05
                // for the slope formatter.
                Number startAltitude = this.startLocation.b((byte) 10);
                Number endAltitude = this.endLocation.b((byte) 10);
                if (startAltitude != null && endAltitude != null) {
                    double diff = endAltitude.doubleValue() - startAltitude.doubleValue();
                    String formatted = UnitFormatter.formatWithDefaults(AppFormatter.getAltitudeFormats(), diff, true, 4);
                    // Only positive changes get an explicit plus sign; zero and negative values
                    // are shown as formatted.
                    String signed = diff > 0.0 ? "+" + formatted : formatted;
                    double distance = StreamCloser.distance(this.startLocation, this.endLocation);
                    String slope = UnitFormatter.formatWithDefaults((UnitSlope) AppFormatter.getSlopeFormats(), diff / distance, false, 6);
                    label = signed + " / " + slope;
                } else {
                    label = "";
                }
            } else if (labelType == 3) {
                // Duration in ms is distance / speed * 1000: distance 1500 at speed 5 gives 300000
                // ms, added to the current time for the arrival; a speed of 0 or less shows --:--.
                double speed = LocationState.getSpeedFilter(100);
                if (speed > 0.0) {
                    long duration = (long) (StreamCloser.distance(this.startLocation, this.endLocation) / speed * 1000.0);
                    label = AppFormatter.formatTime(6, System.currentTimeMillis() + duration, false);
                } else {
                    label = "--:--";
                }
            } else if (labelType == 6) {
                double speed = LocationState.getSpeedFilter(100);
                if (speed > 0.0) {
                    long duration = (long) (StreamCloser.distance(this.startLocation, this.endLocation) / speed * 1000.0);
                    String arrival = AppFormatter.formatTime(6, System.currentTimeMillis() + duration, false);
                    label = AppFormatter.formatDuration(duration, TimeFormat.HH_MM) + " / " + arrival;
                } else {
                    label = "--:--";
                }
            } else if (labelType == 5) {
                double speed = LocationState.getSpeedFilter(100);
                if (speed > 0.0) {
                    long duration = (long) (StreamCloser.distance(this.startLocation, this.endLocation) / speed * 1000.0);
                    label = AppFormatter.formatDuration(duration, TimeFormat.HH_MM).toString();
                } else {
                    label = "--:--";
                }
            } else if (labelType == 10 || labelType == 11) {
                // Types 10 and 11 store null, so they are computed again on every call and
                // returned as an empty string.
                label = null;
            } else {
                label = "";
            }
        } else {
            // With labels off every type yields an empty string, and that empty string is cached.
            label = "";
        }
        if (index != 0) {
            if (index == 1) {
                this.cachedSecondLabel = label;
            }
        } else {
            this.cachedFirstLabel = label;
        }
        if (label == null) {
            return "";
        }
        return label;
    }

    /**
     * An unchanged width returns early; otherwise reset(false) runs, which also clears the label
     * caches.
     */
    public final void setStroke(float mLineWidth) {
        if (this.strokeWidth == mLineWidth) {
            return;
        }
        this.strokeWidth = mLineWidth;
        reset(false);
    }

    /**
     * Negative sizes are stored as positive, and reset(false) runs on every call, even with the
     * same values.
     */
    public final void setArrowShape(Path path, float mArrowWidth, float mArrowHeight) {
        this.arrowShape = path;
        this.arrowWidth = Math.abs(mArrowWidth);
        this.arrowHeight = Math.abs(mArrowHeight);
        reset(false);
    }

    @Override
    public final void reset(boolean allPoints) {
        // Label caches are cleared after the base reset, so the next getLabel works from current
        // data.
        super.reset(allPoints);
        this.cachedFirstLabel = null;
        this.cachedSecondLabel = null;
    }

    @Override
    public final void drawContent(Canvas canvas, int width, int height) {
        // AUTO becomes CENTER when the camera's larger side is under 500, otherwise START_END when
        // labelLength from the previous draw is at least half the viewport height: with
        // viewportHeight 1200, 700 gives START_END and 500 gives CENTER.
        LabelPlacement autoPos = this.labelPosition;
        if (autoPos == LabelPlacement.AUTO) {
            MapContent mapContent = MapItem.mapView;
            if (Math.max(mapContent.mapCamera.width, mapContent.mapCamera.height) < 500.0f) {
                autoPos = LabelPlacement.CENTER;
            } else {
                int i = this.labelLength;
                mapContent = MapItem.mapView;
                autoPos = i >= mapContent.mapCamera.viewportHeight / 2 ? LabelPlacement.START_END : LabelPlacement.CENTER;
            }
        }
        if (this.initialized) {
            double[] xsub = null;
            double[] ysub = null;
            int i2;
            int length;
            if (this.useCurve) {
                // The curve is clipped to the cached clip polygon; an empty result leaves xsub
                // null and nothing is drawn.
                Geometry line = this.curve.clip(MapItem.cachedClipPolygon);
                if (!line.isEmpty()) {
                    Coordinate[] coordinates = line.getCoordinates();
                    double[] curveX = new double[coordinates.length];
                    double[] curveY = new double[coordinates.length];
                    for (i2 = 0; i2 < coordinates.length; i2++) {
                        Coordinate coordinate = coordinates[i2];
                        curveX[i2] = coordinate.x;
                        curveY[i2] = coordinate.y;
                    }
                    xsub = curveX;
                    ysub = curveY;
                }
            } else {
                double[] ksub;
                double[] ksub2;
                float[] coords = this.screenCoords;
                // screenCoords holds x, y pairs, so 6 floats give 3 points, each shifted by
                // offset.
                int firstCoordsCount = coords.length / 2;
                float[] coords2 = this.screenCoords;
                int secondCoordsCount = coords2.length / 2;
                ksub = new double[firstCoordsCount];
                ksub2 = new double[secondCoordsCount];
                for (i2 = 0; i2 < firstCoordsCount; i2++) {
                    float[] offsetCoords = this.offset;
                    double d = (double) offsetCoords[0];
                    float[] screen = this.screenCoords;
                    ksub[i2] = d + ((double) screen[i2 * 2]);
                    double d2 = (double) offsetCoords[1];
                    screen = this.screenCoords;
                    ksub2[i2] = d2 + ((double) screen[(i2 * 2) + 1]);
                }
                xsub = ksub;
                ysub = ksub2;
            }
            if (xsub != null) {
                int length2 = xsub.length;
                if (length2 == ysub.length) {
                    length = xsub.length;
                    Path linePath2 = this.linePath;
                    linePath2.reset();
                    linePath2.moveTo((float) xsub[0], (float) ysub[0]);
                    for (i2 = 1; i2 < length; i2++) {
                        linePath2.lineTo((float) xsub[i2], (float) ysub[i2]);
                    }
                    if (autoPos != LabelPlacement.NO_LABEL) {
                        int last = length - 1;
                        // The angle uses only the first and last points. A line going straight
                        // right on screen (dx > 0, dy = 0) gives atan2 = 90 and angle 90, so with
                        // no map rotation startFirst holds and the text path starts at the first
                        // point; otherwise the ends swap and it starts at the last point.
                        double angle = 180.0d - Math.toDegrees(Math.atan2(xsub[last] - xsub[0], ysub[last] - ysub[0]));
                        MapContent mapContent2 = mapView;
                        // keep the label text upright with respect to the map rotation
                        boolean startFirst = AppFormatter.normalizeDegrees((float) (angle - mapContent2.mapCamera.getRotation())) <= 180.0f;
                        double x1;
                        double y1;
                        double x2;
                        double y2;
                        if (startFirst) {
                            x1 = (double) xsub[0];
                        } else {
                            x1 = (double) xsub[last];
                        }
                        if (startFirst) {
                            y1 = (double) ysub[0];
                        } else {
                            y1 = (double) ysub[last];
                        }
                        if (startFirst) {
                            x2 = (double) xsub[last];
                        } else {
                            x2 = (double) xsub[0];
                        }
                        if (startFirst) {
                            y2 = (double) ysub[last];
                        } else {
                            y2 = (double) ysub[0];
                        }
                        double x = x2 - x1;
                        double y = y2 - y1;
                        // Unit direction used to pull both ends of the text path inward by
                        // LABEL_GAP.
                        double fullLen = Math.sqrt((x * x) + (y * y));
                        double vX = x / fullLen;
                        double vY = y / fullLen;
                        // With LABEL_GAP at 16 px and 50 dp at 100 px, lines under 132 px get
                        // labelLength 0 and leave the text path from the previous draw; a 200 px
                        // line gets a 168 px path.
                        if (fullLen < ((double) (LABEL_GAP * 2)) + ((double) ScreenMetrics.dpToPixels(50.0f))) {
                            this.labelLength = 0;
                        } else {
                            x1 += vX * ((double) LABEL_GAP);
                            y1 += vY * ((double) LABEL_GAP);
                            x2 -= vX * ((double) LABEL_GAP);
                            y2 -= vY * ((double) LABEL_GAP);
                            Path textPath = (Path) this.textPath$delegate.getValue();
                            textPath.reset();
                            textPath.moveTo((float) x1, (float) y1);
                            textPath.lineTo((float) x2, (float) y2);
                            this.labelLength = (int) Math.sqrt((Math.pow(x1 - x2, 2.0d) + Math.pow(y1 - y2, 2.0d)));
                        }
                    }
                    if (this.arrowShape != null) {
                        Path path = this.arrowShape;
                        // A new effect each draw stamps arrowShape every arrowWidth + 5 dp,
                        // rotated along the path and starting at dashOffset; it replaces
                        // dashEffect on these paints until initContent runs again.
                        PathDashPathEffect pe = new PathDashPathEffect(path, this.arrowWidth + ScreenMetrics.dpToPixels(5.0f), (float) this.dashOffset, PathDashPathEffect.Style.ROTATE);
                        if (this.hasOutline) {
                            this.outlinePaint.setPathEffect(pe);
                        }
                        this.linePaint.setPathEffect(pe);
                        this.dashOffset--;
                    }
                    if (this.drawLine) {
                        // The outline is drawn first so the line is painted on top of it.
                        if (this.hasOutline) {
                            canvas.drawPath(this.linePath, this.outlinePaint);
                        }
                        canvas.drawPath(this.linePath, this.linePaint);
                    }
                    if (autoPos != LabelPlacement.NO_LABEL) {
                        float second;
                        Paint.Align align = Paint.Align.CENTER;
                        String labelStart = getLabel(this.labelTypeStart, 0);
                        String labelEnd = getLabel(this.labelTypeEnd, 1);
                        // In drawTextOnPath negative offsets sit above the path: the start label
                        // goes half the stroke, 6 dp and half the arrow height above; the end
                        // label goes below by 2 dp, half the stroke, half the arrow height and the
                        // text size, since text rises above its baseline.
                        float yStart = (((-this.linePaint.getStrokeWidth()) / 2.0f) - ScreenMetrics.dpToPixels(6.0f)) - (this.arrowHeight / 2.0f);
                        float yEnd = ((ScreenMetrics.dpToPixels(2.0f) + (this.linePaint.getStrokeWidth() / 2.0f)) + this.textPaint.getTextSize()) + (this.arrowHeight / 2.0f);
                        // CENTER centers both labels, START_END and START align both to the start
                        // of the text path, END aligns both to its end, and any other value draws
                        // neither.
                        if (autoPos == LabelPlacement.CENTER) {
                            drawLabel(canvas, labelStart, align, yStart);
                            drawLabel(canvas, labelEnd, align, yEnd);
                        } else if (autoPos != LabelPlacement.START_END && autoPos != LabelPlacement.START) {
                            if (autoPos == LabelPlacement.START_END || autoPos == LabelPlacement.END) {
                                second = yStart;
                                yStart = yEnd;
                                align = Paint.Align.RIGHT;
                                drawLabel(canvas, labelStart, align, second);
                                drawLabel(canvas, labelEnd, align, yStart);
                            }
                            return;
                        } else {
                            second = yStart;
                            yStart = yEnd;
                            align = Paint.Align.LEFT;
                            drawLabel(canvas, labelStart, align, second);
                            drawLabel(canvas, labelEnd, align, yStart);
                        }
                    }
                }
            }
        }
    }

    public final void drawLabel(Canvas canvas, String label, Paint.Align mAlign, float mY) {
        // Empty labels and labels whose width, measured at the unscaled text size, exceeds
        // labelLength are skipped.
        if (label.length() != 0 && ((double) this.labelLength) >= ((double) this.textPaint.measureText(label))) {
            // The outline text is drawn first so the fill text lands on top of it.
            if (this.hasOutline) {
                Paint paint = this.textOutlinePaint;
                paint.setTextAlign(mAlign);
                Path path = (Path) this.textPath$delegate.getValue();
                MapContent mapContent = mapView;
                float scale = mapContent.getScale();
                // Text size and vertical offset are multiplied by the map scale only for this
                // draw; the size is divided back afterwards so the paint keeps its base size.
                paint.setTextSize(paint.getTextSize() * scale);
                canvas.drawTextOnPath(label, path, 0.0f * scale, mY * scale, paint);
                paint.setTextSize(paint.getTextSize() / scale);
            }
            Paint paint2 = this.textPaint;
            paint2.setTextAlign(mAlign);
            Path path2 = (Path) this.textPath$delegate.getValue();
            MapContent mapContent2 = mapView;
            float scale2 = mapContent2.getScale();
            paint2.setTextSize(paint2.getTextSize() * scale2);
            canvas.drawTextOnPath(label, path2, 0.0f * scale2, mY * scale2, paint2);
            paint2.setTextSize(paint2.getTextSize() / scale2);
        }
    }

    @Override
    public final void drawWithTransform(Canvas canvas, MapTransform transform) {
        MapContent mapContent = mapView;
        // Magnifiers are queued only in NORMAL draw mode, with an endpoint flag set and the
        // navigator inactive.
        if (mapContent.getDrawMode() == DrawMode.NORMAL && (this.hasStartArrow || this.hasEndArrow)) {
            mapContent = mapView;
            if (!mapContent.navigator.isActive()) {
                float[] screenCoords = this.screenCoords;
                if (screenCoords != null) {
                    MagnifierOverlay layer;
                    float[] offsetCoords;
                    if (this.hasStartArrow) {
                        offsetCoords = this.offset;
                        float[] startCoords = this.screenCoords;
                        mapContent = mapView;
                        // The start uses the first x, y pair of screenCoords plus offset and the
                        // end uses the last pair; each call adds new MagnifierOverlay objects to
                        // pendingScreenshots.
                        layer = new MagnifierOverlay(this, offsetCoords[0] + startCoords[0], offsetCoords[1] + startCoords[1]);
                        mapContent.pendingScreenshots.add(layer);
                    }
                    if (this.hasEndArrow) {
                        offsetCoords = this.offset;
                        float[] endCoords = this.screenCoords;
                        mapContent = mapView;
                        layer = new MagnifierOverlay(this, offsetCoords[0] + endCoords[endCoords.length - 2], offsetCoords[1] + endCoords[endCoords.length - 1]);
                        mapContent.pendingScreenshots.add(layer);
                    }
                }
            }
        }
    }

    @Override
    public final boolean initContent() {
        if (this.firstUse) {
            this.textSize = 14.0f;
            this.firstUse = false;
        }
        int lineColor = this.lineColor;
        int outlineColor = this.outlineColor;
        float width = this.strokeWidth;
        MapContent mapContent = mapView;
        // The stroke is multiplied by the map scale, so strokeWidth is kept in unscaled pixels.
        ColorUtils.initLinePaints(this.linePaint, this.outlinePaint, lineColor, outlineColor, mapContent.getScale() * width);
        // Both paints get the same dashEffect, or none, which also clears an arrow effect left by
        // drawContent.
        if (this.dashEffect != null) {
            this.linePaint.setPathEffect(this.dashEffect);
            this.outlinePaint.setPathEffect(this.dashEffect);
        } else {
            this.linePaint.setPathEffect(null);
            this.outlinePaint.setPathEffect(null);
        }
        Paint normalPaint = this.textPaint;
        Paint outlinePaint = this.textOutlinePaint;
        int textColor = this.lineColor;
        ColorUtils.initTextPaints(normalPaint, outlinePaint, textColor, this.outlineColor);
        MapPaints.applyTextSize(this.textPaint, this.textOutlinePaint, this.textSize);
        // On failure the method returns before the curve is built or the label caches are cleared.
        if (!initAllPoints()) {
            return false;
        }
        int j;
        double x;
        double y;
        // Each x, y pair of screenCoords becomes one coordinate of the line geometry that
        // drawContent clips and applyMove extends.
        if (this.useCurve) {
            GeometryFactory geometryFactory = new GeometryFactory();
            float[] screenCoords = this.screenCoords;
            int coordsCount = screenCoords.length / 2;
            Coordinate[] coords = new Coordinate[coordsCount];
            for (j = 0; j < coordsCount; j++) {
                x = (double) this.screenCoords[j * 2];
                y = (double) this.screenCoords[(j * 2) + 1];
                coords[j] = new Coordinate(x, y);
            }
            this.curve = geometryFactory.createLineString(coords);
        }
        // Clearing the caches makes the next draw compute the labels from the current state.
        this.cachedFirstLabel = null;
        this.cachedSecondLabel = null;
        return true;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable propagate as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
