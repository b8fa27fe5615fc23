/*
 * Graphics-layer block that reads a float from source each time it runs and sets the layer's
 * horizontal scale from it, relative to max. Kind 0 shrinks the layer as the value rises, and any
 * other kind stretches it. It also passes scope.r a pair whose first coordinate follows reverse.
 */
package app.ui;

public final class GraphicsLayerScaleBlock implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final h1.q0_2 source;
    public final float max;
    public final boolean reverse;

    public GraphicsLayerScaleBlock(h1.q0_2 source, float max, boolean reverse, int kind) {
        this.kind = kind;
        this.source = source;
        this.max = max;
        this.reverse = reverse;
    }

    @Override
    public final Object invoke(Object layer) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        float zero = 0.0F;
        float one = 1.0F;
        boolean reverse = this.reverse;
        float max = this.max;
        h1.q0_2 source = this.source;
        androidx.compose.ui.graphics.GraphicsLayerScope scope = (androidx.compose.ui.graphics.GraphicsLayerScope) layer;
        switch (kind) {
            case 0:
                {
                    // Read on every run of the block. For example, with max 100 a value of 100
                    // gives a scale of 1 / (1 + 1) = 0.5, 300 gives 0.25, and 0 or less gives 1.
                    float value = source.invoke();
                    // shrinks as the value grows
                    scope.setScaleX(value > 0.0F ? 1.0F / (value / max + 1.0F) : 1.0F);
                    // The first coordinate is 0 when reverse is set and 1 otherwise; the second is
                    // 0 here and 0.5 in the other case.
                    scope.r(h2.b0_2.h(reverse ? 0.0F : one, 0.0F));
                    return unit;
                }
            default:
                {
                    // With max 100 a value of 100 gives a scale of 2 and a value of 50 gives 1.5;
                    // values of 0 or less leave the scale at 1.
                    float value = source.invoke();
                    // grows with the value
                    scope.setScaleX(value > 0.0F ? value / max + 1.0F : 1.0F);
                    scope.r(h2.b0_2.h(!reverse ? 1.0F : zero, 0.5F));
                    return unit;
                }
        }
    }
}
