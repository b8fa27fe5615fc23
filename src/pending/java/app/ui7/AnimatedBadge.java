/*
 * Emits a top-start Box whose modifier chain is built from three remembered blocks and a float
 * that animates toward 1 when visibility reports visible and toward 0 otherwise, over a 400 ms
 * fast-out-slow-in tween. A LayoutLambda becomes the graphicsLayer block, a DrawLambda gets the
 * outline colour and the animated State for drawWithContent, and a StateSetter on labelState is
 * attached last. badgeContent is then composed inside the box. The receiver is ignored, and
 * AppTheme.colorsLocal supplies both the background and the outline colour.
 */
package app.ui7;

import app.midpoint.StateSetter;
import app.async2.TransformSpec;
import app.ui.DrawLambda;
import app.ui.LayoutLambda;
import app.fragment.FragmentUtils;
import theme.AppTheme;
import theme.Colors;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedBadge implements kotlin.jvm.functions.Function3 {
    public final TransformSpec visibility;
    public final Integer badgeCount;
    public final int width;
    public final int height;
    public final int padding;
    public final Float alpha;
    public final int elevation;
    public final MutableState labelState;
    public final ComposableLambda badgeContent;

    public AnimatedBadge(TransformSpec visibility, Integer badgeCount, int width, int height, int padding, Float alpha, int elevation, MutableState labelState, ComposableLambda badgeContent) {
        this.visibility = visibility;
        this.badgeCount = badgeCount;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.alpha = alpha;
        this.elevation = elevation;
        this.labelState = labelState;
        this.badgeContent = badgeContent;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // shouldRun is false only when bit 4 of changed is set and bit 0 is clear; for example, 16
        // gives false, while 17 or 0 give true. Even when it is false, the body still runs if the
        // composer is not skipping.
        boolean shouldRun = (changed & 17) != 16;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (shouldRun || !composer.getSkipping()) {
            // Only the target, 1 or 0, depends on this pass. progress is passed on below as a
            // State object, not as its current float.
            State progress = AnimateAsStateKt.animateFloatAsState(this.visibility.isVisible() ? 1.0f : 0.0f, AnimationSpecKt.tween(400, 0, EasingKt.getFastOutSlowInEasing()), 0.0f, null, null, composer, 48, 28);
            ProvidableCompositionLocal colorsLocal = AppTheme.colorsLocal;
            long outlineColor = ((Colors) composer.consume(colorsLocal)).outlineVariant;
            // The non-short-circuit | makes every changed() call run, since each one reads its own
            // slot. With ||, an early true key would leave later slots unread and shift all the
            // rest.
            boolean keysChanged = composer.changed(this.badgeCount) | composer.changed(this.width) | composer.changed(this.height) | composer.changed(this.padding) | composer.changed(this.alpha) | composer.changed(this.elevation);
            Object layoutBlock = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Rebuilt when any of the six keyed values changes or when nothing is stored yet.
            // labelState is captured by the block but is not one of the keys.
            if (keysChanged || layoutBlock == empty) {
                layoutBlock = new LayoutLambda(this.badgeCount, this.padding, this.elevation, this.alpha, this.height, this.labelState, this.width, 1);
                composer.updateRememberedValue(layoutBlock);
            }
            Modifier backgroundModifier = app.tasks.ModifierHelpers.background(androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(Modifier.Companion, (kotlin.jvm.functions.Function1) layoutBlock), ((Colors) composer.consume(colorsLocal)).background, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
            // changed(progress) compares the State object itself, not its current float.
            boolean drawChanged = composer.changed(outlineColor) | composer.changed(progress);
            Object drawBlock = composer.rememberedValue();
            if (drawChanged || drawBlock == empty) {
                drawBlock = new DrawLambda(outlineColor, progress, 2);
                composer.updateRememberedValue(drawBlock);
            }
            Modifier drawModifier = androidx.compose.ui.draw.DrawModifierKt.drawWithContent(backgroundModifier, (kotlin.jvm.functions.Function1) drawBlock);
            Object onPlaced = composer.rememberedValue();
            // Stored without keys, so the StateSetter keeps the labelState it was first built
            // with, even if a later instance carries a different one.
            if (onPlaced == empty) {
                onPlaced = new StateSetter(this.labelState, 12);
                composer.updateRememberedValue(onPlaced);
            }
            Modifier placedModifier = w2.e0_2.q(drawModifier, (kotlin.jvm.functions.Function1) onPlaced);
            // Top-start alignment with propagateMinConstraints off. For these arguments the policy
            // may be shared from a cache.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int hashCode = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, placedModifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A fresh layout node is created on first insertion; otherwise the existing node is
            // reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Each property is stored in a slot and written to the node only on insertion or when
            // it differs from the stored copy. These four checks must keep their order, because
            // each one reads the next slot.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxPolicy)) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) { composer.updateRememberedValue(Integer.valueOf(hashCode)); composer.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materializedModifier)) { composer.updateRememberedValue(materializedModifier); composer.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }
            // badgeContent is composed into the box with changed flags 0.
            FragmentUtils.invokeAndSetFlag(0, this.badgeContent, composer, true);
        } else {
            // Skip path: the whole group, badgeContent included, keeps its previous output.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
