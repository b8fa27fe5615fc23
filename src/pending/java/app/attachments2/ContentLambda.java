/*
 * Renders the body of many screens through one Function5 whose invoke switches on kind and casts
 * captured to the screen object or state that branch needs. Every branch receives a scroll or lazy
 * list state, the content padding, the insets, a Composer and the caller's change flags. It folds
 * the flags into a dirty mask and then either skips to the group end or emits content. List
 * branches build a row-content object, keep it in a composer slot until its inputs change, and
 * pass it to LazyColumn. Form branches emit one Column node step by step and call the screen's
 * section composables in a fixed order. Kinds 11 to 21 delegate to private methods, and every
 * other value, negative ones included, renders error details.
 */
package app.attachments2;

import app.ui.content.ObservableState;
import app.tasks.a0_2;
import app.tasks.ModifierHelpers;
import androidx.compose.foundation.ScrollState;

import app.dispatch.i0_2;


import androidx.lifecycle.ViewModelLazy;

import app.actions.ActionLambdas;
import app.attributelist.AttributeListLambdas;
import app.attributes.AttributesFragment;
import app.browse.BrowseFragment;
import app.browserows.BrowseRowLambdas;
import app.common.AppFormatter;
import app.common.DetailLevel;
import app.common.ResourceStrings;
import app.coordinates.CoordinatesDetailsFragment;
import app.crs2.CrsUtils;
import app.crs2.CustomProjectionFormat;
import app.editpreference.EditPreferenceFragment;
import app.editpreference.PreferenceState;
import app.errors.ErrorDetailsComposables;
import app.errors.ErrorDetailsFragment;
import app.errors.ErrorDetailsLambdas;
import app.getstring.GetStringFragment;
import app.getstring.ReloadSuspend;
import app.layers.LayerDetailFragment;
import app.layers.LayerListFragment;
import app.license.LicenseExpirationFragment;
import app.license.LicenseExpirationViewModel;
import app.listcontent.ItemsContentLambdas;
import app.lists.ListLambdas;
import app.notifycenter.NotificationListLambdas;
import app.optionrows.OptionRowLambdas;
import app.options.OptionsFragment;
import app.options.OptionsViewModel;
import app.panes.PaneFragment;
import app.pickerrows.PickerRowLambdas;
import app.pickers.PickerFragment;
import app.search.SearchFragment;
import app.selection.SelectionFragment;
import app.selection.SelectionViewModel;
import app.selectionrows.SelectionRowLambdas;
import app.sensor.settings.SensorSettingsFragment;
import app.sensor.settings.SettingSetter;
import app.tasks3.GnssManagerFragment;
import app.theme.ThemeLocals;
import app.tolerance.AddEditToleranceFragment;
import app.tolerance.ToleranceExceededFragment;
import app.tolerance.ToleranceStore;
import app.tolerance.TolerancesManagerFragment;
import app.ui.content.StateLambdas;
import app.ui.helpers.UiHelpers;
import app.ui7.ComposablesKt;
import app.ui7.ResIllustration;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.units.UnitAltitude;
import app.units.UnitFormatter;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerDefaults;

import sh.calvin.reorderable.ReorderableLazyListState;
import app.ui.reorder.ReorderableListStateKt;

import com.dradenia.gis.t4gis.R;

import androidx.compose.ui.focus.FocusRequester;

import androidx.compose.ui.focus.FocusRequesterModifierKt;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyDslKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;


import java.util.List;


import kotlin.Unit;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.material3.ColorSchemeKt;

/**
 * Composable content lambdas; {@link #kind} selects which content is rendered for the captured owner.
 */
public final class ContentLambda implements Function5 {
    /**
     * Must agree with the runtime type of captured. Each kind casts captured to one fixed type:
     * for example 0 needs ItemsFragment, 11 needs a List, 14 needs State, 16 needs e4_2, and every
     * value above 21 needs ErrorDetailsFragment.
     */
    public final int kind;
    /**
     * The one object every branch reads, typed only as Object. Each invoke casts it again, so
     * pairing a kind with the wrong type is not caught at construction and throws
     * ClassCastException on the first composition. Kind 16 casts it to DatePickerState and kind 14
     * to a State whose value is cast to List. Kinds 9 and 10 read only the viewModel field of an
     * OptionsFragment or a LicenseExpirationFragment.
     */
    public final Object captured;

