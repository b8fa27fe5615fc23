/*
 * Fills the content of an ExposedDropdownMenuBox with three things: an editable label field
 * anchored to the box, one dropdown menu per entry of items, and one more menu covering the whole
 * list. The field text comes from labelProvider, or from fallbackLabelProvider when that yields
 * null. Open state is shared. selectedState opens the combined menu, and checkedStates holds one
 * Boolean per item that opens that item's own menu, so checkedStates must have at least as many
 * entries as items. onItemClick, the label providers and key are handed to the menu content
 * lambdas.
 */
package app.ui7;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.FunctionSwitch;
import app.draw.ArityLambda;
import app.export6.BooleanStateCallback;
import app.store.items.UpdatesContentLambda;
import app.ui.w4_2;
import app.ui.y7_2;
import androidx.compose.material3.tokens.OutlinedAutocompleteTokens;
import theme.AppTheme;
import theme.Colors;

import java.util.List;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;

public final class ItemsBlock implements kotlin.jvm.functions.Function3 {

    public final kotlin.jvm.functions.Function1 labelProvider;

    public final Object key;

    public final kotlin.jvm.functions.Function1 fallbackLabelProvider;

    public final StyledText textStyle;

    public final boolean enabled;

    public final kotlin.jvm.functions.Function2 trailingContent;

    public final StyledText labelStyle;

    public final List<SpinnerGroup> items;

    public final MutableState selectedState;

    public final SnapshotStateList checkedStates;

    public final kotlin.jvm.functions.Function1 onItemClick;

