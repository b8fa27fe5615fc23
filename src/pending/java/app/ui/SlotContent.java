/*
 * Composable and saver lambdas over one stored content function, with behaviour picked by mode.
 * Modes 1 to 3 wrap content in a replace group whose key depends on whether content is null, mode
 * 4 emits a Box-style layout node and composes content inside it, mode 5 runs content directly,
 * and mode 0 forwards to qa_2.c. Any other mode treats the call as a list save: content produces a
 * list, the items are checked against the SaverScope, and a copy or null is returned. Modes 1 to 5
 * skip when the low two bits of the flags equal 2 and the composer is skipping.
 */
package app.ui;

import app.ui.qa_2;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SlotContent implements kotlin.jvm.functions.Function2 {

    public final int mode;
    public final kotlin.jvm.functions.Function2 content;

    /**
     * The byte is never read; it only gives this constructor a signature distinct from the other
     * one.
     */
    public SlotContent(kotlin.jvm.functions.Function2 content, int mode, byte marker) {
        this.mode = mode;
        this.content = content;
    }

    /**
     * The int argument is not stored; this constructor always selects mode 0.
     */
    public SlotContent(int unusedMode, kotlin.jvm.functions.Function2 content) {
        this.mode = 0;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // i is used only as the list index in the save branch.
        int i = 0;
        int mode = this.mode;
        kotlin.jvm.functions.Function2 content = this.content;
        switch (mode) {
            case 0:
                ((Integer) obj2).intValue();
                // Mode 0 discards the incoming flags and passes updateChangedFlags(1), which has
                // bit 0 set, to qa_2.c.
                qa_2.c(content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                ComposerImpl composer1 = (ComposerImpl) obj;
                int changed1 = (Integer) obj2;
                if ((changed1 & 3) != 2 || !composer1.getSkipping()) {
                    // The null and non-null paths use different group keys, so the composer treats
                    // a switch between them as replacing the group rather than reusing its slots.
                    // A null content leaves an empty group.
                    if (content == null) {
                        composer1.startReplaceGroup(1824147803);
                    } else {
                        composer1.startReplaceGroup(613032806);
                        content.invoke(composer1, 0);
                    }
                    composer1.endReplaceGroup();
                } else {
                    composer1.skipToGroupEnd();
                }
                break;
            case 2:
                ComposerImpl composer2 = (ComposerImpl) obj;
                int changed2 = (Integer) obj2;
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    // Same structure as mode 1, but with its own pair of keys.
                    if (content == null) {
                        composer2.startReplaceGroup(223132064);
                    } else {
                        composer2.startReplaceGroup(561387137);
                        content.invoke(composer2, 0);
                    }
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            case 3:
                ComposerImpl composer3 = (ComposerImpl) obj;
                int changed3 = (Integer) obj2;
                if ((changed3 & 3) != 2 || !composer3.getSkipping()) {
                    // Same structure as modes 1 and 2, with a third pair of keys.
                    if (content == null) {
                        composer3.startReplaceGroup(-1686015539);
                    } else {
                        composer3.startReplaceGroup(-2132597580);
                        content.invoke(composer3, 0);
                    }
                    composer3.endReplaceGroup();
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            case 4:
                ComposerImpl composer4 = (ComposerImpl) obj;
                int changed4 = (Integer) obj2;
                if ((changed4 & 3) != 2 || !composer4.getSkipping()) {
                    // Mode 4 requires content to be non-null. The modifier is a layout modifier
                    // built from b0.b_2(21), and the measure policy is the top-start Box policy
                    // with propagateMinConstraints false.
                    b0.b_2 layoutLambda = new b0.b_2(21);

                    Modifier modifier = LayoutModifierKt.layout(Modifier.Companion, layoutLambda);

                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

                    int hashCode = composer4.getCompoundKeyHash();
                    CompositionLocalMap currentCompositionLocalMap = composer4.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer4, modifier);

                    Function0 applierRef = ComposeUiNode.Companion.getConstructor();
                    // A new node is created through the ComposeUiNode constructor only while
                    // inserting; otherwise the node already at this position is reused.
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(applierRef);
                    } else {
                        composer4.useNode();
                    }
                    // Each node property is applied only when inserting or when its remembered
                    // value differs, so unchanged properties cause no node update. The properties
                    // are applied in this order: measure policy, composition locals, compound key
                    // hash, then modifier.
                    if (composer4.getInserting() || !Intrinsics.areEqual(composer4.rememberedValue(), measurePolicy)) { composer4.updateRememberedValue(measurePolicy); composer4.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer4.getInserting() || !Intrinsics.areEqual(composer4.rememberedValue(), currentCompositionLocalMap)) { composer4.updateRememberedValue(currentCompositionLocalMap); composer4.apply(currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer intObject = hashCode;
                    if (composer4.getInserting() || !Intrinsics.areEqual(composer4.rememberedValue(), intObject)) { composer4.updateRememberedValue(intObject); composer4.apply(intObject, ComposeUiNode.Companion.getSetCompositeKeyHash()); }

                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer4.getInserting() || !Intrinsics.areEqual(composer4.rememberedValue(), materializedModifier)) { composer4.updateRememberedValue(materializedModifier); composer4.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }

                    // content is composed as the node's children, before endNode closes the node.
                    content.invoke(composer4, 0);
                    composer4.endNode();
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
            case 5:
                ComposerImpl composer5 = (ComposerImpl) obj;
                int changed5 = (Integer) obj2;
                if ((changed5 & 3) != 2 || !composer5.getSkipping()) {
                    // Mode 5 requires content to be non-null and adds no group of its own.
                    content.invoke(composer5, 0);
                } else {
                    composer5.skipToGroupEnd();
                }
                break;
            default:
                SaverScope scope = (SaverScope) obj;
                // content must return a list (listSaver's save lambda). Every non-null item must
                // pass scope.canBeSaved, otherwise an IllegalArgumentException naming the index is
                // thrown. Null items skip the check.
                List<?> list = (List) content.invoke(scope, obj2);
                // Example: for [a, null, b] where b fails canBeSaved, the exception message begins
                // "item at index 2".
                int size = list.size();
                while (i < size) {
                    Object item = list.get(i);
                    if (item != null) {
                        if (!scope.canBeSaved(item)) {
                            String message = "item at index " + i + " can't be saved: " + item;
                            throw new IllegalArgumentException(message);
                        }
                    }
                    i++;
                }
                // An empty list yields null. Otherwise a new ArrayList with the same items in the
                // same order is returned in place of Unit.
                return !list.isEmpty() ? new ArrayList<>(list) : null;
        }
        return unit;
    }
}
