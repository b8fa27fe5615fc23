/*
 * Renders a geometry item as strokes, filled polygons and point circles, acting as its own
 * GeometryRenderer. initContent loads the geometry's coordinates as the item's points, projects
 * them, and splits the geometry into GeometryDrawer objects. Each drawer gets the index of its
 * first point in the shared screenCoords array. drawContent sets up the paints and lets each
 * drawer call back into drawLine, drawPoint or drawPolygon. Tap collection marks the overlay
 * selected, which switches the fill colour on the next draw.
 */
package app.map.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import com.dradenia.locus.maps.items.utils.GeometryItem;

import java.util.ArrayList;
import java.util.Iterator;

import app.system.BuildFlags;
import app.canvas.CanvasHelper;
import app.colors.ColorUtils;
import app.common.ScreenMetrics;
import app.geocache.GeocacheIcons;
import app.map.points.GeometryDrawer;
import app.map.points.GeometryRenderer;
import app.map.points.LabelTarget;
import app.map3.MapTransform;
import geo.model.ComposedType;
import org.locationtech.jts.geom.Coordinate;
import geo.model.Geometry2;

public final class GeometryOverlay extends MapItem implements GeometryRenderer {

    /**
     * Rebuilt by initContent, with one GeometryDrawer per non-composed part.
     */
    public final ArrayList drawables = new ArrayList();
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final GeometryItem item;
    public int strokeColor;
    public float strokeWidth;
    /**
     * Fill colour while unselected, and also while selectedColor is 0.
     */
    public int defaultColor;
    public int selectedColor;
    /**
     * Written by collectPointsImpl on each hit test that gets past its reason check.
     */
    public boolean selected;

    public GeometryOverlay(Geometry2 geometry) {
        this(new GeometryItem(geometry, null), null);
    }

    public GeometryOverlay(GeometryItem item, kotlin.jvm.functions.Function1 init) {
        this.item = item;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        fillPaint = paint2;
        ColorUtils colorUtils = ColorUtils.INSTANCE;
        // The defaults are set before init runs, so the callback can override colour, width or
        // flags.
        strokeColor = ColorUtils.randomColor();
        strokeWidth = ScreenMetrics.dpToPixels(4.0f);
        collectEnabled = false;
        if (init != null) {
            init.invoke(this);
        }
    }

    /**
     * When false, collectPointsImpl ignores every reason except USER_TAP.
     */
    public boolean tapEnabled;

    /** Fill colour: the fill paint's colour while not selected. */
    public int getFillColor() {
        return defaultColor;
    }

    public void setFillColor(int color) {
        defaultColor = color;
    }

    /** Line colour: the stroke paint's colour. */
    public int getLineColor() {
        return strokeColor;
    }

    public void setLineColor(int color) {
        strokeColor = color;
    }

    @Override
    public void applyMove(float scale, float offsetX, boolean isMoving) {
        shiftPoints(scale, offsetX);
    }

    public final void addGeometry(int start, Geometry2 geometry) {
        // Composed geometries are flattened recursively, and each child's start index advances by
        // its point count. Example: a 3-point line followed by a 5-point polygon gets drawers
        // starting at 0 and 3.
        if (geometry instanceof ComposedType) {
            Geometry2[] geometries = ((ComposedType) geometry).geometries;
            for (Geometry2 child : geometries) {
                child.getClass();
                addGeometry(start, child);
                start += child.getNumPoints();
            }
            return;
        }
        GeometryDrawer drawable = new GeometryDrawer(geometry, this, start);
        drawables.add(drawable);
    }

