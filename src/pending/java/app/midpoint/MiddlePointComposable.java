/*
 * Supplies the two Compose bodies of the middle-point screen from a shared fragment. Kind 0 fills
 * the panel's box scope with the fragment's header and a search-actions bar titled with the
 * middle-point string. Any other kind emits a row that holds the first and second point labels
 * from the fragment's view model, with a fixed-width spacer between them. The row is built by hand
 * with the composer's node calls, so its start, its property updates and its end must stay in that
 * order.
 */
package app.midpoint;

import com.dradenia.gis.t4gis.R;

import app.request.VoidValue;


import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.BoxScope;
import layout.ColorDefaults;
import layout.LocalTheme;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.RowKt;

import kotlin.jvm.functions.Function0;


import androidx.compose.foundation.layout.RowScope;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

public final class MiddlePointComposable implements Function3 {
    public final int kind;
    public final MiddlePointFragment fragment;

    public MiddlePointComposable(MiddlePointFragment middlePointFragment, int i) {
        this.kind = i;
        this.fragment = middlePointFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i2 = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        MiddlePointFragment misc2 = this.fragment;
        switch (i2) {
            case 0:
                {
                    BoxScope BottomSheetPanel = (BoxScope) obj;
                    Composer composer2 = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    BottomSheetPanel.getClass();
                    // The panel skips only when the flags masked with 0x11 equal 16 and the
                    // composer is skipping; for example 17 gives 17 & 0x11 = 17, which forces the
                    // body to run.
                    boolean changed = (intValue & 0x11) != 16;
                    int flags = 1 & intValue;
                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                    if (changed || !composerImpl.getSkipping()) {
                        misc2.renderHeader(composerImpl);
                        ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.middle_point, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composerImpl, 64, 252);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            default:
                {
                    // This row body has no skip check: its Integer flags are only null-checked, so
                    // it recomposes whenever its caller does.
                    RowScope Row = (RowScope) obj;
                    Composer composer3 = (Composer) obj2;
                    ((Integer) obj3).getClass();
                    Row.getClass();
                    // Children are centred vertically and packed from the start, and the row fills
                    // the width with padding values 16, 0, 16, 0.
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    Modifier modifier = Modifier.Companion;
                    Modifier padded = app.ui.content.ObservableState.padding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0f), 16.0f, 0.0f, 16.0f, 0.0f, 0);
                    MeasurePolicy rowContent = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer3, 48);
                    ComposerImpl composerImpl = (ComposerImpl) composer3;
                    int hashCode = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap slots = composerImpl.getCurrentCompositionLocalMap();
                    Modifier resolved = ComposedModifierKt.materializeModifier(composer3, padded);
                    Function0 applier = ComposeUiNode.Companion.getConstructor();
                    ComposerImpl composerImpl2 = (ComposerImpl) composer3;
                    // starts the row node, creating it on first composition
                    composerImpl2.startNode();
                    // On first composition a fresh node is created with the constructor; on later
                    // passes the existing node is reused.
                    if (composerImpl2.getInserting()) {
                        composerImpl2.createNode(applier);
                    } else {
                        composerImpl2.useNode();
                    }
                    // Each property is pushed to the node only when inserting or when it differs
                    // from the remembered copy, so an unchanged recomposition does no node work.
                    // The four updates read slots in a fixed order that must match between passes.
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), rowContent)) { composer3.updateRememberedValue(rowContent); composer3.apply(rowContent, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), slots)) { composer3.updateRememberedValue(slots); composer3.apply(slots, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer valueOf = hashCode;
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), valueOf)) { composer3.updateRememberedValue(valueOf); composer3.apply(valueOf, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), resolved)) { composer3.updateRememberedValue(resolved); composer3.apply(resolved, ComposeUiNode.Companion.getSetModifier()); }
                    // Labels 1 and 2 use the view model's firstPoint and secondPoint, and the
                    // spacer between them is 48 wide.
                    misc2.pointLabel(1, 390, composer3, misc2.createViewModel().firstPoint);
                    ComposablesKt.LayoutContainer(ColorDefaults.width(modifier, 48.0f), composer3);
                    misc2.pointLabel(2, 390, composer3, misc2.createViewModel().secondPoint);
                    // Closes the node opened above; every startNode needs this matching end, or
                    // the composer's groups no longer balance.
                    composerImpl2.endNode();
                    return voidValue;
                }
        }
    }
}
