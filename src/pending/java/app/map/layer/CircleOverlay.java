/*
 * Draws a circle overlay with a line style and a 2 px dot at location 0. When circle.K is set, the
 * constructor adds 12 generated ring locations after circle.H; initContent rebuilds outlinePath
 * from their projections and drawContent strokes that path. Otherwise drawContent builds
 * circlePath on every frame from the first projected location and circle.I. applyMove shifts the
 * cached outline so it stays aligned until initContent rebuilds it.
 */
package app.map.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import app.linestyle.LineStylePainter;
import app.geocache.GeocacheIcons;
import app.map.view.MapContent;
import app.map3.MapTransform;
import app.map4.ScaleCalculator;
import org.locationtech.jts.geom.Coordinate;
import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;
import locus.api.objects.geoData.Circle;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.LineStyle;

public final class CircleOverlay extends MapItem {

    /**
     * Set by initContent in ring mode; drawing is skipped while this or scaledWidth is below 1 px.
     */
    public float radiusPx;
    public float scaledWidth;
    public final Path outlinePath = new Path();
    /**
     * Rebuilt on every draw when circle.K is unset, so applyMove never needs to offset it.
     */
    public final Path circlePath = new Path();
    public final LineStylePainter style;

    public CircleOverlay(Circle circle) {
        ArrayList points = new ArrayList();
        // circle.H is always location 0, so screenCoords[0] and [1] give the dot's position.
        points.add(circle.H);
        if (circle.K) {
            Coordinate coordinate = GeometryConverter.toCoordinate(circle.H);
            GeometryUtils geometryUtils = GeometryUtils.INSTANCE;
            float radius = circle.I;
            Coordinate[] coordinateArr = GeometryUtils.createCirclePoints(radius, 12, coordinate);
            for (Coordinate coordinate2 : coordinateArr) {
                points.add(GeometryConverter.toLocation(coordinate2));
            }
        }
        setLocations(points);
        GeoDataStyle geoDataStyle = circle.f;
        LineStyle lineStyle;
        // Falls back to a default LineStyle when the circle has no style or no line style.
        if (geoDataStyle != null && (lineStyle = geoDataStyle.e) != null) {
            LineStylePainter lineStylePainter = new LineStylePainter(lineStyle);
            this.style = lineStylePainter;
        } else {
            LineStylePainter lineStylePainter2 = new LineStylePainter(new LineStyle());
            this.style = lineStylePainter2;
        }
        this.circle = circle;
    }

    public final Circle circle;

    @Override
    public void applyMove(float deltaX, float deltaY, boolean hasMove) {
        shiftPoints(deltaX, deltaY);
        // The cached outline is offset by the same delta as the points; circlePath is not, since
        // drawContent rebuilds it.
        outlinePath.offset(deltaX, deltaY);
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        canvas.getClass();
        float[] fArr = screenCoords;
        fArr.getClass();
        float cx = fArr[0];
        float[] fArr2 = screenCoords;
        fArr2.getClass();
        float cy = fArr2[1];
        Circle circle2 = circle;
        if (!circle2.K) {
            float radius = circle2.I;
            // When circle.J is set, the radius is multiplied by the scale calculator's getScale.
            if (circle2.J) {
                MapContent map = mapView;
                map.getClass();
                radius *= ((ScaleCalculator) map.mapNavigator.scaleCalculator).getScale();
            }
            Path path = circlePath;
            path.reset();
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            LineStylePainter style2 = style;
            MapContent map2 = mapView;
            map2.getClass();
            style2.drawPath(canvas, path, map2);
            dotPaint.setColor(style2.lineStyle.b);
            canvas.drawCircle(cx, cy, 2.0f, dotPaint);
            return;
        }
        // Ring mode strokes the outline that was built in initContent.
        if (!(radiusPx >= 1.0f) || !(scaledWidth >= 1.0f)) {
            return;
        }
        LineStylePainter lineStylePainter = style;
        MapContent map3 = mapView;
        map3.getClass();
        lineStylePainter.drawPath(canvas, outlinePath, map3);
        dotPaint.setColor(lineStylePainter.lineStyle.b);
        canvas.drawCircle(cx, cy, 2.0f, dotPaint);
    }

    @Override
    public void drawWithTransform(Canvas canvas, MapTransform transform) {
        canvas.getClass();
        transform.getClass();
    }

    @Override
    public void collectPointsImpl(ArrayList targets, GeocacheIcons icons, RepaintReason reason) {
        reason.getClass();
    }

    @Override
    public final boolean initContent() {
        if (!initAllPoints()) {
            return false;
        }

        Circle circle2 = circle;
        // Without circle.K there is no ring to project, so only location 0 matters.
        if (!circle2.K) {
            return true;
        }

        float radius = circle2.I;
        radiusPx = radius;
        if (circle2.J) {
            MapContent map = mapView;
            map.getClass();
            radiusPx = radius * ((ScaleCalculator) map.mapNavigator.scaleCalculator).ensureScaleY();
        }

        // scaledWidth is circle.I times ensureScaleX, and also times ensureScaleY when circle.J is
        // set.
        float width = circle2.I;
        MapContent map2 = mapView;
        map2.getClass();
        float width2 = width * ((ScaleCalculator) map2.mapNavigator.scaleCalculator).ensureScaleX();
        scaledWidth = width2;
        if (circle2.J) {
            MapContent map3 = mapView;
            map3.getClass();
            scaledWidth = width2 * ((ScaleCalculator) map3.mapNavigator.scaleCalculator).ensureScaleY();
        }

        Path path = outlinePath;
        path.reset();

        float[] fArr = screenCoords;
        if (fArr != null) {
            // Skips pair 0, which is location 0. Example: 13 locations give 26 floats and a
            // pointCount of 13. The path moves to pair 1, draws lines through pairs 2 to 12, then
            // returns to pair 1 to close.
            int pointCount = fArr.length / 2;
            path.moveTo(fArr[2], fArr[3]);
            for (int i = 2; i < pointCount; i++) {
                int index = i * 2;
                path.lineTo(fArr[index], fArr[index + 1]);
            }
            path.lineTo(fArr[2], fArr[3]);
        }
        return true;
    }

    static {
        // Shared by every instance; its colour is reset before each dot is drawn.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        dotPaint = paint;
    }

    public static final Paint dotPaint;
}
