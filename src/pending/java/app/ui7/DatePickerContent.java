/*
 * Lays out a date picker header inside a BoxScope, as composable content taking the scope, an
 * expanded flag, a composer and a changed value. It first decides from the changed bits and the
 * composer's change checks whether it must run, and otherwise skips the whole group. When it runs
 * it emits, in order, a LayoutContainer, a centered full-width box holding the slot content,
 * optional leading and title sections each behind a 32-high LayoutContainer, and a bottom-centered
 * box holding the optional trailing content. Each text section gets a typography style and a theme
 * content colour through CompositionLocalProvider.
 */
package app.ui7;

import androidx.compose.material3.Typography;
import app.ui.content.ObservableState;
import app.ui.j9_2;
import androidx.compose.material3.TextKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ProvidedValue;
import theme.AppTheme;
import theme.Colors;

public final class DatePickerContent implements kotlin.jvm.functions.Function4 {
    /**
     * Optional: when null, the leading box and its LayoutContainer are not emitted.
     */
    public final kotlin.jvm.functions.Function2 $leadingContent;
    /**
     * Always runs inside the centered box, built into j9_2 with the value 6 and a tracked
     * composable lambda.
     */
    public final ComposableLambda $slotContent;
    public final kotlin.jvm.functions.Function2 $trailingContent;
    /**
     * Optional: when present, it is called with BoxScopeInstance.INSTANCE and 6 inside a column
     * node.
     */
    public final kotlin.jvm.functions.Function3 $titleContent;

    public DatePickerContent(kotlin.jvm.functions.Function2 leadingContent, kotlin.jvm.functions.Function3 titleContent, ComposableLambda slotContent, kotlin.jvm.functions.Function2 trailingContent) {
        this.$leadingContent = leadingContent;
        this.$titleContent = titleContent;
        this.$slotContent = slotContent;
        this.$trailingContent = trailingContent;
    }

