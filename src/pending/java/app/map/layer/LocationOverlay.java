/*
 * Draws the device position layer of the map in two passes that share state through fields.
 * drawContent works in unrotated screen space. It reads the location and its provider from the
 * item manager state, then decides whether to draw a dashed line from the position to the camera
 * location, an accuracy halo, and course or heading direction lines. drawWithTransform draws the
 * position icon (view cone, moving, GPS or network icon) and the center cross. It also draws a
 * text label near the map center, built from the altitude value and cached in coordinateText until
 * the camera location moves. drawWithTransform reads isNightMode as drawContent last set it, and
 * hides the position icon while it is true.
 */
package app.map.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;

import java.util.ArrayList;

import app.collections2.AppHelpers;
import app.colors.BitmapUtils;
import app.common.AppFormatter;
import app.common.ScreenMetrics;
import app.compass2.BitUtils;
import app.compass2.OrientationSensorsKt;
import app.coordinate.ServiceHelpers;
import app.files.FileListFormatter;
import app.gis.GisUtils;
import app.licenses.SwitchLambda;
import location.LocationState;
import app.map.points.IconCache;
import app.map.points.MapPaints;
import app.map.points.PointUtils;
import app.map.view.DrawMode;
import app.map3.MapTransform;
import app.navigation2.ChannelHolder;
import app.navigation2.ManeuverGuidanceTrack;
import app.navigation2.TrackNavigator;
import app.parse.ValueParser;
import app.request.SynchronizedLazy;
import app.geocache.GeocacheIcons;
import geometry.ScreenPoint;
import app.units.UnitAltitude;
import app.units.UnitFormatter;
import app.util5.AppHelper;
import geo.projection.ProjectionMath;

import locus.api.objects.extra.Location;

public final class LocationOverlay extends MapItem {

    /**
     * Static, so every instance shares it. drawContent creates it on first need, with a dash
     * pattern of 3 dp drawn and 5 dp skipped.
     */
    public static RouteOverlay trailLayer;

    /**
     * Both paints are built lazily on the first getValue. The fill paint's shader is replaced each
     * time the cone radius changes.
     */
    public final SynchronizedLazy headingFillPaint;
    public final SynchronizedLazy headingStrokePaint;

    /**
     * The radius that headingPath and the fill shader were last built for. It starts at 0, so the
     * first cone with a nonzero radius builds both.
     */
    public float lastRadius;
    public Path headingPath;

    /**
     * Empty means no label is drawn. It is recomputed only when the camera location moves.
     */
    public String coordinateText;

    /**
     * Holds at most one entry: it is cleared and then refilled with lastLocation before each label
     * update.
     */
    public final ArrayList locationHistory;
    /**
     * The camera location at the last label update. Setting it to null forces the next update.
     */
    public Location lastLocation;

    /**
     * Reset to false at the start of every drawContent call. It becomes true only for an off-track
     * ManeuverGuidanceTrack when the snap-to-track pref is on.
     */
    public boolean isNightMode;

    public LocationOverlay() {
        this.headingFillPaint = new SynchronizedLazy(new AgedCachePolicy(1));
        this.headingStrokePaint = new SynchronizedLazy(new AgedCachePolicy(2));
        this.headingPath = new Path();
        this.coordinateText = "";
        this.locationHistory = new ArrayList<>();
    }

    /**
     * Left empty: both draw methods reread positions from the manager state on every call.
     */
    @Override
    public final void applyMove(float shiftX, float shiftY, boolean force) {
    }

    @Override
    public final void collectPointsImpl(ArrayList buf, GeocacheIcons geocacheIcons, RepaintReason pointBuffer) {
    }

    /**
     * No setup is needed here, because the paints, path and icons are created lazily while
     * drawing.
     */
    @Override
    public final boolean initContent() {
        return true;
    }

