/*
 * One Function3 type serves three different composable bodies chosen by kind, and the shared
 * Object fields change meaning with it. Kind 0 fills the available space, draws behind it with a
 * remembered block, hands contentBlock to a0.u_2.i with a remembered interaction source, and
 * composes a kind-1 instance built from the same values. Kind 1 positions a column relative to an
 * anchor rectangle: it picks the container half the anchor falls in, pads the column on that side,
 * stacks a list item and a button, and launches CursorOffsetEffect to refresh its background
 * shape. Any other kind forwards constraints to a resolver and composes contentBlock with a bundle
 * built from the remaining fields.
 */
package app.ui7;

import app.tasks2.DispatchLambda;
import app.ui.content.ObservableState;
import app.midpoint.StateSetter;
import d7.MessageBuilder;
import app.ui4.ViewUtils2;
import app.ui.helpers.UiHelpers;
import locus.ui.helpers.TrackUiHelpers;
import theme.AppTheme;
import theme.Colors;
import app.ActionDispatcher;

import app.reflect2.o3_2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ContentLambda2 implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the invoke branch: 0, 1 or anything else. The seven-argument constructor always sets
     * 1.
     */
    public final int kind;
    public final Object size;
    public final Object headerContent;
    public final Object menuContent;
    public final Object trailingContent;
    public final Object actionContent;
    public final Object textStyle;
    /**
     * Kinds 0 and 1 cast this to Function0; the default branch casts it to ComposableLambda.
     */
    public final app.request.Function contentBlock;

    /**
     * Fixed to kind 1. Here contentBlock comes last, whereas the general constructor takes it
     * second.
     */
    public ContentLambda2(g2.c_2 size, kotlin.jvm.functions.Function2 headerContent, kotlin.jvm.functions.Function2 menuContent, kotlin.jvm.functions.Function2 trailingContent, kotlin.jvm.functions.Function2 actionContent, StyledText textStyle, kotlin.jvm.functions.Function0 contentBlock) {
        this.kind = 1;
        this.size = size;
        this.headerContent = headerContent;
        this.menuContent = menuContent;
        this.trailingContent = trailingContent;
        this.actionContent = actionContent;
        this.textStyle = textStyle;
        this.contentBlock = contentBlock;
    }

    /**
     * General form for any kind. The values passed must match the casts of that kind's branch, or
     * invoke throws ClassCastException.
     */
    public ContentLambda2(Object size, app.request.Function contentBlock, Object headerContent, Object menuContent, Object trailingContent, Object actionContent, Object textStyle, int kind) {
        this.kind = kind;
        this.size = size;
        this.contentBlock = contentBlock;
        this.headerContent = headerContent;
        this.menuContent = menuContent;
        this.trailingContent = trailingContent;
        this.actionContent = actionContent;
        this.textStyle = textStyle;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        final int kind = this.kind;
        Object empty = Composer.Companion.getEmpty();
        Object unit = kotlin.Unit.INSTANCE;
        // Every field is copied to a local up front, and each branch then casts only the ones it
        // uses.
        Object styleValue = this.textStyle;
        Object actionValue = this.actionContent;
        Object trailingValue = this.trailingContent;
        Object menuValue = this.menuContent;
        Object headerValue = this.headerContent;
        app.request.Function block = this.contentBlock;
        Object sizeValue = this.size;
        switch (kind) {
            case 0: {
                g2.c_2 size = (g2.c_2) sizeValue;
                kotlin.jvm.functions.Function0 content = (kotlin.jvm.functions.Function0) block;
                kotlin.jvm.functions.Function2 header = (kotlin.jvm.functions.Function2) headerValue;
                kotlin.jvm.functions.Function2 action = (kotlin.jvm.functions.Function2) menuValue;
                kotlin.jvm.functions.Function2 topRightIcon = (kotlin.jvm.functions.Function2) trailingValue;
                kotlin.jvm.functions.Function2 saveIcon = (kotlin.jvm.functions.Function2) actionValue;
                StyledText contentDefaultStyle = (StyledText) styleValue;
                int changed = (Integer) changedArg;
                // False only when bit 4 is set and bit 0 is clear in changed.
                boolean shouldRun = (changed & 17) != 16;
                ComposerImpl composer = (ComposerImpl) composerArg;
                if (shouldRun || !composer.getSkipping()) {
                    Modifier fillSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                    // The draw block is rebuilt when size changes. The second key is a constant
                    // null and only occupies its slot.
                    boolean keysChanged = composer.changed(size) | composer.changed(null);
                    Object drawBlock = composer.rememberedValue();
                    if (keysChanged || drawBlock == empty) {
                        drawBlock = new ActionDispatcher(size, 6);
                        composer.updateRememberedValue(drawBlock);
                    }
                    Modifier drawModifier = androidx.compose.ui.draw.DrawModifierKt.drawBehind(fillSize, (kotlin.jvm.functions.Function1) drawBlock);
                    Object interactionSource = composer.rememberedValue();
                    // the helper stores the new value in the composer itself
                    if (interactionSource == empty) {
                        // Created on the first composition and reused on every later pass.
                        interactionSource = MessageBuilder.rememberInteractionSource(composer);
                    }
                    // content is handed on here as a value; it is not run during composition.
                    Modifier clickableModifier = a0.u_2.i(drawModifier, (e0.i_2) interactionSource, null, true, null, content, 24);
                    // The fixed key keeps the same lambda identity across compositions. The inner
                    // instance takes the kind-1 path because its constructor forces kind 1.
                    ComposableLambda popupContent = ComposableLambdaKt.composableLambda(composer, 1083398955, true, new ContentLambda2(size, header, action, topRightIcon, saveIcon, contentDefaultStyle, content));
                    g0.c_2.a(clickableModifier, null, false, popupContent, composer, 3072, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                g2.c_2 anchor = (g2.c_2) sizeValue;
                kotlin.jvm.functions.Function2 header = (kotlin.jvm.functions.Function2) headerValue;
                kotlin.jvm.functions.Function2 menu = (kotlin.jvm.functions.Function2) menuValue;
                kotlin.jvm.functions.Function2 trailing = (kotlin.jvm.functions.Function2) trailingValue;
                kotlin.jvm.functions.Function2 action = (kotlin.jvm.functions.Function2) actionValue;
                StyledText style = (StyledText) styleValue;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) block;
                g0.r_2 constraints = (g0.r_2) receiver;
                int changed = (Integer) changedArg;
                Vertical bottom = Alignment.Companion.getBottom();
                Vertical top = Alignment.Companion.getTop();
                Horizontal end = Alignment.Companion.getEnd();
                Horizontal start = Alignment.Companion.getStart();
                ComposerImpl composer = (ComposerImpl) composerArg;
                // When changed holds neither bit 1 nor bit 2, the composer compares constraints
                // itself and sets 4 if it changed or 2 if not.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(constraints) ? 4 : 2;
                }
                // False only when the bits under mask 19 equal 18, meaning bit 1 and bit 4 are set
                // and bit 0 is clear. For example, 2|16 = 18 may skip, while 4|16 = 20 always
                // runs.
                boolean shouldRun = (changed & 19) != 18;
                int firstBit = changed & 1;
                if (shouldRun || !composer.getSkipping()) {
                    Object boundsState = composer.rememberedValue();
                    // This state is created once and starts as null. The same object is handed to
                    // the StateSetter used for onGloballyPositioned below.
                    if (boundsState == empty) {
                        boundsState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(boundsState);
                    }
                    MutableState mutableState = (MutableState) boundsState;
                    g2.c_2 popupBounds = (g2.c_2) mutableState.getValue();
                    // Until boundsState holds a value, both reads fall back to 0. The upper 32
                    // bits of the long are reinterpreted as a float, while the vertical test below
                    // uses the lower 32 bits.
                    float popupCenterX = popupBounds != null ? Float.intBitsToFloat((int) (popupBounds.c() >> 32)) : 0.0f;
                    g2.c_2 popupBounds2 = (g2.c_2) mutableState.getValue();
                    float popupWidth = popupBounds2 != null ? Float.intBitsToFloat((int) (popupBounds2.d() >> 32)) : 0.0f;
                    // For example, if dpToPx turns constraints.b() into 720, half is 360: an
                    // anchor x of 200 chooses start, and x = 360 or more chooses end.
                    Horizontal horizontal = Float.intBitsToFloat((int) (anchor.c() >> 32)) < TrackUiHelpers.dpToPx(constraints.b(), composer) / 2.0f ? start : end;
                    // Same test on the lower 32 bits against half of constraints.a() in px: a
                    // smaller value picks top, and an equal or larger one picks bottom.
                    Vertical vertical = Float.intBitsToFloat((int) (anchor.c() & 4294967295L)) < TrackUiHelpers.dpToPx(constraints.a(), composer) / 2.0f ? top : bottom;
                    float startPadding;
                    if (horizontal.equals(start)) {
                        // Each branch opens its own replace group with a distinct key, even when
                        // the group is empty. Switching sides between compositions therefore
                        // replaces the group instead of misreading the other branch's slots.
                        composer.startReplaceGroup(1764335518);
                        // The column is shifted left from the anchor x by half its measured width;
                        // for example, x = 200 px with width 100 px gives 150 px before pxToDp.
                        // The result is then passed with 0 dp to o3_2.k, whose .a becomes the
                        // start padding.
                        float startDp = TrackUiHelpers.pxToDp(Float.intBitsToFloat((int) (anchor.c() >> 32)) - popupWidth / 2.0f, composer);
                        startPadding = ((v3.f_2) o3_2.k(new v3.f_2(startDp), new v3.f_2(0.0f))).a;
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1764336365);
                        composer.endReplaceGroup();
                        startPadding = 0.0f;
                    }
                    float topPadding;
                    if (vertical.equals(top)) {
                        composer.startReplaceGroup(1764338632);
                        // For example, if pxToDp turns anchor.d into 50, the top padding is 50 + 4
                        // = 54 dp.
                        topPadding = TrackUiHelpers.pxToDp(anchor.d, composer) + 4.0f;
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1764339789);
                        composer.endReplaceGroup();
                        topPadding = 0.0f;
                    }
                    float endPadding;
                    if (horizontal.equals(end)) {
                        composer.startReplaceGroup(1764344158);
                        // Computed in px before conversion; for example, width 720, anchor x 500
                        // and popup width 100 give 720 - (50 + 500) = 170 px.
                        float endDp = TrackUiHelpers.pxToDp(TrackUiHelpers.dpToPx(constraints.b(), composer) - (popupWidth / 2.0f + Float.intBitsToFloat((int) (anchor.c() >> 32))), composer);
                        endPadding = ((v3.f_2) o3_2.k(new v3.f_2(endDp), new v3.f_2(0.0f))).a;
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1764345005);
                        composer.endReplaceGroup();
                        endPadding = 0.0f;
                    }
                    float bottomPadding;
                    if (vertical.equals(bottom)) {
                        composer.startReplaceGroup(1764347473);
                        // Here constraints.a() is used directly as dp, while the vertical test
                        // converted it to px. For example, a() = 640 and pxToDp(anchor.b) = 500
                        // give 640 - 500 + 4 = 144 dp.
                        bottomPadding = constraints.a() - TrackUiHelpers.pxToDp(anchor.b, composer) + 4.0f;
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1764348909);
                        composer.endReplaceGroup();
                        bottomPadding = 0.0f;
                    }
                    // At most one of start/end and at most one of top/bottom is non-zero, because
                    // each side is computed only for the chosen alignment.
                    g0.v1_2 padding = new g0.v1_2(startPadding, topPadding, endPadding, bottomPadding);
                    Object shapeState = composer.rememberedValue();
                    if (shapeState == empty) {
                        // Starting shape, kept until CursorOffsetEffect stores a new one.
                        shapeState = SnapshotStateKt.mutableStateOf(new o0.c_2(new DispatchLambda(22)), SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(shapeState);
                    }
                    MutableState mutableState2 = (MutableState) shapeState;
                    // The casts rely on the Alignment.Companion values used above being
                    // BiasAlignment parts. Their two biases combine into a single corner
                    // alignment.
                    Alignment alignment = new BiasAlignment(((BiasAlignment.Horizontal) horizontal).getBias(), ((BiasAlignment.Vertical) vertical).getBias());
                    g0.q_2 alignBox = g0.q_2.b;
                    Modifier.Companion baseModifier = Modifier.Companion;
                    // Applied in order: the alignment and insets first, then a fixed 8 dp
                    // horizontal padding, then the computed side padding.
                    Modifier layoutModifier = SizeKt.r(PaddingKt.padding(ObservableState.padding(ViewUtils2.withDefaultInsets(alignBox.f(baseModifier, alignment), 15, 2), 8.0f, 0.0f, 8.0f, 0.0f, 10), padding), 240.0f, 0.0f, 2);
                    Object onPlaced = composer.rememberedValue();
                    if (onPlaced == empty) {
                        // Built once with boundsState, the same remembered object that is read
                        // above.
                        onPlaced = new StateSetter(mutableState, 15);
                        composer.updateRememberedValue(onPlaced);
                    }
                    // The shape is read from state during composition, so a value stored by
                    // CursorOffsetEffect recomposes this body with the new shape.
                    Modifier backgroundModifier = app.tasks.ModifierHelpers.background(androidx.compose.ui.layout.OnGloballyPositionedModifierKt.onGloballyPositioned(layoutModifier, (kotlin.jvm.functions.Function1) onPlaced), ((Colors) composer.consume(AppTheme.colorsLocal)).backgroundVariant, (androidx.compose.ui.graphics.Shape) mutableState2.getValue());
                    // An extra 8 dp inner padding goes only on the side matching the vertical
                    // choice: top for top, bottom for bottom.
                    Modifier paddedModifier = ObservableState.padding(backgroundModifier, 0.0f, vertical.equals(top) ? 8.0f : 0.0f, 0.0f, vertical.equals(bottom) ? 8.0f : 0.0f, 5);
                    // Children stack from the top and align to start unless they set their own
                    // alignment, as the button does.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 0);
                    int hashCode = composer.getCompoundKeyHash();
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Opens the column node, and everything emitted up to endNode becomes its
                    // children.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnPolicy)) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) { composer.updateRememberedValue(Integer.valueOf(hashCode)); composer.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materializedModifier)) { composer.updateRememberedValue(materializedModifier); composer.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
                    // The four slot lambdas reach the list item in the order header, menu,
                    // trailing, action.
                    UiHelpers.ComposeListItemLayout(header, menu, trailing, action, null, false, 0.0f, null, false, false, g0.c_2.D(baseModifier, 0.0f, 0.0f, 16.0f, 0.0f, 11), composer, 805306368, 6, 496);
                    // The button sits in its own replace group and is pushed to the column's end
                    // by HorizontalAlignElement. It gets this instance's style and its
                    // contentBlock as onClick.
                    composer.startReplaceGroup(1546025977);
                    Modifier buttonModifier = ObservableState.padding(baseModifier, 0.0f, 0.0f, 8.0f, 4.0f, 3).then(new androidx.compose.foundation.layout.HorizontalAlignElement(end));
                    ComposablesKt.StyledButton(ResourceUtils.TEXT, null, style, null, false, false, null, 0.0f, 0, buttonModifier, onClick, composer, 6, 0, 506);
                    composer.endReplaceGroup();
                    // Closes the column node; the density read and the effect below run outside
                    // it.
                    composer.endNode();
                    Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
                    // The effect block is rebuilt on these keys. The whole anchor object is a key
                    // here, but only its x coordinate is a key of the LaunchedEffect below.
                    boolean keysChanged = composer.changed(density) | composer.changed(vertical) | composer.changed(anchor) | composer.changed(popupCenterX);
                    Object effect = composer.rememberedValue();
                    if (keysChanged || effect == empty) {
                        effect = new CursorOffsetEffect(density, vertical, anchor, popupCenterX, mutableState2, null);
                        composer.updateRememberedValue(effect);
                    }
                    // The effect restarts when density, the vertical choice, the anchor x or
                    // popupCenterX changes. A change in anchor y alone rebuilds the block above
                    // but does not relaunch it.
                    EffectsKt.LaunchedEffect(new Object[]{density, vertical, Float.valueOf(Float.intBitsToFloat((int) (anchor.c() >> 32))), Float.valueOf(popupCenterX)}, (kotlin.jvm.functions.Function2) effect, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // In this branch the fields hold other types entirely: size holds a resolver,
                // header a painter, menu a description string, trailing an alignment, action a
                // content scale and textStyle a ColorFilter.
                v9.i_2 sizeResolver = (v9.i_2) sizeValue;
                ComposableLambda content = (ComposableLambda) block;
                h9.i_2 painter = (h9.i_2) headerValue;
                String contentDescription = (String) menuValue;
                a2.d_2 alignment = (a2.d_2) trailingValue;
                w2.o_2 contentScale = (w2.o_2) actionValue;
                androidx.compose.ui.graphics.ColorFilter colorFilter = (androidx.compose.ui.graphics.ColorFilter) styleValue;
                g0.r_2 constraints = (g0.r_2) receiver;
                int changed = (Integer) changedArg;
                ComposerImpl composer = (ComposerImpl) composerArg;
                // Same self-check of constraints as kind 1 when neither bit is set.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(constraints) ? 4 : 2;
                }
                boolean shouldRun = (changed & 19) != 18;
                int firstBit = changed & 1;
                if (shouldRun || !composer.getSkipping()) {
                    ((h9.o_2) sizeResolver).h(constraints.b);
                    // First the resolver, cast to h9.o_2, is given constraints.b. Then content
                    // composes with a new h9.t_2 built from the constraints and the five values
                    // above.
                    content.d(new h9.t_2(constraints, painter, contentDescription, alignment, contentScale, colorFilter), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
