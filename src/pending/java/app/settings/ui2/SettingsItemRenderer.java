/*
 * Renders one row of a lazy settings list. Given the item scope, an index, the composer and change
 * bits, it lays out a column node holding an icon card for the SettingsSection at that index,
 * followed by a spacer. The card is coloured with the theme's onSecondaryContainer only when the
 * index equals selectedIndex and highlighted is set. Clicks go through a remembered TaskDispatcher
 * built from onClick and the section. items supplies the row content, while allItems decides which
 * spacer follows.
 */
package app.settings.ui2;

import java.util.List;
import app.ui.content.ObservableState;

import app.tasks.ModifierHelpers;

import app.dispatch4.TaskDispatcher;
import app.gis.actions.IndexedComposable;
import app.ui.helpers.UiHelpers;
import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import app.ui.delegate.Color2;

import com.dradenia.locus.settings.SettingsSection;



import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsItemRenderer implements kotlin.jvm.functions.Function4 {
    public final List items;
    public final int selectedIndex;
    public final boolean highlighted;
    public final kotlin.jvm.functions.Function1 onClick;
    public final List allItems;

    public SettingsItemRenderer(List items, int selectedIndex, boolean highlighted, kotlin.jvm.functions.Function1 onClick, List allItems) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.highlighted = highlighted;
        this.onClick = onClick;
        this.allItems = allItems;
    }

    @Override
    public Object invoke(Object base, Object indexArg, Object composerArg, Object changedArg) {
        int changed;
        Object item;
        Composer composer;

        androidx.compose.foundation.lazy.LazyItemScope screenScope = (androidx.compose.foundation.lazy.LazyItemScope) base;
        int index = ((Number) indexArg).intValue();
        composer = (Composer) composerArg;
        changed = ((Number) changedArg).intValue();
        // The low bits of changed hold what the caller knows about the scope. When they are 0, the
        // composer is asked, and it records 4 for changed or 2 for unchanged.
        int hashCode = changed & 6;
        ComposerImpl composerImpl = (ComposerImpl) composer;

        if (hashCode == 0) {
            hashCode = (composerImpl.changed(screenScope) ? 4 : 2) | changed;
        } else {
            hashCode = changed;
        }
        // The index is handled the same way in bits 16 and 32: 32 when it changed, 16 when it did
        // not.
        if ((changed & 48) == 0) {
            boolean changedVal = composerImpl.changed(index);
            hashCode |= changedVal ? 32 : 16;
        }

        // Skipping is possible only when the masked bits equal 146: scope unchanged (2), index
        // unchanged (16), bit 128 set and bit 0 clear. Example: changed 128 with both unchanged
        // gives 2|16|128 = 146, so a skipping composer jumps to the group end. changed 0 gives 18,
        // so the row is always recomposed.
        boolean check = (hashCode & 147) != 146;
        int mask1 = hashCode & 1;
        boolean shouldExecute = (check || !composerImpl.getSkipping());

        if (shouldExecute) {
            item = items.get(index);
            composerImpl.startReplaceGroup(-1769070815);
            composerImpl.startReplaceGroup(-1631136596);
            // The row background is Color2.NONE on a rectangle, and animateItem is applied on top
            // with the item scope.
            long background = app.ui.delegate.Color2.NONE;
            composerImpl.endReplaceGroup();

            androidx.compose.ui.graphics.Shape shape = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
            Modifier.Companion modifier = Modifier.Companion;
            Modifier backgroundModifier = ModifierHelpers.animateItem(screenScope, ModifierHelpers.background(modifier, background, shape));

            MeasurePolicy rowPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);

            long currentKey = composerImpl.getCompoundKeyHash();
            int key = Long.hashCode(currentKey);

            CompositionLocalMap slotTable = composerImpl.getCurrentCompositionLocalMap();
            Modifier resolved = ComposedModifierKt.materializeModifier(composerImpl, backgroundModifier);

            Function0 factory = ComposeUiNode.Companion.getConstructor();

            // A new layout node is created while inserting. On recomposition the existing node is
            // reused.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }

            // Each node property below is reapplied only when inserting or when it differs from
            // the value remembered in the slot. An unchanged measure policy, locals, key hash or
            // modifier causes no node update.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), slotTable)) { composerImpl.updateRememberedValue(slotTable); composerImpl.apply(slotTable, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }

            Integer hash = key;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), hash)) { composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), resolved)) { composerImpl.updateRememberedValue(resolved); composerImpl.apply(resolved, ComposeUiNode.Companion.getSetModifier()); }

            SettingsSection section = (SettingsSection) item;
            composerImpl.startReplaceGroup(-1468339356);
            // The highlight needs both conditions. With highlighted false, no row is drawn as
            // selected, even at selectedIndex.
            boolean isSelected = index == selectedIndex && highlighted;

            ResourceImage icon = new ResourceImage(section.index, null, 6);
            StyledText text = new StyledText(section.titleRes, new StyledText[0], 0L, 252);

            androidx.compose.ui.graphics.Color color;
            // Each branch opens a replace group with its own key, so the slot layout stays
            // distinct when the selection flips. Unselected rows pass a null colour to the card.
            if (isSelected) {
                composerImpl.startReplaceGroup(783925577);
                Colors colors = (Colors) composerImpl.consume(AppTheme.colorsLocal);
                composerImpl.endReplaceGroup();
                color = Color2.boxed(colors.onSecondaryContainer);
            } else {
                composerImpl.startReplaceGroup(-1468085592);
                composerImpl.endReplaceGroup();
                color = null;
            }

            IndexedComposable selectableModifier = new IndexedComposable(19, isSelected);
            Modifier semanticsModifier = ComposedModifierKt.composed(modifier, InspectableValueKt.getNoInspectorInfo(), selectableModifier);

            kotlin.jvm.functions.Function1 onClick = this.onClick;
            // The click callback is rebuilt only when onClick changes, the section is a different
            // instance, or the slot is still empty. Otherwise the remembered callback is reused
            // across recompositions.
            boolean clickChanged = composerImpl.changed(onClick) | composerImpl.changedInstance(section);
            Object clickRemember = composerImpl.rememberedValue();

            if (clickChanged || clickRemember == Composer.Companion.getEmpty()) {
                TaskDispatcher clickAction = new TaskDispatcher(19, onClick, section);
                composerImpl.updateRememberedValue(clickAction);
                clickRemember = clickAction;
            }

            Modifier clickableModifier = ModifierHelpers.clickable(semanticsModifier, false, null, (kotlin.jvm.functions.Function0) clickRemember, 15);

            UiHelpers.ComposeIconCard(null, text, null, icon, null, color, false, false, clickableModifier, composerImpl, 64, 213);
            composerImpl.endReplaceGroup();

            // divider between items, bottom spacing after the last one
            if (index < allItems.size() - 1) {
                // Rows other than the last get a spacer inset 72 on the start and 16 on the end.
                // The last row gets a spacer of divider thickness. Example: with three entries in
                // allItems, indices 0 and 1 take the inset spacer and index 2 takes the other one.
                composerImpl.startReplaceGroup(-922359141);
                ComposablesKt.drawSpacer(ObservableState.padding(modifier, 72.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-922205102);
                ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                composerImpl.endReplaceGroup();
            }

            // Closes the layout node, then the outer replace group opened before the background
            // group.
            composerImpl.endNode();
            composerImpl.endReplaceGroup();
            return Unit.INSTANCE;
        }

        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
