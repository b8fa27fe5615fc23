/*
 * Measures a popup's children in one of two modes chosen by the mode field. Both measure every
 * child with the incoming constraints unchanged and size the result to the widest and tallest
 * child. They differ when there are no children and in how a single child is handled. Mode 0 falls
 * back to the constraints' minimum size when empty; any other mode reports 0 by 0 and gives a lone
 * child its own placement object.
 */
package app.ui.popup;

import java.util.ArrayList;
import java.util.List;

import w2.s1_2;

import app.ui.popup.b_2;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

public final class LayoutMeasurePolicy implements MeasurePolicy {

    /**
     * 0 selects the first branch and any other value the default branch; the two shared instances
     * use 0 and 1.
     */
    public final int mode;
    public static final LayoutMeasurePolicy fillPolicy = new LayoutMeasurePolicy(0);
    public static final LayoutMeasurePolicy wrapPolicy = new LayoutMeasurePolicy(1);

    public LayoutMeasurePolicy(int mode) {
        this.mode = mode;
    }

    @Override
    public final MeasureResult b(MeasureScope ress, List measurables, long long_string) {
        int index = 0;
        java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        switch (mode) {
            case 0: {
                // size to the largest child, or to the minimum constraints without children
                ArrayList placeables = new ArrayList<>(measurables.size());
                int size = measurables.size();
                int width = 0;
                int height = 0;
                for (; index < size; index++) {
                    // Children keep the parent's constraints, so each may be as large as allowed;
                    // e.g. children of 100x40 and 60x80 give a 100x80 result.
                    Placeable placeable = app.tasks.ModifierHelpers.measure((Measurable) measurables.get(index), long_string);
                    width = Math.max(width, placeable.getWidth());
                    height = Math.max(height, placeable.getHeight());
                    placeables.add(placeable);
                }
                // The min-constraint fallback applies only with no children; a lone zero-size
                // child still yields 0x0.
                if (measurables.isEmpty()) {
                    width = app.tasks.ModifierHelpers.minWidth(long_string);
                    height = app.tasks.ModifierHelpers.minHeight(long_string);
                }
                return ress.l0(width, height, emptyMap, new s1_2(2, placeables));
            }
            default: {
                int size = measurables.size();
                MeasureResult result;
                if (size != 0) {
                    if (size != 1) {
                        ArrayList placeables = new ArrayList<>(measurables.size());
                        int count = measurables.size();
                        int width = 0;
                        int height = 0;
                        for (; index < count; index++) {
                            Placeable placeable = app.tasks.ModifierHelpers.measure((Measurable) measurables.get(index), long_string);
                            width = Math.max(width, placeable.getWidth());
                            height = Math.max(height, placeable.getHeight());
                            placeables.add(placeable);
                        }
                        result = ress.l0(width, height, emptyMap, new s1_2(3, placeables));
                    } else {
                        Placeable placeable = app.tasks.ModifierHelpers.measure((Measurable) measurables.get(0), long_string);
                        result = ress.l0(placeable.getWidth(), placeable.getHeight(), emptyMap, new e2.m_2(placeable, 6));
                    }
                } else {
                    // The empty case reports 0 by 0 even when the constraints have a nonzero
                    // minimum, unlike mode 0.
                    result = ress.l0(0, 0, emptyMap, b_2.f);
                }
                return result;
            }
        }
    }
}
