package app.ui;

import app.ui.delegate.ShapeSpec;
import app.request.VoidValue;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

/**
 * Re-invokes TooltipContent with the exact arguments captured at the first call.
 */
public final class ComposableInvoker implements Function2 {
    public final int changedFlags;
    public final long secondValue;
    public final float alpha;
    public final long firstValue;
    public final ComposableLambda content;
    public final Modifier modifier;
    public final ShapeSpec shapeSpec;
    public final ScaffoldUtils scaffoldUtils;

    public ComposableInvoker(ScaffoldUtils scaffoldUtils, Modifier modifier, float alpha, ShapeSpec shapeSpec, long firstValue, long secondValue, ComposableLambda composableLambda, int changedFlags) {
        this.scaffoldUtils = scaffoldUtils;
        this.modifier = modifier;
        this.alpha = alpha;
        this.shapeSpec = shapeSpec;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.content = composableLambda;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 1 is ORed into the stored flags before updateChangedFlags, so the rerun is treated
        // as forced rather than skippable.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        TooltipPopup.TooltipContent(this.scaffoldUtils, this.modifier, this.alpha, this.shapeSpec, this.firstValue, this.secondValue, this.content, composer, updatedFlags);
        return VoidValue.INSTANCE;
    }
}
