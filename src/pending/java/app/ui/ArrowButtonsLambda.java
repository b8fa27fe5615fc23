/*
 * Wraps one of two composable bodies as a function of a composer and changed flags. Kind 0
 * forwards its stored arguments to ScreenFooter.renderNavigation. Kind 1 emits nodes by hand
 * through ComposerImpl: a full-width box holding a column with an up button, then a row of left
 * button, spacer and right button, then a down button. Each arrow's enabled flag is recomputed
 * from two stored states. Its click handler, like the graphics-layer and draw blocks, is
 * remembered in the composition and rebuilt only when its inputs change. The three startNode calls
 * are closed by three endNode calls in reverse order.
 */
package app.ui;

import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.compose.StateHolder;
import app.composition.LocalMap;
import app.functions2.GridInPolygonFragment;
import app.functions2.SwitchFunction;
import app.functions2.ZoomStepper;
import app.foundation.BoxPolicies;
import app.foundation.ColumnMeasurePolicy;
import app.foundation.ColumnPolicies;
import app.foundation.RowMeasurePolicy;
import app.foundation.RowPolicies;
import app.foundation.Sizing;
import app.foundation.Spacing;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.graphics.DrawModifiers;
import app.helpers.ComposeHelpers;
import androidx.compose.ui.layout.MeasurePolicy;
import app.lines.LineNode;
import app.modifier.AlignmentKeys;
import app.modifier.BaseModifier;
import app.modifier.ComposedModifiers;
import app.modifier.HorizontalAlignment;
import androidx.compose.ui.node.ComposeUiNode;
import app.padding.PaddedLayout;
import app.request.VoidValue;
import app.values.SizePair;
import app.work.WorkSpecLambda;
import com.dradenia.gis.t4gis.R;

import java.util.Collection;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import kotlin.jvm.internal.Intrinsics;

public final class ArrowButtonsLambda implements Function2 {
    /**
     * Chooses the branch in invoke: 0 from the first constructor, 1 from the second.
     */
    public final int kind;
    public final Object source;
    /**
     * In kind 0 it is passed through as the second argument; in kind 1 it is the remember key for
     * the two WorkSpecLambda blocks.
     */
    public final long timestamp;
    public final Object onNavigate;
    public final Object stateUp;
    public final Object stateDown;
    public final Object stateLeft;
    public final Object stateRight;

