/*
 * Compose UI for list rows of tasks and notifications, written against ComposerImpl directly. Each
 * function opens a restart group and builds change flags for its parameters. When nothing changed
 * it skips; otherwise it emits a ComposeListItemLayout filled with composable lambdas.
 * Notification rows turn their secondary and tertiary actions into label–intent pairs and add a
 * text button for each pair that exists. The task card and the first notification card each
 * remember a Date state and pass it to a ClockTicker effect. Every function ends by registering a
 * recompose lambda that captures its own arguments.
 */
package app.ui5;

import app.tasks.ModifierHelpers;


import android.content.Context;
import android.content.Intent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.backup.DispatchTask;
import app.attributetable.ComposeLambda;
import app.compass2.ActionDispatcher;
import app.compose.lambda.LambdaWrapper;
import app.compose.singletons.SingletonLambdas;
import app.features.NotificationsFragment;
import app.util2.AppUtils;
import app.map.util.Notification2;
import app.map.util.Severity;
import app.task2.Task;
import app.style.StyleUtils;
import theme.AppTheme;
import theme.Colors;
import app.ui.helpers.UiHelpers;
import app.ui4.ViewUtils2;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.ui.g0_2;


import androidx.compose.ui.graphics.RectangleShapeKt;
import app.ui.delegate.Color2;

import kotlin.jvm.functions.Function2;

import java.util.Date;


import kotlin.Unit;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.graphics.Shape;
import app.ui.content.ObservableState;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Composables rendering notification and task list items.
 */
public abstract class ItemComposables {

    /**
     * Created once at class load with a fixed key and tracking switched off, so one lambda
     * instance serves all compositions.
     */
    public static final ComposableLambda composableCache = new ComposableLambdaImpl(-2116074510, false, new SingletonLambdas(17));

    /**
     * List item of a task; clickable when the task has a click action and a fragment is given.
     */
    public static final void drawTrackCard(Task task,
            NotificationsFragment fragment,
            Composer composer, int i) {

        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-231300460);
        // Each parameter gets two flag bits: 4 means the task changed and 2 means it did not,
        // while 32 and 16 do the same for fragment. Fragment bits the caller already set in i (i &
        // 48 nonzero) are kept as given.
        int dirty = i | (composerImpl.changed(task) ? 4 : 2);
        if ((i & 48) == 0)
            dirty |= composerImpl.changedInstance(fragment) ? 32 : 16;

