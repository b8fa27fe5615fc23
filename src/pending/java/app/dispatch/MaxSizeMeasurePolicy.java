/*
 * Stateless measure policy shared through a single instance. The layout takes the largest child
 * width and height, and the measured placeables are handed on to the placement object.
 */
package app.dispatch;

import app.measure.Measurable;
import app.measure.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import app.measure.Placeable;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.MapsKt;

/**
 * Measures every child with the same constraints and takes the largest width and height.
 */
public final class MaxSizeMeasurePolicy implements MeasurePolicy {
    public static final MaxSizeMeasurePolicy INSTANCE = new MaxSizeMeasurePolicy();

    @Override
    public final MeasureResult measure(MeasureScope $this$MeasurePolicy, List list, long constraints) {
        ArrayList placeables = new ArrayList<>(list.size());
        int itemCount = list.size();
        int maxWidth = 0;
        int maxHeight = 0;
        // With no children the loop is skipped and the layout is 0 by 0.
        for (int i = 0; i < itemCount; i++) {
            Placeable possiblyMeasuredPlaceable = ((Measurable) list.get(i)).measure(constraints);
            maxWidth = Math.max(maxWidth, possiblyMeasuredPlaceable.width);
            maxHeight = Math.max(maxHeight, possiblyMeasuredPlaceable.height);
            placeables.add(possiblyMeasuredPlaceable);
        }
        // Placeables keep their input order, and no alignment lines are reported.
        LayerDbViewModel cacheControl = new LayerDbViewModel(0, placeables);
        return $this$MeasurePolicy.layout(maxWidth, maxHeight, MapsKt.emptyMap(), cacheControl);
    }
}
