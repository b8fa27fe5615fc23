package app.ui4;

import java.util.List;



import app.project.DispatchFunction;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

/**
 * Measures the child and publishes its width to firstState and its height to secondState, while
 * the layout itself reports a zero size.
 */
public final class LayoutPolicy implements MeasurePolicy {
    public final int mode;
    public final MutableIntState firstState;
    public final MutableIntState secondState;

    public LayoutPolicy(MutableIntState firstState, MutableIntState secondState, int mode) {
        this.mode = mode;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final MeasureResult b(MeasureScope measureScope, List list, long constraints) {
        int mode = this.mode;
        java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        MutableIntState second = this.secondState;
        MutableIntState first = this.firstState;
        measureScope.getClass();
        long defaultConstraints = androidx.compose.ui.unit.ConstraintsKt.Constraints(0, androidx.compose.ui.unit.Constraints.Infinity, 0, androidx.compose.ui.unit.Constraints.Infinity);
        Placeable mapRendererY = ((Measurable) kotlin.collections.CollectionsKt.single(list)).y(defaultConstraints);
        first.setIntValue(mapRendererY.getWidth());
        second.setIntValue(mapRendererY.getHeight());
        // Mode only picks the placement function; both branches report 0 by 0 with no alignment
        // lines.
        switch (mode) {
            case 0:
                return measureScope.layout(0, 0, emptyMap, (kotlin.jvm.functions.Function1) new DispatchFunction(10));
            default:
                return measureScope.layout(0, 0, emptyMap, (kotlin.jvm.functions.Function1) new DispatchFunction(11));
        }
    }
}