    public ItemsBlock(kotlin.jvm.functions.Function1 labelProvider, Object key, kotlin.jvm.functions.Function1 fallbackLabelProvider, StyledText textStyle, boolean enabled, kotlin.jvm.functions.Function2 trailingContent, StyledText labelStyle, List<SpinnerGroup> items, MutableState selectedState, SnapshotStateList<Boolean> checkedStates, kotlin.jvm.functions.Function1 onItemClick) {
        this.labelProvider = labelProvider;
        this.key = key;
        this.fallbackLabelProvider = fallbackLabelProvider;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.trailingContent = trailingContent;
        this.labelStyle = labelStyle;
        this.items = items;
        this.selectedState = selectedState;
        this.checkedStates = checkedStates;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object composable, Object composer, Object changed) {
        ExposedDropdownMenuBoxScope mapControlsState = (ExposedDropdownMenuBoxScope) composable;
        ComposerImpl composer2 = (ComposerImpl) composer;
        int intValue = (Integer) changed;
        if ((intValue & 6) == 0) {
            // Adds the receiver's change state when the caller left it unknown, meaning (changed &
            // 6) is 0. It adds 4 if composer2 reports the scope changed and 2 otherwise. The value
            // 8 picks changedInstance over changed. Example: changed 0 with an unchanged scope
            // becomes 2.
            intValue |= ((intValue & 8) == 0 ? composer2.changed(mapControlsState) : composer2.changedInstance(mapControlsState)) ? 4 : 2;
        }
        // With the scope bits settled, the body is skipped only when (intValue & 19) equals 18 and
        // the composer is skipping. For example, 18 skips, and 20 (scope changed) gives 16 and
        // composes.
        if (!((intValue & 19) != 18 || !composer2.getSkipping())) {
            composer2.skipToGroupEnd();
        } else {
            kotlin.jvm.functions.Function1 provider = this.labelProvider;
            // labelProvider may be null. In that case, or when it returns null for key, the text
            // is read from fallbackLabelProvider's result, cast to DropdownMenuItemParams, through
            // text.value.getText(). fallbackLabelProvider must not be null on that path.
            String label = provider != null ? (String) provider.invoke(this.key) : null;
            if (label == null) {
                label = ((DropdownMenuItemParams) this.fallbackLabelProvider.invoke(this.key)).text.value.getText();
            }
            // The field's TextFieldColors are built from OutlinedAutocompleteTokens resolved
            // through the current color scheme. Each disabled entry combines its color token with
            // the matching opacity token via Color2.withAlpha, four slots take Color2.NONE, and
            // selection colors come from LocalTextSelectionColors. The arguments are positional,
            // so moving any entry changes which state it colors.
            TextFieldColors colors = y7_2.g(ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldFocusInputTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldInputTextColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledInputTextOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledInputTextColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldErrorInputTextColor(), composer2, 0), app.ui.delegate.Color2.NONE, app.ui.delegate.Color2.NONE, app.ui.delegate.Color2.NONE, app.ui.delegate.Color2.NONE, ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldCaretColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldErrorFocusCaretColor(), composer2, 0), (TextSelectionColors) composer2.consume(TextSelectionColorsKt.getLocalTextSelectionColors()), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldFocusOutlineColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldOutlineColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getTextFieldDisabledOutlineOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldDisabledOutlineColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldErrorOutlineColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldFocusLeadingIconColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldLeadingIconColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getTextFieldDisabledLeadingIconOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldDisabledLeadingIconColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldErrorLeadingIconColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldFocusTrailingIconColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldTrailingIconColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getTextFieldDisabledTrailingIconOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldDisabledTrailingIconColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getTextFieldErrorTrailingIconColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldFocusLabelTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldLabelTextColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledLabelTextOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledLabelTextColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldErrorLabelTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledSupportingTextOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledSupportingTextColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledSupportingTextOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledSupportingTextColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), app.ui.delegate.Color2.withAlpha(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledSupportingTextOpacity(), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldDisabledSupportingTextColor(), composer2, 0)), ColorSchemeKt.getValue(OutlinedAutocompleteTokens.INSTANCE.getFieldSupportingTextColor(), composer2, 0), composer2, 3072, 0, 15);
            w4_2 chevronIcon = w4_2.a;
            // menuAnchor ties the label field to the dropdown box, so the menus below are
            // positioned against it.
            Modifier createDisplayModifier = mapControlsState.menuAnchor(Modifier.Companion);
            MutableState mutableState = this.selectedState;
            SnapshotStateList snapshotStateList = this.checkedStates;
            // The value is remembered with no keys, so after the first composition the same
            // FunctionSwitch(19) instance is passed as onValueChange on every recomposition.
            Object onValueChange = composer2.rememberedValue();
            if (onValueChange == Composer.Companion.getEmpty()) {
                onValueChange = new FunctionSwitch(19);
                composer2.updateRememberedValue(onValueChange);
            }
            // The field gets the resolved label, enabled, trailingContent and labelStyle. Its
            // extra composable slot, ArityLambda, receives selectedState and checkedStates.
            ComposablesKt.EditableLabel(this.textStyle, label, (kotlin.jvm.functions.Function1) onValueChange, this.enabled, true, null, this.trailingContent, ComposableLambdaKt.composableLambda(composer2, -365050176, true, new ArityLambda(12, mutableState, snapshotStateList)), null, this.labelStyle, null, colors, false, false, false, null, createDisplayModifier, null, composer2, 12607872, 27648, 169248);
            // The replace group wraps the loop, whose number of remember slots grows with the
            // number of items, so they stay together under one key.
            composer2.startReplaceGroup(636558418);
            List<SpinnerGroup> list = this.items;
            int index = 0;
            // Emits one dropdown menu per SpinnerGroup in list order. index counts from 0 and
            // matches the item's position in checkedStates.
            for (Object item : list) {
                int nextIndex = index + 1;
                // index goes negative only after int overflow, which throwIndexOverflow reports by
                // throwing, so throw null is never reached.
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                SpinnerGroup spinnerGroup = (SpinnerGroup) item;
                // The item's menu is open when checkedStates holds true at the same index; if
                // checkedStates is shorter than items, this get throws.
                boolean booleanValue = ((Boolean) this.checkedStates.get(index)).booleanValue();
                MutableState mutableState2 = this.selectedState;
                // packs the x and y offsets into one long
                long offset = (long) Float.floatToRawIntBits(this.trailingContent != null ? 56.0f : 0.0f) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
                long containerColor = ((Colors) composer2.consume(AppTheme.colorsLocal)).backgroundVariant;
                // Menu height is capped at 520, and exposedDropdownSize with true ties its width
                // to the anchor.
                Modifier itemModifier = ModifierHelpers.heightIn(mapControlsState.exposedDropdownSize(Modifier.Companion, true), 0.0f, 520.0f, 1);
                boolean indexChanged = composer2.changed(index);
                Object onDismiss = composer2.rememberedValue();
                // The dismiss action is remembered per item and rebuilt only when index differs
                // from the stored one or nothing is stored yet. Between rebuilds it keeps the
                // selectedState and checkedStates it was built with.
                if (indexChanged || onDismiss == Composer.Companion.getEmpty()) {
                    onDismiss = new ToggleResetAction(mutableState2, this.checkedStates, index, 0);
                    composer2.updateRememberedValue(onDismiss);
                }
                // The menu content is a SpinnerItemsContent for this group, carrying index,
                // onItemClick, fallbackLabelProvider, key and both state holders.
                MenuCallsKt.dropdownMenu(booleanValue, (kotlin.jvm.functions.Function0) onDismiss, itemModifier, offset, null, null, null, containerColor, 0.0f, ComposableLambdaKt.composableLambda(composer2, -1463972859, true, new SpinnerItemsContent(spinnerGroup, index, this.onItemClick, this.fallbackLabelProvider, this.key, mutableState2, this.checkedStates)), composer2, 0, 1904);
                index = nextIndex;
            }
            composer2.endReplaceGroup();
            MutableState mutableState3 = this.selectedState;
            boolean expanded = (Boolean) mutableState3.getValue();
            // Uses the same offset, container color and height rules as the per-item menus,
            // recomputed for the combined menu.
            long offset = (long) Float.floatToRawIntBits(this.trailingContent != null ? 56.0f : 0.0f) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
            long containerColor = ((Colors) composer2.consume(AppTheme.colorsLocal)).backgroundVariant;
            Modifier menuModifier = ModifierHelpers.heightIn(mapControlsState.exposedDropdownSize(Modifier.Companion, true), 0.0f, 520.0f, 1);
            Object onDismiss = composer2.rememberedValue();
            // Built only once. BooleanStateCallback holds mutableState3, which is always
            // this.selectedState.
            if (onDismiss == Composer.Companion.getEmpty()) {
                onDismiss = new BooleanStateCallback(mutableState3, 9);
                composer2.updateRememberedValue(onDismiss);
            }
            // The combined menu opens with selectedState and lists the whole items list through
            // UpdatesContentLambda. It passes 48 as its first flags word, where the per-item menus
            // pass 0.
            MenuCallsKt.dropdownMenu(expanded, (kotlin.jvm.functions.Function0) onDismiss, menuModifier, offset, null, null, null, containerColor, 0.0f, ComposableLambdaKt.composableLambda(composer2, -1783741610, true, new UpdatesContentLambda(list, mutableState3, snapshotStateList, this.onItemClick, this.fallbackLabelProvider, this.key, 2)), composer2, 48, 1904);
        }
        return kotlin.Unit.INSTANCE;
    }
}
