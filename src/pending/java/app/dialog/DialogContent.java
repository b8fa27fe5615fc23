/*
 * Compose content lambda used by DialogBuilder; it takes a Composer and change flags and returns
 * Unit. The index fixed at construction selects one of two steps. Index 0 applies AppTheme around
 * a new DialogContent with index 1. Index 1 emits a full-width layout node with a column measure
 * policy, then calls the wrapped four-argument composable with the column scope, the dialog, the
 * composer and fixed flags. Each step skips its body when the flags report no change and the
 * composer is skipping.
 */
package app.dialog;


import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogContent implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the themed wrapper; any other value runs the column step.
     */
    public final int index;
    /**
     * Called with a ColumnScope, the SidePanelDialog, the Composer and an Integer of flags, inside
     * the column.
     */
    public final kotlin.jvm.functions.Function4 composable;
    public final SidePanelDialog dialog;

    public DialogContent(final kotlin.jvm.functions.Function4 composable, final SidePanelDialog dialog, final int index) {
        this.index = index;
        this.composable = composable;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int index = this.index;
        final Unit unit = Unit.INSTANCE;
        final SidePanelDialog dialog = this.dialog;
        final kotlin.jvm.functions.Function4 composable = this.composable;
        final Composer composer = (Composer) o;
        final int flags = (Integer) o2;
        switch (index) {
            case 0: {
                // The low two bits decide skipping: flags 2 gives 2 & 3 = 2, so the body may be
                // skipped, while flags 0 or 3 always run it.
                final boolean changed = (flags & 3) != 2;
                final int skipBit = flags & 1;
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                if (changed || !composerImpl.getSkipping()) {
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, -1360618398, true, new DialogContent(composable, dialog, 1)), composerImpl, 48, 1);
                } else {
                    // Nothing changed and the composer is skipping, so the whole group is jumped
                    // over.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                final boolean changed = (flags & 3) != 2;
                final int skipBit = flags & 1;
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                if (changed || !composerImpl.getSkipping()) {
                    final Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                    // Top arrangement and start alignment, the same defaults a Column uses, here
                    // across the full width.
                    final MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                    final int keyHash = composerImpl.getCompoundKeyHash();
                    final CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                    final Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                    final Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    // Opens the layout node: the first composition creates a new node, and later
                    // ones reuse the existing node.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each property is pushed to the node only on insert or when it differs from
                    // its remembered value; the four checks read consecutive remembered slots, so
                    // their order must stay the same across compositions.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), locals)) { composerImpl.updateRememberedValue(locals); composerImpl.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    final Integer hash = keyHash;
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), hash)) { composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    final Integer changedFlags = 6;
                    composable.invoke(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE, dialog, composerImpl, changedFlags);
                    // Closes the node opened by startReusableNode; the composable's children are
                    // emitted between the two calls.
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