    /**
     * Stores the pair as given without checking either value, so a mismatched kind or a null
     * captured only shows up when invoke casts or dereferences it.
     */
    public ContentLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Kind 11 renders the captured List in a LazyColumn that fills the available size, passing
     * listState and the content padding straight through. The row-content object is built from the
     * list with selector 3. It is reused until changedInstance reports a different list instance,
     * so a new list object rebuilds it even if its contents are equal, while changing the same
     * list in place keeps the old object.
     */
    private final Object itemsList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        List items = (List) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        // getClass acts as a null check: if any of the three arguments is null,
        // NullPointerException is thrown here, before the composer is touched. Callers must
        // therefore always pass a non-null state, padding and insets.
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        // Builds dirty from the caller's flags. If the listState field (mask 6) is empty, the
        // composer compares listState with the value it stored on the last pass and records 4 for
        // changed or 2 for unchanged. If the caller already filled that field, its bits are kept
        // as they are. Padding gets the same treatment in the 0x30 field, with 32 for changed or
        // 16 for unchanged. Insets is not compared in this method.
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        // Skipping is possible only when dirty & 0x413 equals 1042 (0x412). That needs bit 1 and
        // bit 4, set above for an unchanged listState and padding, plus bit 0x400, which can only
        // come from the caller's flags, and bit 0 clear. Example: flags 0 with both arguments
        // unchanged gives dirty 18, and 18 & 0x413 is 18, not 1042, so notSkipping is true and the
        // list is emitted again.
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        // When the content is skipped, skipToGroupEnd reuses everything this group emitted last
        // time, including the remembered row-content object. When it runs, every slot read below
        // must happen in the same order as on the previous pass.
        if (notSkipping || !composer.getSkipping()) {
            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            boolean itemsChanged = composer.changedInstance(items);
            Object remembered = composer.rememberedValue();
            // The Empty sentinel marks a slot that has never been written, so the first
            // composition always builds the row content. Later passes rebuild it only when the
            // list instance changes.
            if (itemsChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new ItemsContentLambdas(3, items);
                composer.updateRememberedValue(remembered);
            }
            kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) remembered;
            // Moves the listState and padding fields three bits left into LazyColumn's second and
            // third fields, keeps 0x70 and 0x380, and ORs in 6. Example: dirty 18 shifts to 144;
            // 144 & 0x70 is 16 and 144 & 0x380 is 128, so the flags are 16 | 6 | 128 = 150. A set
            // bit 0 shifts to 8, which neither mask keeps.
            int shifted = dirty << 3;
            LazyDslKt.LazyColumn(fillModifier, listState, padding, false, null, null, null, false, content, composer,
                    shifted & 0x70 | 6 | shifted & 0x380, 248);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 12 hands the list to the pane screen's ListContent with the same listState and padding.
     * The mask dirty & 0x7e forwards only bits 1 to 6, which are the listState and padding fields,
     * and drops bit 0. Example: dirty 0x13 is passed as 0x12, and dirty 0x24 (both changed) is
     * passed as 0x24.
     */
    private final Object paneList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        PaneFragment fragment = (PaneFragment) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            fragment.ListContent(listState, padding, composer, dirty & 0x7e);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 13 shows picker rows in a LazyColumn with no modifier of its own. The LazyColumn flags
     * are dirty << 3 masked with 0x3f0, which moves the two tracked fields up and drops the
     * shifted bit 0 and the shifted 0x400 bit. Example: dirty 19 shifts to 152, and 152 & 0x3f0 is
     * 144, the same result as for dirty 18.
     */
    private final Object pickerList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        PickerFragment fragment = (PickerFragment) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            // The picker row object is built from the fragment with selector 10 and kept until a
            // different fragment instance arrives. It takes no listState or padding, so scrolling
            // or a padding change reuses it.
            boolean fragmentChanged = composer.changedInstance(fragment);
            Object remembered = composer.rememberedValue();
            if (fragmentChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new PickerRowLambdas(fragment, 10);
                composer.updateRememberedValue(remembered);
            }
            LazyDslKt.LazyColumn(null, listState, padding, false, null, null, null, false, (kotlin.jvm.functions.Function1) remembered, composer,
                    dirty << 3 & 0x3f0, 249);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 14: captured is a State whose value must be a List, otherwise the isEmpty check throws
     * ClassCastException. Reading getValue during composition makes this scope recompose when the
     * State's value changes, and that is how the view switches between the empty illustration and
     * the list. Insets is tracked here too (mask 0x180, 256 for changed, 128 for unchanged), and
     * it pads the empty view.
     */
    private final Object notificationList(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        State notifications = (State) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(insets) ? 256 : 128;
        }
        // With three tracked arguments the skip test widens to dirty & 0x493 == 1170, adding the
        // unchanged bit 128 for insets. Example: flags 0 with all three arguments unchanged gives
        // dirty 2 | 16 | 128 = 146, and 146 & 0x493 is 146, not 1170, so the content is emitted.
        boolean notSkipping = (dirty & 0x493) != 1170;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            if (((List) notifications.getValue()).isEmpty()) {
                // Each outcome opens a replace group with its own key. Switching between empty and
                // non-empty therefore removes the other group and its slots, and the remembered
                // row-content object is created afresh each time the list becomes non-empty again.
                composer.startReplaceGroup(-313956923);
                // The empty view takes an illustration and a one-part message with no arguments.
                // It is padded by insets rather than by the content padding the list receives.
                composables.ResultComposablesKt.Empty(new ResIllustration(R.drawable.ill_empty),
                        new StyledText(R.string.notify_center_no_info, new StyledText[0], 0L, 252),
                        null, PaddingKt.padding(Modifier.Companion, insets), null, composer, 64, 20);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-313657029);
                Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                // The comparison is made on the State holder object, not on the list it holds. The
                // row content is rebuilt only when changed reports a holder unequal to the one
                // stored last time.
                boolean stateChanged = composer.changed(notifications);
                Object remembered = composer.rememberedValue();
                if (stateChanged || remembered == Composer.Companion.getEmpty()) {
                    remembered = new NotificationListLambdas(notifications, 2);
                    composer.updateRememberedValue(remembered);
                }
                kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) remembered;
                int shifted = dirty << 3;
                LazyDslKt.LazyColumn(fillModifier, listState, padding, false, null, null, null, false, content, composer,
                        shifted & 0x70 | 6 | shifted & 0x380, 248);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 15 has the same shape as kind 13: browse rows built from the fragment with selector 18
     * and keyed on the fragment instance. Insets is checked for null but takes no part in dirty.
     */
    private final Object browseList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        BrowseFragment fragment = (BrowseFragment) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            boolean fragmentChanged = composer.changedInstance(fragment);
            Object remembered = composer.rememberedValue();
            if (fragmentChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new BrowseRowLambdas(fragment, 18);
                composer.updateRememberedValue(remembered);
            }
            LazyDslKt.LazyColumn(null, listState, padding, false, null, null, null, false, (kotlin.jvm.functions.Function1) remembered, composer,
                    dirty << 3 & 0x3f0, 249);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 16 emits a vertically scrolling Column node step by step: it creates or reuses a layout
     * node, then updates the measure policy, locals, key hash and modifier only when they differ
     * from the stored ones. Inside the node it places a Material3 DatePicker bound to the captured
     * DatePickerState. Only the scroll state and padding are tracked for skipping.
     */
    private final Object datePickerColumn(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        DatePickerState pickerState = (DatePickerState) this.captured;
        ScrollState scrollState = (ScrollState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        scrollState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            // The scroll modifier is applied first and the content padding after it. Kinds 5, 8,
            // 10 and the default branch use the same order.
            Modifier modifier = PaddingKt.padding(ModifierHelpers.verticalScroll(Modifier.Companion, scrollState, true, true), padding);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // While inserting, a new layout node is created from ComposeUiNode's constructor; on
            // recomposition the existing node is reused through useNode. startReusableNode must be
            // matched by the endNode call at the end of this block on every path that reaches it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Each setter runs only when inserting or when the new value is unequal to the stored
            // one, and the stored value is updated before the node is changed. The four checks run
            // in the same fixed order on every pass, so each compares against its own slot. An
            // unchanged policy, locals map, hash or modifier costs no node update.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            // The key hash is boxed so that areEqual compares it by value. It is the third of the
            // four checked values, between the locals and the modifier.
            Integer boxedHash = compositeKeyHash;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
            // The color scheme comes from the composition local, so a theme change recomposes this
            // block and the picker colors are worked out again from the new scheme.
            ColorScheme colorScheme = (ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme());
            // The default picker colors are built once per color scheme and cached in it
            // (defaultDatePickerColorsCached). Later passes reuse that object.
            DatePickerColors defaultColors = DatePickerDefaults.INSTANCE.getDefaultDatePickerColors(colorScheme, composer, 0);
            // The copy keeps every cached field and replaces only the container color, so the
            // cached object itself is never changed. An unspecified theme color (16L) keeps the
            // default container color.
            long themeContainer = ((theme.Colors) composer.consume(ThemeLocals.LocalAppColors)).containerColor;
            // The colors are copied again on every pass because the theme container color can
            // change while the cached defaults stay the same. Modifier and date formatter take
            // their defaults (mask 6); title and headline are left out and the mode toggle hidden.
            DatePickerKt.DatePicker(pickerState, null, null, null, null, false,
                    ModifierHelpers.withContainerColor(defaultColors, themeContainer), composer, 224256, 6);
            // Closes the node opened by startReusableNode; the DatePicker call above is its only
            // child.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 17 shows the add or edit tolerance form as one scrolling Column that fills the screen.
     * The modifier chain is fillMaxSize, then scroll, then content padding, then a further padding
     * call with 0, 16, 0, 16. Sections are called in a fixed order, and four of them depend on
     * boolean resources read with true as the second argument.
     */
    private final Object toleranceForm(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        AddEditToleranceFragment fragment = (AddEditToleranceFragment) this.captured;
        ScrollState scrollState = (ScrollState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        scrollState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            Modifier modifier = ObservableState.padding(PaddingKt.padding(ModifierHelpers.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), scrollState, true, true), padding), 0.0F, 16.0F, 0.0F, 16.0F, 5);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            Integer boxedHash = compositeKeyHash;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
            // NameSection, AccuracySection, SatellitesSection, TimeSection, SourcesSection and
            // ActionsSection are always emitted; the optional ones sit between them in the order
            // shown. Each section is called with 0 as its flags.
            fragment.NameSection(0, composer);
            // The else branch still opens and closes a group with its own key, so both outcomes
            // leave one group in place. Switching the resource swaps that group and leaves the
            // slots of the following sections where they were.
            if (ResourceStrings.getBoolean(R.bool.param_support_tolerance_observations, true)) {
                composer.startReplaceGroup(-166371290);
                fragment.ObservationsSection(0, composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-166312669);
                composer.endReplaceGroup();
            }
            fragment.AccuracySection(0, composer);
            // Secondary parameters and secondary limits share one resource and one group, so they
            // always appear or disappear together, with the parameters first.
            if (ResourceStrings.getBoolean(R.bool.param_support_secondary_parameters_in_tolerance, true)) {
                composer.startReplaceGroup(-166189754);
                fragment.SecondaryParametersSection(0, composer);
                fragment.SecondaryLimitsSection(0, composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-166100381);
                composer.endReplaceGroup();
            }
            fragment.SatellitesSection(0, composer);
            fragment.TimeSection(0, composer);
            // The NTRIP section depends on the same ntr_client_support resource as in kind 6, so
            // one switch shows or hides it on both screens.
            if (ResourceStrings.getBoolean(R.bool.ntr_client_support, true)) {
                composer.startReplaceGroup(-165953627);
                fragment.NtripSection(0, composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-165894045);
                composer.endReplaceGroup();
            }
            fragment.SourcesSection(0, composer);
            // The other-sources section appears only when its resource is true. It always follows
            // SourcesSection and precedes ActionsSection.
            if (ResourceStrings.getBoolean(R.bool.param_support_disabling_other_sources_in_tolerance, true)) {
                composer.startReplaceGroup(-165769053);
                fragment.OtherSourcesSection(0, composer);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-165707549);
                composer.endReplaceGroup();
            }
            // ActionsSection is emitted last, after every optional group. The endNode that follows
            // closes the Column node opened above.
            fragment.ActionsSection(0, composer);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Lazy list over the view model's tolerance list (toleranceFlow); the row lambda is rebuilt
     * only when that state object changes.
     */
    private final Object toleranceExceededList(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        // Kind 18: collectAsState subscribes to the view model's flow on each composition, and it
        // must stay before the remembered slot so that the slot order is the same on every pass.
        // The row content uses the same class as kind 14, with selector 3 instead of 2.
        ToleranceExceededFragment fragment = (ToleranceExceededFragment) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            State itemsState = SnapshotStateKt.collectAsState(fragment.getViewModel().toleranceFlow, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
            boolean stateChanged = composer.changed(itemsState);
            Object remembered = composer.rememberedValue();
            if (stateChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new NotificationListLambdas(itemsState, 3);
                composer.updateRememberedValue(remembered);
            }
            LazyDslKt.LazyColumn(null, listState, padding, false, null, null, null, false, (kotlin.jvm.functions.Function1) remembered, composer,
                    dirty << 3 & 0x3f0, 249);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 19 reads the tolerances from ToleranceStore.INSTANCE rather than from the fragment's
     * view model. The row content is built from that State and the fragment with selector 8,
     * inside a full-size LazyColumn whose flags come from the same shift as in kind 11.
     */
    private final Object tolerancesList(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        TolerancesManagerFragment fragment = (TolerancesManagerFragment) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            State tolerancesState = SnapshotStateKt.collectAsState(ToleranceStore.INSTANCE.getTolerances(), EmptyCoroutineContext.INSTANCE, composer, 0, 1);
            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            // Using | instead of || makes both comparisons run on every pass. Each changed call
            // consumes its own composer slot, so short-circuiting would skip a slot and misalign
            // every read after it.
            boolean inputsChanged = composer.changed(tolerancesState) | composer.changedInstance(fragment);
            Object remembered = composer.rememberedValue();
            if (inputsChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new ListLambdas(8, tolerancesState, fragment);
                composer.updateRememberedValue(remembered);
            }
            kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) remembered;
            int shifted = dirty << 3;
            LazyDslKt.LazyColumn(fillModifier, listState, padding, false, null, null, null, false, content, composer,
                    shifted & 0x70 | 6 | shifted & 0x380, 248);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 20 passes the whole body to the layer detail's Content with the scroll state and
     * padding. Like kind 12, it forwards dirty & 0x7e, so only the two tracked fields reach the
     * callee.
     */
    private final Object layerDetail(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        LayerDetailFragment fragment = (LayerDetailFragment) this.captured;
        ScrollState scrollState = (ScrollState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        scrollState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            fragment.Content(scrollState, padding, composer, dirty & 0x7e);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 21 shows the layer list and collects the view model's layers on every pass. An empty
     * list shows an illustration, a title and a hint whose single argument is the add-icon image.
     * Otherwise a full-size LazyColumn shows rows built from the layers State and the fragment
     * with selector 18. Insets is tracked as in kind 14, and the empty view uses it as padding.
     */
    private final Object layerList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        LayerListFragment fragment = (LayerListFragment) this.captured;
        LazyListState listState = (LazyListState) first;
        PaddingValues padding = (PaddingValues) second;
        PaddingValues insets = (PaddingValues) third;
        Composer composerArg = (Composer) composerObj;
        int flags = (Integer) changedObj;
        listState.getClass();
        padding.getClass();
        insets.getClass();
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((ComposerImpl) composerArg).changed(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= ((ComposerImpl) composerArg).changed(insets) ? 256 : 128;
        }
        boolean notSkipping = (dirty & 0x493) != 1170;
        int forced = dirty & 1;
        ComposerImpl composer = (ComposerImpl) composerArg;
        if (notSkipping || !composer.getSkipping()) {
            State layersState = SnapshotStateKt.collectAsState(fragment.getViewModel().layers, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
            // The value is cast to List on every pass. Going from empty to non-empty or back swaps
            // replace groups and discards the other branch's remembered row content, which is
            // rebuilt on the next non-empty pass.
            if (((List) layersState.getValue()).isEmpty()) {
                composer.startReplaceGroup(-1792400925);
                composables.ResultComposablesKt.Empty(new ResIllustration(R.drawable.ill_empty),
                        new StyledText(R.string.nothing_here_yet, new StyledText[0], 0L, 252),
                        new StyledText(R.string.tap_X_to_add_some,
                                new StyledText[]{new StyledText(new ResourceImage(R.drawable.ic_add, null, 6))},
                                0L, 252), PaddingKt.padding(Modifier.Companion, insets), null, composer, 576, 16);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1791884961);
                Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                boolean inputsChanged = composer.changed(layersState) | composer.changedInstance(fragment);
                Object remembered = composer.rememberedValue();
                if (inputsChanged || remembered == Composer.Companion.getEmpty()) {
                    remembered = new ListLambdas(18, layersState, fragment);
                    composer.updateRememberedValue(remembered);
                }
                kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) remembered;
                int shifted = dirty << 3;
                LazyDslKt.LazyColumn(fillModifier, listState, padding, false, null, null, null, false, content, composer,
                        shifted & 0x70 | 6 | shifted & 0x380, 248);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Receives five arguments: the scroll or list state, the content padding, the insets, the
     * Composer and the boxed change flags. kind picks the branch: kinds 0 to 10 and the default
     * are written out here, and 11 to 21 call the private methods above. Every path returns
     * Unit.INSTANCE. The modifier, empty and unit locals are read once and shared by the inline
     * branches.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        int kind = this.kind;
        Modifier.Companion modifier = Modifier.Companion;
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object captured = this.captured;
        switch (kind) {
            // Kind 0 shows a lazy list whose row object is built from the ItemsFragment with
            // selector 21. The object is kept until changedInstance reports a different fragment,
            // and the LazyColumn gets no modifier and the flags dirty << 3 & 0x3f0, as in kind 13.
            case 0:
                {
                    ItemsFragment fragment = (ItemsFragment) captured;
                    LazyListState listState = (LazyListState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    listState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        // The operands are in the other order than in the private methods, but the
                        // value is the same: the caller's bits OR 4 for changed or 2 for
                        // unchanged.
                        dirty = flags | (((ComposerImpl) composerArg).changed(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        boolean fragmentChanged = composer.changedInstance(fragment);
                        Object remembered = composer.rememberedValue();
                        // The sentinel is compared with the empty local read at the top of invoke,
                        // which is the same Composer.Companion.getEmpty value the private methods
                        // compare with.
                        if (fragmentChanged || remembered == empty) {
                            remembered = new a0_2(fragment, 21);
                            composer.updateRememberedValue(remembered);
                        }
                        LazyDslKt.LazyColumn(null, listState, padding, false, null, null, null, false, (kotlin.jvm.functions.Function1) remembered,
                                composer, dirty << 3 & 0x3f0, 249);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 1 is a single scrolling Column whose content is the string form's FormContent.
            // Here the content padding is applied to the modifier before the scroll, the reverse
            // of every other scrolling branch in this class.
            case 1:
                {
                    GetStringFragment fragment = (GetStringFragment) captured;
                    ScrollState scrollState = (ScrollState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        Modifier columnModifier = ModifierHelpers.verticalScroll(PaddingKt.padding(modifier, padding), scrollState, true, true);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int compositeKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer boxedHash = compositeKeyHash;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // FormContent takes the composer first and 0 as its flags, unlike the
                        // section methods of kinds 6, 8 and 17, which take the flags first.
                        fragment.FormContent(composer, 0);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 2 is a scrolling Column with one row per preference from the view model. After
            // the content padding comes a further padding call with 0, 16, 0, 0. The first row
            // carries a remembered FocusRequester, and a LaunchedEffect built from the same
            // requester starts when this content first enters composition.
            case 2:
                {
                    EditPreferenceFragment fragment = (EditPreferenceFragment) captured;
                    ScrollState scrollState = (ScrollState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        Modifier columnModifier = ObservableState.padding(PaddingKt.padding(ModifierHelpers.verticalScroll(modifier, scrollState, true, true), padding),
                                0.0F, 16.0F, 0.0F, 0.0F, 13);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int compositeKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer boxedHash = compositeKeyHash;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // Remembered without a key, so the same FocusRequester survives every
                        // recomposition of this group. Both the first row and the effect receive
                        // this one object.
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new FocusRequester();
                            composer.updateRememberedValue(remembered);
                        }
                        FocusRequester focusRequester = (FocusRequester) remembered;
                        // The loop sits in its own replace group, so a change in the number of
                        // preferences changes slots only inside this group and not the effect slot
                        // after it.
                        composer.startReplaceGroup(-27822462);
                        int index = 0;
                        // getItems is called on every pass, and its order decides which preference
                        // has index 0 and so gets the focus requester. An empty list emits no rows
                        // and attaches the requester to no row.
                        for (Object preference : fragment.getViewModel().getItems()) {
                            int nextIndex = index + 1;
                            // index only grows by one per row. If it wraps past the largest int
                            // into a negative value, throwIndexOverflow throws, and the throw null
                            // after it is never reached.
                            if (index < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // the first row receives the focus requester
                            fragment.preferenceContent((PreferenceState) preference, index,
                                    index == 0 ? FocusRequesterModifierKt.focusRequester(modifier, focusRequester) : modifier, composer, 0);
                            index = nextIndex;
                        }
                        composer.endReplaceGroup();
                        // The effect object is remembered once without keys, and LaunchedEffect is
                        // keyed on Unit. It therefore starts once when this group enters
                        // composition, is not restarted by later recompositions, and is cancelled
                        // when the group leaves.
                        Object effect = composer.rememberedValue();
                        if (effect == empty) {
                            effect = new ReloadSuspend(focusRequester, null, 1);
                            composer.updateRememberedValue(effect);
                        }
                        EffectsKt.LaunchedEffect(unit, (Function2) effect, composer, 6);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 3 shows the selection list. The view model is fetched through the ViewModelLazy
            // on every pass and its items flow is collected into a State. The row content is
            // rebuilt when that State or the fragment instance changes, and both comparisons
            // always run because | is used.
            case 3:
                {
                    SelectionFragment fragment = (SelectionFragment) captured;
                    LazyListState listState = (LazyListState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    listState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        MutableState itemsState = SnapshotStateKt.collectAsState(((SelectionViewModel) fragment.viewModel.getValue()).items, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                        boolean inputsChanged = composer.changed(itemsState) | composer.changedInstance(fragment);
                        Object remembered = composer.rememberedValue();
                        if (inputsChanged || remembered == empty) {
                            remembered = new SelectionRowLambdas(6, itemsState, fragment);
                            composer.updateRememberedValue(remembered);
                        }
                        LazyDslKt.LazyColumn(null, listState, padding, false, null, null, null, false, (kotlin.jvm.functions.Function1) remembered,
                                composer, dirty << 3 & 0x3f0, 249);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 4 shows search results. The results and selection flows are both collected on
            // every pass, before the branch, so their slots exist whether or not the list is
            // empty. An empty result list shows the no-results illustration padded by insets;
            // otherwise the rows come from results, fragment and selection together.
            case 4:
                {
                    SearchFragment fragment = (SearchFragment) captured;
                    LazyListState listState = (LazyListState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    listState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    if ((flags & 0x180) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(insets) ? 256 : 128;
                    }
                    boolean notSkipping = (dirty & 0x493) != 1170;
                    int forced = dirty & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        State resultsState = SnapshotStateKt.collectAsState(fragment.getViewModel().results, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                        MutableState selectionState = SnapshotStateKt.collectAsState(fragment.getViewModel().selection, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                        if (((List) resultsState.getValue()).isEmpty()) {
                            composer.startReplaceGroup(850120000);
                            ResIllustration illustration = new ResIllustration(R.drawable.ill_empty);
                            StyledText[] noArgs = new StyledText[0];
                            composables.ResultComposablesKt.Empty(illustration,
                                    new StyledText(R.string.no_search_results, noArgs, 0L, 252), null,
                                    PaddingKt.padding(modifier, insets), null, composer, 64, 20);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(850413012);
                            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                            // Three inputs decide the rebuild: a changed results State, fragment
                            // or selection State rebuilds the row content. All three changed calls
                            // run on every pass because | is used, which keeps their slots
                            // aligned.
                            boolean inputsChanged = composer.changed(resultsState) | composer.changedInstance(fragment)
                                    | composer.changed(selectionState);
                            Object remembered = composer.rememberedValue();
                            if (inputsChanged || remembered == empty) {
                                remembered = new i0_2(resultsState, fragment, selectionState, 22);
                                composer.updateRememberedValue(remembered);
                            }
                            kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) remembered;
                            int shifted = dirty << 3;
                            LazyDslKt.LazyColumn(fillModifier, listState, padding, false, null, null, null, false, content,
                                    composer, shifted & 0x70 | 6 | shifted & 0x380, 248);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 5 shows three read-only cards for the X, Y and altitude of the view model's
            // location. X and Y each convert longitude and latitude through the view model's
            // projectionFormat and take element 0 or 1 of the result. The number of decimal places
            // comes from CrsUtils for that projection's code.
            case 5:
                {
                    CoordinatesDetailsFragment fragment = (CoordinatesDetailsFragment) captured;
                    ScrollState scrollState = (ScrollState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        Modifier columnModifier = PaddingKt.padding(ModifierHelpers.verticalScroll(modifier, scrollState, true, true), padding);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int compositeKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer boxedHash = compositeKeyHash;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        StyledText[] noArgs = new StyledText[0];
                        StyledText xLabel = new StyledText(R.string.coordinate_x, noArgs, 0L, 252);
                        CustomProjectionFormat projection = fragment.getViewModel().projectionFormat;
                        // convert is called once per card, so the coordinate pair is computed
                        // twice per pass. Longitude is passed first, then latitude.
                        double xValue = projection.convert(fragment.getViewModel().location.getLongitude(),
                                fragment.getViewModel().location.getLatitude())[0];
                        kotlin.Lazy database = CrsUtils.crsDatabase;
                        String xText = AppFormatter.formatDecimalPrecision(2,
                                CrsUtils.getDecimalPlaces(projection.projectionCode), xValue);
                        UiHelpers.ComposeIconCard(xLabel, new StyledText(xText, 0), null, null, null, null, false,
                                false, null, composer, 72, 508);
                        StyledText[] noArgsY = new StyledText[0];
                        StyledText yLabel = new StyledText(R.string.coordinate_y, noArgsY, 0L, 252);
                        CustomProjectionFormat projectionY = fragment.getViewModel().projectionFormat;
                        double yValue = projectionY.convert(fragment.getViewModel().location.getLongitude(),
                                fragment.getViewModel().location.getLatitude())[1];
                        String yText = AppFormatter.formatDecimalPrecision(2,
                                CrsUtils.getDecimalPlaces(projectionY.projectionCode), yValue);
                        UiHelpers.ComposeIconCard(yLabel, new StyledText(yText, 0), null, null, null, null, false,
                                false, null, composer, 72, 508);
                        StyledText[] noArgsAltitude = new StyledText[0];
                        StyledText altitudeLabel = new StyledText(R.string.altitude, noArgsAltitude, 0L, 252);
                        AppFormatter formatter = AppFormatter.instance;
                        UnitAltitude altitudeFormat = AppFormatter.getAltitudeFormat();
                        // The value arrives as a nullable Double. A null is shown as 0.0 in the
                        // altitude format instead of leaving the card out.
                        Double altitude = fragment.getViewModel().location.b((byte) 10);
                        UiHelpers.ComposeIconCard(altitudeLabel,
                                UnitFormatter.toFlow(altitudeFormat, altitude != null ? altitude.doubleValue() : 0.0),
                                null, null, null, null, false, false, null, composer, 72, 508);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 6 shows the GNSS manager screen as a scrolling Column with 16 spacing between
            // children and a further padding call of 16 on all four values after the content
            // padding. Six sections are always emitted in a fixed order, with NTRIP between the
            // source and connection sections only when ntr_client_support is true.
            case 6:
                {
                    GnssManagerFragment fragment = (GnssManagerFragment) captured;
                    ScrollState scrollState = (ScrollState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        Arrangement.HorizontalOrVertical arrangement = ModifierHelpers.spacedBy(16.0F);
                        Modifier columnModifier = ObservableState.padding(PaddingKt.padding(ModifierHelpers.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), scrollState, true, true), padding),
                                16.0F, 16.0F, 16.0F, 16.0F, 0);
                        // Unlike the other Columns in this class, the vertical arrangement is
                        // spacedBy(16) rather than Arrangement.Top. It is passed with flags 6
                        // instead of 0.
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), composer, 6);
                        int compositeKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer boxedHash = compositeKeyHash;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // The sections are called with 0 flags in the order receiver, source,
                        // optional NTRIP, connection, status and devices. Reordering these calls
                        // reorders the screen.
                        fragment.ReceiverSection(0, composer);
                        fragment.SourceSection(0, composer);
                        if (ResourceStrings.getBoolean(R.bool.ntr_client_support, true)) {
                            composer.startReplaceGroup(817302655);
                            fragment.NtripSection(0, composer);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(817347822);
                            composer.endReplaceGroup();
                        }
                        fragment.ConnectionSection(0, composer);
                        fragment.StatusSection(0, composer);
                        fragment.DevicesSection(0, composer);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 7 shows the attribute list with drag reordering. Attributes are collected on
            // every pass. An empty list shows a title and a hint containing the add icon. A
            // non-empty list builds a reorder state from listState and a remembered callback
            // object, then a full-size LazyColumn whose rows depend on the reorder state, the
            // attributes State and the fragment.
            case 7:
                {
                    AttributesFragment fragment = (AttributesFragment) captured;
                    LazyListState listState = (LazyListState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    // As in case 2, the getClass calls give the null check here.
                    int flags = (Integer) changedObj;
                    listState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        State attributesState = SnapshotStateKt.collectAsState(fragment.getViewModel().attributes, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                        if (((List) attributesState.getValue()).isEmpty()) {
                            composer.startReplaceGroup(-1870437935);
                            ResIllustration illustration = new ResIllustration(R.drawable.ill_empty);
                            StyledText[] noArgs = new StyledText[0];
                            StyledText title = new StyledText(R.string.no_attributes, noArgs, 0L, 252);
                            StyledText[] hintArgs = new StyledText[1];
                            ResourceImage addIcon = new ResourceImage(R.drawable.ic_add, null, 6);
                            hintArgs[0] = new StyledText(addIcon);
                            // This empty view passes no modifier, so, unlike kinds 4, 14 and 21,
                            // it is not padded by insets.
                            composables.ResultComposablesKt.Empty(illustration, title,
                                    new StyledText(R.string.tap_X_to_add_some, hintArgs, 0L, 252), null,
                                    null, composer, 576, 24);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1869994635);
                            boolean fragmentChanged = composer.changedInstance(fragment);
                            Object remembered = composer.rememberedValue();
                            // The callback object is built from the fragment and kept while the
                            // fragment instance stays the same. It lives inside the non-empty
                            // group, so it is discarded whenever the list becomes empty.
                            if (fragmentChanged || remembered == empty) {
                                remembered = new c0.n_2(fragment, null, 2);
                                composer.updateRememberedValue(remembered);
                            }
                            // dirty & 0xe keeps only the listState field, so the reorder state
                            // learns whether listState changed and nothing about padding. Example:
                            // dirty 18 gives 2, and dirty 36 gives 4.
                            ReorderableLazyListState reorderState = ReorderableListStateKt.rememberReorderableListState(listState, (kotlin.jvm.functions.Function4) remembered, composer, dirty & 0xe);
                            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                            // The reorder state, the attributes State and the fragment all decide
                            // the rebuild. A change in any of them builds new row content, and |
                            // keeps all three slot reads running.
                            boolean inputsChanged = composer.changed(reorderState) | composer.changed(attributesState)
                                    | composer.changedInstance(fragment);
                            Object rememberedContent = composer.rememberedValue();
                            if (inputsChanged || rememberedContent == empty) {
                                rememberedContent = new AttributeListLambdas(reorderState, attributesState, fragment,
                                        1);
                                composer.updateRememberedValue(rememberedContent);
                            }
                            kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) rememberedContent;
                            int shifted = dirty << 3;
                            LazyDslKt.LazyColumn(fillModifier, listState, padding, false, null, null, null, false, content,
                                    composer, shifted & 0x70 | 6 | shifted & 0x380, 248);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 8 shows sensor settings as one scrolling Column with the content padding and
            // ten sections in a fixed order, none of them optional.
            case 8:
                {
                    SensorSettingsFragment fragment = (SensorSettingsFragment) captured;
                    ScrollState scrollState = (ScrollState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        Modifier columnModifier = PaddingKt.padding(ModifierHelpers.verticalScroll(modifier, scrollState, true, true), padding);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int compositeKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer boxedHash = compositeKeyHash;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // Each section is called with 0 flags in the order shown, from connection
                        // down to reset. Moving a call moves that section on the screen.
                        fragment.ConnectionSection(0, composer);
                        fragment.DeviceSection(0, composer);
                        fragment.AntennaSection(0, composer);
                        fragment.HeightSection(0, composer);
                        fragment.CorrectionsSection(0, composer);
                        fragment.ModeSection(0, composer);
                        fragment.RateSection(0, composer);
                        fragment.FilterSection(0, composer);
                        fragment.LoggingSection(0, composer);
                        fragment.ResetSection(0, composer);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    // Only the fragment's viewModel field is read. getValue is called on it twice
                    // per pass, once for items and once for selected.
                    ViewModelLazy viewModel = ((OptionsFragment) captured).viewModel;
                    LazyListState listState = (LazyListState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    listState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        MutableState itemsState = SnapshotStateKt.collectAsState(((OptionsViewModel) viewModel.getValue()).items, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                        // selected is cast to MutableStateFlow, so a view model that exposes
                        // another flow type there throws ClassCastException at composition.
                        ObservableState selectedState = locus.ui.helpers.TrackUiHelpers.rememberFlowState(
                                (kotlinx.coroutines.flow.MutableStateFlow) ((OptionsViewModel) viewModel.getValue()).selected, composer, 0);
                        // The row content is built from the selected state and the items State
                        // with selector 2, and it is rebuilt when either of them changes.
                        boolean inputsChanged = composer.changed(selectedState) | composer.changed(itemsState);
                        Object remembered = composer.rememberedValue();
                        if (inputsChanged || remembered == empty) {
                            remembered = new OptionRowLambdas(2, selectedState, itemsState);
                            composer.updateRememberedValue(remembered);
                        }
                        LazyDslKt.LazyColumn(null, listState, padding, false, null, null, null, false, (kotlin.jvm.functions.Function1) remembered,
                                composer, dirty << 3 & 0x3f0, 249);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 10 shows a license expiry notice. A surface shows the expiry message with the
            // view model's expiration date formatted at full detail as its only argument, padded
            // 16 on all four values. Below it comes a checkbox row bound to the dontShowAgain
            // flow.
            case 10:
                {
                    ViewModelLazy viewModel = ((LicenseExpirationFragment) captured).viewModel;
                    ScrollState scrollState = (ScrollState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        Modifier columnModifier = PaddingKt.padding(ModifierHelpers.verticalScroll(modifier, scrollState, true, true), padding);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int compositeKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer boxedHash = compositeKeyHash;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        StyledText[] messageArgs = new StyledText[1];
                        AppFormatter formatter = AppFormatter.instance;
                        String expirationText = AppFormatter.formatDate(
                                ((LicenseExpirationViewModel) viewModel.getValue()).expirationDate, DetailLevel.FULL,
                                false, 12);
                        messageArgs[0] = new StyledText(expirationText, 0);
                        ComposablesKt.configurableSurface(
                                new StyledText(R.string.las_license_will_expire_message, messageArgs, 0L, 252), 0L,
                                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, ObservableState.padding(modifier, 16.0F, 16.0F, 16.0F, 16.0F, 0),
                                composer, 8, 100663296, 262142);
                        ObservableState dontShowState = locus.ui.helpers.TrackUiHelpers.rememberFlowState(
                                (kotlinx.coroutines.flow.MutableStateFlow) ((LicenseExpirationViewModel) viewModel.getValue()).dontShowAgain, composer, 0);
                        StyledText[] noArgs = new StyledText[0];
                        StyledText checkboxLabel = new StyledText(R.string.dont_show_again, noArgs, 0L, 252);
                        // Reading state.getValue subscribes this scope, so toggling the flag
                        // recomposes the checkbox. The unboxing throws NullPointerException if the
                        // state holds null.
                        boolean checked = (Boolean) dontShowState.state.getValue();
                        boolean stateChanged = composer.changed(dontShowState);
                        Object remembered = composer.rememberedValue();
                        // The change handler is built from the flow state with selector 10. It is
                        // rebuilt only when rememberFlowState returns a state object that changed
                        // reports as different.
                        if (stateChanged || remembered == empty) {
                            remembered = new SettingSetter(dontShowState, 10);
                            composer.updateRememberedValue(remembered);
                        }
                        ComposablesKt.checkboxRow(checked, (kotlin.jvm.functions.Function1) remembered, checkboxLabel, null, null, false, null,
                                composer, 4096, 500);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                return itemsList(first, second, third, composerObj, changedObj);
            case 12:
                return paneList(first, second, third, composerObj, changedObj);
            case 13:
                return pickerList(first, second, third, composerObj, changedObj);
            case 14:
                return notificationList(first, second, third, composerObj, changedObj);
            case 15:
                return browseList(first, second, third, composerObj, changedObj);
            case 16:
                return datePickerColumn(first, second, third, composerObj, changedObj);
            case 17:
                return toleranceForm(first, second, third, composerObj, changedObj);
            case 18:
                return toleranceExceededList(first, second, third, composerObj, changedObj);
            case 19:
                return tolerancesList(first, second, third, composerObj, changedObj);
            case 20:
                return layerDetail(first, second, third, composerObj, changedObj);
            case 21:
                return layerList(first, second, third, composerObj, changedObj);
            // Every kind not handled above, negative values included, shows error details: a card
            // with the error message, then a clickable list item titled by a remembered composable
            // lambda, then a clickable item whose trailing content follows the expanded flow. Only
            // the scroll state and padding take part in dirty.
            default:
                {
                    ErrorDetailsFragment fragment = (ErrorDetailsFragment) captured;
                    ScrollState scrollState = (ScrollState) first;
                    PaddingValues padding = (PaddingValues) second;
                    PaddingValues insets = (PaddingValues) third;
                    Composer composerArg = (Composer) composerObj;
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((ComposerImpl) composerArg).changed(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composerArg).changed(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (notSkipping || !composer.getSkipping()) {
                        Modifier columnModifier = PaddingKt.padding(ModifierHelpers.verticalScroll(modifier, scrollState, true, true), padding);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int compositeKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer boxedHash = compositeKeyHash;
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxedHash)) { composer.updateRememberedValue(boxedHash); composer.apply(boxedHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // The error'ColumnKt message is put into a StyledText unchanged. What a null
                        // message shows depends on that class.
                        String message = fragment.getViewModel().error.getMessage();
                        // The card is called with no label, so only the message text is shown.
                        UiHelpers.ComposeIconCard(null, new StyledText(message, 0), null, null, null, null, false,
                                false, null, composer, 64, 509);
                        // composableLambda keeps one lambda per key in the composer and on later
                        // passes only replaces its block. The keys 2049750596 and -2086153280 must
                        // therefore stay distinct within this group.
                        ComposableLambda firstTitle = ComposableLambdaKt.composableLambda(composer, 2049750596, true, new ErrorDetailsLambdas(fragment, 0));
                        boolean fragmentChanged = composer.changedInstance(fragment);
                        Object remembered = composer.rememberedValue();
                        // The first item's click handler is built from the fragment with selector
                        // 6 and kept while the fragment instance stays the same.
                        if (fragmentChanged || remembered == empty) {
                            remembered = new y0.k(fragment, 6);
                            composer.updateRememberedValue(remembered);
                        }
                        UiHelpers.ComposeListItemLayout(null, firstTitle, null, null, null, false, 0.0F, null, false,
                                false, ModifierHelpers.clickable(modifier, false, null, (kotlin.jvm.functions.Function0) remembered, 15), composer, 48, 0, 1021);
                        // The expanded flow is collected after the first item, so its slot comes
                        // after that item's slots. Reading its value inside the trailing lambda
                        // ties that content to it.
                        MutableState expandedState = SnapshotStateKt.collectAsState(fragment.getViewModel().expanded, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                        ComposableLambda trailing = ComposableLambdaKt.composableLambda(composer, -2086153280, true, new StateLambdas(expandedState, 10));
                        // The second click handler depends on both the fragment and the expanded
                        // State. | keeps both comparisons running so that the slot order stays
                        // fixed.
                        boolean inputsChanged = composer.changedInstance(fragment) | composer.changed(expandedState);
                        Object rememberedClick = composer.rememberedValue();
                        if (inputsChanged || rememberedClick == empty) {
                            rememberedClick = new ActionLambdas(25, fragment, expandedState);
                            composer.updateRememberedValue(rememberedClick);
                        }
                        // Both list items use clickable with the same arguments apart from their
                        // handler, so they differ only in the action run on a tap.
                        Modifier clickModifier = ModifierHelpers.clickable(modifier, false, null, (kotlin.jvm.functions.Function0) rememberedClick, 15);
                        UiHelpers.ComposeListItemLayout(null, ErrorDetailsComposables.titleContent, null, null, trailing,
                                false, 0.0F, null, false, false, clickModifier, composer, 24624, 0, 1005);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
