/*
 * Restart block for one composable call: it keeps the ten arguments of c1.j1_2.c plus the caller's
 * changed mask, and each time Compose invokes it with a composer it replays that call with the
 * same arguments.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ContentWrapperLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onClick;
    public final ComposableLambda content;
    public final Modifier modifier;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function2 leadingContent;
    public final kotlin.jvm.functions.Function2 trailingContent;
    public final h2.p0_2 shape;
    public final c1.c9_2 colors;
    public final SizePair sizes;
    public final a0.f0_2 border;
    /**
     * Changed-flags bitmask the caller received; every replay starts from it.
     */
    public final int changed;

    public ContentWrapperLambda(kotlin.jvm.functions.Function0 onClick, ComposableLambda content, Modifier modifier, boolean enabled, kotlin.jvm.functions.Function2 leadingContent, kotlin.jvm.functions.Function2 trailingContent, androidx.compose.ui.graphics.Shape shape, androidx.compose.material3.ChipColors colors, SizePair sizes, androidx.compose.foundation.BorderStroke border, int changed) {
        this.onClick = onClick;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.shape = shape;
        this.colors = colors;
        this.sizes = sizes;
        this.border = border;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The second argument is unboxed only as a type check; a non-Integer throws
        // ClassCastException, and its value is otherwise unused.
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // Setting bit 0 marks the call as forced, so the replay recomposes instead of being
        // skipped; updateChangedFlags then adjusts the remaining bits for the new invocation.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        c1.j1_2.c(this.onClick, this.content, this.modifier, this.enabled, this.leadingContent, this.trailingContent, this.shape, this.colors, this.sizes, this.border, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