    @Override
    public final Object invoke(Object scopeArg, Object expandedArg, Object composerArg, Object changedArg) {
        BoxScope boxScope = (BoxScope) scopeArg;
        boolean expanded = (Boolean) expandedArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        int dirty;
        // When the caller leaves bits 1–2 open, the scope is compared and adds 4 if it changed or
        // 2 if not; bits 4–5 likewise get 32 or 16 for expanded. For example, changed = 0 with a
        // new scope and the same expanded flag gives dirty = 4 | 16 = 20.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).changed(boxScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((ComposerImpl) composer).changed(expanded) ? 32 : 16;
        }
        // Skipping is possible only when dirty has bits 1, 4 and 7 set and bit 0 clear, as in
        // dirty = 146, and then only if the composer is skipping. Any other pattern, such as 20,
        // renders.
        boolean shouldRender = (dirty & 0x93) != 146;
        int force = dirty & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldRender || !composerImpl.getSkipping()) {
            // The first LayoutContainer's modifier chains two composed steps: bn.q_2 built from 4
            // and expanded, then a SwitchSelectionLabel with index 1 that gets the inverted flag
            // and the scope.
            bn.q_2 semanticsFactory = new bn.q_2(4, expanded);
            Modifier.Companion companion = Modifier.Companion;
            ComposablesKt.LayoutContainer(ComposedModifierKt.composed(ComposedModifierKt.composed(companion, InspectableValueKt.getNoInspectorInfo(), semanticsFactory), InspectableValueKt.getNoInspectorInfo(), new SwitchSelectionLabel(!expanded, boxScope, 1)), composerImpl);
            Alignment alignment = Alignment.Companion.getCenter();
            Modifier modifier = ObservableState.padding(SizeKt.fillMaxWidth(companion, 1.0F), 16.0F, 0.0F, 16.0F, 0.0F, 10);
            // The center alignment chosen here is reused for the leading box's measure policy.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
            // These values are read before startReusableNode, because the node setters below are
            // fed from them.
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierResolve = ComposedModifierKt.materializeModifier(composerImpl, modifier);
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            // emit the layout node for the slot content
            composerImpl.startReusableNode();
            // A new node is created only while inserting; on recomposition useNode steps onto the
            // existing node so its properties can be compared.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // Each property is applied only when inserting or when it differs from the value
            // remembered in the slot, and the remembered value is updated first so the next pass
            // compares against it. The checks read slots by position, so reordering the four
            // setters would compare against the wrong slot.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxMeasurePolicy)) { composerImpl.updateRememberedValue(boxMeasurePolicy); composerImpl.apply(boxMeasurePolicy, setMeasurePolicy); }
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocalMap); }
            // The hash is boxed once and reused for both the comparison and the apply.
            Integer hash = compositeKeyHash;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), hash)) { composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, setHash); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifierResolve)) { composerImpl.updateRememberedValue(modifierResolve); composerImpl.apply(modifierResolve, setModifier); }
            // The slot content runs with two provided values: a text style copied from typography
            // field e, and the content colour onBackground of the theme colors. The mask 16744447 = 0xFF7FFF
            // has bits 0–23 set except bit 15.
            ProvidedValue[] providedValueArr = new ProvidedValue[2];
            ProvidableCompositionLocal textStyleLocal = TextKt.getLocalTextStyle();
            ProvidableCompositionLocal typographyLocal = AppTheme.typographyLocal;
            // Typography and Colors are read through consume on AppTheme locals, so a change of
            // either reruns this content.
            providedValueArr[0] = textStyleLocal.provides(j3.r0_2.a(((Typography) composerImpl.consume(typographyLocal)).getHeadlineMedium(), 0L, 0L, null, null, 0L, 0L, null, 16744447));
            ProvidableCompositionLocal contentColorLocal = androidx.compose.material3.ContentColorKt.getLocalContentColor();
            ProvidableCompositionLocal colorsLocal = AppTheme.colorsLocal;
            providedValueArr[1] = theme.ContentColors.provideContentColor(((Colors) composerImpl.consume(colorsLocal)).onBackground, contentColorLocal);
            // The slot content runs as the provider's content, so both provided values are in
            // force for it; endNode then closes the centered box.
            CompositionLocalKt.CompositionLocalProvider(providedValueArr, (Function2) ComposableLambdaKt.composableLambda(composerImpl, 1634760348, true, new j9_2($slotContent, 6)), composerImpl, 56);
            composerImpl.endNode();
            kotlin.jvm.functions.Function2 leadingContent = this.$leadingContent;
            // The null and non-null cases open replace groups with different keys, so switching
            // between them replaces the section instead of reusing its slots.
            if (leadingContent == null) {
                composerImpl.startReplaceGroup(-1462544093);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1462544092);
                // A LayoutContainer with height 32 comes first. The box node is then built with
                // the same compare-then-apply pattern, reusing the node constructor and setters
                // fetched above.
                ComposablesKt.LayoutContainer(ModifierHelpers.height(companion, 32.0F), composerImpl);
                Modifier modifier2 = ObservableState.padding(SizeKt.fillMaxWidth(companion, 1.0F), 16.0F, 0.0F, 16.0F, 0.0F, 10);
                MeasurePolicy boxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
                int compositeKeyHash2 = composerImpl.getCompoundKeyHash();
                CompositionLocalMap localMap2 = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifierResolve2 = ComposedModifierKt.materializeModifier(composerImpl, modifier2);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxMeasurePolicy2)) { composerImpl.updateRememberedValue(boxMeasurePolicy2); composerImpl.apply(boxMeasurePolicy2, setMeasurePolicy); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap2)) { composerImpl.updateRememberedValue(localMap2); composerImpl.apply(localMap2, setLocalMap); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(compositeKeyHash2))) { composerImpl.updateRememberedValue(Integer.valueOf(compositeKeyHash2)); composerImpl.apply(Integer.valueOf(compositeKeyHash2), setHash); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifierResolve2)) { composerImpl.updateRememberedValue(modifierResolve2); composerImpl.apply(modifierResolve2, setModifier); }
                ProvidedValue[] leadingValues = new ProvidedValue[2];
                // Leading content uses bodyLarge with the onBackgroundView colour and is passed
                // straight to the provider, without a lambda wrapper.
                leadingValues[0] = textStyleLocal.provides(j3.r0_2.a(((Typography) composerImpl.consume(typographyLocal)).getBodyLarge(), 0L, 0L, null, null, 0L, 0L, null, 16744447));
                leadingValues[1] = theme.ContentColors.provideContentColor(((Colors) composerImpl.consume(colorsLocal)).onBackgroundView, contentColorLocal);
                CompositionLocalKt.CompositionLocalProvider(leadingValues, leadingContent, composerImpl, 8);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            kotlin.jvm.functions.Function3 titleContent = this.$titleContent;
            if (titleContent == null) {
                composerImpl.startReplaceGroup(-1461869471);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1461869470);
                ComposablesKt.LayoutContainer(ModifierHelpers.height(companion, 32.0F), composerImpl);
                // This is a horizontal alignment. The node uses a column measure policy with top
                // arrangement, centers items horizontally and fills the width.
                Horizontal verticalAlignment = Alignment.Companion.getCenterHorizontally();
                Modifier modifierWeight = SizeKt.fillMaxWidth(companion, 1.0F);
                MeasurePolicy rowMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), verticalAlignment, composerImpl, 48);
                int compositeKeyHash3 = composerImpl.getCompoundKeyHash();
                CompositionLocalMap localMap3 = composerImpl.getCurrentCompositionLocalMap();
                Modifier modifierResolve3 = ComposedModifierKt.materializeModifier(composerImpl, modifierWeight);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowMeasurePolicy)) { composerImpl.updateRememberedValue(rowMeasurePolicy); composerImpl.apply(rowMeasurePolicy, setMeasurePolicy); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap3)) { composerImpl.updateRememberedValue(localMap3); composerImpl.apply(localMap3, setLocalMap); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(compositeKeyHash3))) { composerImpl.updateRememberedValue(Integer.valueOf(compositeKeyHash3)); composerImpl.apply(Integer.valueOf(compositeKeyHash3), setHash); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifierResolve3)) { composerImpl.updateRememberedValue(modifierResolve3); composerImpl.apply(modifierResolve3, setModifier); }
                // The title is called with BoxScopeInstance.INSTANCE as its scope and 6 as its
                // changed value.
                titleContent.invoke(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE, composerImpl, 6);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            Alignment endAlignment = Alignment.Companion.getBottomCenter();
            // This box is aligned bottom center. Its modifier starts from g0.u_2.a applied to the
            // scope and then fills the width.
            Modifier modifier4 = ObservableState.padding(SizeKt.fillMaxWidth(g0.u_2.a(boxScope, companion), 1.0F), 16.0F, 0.0F, 16.0F, 0.0F, 10);
            // The flag is true only when hc.u0_2.m returns exactly 0.0F, since Float.compare also
            // treats -0.0F as different from 0.0F. The flag then goes into a composed bn.q_2 step
            // with 5.
            boolean dpComparison = (Float.compare(hc.u0_2.m(composerImpl), 0.0F) == 0);
            Modifier modifier5 = ComposedModifierKt.composed(modifier4, InspectableValueKt.getNoInspectorInfo(), new bn.q_2(5, dpComparison));
            MeasurePolicy boxMeasurePolicy3 = BoxKt.maybeCachedBoxMeasurePolicy(endAlignment, false);
            int compositeKeyHash4 = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap4 = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierResolve4 = ComposedModifierKt.materializeModifier(composerImpl, modifier5);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxMeasurePolicy3)) { composerImpl.updateRememberedValue(boxMeasurePolicy3); composerImpl.apply(boxMeasurePolicy3, setMeasurePolicy); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap4)) { composerImpl.updateRememberedValue(localMap4); composerImpl.apply(localMap4, setLocalMap); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(compositeKeyHash4))) { composerImpl.updateRememberedValue(Integer.valueOf(compositeKeyHash4)); composerImpl.apply(Integer.valueOf(compositeKeyHash4), setHash); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifierResolve4)) { composerImpl.updateRememberedValue(modifierResolve4); composerImpl.apply(modifierResolve4, setModifier); }
            // Trailing content is emitted inside the bottom box: the node opened above stays open
            // through this group and is closed by the endNode after it.
            kotlin.jvm.functions.Function2 trailingContent = $trailingContent;
            if (trailingContent == null) {
                composerImpl.startReplaceGroup(1254406133);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1254406134);
                // Trailing content uses bodySmall with the onBackgroundView colour.
                CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{textStyleLocal.provides(j3.r0_2.a(((Typography) composerImpl.consume(typographyLocal)).getBodySmall(), 0L, 0L, null, null, 0L, 0L, null, 16744447)),
                        theme.ContentColors.provideContentColor(((Colors) composerImpl.consume(colorsLocal)).onBackgroundView, contentColorLocal)}, trailingContent, composerImpl, 8);
                composerImpl.endReplaceGroup();
            }
            // Closes the bottom box, pairing with the startReusableNode that comes before the
            // trailing group.
            composerImpl.endNode();
        } else {
            // Skipping leaves every node and remembered value from the previous run in place.
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