    @Override
    public void drawLine(Canvas canvas, Path path, Object obj) {
        canvas.getClass();
        path.getClass();
        Paint paint = strokePaint;
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawPoint(Canvas canvas, float x, float y, Object point) {
        canvas.getClass();
        Paint paint = fillPaint;
        // Points are drawn as filled circles with a fixed 10 px radius.
        canvas.drawCircle(x, y, 10.0f, paint);
    }

    @Override
    public void drawPolygon(Canvas canvas, Path outline, ArrayList holes, Object geometry) {
        canvas.getClass();
        outline.getClass();
        // Filling works by clipping: clip to the outline, cut each hole out of the clip, then
        // flood the clip with the fill colour.
        int saveCount = canvas.save();
        canvas.clipPath(outline);
        try {
            if (holes != null && !holes.isEmpty()) {
                Iterator itr = holes.iterator();
                while (itr.hasNext()) {
                    Path hole = (Path) itr.next();
                    // BuildFlags.legacyClipping selects CanvasHelper.subtractPath instead of an
                    // XOR clip op.
                    if (BuildFlags.legacyClipping) {
                        CanvasHelper.subtractPath(canvas, hole);
                    } else {
                        canvas.clipPath(hole, Region.Op.XOR);
                    }
                }
            }
            Paint paint = fillPaint;
            canvas.drawColor(paint.getColor());
        } finally {
            // Restoring in finally keeps the clip from leaking into later drawing even if filling
            // throws.
            canvas.restoreToCount(saveCount);
        }

        // Strokes are drawn after the restore, so holes and outline are outlined without the clip.
        Paint paint2 = strokePaint;
        if (holes != null && !holes.isEmpty()) {
            Iterator itr2 = holes.iterator();
            while (itr2.hasNext()) {
                Path hole = (Path) itr2.next();
                canvas.drawPath(hole, paint2);
            }
        }
        canvas.drawPath(outline, paint2);
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        canvas.getClass();
        int color = strokeColor;
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(strokeWidth);
        // Example: when selected with a non-zero selectedColor, that colour fills. Otherwise
        // defaultColor fills, including when selected with selectedColor 0.
        Integer resolvedColor = selected && selectedColor != 0 ? selectedColor : null;
        color = resolvedColor != null ? selectedColor : defaultColor;
        fillPaint.setColor(color);
        float[] offsetXY = offset;
        float dx = offsetXY[0];
        float dy = offsetXY[1];
        // Translating the canvas by offset moves everything drawn; the same dx and dy are also
        // passed to each drawer.
        int saveCount = canvas.save();
        canvas.translate(dx, dy);
        try {
            Iterator iterator = drawables.iterator();
            while (iterator.hasNext()) {
                GeometryDrawer drawable = (GeometryDrawer) iterator.next();
                float[] coords = screenCoords;
                coords.getClass();
                drawable.drawGeometry2(canvas, coords, dx, dy);
            }
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void drawWithTransform(Canvas canvas, MapTransform transform) {
        canvas.getClass();
        transform.getClass();
    }

    @Override
    public void collectPointsImpl(ArrayList targets, GeocacheIcons tapPosition, RepaintReason reason) {
        reason.getClass();
        // A tap is always processed; other reasons are processed only when tapEnabled is set.
        if (reason != RepaintReason.USER_TAP && !tapEnabled) {
            return;
        }
        GeocacheIcons icons = geocacheIcons;
        icons.getClass();
        // A hit selects the overlay and adds a LabelTarget at maxLevel; a miss clears the
        // selection.
        if (icons.contains(tapPosition)) {
            selected = true;
            targets.add(new LabelTarget(maxLevel, item, this));
        } else {
            selected = false;
        }
    }

    @Override
    public final boolean initContent() {
        GeometryItem geoItem = item;
        Geometry2 geometry = geoItem.geometry;
        Coordinate[] points = geometry.getCoordinates();
        // Replaces the item's points with the geometry's coordinates and recomputes bounds before
        // projecting.
        reset(true);
        geoPoints = points;
        computeBounds();

        if (!initAllPoints()) {
            return false;
        }

        // Drawers are rebuilt only after projection succeeds; a failure keeps the old list.
        drawables.clear();
        GeometryItem geoItem2 = item;
        addGeometry(0, geoItem2.geometry);
        return true;
    }
}