    /**
     * kind 0: the fields hold the arguments for renderNavigation; the trailing int is not stored.
     */
    public ArrowButtonsLambda(Modifier layoutModifier, long j, Function1 function1, EffectSpec effectSpec, StateHolder stateHolder, SizePair sizePair, ListState listState, int i) {
        this.kind = 0;
        this.source = layoutModifier;
        this.timestamp = j;
        this.onNavigate = function1;
        this.stateUp = effectSpec;
        this.stateDown = stateHolder;
        this.stateLeft = sizePair;
        this.stateRight = listState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Modifier it = (Modifier) this.source;
                Function1 onGoToMap = (Function1) this.onNavigate;
                EffectSpec onThirdPartyCallback = (EffectSpec) this.stateUp;
                StateHolder tosManager = (StateHolder) this.stateDown;
                SizePair externalBackupExportImportManager = (SizePair) this.stateLeft;
                ListState backUpManager = (ListState) this.stateRight;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                // The incoming changed value is only cast; the call gets a fixed flag value
                // instead of anything derived from it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                ScreenFooter.renderNavigation(it, this.timestamp, onGoToMap, onThirdPartyCallback, tosManager, externalBackupExportImportManager, backUpManager, composer2, updateChangedFlags);
                return VoidValue.INSTANCE;
            }
            default: {
                LineNode invoke = (LineNode) this.source;
                GridInPolygonFragment onPremiumItem = (GridInPolygonFragment) this.onNavigate;
                State onCardActionType = (State) this.stateUp;
                State state = (State) this.stateDown;
                State navigationType = (State) this.stateLeft;
                State disabled = (State) this.stateRight;
                Composer composer3 = (Composer) composer;
                int $changed = (Integer) changed;
                // This is Compose's skip test: when the two low bits of changed equal 2, no
                // argument changed, so the body may be skipped if the composer is also skipping.
                boolean shouldRun = ($changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer3;
                // When skipped, the else branch jumps over the whole group with skipToGroupEnd,
                // which keeps the slot table aligned.
                if (shouldRun || !composerImpl.getSkipping()) {
                    // outer box
                    Alignment boxAlignment = AlignmentKeys.BOX_ALIGNMENT;
                    BaseModifier emptyModifier = BaseModifier.INSTANCE;
                    // The outer box fills the full fraction 1.0 of the available size and gets a
                    // value of 16 through the padding helper.
                    Modifier layoutModifier = app.ui.content.ObservableState.padding(Sizing.fillFraction(emptyModifier, 1.0F), 0.0F, 16.0F, 0.0F, 0.0F, 13);
                    MeasurePolicy bPolicy = BoxPolicies.boxPolicy(boxAlignment, false);
                    // The key hash, the locals and the materialized modifier are read before
                    // startNode, so they belong to this node's place in the composition.
                    int i = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composerImpl, layoutModifier);
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    composerImpl.startNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // Each property is applied only when inserting or when it differs from the
                    // remembered copy, so unchanged properties cost no node update; the column and
                    // row repeat this pattern.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), bPolicy)) { composerImpl.updateRememberedValue(bPolicy); composerImpl.apply(bPolicy, setMeasurePolicy); }
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocalMap); }
                    Function2 setCompositeHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(i))) { composerImpl.updateRememberedValue(Integer.valueOf(i)); composerImpl.apply(Integer.valueOf(i), setCompositeHash); }
                    Function2 setModifiers = ComposeUiNode.Companion.getSetModifier();
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifier)) { composerImpl.updateRememberedValue(modifier); composerImpl.apply(modifier, setModifiers); }

                    // vertical stack: up, row of left/right, down
                    HorizontalAlignment columnAlignment = AlignmentKeys.COLUMN_ALIGNMENT;
                    // The graphics-layer block is rebuilt only when the LineNode instance changes
                    // or when nothing has been remembered yet.
                    boolean changed2 = composerImpl.changedInstance(invoke);
                    Object onGoToMap2 = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed2 || onGoToMap2 == empty) {
                        onGoToMap2 = new SwitchFunction(invoke, 0);
                        composerImpl.updateRememberedValue(onGoToMap2);
                    }
                    Modifier drawModifier = androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(emptyModifier, (Function1) onGoToMap2);
                    long timestamp = this.timestamp;
                    // The draw-behind block depends only on timestamp, so it is rebuilt only when
                    // that value changes.
                    boolean changed3 = composerImpl.changed(timestamp);
                    Object paddingBlock = composerImpl.rememberedValue();
                    if (changed3 || paddingBlock == empty) {
                        paddingBlock = new WorkSpecLambda(3, timestamp);
                        composerImpl.updateRememberedValue(paddingBlock);
                    }
                    Modifier columnModifier = androidx.compose.ui.draw.DrawModifierKt.drawBehind(drawModifier, (Function1) paddingBlock);
                    ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnPolicy(Spacing.COLUMN_ARRANGEMENT, columnAlignment, composerImpl, 48);
                    int i2 = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap2 = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
                    composerImpl.startNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnPolicy)) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, setMeasurePolicy); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap2)) { composerImpl.updateRememberedValue(localMap2); composerImpl.apply(localMap2, setLocalMap); }
                    // Here the composite key hash goes through a helper rather than the inline
                    // check used for the box.
                    ComposeHelpers.setCompositeHash(i2, composerImpl, setCompositeHash, composerImpl, observer);
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifier2)) { composerImpl.updateRememberedValue(modifier2); composerImpl.apply(modifier2, setModifiers); }

                    ResourceImage upIcon = new ResourceImage(R.drawable.ic_arrow_simple_up, null, 6);
                    Collection upPoints = (List) state.getValue();
                    // An arrow is enabled only when the list in state is non-null and non-empty
                    // and navigationType holds null. For example, an empty list disables all four
                    // arrows whatever navigationType holds, and a non-empty list with
                    // navigationType at 2 disables them as well.
                    boolean upEnabled = upPoints != null && !upPoints.isEmpty() && (Integer) navigationType.getValue() == null;
                    // The bitwise or makes both changed calls run, since each reads its own slot;
                    // a short-circuit or could skip a read and shift every later remembered value.
                    boolean changedUp = composerImpl.changedInstance(onPremiumItem) | composerImpl.changed(onCardActionType);
                    Object onUp = composerImpl.rememberedValue();
                    if (changedUp || onUp == empty) {
                        // Up and down are keyed on onCardActionType with selectors 0 and 3; left
                        // and right are keyed on disabled with selectors 1 and 2.
                        onUp = new ZoomStepper(onPremiumItem, onCardActionType, 0);
                        composerImpl.updateRememberedValue(onUp);
                    }
                    // The button receives the enabled flag and the remembered handler; the
                    // remaining arguments are null or fixed values.
                    ComposablesKt.showDropdownMenu(upIcon, null, upEnabled, null, (Function0) onUp, composerImpl, 0, 10);

                    // The row holding the left and right arrows is a child node of the column.
                    RowMeasurePolicy rowPolicy = RowPolicies.rowPolicy(Spacing.ROW_ARRANGEMENT, AlignmentKeys.ROW_ALIGNMENT, composerImpl, 0);
                    int i3 = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap3 = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier3 = ComposedModifierKt.materializeModifier(composerImpl, emptyModifier);
                    composerImpl.startNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setMeasurePolicy); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap3)) { composerImpl.updateRememberedValue(localMap3); composerImpl.apply(localMap3, setLocalMap); }
                    ComposeHelpers.setCompositeHash(i3, composerImpl, setCompositeHash, composerImpl, observer);
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifier3)) { composerImpl.updateRememberedValue(modifier3); composerImpl.apply(modifier3, setModifiers); }

                    ResourceImage leftIcon = new ResourceImage(R.drawable.ic_arrow_simple_left, null, 6);
                    Collection leftPoints = (List) state.getValue();
                    boolean leftEnabled = leftPoints != null && !leftPoints.isEmpty() && (Integer) navigationType.getValue() == null;
                    boolean changedLeft = composerImpl.changedInstance(onPremiumItem) | composerImpl.changed(disabled);
                    Object onLeft = composerImpl.rememberedValue();
                    if (changedLeft || onLeft == empty) {
                        onLeft = new ZoomStepper(onPremiumItem, disabled, 1);
                        composerImpl.updateRememberedValue(onLeft);
                    }
                    ComposablesKt.showDropdownMenu(leftIcon, null, leftEnabled, null, (Function0) onLeft, composerImpl, 0, 10);

                    // A spacer of size 48 sits between left and right, padded by a block
                    // remembered on timestamp.
                    Modifier spacerSize = app.tasks.ModifierHelpers.size(emptyModifier, 48.0F);
                    boolean changed4 = composerImpl.changed(timestamp);
                    Object spacerBlock = composerImpl.rememberedValue();
                    if (changed4 || spacerBlock == empty) {
                        spacerBlock = new WorkSpecLambda(4, timestamp);
                        composerImpl.updateRememberedValue(spacerBlock);
                    }
                    ComposablesKt.spacer(PaddedLayout.withPadding(spacerSize, (Function1) spacerBlock), composerImpl);

                    ResourceImage rightIcon = new ResourceImage(R.drawable.ic_arrow_simple_right, null, 6);
                    Collection rightPoints = (List) state.getValue();
                    boolean rightEnabled = rightPoints != null && !rightPoints.isEmpty() && (Integer) navigationType.getValue() == null;
                    boolean changedRight = composerImpl.changedInstance(onPremiumItem) | composerImpl.changed(disabled);
                    Object onRight = composerImpl.rememberedValue();
                    if (changedRight || onRight == empty) {
                        onRight = new ZoomStepper(onPremiumItem, disabled, 2);
                        composerImpl.updateRememberedValue(onRight);
                    }
                    ComposablesKt.showDropdownMenu(rightIcon, null, rightEnabled, null, (Function0) onRight, composerImpl, 0, 10);
                    // Closes the row; the down arrow that follows belongs to the column again.
                    composerImpl.endNode();

                    ResourceImage downIcon = new ResourceImage(R.drawable.ic_arrow_simple_down, null, 6);
                    Collection downPoints = (List) state.getValue();
                    boolean downEnabled = downPoints != null && !downPoints.isEmpty() && (Integer) navigationType.getValue() == null;
                    boolean changedDown = composerImpl.changedInstance(onPremiumItem) | composerImpl.changed(onCardActionType);
                    Object onDown = composerImpl.rememberedValue();
                    if (changedDown || onDown == empty) {
                        onDown = new ZoomStepper(onPremiumItem, onCardActionType, 3);
                        composerImpl.updateRememberedValue(onDown);
                    }
                    ComposablesKt.showDropdownMenu(downIcon, null, downEnabled, null, (Function0) onDown, composerImpl, 0, 10);
                    // These two calls close the column and then the box, matching the order of the
                    // startNode calls.
                    composerImpl.endNode();
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return VoidValue.INSTANCE;
            }
        }
    }

    /**
     * kind 1: stateUp feeds the up and down handlers, stateDown holds the list, stateLeft holds
     * the value that must be null, and stateRight feeds the left and right handlers.
     */
    public ArrowButtonsLambda(LineNode lineNode, long j, GridInPolygonFragment gridInPolygonFragment, MutableState composeState, MutableState composeState2, MutableState composeState3, MutableState composeState4) {
        this.kind = 1;
        this.source = lineNode;
        this.timestamp = j;
        this.onNavigate = gridInPolygonFragment;
        this.stateUp = composeState;
        this.stateDown = composeState2;
        this.stateLeft = composeState3;
        this.stateRight = composeState4;
    }
}