    @Override
    public final void drawContent(Canvas canvas, int visibleLeft, int visibleTop) {
        // All three flags stay false without a location or with an unknown provider. In that case
        // only the directionLinesAlways pref lets drawing get past the halo step.
        boolean useGpsLocation = false;
        boolean useNetworkLocation = false;
        boolean showAccuracy = false;

        MapItemManagerState state = mapView.getItemManager().getManagerState();
        ScreenPoint endPoint = state.endPoint;
        Location location = state.corner;
        this.isNightMode = false;

        if (state.hasLocation) {
            ChannelHolder channel = ServiceHelpers.getBillingManager().activeNavigation;
            TrackNavigator navi;
            // Only a ManeuverGuidanceTrack counts as navigation here. Any other channel leaves
            // navi null, so isNightMode stays false.
            if (channel instanceof ManeuverGuidanceTrack) {
                navi = (ManeuverGuidanceTrack) channel;
            } else {
                navi = null;
            }

            this.isNightMode = (navi != null ? navi.isOffTrack : false) && (Boolean) Prefs.navigationSnapToTrack.i();
            // For GPS, the accuracy halo is hidden while isNightMode is true. For network, it is
            // always allowed. For both, the line to the center is drawn only when not navigating.
            if (GisUtils.isGpsProvider(location)) {
                useNetworkLocation = !mapView.isNavigating();
                showAccuracy = !this.isNightMode;
                useGpsLocation = true;
            } else if (GisUtils.isNetworkProvider(location)) {
                useNetworkLocation = !mapView.isNavigating();
                useGpsLocation = false;
                showAccuracy = true;
            }
        }

        // line from the current position to the map center
        if (useNetworkLocation) {
            Location passiveLocation = mapView.mapCamera.getLocation();
            if ((Boolean) Prefs.cursorToPositionLine.i() && mapView.getDrawMode() == DrawMode.NORMAL) {
                if (trailLayer == null) {
                    trailLayer = new RouteOverlay(new SwitchLambda(17));
                    DashPathEffect effect = new DashPathEffect(new float[]{ScreenMetrics.dpToPixels(3.0F), ScreenMetrics.dpToPixels(5.0F)}, 0.0F);
                    trailLayer.dashEffect = effect;
                }

                // The endpoints are set every frame, because both the position and the camera
                // location can change between frames.
                trailLayer.setEndpoints(location, passiveLocation, true);

                if (trailLayer.isReadyToDraw()) {
                    trailLayer.drawContent(canvas, -1, -1);
                }
            }
        }

        if (showAccuracy && (Boolean) Prefs.gpsAccuracyCircle.i()) {
            // A null value under key 13 means no accuracy is known, so no halo is drawn.
            Number accuracyValue = location.c((byte) 13);
            if (accuracyValue != null) {
                float accuracy = accuracyValue.floatValue();
                PointUtils.drawHalo(mapView, canvas, endPoint.x, endPoint.y, accuracy,
                        ((Number) ((PrefColor) PrefsExpert.accuracyCircleColor.getValue()).i()).intValue());
            }
        }

        // For non-GPS positions, direction lines are drawn only when directionLinesAlways is set.
        if (!useGpsLocation) {
            if (!(Boolean) ((PrefBoolean) PrefsExpert.directionLinesAlways.getValue()).i()) {
                return;
            }
        }

        if ((Boolean) Prefs.courseLine.i() || (Boolean) Prefs.headingLine.i()) {
            Location stateLocation = mapView.getItemManager().getManagerState().corner;
            Float speedVal = stateLocation.c((byte) 11);
            // A missing speed counts as 0, so a course line needs a speed above 0.1. For example,
            // 0.05 gives no course line.
            boolean controlBoolean = (speedVal != null ? speedVal.floatValue() : 0.0F) > 0.1F;
            // A heading line needs orientation sensors, an orientation source of 0 or 2, and no
            // screenshot mode.
            boolean hasCompassSource = OrientationSensorsKt.hasOrientationSensors()
                    && (Prefs.orientationSource.orientationSource == 0 || Prefs.orientationSource.orientationSource == 2)
                    && !mapView.isScreenshotMode();
            boolean drawCourse = (Boolean) Prefs.courseLine.i() && controlBoolean;
            boolean drawHeading = (Boolean) Prefs.headingLine.i() && hasCompassSource;

            // navDir drives the course line with glow paints, and locDir drives the heading line
            // with track paints.
            float navDir = LocationState.navState.getBearing();
            float locDir = mapView.getBearing(stateLocation, false);
            if (!drawCourse && !drawHeading) {
                return;
            }

            if (drawCourse && drawHeading) {
                // Both lines are drawn only if they differ by more than 1 degree. For example,
                // with navDir 90 and locDir 90.5, the code falls through and draws only the course
                // line at 90.
                if (Math.abs(locDir - navDir) > 1.0F) {
                    drawDirectionLines(canvas, endPoint, navDir, MapPaints.glowPaint, MapPaints.glowTextPaint);
                    drawDirectionLines(canvas, endPoint, locDir, MapPaints.trackPaint, MapPaints.trackHaloPaint);
                    return;
                }
            }

            if (drawCourse) {
                drawDirectionLines(canvas, endPoint, navDir, MapPaints.glowPaint, MapPaints.glowTextPaint);
                return;
            }

            // Reached only when drawHeading is true and drawCourse is false.
            drawDirectionLines(canvas, endPoint, locDir, MapPaints.trackPaint, MapPaints.trackHaloPaint);
        }
    }

