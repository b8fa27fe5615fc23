/*
 * Placement block for a radial layout. It places the optional first renderer at the origin, and
 * then places each renderer in last on a circle of the given radius around the centre of the
 * maximum constraints. The angle of each item is startAngle times its index, measured from the
 * top. The optional second renderer is then centred within the minimum constraints. Items are
 * placed in list order, and an empty list places only the two optional renderers.
 */
package app.ui;

import app.collections2.AppHelpers;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;
import app.placement.MapRenderer;
import app.request.VoidValue;
import app.units.SizeConstraints;

import java.util.ArrayList;

public final class RadialLayoutLambda implements Function1 {
    public final MapRenderer first;
    public final ArrayList last;
    public final MapRenderer second;
    /**
     * Packed constraints, read with SizeConstraints maxWidth, maxHeight, minWidth and minHeight.
     */
    public final long size;
    /**
     * Radius in pixels, from the centre of the area to each item's centre.
     */
    public final float radius;
    /**
     * Used as the angle step per item, in radians, since it is multiplied by the index.
     */
    public final float startAngle;

    public RadialLayoutLambda(MapRenderer first, ArrayList last, MapRenderer second, long size, float radius, float startAngle) {
        this.first = first;
        this.last = last;
        this.second = second;
        this.size = size;
        this.radius = radius;
        this.startAngle = startAngle;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope position = (Placeable.PlacementScope)obj;
        int index = 0;
        MapRenderer first = this.first;
        if (first != null) {
            position.place(first, 0, 0, 0.0f);
        }

        // Place the items on a circle around the centre, starting at the top.
        ArrayList last = this.last;
        int count = last.size();
        long size;
        while (true) {
            size = this.size;
            if (index >= count) {
                break;
            }
            MapRenderer item = (MapRenderer) last.get(index);
            // The top-left offset that would centre this item in the maximum width; the same is
            // done for height on the next line.
            int centerX = SizeConstraints.maxWidth(size) / 2 - item.width / 2;
            int centerY = SizeConstraints.maxHeight(size) / 2 - item.height / 2;
            double r = radius;
            // Subtracting pi/2 puts index 0 at the top: with radius 100, index 0 gets cos 0 * 100
            // = 0 and sin(-pi/2) * 100 = -100, directly above the centre.
            double angle = startAngle * index - 1.5707963267948966;
            double x = Math.cos(angle) * r;
            // centerY is added here and centerX when placing; both are rounded to the nearest
            // whole pixel.
            double y = Math.sin(angle) * r + centerY;
            position.place(item, AppHelpers.roundToInt(x + centerX), AppHelpers.roundToInt(y), 0.0f);
            index++;
        }

        MapRenderer second = this.second;
        if (second != null) {
            // Centred using the minimum constraints, while the circle items use the maximum ones.
            MapPosition.place(position, second, (SizeConstraints.minWidth(size) - second.width) / 2,
                    (SizeConstraints.minHeight(size) - second.height) / 2);
        }

        return VoidValue.INSTANCE;
    }
}
