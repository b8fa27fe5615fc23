/*
 * Replays one captured call as a composable Function2. Kind 0 calls
 * ActionComposables.ActionContainer and any other kind calls Panels.PanelLayout. target and
 * content are stored as Object because their types depend on kind: a Function0 and an ActionStyle
 * for kind 0, and a PanelSpec and a PaddingSpec otherwise. A mismatch fails with
 * ClassCastException only when invoke runs.
 */
package app.ui;

import composition.ComposerFlags;
import foundation.PaddingSpec;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import graphics.Shape;
import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class LambdaAdapter implements Function2 {
    public final Object target;
    public final int changedFlags;
    public final Modifier style;
    public final Object content;
    public final int defaultFlags;
    public final Shape paragraph;
    public final long startOffset;
    public final long endOffset;
    public final ComposableLambda modifier;
    public final int kind;

    public LambdaAdapter(Object target, Modifier style, androidx.compose.ui.graphics.Shape paragraph, long
            startOffset, long endOffset, Object content, ComposableLambda modifier,
            int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.style = style;
        this.paragraph = paragraph;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public  final Object invoke(Object composer, Object changedArg) {
        // This is computed once, before the switch, and in both branches the caller's changed
        // value is unboxed and dropped. The captured changedFlags get the lowest bit set before
        // updateChangedFlags, while defaultFlags is passed on untouched. Example: changedFlags 0
        // yields updateChangedFlags(1).
        int changed = ComposerFlags.updateChangedFlags(this.changedFlags | 1);
        VoidValue unit = VoidValue.INSTANCE;
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).intValue();

                ActionComposables.ActionContainer((Function0) this.target, this.style, this.paragraph, this.startOffset, this.endOffset, (ActionStyle) this.content, this.modifier, (Composer) composer, changed, this.defaultFlags);
                return unit;

            default:
                ((Integer) changedArg).intValue();

                // The argument order matches the ActionContainer call, with the two Object fields
                // cast to the panel types instead.
                Panels.PanelLayout((PanelSpec) this.target, this.style, this.paragraph, this.startOffset, this
                        .endOffset, (PaddingSpec) this.content, this.modifier, (Composer) composer, changed,
                        this.defaultFlags);
                return unit;
        }
    }
}
