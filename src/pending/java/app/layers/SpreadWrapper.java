/*
 * Single shared constraint callback that sets the width to a "spread" dimension with a "wrap"
 * minimum. It anchors the start to the parent's start with zero margins and pins top and bottom to
 * the parent.
 */
package app.layers;

import app.constraints.ConstraintScope;
import app.constraints.DimensionSpec;
import kotlin.jvm.functions.Function1;
import app.holder3.ObjectHolder;
import app.request.VoidValue;

public final class SpreadWrapper implements Function1 {

    public static final SpreadWrapper instance = new SpreadWrapper();

    @Override
    public final Object invoke(Object obj) {
        ConstraintScope applyStyle = (ConstraintScope) obj;

        DimensionSpec wrapping = new DimensionSpec("spread");
        // The minimum is applied before the spec is stored in width through the slot-0 delegate.
        wrapping.min.symbol = "wrap";
        applyStyle.width.setValue(wrapping, ConstraintScope.properties[0]);

        applyStyle.start.S0(applyStyle.parent.start, 0.0f, 0.0f);

        ObjectHolder.applyAnchor(applyStyle.top, applyStyle.parent.top);

        ObjectHolder.applyAnchor(applyStyle.bottom, applyStyle.parent.bottom);
        return VoidValue.INSTANCE;
    }
}
