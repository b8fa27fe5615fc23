/*
 * Stores every argument of one DefaultToolbarHost.renderEditorToolbar call and replays it when
 * invoked with a Composer and a boxed int, returning Unit. The target takes two changed words,
 * changedFlags and extraFlags, and both are passed through updateChangedFlags before the replay.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ParamsCallAdapter implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.functions.Function0 action;
    public final j3.r0_2 textStyle;
    public final float padding;
    public final Modifier modifier;
    public final h2.p0_2 shape;
    public final long firstValue;
    public final long secondValue;
    public final ToolbarStyle style;
    public final ComposableLambda content;
    public final int changedFlags;
    public final int extraFlags;

    public ParamsCallAdapter(kotlin.jvm.functions.Function0 action, androidx.compose.ui.text.TextStyle textStyle, float padding, Modifier modifier, androidx.compose.ui.graphics.Shape shape,
            long firstValue, long secondValue, ToolbarStyle style, ComposableLambda content, int changedFlags,
            int extraFlags) {
        this.action = action;
        this.textStyle = textStyle;
        this.padding = padding;
        this.modifier = modifier;
        this.shape = shape;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.style = style;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerValue = (Composer) composer;
        ((Integer) changed).intValue();
        // Only the first word gets bit 0, the force bit, so the replayed call cannot skip its
        // body.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // The second word carries more parameter bits and is adapted without setting bit 0.
        int updatedExtraFlags = RecomposeScopeImplKt.updateChangedFlags(extraFlags);
        DefaultToolbarHost.renderEditorToolbar(action, textStyle, padding, modifier, shape, firstValue, secondValue,
                style, content, composerValue, updatedFlags, updatedExtraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
