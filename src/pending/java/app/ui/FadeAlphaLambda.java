/*
 * Graphics-layer block that writes three floats and the current transform origin to the layer it
 * receives.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class FadeAlphaLambda implements kotlin.jvm.functions.Function1 {
    /**
     * When true, the scale and alpha states are bypassed and the values snap from the transition's
     * boolean state.
     */
    public final boolean instant;
    public final y.k0_2 transition;
    public final MutableState transformOrigin;
    public final State scale;
    public final State alpha;

    public FadeAlphaLambda(boolean instant, y.k0_2 transition, MutableState transformOrigin, State scale, State alpha) {
        this.instant = instant;
        this.transition = transition;
        this.transformOrigin = transformOrigin;
        this.scale = scale;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object object) {
        MutableState state = this.transition.c;
        androidx.compose.ui.graphics.GraphicsLayerScope layer = (androidx.compose.ui.graphics.GraphicsLayerScope)object;
        boolean bl = this.instant;
        State scale = this.scale;
        float f = 0.8f;
        float f1 = 1.0f;
        // The same value is computed here for j and again below for k: in instant mode true gives
        // 1.0 and false gives 0.8, otherwise the scale state is read.
        layer.j(!bl ? ((Number)scale.getValue()).floatValue()
                : ((Boolean)((MutableState)state).getValue()).booleanValue() ? 1.0f : 0.8f);
        if (!bl) {
            f = ((Number)scale.getValue()).floatValue();
        } else if ((Boolean)((MutableState)state).getValue()) {
            f = 1.0f;
        }
        layer.k(f);
        if (!bl) {
            f1 = ((Number)this.alpha.getValue()).floatValue();
        } else if (!(Boolean)((MutableState)state).getValue()) {
            f1 = 0.0f;
        }
        layer.b(f1);
        layer.r(((androidx.compose.ui.graphics.TransformOrigin)this.transformOrigin.getValue()).a);
        return kotlin.Unit.INSTANCE;
    }
}
