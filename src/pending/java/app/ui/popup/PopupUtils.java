/*
 * Composes a popup. PopupContent builds one PopupLayout per composition slot and hands it the
 * content lambda through a remembered State, so the popup's own composition, parented to the
 * caller's, sees new content. It then keeps the layout in step through effects keyed on the layout
 * and the position provider. In the caller's tree it emits a single childless layout node whose
 * positioning callback and measure policy refer to the popup. The two composition locals supply
 * the tag string and a Boolean for the PopupLayout constructor, and isSecureWindow reports whether
 * a view's root window has the secure flag.
 */
package app.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;

import java.util.UUID;


import app.dispatch8.m1_2;

import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;


import app.ui.popup.c_2;
import app.ui.popup.f_2;
import app.ui.popup.h_2;
import app.ui.popup.i_2;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.compose.ui.window.PopupProperties;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class PopupUtils {

    /** The popup's test tag (consumed as the String tag given to PopupLayout): compose ui's LocalPopupTestTag. */
    public static final ProvidableCompositionLocal popupPositionLocal = AndroidPopup_androidKt.getLocalPopupTestTag();
    /**
     * Consumed as a Boolean in PopupContent and passed as the last PopupLayout argument; the
     * default comes from c_2.c, and structural equality means providing an equal value does not
     * invalidate readers.
     */
    public static final ProvidableCompositionLocal popupPropertiesLocal = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), c_2.c);

    /**
     * n carries three change bits per parameter in order (layoutId, onDismissRequest,
     * popupproperties, content), and n3 marks defaulted parameters, where bit 2 means
     * onDismissRequest was not supplied.
     */
    public static void PopupContent(PopupPositionProvider layoutId, kotlin.jvm.functions.Function0 onDismissRequest,
                                    PopupProperties popupproperties, ComposableLambda content, Composer composer, int n, int n3) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1772091631);
        int n1;
        // When a slot's bits are 0 the caller gave no information, so the function asks the
        // composer itself and records 4 (changed) or 2 (same); the later slots use 32/16, 256/128
        // and 2048/1024.
        if ((n & 6) == 0) {
            n1 = (composerImpl.changed(layoutId) ? 4 : 2) | n;
        } else {
            n1 = n;
        }

        int dismissDefault = n3 & 2;
        kotlin.jvm.functions.Function0 dismiss;
        if (dismissDefault != 0) {
            // Marked 0x30 (48), so the skip check sees its 16 bit as unchanged, while the
            // dismissBits == 32 tests below stay false.
            n1 |= 0x30;
            dismiss = onDismissRequest;
        } else if ((n & 0x30) == 0) {
            dismiss = onDismissRequest;
            n1 |= composerImpl.changedInstance(onDismissRequest) ? 32 : 16;
        } else {
            dismiss = onDismissRequest;
        }

        if ((n & 0x180) == 0) {
            n1 |= composerImpl.changed(popupproperties) ? 256 : 128;
        }

        if ((n & 0xc00) == 0) {
            n1 |= composerImpl.changedInstance(content) ? 2048 : 1024;
        }

        // Recomposition is skipped only if the masked bits equal 1170 (0x492), which happens when
        // every slot holds its unchanged bit (2 + 16 + 128 + 1024) and bit 0 is clear, and the
        // composer also allows skipping; any changed parameter runs the body.
        if ((n1 & 0x493) != 1170 || !composerImpl.getSkipping()) {
            if (dismissDefault != 0) {
                // The default onDismissRequest is null, and null is what the PopupLayout and the
                // effect objects then receive.
                dismiss = null;
            }

            View view = (View) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView());
            Density density = (Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity());
            String tag = (String) composerImpl.consume(popupPositionLocal);
            LayoutDirection layoutDirection = (LayoutDirection) composerImpl.consume(CompositionLocalsKt.getLocalLayoutDirection());
            // The popup's content composes separately, and this context makes that composition a
            // child of the caller's so composition locals and invalidations flow through.
            CompositionContext parentComposition = androidx.compose.runtime.ComposablesKt.rememberCompositionContext(composerImpl, 0);
            // Wrapping content in State lets the long-lived PopupLayout see a new content lambda
            // without being rebuilt.
            State currentContent = SnapshotStateKt.rememberUpdatedState(content, composerImpl, 0);
            Object[] inputs = new Object[0];
            // Every rememberedValue/updateRememberedValue pair, and each changed or
            // changedInstance call, uses the next slot in order; adding, removing or conditionally
            // skipping one shifts all later slots and mixes up the cached objects.
            Object idFactory = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (idFactory == empty) {
                idFactory = c_2.e;
                composerImpl.updateRememberedValue(idFactory);
            }
            UUID popupId = (UUID) x1.j_2.c(inputs, (kotlin.jvm.functions.Function0) idFactory, composerImpl, 48);
            boolean flag = (Boolean) composerImpl.consume(popupPropertiesLocal);

            Object cachedLayout = composerImpl.rememberedValue();
            // The layout is made only while this slot is empty; view, density, tag and the other
            // constructor arguments are read only then, and later values reach the layout only
            // through the effect objects below.
            if (cachedLayout == empty) {
                PopupLayout layout = new PopupLayout(dismiss, popupproperties, tag, view, density, layoutId,
                        popupId, flag);
                i_2 contentLambda = new i_2(layout, currentContent, 1);
                layout.setContent(parentComposition, (kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-297523940, true, contentLambda));
                composerImpl.updateRememberedValue(layout);
                cachedLayout = layout;
            }
            PopupLayout popupLayout = (PopupLayout) cachedLayout;

            boolean layoutChanged = composerImpl.changedInstance(popupLayout);
            int dismissBits = n1 & 0x70;
            int propertiesBits = n1 & 0x380;
            // Each effect object is rebuilt when the layout instance, a changed dismiss (bits 32),
            // changed properties (bits 256), the tag or the direction ordinal differs; a dismiss
            // slot of 16, or a defaulted 48, does not count.
            boolean disposeChanged = layoutChanged | dismissBits == 32 | propertiesBits == 256
                    | composerImpl.changed(tag) | composerImpl.changed(layoutDirection.ordinal());
            Object disposeEffect = composerImpl.rememberedValue();
            if (disposeChanged || disposeEffect == empty) {
                disposeEffect = new cd0.l_2(popupLayout, dismiss, popupproperties, tag, layoutDirection, 1);
                composerImpl.updateRememberedValue(disposeEffect);
            }
            // Replacing the lambda alone does not rerun it: DisposableEffect disposes the old run
            // and starts again only when its key popupLayout changes.
            EffectsKt.DisposableEffect(popupLayout, (kotlin.jvm.functions.Function1) disposeEffect, composerImpl, 0);

            boolean updateChanged = composerImpl.changedInstance(popupLayout) | dismissBits == 32 | propertiesBits == 256
                    | composerImpl.changed(tag) | composerImpl.changed(layoutDirection.ordinal());
            Object updateEffect = composerImpl.rememberedValue();
            if (updateChanged || updateEffect == empty) {
                updateEffect = new f_2(popupLayout, dismiss, popupproperties, tag, layoutDirection);
                composerImpl.updateRememberedValue(updateEffect);
            }
            // SideEffect runs its lambda after every successful composition of this group, so the
            // latest f_2 built above runs each time.
            EffectsKt.SideEffect((kotlin.jvm.functions.Function0) updateEffect, composerImpl, 0);

            // (n1 & 0xe) == 4 means the layoutId slot reported changed, so a new position provider
            // rebuilds this object; being keyed on layoutId, the effect also disposes and reruns
            // when the provider instance changes.
            boolean positionChanged = composerImpl.changedInstance(popupLayout) | (n1 & 0xe) == 4;
            Object positionEffect = composerImpl.rememberedValue();
            if (positionChanged || positionEffect == empty) {
                positionEffect = new a2.w_2(16, popupLayout, layoutId);
                composerImpl.updateRememberedValue(positionEffect);
            }
            EffectsKt.DisposableEffect(layoutId, (kotlin.jvm.functions.Function1) positionEffect, composerImpl, 0);

            boolean launchChanged = composerImpl.changedInstance(popupLayout);
            Object launchedEffect = composerImpl.rememberedValue();
            if (launchChanged || launchedEffect == empty) {
                launchedEffect = new vl.y_2(24, popupLayout, null);
                composerImpl.updateRememberedValue(launchedEffect);
            }
            // LaunchedEffect starts its coroutine once per popupLayout key and cancels it when the
            // key changes or this call leaves the composition.
            androidx.compose.runtime.EffectsKt.LaunchedEffect(popupLayout, (kotlin.jvm.functions.Function2) launchedEffect, composerImpl, 0);

            boolean positionedChanged = composerImpl.changedInstance(popupLayout);
            Object onPositioned = composerImpl.rememberedValue();
            if (positionedChanged || onPositioned == empty) {
                onPositioned = new h_2(popupLayout, 0);
                composerImpl.updateRememberedValue(onPositioned);
            }
            // The positioning callback attaches to the emitted node, so it is tied to where the
            // caller's layout places this point, with h_2 given the popup layout.
            Modifier modifier = OnGloballyPositionedModifierKt.onGloballyPositioned(Modifier.Companion, (kotlin.jvm.functions.Function1) onPositioned);

            // Rebuilt when the direction changes, because the policy object captures
            // layoutDirection when it is made.
            boolean policyChanged = composerImpl.changedInstance(popupLayout) | composerImpl.changed(layoutDirection.ordinal());
            Object measurePolicy = composerImpl.rememberedValue();
            if (policyChanged || measurePolicy == empty) {
                measurePolicy = new m1_2(1, popupLayout, layoutDirection);
                composerImpl.updateRememberedValue(measurePolicy);
            }
            MeasurePolicy policy = (MeasurePolicy) measurePolicy;

            // Emits one layout node with no children; the popup's visible content lives in
            // PopupLayout's own composition, so this node only carries the measure policy and the
            // positioning modifier.
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            // Inserting means this node is composed for the first time, so it is created;
            // otherwise the existing node is reused in place.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }

            // Each setter is applied only on insert or when the value differs from the one
            // remembered for the node, which avoids needless node updates on recomposition.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), policy)) { composerImpl.updateRememberedValue(policy); composerImpl.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            Integer hash = compositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), hash)) { composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
            composerImpl.endNode();
        } else {
            // Nothing changed and skipping is allowed, so the whole group, including its effects
            // and node, is left as it was.
            composerImpl.skipToGroupEnd();
        }

        // A scope is returned only when this group read state; the lambda is given the same
        // arguments so the function can recompose itself without its caller.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new y3.l_2(layoutId, dismiss, popupproperties, content, n, n3));
        }
    }

    /**
     * Flag 8192 is WindowManager.LayoutParams.FLAG_SECURE; the result is false whenever the root
     * view's params are not window params.
     */
    public static boolean isSecureWindow(View view) {
        ViewGroup.LayoutParams layoutParams = view.getRootView().getLayoutParams();
        WindowManager.LayoutParams params;
        if (layoutParams instanceof WindowManager.LayoutParams) {
            params = (WindowManager.LayoutParams) layoutParams;
        } else {
            params = null;
        }

        boolean secure;
        if (params != null && (params.flags & 8192) == 8192) {
            secure = true;
        } else {
            secure = false;
        }

        return secure;
    }
}
