/*
 * Draws concentric rings around the map's current end point: time rings sized by current moving
 * speed, and distance rings sized by a fixed list of radii for the active unit system. initContent
 * fills the parallel scaleValues and scaleLabels arrays, so it must run before drawContent reads
 * them. drawContent scales each ring value by the map scale into a screen radius and passes it to
 * drawRingLabel. drawRingLabel culls rings that are too small, too large or off screen, then
 * strokes the circle and writes its label along the path. centerPoint, bounds2 and transform are
 * reused on every call.
 */
package app.map.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradenia.android.library.androidCore.settings.values.PrefList;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;

import java.util.ArrayList;

import app.text.FragmentHelper;

import app.collections2.AppHelpers;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import location.LocationState;
import app.map.points.MapPaints;
import app.map3.MapTransform;
import app.map4.ScaleCalculator;
import app.units.UnitFormatter;
import geo.projection.GeometryConverter;
import app.geocache.GeocacheIcons;
import geometry.ScreenPoint;
import geo.geometry.Coordinate;
import geo.geometry.Geometry2;
import geo.geometry.LineGeometry;
import geo.transform.AffineMatrix;

/**
 * Map item that draws distance rings around current location user. Information about
 * length are both in linear and time scale.
 */
public final class DistanceRingsLayer extends MapItem {

    /**
     * Ring times in seconds; drawContent labels them as seconds or minutes, or adds them ×1000 as
     * milliseconds to the current clock time.
     */
    public final int[] ringDistances = {10, 30, 60, 120, 300, 900, 1800,
            3600, 5400, 7200};
    public final LineGeometry centerPoint;
    public final GeocacheIcons bounds2;
    public final AffineMatrix transform;
    /**
     * Indexed in parallel with scaleLabels; both are rebuilt together by initContent.
     */
    public float[] scaleValues;
    public String[] scaleLabels;

    public DistanceRingsLayer() {
        centerPoint = GeometryConverter.factory.createLine(new Coordinate(0.0, 0.0));
        bounds2 = new GeocacheIcons();
        transform = new AffineMatrix();
    }

    @Override
    public boolean initContent() {
        // ring radii in metres, picked by the active distance unit system
        switch (AppFormatter.getWeightFormats().unitIndex) {
            case 0:
            case 1:
                scaleValues = new float[]{
                        10.0f, 25.0f, 50.0f, 100.0f,
                        200.0f, 500.0f, 1000.0f, 2000.0f,
                        5000.0f, 1e4f, 25000.0f, 50000.0f,
                        100000.0f, 200000.0f};
                break;

            case 2:
            case 3:
                scaleValues = new float[]{
                        7.62f, 15.24f, 30.48f, 60.96f,
                        152.4f, 304.8f, 804.5f, 1609.0f,
                        3218.0f, 8045.0f, 1.60901E4f, 40225.0f,
                        80450.0f, 160900.0f
                };
                break;

            case 4:
            case 5:
                scaleValues = new float[]{
                        11.43f, 22.86f, 45.72f, 91.44f, 182.88f,
                        457.2f, 914.41f, 1609.0f, 3218.0f,
                        8045.0f, 1.60901E4f, 40225.0f, 80450.0f,
                        160900.0f
                };
                break;

            case 6:
                scaleValues = new float[]{
                        10, 25, 50, 100, 200, 500, 1e3f, 1.8521E3f,
                        3704.0f, 9260.0f, 1.852E4f, 46300.0f,
                        92600.0f, 1.852E5f
                };
        }

        // Labels are formatted once here, so drawing repeats no string formatting per frame.
        scaleLabels = new String[scaleValues.length];
        for (int i = 0; i < scaleValues.length; i++) {
            scaleLabels[i] = UnitFormatter.formatWithDefaults(AppFormatter.getWeightFormats(),
                    scaleValues[i], true, 4);
            scaleLabels[i] = FragmentHelper.formatLabel(scaleLabels[i]);
        }
        return true;
    }

    @Override
    public void drawContent(Canvas cc, int w, int h) {
        int mode;
        double d1;
        float f1;
        MapItemManagerState map = MapItem.mapView.getItemManager().getState();
        if (MapItem.mapView.getBaseLayer() != null) {
            String label;
            // Time rings need both a location fix and movement, since their radius is speed times
            // time.
            if (map.hasLocation && LocationState.isMoving()) {
                if ((Boolean) Prefs.timeRings.getValue()) {
                    ScreenPoint p = map.endPoint;
                    double speed = LocationState.getMovingSpeed();
                    double mapScale = ((ScaleCalculator) MapItem.mapView.viewState.scaleCalculator).getScale();
                    for (int ringDistance : ringDistances) {
                        label = null;
                        // Mode 0 gives a relative time, mode 1 an absolute clock time; any other
                        // mode leaves the label null and skips the ring.
                        mode = ((PrefList) PrefsExpert.timeRingsLabelMode.getValue()).y();
                        if (mode == 0) {
                            if (ringDistance < 60) {
                                label = ResourceStrings.getString(R.string.x_seconds, String.valueOf(ringDistance));
                            } else {
                                // Integer division truncates, so a 90 s ring is labelled as 1
                                // minute.
                                label = ResourceStrings.getString(R.string.x_minutes, String.valueOf(ringDistance / 60));
                            }
                        } else if (mode == 1) {
                            label = AppFormatter.formatTime(4, System.currentTimeMillis() + (ringDistance * 1000), false);
                        }
                        if (label != null) {
                            // Ring time × speed gives the distance covered, for example 60 s at
                            // 2.0 gives 120, which the map scale then turns into a pixel radius.
                            d1 = ((double) ringDistance) * speed;
                            // Passing false puts the time label on the opposite side of the ring
                            // from the distance labels.
                            drawRingLabel(cc, p, (float) (d1 * mapScale), label, MapPaints.selectedPaintA, MapPaints.selectedPaintB, MapPaints.selectedPaintC, MapPaints.selectedPaintD, false);
                        }
                    }
                }
            }
            if ((Boolean) Prefs.distanceRings.getValue()) {
                ScreenPoint p = map.endPoint;
                double mapScale = ((ScaleCalculator) MapItem.mapView.viewState.scaleCalculator).getScale();
                for (int j = 0, length = scaleValues.length; j < length; j++) {
                    f1 = (float) (scaleValues[j] * mapScale);
                    drawRingLabel(cc, p, f1, scaleLabels[j], MapPaints.dashPaint, MapPaints.dashAltPaint, MapPaints.labelPaint, MapPaints.labelHaloPaint, true);
                }
            }
        }
    }

