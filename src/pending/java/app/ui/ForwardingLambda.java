/*
 * Captures the arguments of ToggleContent.render, including the instance to call it on. It replays
 * that call with the composer passed to invoke and returns VoidValue.INSTANCE.
 */
package app.ui;

import app.request.VoidValue;
import detail.DetailCallback;
import kotlin.jvm.functions.Function2;
import graphics.ColorSet;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.ui.delegate.ShapeSpec;

public final class ForwardingLambda implements Function2 {
    public final ToggleContent toggleContent;
    public final boolean checked;
    public final boolean enabled;
    public final DetailCallback callback;
    public final Modifier modifier;
    public final ShapeSpec shape;
    public final ColorSet colors;
    public final float width;
    public final float height;
    /**
     * Combined with bit 0 and mapped through updateChangedFlags on each invoke.
     */
    public final int changedFlags;
    /**
     * Passed to render unchanged as its last argument, unlike changedFlags.
     */
    public final int defaultFlags;

    public ForwardingLambda(ToggleContent toggleContent, boolean checked, boolean enabled, DetailCallback detailCallback, Modifier layoutModifier, ShapeSpec shapeSpec, ColorSet colorSet, float width, float height, int changedFlags, int defaultFlags) {
        this.toggleContent = toggleContent;
        this.checked = checked;
        this.enabled = enabled;
        this.callback = detailCallback;
        this.modifier = layoutModifier;
        this.shape = shapeSpec;
        this.colors = colorSet;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast to Integer, so a null or non-Integer argument
        // throws before render runs. The forwarded flags come only from the two stored fields.
        toggleContent.render(this.checked, this.enabled, this.callback, this.modifier, this.shape, this.colors, this.width, this.height, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return VoidValue.INSTANCE;
    }
}