    @Override
    public final void drawWithTransform(Canvas drawing, MapTransform rotation) {
        MapItemManagerState state = mapView.getItemManager().getManagerState();
        // The rotation for the moving icon: the course bearing relative to the current map
        // rotation.
        float delta = LocationState.navState.getBearing() - mapView.mapCamera.getRotation();
        if (state.hasLocation) {
            ScreenPoint position = state.transformedEnd;
            float deg = mapView.getBearing(state.corner, true);
            // The view cone appears only with a nonzero bearing while the navigator is active.
            if (deg != 0.0F && mapView.navigator.isActive()) {
                Bitmap locationIcon;
                synchronized (IconCache.lock) {
                    // When loading fails, the empty bitmap is stored, so the cache is non-null and
                    // the load is not retried every frame.
                    if (IconCache.locationViewIcon == null
                            && (IconCache.locationViewIcon = IconCache.loadPackIcon(0, "ic_location_view.png")) == null) {
                        IconCache.locationViewIcon = BitmapUtils.getEmptyBitmap();
                    }
                    locationIcon = IconCache.locationViewIcon;
                }

                // A missing or empty icon makes the code fall back to the cone drawn by hand
                // below.
                if (locationIcon != null && !locationIcon.equals(BitmapUtils.getEmptyBitmap())) {
                    AppHelpers.drawRotatedBitmap(locationIcon, deg, drawing, position);
                } else {
                    // no view icon available, draw the view cone manually
                    int saveCount = drawing.save();
                    try {
                        drawing.translate(position.x, position.y);
                        drawing.rotate(deg);
                        float iconSize = IconCache.iconSize;
                        // The cursor icon pref is read as a percentage of the icon size. For
                        // example, 150 with an iconSize of 40 gives a radius of 60 px.
                        float radius = ValueParser.parseInt(0, Prefs.mapCursorIcon.value) * 1.0F / 100.0F * iconSize;
                        if (this.lastRadius != radius) {
                            this.lastRadius = radius;
                            Path arcPath = new Path();
                            arcPath.moveTo(0.0F, 0.0F);
                            // The arc starts at 235 degrees and sweeps 70, so it spans 235 to 305
                            // around 270. In Android canvas angles 270 points up, which matches
                            // the cone edge lines.
                            arcPath.arcTo(-radius, -radius, radius, radius, 205.0F + 30.0F, 60.0F + 10.0F, false);
                            arcPath.close();
                            this.headingPath = arcPath;
                            Paint fillPaint = (Paint) this.headingFillPaint.getValue();
                            // The gradient runs from the fill color at the center, to the same RGB
                            // with alpha forced to 0x80 at half the radius, to fully transparent
                            // white (0x00FFFFFF) at the edge.
                            int[] colors = new int[]{fillPaint.getColor(), fillPaint.getColor() & 16777215 | -2147483648, 16777215};
                            float[] stops = new float[]{0.0F, 0.5F, 1.0F};
                            fillPaint.setShader(new RadialGradient(0.0F, 0.0F, radius, colors, stops, Shader.TileMode.CLAMP));
                        }

                        drawing.drawPath(this.headingPath, (Paint) this.headingFillPaint.getValue());
                        // cone edges at -35 and +35 degrees
                        drawing.drawLine(0.0F, 0.0F, (float) Math.sin(-0.6108652381980153) * radius,
                                -radius * (float) Math.cos(-0.6108652381980153), (Paint) this.headingStrokePaint.getValue());
                        drawing.drawLine(0.0F, 0.0F, radius * (float) Math.sin(0.6108652381980153),
                                -radius * (float) Math.cos(0.6108652381980153), (Paint) this.headingStrokePaint.getValue());
                    } finally {
                        drawing.restoreToCount(saveCount);
                    }
                }
            }

            if (GisUtils.isGpsProvider(state.corner)) {
                if (!isNightMode) {
                    Float speedVal = state.corner.c((byte) 11);
                    // A moving GPS fix shows the move icon turned by delta. A stationary one
                    // (speed 0.1 or less, or missing) shows the GPS icon unrotated.
                    if ((speedVal != null ? speedVal.floatValue() : 0.0F) > 0.1F) {
                        Bitmap moveIcon;
                        synchronized (IconCache.lock) {
                            if (IconCache.locationMoveIcon == null) {
                                IconCache.locationMoveIcon = IconCache.loadPackIcon(R.drawable.ic_location_move,
                                        "ic_location_move.png");
                            }
                            moveIcon = IconCache.locationMoveIcon;
                        }

                        AppHelpers.drawRotatedBitmap(moveIcon, delta, drawing, position);
                    } else {
                        Bitmap gpsIcon = IconCache.getGpsIcon();
                        AppHelpers.drawRotatedBitmap(gpsIcon, 0.0F, drawing, position);
                    }
                }
            } else if (GisUtils.isNetworkProvider(state.corner) && !isNightMode) {
                Bitmap networkIcon;
                synchronized (IconCache.lock) {
                    if (IconCache.locationNetworkIcon == null) {
                        IconCache.locationNetworkIcon = IconCache.loadPackIcon(R.drawable.ic_location_network,
                                "ic_location_network.png");
                    }
                    networkIcon = IconCache.locationNetworkIcon;
                }

                AppHelpers.drawRotatedBitmap(networkIcon, 0.0F, drawing, position);
            }
        }

        // The center cross is drawn when not navigating or without a location, and only in NORMAL
        // or SCREENSHOT_IN mode. It sits at the screen middle offset by the camera shift.
        if (!mapView.isNavigating() || !state.hasLocation) {
            if (mapView.getDrawMode() == DrawMode.NORMAL || mapView.getDrawMode() == DrawMode.SCREENSHOT_IN) {
                Bitmap crossIcon = IconCache.getCrossIcon();
                float centerX = mapView.mapCamera.rawWidth / 2.0F + mapView.mapCamera.getShiftX();
                float centerY = mapView.mapCamera.rawHeight / 2.0F + mapView.mapCamera.getShiftY();
                AppHelpers.drawRotatedBitmap(crossIcon, 0.0F, drawing, new ScreenPoint(centerX, centerY));
            }
        }

        if ((Boolean) ((PrefBoolean) Prefs.showLocationTrail.getValue()).i() && !mapView.isScreenshotMode()) {
            Location currentLocation = mapView.mapCamera.getLocation();
            // skip the update while the map center did not move
            boolean sameLocation = false;
            if (this.lastLocation != null) {
                double lastF = this.lastLocation.F;
                double lastE = this.lastLocation.E;
                double currentF = currentLocation.F;
                double currentE = currentLocation.E;
                double diffE = Math.abs(lastE - currentE);
                double diffF = Math.abs(lastF - currentF);
                // The location counts as unchanged only when both F and E differ by at most 1e-5
                // and the distance is under 1 m. For example, an E change of 0.00002 exceeds 1e-5
                // and triggers an update.
                sameLocation = !(diffE > 1.0E-5D) && !(diffF > 1.0E-5D)
                        && ProjectionMath.distanceMeters(lastF, lastE, currentF, currentE) < 1.0;
            }

            if (!sameLocation) {
                this.lastLocation = currentLocation;
                this.locationHistory.clear();
                if (this.lastLocation != null) {
                    this.locationHistory.add(this.lastLocation);
                }

                // A null result selects the altitude label. Any other result gives "? " followed
                // by the default unit symbol.
                String result = FileListFormatter.formatFileList(this.locationHistory);
                // The altitude defaults to 0 when there is no location or no value under key 10.
                double altitude = 0.0;
                if (result == null) {
                    UnitAltitude units = AppFormatter.getDistanceFormats();
                    if (this.lastLocation != null) {
                        Double altitudeVal = this.lastLocation.b((byte) 10);
                        if (altitudeVal != null) {
                            altitude = altitudeVal;
                        }
                    }

                    this.coordinateText = UnitFormatter.formatValue(units, altitude, true, 4);
                } else {
                    UnitAltitude units = AppFormatter.getDistanceFormats();
                    this.coordinateText = "? " + units.getUnitSymbol(units.getDefaultFormat(), 0.0);
                }
            }
        } else {
            // Turning the trail pref off, or entering screenshot mode, clears both the label and
            // lastLocation. Turning it back on therefore recomputes the label at once.
            this.coordinateText = "";
            this.lastLocation = null;
        }

        if (AppHelper.hasText(this.coordinateText)) {
            float centerX = mapView.mapCamera.rawWidth / 2.0F + mapView.mapCamera.getShiftX();
            float centerY = mapView.mapCamera.rawHeight / 2.0F + mapView.mapCamera.getShiftY();
            // The label is offset right by 0.8 of half the GPS icon's width and up by the same
            // fraction of its height.
            float offsetX = IconCache.getGpsIcon().getWidth() * 0.8F / 2.0F;
            float offsetY = IconCache.getGpsIcon().getHeight() * -0.8F / 2.0F;
            // The halo paint is drawn first, so the line paint's text sits on top of its outline.
            AppHelpers.drawScaledText(drawing, this.coordinateText, centerX, offsetX, centerY, offsetY, MapPaints.routeHaloPaint);
            AppHelpers.drawScaledText(drawing, this.coordinateText, centerX, offsetX, centerY, offsetY, MapPaints.routeLinePaint);
        }
    }

