/*
 * Captures the arguments of one showItemRow call and replays them as a Function2 of composer and
 * changed. The constructor only stores values, and invoke passes them back in the same order with
 * the given composer.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SliderContent implements kotlin.jvm.functions.Function2 {

    public final l0.x_2 sliderState;

    public final long minValue;

    public final long maxValue;

    public final float startFraction;

    public final float endFraction;

    public final float stepFraction;

    public final h2.p0_2 textStyle;

    public final Modifier modifier;

    public SliderContent(l0.x_2 sliderState, long minValue, long maxValue, float startFraction, float endFraction, float stepFraction, androidx.compose.ui.graphics.Shape textStyle, Modifier modifier, int flags) {
        this.sliderState = sliderState;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.stepFraction = stepFraction;
        this.textStyle = textStyle;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed is ignored. The same constant goes through updateChangedFlags on every call, so
        // the flags reaching showItemRow never vary with the caller's value.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(12582913);
        ComposablesKt.showItemRow(this.sliderState, this.minValue, this.maxValue, this.startFraction, this.endFraction, this.stepFraction, this.textStyle, this.modifier, (Composer) composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
