/*
 * Enlarges a measured child to at least a minimum size read from a modifier local, and reports
 * where the child would sit centred inside that box. The child is first measured with the incoming
 * constraints. While the node is attached and the minimum is positive, each dimension is raised to
 * the minimum, and two alignment-line entries record the half-gap on each axis. CenteredPlacement
 * receives the final size and the placeable and does the actual positioning.
 */
package app.ui;

import app.layout.BaseModifierNode;
import app.map.Measurable;
import app.map.MapRenderer;
import androidx.compose.ui.layout.MeasureResult;
import app.map.MeasureScope;
import app.modifier.LayoutModifierNode;
import app.modifier.ModifierNodes;
import app.modifier.ObserverModifierNode;
import app.units.DpValue;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;

public final class CenteredLayoutNode extends BaseModifierNode implements ObserverModifierNode, LayoutModifierNode {

    /**
     * Created on first use and kept across measures. Once filled, it is still reported on later
     * passes that skip the enlarging branch.
     */
    public LinkedHashMap alignmentLines;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        float size = ((DpValue) ModifierNodes.getModifierLocal(this, PopupDefaults.DefaultTheme)).value;
        // Negative values are clamped to zero. Zero then fails the positive-size test below, which
        // leaves the child's size unchanged.
        if (size < 0.0f) {
            size = 0.0f;
        }

        MapRenderer placeable = measurable.measure(constraints);
        int coerceAtLeast;
        int coerceAtLeast2;

        boolean centered = this.isAttached;
        if (centered && !Float.isNaN(size) && DpValue.compare(size, 0.0f) > 0) {
            int sizePx = Float.isNaN(size) ? 0 : measureScope.toPx(size);
            coerceAtLeast2 = Math.max(placeable.width, sizePx);
            coerceAtLeast = Math.max(placeable.height, sizePx);

            LinkedHashMap linkedHashMap = this.alignmentLines;
            if (linkedHashMap == null) {
                linkedHashMap = new LinkedHashMap(2);
                this.alignmentLines = linkedHashMap;
            }

            int i2 = 0;
            // Example: a minimum of 48 px and a child width of 30 give round(18 / 2) = 9. A child
            // wider than the minimum yields a negative gap, which is stored as 0.
            int round = Math.round((sizePx - placeable.width) / 2.0f);
            linkedHashMap.put(PopupDefaults.DefaultTint, round < 0 ? 0 : round);

            int round2 = Math.round((sizePx - placeable.height) / 2.0f);
            linkedHashMap.put(PopupDefaults.DefaultSpec, round2 >= 0 ? round2 : i2);
        } else {
            coerceAtLeast2 = placeable.width;
            coerceAtLeast = placeable.height;
        }

        LinkedHashMap linkedHashMap2 = this.alignmentLines;
        Map map = linkedHashMap2 == null ? MapsKt.emptyMap() : linkedHashMap2;

        return measureScope.layout(coerceAtLeast2, coerceAtLeast, map, new CenteredPlacement(coerceAtLeast2, coerceAtLeast, placeable));
    }
}
