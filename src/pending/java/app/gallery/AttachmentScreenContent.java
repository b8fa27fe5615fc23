/*
 * Builds three kinds of Compose content from one Function3, choosing the branch by kind. Kind 0
 * draws a fullscreen gallery top bar: a page counter title, a close icon, per-attachment actions
 * and, for small galleries, a row of page indicators. Kind 1 finds the hosting dialog window,
 * applies the dialog config to it, and provides a larger dialog inset to the nested screen
 * content. Any other kind draws a clickable, animated scrim box around bottom-sheet content that
 * dismisses on tap and records its size. The six fields are untyped and are reinterpreted by each
 * branch, so a caller must pass the types that branch casts to.
 */
package app.gallery;


import kotlin.collections.CollectionsKt;
import app.dispatch.ComposeContentLambda;

import androidx.compose.ui.Alignment;
import layout.AlignmentKeys;
import layout.EmptyModifier;
import layout.SemanticsRegistry;

import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.midpoint.StateSetter;
import async.TransformSpec;

import app.ui.LayoutAnimator;
import app.kml2.ScrimDrawer;
import app.ui.SyncStateSource;

import com.dradenia.android.library.attachments.data.Attachment;
import com.dradenia.gis.t4gis.R;

import foundation.BoxLayout;
import androidx.compose.foundation.layout.BoxScope;
import foundation.ColorDefaults;
import foundation.LocalTheme;

import kotlinx.coroutines.CoroutineScope;

import app.ui4.ViewUtils2;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Collection;
import java.util.List;

import runtime.ComposeState2;
import runtime.Logger2;

import control.ChartRenderState;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import app.request.VoidValue;

import app.collections2.ListUtils;

import measure.SizeModifiers;

import reporting.FullyDrawnReporter;

import popup.LocationState;

import composable.ComposableLambdas;
import composable.CompositionLocalMap;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

import theme.AppTheme;
import theme.Colors;

import app.background.DialogsKt;

import units.DpValue;

import app.backup.ScreenContent;

import app.route2.Animations;
import animation.FloatAnimation;

import app.tasks.ModifierHelpers;

import draw.PaddedLayout;

import dialogs.DialogConfig;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.layout.MeasurePolicy;

public final class AttachmentScreenContent implements Function3 {

    /**
     * Selects the branch in invoke: 0 is the gallery bar, 1 is the dialog content, and anything
     * else is the sheet scrim.
     */
    public final int kind;
    public final Object owner;
    public final Object paramsState;
    public final Object callback;
    public final Object navigator;
    public final Object holder;

    /**
     * The general constructor stores the five values under their slot names. invoke later casts
     * each slot to the type its kind expects, so a mismatch fails with a ClassCastException at
     * composition time, not here.
     */
    public AttachmentScreenContent(Object owner, Object paramsState, Object callback, MutableState navigator, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.paramsState = paramsState;
        this.callback = callback;
        this.navigator = navigator;
        this.holder = holder;
    }

