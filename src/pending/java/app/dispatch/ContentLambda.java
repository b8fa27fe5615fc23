/*
 * Composable body that draws a handle through ProfileSource.drawHandle from a captured packed
 * color value, a visibility flag, a modifier and a state object. When the color is not the
 * sentinel, it derives a width and height from it and wraps the handle in its own layout node
 * sized by them. Otherwise it draws the handle straight onto the given modifier. In both paths,
 * the Function0 handed to drawHandle is a remembered AgedCachePolicy, rebuilt only when the
 * captured state changes.
 */
package app.dispatch;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import app.composable.LocalsMap;
import app.foundation.ColorDefaults;
import app.foundation.CompositionLocalSource;
import app.foundation.CompositionLocalValue;
import app.foundation.LocalPolicyFactory;
import app.foundation.LocalTheme;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.layout.AlignmentKeys;
import app.layout.ModifierBase;
import androidx.compose.ui.Modifier;
import app.layout.SemanticsRegistry;
import app.node.ApplierFactory;
import app.node.NodeScope;
import app.units.ColorConverter;
import androidx.compose.runtime.Composer;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ComposerImpl;

public final class ContentLambda implements Function2 {
    public final long color;
    public final ResourceUtils handleState;
    public final boolean visible;
    public final Modifier style;

    public ContentLambda(long color, boolean visible, Modifier style, ResourceUtils handleState) {
        this.color = color;
        this.visible = visible;
        this.style = style;
        this.handleState = handleState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The body may be skipped only when the low two bits equal 2 and the composer is currently
        // skipping. changed 6 gives 6 & 3 = 2 and may skip, while changed 7 gives 3 and always
        // runs.
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldRender || !composerImpl.getSkipping()) {
            long color = this.color;
            boolean visible = this.visible;
            Modifier style = this.style;
            ResourceUtils handleState = this.handleState;
            Object emptySlot = Composer.Companion.getEmpty();
            // Only a value other than this packed sentinel gets its own sized node
            if (color != 9205357640488583168L) {
                // Each branch opens a replace group with its own key and closes it before leaving.
                // Switching between the sized and the plain layout therefore drops the other
                // branch's slots instead of reading them as its own.
                composerImpl.startReplaceGroup(3458246);
                // visible picks which composition-local source feeds the measure policy.
                CompositionLocalSource source = visible ? LocalTheme.visibleSource : LocalTheme.hiddenSource;
                // Both the width and the height come from the one packed color value.
                Modifier sized = ColorDefaults.applyBounds(style, ColorConverter.widthOf(color), ColorConverter.heightOf(color), 0.0F, 0.0F, 12);
                CompositionLocalValue policy = LocalPolicyFactory.create(source, AlignmentKeys.defaultAlignment, composerImpl, 0);
                int keyHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                Modifier resolved = ComposedModifierKt.materializeModifier(composerImpl, sized);
                ApplierFactory factory = NodeScope.constructor;
                // startNode must be paired with endNode below. On first composition a new node is
                // built from the factory, and on later passes the existing node is reused.
                composerImpl.startNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                // Each setter runs only on insertion or when its remembered slot holds a different
                // value. Each rememberedValue call reads the next slot in turn, so these checks
                // must keep the same order on every pass.
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), policy)) { composerImpl.updateRememberedValue(policy); composerImpl.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), locals)) { composerImpl.updateRememberedValue(locals); composerImpl.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                Integer keyHashValue = keyHash;
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                ComposeFactory.applyInitializer(composerImpl, NodeScope.initializer);
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), resolved)) { composerImpl.updateRememberedValue(resolved); composerImpl.apply(resolved, ComposeUiNode.Companion.getSetModifier()); }
                // The action is rebuilt when handleState has changed or the slot is still empty. A
                // new state object therefore yields a new AgedCachePolicy, built with 0 here and
                // with 1 in the plain branch.
                boolean stateChanged = composerImpl.changed(handleState);
                Object remembered = composerImpl.rememberedValue();
                if (stateChanged || remembered == emptySlot) {
                    remembered = new AgedCachePolicy(handleState, 0);
                    composerImpl.updateRememberedValue(remembered);
                }
                Function0 onAction = (Function0) remembered;
                // Drawn inside the new node on the base modifier, because the sizing already sits
                // on the node's own modifier.
                ProfileSource.drawHandle(ModifierBase.base, onAction, visible, composerImpl, 6);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
                // No node is created here, and the handle gets the caller's style directly.
                composerImpl.startReplaceGroup(4389176);
                boolean stateChanged = composerImpl.changed(handleState);
                Object remembered = composerImpl.rememberedValue();
                if (stateChanged || remembered == emptySlot) {
                    remembered = new AgedCachePolicy(handleState, 1);
                    composerImpl.updateRememberedValue(remembered);
                }
                ProfileSource.drawHandle(style, (Function0) remembered, visible, composerImpl, 0);
                composerImpl.endReplaceGroup();
            }
        } else {
            // Skipping must still advance past the group so that the slots read later line up.
            composerImpl.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
    }
}