    /**
     * The angle is in degrees clockwise from screen up, and the line is 100 × scaledDensity px
     * long. For example, 90 degrees gives u = 100 × scaledDensity and v ≈ 0, a line to the right.
     * Each paint is drawn solid and then dashed, and its path effect is reset to null afterward so
     * the shared MapPaints are not left dashed. The halo goes first so the main line stays on top.
     */
    public static void drawDirectionLines(Canvas canvas, ScreenPoint element, float angle, Paint direction2, Paint halo) {
        double radians = angle / 57.29577951308232;
        float u = (float) (Math.sin(radians) * 100.0 * scaledDensity);
        float v = (float) (Math.cos(radians) * 100.0 * scaledDensity) * -1.0F;
        AppHelpers.drawClippedLine(canvas, element.x, element.y, element.x + u, element.y + v, halo);
        halo.setPathEffect(MapPaints.waypointDashEffect);
        AppHelpers.drawClippedLine(canvas, element.x, element.y, element.x + u, element.y + v, halo);
        halo.setPathEffect(null);
        AppHelpers.drawClippedLine(canvas, element.x, element.y, element.x + u, element.y + v, direction2);
        direction2.setPathEffect(MapPaints.waypointDashEffect);
        AppHelpers.drawClippedLine(canvas, element.x, element.y, element.x + u, element.y + v, direction2);
        direction2.setPathEffect(null);
    }
}