        // 18 means both parameters are known unchanged and bit 0 is clear, so the body is skipped
        // only then and only when the composer allows it. Example: i = 0 with task and fragment
        // unchanged gives 2 | 16 = 18.
        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {
            Object rememberedDate = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // On first composition a mutable Date state is stored in the slot table. Later passes
            // read the same object back, which only works if the remembered slots are read in the
            // same order on every pass.
            if (rememberedDate == empty) {
                rememberedDate = SnapshotStateKt.mutableStateOf(new Date(), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(rememberedDate);
            }
            MutableState mutableState = (MutableState) rememberedDate;

            // These four lambdas fill the first four content parameters of the list item; only the
            // first receives the date state.
            ComposableLambda composableLambda = ComposableLambdaKt.composableLambda(composerImpl, -1394754062, true, new ComposeLambda(28, task, mutableState));

            ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambda(composerImpl, 2006278323, true, new TaskPanelContent(task, 0));

            ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambda(composerImpl, 1112343412, true, new TaskPanelContent(task, 1));

            ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambda(composerImpl, 218408501, true, new TaskPanelContent(task, 2));

            // trailing content depends on the task state
            int ordinal = task.state.ordinal();
            ComposableLambda composableLambda5;
            // States 0 and 1 use content variant 3, state 2 uses 4 and state 5 uses 5, while any
            // other state passes no trailing lambda. Each branch has its own replace-group key, so
            // a change of state replaces the group instead of reusing slots from another branch.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 5) {
                        composerImpl.startReplaceGroup(-1539571383);
                        composerImpl.endReplaceGroup();
                        composableLambda5 = null;
                    } else {
                        composerImpl.startReplaceGroup(-1539817212);
                        composableLambda5 = ComposableLambdaKt.composableLambda(composerImpl, 1905229174, true, new TaskPanelContent(task, 5));
                        composerImpl.endReplaceGroup();
                    }
                } else {
                    composerImpl.startReplaceGroup(-1540089113);
                    composableLambda5 = ComposableLambdaKt.composableLambda(composerImpl, 219329239, true, new TaskPanelContent(task, 4));
                    composerImpl.endReplaceGroup();
                }
            } else {
                composerImpl.startReplaceGroup(-1540351032);
                composableLambda5 = ComposableLambdaKt.composableLambda(composerImpl, -1972603410, true, new TaskPanelContent(task, 3));
                composerImpl.endReplaceGroup();
            }

            // The colour comes from the theme colours provided through AppTheme.colorsLocal, and
            // is drawn as a plain rectangle behind the row.
            long background = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
            Shape shape = RectangleShapeKt.getRectangleShape();
            Modifier modifier = ModifierHelpers.background(Modifier.Companion, background, shape);

            // The clickable flag is true only when the task has a click action and a fragment
            // exists.
            boolean z = task.getOnClickAction() != null && fragment != null;
            // (dirty & 14) == 4 means the task changed. The non-short-circuit | makes
            // changedInstance run on every pass, which keeps the slot order fixed. A new task or
            // fragment rebuilds the ActionDispatcher so it captures the current pair.
            boolean z2 = (dirty & 14) == 4 | composerImpl.changedInstance(fragment);
            Object onClick = composerImpl.rememberedValue();
            if (z2 || onClick == empty) {
                onClick = new ActionDispatcher(3, task, fragment);
                composerImpl.updateRememberedValue(onClick);
            }
            Modifier clickable = ModifierHelpers.clickable(modifier, z, null, (kotlin.jvm.functions.Function0) onClick, 14);

            UiHelpers.ComposeListItemLayout(
                    composableLambda,
                    composableLambda2,
                    composableLambda3,
                    composableLambda4,
                    composableLambda5,
                    false, 4.0f, null, false, false, clickable, composerImpl, 3510, 0, 928
            );

            // Remembered once and launched with Unit as its key, so the effect starts with the
            // first composition and is cancelled only when the card leaves composition; it holds
            // the date state.
            Object ticker = composerImpl.rememberedValue();
            if (ticker == empty) {
                ticker = new ClockTicker(mutableState, null, 1);
                composerImpl.updateRememberedValue(ticker);
            }

            androidx.compose.runtime.EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) ticker, composerImpl, 0);

        } else {
            // Skipped: the previous output of this group is kept as it was.
            composerImpl.skipToGroupEnd();
        }

        // Null means nothing in this group read observable state; otherwise the lambda captures
        // task, fragment and i for a later recomposition.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new LambdaWrapper(task, fragment, i, 20));
        }
    }

    /**
     * Full-width counter badge.
     */
    public static final void drawIconRow(int count, long color, Composer composer, int i) {
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1347557469);

        // count's flags are 32 or 16 and color's are 256 or 128; any other bits come only from i.
        int dirty = (composerImpl.changed(count) ? 32 : 16) | i | (composerImpl.changed(color) ? 256 : 128);

        // 146 is 2 | 16 | 128, so skipping needs both parameters unchanged and the caller's bit 2
        // set in i. With i = 0 and no changes, dirty is 144 and the body runs anyway.
        if ((dirty & 147) != 146 || !composerImpl.getSkipping()) {
            Integer boxedCount = count;
            long transparent = Color2.NONE;
            // A full-width bar of height 2 aligned to the bottom centre of the enclosing box,
            // which is the scope the alignment comes from.
            Modifier layoutModifier = boxScope.align(
                    ModifierHelpers.height(
                            SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                            2.0f
                    ),
                    Alignment.Companion.getBottomCenter()
            );
            // Shifting by 3 moves count's bits to positions 1–3 and color's bits to 4–6, the
            // positions counterBadge reads for its first two parameters.
            int shifted = dirty >> 3;
            ComposablesKt.counterBadge(boxedCount, color, transparent, 2, layoutModifier, composerImpl, (shifted & 14) | 384 | (shifted & 112), 0);
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Captures color, count and i so the runtime can call this function again with the
            // same arguments.
            scope.updateScope(new IconRowRecompose(color, count, i));
        }
    }

    /**
     * Notification card; action buttons are shown only when a click callback is given.
     */
    public static final void drawItemCard(Notification2 item,
                                          kotlin.jvm.functions.Function0 onClick,
                                          Composer composer,
                                          int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(909813594);

        // item and onClick are compared with changedInstance, which is by identity. onClick's bits
        // come from i whenever the caller already set them.
        int flags = i | (composerImpl.changedInstance(item) ? 4 : 2);
        int dirty = (i & 48) == 0 ? flags | (composerImpl.changedInstance(onClick) ? 32 : 16) : flags;

        // Same skip rule as the task card: both parameters must be known unchanged and bit 0 must
        // be clear.
        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {
            Object rememberedDate = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedDate == empty) {
                rememberedDate = SnapshotStateKt.mutableStateOf(new Date(), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(rememberedDate);
            }
            MutableState mutableState = (MutableState) rememberedDate;

            // The context is needed below for building action intents, for the click wrapper and
            // for the button handlers.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            long color = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
            Shape shape = RectangleShapeKt.getRectangleShape();
            Modifier.Companion modifierCompanion = Modifier.Companion;

            Modifier background = ModifierHelpers.background(modifierCompanion, color, shape);

            // The column node is emitted by hand. Its measure policy, key hash, locals and
            // materialized modifier are gathered first, then a node is created on insertion or the
            // existing one is reused.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            int hashCode = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier layoutNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, background);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Paired with the endNode after the button section, so the list item and the button
            // row become children of this column.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }

            // Node setup runs in a fixed order: measure policy, local map, hash, then modifier. The
            // button row below repeats it.
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // A setter is applied only on insertion or when the remembered value differs, so an
            // unchanged policy causes no update to the node.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnMeasurePolicy)) { composerImpl.updateRememberedValue(columnMeasurePolicy); composerImpl.apply(columnMeasurePolicy, setMeasurePolicy); }
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocalMap); }
            Integer boxedHash = hashCode;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The hash is boxed so it can be compared with the remembered value and stored in a
            // slot.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxedHash)) { composerImpl.updateRememberedValue(boxedHash); composerImpl.apply(boxedHash, setHash); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), layoutNodeModifier)) { composerImpl.updateRememberedValue(layoutNodeModifier); composerImpl.apply(layoutNodeModifier, setModifier); }

            // Card body with no fifth lambda. The modifier is composed, so
            // ConditionalClickableWrapper builds it during composition with the item, the context,
            // onClick and whether onClick exists.
            UiHelpers.ComposeListItemLayout(
                    ComposableLambdaKt.composableLambda(composerImpl, 1979044230, true, new ComposeLambda(27, item, mutableState)),
                    ComposableLambdaKt.composableLambda(composerImpl, -61630875, true, new BannerContent(item, 3)),
                    ComposableLambdaKt.composableLambda(composerImpl, -2102305980, true, new BannerContent(item, 4)),
                    ComposableLambdaKt.composableLambda(composerImpl, 151986211, true, new BannerContent(item, 5)),
                    null, false, 0.0f, null, false, false,
                    ComposedModifierKt.composed(modifierCompanion, InspectableValueKt.getNoInspectorInfo(), new ConditionalClickableWrapper(onClick != null, item, context, onClick)),
                    composerImpl, 3510, 0, 1008);

            // Buttons appear only with a click callback, and each outcome has its own group key,
            // so adding or removing the callback keeps the slots aligned.
            if (onClick != null) {
                composerImpl.startReplaceGroup(1756012813);

                String label = item.getSecondaryActionName();
                Intent intent = AppUtils.createActionIntent(context, item.getSecondaryAction(), item.getSecondaryActionData());
                kotlin.Pair pair1;
                // A pair exists only when both the label and the built intent are non-null; if
                // either is missing, that button is hidden.
                if (label != null && intent != null) {
                    pair1 = new kotlin.Pair(label, intent);
                } else {
                    pair1 = null;
                }

                String secondLabel = item.getTertiaryActionName();
                Intent secondIntent = AppUtils.createActionIntent(context, item.getTertiaryAction(), item.getTertiaryActionData());
                kotlin.Pair pair2;
                if (secondLabel != null && secondIntent != null) {
                    pair2 = new kotlin.Pair(secondLabel, secondIntent);
                } else {
                    pair2 = null;
                }

                // With no pairs, an empty group stands in for the row, so no row node is created.
                if (pair1 == null && pair2 == null) {
                    composerImpl.startReplaceGroup(1757310814);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(1756375327);
                    Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getEnd();
                    // A full-width row whose buttons are arranged toward the end.
                    Modifier gridLayoutModifier = ObservableState.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), 0.0f, 0.0f, 8.0f, 4.0f, 3);
                    MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getTop(), composerImpl, 6);
                    int hashCode2 = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap2 = composerImpl.getCurrentCompositionLocalMap();
                    Modifier layoutNodeModifier2 = ComposedModifierKt.materializeModifier(composerImpl, gridLayoutModifier);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }

                    // Same apply sequence as the column, using the row's own values and the
                    // setters fetched earlier.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowMeasurePolicy)) { composerImpl.updateRememberedValue(rowMeasurePolicy); composerImpl.apply(rowMeasurePolicy, setMeasurePolicy); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap2)) { composerImpl.updateRememberedValue(localMap2); composerImpl.apply(localMap2, setLocalMap); }
                    Integer boxedHash2 = hashCode2;
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxedHash2)) { composerImpl.updateRememberedValue(boxedHash2); composerImpl.apply(boxedHash2, setHash); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), layoutNodeModifier2)) { composerImpl.updateRememberedValue(layoutNodeModifier2); composerImpl.apply(layoutNodeModifier2, setModifier); }

                    ButtonVariant variant = ButtonVariant.TEXT;
                    if (pair1 == null) {
                        composerImpl.startReplaceGroup(-1273971724);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1273971723);

                        StyledText styledText = new StyledText((String) pair1.getFirst(), 0);
                        // (dirty & 112) == 32 means onClick changed. pair1 is a new object on
                        // every composition, so changedInstance reports it as changed and the
                        // handler is rebuilt on each pass that reaches here.
                        boolean changedInputs = composerImpl.changedInstance(context) | composerImpl.changedInstance(pair1) | (dirty & 112) == 32;
                        Object handler = composerImpl.rememberedValue();
                        if (changedInputs || handler == empty) {
                            handler = new StartActivityThen(context, pair1, onClick, 0);
                            composerImpl.updateRememberedValue(handler);
                        }

                        ComposablesKt.StyledButton(
                                variant,
                                null,
                                styledText,
                                null,
                                false,
                                false,
                                null,
                                0.0f,
                                0,
                                null,
                                (kotlin.jvm.functions.Function0) handler,
                                composerImpl,
                                518, 0, 1018);
                        composerImpl.endReplaceGroup();
                    }
                    // The second button mirrors the first, using pair2 and index 1, with a
                    // separate group key and remembered handler slot.
                    if (pair2 == null) {
                        composerImpl.startReplaceGroup(-1273615596);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1273615595);

                        StyledText styledText = new StyledText((String) pair2.getFirst(), 0);
                        boolean changedInputs = composerImpl.changedInstance(context) | composerImpl.changedInstance(pair2) | (dirty & 112) == 32;
                        Object handler = composerImpl.rememberedValue();
                        if (changedInputs || handler == empty) {
                            handler = new StartActivityThen(context, pair2, onClick, 1);
                            composerImpl.updateRememberedValue(handler);
                        }

                        ComposablesKt.StyledButton(
                                variant,
                                null,
                                styledText,
                                null,
                                false,
                                false,
                                null,
                                0.0f,
                                0,
                                null,
                                (kotlin.jvm.functions.Function0) handler,
                                composerImpl,
                                518, 0, 1018);
                        composerImpl.endReplaceGroup();
                    }
                    // Closes the row node, then the group that holds it; the endReplaceGroup after
                    // it closes the callback group.
                    composerImpl.endNode();
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1757320734);
                composerImpl.endReplaceGroup();
            }
            // Closes the column opened before the list item.
            composerImpl.endNode();

            // Variant 0 of the ticker is used for notifications. It is remembered once and
            // launched with Unit as its key, so it runs from the first composition until the card
            // leaves, holding the date state.
            Object ticker = composerImpl.rememberedValue();
            if (ticker == empty) {
                ticker = new ClockTicker(mutableState, null, 0);
                composerImpl.updateRememberedValue(ticker);
            }

            androidx.compose.runtime.EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) ticker, composerImpl, 0);

        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new LambdaWrapper(item, onClick, i, 19));
        }
    }

    /**
     * Notification item with up to two action buttons.
     */
    public static final void drawItemActions(Notification2 item, kotlin.jvm.functions.Function1 onClick, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-858463334);

        // Both flag pairs always come from fresh identity checks; onClick bits already present in
        // i do not stop the check.
        int dirty = i | (composerImpl.changedInstance(item) ? 4 : 2) | (composerImpl.changedInstance(onClick) ? 32 : 16);

        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {

            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The column is built the same way as in drawItemCard, but its modifier carries no
            // styling.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            int hashCode = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier layoutNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, modifierCompanion);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }

            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnMeasurePolicy)) { composerImpl.updateRememberedValue(columnMeasurePolicy); composerImpl.apply(columnMeasurePolicy, setMeasurePolicy); }
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocalMap); }
            Integer boxedHash = hashCode;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxedHash)) { composerImpl.updateRememberedValue(boxedHash); composerImpl.apply(boxedHash, setHash); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), layoutNodeModifier)) { composerImpl.updateRememberedValue(layoutNodeModifier); composerImpl.apply(layoutNodeModifier, setModifier); }

            // Banner variants 0–2 fill the second, third and fourth slots of the list item; the
            // first and fifth slots are null.
            ComposableLambda composableLambda = ComposableLambdaKt.composableLambda(composerImpl, -1824714715, true, new BannerContent(item, 0));

            ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambda(composerImpl, -674882428, true, new BannerContent(item, 1));

            ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambda(composerImpl, 474949859, true, new BannerContent(item, 2));

            // The severity decides the content colour, used for the item text and the buttons, and
            // the container colour drawn behind the row.
            Severity type = item.type;
            long fg = StyleUtils.contentColor(type, composerImpl);
            androidx.compose.ui.graphics.Color contentColor = Color2.boxed(fg);
            Modifier background = ModifierHelpers.background(modifierCompanion, StyleUtils.containerColor(type, composerImpl), RectangleShapeKt.getRectangleShape());
            // The display-cutout insets are combined with the coloured background, so the
            // background modifier and the inset handling are built as one chain.
            androidx.compose.foundation.layout.WindowInsets insets = androidx.compose.foundation.layout.WindowInsetsHolder.Companion.current(composerImpl, 0).getDisplayCutout();
            Modifier insetModifier = ViewUtils2.withInsets(background, 15, insets);
            // The non-short-circuit | runs every check on every pass, keeping the slot reads in a
            // fixed order.
            boolean z1 = composerImpl.changedInstance(item) | composerImpl.changedInstance(context);
            int callbackBits = dirty & 112;
            boolean z2 = z1 | callbackBits == 32;
            Object itemClick = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (z2 || itemClick == empty) {
                // The row click captures item, context and onClick and is rebuilt whenever any of
                // them changes.
                itemClick = new DispatchTask(item, context, onClick, 28);
                composerImpl.updateRememberedValue(itemClick);
            }
            Modifier clickable = ModifierHelpers.clickable(insetModifier, false, null, (kotlin.jvm.functions.Function0) itemClick, 15);
            // Stays null unless both the tertiary label and its intent exist.
            kotlin.Pair secondaryPair = null;
            UiHelpers.ComposeListItemLayout(null, composableLambda, composableLambda2, composableLambda3,
                    null, false, 0.0f, contentColor, false, false,
                    clickable,
                    composerImpl, 3504, 0, 881);

            // quick actions
            String label = item.getSecondaryActionName();
            Intent intent = AppUtils.createActionIntent(context, item.getSecondaryAction(), item.getSecondaryActionData());
            kotlin.Pair primaryPair;
            if (label != null && intent != null) {
                primaryPair = new kotlin.Pair(label, intent);
            } else {
                primaryPair = null;
            }
            String secondLabel = item.getTertiaryActionName();
            Intent secondIntent = AppUtils.createActionIntent(context, item.getTertiaryAction(), item.getTertiaryActionData());
            if (secondLabel != null && secondIntent != null) {
                secondaryPair = new kotlin.Pair(secondLabel, secondIntent);
            }

            // No pairs gives an empty group and no row node.
            if (primaryPair == null && secondaryPair == null) {
                composerImpl.startReplaceGroup(2036951582);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(2035645273);

                Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getEnd();
                Modifier gridLayoutModifier = ObservableState.padding(
                        SizeKt.fillMaxWidth(modifierCompanion, 1.0f), 0.0f, 0.0f, 8.0f, 4.0f, 3);

                MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getTop(), composerImpl, 6);
                int hashCode2 = composerImpl.getCompoundKeyHash();
                CompositionLocalMap localMap2 = composerImpl.getCurrentCompositionLocalMap();
                Modifier layoutNodeModifier2 = ComposedModifierKt.materializeModifier(composerImpl, gridLayoutModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }

                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowMeasurePolicy)) { composerImpl.updateRememberedValue(rowMeasurePolicy); composerImpl.apply(rowMeasurePolicy, setMeasurePolicy); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap2)) { composerImpl.updateRememberedValue(localMap2); composerImpl.apply(localMap2, setLocalMap); }
                Integer boxedHash2 = hashCode2;
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxedHash2)) { composerImpl.updateRememberedValue(boxedHash2); composerImpl.apply(boxedHash2, setHash); }
                if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), layoutNodeModifier2)) { composerImpl.updateRememberedValue(layoutNodeModifier2); composerImpl.apply(layoutNodeModifier2, setModifier); }

                ButtonVariant variant = ButtonVariant.TEXT;
                // On every path this ends up equal to context; the second button's handler reads
                // it.
                Context buttonContext;
                if (primaryPair == null) {
                    composerImpl.startReplaceGroup(-607670775);
                    composerImpl.endReplaceGroup();
                    buttonContext = context;
                } else {
                    composerImpl.startReplaceGroup(-607670774);

                    StyledText styledText = new StyledText((String) primaryPair.getFirst(), 0);
                    PaddingValues contentPadding = c1.h0_2.a;
                    // Button colours are built from Color2.NONE and the severity's content colour,
                    // so the buttons match the text drawn on the row.
                    g0_2 buttonColors = c1.h0_2.a(Color2.NONE, StyleUtils.contentColor(type, composerImpl), composerImpl, 12);
                    // The item is part of the check because StartActivityAction captures it along
                    // with the context, the pair and onClick.
                    boolean changedInputs = composerImpl.changedInstance(context) | composerImpl.changedInstance(primaryPair) | callbackBits == 32 | composerImpl.changedInstance(item);
                    Object handler = composerImpl.rememberedValue();

                    if (!changedInputs && handler != empty) {
                        buttonContext = context;
                    } else {
                        StartActivityAction click = new StartActivityAction(buttonContext = context, primaryPair, onClick, item, 0);
                        composerImpl.updateRememberedValue(click);
                        handler = click;
                    }

                    ComposablesKt.StyledButton(
                            variant,
                            null,
                            styledText,
                            null,
                            false,
                            false,
                            buttonColors,
                            0.0f,
                            0,
                            null,
                            (kotlin.jvm.functions.Function0) handler,
                            composerImpl,
                            518, 0, 954);
                    composerImpl.endReplaceGroup();
                }

                if (secondaryPair == null) {
                    composerImpl.startReplaceGroup(-607110295);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-607110294);

                    StyledText styledText = new StyledText((String) secondaryPair.getFirst(), 0);
                    PaddingValues contentPadding = c1.h0_2.a;
                    g0_2 buttonColors = c1.h0_2.a(Color2.NONE, StyleUtils.contentColor(type, composerImpl), composerImpl, 12);
                    // Like the first button, a new pair object on each pass makes this check
                    // report a change.
                    boolean changedInputs = composerImpl.changedInstance(buttonContext) | composerImpl.changedInstance(secondaryPair) | callbackBits == 32 | composerImpl.changedInstance(item);
                    Object handler = composerImpl.rememberedValue();

                    if (changedInputs || handler == empty) {
                        StartActivityAction click = new StartActivityAction(buttonContext, secondaryPair, onClick, item, 1);
                        composerImpl.updateRememberedValue(click);
                        handler = click;
                    }

                    ComposablesKt.StyledButton(
                            variant,
                            null,
                            styledText,
                            null,
                            false,
                            false,
                            buttonColors,
                            0.0f,
                            0,
                            null,
                            (kotlin.jvm.functions.Function0) handler,
                            composerImpl,
                            518, 0, 954);
                    composerImpl.endReplaceGroup();
                }
                // Closes the row node, then its group.
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            // Closes the column node opened at the start of the body.
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Captures item, onClick and i so the runtime can call this function again with the
            // same arguments.
            scope.updateScope((Function2) new ComposeLambda(item, onClick, i, 26));
        }
    }

}
