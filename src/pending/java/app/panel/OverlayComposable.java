/*
 * Composable content for a ComposePanel, chosen by kind: kind 0 wraps kind 1 in AppTheme, and kind
 * 1 builds a full-width column padded by navigation bar insets that animates in while the host
 * view model's flow holds a non-null Pair. It keeps a remembered mutable Notification2 state and a
 * dispatch callback, passes them with the pair to the shown content, and launches two effects, one
 * keyed on the pair's notification and one on the overlay color taken from its severity. Each
 * remembered value is rebuilt only when the inputs it captures change.
 */
package app.panel;


import app.ActionDispatcher;
import app.colors.BitmapUtils;
import app.colors.IconBuilder;
import app.coroutines.CoroutineBody;
import app.tasks3.TaskContinuation;
import app.intent.AppUtils;
import app.map.util.LinkType;
import app.map.util.MapSource;
import app.map.util.Notification2;
import app.map.util.Priority;
import app.map.util.ReadStatus;
import app.map.util.Severity;
import app.tasks2.ScreenLambda;
import app.ui4.ViewUtils2;
import app.ui.delegate.Color2;

import app.ui.aa_2;

import com.dradenia.gis.t4gis.R;


import kotlin.jvm.functions.Function2;

import java.util.Date;
import java.util.WeakHashMap;


import kotlin.Pair;
import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compose calls invoke with the Composer and an Integer of change flags; both branches return
 * Unit.
 */
public final class OverlayComposable implements Function2 {
    /**
     * 0 selects the themed wrapper; any other value selects the content branch.
     */
    public final int kind;
    public final ComposePanel owner;

