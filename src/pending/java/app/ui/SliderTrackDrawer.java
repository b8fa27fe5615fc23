/*
 * Graphics layer block with two modes over a p4_2 state, passing the layer and the state to t7_2.f
 * and t7_2.g. Mode 0 sets only scaleX, as g divided by f. Other modes set scaleX to f and scaleY
 * to g. Both then pass h2.b0_2.h of two floats to layer.r, with anchorStart choosing the first
 * float.
 */
package app.ui;

import app.ui.p4_2;
import app.ui.t7_2;

public final class SliderTrackDrawer implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final p4_2 state;
    public final boolean anchorStart;

    public SliderTrackDrawer(p4_2 state, boolean anchorStart, int mode) {
        this.mode = mode;
        this.state = state;
        this.anchorStart = anchorStart;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.mode;
        boolean anchorStart = this.anchorStart;
        p4_2 state = this.state;
        switch (i) {
            case 0:
                androidx.compose.ui.graphics.GraphicsLayerScope layer = (androidx.compose.ui.graphics.GraphicsLayerScope) obj;

                float f = t7_2.f(layer, state);
                float g = t7_2.g(layer, state);
                // A zero f gives a scale of 1 instead of a division by zero. Example: f 200 and g
                // 50 give 0.25.
                float h = f == 0.0f ? 1.0f : g / f;
                layer.setScaleX(h);

                float alpha = anchorStart ? 0.0f : 1.0f;
                layer.r(h2.b0_2.h(alpha, 0.0f));

                return unit;
            default:
                androidx.compose.ui.graphics.GraphicsLayerScope layer2 = (androidx.compose.ui.graphics.GraphicsLayerScope) obj;

                float f2 = t7_2.f(layer2, state);
                layer2.setScaleX(f2);

                float g3 = t7_2.g(layer2, state);
                layer2.setScaleY(g3);

                // Opposite choice to mode 0: anchorStart gives 1 here, and the second float is 0.5
                // instead of 0.
                float alpha2 = anchorStart ? 1.0f : 0.0f;
                layer2.r(h2.b0_2.h(alpha2, 0.5f));

                return unit;
        }
    }
}
