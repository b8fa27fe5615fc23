/*
 * Layout callback that places a selection handle. It derives a half size from the node, gets a
 * positioner from ProfileSource.computeCenter, and lays out a DrawHandleAction that carries the
 * stored action, a TintFilter built from the stored size and the crossed flag.
 */
package app.dispatch;

import app.draw.LayoutScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.delegate.ColorMapper;
import app.ui.delegate.TintFilter;

public final class HandleDrawLambda implements Function1 {
    public final long sizeOffset;
    public final Function0 action;
    public final boolean enabled;

    public HandleDrawLambda(long drawSize, Function0 drawHandleAction, boolean isCrossed) {
        this.sizeOffset = drawSize;
        this.action = drawHandleAction;
        this.enabled = isCrossed;
    }

    @Override
    public final Object invoke(Object layout) {
        LayoutScope lscope = (LayoutScope) layout;
        // The high 32 bits of the packed size hold a float, so 48.0 becomes 24.0.
        float halfSize = Float.intBitsToFloat((int)(lscope.layoutNode.getSize() >> 32)) / 2.0F;
        ColorMapper positioner = ProfileSource.computeCenter(lscope, halfSize);
        TintFilter tint = new TintFilter(5, sizeOffset);
        return lscope.layout(new DrawHandleAction(0, action, positioner, tint, enabled));
    }
}
