/*
 * Restart lambda for ComposablesKt.buttonVariant. It stores the eleven arguments and the change
 * mask of one call and, when invoked with a Composer, repeats the call with them in order.
 */
package app.ui7;

import app.background.DialogType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.ui.ShapePainter;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ShapeForwarder implements Function2 {
    public final DialogType $renderer;
    public final StyledText $padding;
    public final Function0 $rendering;
    public final boolean $onValuesChange;
    public final ShapePainter $renderText;
    public final StyledText $isContentNotEmpty;
    public final Function0 $onScrollChange;
    public final boolean $dimensionGreaterThanZero;
    public final boolean $onScrollChangeByPercentage;
    public final ScrollDirection $orientation;
    public final Modifier $contentPadding;
    /**
     * Change mask of the captured call, and the only flag word, so no separate default mask is
     * forwarded.
     */
    public final int $changed;

    /**
     * Values are kept exactly as passed, with no null checks, so a null reaches buttonVariant
     * unchanged.
     */
    public ShapeForwarder(final DialogType $renderer, final StyledText $padding, final Function0 $rendering, final boolean $onValuesChange, final ShapePainter $renderText, final StyledText $isContentNotEmpty, final Function0 $onScrollChange, final boolean $dimensionGreaterThanZero, final boolean $onScrollChangeByPercentage, final ScrollDirection $orientation, final Modifier $contentPadding, final int $changed) {
        this.$renderer = $renderer;
        this.$padding = $padding;
        this.$rendering = $rendering;
        this.$onValuesChange = $onValuesChange;
        this.$renderText = $renderText;
        this.$isContentNotEmpty = $isContentNotEmpty;
        this.$onScrollChange = $onScrollChange;
        this.$dimensionGreaterThanZero = $dimensionGreaterThanZero;
        this.$onScrollChangeByPercentage = $onScrollChangeByPercentage;
        this.$orientation = $orientation;
        this.$contentPadding = $contentPadding;
        this.$changed = $changed;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        ((Integer)o2).intValue();
        // The Integer argument is unboxed only, which throws on null, and its value is ignored.
        // ORing 1 into $changed sets Compose's force bit so the replayed buttonVariant is not
        // skipped. The result is always VoidValue.INSTANCE.
        ComposablesKt.buttonVariant($renderer, $padding, $rendering, $onValuesChange, $renderText, $isContentNotEmpty, $onScrollChange, $dimensionGreaterThanZero, $onScrollChangeByPercentage, $orientation, $contentPadding, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 0x1));
        return VoidValue.INSTANCE;
    }
}