    public OverlayComposable(ComposePanel composePanel, int i8) {
        this.kind = i8;
        this.owner = composePanel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i8 = this.kind;
        Unit requestDismiss = Unit.INSTANCE;
        switch (i8) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Only when the low two bits equal 2 and the composer is skipping is the body
                // skipped; e.g. flags 6 (6 & 3 = 2) may skip, while flags 1 always composes.
                boolean shouldExecute = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When skipping, skipToGroupEnd keeps the previous output of this group instead of
                // recomposing it.
                if (shouldExecute || !composerImpl.getSkipping()) {
                    // Wraps a new kind-1 instance for the same owner in a keyed lambda, so the
                    // theme's content is the default branch below.
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, -1477262595, true, new OverlayComposable(this.owner, 1)), composerImpl, 54, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return requestDismiss;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                boolean shouldExecute = (intValue & 3) != 2;
                ComposerImpl composer2 = (ComposerImpl) composer;
                if (shouldExecute || !composer2.getSkipping()) {
                    BaseOverlayController composePanel = this.owner;
                    // Subscribes to the host view model's flow; each emission recomposes this
                    // block, and the value is a nullable Pair whose first element is a
                    // Notification2.
                    State b_2 = SnapshotStateKt.collectAsState(composePanel.host.viewModel.flow, EmptyCoroutineContext.INSTANCE, composer2, 0, 1);
                    Pair pair2 = (Pair) b_2.getValue();
                    // The dispatcher is created on first composition or when the owner instance
                    // changes; otherwise the remembered one is reused so the callback keeps its
                    // identity.
                    boolean changed = composer2.changedInstance(composePanel);
                    Object rememberedValue = composer2.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new ActionDispatcher(composePanel, 15);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function1 invoke = (kotlin.jvm.functions.Function1) rememberedValue;
                    Object rememberedValue2 = composer2.rememberedValue();
                    // Created only when the slot is empty and never rebuilt afterwards; structural
                    // equality means setting an equal Notification2 does not trigger
                    // recomposition.
                    if (rememberedValue2 == empty) {
                        BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
                        IconBuilder iconBuilder = new IconBuilder();
                        iconBuilder.iconRes = -1;
                        Integer drawable = R.drawable.var_empty;
                        iconBuilder.iconRes = drawable != null ? drawable.intValue() : R.drawable.var_empty;
                        // The initial icon is the var_empty drawable, rendered to PNG bytes
                        // because Notification2 takes its icon as a byte array.
                        byte[] icon = BitmapUtils.toPngBytes(iconBuilder.buildBitmap());
                        Date date = new Date();
                        LinkType linkType;
                        // Initial value: id 0, the current date, NORMAL priority, IDEA severity,
                        // UNREAD, and LinkType.NONE in each link-type position.
                        rememberedValue2 = SnapshotStateKt.mutableStateOf(new Notification2(0, "", "", icon, date, "", Priority.NORMAL,
                                MapSource.MAP, Severity.IDEA, linkType = LinkType.NONE, null, null, linkType, null, null, linkType, null,
                                ReadStatus.UNREAD), SnapshotStateKt.structuralEqualityPolicy());
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    MutableState mutableState = (MutableState) rememberedValue2;
                    aa_2 remember = c1.j_2.b0(composer2);
                    // Navigation bar insets are applied through ViewUtils2.withInsets before the
                    // column fills the full width.
                    androidx.compose.foundation.layout.WindowInsets insets = androidx.compose.foundation.layout.WindowInsetsHolder.Companion.current(composer2, 0).getNavigationBars();
                    Modifier withDescription = SizeKt.fillMaxWidth(ViewUtils2.withInsets(Modifier.Companion, 15, insets), 1.0F);
                    // The following steps lay out a Column by hand, with children stacked from the
                    // top and aligned to the start.
                    MeasurePolicy rememberColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
                    int j8 = composer2.getCompoundKeyHash();
                    CompositionLocalMap makeCurrent = composer2.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer2, withDescription);
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    // A layout node is created only while inserting, otherwise the existing node
                    // is reused; this must be closed by the endNode after AnimatedVisibility.
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    // Each node property is applied only on insert or when it differs from the
                    // value stored last time, so unchanged properties are not reset on every
                    // recomposition.
                    if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), rememberColumnMeasurePolicy)) { composer2.updateRememberedValue(rememberColumnMeasurePolicy); composer2.apply(rememberColumnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), makeCurrent)) { composer2.updateRememberedValue(makeCurrent); composer2.apply(makeCurrent, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer compoundKeyHash = j8;
                    if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), compoundKeyHash)) { composer2.updateRememberedValue(compoundKeyHash); composer2.apply(compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), materializeModifier)) { composer2.updateRememberedValue(materializeModifier); composer2.apply(materializeModifier, ComposeUiNode.Companion.getSetModifier()); }
                    // The column's content is shown exactly while the flow holds a pair, and
                    // AnimatedVisibility animates both its appearance and disappearance.
                    boolean z7 = pair2 != null;
                    // The content lambda captures the remembered dispatcher, the mutable
                    // notification state and the current pair.
                    ComposableLambda composableLambda = ComposableLambdaKt.composableLambda(composer2, 1345485136, true, new ScreenLambda(remember, invoke, pair2, mutableState, 6));
                    androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE, z7, null, null, null, null, (kotlin.jvm.functions.Function3) composableLambda, composer2, 1572870, 30);
                    composer2.endNode();
                    // The effect key is the notification itself, or null when there is no pair, so
                    // the effect restarts only when that value changes.
                    Notification2 notification2 = pair2 != null ? (Notification2) pair2.getFirst() : null;
                    boolean changed2 = composer2.changedInstance(pair2);
                    Object rememberedValue3 = composer2.rememberedValue();
                    // The block is rebuilt whenever the pair instance changes, but a new pair
                    // holding an equal notification leaves the key unchanged, so the running
                    // effect keeps its old block.
                    if (changed2 || rememberedValue3 == empty) {
                        rememberedValue3 = new TaskContinuation(pair2, mutableState, null, 7);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(notification2, (Function2) rememberedValue3, composer2, 0);
                    // The flow state is read again for the severity; a missing pair or
                    // notification yields a null type.
                    Pair pair22 = (Pair) b_2.getValue();
                    Notification2 notification22;
                    Severity type;
                    if (pair22 != null && (notification22 = (Notification2) pair22.getFirst()) != null) {
                        type = notification22.type;
                    } else {
                        type = null;
                    }
                    androidx.compose.ui.graphics.Color color2;
                    if (type == null) {
                        // Distinct replace-group keys for the null and non-null cases keep
                        // composition slots consistent when the severity switches, since
                        // getOverlayColor reads from the composer.
                        composer2.startReplaceGroup(1400362418);
                        composer2.endReplaceGroup();
                        color2 = null;
                    } else {
                        composer2.startReplaceGroup(1984835631);
                        long overlayColor = AppUtils.getOverlayColor(type, composer2);
                        composer2.endReplaceGroup();
                        // The color is boxed so null can stand for no severity, giving the effect
                        // below a null key.
                        color2 = Color2.boxed(overlayColor);
                    }
                    // The non-short-circuit | makes all three change checks run on every
                    // composition, so the composer's slots stay aligned whatever the first result.
                    boolean changed3 = composer2.changedInstance(remember) | composer2.changedInstance(composePanel) | composer2.changed(color2);
                    Object rememberedValue4 = composer2.rememberedValue();
                    if (changed3 || rememberedValue4 == empty) {
                        CoroutineBody coroutineBody = new CoroutineBody(remember, composePanel, color2, null, 25);
                        composer2.updateRememberedValue(coroutineBody);
                        rememberedValue4 = coroutineBody;
                    }
                    // Only the color is a key: a new color, or a change to null, restarts the
                    // effect, while a change in remember or the owner alone rebuilds the block but
                    // leaves the running effect with its old capture.
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(color2, (Function2) rememberedValue4, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return requestDismiss;
            }
        }
    }
}
