package app.ui7;

import java.util.List;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;

// MeasurePolicy that lays out to the bounded maximum constraints.
public final class EmptyMeasurePolicy implements MeasurePolicy {
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();

    @Override
    public final MeasureResult b(MeasureScope measureScope, List list, long constraints) {
        measureScope.getClass();
        list.getClass();
        // When a check on constraints fails, that dimension becomes 0 instead of the maximum.
        int width = androidx.compose.ui.unit.Constraints.g(constraints) ? androidx.compose.ui.unit.Constraints.i(constraints) : 0;
        int height = androidx.compose.ui.unit.Constraints.f(constraints) ? androidx.compose.ui.unit.Constraints.h(constraints) : 0;
        app.FunctionSwitch placement = new app.FunctionSwitch(18);
        // No child is measured. The list is only null-checked.
        return measureScope.layout(width, height, kotlin.collections.MapsKt.emptyMap(), placement);
    }
}
