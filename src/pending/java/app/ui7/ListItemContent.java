/*
 * Emits one list row as nested layout nodes. The outer column's modifier chain adds full width, a
 * window-inset handling chosen by the background alpha, the textSize color as background,
 * dimens.tonalElevation padding and finally the caller modifier. Inside the column sit an optional
 * handle bar and a row. The row holds the leading slot or a LayoutContainer of width 12, then a
 * weighted box that provides a text style around the main content, then the trailing slot when
 * present. Every node goes through the same sequence: capture key hash, locals and modifier, open
 * a reusable node, push changed properties, compose children, endNode.
 */
package app.ui7;

import app.ui.j9_2;
import app.ui.content.ObservableState;
import androidx.compose.material3.TextKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Composable lambda: a column with an optional handle bar above a row that holds
// an optional leading slot, the main content and an optional trailing slot
public final class ListItemContent implements kotlin.jvm.functions.Function2 {
    /**
     * Packed color value, despite its name: it is drawn as the row background, and its alpha
     * decides which insets are applied.
     */
    public final long textSize;
    /**
     * Supplies tonalElevation as the second value of the column's padding, the swipeable flag that
     * shows the handle bar, and contentFactory, whose result becomes the local text style of the
     * main content.
     */
    public final DialogVariant dimens;
    /**
     * Appended last in the column chain, so it sits inside the background, both inset modifiers
     * and the elevation padding.
     */
    public final Modifier modifier;
    /**
     * Optional; when null no leading node is emitted and a LayoutContainer of width 12 takes its
     * place.
     */
    public final kotlin.jvm.functions.Function3 leadingIcon;
    /**
     * Optional; when null nothing at all is emitted after the main content box.
     */
    public final kotlin.jvm.functions.Function3 trailingIcon;
    /**
     * Wrapped together with the constant 8 in a j9_2 that forms the body of the main content's
     * composable lambda.
     */
    public final ComposableLambda sourceKey;

    public ListItemContent(long textSize, DialogVariant dimens, Modifier modifier, kotlin.jvm.functions.Function3 leadingIcon, kotlin.jvm.functions.Function3 trailingIcon, ComposableLambda sourceKey) {
        this.textSize = textSize;
        this.dimens = dimens;
        this.modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.sourceKey = sourceKey;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        Vertical verticalCenter = Alignment.Companion.getCenterVertically();
        // Changed value handed to both slot lambdas on every call, independent of this lambda's
        // own changed bits.
        Integer slotChanged = 6;
        // Only the two low changed bits matter here: value 2 together with a skipping composer
        // skips. For example, changed 2 skips, while changed 3 or 0 composes.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        boolean compose = (shouldCompose || !composerImpl.getSkipping());
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        if (compose) {
            Horizontal horizontalCenter = Alignment.Companion.getCenterHorizontally();
            Modifier modifierBase = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(modifierBase, 1.0F);
            long color = textSize;
            Modifier insetsModifier;
            // An opaque background also pads for a different set of insets than a translucent one
            if (app.ui.delegate.Color2.alpha(color) == 1.0F) {
                // Each branch opens a replace group with its own key. If the alpha test flips
                // between recompositions, the composer then discards the other branch's slots
                // instead of reusing them.
                composerImpl.startReplaceGroup(1958234319);
                WindowInsets firstInsets = WindowInsetsHolder.Companion.current(composerImpl, 0).getStatusBars();
                WindowInsets secondInsets = WindowInsetsHolder.Companion.current(composerImpl, 0).getCaptionBar();
                // Opaque case: status bars united with the caption bar, side mask 16.
                insetsModifier = app.ui4.ViewUtils2.withInsets(modifierBase, 16, WindowInsetsKt.union(firstInsets, secondInsets));
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1958493293);
                WindowInsets firstInsets = WindowInsetsHolder.Companion.current(composerImpl, 0).getStatusBars();
                WindowInsets secondInsets = WindowInsetsHolder.Companion.current(composerImpl, 0).getNavigationBars();
                // Translucent case adds navigation bars to the union and widens the mask to 16 |
                // 0xf, which is 31.
                WindowInsets combinedInsets = WindowInsetsKt.union(firstInsets, secondInsets);
                WindowInsets thirdInsets = WindowInsetsHolder.Companion.current(composerImpl, 0).getCaptionBar();
                insetsModifier = app.ui4.ViewUtils2.withInsets(modifierBase, 16 | 0xf, WindowInsetsKt.union(combinedInsets, thirdInsets));
                composerImpl.endReplaceGroup();
            }
            // The chain order is width, first insets, background, second insets, padding, caller
            // modifier; moving the background changes which inset modifiers wrap it.
            Modifier paddedWidth = fullWidth.then(insetsModifier);
            androidx.compose.ui.graphics.Shape shape = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
            Modifier withBackground = ModifierHelpers.background(paddedWidth, color, shape);
            Modifier extraInsetsModifier;
            // Second alpha test: opaque rows get withDefaultInsets(15, 2) and translucent rows the
            // display cutout with mask 15. The opaque branch closes its group before the call,
            // which takes no composer.
            if (app.ui.delegate.Color2.alpha(color) == 1.0F) {
                composerImpl.startReplaceGroup(1958941739);
                composerImpl.endReplaceGroup();
                extraInsetsModifier = app.ui4.ViewUtils2.withDefaultInsets(modifierBase, 15, 2);
            } else {
                composerImpl.startReplaceGroup(1959109604);
                extraInsetsModifier = app.ui4.ViewUtils2.withInsets(modifierBase, 15, WindowInsetsHolder.Companion.current(composerImpl, 0).getDisplayCutout());
                composerImpl.endReplaceGroup();
            }
            Modifier withInsets = withBackground.then(extraInsetsModifier);

            DialogVariant variant = this.dimens;
            // tonalElevation is the second of the four padding values; the caller modifier follows
            // it.
            Modifier columnModifier = ObservableState.padding(withInsets, 0.0F, variant.tonalElevation, 0.0F, 0.0F, 13).then(this.modifier);
            // Column children stack from the top and are centered horizontally.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalCenter, composerImpl, 48);

            // Key hash, locals and materialized modifier are captured before the node opens, then
            // pushed into the node once it exists.
            int columnHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();

            // startReusableNode is followed by createNode on first insertion or useNode on
            // recomposition. Each such opening is matched by a later endNode, and the column's
            // endNode comes at the very end.
            composerImpl.startReusableNode();

            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }

