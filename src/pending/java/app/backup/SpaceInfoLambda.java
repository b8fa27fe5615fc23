/*
 * Shows the storage an operation needs against the free space. Kind 0 draws a column with the
 * formatted required size; only when that exceeds the free space does it add a second line with
 * the free size in the theme's warning color. Until both states hold non-null values, kind 0 shows
 * a full-width linear progress bar instead. Kind 1 passes a RowContentLambda built from the same
 * two states, together with RowSingletons' headline and trailing, to j7.u_2.d.
 */
package app.backup;

import app.ui.j3_2;

import com.dradenia.gis.t4gis.R;



import rows.RowContentLambda;
import rows.RowSingletons;

import theme.Colors;
import theme.Locals;

import uikit.Components;
import uikit.UiText;

import utils.Res;
import utils.UnitsFormatter;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SpaceInfoLambda implements kotlin.jvm.functions.Function3 {
    public final int kind;
    /**
     * First is read as the required size and second as the free size, both nullable Long; d gives
     * them those local names.
     */
    public final State first;
    public final State second;

    public SpaceInfoLambda(MutableState first, MutableState second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object d(Object o1, Object o2, Object o3) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        State freeSpace = second;
        State requiredSpace = first;
        switch (kind) {
            case 0:
                {
                    Composer l_ = (Composer) o2;
                    int changed = (Integer) o3;
                    // A changed value of 16 skips while the composer is skipping; 17 or 0
                    // composes.
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) l_;
                    if (shouldCompose || !composer.getSkipping()) {
                        Long required = (Long) requiredSpace.getValue();
                        Modifier.Companion modifier = Modifier.Companion;
                        // Both values must be non-null, because the later unboxing of
                        // requiredBytes and freeBytes relies on this check.
                        if (required != null && (Long) freeSpace.getValue() != null) {
                            composer.startReplaceGroup(-1502874904);
                            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                            // The compound key hash, current locals and materialized modifier are
                            // captured before the node starts, because the setters below write
                            // them into it.
                            int hashCode = composer.getCompoundKeyHash();
                            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                            // k(nodeFactory) runs when composer.getInserting() is true, k0() otherwise. The
                            // setters below must follow it, and p(true) further down pairs with
                            // it.
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            // Each setter runs on first insertion, or when its value differs from
                            // the remembered one, so an unchanged measure policy, locals set, key
                            // or modifier is not reapplied to the node.
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                            Integer compositeKey = hashCode;
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) { composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                            // The label and the formatted size are joined with ": ", and the size
                            // is read again from the state.
                            String requiredLabel = Res.getString(R.string.required_space);
                            UnitsFormatter formatter = UnitsFormatter.INSTANCE;
                            Long requiredValue = (Long) requiredSpace.getValue();
                            String requiredText = j3_2.s(requiredLabel, ": ",
                                    UnitsFormatter.formatSize(formatter, requiredValue, 6));
                            Components.text(new UiText(requiredText, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                                    0, null, null, null, composer, 8, 0, 524286);
                            Long requiredBytes = (Long) requiredSpace.getValue();
                            // For example, required 2048 and free 1024 gives 2048 > 1024, so the
                            // warning line is drawn; equal values draw nothing extra.
                            long requiredLong = requiredBytes;
                            Long freeBytes = (Long) freeSpace.getValue();
                            // warn when the free space is not enough
                            if (requiredLong > freeBytes) {
                                // Distinct group keys keep the warning branch and the empty branch
                                // apart across recompositions.
                                composer.startReplaceGroup(-838788493);
                                String freeLabel = Res.getString(R.string.free_disk_space);
                                Long freeValue = (Long) freeSpace.getValue();
                                String freeText = j3_2.s(freeLabel, ": ",
                                        UnitsFormatter.formatSize(formatter, freeValue, 6));
                                // The warning color comes from the Colors object provided through
                                // Locals.colors.
                                Components.text(new UiText(freeText, 0),
                                        ((Colors) composer.consume(Locals.colors)).state.warning, 0L, null, null, 0L, null,
                                        0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524284);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(-838501154);
                                composer.endReplaceGroup();
                            }
                            // endNode closes the node opened by startReusableNode before the outer
                            // replace group ends; the ends must mirror the starts in reverse
                            // order.
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1502272543);
                            // The progress bar stands in while either size is unknown, and
                            // fillMaxWidth(1.0F) spans the full width.
                            Components.linearProgress(null, 0L, 0L, 0, SizeKt.fillMaxWidth(modifier, 1.0F), composer, 24576, 15);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer l_ = (Composer) o2;
                    int changed = (Integer) o3;
                    // Uses the same skip test as kind 0.
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) l_;
                    if (shouldCompose || !composer.getSkipping()) {
                        // The row content is wrapped under a fixed key and receives the required
                        // state and the free state, in that order.
                        ComposableLambda content = ComposableLambdaKt.composableLambda(composer, 1675014690, true, new RowContentLambda(requiredSpace, freeSpace, 0));
                        j7.u_2.d(null, RowSingletons.headline, content, RowSingletons.trailing, null, false, 0.0F,
                                null, false, false, null, composer, 3504, 0, 2033);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
