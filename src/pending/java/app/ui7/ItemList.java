/*
 * Content body that receives PaddingValues. It emits a full-width top-centre box and, inside it,
 * an AnimatedContent keyed by selectedIndex whose modifier chain depends on expanded, on whether
 * index has reached the current listState value, and on a remembered layout block. listState is
 * read during composition, so a change to it recomposes this body. The padding and items go into a
 * ScreenContentLambda that AnimatedContent uses as its content.
 */
package app.ui7;

import app.startscreen.ScreenContentLambda;
import app.gis.actions.IndexedComposable;
import app.midpoint.PointLabelComposable;
import theme.AppTheme;
import theme.Colors;

import java.util.List;
import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ItemList implements kotlin.jvm.functions.Function3 {
    public final int index;
    public final MutableIntState listState;
    public final boolean expanded;
    public final int selectedIndex;
    public final MutableState selection;
    public final List items;

    public ItemList(int index, MutableIntState listState, boolean expanded, int selectedIndex, MutableState selection, List items) {
        this.index = index;
        this.listState = listState;
        this.expanded = expanded;
        this.selectedIndex = selectedIndex;
        this.selection = selection;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        PaddingValues BottomSheetScaffold = (PaddingValues) receiver;
        int changed = (Integer) changedArg;
        ComposerImpl composer = (ComposerImpl) composerArg;
        // With neither bit 1 nor bit 2 set, the composer compares the padding values and records 4
        // if they changed or 2 if not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(BottomSheetScaffold) ? 4 : 2;
        }
        // Returns early only when (changed & 19) == 18 and the composer allows skipping. For
        // example, 18 may skip, while 20 or 19 always compose.
        if (!((changed & 19) != 18 || !composer.getSkipping())) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        Alignment boxAlignment = Alignment.Companion.getTopCenter();
        Modifier.Companion baseModifier = Modifier.Companion;
        Modifier fillModifier = SizeKt.fillMaxWidth(baseModifier, 1.0f);
        MutableIntState state = this.listState;
        // Reading the int state subscribes this scope. For example, index 2 with current 3 gives
        // true, and index 4 gives false.
        int currentIndex = state.getIntValue();
        int index = this.index;
        Modifier boxModifier = ComposedModifierKt.composed(fillModifier, InspectableValueKt.getNoInspectorInfo(), new IndexedComposable(11, index <= currentIndex));
        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false);
        int hashCode = composer.getCompoundKeyHash();
        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, boxModifier);
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        // The box node is created on first insertion and reused afterwards. The four property
        // writes below must keep their order, because each one reads its own slot.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxPolicy)) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) { composer.updateRememberedValue(Integer.valueOf(hashCode)); composer.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materializedModifier)) { composer.updateRememberedValue(materializedModifier); composer.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
        Alignment contentAlignment = Alignment.Companion.getBottomEnd();
        boolean expanded = this.expanded;
        // The two composed layers receive opposite values of expanded, so exactly one of them is
        // built with true.
        Modifier expandModifier = ComposedModifierKt.composed(ComposedModifierKt.composed(baseModifier, InspectableValueKt.getNoInspectorInfo(), new IndexedComposable(12, expanded)), InspectableValueKt.getNoInspectorInfo(), new IndexedComposable(13, !expanded));
        // Same comparison as for the box, read again for the inner chain.
        boolean reached = index <= state.getIntValue();
        // Applied in order: the composed layers, then a shadow of 2, then the theme background
        // with a rectangle shape.
        Modifier styledModifier = app.tasks.ModifierHelpers.background(app.tasks.ModifierHelpers.shadow(ComposedModifierKt.composed(expandModifier, InspectableValueKt.getNoInspectorInfo(), new IndexedComposable(14, reached)), 2.0f), ((Colors) composer.consume(AppTheme.colorsLocal)).background, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
        boolean indexChanged = composer.changed(index);
        Object pointerBlock = composer.rememberedValue();
        // Rebuilt only when index changes. listState and selection are captured at build time and
        // otherwise kept.
        if (indexChanged || pointerBlock == Composer.Companion.getEmpty()) {
            pointerBlock = new PointLabelComposable(index, state, this.selection, 2);
            composer.updateRememberedValue(pointerBlock);
        }
        Modifier pointerModifier = LayoutModifierKt.layout(styledModifier, (kotlin.jvm.functions.Function3) pointerBlock);
        // The fixed key keeps the lambda identity across compositions, and the padding and items
        // of this pass go into its content.
        ComposableLambda content = ComposableLambdaKt.composableLambda(composer, 100411769, true, new ScreenContentLambda(6, BottomSheetScaffold, this.items));
        // selectedIndex is passed as given, together with the fixed label "scaffold_content"; the
        // transition and the content key are AnimatedContent's defaults.
        AnimatedContentKt.AnimatedContent(Integer.valueOf(this.selectedIndex), pointerModifier, null, contentAlignment, "scaffold_content", null, (kotlin.jvm.functions.Function4) content, composer, 1600512, 36);
        // Closes the box; the AnimatedContent above is the only child emitted in it.
        composer.endNode();
        return kotlin.Unit.INSTANCE;
    }
}
