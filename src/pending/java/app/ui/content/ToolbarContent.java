/*
 * Composable bodies for nested layout, selected by mode. Mode 0 emits a full-width column layout
 * node directly and composes content in it with BoxScope.INSTANCE. Mode 1 emits a row layout node
 * carrying an AlignModifier built from boxAlignment, then hands content to
 * FragmentUtils.invokeAndSetFlag. Any other mode just invokes content as a two-argument
 * composable. Modes 0 and 1 emit their node by hand: they start a reusable node, create or reuse
 * it, then push the measure policy, composition locals, key hash and modifier to it.
 */
package app.ui.content;

import app.fragment.FragmentUtils;
import app.request.VoidValue;

import app.compose.ui.Alignment;
import app.compose.ui.AlignmentKeys;
import app.compose.ui.AlignmentValue;
import androidx.compose.ui.Modifier;
import app.compose.ui.SemanticsRegistry;

import app.compose.foundation.AlignModifier;
import androidx.compose.foundation.layout.BoxScope;
import app.compose.foundation.ColorDefaults;
import app.compose.foundation.ColumnLayout;
import app.compose.foundation.ColumnMeasurePolicy;
import app.compose.foundation.CompositionLocalProvider;
import app.compose.foundation.LocalTheme;
import app.compose.foundation.RowMeasurePolicy;

import app.functions.ComposableFunction3;


import app.compose.internal.SlotTableHandle;

import app.compose.animation.AnimationScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarContent implements ComposableFunction3 {

    public final ComposableLambda content;
    public final int mode;

    public ToolbarContent(ComposableLambda content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (mode) {
            case 0:
                AnimationScope parent = (AnimationScope) p1;
                Composer $composer = (Composer) p2;
                ((Number) p3).intValue();
                // Fails with NullPointerException when the scope argument is null; the scope is
                // not used otherwise.
                parent.getClass();
                // Unlike the other modes there is no skip test here, so the column is emitted on
                // every invocation.
                Modifier alignment = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                ColumnMeasurePolicy value = ColumnLayout.policy(LocalTheme.columnArrangement, AlignmentKeys.columnAlignment, $composer, 0);
                ComposerImpl impl = (ComposerImpl) $composer;
                long id = impl.getCompoundKeyHash();
                // The long key hash is folded to an int with Long.hashCode, which XORs the high
                // and low 32 bits: 0x1_0000_0002 gives 1 ^ 2 = 3.
                int compValue = Long.hashCode(id);
                CompositionLocalMap handle = impl.getCurrentCompositionLocalMap();
                Modifier layout = ComposedModifierKt.materializeModifier($composer, alignment);
                Function0 invalidate = ComposeUiNode.Companion.getConstructor();
                // The node must be started and then created on first composition, or reused,
                // before any property is applied, since apply targets the current node.
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(invalidate);
                } else {
                    impl.useNode();
                }
                // Each property is applied only when the node is new or the value differs from the
                // one remembered in the slot table. An unchanged policy, local map, hash or
                // modifier is therefore not pushed again.
                if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), value)) { $composer.updateRememberedValue(value); $composer.apply(value, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), handle)) { $composer.updateRememberedValue(handle); $composer.apply(handle, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                Integer boxedHash = compValue;
                if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), boxedHash)) { $composer.updateRememberedValue(boxedHash); $composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), layout)) { $composer.updateRememberedValue(layout); $composer.apply(layout, ComposeUiNode.Companion.getSetModifier()); }
                // Content is composed before endNode so the nodes it emits become children of this
                // column.
                content.call(BoxScope.INSTANCE, $composer, 6);
                impl.endNode();
                return VoidValue.INSTANCE;
            case 1:
                BoxScope scope = (BoxScope) p1;
                Composer $composer2 = (Composer) p2;
                int $changed = ((Integer) p3).intValue();
                scope.getClass();
                ComposerImpl impl2 = (ComposerImpl) $composer2;
                // When the caller left the scope's bits of the mask unset, they are filled in
                // here: 4 if the composer reports the scope changed, 2 if not.
                if (($changed & 6) == 0) {
                    int flags = impl2.changed(scope) ? 4 : 2;
                    $changed |= flags;
                }
                // The body is skipped only when the bits under 19 equal 18 and the composer is
                // skipping. If the scope was just marked 4, bit 2 is clear, so the value can't be
                // 18 and the body runs.
                boolean before = ($changed & 19) != 18;
                int selector = $changed & 1;
                if (before || !impl2.getSkipping()) {
                    AlignmentValue key2 = AlignmentKeys.boxAlignment;
                    // The row node's modifier is an AlignModifier keyed on boxAlignment, and its
                    // measure policy comes from rowArrangement and rowAlignment.
                    AlignModifier p02 = new AlignModifier(key2);
                    RowMeasurePolicy newValue = CompositionLocalProvider.rowPolicy(LocalTheme.rowArrangement, AlignmentKeys.rowAlignment, impl2, 0);
                    long id2 = impl2.getCompoundKeyHash();
                    int compValue2 = Long.hashCode(id2);
                    CompositionLocalMap handle2 = impl2.getCurrentCompositionLocalMap();
                    Modifier layout2 = ComposedModifierKt.materializeModifier(impl2, p02);
                    Function0 invalidate2 = ComposeUiNode.Companion.getConstructor();
                    impl2.startReusableNode();
                    if (impl2.getInserting()) {
                        impl2.createNode(invalidate2);
                    } else {
                        impl2.useNode();
                    }
                    if (impl2.getInserting() || !Intrinsics.areEqual(impl2.rememberedValue(), newValue)) { impl2.updateRememberedValue(newValue); impl2.apply(newValue, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (impl2.getInserting() || !Intrinsics.areEqual(impl2.rememberedValue(), handle2)) { impl2.updateRememberedValue(handle2); impl2.apply(handle2, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer boxedHash2 = compValue2;
                    if (impl2.getInserting() || !Intrinsics.areEqual(impl2.rememberedValue(), boxedHash2)) { impl2.updateRememberedValue(boxedHash2); impl2.apply(boxedHash2, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (impl2.getInserting() || !Intrinsics.areEqual(impl2.rememberedValue(), layout2)) { impl2.updateRememberedValue(layout2); impl2.apply(layout2, ComposeUiNode.Companion.getSetModifier()); }
                    // Content runs through FragmentUtils.invokeAndSetFlag with this composer, only
                    // after all four node properties are set.
                    FragmentUtils.invokeAndSetFlag(0, content, impl2, true);
                } else {
                    impl2.skipToGroupEnd();
                }
                return VoidValue.INSTANCE;
            default:
                BoxScope scope2 = (BoxScope) p1;
                Composer $composer3 = (Composer) p2;
                int $changed2 = ((Integer) p3).intValue();
                scope2.getClass();
                // The third mode uses the 17 against 16 mask and passes 0 as content's change
                // flags.
                boolean before2 = ($changed2 & 17) != 16;
                int selector2 = $changed2 & 1;
                ComposerImpl impl3 = (ComposerImpl) $composer3;
                if (before2 || !impl3.getSkipping()) {
                    content.invoke(impl3, 0);
                } else {
                    impl3.skipToGroupEnd();
                }
                return VoidValue.INSTANCE;
        }
    }
}
