/*
 * Invoked as a composable lambda, it forwards its nine captured values, in order, to
 * ComposablesKt.SheetContainer and returns Unit.
 */
package app.ui7;

import app.async2.j3_2;

import app.ui.p9_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

// Composable lambda: scaffold content slot for sheet container
public final class ScaffoldContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function3 content;
    public final ComposableLambda header;
    public final p9_2 colors;
    public final boolean enabled;
    public final Extra onDismiss;
    public final kotlin.jvm.functions.Function2 onBack;
    public final j3_2 insets;
    public final ComposableLambda actions;
    public final ComposableLambda footer;

    public ScaffoldContent(kotlin.jvm.functions.Function3 content, ComposableLambda header, p9_2 colors, boolean enabled, Extra onDismiss, kotlin.jvm.functions.Function2 onBack, j3_2 insets, ComposableLambda actions, ComposableLambda footer, int changed) {
        this.content = content;
        this.header = header;
        this.colors = colors;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.insets = insets;
        this.actions = actions;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed mask comes from the constant 905970097 passed through updateChangedFlags,
        // not from changedArg, which is only cast to Integer. The same mask is therefore sent on
        // every invocation.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(905970097);
        // Argument order must match SheetContainer's parameters: content, header, colors, enabled,
        // onDismiss, onBack, insets, actions, footer, then composer and flags.
        ComposablesKt.SheetContainer(this.content, this.header, this.colors, this.enabled, this.onDismiss, this.onBack, this.insets, this.actions, this.footer, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
