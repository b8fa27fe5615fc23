/*
 * Measures four groups of children for a chart and hands the placeables to ChartRenderState for
 * placement. The groups at index 2 and index 0 are measured first, with constraints derived from
 * the incoming ones. The tallest placeable of group 0 then sets how much height group 1 may use,
 * and group 3 is measured last. The layout always takes the full incoming width and height.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import app.layout.MapRenderer;
import app.layout.MeasureBlock;
import app.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import app.layout.Measurable;
import app.unit.Constraints;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.MapsKt;

public final class ChartMeasurePolicy implements MeasureBlock {

    public final ChartDataSource cache;
    public final Function0 callback;

    public ChartMeasurePolicy(ChartDataSource cache, Function0 callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        // The list must be an ArrayList with at least four inner lists of Measurable items;
        // otherwise a cast or a get call throws.
        ArrayList measurableGroups = (ArrayList) measurables;
        List labelMeasurables = (List) measurableGroups.get(0);
        List gridMeasurables = (List) measurableGroups.get(1);
        List listMeasurables = (List) measurableGroups.get(2);
        List chartMeasurables = (List) measurableGroups.get(3);
        int rootWidth = Constraints.width(constraints);
        int rootHeight = Constraints.height(constraints);
        long chartConstraints = Constraints.create(constraints, 0, 0, 0, 0, 10);
        List labelPlaceables = new ArrayList(listMeasurables.size());
        int labelCount = 0;
        int labelSize = listMeasurables.size();
        while (labelCount < labelSize) {
            labelPlaceables.add(((Measurable) listMeasurables.get(labelCount)).measure(chartConstraints));
            labelCount++;
        }
        List defaultPlaceables = new ArrayList(labelMeasurables.size());
        int defaultCount = 0;
        int defaultSize = labelMeasurables.size();
        while (defaultCount < defaultSize) {
            defaultPlaceables.add(((Measurable) labelMeasurables.get(defaultCount)).measure(chartConstraints));
            defaultCount++;
        }
        // tallest of the first group's placeables
        Integer iconSizeDp = null;
        // Starts from the first height and keeps any later one that compares greater, so ties keep
        // the earlier value; an empty group leaves the result null.
        if (!defaultPlaceables.isEmpty()) {
            iconSizeDp = ((MapRenderer) defaultPlaceables.get(0)).height;
            int lastIndex = defaultPlaceables.size() - 1;
            int index = 1;
            if (1 <= lastIndex) {
                while (true) {
                    Integer candidate = ((MapRenderer) defaultPlaceables.get(index)).height;
                    if (((Comparable) candidate).compareTo((Object) iconSizeDp) > 0) {
                        iconSizeDp = candidate;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        // An empty group 0 counts as zero height.
        int labelHeight = iconSizeDp != null ? iconSizeDp.intValue() : 0;
        // Group 1 is limited to rootHeight minus labelHeight; for example, a root of 800 with a
        // tallest label of 120 leaves 680.
        long contentConstraints = Constraints.create(chartConstraints, 0, 0, 0, rootHeight - labelHeight, 7);
        List contentPlaceables = new ArrayList(gridMeasurables.size());
        int contentCount = 0;
        int contentSize = gridMeasurables.size();
        while (contentCount < contentSize) {
            contentPlaceables.add(((Measurable) gridMeasurables.get(contentCount)).measure(contentConstraints));
            contentCount++;
        }
        List gridPlaceables = new ArrayList(chartMeasurables.size());
        int gridCount = 0;
        int gridSize = chartMeasurables.size();
        while (gridCount < gridSize) {
            gridPlaceables.add(((Measurable) chartMeasurables.get(gridCount)).measure(chartConstraints));
            gridCount++;
        }
        // Placement is left to ChartRenderState, which receives all four placeable lists, the root
        // size, labelHeight, the cache and the callback.
        ChartRenderState placeable = new ChartRenderState(labelPlaceables, rootWidth, gridPlaceables, this.cache, this.callback, rootHeight, contentPlaceables, defaultPlaceables, labelHeight);
        // No alignment lines are reported.
        return scope.layout(rootWidth, rootHeight, MapsKt.emptyMap(), placeable);
    }
}
