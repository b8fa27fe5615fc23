/*
 * Compose body for the dashboard top panel. Variant 0 wraps a fresh variant-1 instance of this
 * class in AppTheme.ApplyTheme, so the theme encloses all of the content. Variant 1 emits a
 * full-width column with a resource-coloured background, padding taken from the window insets and
 * the panel's own modifier. Inside that column it shows the rows from PrefPanelLambda in
 * AnimatedVisibility, which follows the panel's visible flow. Both variants skip their body under
 * the same Compose restart rule.
 */
package app.dashboard2;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.dashboard.PanelModifierFactory;

import g0.j2_2;
import g0.k1_2;



import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Composable content of the dashboard panel: variant 0 wraps the panel in the app theme,
 * any other variant lays out the panel column with its animated divider rows.
 */
public final class PanelLambda implements kotlin.jvm.functions.Function2 {

    public final int variant;

    public final DashboardTopPanel panel;

    public PanelLambda(DashboardTopPanel panel, int variant) {
        this.variant = variant;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        DashboardTopPanel panel = this.panel;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer is also skipping. Example: changed 2 while skipping calls
                // skipToGroupEnd; changed 0 or 3 runs the body.
                boolean shouldRun = (changed & 3) != 2;
                int flag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The inner content is wrapped as a composer-remembered lambda under a fixed
                    // key, so recompositions reuse it instead of creating a new one.
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 815176206, true, new PanelLambda(panel, 1)), composerImpl,
                            48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldRun = (changed & 3) != 2;
                int flag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The panel's visible flow is collected as Compose State, so each new emission
                    // recomposes this body and toggles the animated rows.
                    State visibleState = SnapshotStateKt.collectAsState(panel.getVisible(), EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
                    // Modifier order matters. Width and background come first and padding after,
                    // so the background also covers the inset padding around the content.
                    Modifier background = app.tasks.ModifierHelpers.background(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F),
                            androidx.compose.ui.graphics.ColorKt.Color(ResourceStrings.getColor(R.color.color_view_above_media)), androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
                    j2_2 insets = androidx.compose.foundation.layout.WindowInsetsHolder.Companion.current(composerImpl, 0).l;
                    // composed defers building PanelModifierFactory until the modifier is
                    // materialized below with this composer.
                    Modifier panelModifier = ComposedModifierKt.composed(
                            PaddingKt.padding(background, g0.c_2.j(new k1_2(insets, 15), composerImpl)),
                            InspectableValueKt.getNoInspectorInfo(), new PanelModifierFactory(panel));
                    // Top arrangement with start alignment stacks the children vertically from the
                    // top-left.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                    int keyHash = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, panelModifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // emit the layout node of the column
                    composerImpl.startReusableNode();
                    // On first composition the node is created; on recomposition the existing node
                    // is reused.
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each of the four node properties is compared with the value remembered in
                    // the slot table. It is pushed to the node only on first insertion or when it
                    // changed, so unchanged measure policy, locals, key hash and modifier are not
                    // applied again.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnPolicy)) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), locals)) { composerImpl.updateRememberedValue(locals); composerImpl.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    // Boxed so the key hash can be compared with the remembered object through
                    // Intrinsics.areEqual.
                    Integer keyHashValue = keyHash;
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    // The visibility is read inside the node, so the rows' appearance follows this
                    // column's composition.
                    boolean visible = (Boolean) visibleState.getValue();
                    ComposableLambda rowsContent = ComposableLambdaKt.composableLambda(composerImpl, 976815872, true, new PrefPanelLambda(panel, 0));
                    // Uses the ColumnScope overload of AnimatedVisibility with the collected flag;
                    // rowsContent holds the six divider rows.
                    androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE, visible, null, null, null, null, (kotlin.jvm.functions.Function3) rowsContent, composerImpl, 1572870, 30);
                    // Closes the node that startReusableNode opened; the two calls must stay
                    // paired, or later groups land in the wrong place.
                    composerImpl.endNode();
                } else {
                    // The skipped branch jumps past the whole group, so the slot table stays in
                    // step with the previous composition.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
