/*
 * Measures every child with one set of constraints derived from the incoming ones. It sizes the
 * layout to the widest child's width and the tallest child's height, then leaves placement to a
 * c1.h3_2 built with the layout state, the chosen width, the placeables, the density state and the
 * theme.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import app.tasks.ModifierHelpers;

public final class MaxSizeMeasurePolicy implements MeasurePolicy {
    public final c1.r4_2 layoutState;
    public final MutableState density;
    public final k1.w1_2 theme;

    public MaxSizeMeasurePolicy(c1.r4_2 layoutState, MutableState density, k1.w1_2 theme) {
        this.layoutState = layoutState;
        this.density = density;
        this.theme = theme;
    }

    @Override
    public final MeasureResult b(MeasureScope measureScope, List list, long constraints) {
        // Derived once and shared by all children, so each child is measured against the same
        // bounds.
        long fromMaxSize = androidx.compose.ui.unit.Constraints.b(constraints, 0, 0, 0, 0, 10);
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(ModifierHelpers.measure((Measurable) list.get(i), fromMaxSize));
        }
        // widest of the measured children
        Integer max = null;
        // The two maxima may come from different children: children of 40x10 and 30x25 give a
        // 40x25 layout.
        if (!arrayList.isEmpty()) {
            max = ((Placeable) arrayList.get(0)).getWidth();
            for (int i = 1; i < arrayList.size(); i++) {
                Integer width = ((Placeable) arrayList.get(i)).getWidth();
                if (width.compareTo(max) > 0) {
                    max = width;
                }
            }
        }
        // With no children, max stays null and the layout is 0 wide; the height follows the same
        // rule.
        int intValue = max != null ? max.intValue() : 0;
        // tallest of the measured children
        Integer maxHeight = null;
        if (!arrayList.isEmpty()) {
            Integer tallest = ((Placeable) arrayList.get(0)).getHeight();
            for (int i = 1; i < arrayList.size(); i++) {
                Integer height = ((Placeable) arrayList.get(i)).getHeight();
                if (tallest.compareTo(height) < 0) {
                    tallest = height;
                }
            }
            maxHeight = tallest;
        }
        // The empty map means the layout reports no alignment lines to its parent.
        return measureScope.layout(intValue, maxHeight != null ? maxHeight.intValue() : 0, kotlin.collections.MapsKt.emptyMap(), new c1.h3_2(this.layoutState, intValue, arrayList, this.density, this.theme, 2));
    }
}