    /**
     * Fixes kind to 1 and maps the dialog arguments onto the shared slots: config to owner,
     * content to paramsState, scope to navigator, sync state to holder and onBack to callback.
     * Case 1 reads the slots back in the same mapping.
     */
    public AttachmentScreenContent(DialogConfig dialogConfig, ComposableLambda content, CoroutineScope scope, SyncStateSource syncState, Function0 onBack) {
        this.kind = 1;
        this.owner = dialogConfig;
        this.paramsState = content;
        this.navigator = scope;
        this.holder = syncState;
        this.callback = onBack;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        int kind = this.kind;
        float fullAlpha = 1.0F;
        VoidValue unit = VoidValue.INSTANCE;
        Window window = null;
        Object holder = this.holder;
        Object navigator = this.navigator;
        Object callback = this.callback;
        Object paramsState = this.paramsState;
        Object owner = this.owner;
        // Each branch casts the three arguments as scope, composer and changed flags, and returns
        // the unit value.
        switch (kind) {
            case 0:
                {
                    // The gallery bar reads both the page count and the attachment list from State
                    // objects, so this content recomposes when either changes.
                    GalleryFragment fragment = (GalleryFragment) owner;
                    ChartRenderState pagerState = (ChartRenderState) paramsState;
                    Function0 onClose = (Function0) callback;
                    State pageCount = (State) navigator;
                    State attachmentList = (State) holder;
                    FullyDrawnReporter scope = (FullyDrawnReporter) o1;
                    Composer composer = (Composer) o2;
                    ((Integer) o3).intValue();
                    fragment.createLayoutConfig(composer);
                    // Title example: with 12 pages on index 0 the title is "1/12". With 10 or
                    // fewer pages it is empty, and the indicator row below shows the position
                    // instead.
                    DialogVariant variant = DialogVariant.FULLSCREEN;
                    // The page counter goes to the title only when there are more than 10 pages
                    StyledText title = new StyledText(10 < ((Number) pageCount.getValue()).intValue()
                            ? pagerState.getCurrentPage() + 1 + "/" + ((Number) pageCount.getValue()).intValue() : "", 0);
                    ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    List attachments = (List) attachmentList.getValue();
                    // getOrNull yields null when the current page is past the end of the list, for
                    // example while the list is still empty. In that case no actions are built.
                    Attachment attachment = (Attachment) CollectionsKt.getOrNull(attachments, pagerState.getCurrentPage());
                    Collection actions;
                    // The attachment's factory is called with the fragment's view model and a
                    // newly created one. A null or empty result is treated as having no actions.
                    if (attachment == null
                            || (actions = (List) attachment.getFactory().invoke(fragment.getViewModel(), fragment.createViewModel())) == null
                            || actions.isEmpty()) {
                        actions = null;
                    }
                    ComposableLambda actionsContent;
                    // Both branches open and close a replace group with distinct keys. This keeps
                    // the composition's group structure stable whether or not the actions slot
                    // exists, and lets Compose tell the two shapes apart on recomposition.
                    if (actions == null) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        composerImpl.startReplaceGroup(-356390810);
                        composerImpl.endReplaceGroup();
                        actionsContent = null;
                    } else {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        composerImpl.startReplaceGroup(-356390809);
                        // The action list is wrapped in a remembered composable lambda so
                        // SearchActions can place it as its actions slot.
                        actionsContent = ComposableLambdas.composableLambda(425102671, new ComposeContentLambda(actions, 8), composerImpl);
                        composerImpl.endReplaceGroup();
                    }
                    ComposeState2 colorsLocal = AppTheme.LocalColors;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The bar is drawn over media, so it takes the theme's viewAboveMedia color
                    // from the current composition's LocalColors.
                    ComposablesKt.SearchActions(variant, title, closeIcon, onClose, actionsContent,
                            ((Colors) composerImpl.consume(colorsLocal)).viewAboveMedia, 0L, null, composer, 64, 192);
                    // The count is read again here, after the bar. For counts 0 and 1 neither the
                    // title counter nor the indicators appear.
                    int count = ((Number) pageCount.getValue()).intValue();
                    // Page indicators are shown for 2 to 10 pages
                    if (2 <= count && count < 11) {
                        composerImpl.startReplaceGroup(-355873450);
                        // A bottom-aligned, full-width box with default insets holds the indicator
                        // row.
                        Alignment alignment = AlignmentKeys.Bottom;
                        EmptyModifier baseModifier = EmptyModifier.INSTANCE;
                        Modifier boxModifier = SizeKt.fillMaxWidth(ViewUtils2.withDefaultInsets(baseModifier, 16, 2), 1.0F);
                        MeasurePolicy measurePolicy = BoxLayout.measurePolicy(alignment, false);
                        int keyHash = composerImpl.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, boxModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        // Inline box layout: startReusableNode, then either a new node while
                        // inserting or a reused node, then the measure policy, locals, key hash
                        // and modifier, and finally endNode. This order must hold or the node tree
                        // goes out of step with the slot table.
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        // Each property is written to the node only on first insertion or when it
                        // differs from the remembered value, so unchanged recompositions skip the
                        // node updates.
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), locals)) { composerImpl.updateRememberedValue(locals); composerImpl.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHashValue = keyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // The indicator row follows the pager state, so it updates as pages
                        // change. It draws in the onViewAboveMedia color with a top padding of 24.
                        ComposablesKt.showItemRow(pagerState, ((Colors) composerImpl.consume(colorsLocal)).onViewAboveMedia, 0L, 0.0F, 0.0F, 0.0F, null,
                                LocalTheme.padding(baseModifier, 0.0F, 24.0F, 0.0F, 0.0F, 13), composerImpl, 12582912);
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        // An empty replace group stands in for the indicator box so both shapes
                        // keep the same group count.
                        composerImpl.startReplaceGroup(-355292324);
                        composerImpl.endReplaceGroup();
                    }
                    return unit;
                }
            case 1:
                {
                    // The dialog branch unpacks the slots in the same mapping the kind-1
                    // constructor used.
                    DialogConfig dialogConfig = (DialogConfig) owner;
                    ComposableLambda content = (ComposableLambda) paramsState;
                    CoroutineScope scope = (CoroutineScope) navigator;
                    SyncStateSource syncState = (SyncStateSource) holder;
                    Function0 onBack = (Function0) callback;
                    BoxScope boxScope = (BoxScope) o1;
                    Composer composer = (Composer) o2;
                    int changed = (Integer) o3;
                    // Standard Compose skip test: the body runs unless the low flag bits equal 16
                    // and the composer is skipping. For example, changed = 16 gives 16 & 0x11 =
                    // 16, so it may skip, while changed = 17 gives 17 and always runs.
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        // The dialog window is reached through the parent of the current
                        // LocalView. It is found only when that parent implements LocationState
                        // and returns a non-null window.
                        ViewParent parent = ((View) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView())).getParent();
                        LocationState windowProvider;
                        if (parent instanceof LocationState) {
                            windowProvider = (LocationState) parent;
                        } else {
                            windowProvider = null;
                        }
                        if (windowProvider != null) {
                            window = windowProvider.getDialogWindow();
                        }
                        // Without a window, the config is not applied and an empty group keeps the
                        // structure stable.
                        if (window == null) {
                            composerImpl.startReplaceGroup(1648905439);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(1648905440);
                            DialogsKt.applyWindowConfig(window, dialogConfig, composerImpl, 0);
                            composerImpl.endReplaceGroup();
                        }
                        Logger2 localDialogConfig = DialogsKt.LocalDialogConfig;
                        // The nested content sees the current provided value plus 16. For example,
                        // an outer 8 becomes 24, and each nesting level adds another 16.
                        float inset = ((DpValue) composerImpl.consume(localDialogConfig)).value + 16.0F;
                        // ScreenContent receives the content, scope, sync state and back callback
                        // inside the new provided value, wrapped as a remembered composable
                        // lambda.
                        ComposeFactory.provide(localDialogConfig.provides(new DpValue(inset)),
                                ComposableLambdas.composableLambda(1575595148, new ScreenContent(content, scope, syncState, onBack, 4), composerImpl),
                                composerImpl, 56);
                    } else {
                        // When skipping, the whole group is left as it was.
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // The sheet branch casts the slots as sheet state, dismiss callback, animator,
                    // height state and sheet content.
                    TransformSpec sheetState = (TransformSpec) owner;
                    Function2 onDismiss = (Function2) paramsState;
                    LayoutAnimator animator = (LayoutAnimator) callback;
                    MutableState sheetHeight = (MutableState) navigator;
                    Function3 sheetContent = (Function3) holder;
                    BoxScope boxScope = (BoxScope) o1;
                    Composer composer = (Composer) o2;
                    int changed = (Integer) o3;
                    boolean shouldRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (shouldRun || !composerImpl.getSkipping()) {
                        // A coroutine scope is created on the first composition only, when the
                        // slot holds the empty marker, and the same scope is reused on every later
                        // recomposition.
                        Object scopeValue = composerImpl.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (scopeValue == empty) {
                            scopeValue = ComposeFactory.createCoroutineScope(composerImpl);
                            composerImpl.updateRememberedValue(scopeValue);
                        }
                        CoroutineScope scope = (CoroutineScope) scopeValue;
                        // The scrim alpha follows the sheet's visibility
                        State scrimAlpha = FloatAnimation.animateAsState(!sheetState.isVisible() ? 0.0F : fullAlpha,
                                Animations.tween(400, 6, null), null, composerImpl, 48, 28);
                        // The scrim color comes from the theme's outlineVariant. Together with the
                        // animated alpha it decides what ScrimDrawer paints.
                        long scrimColor = ((Colors) composerImpl.consume(AppTheme.LocalColors)).outlineVariant;
                        // The click handler is rebuilt only when the scope, the dismiss callback
                        // or the animator changes. Otherwise the remembered instance is reused, so
                        // the clickable modifier stays stable.
                        boolean dismissChanged = composerImpl.changed(scope) | composerImpl.changed(onDismiss) | composerImpl.changedInstance(animator);
                        Object dismissValue = composerImpl.rememberedValue();
                        if (dismissChanged || dismissValue == empty) {
                            dismissValue = new okhttp3.internal.connection.a_2(scope, onDismiss, animator, 4);
                            composerImpl.updateRememberedValue(dismissValue);
                        }
                        Function0 onScrimClick = (Function0) dismissValue;
                        // A tap anywhere on the scrim runs the remembered handler, which is built
                        // from the scope, onDismiss and the animator.
                        Modifier clickableModifier = ModifierHelpers.clickable(Modifier.Companion, false, null, onScrimClick, 15);
                        // The draw lambda is keyed on the color and the alpha State object, not on
                        // the alpha value. Alpha changes during the animation therefore redraw
                        // without rebuilding the lambda.
                        boolean drawChanged = composerImpl.changed(scrimColor) | composerImpl.changedInstance(scrimAlpha);
                        Object drawValue = composerImpl.rememberedValue();
                        if (drawChanged || drawValue == empty) {
                            drawValue = new ScrimDrawer(scrimColor, scrimAlpha, 1);
                            composerImpl.updateRememberedValue(drawValue);
                        }
                        // Modifier order matters: clickable first, then drawBehind, then
                        // onSizeChanged, so the size reported is that of the whole scrim box.
                        Modifier drawnModifier = DrawModifierKt.drawBehind(clickableModifier, (Function1) drawValue);
                        // The size setter is remembered with no keys, so it is built once and
                        // keeps writing into the sheetHeight state passed on first composition.
                        Object sizeValue = composerImpl.rememberedValue();
                        if (sizeValue == empty) {
                            sizeValue = new StateSetter(sheetHeight, 11);
                            composerImpl.updateRememberedValue(sizeValue);
                        }
                        Modifier sizedModifier = OnRemeasuredModifierKt.onSizeChanged(drawnModifier, (Function1) sizeValue);
                        // The box aligns its content top-start and follows the same node-building
                        // sequence as the indicator box.
                        MeasurePolicy measurePolicy = BoxLayout.measurePolicy(AlignmentKeys.TopStart, false);
                        int keyHash = composerImpl.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, sizedModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), locals)) { composerImpl.updateRememberedValue(locals); composerImpl.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHashValue = keyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // The sheet content is drawn inside the box node, with the bottom-sheet
                        // variant as its first argument.
                        sheetContent.invoke(DialogVariant.BOTTOM_SHEET, composerImpl, 6);
                        composerImpl.endNode();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