    public void drawRingLabel(final Canvas cc, final ScreenPoint p, float f, final String label, Paint paint, Paint paint2, Paint paint3, Paint paint4, boolean b) {
        boolean b2;
        float direction;
        double displayAngle;
        double d2;
        double d1;
        float endAngle;

        // Rings under 40 dp or above the display's maxScaleY are skipped entirely, so neither the
        // circle nor its label is drawn.
        if (f < ScreenMetrics.dpToPixels(40.0f) || f > MapItem.mapView.display.maxScaleY) {
            return;
        }
        // The circle's bounding square is what gets tested against the visible area.
        bounds2.set(p.x - f, p.y - f, p.x + f, p.y + f);
        if (!AppHelpers.isRectVisible(bounds2.left, bounds2.top, bounds2.right, bounds2.bottom, 0.0f, 0.0f)) {
            return;
        }
        // Converts the display rotation from degrees to radians.
        displayAngle = MapItem.mapView.display.getRotation() / 57.29577951308232;
        if (b) {
            d1 = 1.0;
        } else {
            d1 = -1.0;
        }
        // The anchor sits one radius from the centre along the rotated vertical; the sign of d1
        // picks the side.
        d2 = Math.sin(displayAngle) * -1.0;
        float d3 = (float) (d1 * f);
        double cos = Math.cos(displayAngle) * d3;
        // Resetting the matrix to identity and then translating by the target minus the current
        // origin moves the reused centerPoint exactly onto the anchor, whatever its previous
        // position.
        transform.m00 = 1.0;
        transform.m01 = 0.0;
        transform.m02 = 0.0;
        transform.m10 = 0.0;
        transform.m11 = 1.0;
        transform.m12 = 0.0;
        transform.translate(p.x - centerPoint.getOrigin().x + (d2 * d3), p.y - centerPoint.getOrigin().y + cos);
        centerPoint.transform(transform);
        final Geometry2 polygon = MapItem.cachedClipPolygon;
        // put the label on the other side of the ring when its anchor falls outside the clip area
        b2 = b;
        if (!polygon.contains(centerPoint)) {
            // Flipping b2 also flips the path direction and the vertical text offset below, so the
            // label moves to the other side of the ring.
            b2 ^= true;
        }
        final Path ringPath = new Path();
        Path.Direction direction2;
        if (b2) {
            direction2 = Path.Direction.CCW;
        } else {
            direction2 = Path.Direction.CW;
        }
        // The path direction decides which way the text runs along the circle.
        ringPath.addCircle(p.x, p.y, f, direction2);
        float rotation = MapItem.mapView.display.getRotation();
        float offset = p.x;
        float offsetY = p.y;

        // The saved count is restored in finally, so the rotation never leaks into later drawing,
        // even if drawing throws.
        final int count2 = cc.save();
        cc.rotate(rotation + 20.0f, offset, offsetY);
        try {
            // paint2 is drawn first and paint over it, giving a two-layer stroke.
            cc.drawPath(ringPath, paint2);
            cc.drawPath(ringPath, paint);
            // The horizontal offset is three quarters of the circumference minus half the text
            // width, which centres the label at that point; for f = 100 and a 60 px label this is
            // 471.2 − 30 = 441.2.
            endAngle = 3.0f * (float) (3.141592653589793 * 2.0 * f) / 4.0f + (float) (paint3.measureText(label) * -1.0f / 2.0);

            float p3;
            String string = label;
            if (b2) {
                // On the flipped side the text is pushed 1.25 text heights off the path; otherwise
                // it is raised by its descent so it sits on the line.
                p3 = paint3.getTextSize() * 1.25f;
            } else {
                p3 = -paint3.descent();
            }
            // paint4 is drawn first at the same offsets, then paint3 over it, giving a halo behind
            // the text.
            cc.drawTextOnPath(label, ringPath, endAngle, p3, paint4);
            if (b2) {
                direction = paint3.getTextSize() * 1.25f;
            } else {
                direction = -paint3.descent();
            }
            cc.drawTextOnPath(string, ringPath, endAngle, direction, paint3);
        } finally {
            cc.restoreToCount(count2);
        }
    }

    /**
     * The rings are drawn only through drawContent, so transformed drawing, moves and point
     * collection do nothing here.
     */
    @Override
    public void drawWithTransform(Canvas cc, MapTransform transform) {
    }

    @Override
    public void applyMove(float f, float f2, boolean b) {
    }

    @Override
    public void collectPointsImpl(ArrayList points, GeocacheIcons rect, RepaintReason reason) {
    }
}
