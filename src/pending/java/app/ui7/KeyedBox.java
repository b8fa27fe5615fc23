/*
 * Composable row content that draws the theme's display text inside a layout node it emits
 * directly. The node's modifier fixes its size with c1.h0_2.d, adds a drawBehind callback built
 * from the captured key and state, then pads with c1.h0_2.a. The draw callback is remembered and
 * rebuilt only when the key or state changes. The node setters run only on insertion or when a
 * value differs from the remembered one. The text is emitted between startReusableNode and
 * endNode, so it becomes the node's child.
 */
package app.ui7;

import app.ui.q6_2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class KeyedBox implements kotlin.jvm.functions.Function3 {
    /**
     * Both key and state feed the remembered draw callback and decide when it is rebuilt.
     */
    public final long key;
    public final State state;
    public final StyledText theme;

    public KeyedBox(long windowY, State initialIntent, StyledText contentKey) {
        this.key = windowY;
        this.state = initialIntent;
        this.theme = contentKey;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        g0.c2_2 scope = (g0.c2_2) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The node is built unless the masked bits equal 16 and the composer may skip. For
        // example, a mask of 16 while skipping jumps to the group end.
        if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
            Vertical alignment = Alignment.Companion.getCenterVertically();
            float dimension = c1.h0_2.d;
            Modifier modifier = SizeKt.f(Modifier.Companion, dimension);
            long key = this.key;
            boolean changed = composerImpl.changed(key);
            State state = this.state;
            // The non-short-circuit OR makes both changed calls always run. Each one reads a slot,
            // so stopping after the first would misalign later reads.
            boolean invalid = changed | composerImpl.changed(state);
            // Reuse the remembered callback unless the key or state changed
            Object rememberedValue = composerImpl.rememberedValue();
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                // Built fresh on first composition, when the remembered slot is empty, or whenever
                // either input changed.
                rememberedValue = new q6_2(key, state, 3);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // Order matters: the fixed size applies first, then the drawing behind it, then the
            // padding.
            Modifier clickableModifier = PaddingKt.padding(androidx.compose.ui.draw.DrawModifierKt.drawBehind(modifier, (kotlin.jvm.functions.Function1) rememberedValue), c1.h0_2.a);
            // Children are placed from the start and centred vertically.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composerImpl, 48);
            int hashCode = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, clickableModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // On first composition a new node is created with the factory, otherwise the existing
            // node is reused.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            // Each property is pushed to the node only when inserting or when it differs from the
            // remembered copy. Unchanged recompositions then touch nothing.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            Integer integer = hashCode;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), integer)) { composerImpl.updateRememberedValue(integer); composerImpl.apply(integer, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
            composerImpl.startReplaceGroup(-2092605104);
            composerImpl.endReplaceGroup();
            // Emitted before endNode so the text is laid out as a child of this row node.
            ComposablesKt.configurableSurface(this.theme.getDisplayText(), 0L, 0L, null, null, 0L, TextValues.textAlign(3), 0L, 2, false, 1, 0, null, null, null, composerImpl, 100663296, 6, 31422);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
