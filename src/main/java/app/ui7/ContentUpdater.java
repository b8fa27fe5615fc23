/*
 * Captures every argument of one ComposablesKt.elevatedPanel call so that the same call can be
 * repeated later against whatever Composer invoke receives. The fields are fixed at construction,
 * and each invoke replays the call with them and returns Unit.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ContentUpdater implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final kotlin.jvm.functions.Function1 onClick;
    public final kotlin.jvm.functions.Function2 headerSlot;
    public final kotlin.jvm.functions.Function2 bodySlot;
    public final kotlin.jvm.functions.Function2 footerSlot;
    public final kotlin.jvm.functions.Function2 actionSlot;
    public final boolean enabled;
    public final Modifier modifier;
    /**
     * Flag bits recorded with the original call. invoke does not pass them on as they are; it
     * first ORs in bit 0.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ContentUpdater(boolean visible, kotlin.jvm.functions.Function1 onClick, kotlin.jvm.functions.Function2 headerSlot, kotlin.jvm.functions.Function2 bodySlot, kotlin.jvm.functions.Function2 footerSlot, kotlin.jvm.functions.Function2 actionSlot, boolean enabled, Modifier modifier, int changedFlags, int defaultFlags) {
        this.visible = visible;
        this.onClick = onClick;
        this.headerSlot = headerSlot;
        this.bodySlot = bodySlot;
        this.footerSlot = footerSlot;
        this.actionSlot = actionSlot;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is not read, so the flags come only from the stored value. For example, a
        // stored 6 becomes 7 before updateChangedFlags adjusts it.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposablesKt.elevatedPanel(this.visible, this.onClick, this.headerSlot, this.bodySlot, this.footerSlot, this.actionSlot, this.enabled, this.modifier, composer, updatedFlags, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
