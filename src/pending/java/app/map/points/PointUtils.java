/*
 * Static helpers for map points: one builds a route overlay with fixed colours and selection on,
 * one draws a translucent halo circle around a point, and one walks a tree of map items. The
 * selection colour is computed once, when the class loads.
 */
package app.map.points;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;

import app.colors.ColorUtils;
import app.dashboard3.ActionHandler;
import app.map.layer.LabelPlacement;
import app.map.layer.MapItem;
import app.map.layer.MapItemGroup;
import app.map.layer.RouteOverlay;
import app.map.view.MapContent;
import app.map4.ScaleCalculator;
import app.ui2.ActionFunction;

public abstract class PointUtils {
    public static final int selectionColor;

    /**
     * Sets the route colour's alpha to 200 and applies the shared selection colour. reset(false)
     * runs only when selection was off, so a layer that already selects is not reset;
     * selectionEnabled always ends false.
     */
    public static RouteOverlay createLayer(LabelPlacement labelPlacement, boolean isRouting) {
        RouteOverlay layer = new RouteOverlay(new ActionFunction(labelPlacement, isRouting, 6));
        layer.routeColor = ColorUtils.withAlpha(-65281, 200);
        layer.selectionColor = selectionColor;
        if (!layer.selectionOn) {
            layer.selectionOn = true;
            layer.reset(false);
        }
        layer.selectionEnabled = false;
        return layer;
    }

    public static final void drawHalo(MapContent mapContent, Canvas canvas, float screenX, float screenY, float haloRadiusM, int haloColor) {
        mapContent.getClass();
        canvas.getClass();
        // A zero or negative radius draws nothing.
        if (haloRadiusM > 0.0d) {
            PathDashPathEffect pathDashPathEffect = MapPaints.waypointDashEffect;
            Paint fillPaint = MapPaints.areaFillPaint;
            fillPaint.setColor(haloColor);
            // setAlpha after setColor replaces the colour's own alpha, giving 25 for the fill and
            // 100 for the outline. Both paints are shared statics and keep this colour after the
            // call.
            fillPaint.setAlpha(25);
            Paint strokePaint = MapPaints.areaStrokePaint;
            strokePaint.setColor(haloColor);
            strokePaint.setAlpha(100);
            // A radius of 50 with a scale of 0.4 gives a 20 px circle.
            float radius = haloRadiusM * ((ScaleCalculator) mapContent.mapNavigator.scaleCalculator).getScale();
            canvas.drawCircle(screenX, screenY, radius, fillPaint);
            canvas.drawCircle(screenX, screenY, radius, strokePaint);
        }
    }

    /**
     * Depth-first: groups recurse through their items, each leaf goes to importAction, and a null
     * item is ignored.
     */
    public static void forEachItem(MapItem mapItem, ActionHandler importAction) {
        if (mapItem != null) {
            if (mapItem instanceof MapItemGroup) {
                for (MapItem item : ((MapItemGroup) mapItem).getItems()) {
                    forEachItem(item, importAction);
                }
            } else {
                importAction.invoke(mapItem);
            }
        }
    }

    static {
        ColorUtils colorUtils = ColorUtils.INSTANCE;
        // Alpha 150 replaces the alpha of -1.
        selectionColor = ColorUtils.withAlpha(-1, 150);
    }
}