            // Each of the four properties is applied only while inserting or when it differs from
            // the remembered value, so unchanged properties cause no node update. The same order
            // of policy, locals, hash and modifier repeats for every node below.
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnPolicy)) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, setMeasurePolicy); }
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnLocals)) { composerImpl.updateRememberedValue(columnLocals); composerImpl.apply(columnLocals, setLocals); }
            Integer columnHashValue = columnHash;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnHashValue)) { composerImpl.updateRememberedValue(columnHashValue); composerImpl.apply(columnHashValue, setHash); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnMaterialized)) { composerImpl.updateRememberedValue(columnMaterialized); composerImpl.apply(columnMaterialized, setModifier); }

            // Small handle bar shown for swipeable variants
            if (variant.swipeable) {
                // The handle is 32 by 4, clipped to a circle and filled with outlineVariant from
                // the theme colors local; the rectangle shape passed to background is drawn inside
                // that clip.
                composerImpl.startReplaceGroup(-236429913);
                ComposablesKt.LayoutContainer(
                        ModifierHelpers.background(
                                androidx.compose.ui.draw.ClipKt.clip(ModifierHelpers.size(modifierBase, 32.0F, 4.0F), androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape()),
                                ((theme.Colors) composerImpl.consume(theme.AppTheme.colorsLocal)).outlineVariant,
                                shape
                        ),
                        composerImpl
                );
                composerImpl.endReplaceGroup();
            } else {
                // Empty group keeps the group structure identical whichever way swipeable goes.
                composerImpl.startReplaceGroup(-236188702);
                composerImpl.endReplaceGroup();
            }

            // Row spans the full width with a minimum height of 56 and padding values 4, 0, 4, 0.
            Modifier rowModifier = ObservableState.padding(ModifierHelpers.heightIn(SizeKt.fillMaxWidth(modifierBase, 1.0F), 56.0F, 0.0F, 2), 4.0F, 0.0F, 4.0F, 0.0F, 10);
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
            // The row aligns children to the top; the slot areas and content box center themselves
            // vertically through their own policies or an align modifier.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getTop(), composerImpl, 0);

            int rowHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);

            composerImpl.startReusableNode();

            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }

            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setMeasurePolicy); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowLocals)) { composerImpl.updateRememberedValue(rowLocals); composerImpl.apply(rowLocals, setLocals); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(rowHash))) { composerImpl.updateRememberedValue(Integer.valueOf(rowHash)); composerImpl.apply(Integer.valueOf(rowHash), setHash); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowMaterialized)) { composerImpl.updateRememberedValue(rowMaterialized); composerImpl.apply(rowMaterialized, setModifier); }

            kotlin.jvm.functions.Function3 leading = this.leadingIcon;
            androidx.compose.foundation.layout.RowScopeInstance rowScope = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
            kotlin.Unit leadingResult;

            // leadingResult records whether the slot was emitted; it stays null only on this
            // branch and decides the spacer choice below.
            if (leading == null) {
                composerImpl.startReplaceGroup(-176794595);
                composerImpl.endReplaceGroup();
                leadingResult = null;
            } else {
                composerImpl.startReplaceGroup(-176794594);
                // The leading area is a fixed 68 by 56 box whose children are centered vertically.
                Modifier leadingModifier = ModifierHelpers.height(ModifierHelpers.width(modifierBase, 68.0F), 56.0F);
                MeasurePolicy leadingPolicy = RowKt.rowMeasurePolicy(rowArrangement, verticalCenter, composerImpl, 48);

                int leadingHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap leadingLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier leadingMaterialized = ComposedModifierKt.materializeModifier(composerImpl, leadingModifier);

                composerImpl.startReusableNode();

                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }

                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), leadingPolicy)) { composerImpl.updateRememberedValue(leadingPolicy); composerImpl.apply(leadingPolicy, setMeasurePolicy); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), leadingLocals)) { composerImpl.updateRememberedValue(leadingLocals); composerImpl.apply(leadingLocals, setLocals); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(leadingHash))) { composerImpl.updateRememberedValue(Integer.valueOf(leadingHash)); composerImpl.apply(Integer.valueOf(leadingHash), setHash); }
                // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), leadingMaterialized)) { composerImpl.updateRememberedValue(leadingMaterialized); composerImpl.apply(leadingMaterialized, setModifier); }

                // The slot is composed as children of the node just opened; endNode must close
                // that node before endReplaceGroup closes the surrounding group.
                leading.invoke(rowScope, composerImpl, slotChanged);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
                leadingResult = unit;
            }

            // Without a leading slot only a small gap is left
            if (leadingResult == null) {
                composerImpl.startReplaceGroup(-176471388);
                ComposablesKt.LayoutContainer(ModifierHelpers.width(modifierBase, 12.0F), composerImpl);
                composerImpl.endReplaceGroup();
            } else {
                // Empty group for the emitted-slot case, so that both branches open a group.
                composerImpl.startReplaceGroup(-559892742);
                composerImpl.endReplaceGroup();
            }

            // verticalAlignment centers the content box vertically within the row.
            Modifier verticalAlignment = rowScope.align(Modifier.Companion, verticalCenter);
            modifierBase.then(verticalAlignment);

            // weight 1 with fill true gives the content box the row width left after the leading
            // area and the trailing slot; its padding values are 0, 8, 8, 8.
            Modifier contentModifier = ObservableState.padding(rowScope.weight(verticalAlignment, 1.0F, true), 0.0F, 8.0F, 8.0F, 8.0F, 1);

            // The box places its content at top-start without propagating minimum constraints.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int contentHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap contentLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposedModifierKt.materializeModifier(composerImpl, contentModifier);

            composerImpl.startReusableNode();

            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }

            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxPolicy)) { composerImpl.updateRememberedValue(boxPolicy); composerImpl.apply(boxPolicy, setMeasurePolicy); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), contentLocals)) { composerImpl.updateRememberedValue(contentLocals); composerImpl.apply(contentLocals, setLocals); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(contentHash))) { composerImpl.updateRememberedValue(Integer.valueOf(contentHash)); composerImpl.apply(Integer.valueOf(contentHash), setHash); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), contentMaterialized)) { composerImpl.updateRememberedValue(contentMaterialized); composerImpl.apply(contentMaterialized, setModifier); }

            // LocalTextStyle is provided with the style produced by dimens.contentFactory, so text
            // in the content lambda (key 755953238) inherits it unless overridden.
            CompositionLocalKt.CompositionLocalProvider(
                    TextKt.getLocalTextStyle().provides(variant.contentFactory.invoke(composerImpl, 0)),
                    (Function2) ComposableLambdaKt.composableLambda(composerImpl, 755953238, true, new j9_2(sourceKey, 8)),
                    composerImpl,
                    56
            );
            // Closes the content box node.
            composerImpl.endNode();

            kotlin.jvm.functions.Function3 trailing = this.trailingIcon;
            // No trailing node and no spacer when the slot is absent, so the content box reaches
            // the row's end padding.
            if (trailing == null) {
                composerImpl.startReplaceGroup(-175888124);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-175888123);
                // The trailing area fixes only the height at 56, so its width follows its
                // children.
                Modifier trailingModifier = ModifierHelpers.height(modifierBase, 56.0F);
                MeasurePolicy trailingPolicy = RowKt.rowMeasurePolicy(rowArrangement, verticalCenter, composerImpl, 48);

                int trailingHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap trailingLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier trailingMaterialized = ComposedModifierKt.materializeModifier(composerImpl, trailingModifier);

                composerImpl.startReusableNode();

                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }

                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), trailingPolicy)) { composerImpl.updateRememberedValue(trailingPolicy); composerImpl.apply(trailingPolicy, setMeasurePolicy); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), trailingLocals)) { composerImpl.updateRememberedValue(trailingLocals); composerImpl.apply(trailingLocals, setLocals); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(trailingHash))) { composerImpl.updateRememberedValue(Integer.valueOf(trailingHash)); composerImpl.apply(Integer.valueOf(trailingHash), setHash); }
                // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), trailingMaterialized)) { composerImpl.updateRememberedValue(trailingMaterialized); composerImpl.apply(trailingMaterialized, setModifier); }

                // Same changed value 6 as the leading slot.
                trailing.invoke(rowScope, composerImpl, slotChanged);

                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }

            // Closes the row and then the column, the reverse of their opening order; dropping
            // either call would leave the node stack unbalanced for the caller.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            // Nothing changed and the composer is skipping, so the previously composed nodes are
            // kept as they are.
            composerImpl.skipToGroupEnd();
        }

        return unit;
    }
}
