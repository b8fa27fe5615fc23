package app.sensors4;

import app.tasks.ModifierHelpers;
import app.ui.content.ObservableState;

import androidx.compose.runtime.snapshots.SnapshotStateList;


import com.dradenia.android.sensors.SensorInfo;



import kotlin.jvm.functions.Function4;

import java.util.Set;


import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;

import app.ui7.ComposablesKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import sh.calvin.reorderable.ReorderableCollectionItemScope;

/**
 * Draws one reorderable sensor row. It is a column filled with the theme background that holds the
 * sensor item, whose drag handle comes from the reorderable item scope, followed by one of two
 * separators. Changed flags are filled in for the scope and the Boolean argument before the skip
 * check. The column node is emitted by hand: the code starts a reusable node, creates it or reuses
 * it, applies any changed properties, then calls endNode.
 */
public final class SensorListItem implements Function4 {

    public final int index;
    public final Object sensorInfo;
    public final SensorListParams state;
    public final SensorPanelSpec callbacks;
    public final SnapshotStateList items;
    public final Set favoriteIds;

    public SensorListItem(
            int index,
            Object sensorInfo,
            SensorListParams state,
            SensorPanelSpec callbacks,
            SnapshotStateList items,
            Set favoriteIds
    ) {
        this.index = index;
        this.sensorInfo = sensorInfo;
        this.state = state;
        this.callbacks = callbacks;
        this.items = items;
        this.favoriteIds = favoriteIds;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Unit unit = Unit.INSTANCE;
        ReorderableCollectionItemScope n2 = (ReorderableCollectionItemScope) obj;
        // The Boolean argument only fills the 0x30 flag slot below.
        boolean z = ((Boolean) obj2).booleanValue();
        Composer composer = (Composer) obj3;
        int i = ((Number) obj4).intValue();
        int i9;
        // Both branches give the same result. The scope slot (0x06) is filled from changed(n2)
        // when empty, then the Boolean slot (0x30) from changed(z) when empty. For example, i = 0
        // with both unchanged gives 0x02 | 0x10 = 0x12.
        if ((i & 0b0110) == 0) {
            int i5 = i | (((ComposerImpl) composer).changed(n2) ? 0b0100 : 0b0010);
            i9 = (i & 0b00110000) == 0 ? i5 | (((ComposerImpl) composer).changed(z) ? 0b00100000 : 0b00010000) : i5;
        } else {
            i9 = i;
            if ((i & 0b00110000) == 0) {
                i9 = i | (((ComposerImpl) composer).changed(z) ? 0b00100000 : 0b00010000);
            }
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // As in the list content, skipping needs i9 & 0x93 == 0x92, so bit 0x80 must come from the
        // caller; 0x12 alone runs the body.
        if ((i9 & 0b10010011) != 0b10010010 || !composerImpl.getSkipping()) {
            composerImpl.startReplaceGroup(-1683581842);
            // Reads the background colour from the theme's composition local inside its own
            // replace group.
            long background = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
            composerImpl.endReplaceGroup();
            androidx.compose.ui.graphics.Shape colorMathMode = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
            Modifier.Companion topStart = Modifier.Companion;
            // Fills the whole rectangle of the column with the background colour, with no rounded
            // corners.
            Modifier modifier = ModifierHelpers.background(topStart, background, colorMathMode);
            // Children are stacked from the top and aligned to the start edge.
            MeasurePolicy g = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            // The key hash, the current locals and the materialized modifier are captured before
            // the node starts, because they are applied to the node below.
            int i6 = composerImpl.getCompoundKeyHash();
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier focusedHeight = ComposedModifierKt.materializeModifier(composerImpl, modifier);
            final Function0 compositionWrapper = ComposeUiNode.Companion.getConstructor();

            // emits the column node that holds the item and its separator
            composerImpl.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused through useNode.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(compositionWrapper);
            } else {
                composerImpl.useNode();
            }

            // Each property is written to the node only when inserting or when it differs from the
            // remembered value. An unchanged measure policy, locals, key hash or modifier is
            // therefore not applied again.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), g)) { composerImpl.updateRememberedValue(g); composerImpl.apply(g, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), currentCompositionLocalMap)) { composerImpl.updateRememberedValue(currentCompositionLocalMap); composerImpl.apply(currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(i6))) { composerImpl.updateRememberedValue(Integer.valueOf(i6)); composerImpl.apply(Integer.valueOf(i6), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), focusedHeight)) { composerImpl.updateRememberedValue(focusedHeight); composerImpl.apply(focusedHeight, ComposeUiNode.Companion.getSetModifier()); }
            // The item must be a SensorInfo, or the cast throws ClassCastException.
            SensorInfo sensorInfo = (SensorInfo) this.sensorInfo;
            composerImpl.startReplaceGroup(1163590758);
            // The handle modifier is built from the plain Modifier with dragging enabled and drag
            // callbacks that do nothing; 64 and 0 are passed on as flag arguments.
            SensorComposables.renderSensorItem(
                    sensorInfo,
                    state,
                    callbacks,
                    n2.draggableHandle(topStart, true, null, offset -> Unit.INSTANCE, () -> Unit.INSTANCE),
                    composerImpl,
                    64,
                    0
            );
            composerImpl.endReplaceGroup();

            // The inset spacer (72 at the start, 16 at the end) is drawn only when index is below
            // the last index of items and the sensor id is not in favoriteIds. Otherwise the column spacer
            // is drawn.
            if (index < kotlin.collections.CollectionsKt.getLastIndex(items) && !favoriteIds.contains(sensorInfo.id)) {
                composerImpl.startReplaceGroup(-904745017);
                ComposablesKt.drawSpacer(
                        ObservableState.padding(
                                topStart,
                                72.0f,
                                0.0f,
                                16.0f,
                                0.0f,
                                10
                        ), composerImpl, 0, 0
                );
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-904575354);
                // The fallback separator uses the shared divider thickness.
                ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                composerImpl.endReplaceGroup();
            }
            // Closes the node opened before the create-or-use step; every path between the two
            // calls keeps its replace groups balanced.
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return unit;
    }
}
