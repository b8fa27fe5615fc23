/*
 * Supplies the two Compose bodies of the key-capture preference dialog, chosen by caseId. Case 0
 * applies the theme around a nested instance with case 1. The default body emits a column layout
 * node by hand. It shows a flow row of pending keys followed by a spacer, when the fragment's
 * pendingKeys list is not empty, and then a full-width hint. KeyCaptureListener adds pairs to
 * pendingKeys, and because that list is a SnapshotStateList, reading it here makes the body
 * recompose when keys change.
 */
package app;

import com.dradenia.gis.t4gis.R;
import app.ui.content.ObservableState;
import com.dradenia.locus.settings.dialogs.PrefKeyCapture;

import app.layers2.ComposeSlotLambda;



import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import theme.AppTheme;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class KeyCaptureContent implements Function2 {

    public final int caseId;
    /**
     * Holds pendingKeys, the list that decides whether the key row is shown.
     */
    public final PrefKeyCapture.PrefKeyCaptureFragment owner;
    public final PrefKeyCapture capture;

    public KeyCaptureContent(PrefKeyCapture.PrefKeyCaptureFragment panel, PrefKeyCapture pref, int caseId) {
        this.caseId = caseId;
        this.owner = panel;
        this.capture = pref;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = caseId;
        Unit unit = Unit.INSTANCE;

        PrefKeyCapture pref = capture;

        PrefKeyCapture.PrefKeyCaptureFragment panel = owner;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Low bits equal to 2 mean unchanged inputs; skipping is then allowed only if the
                // composer is skipping.
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The nested instance with caseId 1 supplies the themed content, with the same
                    // fragment and preference.
                    AppTheme.ApplyTheme(false,
                            ComposableLambdaKt.composableLambda(composerImpl, -561186782, true, new KeyCaptureContent(panel, pref, 1)),
                            composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    Horizontal alignment = Alignment.Companion.getCenterHorizontally();
                    Modifier.Companion modifierBase = Modifier.Companion;
                    // Padded modifier spanning the full width (fraction 1.0), used for the column
                    // node itself.
                    Modifier content = SizeKt.fillMaxWidth(ObservableState.padding(modifierBase, 16.0F, 12.0F, 16.0F, 12.0F, 0), 1.0F);
                    // Children stack from the top and are centered horizontally.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, composerImpl, 48);
                    int keyHash = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, content);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Must pair with endNode at the end of the body. createNode builds the layout
                    // node on first insertion, and useNode reuses the existing one afterwards.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each property block stores and applies its value only when inserting or when
                    // it differs from the remembered value. The order of the blocks fixes their
                    // slot positions and must not change between compositions.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer valueOf = keyHash;
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), valueOf)) { composerImpl.updateRememberedValue(valueOf); composerImpl.apply(valueOf, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    // Reading the snapshot list here subscribes this body to it. The row appears
                    // once KeyCaptureListener adds the first key.
                    if (!panel.pendingKeys.isEmpty()) {
                        // The two keyed replace groups keep the slot table distinct for the shown
                        // and hidden row.
                        composerImpl.startReplaceGroup(-1612171761);
                        Arrangement.HorizontalOrVertical spacing = ModifierHelpers.spacedBy(8.0F);
                        // ComposeSlotLambda receives the fragment and preference and supplies the
                        // row's items, spaced 8 apart.
                        FlowLayoutKt.FlowRow(SizeKt.fillMaxWidth(modifierBase, 1.0F), spacing, null, 0, 0, null,
                                (Function3) ComposableLambdaKt.composableLambda(composerImpl, 417603224, true, new ComposeSlotLambda(8, panel, pref)),
                                composerImpl, 1572918, 60);
                        float f2 = 12.0F;
                        // Adds 12 units of space between the key row and the hint.
                        SpacerKt.Spacer(ModifierHelpers.height(modifierBase, f2), composerImpl, 0);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1611223254);
                        composerImpl.endReplaceGroup();
                    }
                    // Always shown, full width, with the press-a-button hint resource.
                    ComposablesKt.configurableSurface(new StyledText(R.string.pref_hardware_buttons_action_press_hint, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, SizeKt.fillMaxWidth(modifierBase, 1.0F), composerImpl, 8, 24576, 16382);
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
