/*
 * Implements a three-argument Kotlin function whose behaviour is chosen by switchIndex, and each
 * branch casts the one captured object to the type it needs. Most branches are composable content:
 * they read a flag word from the third argument and skip to the group end when the flags and the
 * composer allow. Otherwise they emit UI through helper calls and cache callbacks in the
 * composer's remembered slots, keyed on the captured instance. A few branches are not UI: one
 * returns a composed Modifier, one forwards a field to a captured Function1, one hands a Throwable
 * to a dispatcher, and one upper-cases a substring. Indices 26 to 28 go to private methods, and
 * any index no case matches, negative ones included, runs the default branch for the layer
 * multi-select dialog.
 */
package app.dispatch;

import androidx.compose.ui.platform.InspectableValueKt;

import android.app.Activity;

import app.ui.aa_2;
import app.ui.bd;
import app.ui.j3_2;
import app.ui.n8_2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;
import com.dradenia.locus.gis.project.layers.LayerDb;

import java.util.ArrayList;
import java.util.List;

import app.ui7.DialogVariant;
import app.ui7.StyledText;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

// Shared body of several composable lambdas; switchIndex selects the content that is emitted.
public final class ComposeContentLambda implements kotlin.jvm.functions.Function3 {
    /**
     * Picks the branch in invoke. It is fixed at construction, so one instance always renders the
     * same content; values outside 0 to 28 all reach the default case.
     */
    public final int switchIndex;
    /**
     * The single captured value. Each case casts it to its own type (fragment, list, state holder,
     * function or string), so an index paired with a capture of the wrong type fails with
     * ClassCastException when invoked, not at construction.
     */
    public final Object capture;

    /**
     * Stores the capture first in the argument list and the index second. Callers must pair them
     * as the matching case expects.
     */
    public ComposeContentLambda(final Object p, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.capture = p;
    }

    /**
     * Content for index 26. The capture is the state whose b() ordinal chooses the row
     * arrangement. p0 is the receiver scope, p1 the composer and p2 the flag word. It builds one
     * row node by hand: it chooses the arrangement, resolves the measure policy and modifier,
     * opens a reusable node, applies the node setters, draws the delete icon inside and closes the
     * node.
     */
    private final Object deleteIconContent(final Object p0, final Object p1, final Object p2) {
        final aa_2 dismissState = (aa_2)capture;
        final g0.c2_2 rowScope = (g0.c2_2)p0;
        final Composer composer = (Composer)p1;
        final int intValue = (int)p2;
        rowScope.getClass();
        // Skips only when the flag word masked with 0x11 equals exactly 0x10 and the composer
        // reports it is skipping. For example, flags 0x10 with getSkipping() true jump to the
        // group end, while 0x11 or 0x00 always recompose the content.
        final boolean b = (intValue & 0x11) != 0x10;
        final int n = intValue & 0x1;
        final ComposerImpl composerImpl = (ComposerImpl)composer;
        if (!(b || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // the icon is placed according to the swipe direction
        final int ordinal = dismissState.b().ordinal();
        g0.e_2 arrangement;
        // Ordinal 0 uses Arrangement's start, 1 uses g0.c_2.d and 2 uses g0.c_2.f.
        if (ordinal == 0) {
            arrangement = Arrangement.INSTANCE.getStart();
        }
        else if (ordinal == 1) {
            arrangement = g0.c_2.d;
        }
        else if (ordinal == 2) {
            arrangement = g0.c_2.f;
        }
        else {
            // Any other ordinal calls i2.m_2.a() and returns null instead of Unit, before any node
            // is started, so no group is left open.
            i2.m_2.a();
            return null;
        }
        final Vertical alignment = Alignment.Companion.getCenterVertically();
        // The background spans the full size and takes its colour from the theme colours'
        // deleteBackground, read through the composition local at this point, with a rectangle
        // shape.
        final Modifier background = app.tasks.ModifierHelpers.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), ((theme.Colors)composerImpl.consume(theme.AppTheme.colorsLocal)).deleteBackground, RectangleShapeKt.getRectangleShape());
        // The measure policy is rebuilt on each pass from the chosen arrangement and centred
        // vertical alignment. Because the setter below compares it with the remembered copy, the
        // node is only updated when the policy object differs.
        final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement, alignment, composerImpl, 48);
        // The key hash, the local map and the materialized modifier are all read before the node
        // starts. They describe this call site's position and environment and are applied to the
        // node after it exists.
        final int hash = composerImpl.getCompoundKeyHash();
        final CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
        final Modifier materialize = ComposedModifierKt.materializeModifier(composerImpl, background);
        final Function0 constructor = ComposeUiNode.Companion.getConstructor();
        // emits the row layout node
        composerImpl.startReusableNode();
        // On first composition a new UI node is created from the constructor. On later passes the
        // existing node in the slot table is reused.
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        }
        else {
            composerImpl.useNode();
        }
        // Each setter checks inserting or inequality with the remembered value, then stores and
        // applies it. The four checks must run in this fixed order (policy, locals, key hash,
        // modifier) because each reads the next remembered slot; reordering them would compare
        // values against the wrong slot.
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), currentCompositionLocalMap)) { composerImpl.updateRememberedValue(currentCompositionLocalMap); composerImpl.apply(currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
        final Integer value = hash;
        // The hash is boxed into an Integer so that Intrinsics.areEqual compares by value against
        // the remembered copy.
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), value)) { composerImpl.updateRememberedValue(value); composerImpl.apply(value, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialize)) { composerImpl.updateRememberedValue(materialize); composerImpl.apply(materialize, ComposeUiNode.Companion.getSetModifier()); }
        // The delete icon is emitted as the row's only child, with 16 on each side and the delete
        // tint. It must come after the node setters and before endNode so that it becomes a child
        // of this row.
        app.ui7.StatusIconKt.drawAvatarImage(new app.ui7.ResourceImage(R.drawable.ic_delete_outline, widgets.IconTints.deleteTint, 4), null, null, null, app.ui.content.ObservableState.padding(Modifier.Companion, 16.0f, 16.0f, 16.0f, 16.0f, 0), composerImpl, 24576, 14);
        // Closes the node opened by startReusableNode. Every path that opens it reaches this call.
        composerImpl.endNode();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Content for index 27. The capture is a progress state, and the flag word in p2 is only
     * unboxed, so this content never skips. It shows the determinate form when total is positive
     * and the indeterminate form otherwise.
     */
    private final Object progressContent(final Object p0, final Object p1, final Object p2) {
        final progress.ProgressState progressState = (progress.ProgressState)capture;
        final x.w_2 contentScope = (x.w_2)p0;
        final Composer composer = (Composer)p1;
        ((Integer)p2).intValue();
        contentScope.getClass();
        final ComposerImpl composerImpl = (ComposerImpl)composer;
        // A total of 0 or below, for example 0 while nothing is known yet, takes the else branch.
        // The two branches use different replace-group keys, so switching between them replaces
        // the earlier content instead of reusing its slots.
        if (progressState.total > 0) {
            // determinate progress
            composerImpl.startReplaceGroup(-281536662);
            final long color = h2.s.h;
            final Modifier fillWidth = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            // The progress lambda is rebuilt only when a different progressState instance arrives
            // or the slot is still empty. Otherwise the same Function0 object is handed on, so the
            // callee sees a stable argument.
            final boolean changed = composerImpl.changedInstance(progressState);
            Object o = composerImpl.rememberedValue();
            if (changed || o == Composer.Companion.getEmpty()) {
                o = new widgets.ProgressLambda(progressState, 0);
                composerImpl.updateRememberedValue(o);
            }
            // Passes the remembered Function0, the fill modifier, 2.0f and the colour h2.s.h to
            // n8_2.b, with flags 1600560 and mask 4.
            n8_2.b((kotlin.jvm.functions.Function0)o, fillWidth, 0L, 2.0f, color, 0, 0.0f, composerImpl, 1600560, 4);
            composerImpl.endReplaceGroup();
        }
        else {
            // indeterminate progress
            composerImpl.startReplaceGroup(-281097516);
            // Indeterminate form: n8_2.a gets only the fill modifier and 2.0f; the other arguments
            // are left at zero values with flags 390 and mask 58.
            n8_2.a(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), 0L, 2.0f, 0L, 0, 0.0f, composerImpl, 390, 58);
            composerImpl.endReplaceGroup();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Content for index 28. It casts the capture to the edit-elevation fragment and keeps it as
     * the base fragment type. After the usual skip check it calls createLayoutConfig on the
     * composer and then SearchActions with the dialog variant and the edit-elevation title.
     */
    private final Object editElevationContent(final Object p0, final Object p1, final Object p2) {
        final app.dialog.BaseComposeFragment fragment = (elevation.EditElevationFragment)capture;
        final androidx.compose.foundation.layout.BoxScope boxScope = (androidx.compose.foundation.layout.BoxScope)p0;
        final Composer composer = (Composer)p1;
        final int intValue = (int)p2;
        boxScope.getClass();
        final boolean b = (intValue & 0x11) != 0x10;
        final int n = intValue & 0x1;
        final ComposerImpl composerImpl = (ComposerImpl)composer;
        if (!(b || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // createLayoutConfig is called for its effect in this composition; its return value is not
        // used here.
        fragment.createLayoutConfig(composerImpl);
        app.ui7.ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.edit_elevation, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composerImpl, 64, 252);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Runs the case for switchIndex. p0 is usually a layout scope, a Function0 or a Modifier, p1
     * the Composer and p2 the boxed flag word. Most cases return Unit, but case 0 returns a
     * Modifier, case 19 a String, and branches that reach i2.m_2.a() return null.
     */
    @Override
    public final Object invoke(final Object p0, final Object p1, final Object p2) {
        final Modifier.Companion center = Modifier.Companion;
        kotlin.Unit voidValue = null;
        // These locals are shared flag values: i (4) marks a changed parameter, n3 (2) an
        // unchanged one, b and skippable are the constant true and false used in the skip tests,
        // and voidValue stays null until case 15 assigns Unit.
        int i = 4;
        int n3 = 2;
        final Object empty = Composer.Companion.getEmpty();
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        boolean b = true;
        boolean skippable = false;
        switch (switchIndex) {
            case 0: {
                // Case 0 acts as a modifier factory. It takes the incoming Modifier and returns a
                // composed one built from two remembered lambdas. Everything is wrapped in one
                // replace group so the slots below keep their positions.
                final ViewState viewState = (ViewState)capture;
                final Modifier layoutModifier = (Modifier)p0;
                final Composer composer = (Composer)p1;
                ((Integer)p2).intValue();
                final ComposerImpl composer2 = (ComposerImpl)composer;
                // The replace group is closed just before the return, and no path returns early
                // inside it.
                composer2.startReplaceGroup(1980580247);
                final Density density = (Density)composer2.consume(CompositionLocalsKt.getLocalDensity());
                Object targetDensityValue = composer2.rememberedValue();
                // The IntSize state starts at zero and is created only when the slot is empty. It
                // has no key, so it keeps its value for as long as this call site stays in the
                // composition, shared by both lambdas below.
                if (targetDensityValue == empty) {
                    targetDensityValue = SnapshotStateKt.mutableStateOf(new androidx.compose.ui.unit.IntSize(0L), SnapshotStateKt.structuralEqualityPolicy());
                    composer2.updateRememberedValue(targetDensityValue);
                }
                final MutableState mutableState = (MutableState)targetDensityValue;
                // The first lambda receives viewState and the shared size state, and is recreated
                // when a different viewState instance is passed. n3 (2) is its first constructor
                // argument.
                final boolean changed = composer2.changedInstance(viewState);
                Object o = composer2.rememberedValue();
                if (changed || o == empty) {
                    o = new app.tasks.SwitchLambda2(n3, viewState, mutableState);
                    composer2.updateRememberedValue(o);
                }
                final kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0)o;
                // The second lambda depends on the current density, read from the composition
                // local above, so a density change (by equality) rebuilds it with the same shared
                // size state.
                final boolean changed2 = composer2.changed(density);
                Object o2 = composer2.rememberedValue();
                if (changed2 || o2 == empty) {
                    o2 = new DensityOffsetLambda(density, mutableState, 0);
                    composer2.updateRememberedValue(o2);
                }
                final kotlin.jvm.functions.Function1 function2 = (kotlin.jvm.functions.Function1)o2;
                final y.n_2 spec = LayoutDefaults.spec;
                // Wraps both remembered lambdas in a composed modifier with no inspector info.
                // ComposeLambda receives 0, the Function0 and the Function1, in that order.
                final Modifier applyModifier = ComposedModifierKt.composed(layoutModifier, InspectableValueKt.getNoInspectorInfo(), new ComposeLambda(0, function0, function2));
                composer2.endReplaceGroup();
                return applyModifier;
            }
            case 1: {
                // Case 1 follows the same dialog-title pattern as the other fragment cases: skip
                // check, createLayoutConfig, then SearchActions. Here it uses the bottom-sheet
                // variant and the select-background title.
                final com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackgroundSelectionFragment sketchBackgroundSelectionFragment = (com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackgroundSelectionFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer3 = (Composer)p1;
                final int intValue = (int)p2;
                boxScope.getClass();
                // Same 0x11 and 0x10 test as the other scope-receiving cases: flags 0x10 while
                // skipping bypass the content; any other combination redraws it.
                final boolean b2 = (intValue & 0x11) != 0x10;
                final int n4 = intValue & 0x1;
                final ComposerImpl referencesSnapshotStateMap = (ComposerImpl)composer3;
                if (!(b2 || !referencesSnapshotStateMap.getSkipping())) {
                    referencesSnapshotStateMap.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                sketchBackgroundSelectionFragment.createLayoutConfig(referencesSnapshotStateMap);
                app.ui7.ComposablesKt.SearchActions(DialogVariant.BOTTOM_SHEET, new StyledText(R.string.select_background, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, referencesSnapshotStateMap, 64, 252);
                return instance;
            }
            case 2: {
                // Case 2 shows a confirm dialog. p0 is a Function0 handed through as the dialog's
                // first argument, and the confirm action is an ActionInvoker on the recording
                // fragment.
                final audio.AudioRecordingFragment audioRecordingFragment = (audio.AudioRecordingFragment)capture;
                final kotlin.jvm.functions.Function0 function3 = (kotlin.jvm.functions.Function0)p0;
                final Composer composer4 = (Composer)p1;
                int intValue2 = (int)p2;
                function3.getClass();
                // When the caller left p0's flag bits (0x6) unset, they are filled in here: 4 if
                // the Function0 instance changed since the last pass, 2 if it is the same.
                if ((intValue2 & 0x6) == 0x0) {
                    int n5;
                    if (((ComposerImpl)composer4).changedInstance(function3)) {
                        n5 = i;
                    }
                    else {
                        n5 = 2;
                    }
                    intValue2 |= n5;
                }
                // Skips only when the word masked with 0x13 is 0x12. For example, incoming 0x10
                // with an unchanged function becomes 0x12 and may skip, but incoming 0 becomes 2,
                // fails the test and always recomposes.
                final boolean b3 = (intValue2 & 0x13) == 0x12 ? false : b;
                final int n6 = intValue2 & 0x1;
                final ComposerImpl composer5 = (ComposerImpl)composer4;
                if (!(b3 || !composer5.getSkipping())) {
                    composer5.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                final StyledText styledText = new StyledText(R.string.warning, new StyledText[0], 0L, 252);
                final StyledText[] empty2 = new StyledText[0];
                final StyledText styledText2 = new StyledText(R.string.audio_recording_is_in_progress_do_you_want_to_discard_it, empty2, 0L, 252);
                // The confirm action is remembered against the fragment instance, so the same
                // ActionInvoker (constructor argument 3) is passed on until a different fragment
                // arrives.
                final boolean changed3 = composer5.changedInstance(audioRecordingFragment);
                Object o3 = composer5.rememberedValue();
                if (changed3 || o3 == empty) {
                    o3 = new audio.ActionInvoker(audioRecordingFragment, 3);
                    composer5.updateRememberedValue(o3);
                }
                // Forwards p0's three flag bits (mask 0xE) together with the constant 0x240. For
                // example, a word of 0x4 becomes 0x244.
                dialogs.ConfirmDialogKt.ConfirmDialog(function3, styledText, styledText2, null, null, (kotlin.jvm.functions.Function0)o3, null, null, composer5, (intValue2 & 0xE) | 0x240, 216);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // Case 3 builds a 96-unit clickable column by hand. It holds a record icon, a
                // spacer and a label whose text depends on the current editing state and the
                // active edit layer's geometry type.
                final MainActivityGis mainActivityGis = (MainActivityGis)capture;
                final i0.c_2 screenScope = (i0.c_2)p0;
                final Composer composer6 = (Composer)p1;
                final int intValue3 = (int)p2;
                final int default_INDEX = MainActivityGis.DEFAULT_INDEX;
                screenScope.getClass();
                final boolean b5 = (intValue3 & 0x11) != 0x10;
                final int n7 = intValue3 & 0x1;
                final ComposerImpl composer7 = (ComposerImpl)composer6;
                if (!(b5 || !composer7.getSkipping())) {
                    composer7.skipToGroupEnd();
                    return instance;
                }
                // The column uses g0.c_2.f for vertical arrangement and centres its children
                // horizontally; the flags 54 go to columnMeasurePolicy together with them.
                final g0.q_2 box_END = g0.c_2.f;
                final Horizontal end = Alignment.Companion.getCenterHorizontally();
                final Modifier sizeIn = ModifierHelpers.size(center, 96.0f);
                // The click task is remembered against the activity instance and receives
                // constructor argument 1. It is attached through clickable before the 4-unit
                // padding is added.
                final boolean changed4 = composer7.changedInstance(mainActivityGis);
                Object o4 = composer7.rememberedValue();
                if (changed4 || o4 == empty) {
                    o4 = new app.gis.actions.MenuActionTask(mainActivityGis, 1);
                    composer7.updateRememberedValue(o4);
                }
                final Modifier padding = app.ui.content.ObservableState.padding(app.tasks.ModifierHelpers.clickable(sizeIn, false, null, (kotlin.jvm.functions.Function0)o4, 15), 4.0f, 4.0f, 4.0f, 4.0f, 0);
                // The setter sequence below matches the one in deleteIconContent and must keep the
                // same order of policy, locals, key hash and modifier.
                final MeasurePolicy row = ColumnKt.columnMeasurePolicy(box_END, end, composer7, 54);
                final int hash = composer7.getCompoundKeyHash();
                final CompositionLocalMap currentCompositionLocalMap = composer7.getCurrentCompositionLocalMap();
                final Modifier materialize = ComposedModifierKt.materializeModifier(composer7, padding);
                final Function0 constructor2 = ComposeUiNode.Companion.getConstructor();
                composer7.startReusableNode();
                if (composer7.getInserting()) {
                    composer7.createNode(constructor2);
                }
                else {
                    composer7.useNode();
                }
                if (composer7.getInserting() || !Intrinsics.areEqual(composer7.rememberedValue(), row)) { composer7.updateRememberedValue(row); composer7.apply(row, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                if (composer7.getInserting() || !Intrinsics.areEqual(composer7.rememberedValue(), currentCompositionLocalMap)) { composer7.updateRememberedValue(currentCompositionLocalMap); composer7.apply(currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                final Integer value = hash;
                if (composer7.getInserting() || !Intrinsics.areEqual(composer7.rememberedValue(), value)) { composer7.updateRememberedValue(value); composer7.apply(value, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                if (composer7.getInserting() || !Intrinsics.areEqual(composer7.rememberedValue(), materialize)) { composer7.updateRememberedValue(materialize); composer7.apply(materialize, ComposeUiNode.Companion.getSetModifier()); }
                // The icon, the spacer of 8 and the text are emitted between the node setters and
                // endNode, so all three become children of this column.
                app.ui7.StatusIconKt.drawAvatarImage(new app.ui7.ResourceImage(R.drawable.ic_track_record, null, 6), components.IconSize.MEDIUM, null, null, null, composer7, 48, 28);
                app.ui7.ComposablesKt.weightedColumnSpacer(8.0f, composer7);
                int n8;
                // When GisModeController.currentState is set, the label is always
                // extend_by_recording and the active edit layer is never looked up.
                if (editor.GisModeController.currentState != null) {
                    n8 = R.string.extend_by_recording;
                }
                else {
                    // When there is no current state, this list of LINESTRING and MULTILINESTRING
                    // is passed to t40.n_2.V0 with the layer's geometry type; if that returns
                    // true, the label is record_line.
                    final List list = iy.a_2.j0(new app.data.GeometryType[] { app.data.GeometryType.LINESTRING, app.data.GeometryType.MULTILINESTRING });
                    mainActivityGis.getPresenter().getClass();
                    final LayerDb editLayer = editor.GisModeController.getActiveEditLayer();
                    // getClass() throws NullPointerException when no edit layer is active, so this
                    // branch requires an active edit layer. The same holds for the presenter call
                    // above it.
                    editLayer.getClass();
                    if (t40.n_2.V0(list, editLayer.getGeometryType())) {
                        n8 = R.string.record_line;
                    }
                    else {
                        // The polygon pair is checked second, so a type found in both lists would
                        // take the line label.
                        final List list2 = iy.a_2.j0(new app.data.GeometryType[] { app.data.GeometryType.POLYGON, app.data.GeometryType.MULTIPOLYGON });
                        mainActivityGis.getPresenter().getClass();
                        final LayerDb activeEditLayer = editor.GisModeController.getActiveEditLayer();
                        activeEditLayer.getClass();
                        if (t40.n_2.V0(list2, activeEditLayer.getGeometryType())) {
                            n8 = R.string.record_polygon;
                        }
                        else {
                            // Resource id 0 is used when neither check matches, for example for a
                            // point layer; StyledText is still built with it.
                            n8 = 0;
                        }
                    }
                }
                // The text uses textAlign(3) and the bodyMedium style from the typography
                // composition local.
                app.ui7.ComposablesKt.configurableSurface(new StyledText(n8, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, app.ui7.TextValues.textAlign(3), 0L, 2, false, 0, 0, null, ((androidx.compose.material3.Typography)composer7.consume(theme.AppTheme.typographyLocal)).getBodyMedium(), null, composer7, 100663304, 0, 24254);
                composer7.endNode();
                return instance;
            }
            case 4: {
                // Case 4 is the same confirm-dialog pattern as case 2, using the
                // accessibility-service title and lock-screen message. The capture is an Activity.
                final Activity activity = (Activity)capture;
                final kotlin.jvm.functions.Function0 function4 = (kotlin.jvm.functions.Function0)p0;
                final Composer composer9 = (Composer)p1;
                int intValue4 = (int)p2;
                function4.getClass();
                if ((intValue4 & 0x6) == 0x0) {
                    int n9;
                    if (((ComposerImpl)composer9).changedInstance(function4)) {
                        n9 = i;
                    }
                    else {
                        n9 = 2;
                    }
                    intValue4 |= n9;
                }
                final boolean b6 = (intValue4 & 0x13) == 0x12 ? false : b;
                final int n10 = intValue4 & 0x1;
                final ComposerImpl composer10 = (ComposerImpl)composer9;
                if (!(b6 || !composer10.getSkipping())) {
                    composer10.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                final StyledText styledText3 = new StyledText(R.string.accessibility_service_needed, new StyledText[0], 0L, 252);
                final StyledText[] empty3 = new StyledText[0];
                final StyledText styledText4 = new StyledText(R.string.accessibility_service_lock_screen_message, empty3, 0L, 252);
                // The callback is rebuilt only when a different Activity instance arrives;
                // otherwise the remembered ScreenActionCallback is reused.
                final boolean changed5 = composer10.changedInstance(activity);
                Object o5 = composer10.rememberedValue();
                if (changed5 || o5 == empty) {
                    o5 = new devicecontrol.ScreenActionCallback(activity);
                    composer10.updateRememberedValue(o5);
                }
                // The flags follow case 2: p0's bits from 0xE plus 0x240.
                dialogs.ConfirmDialogKt.ConfirmDialog(function4, styledText3, styledText4, null, null, (kotlin.jvm.functions.Function0)o5, null, null, composer10, (intValue4 & 0xE) | 0x240, 216);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                // Case 5 is not composable. The three arguments are t2.t_2, t2.t_2 and g2.b_2, and
                // only the second argument's c field reaches the captured Function1, wrapped in a
                // new g2.b_2.
                final Object capture2 = capture;
                final t2.t_2 timedResult = (t2.t_2)p0;
                final t2.t_2 timedResult2 = (t2.t_2)p1;
                final g2.b_2 dataEvent = (g2.b_2)p2;
                ((kotlin.jvm.functions.Function1)capture2).invoke(new g2.b_2(timedResult2.c));
                return instance;
            }
            case 6: {
                // Case 6 shows a list item with a title built from the captured string. The title
                // is a tracked composable lambda under its own key, so the string is read inside
                // that lambda.
                final String s = (String)capture;
                final i0.c_2 screenScope2 = (i0.c_2)p0;
                final Composer composer11 = (Composer)p1;
                final int intValue5 = (int)p2;
                screenScope2.getClass();
                final boolean b7 = (intValue5 & 0x11) != 0x10;
                final int n11 = intValue5 & 0x1;
                final ComposerImpl composer12 = (ComposerImpl)composer11;
                if (!(b7 || !composer12.getSkipping())) {
                    composer12.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                // composableLambda keeps one lambda instance for this slot and key, which lets the
                // list item layout receive a stable title argument across passes.
                final ComposableLambda titleContent = ComposableLambdaKt.composableLambda(composer12, 2140278393, true, new app.attachments2.TitleTextLambda(s, 0));
                app.ui.helpers.UiHelpers.ComposeListItemLayout(app.attachments2.AttachmentIcons.imageIcon, titleContent, null, app.attachments2.AttachmentIcons.unknownIcon, null, false, 0.0f, null, false, false, null, composer12, 3126, 0, 2036);
                return instance;
            }
            case 7: {
                // Case 7 takes its title and optional icon from the fragment's view model content;
                // createViewModel is called again for each field read.
                final app.getstring.GetStringFragment getStringFragment = (app.getstring.GetStringFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope2 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer13 = (Composer)p1;
                final int intValue6 = (int)p2;
                boxScope2.getClass();
                final boolean b8 = (intValue6 & 0x11) != 0x10;
                final int n12 = intValue6 & 0x1;
                final ComposerImpl referencesSnapshotStateMap2 = (ComposerImpl)composer13;
                if (!(b8 || !referencesSnapshotStateMap2.getSkipping())) {
                    referencesSnapshotStateMap2.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                getStringFragment.createLayoutConfig(referencesSnapshotStateMap2);
                // The label is wrapped directly in StyledText with 0, rather than resolved from a
                // resource id.
                final StyledText styledText5 = new StyledText(getStringFragment.createViewModel().content.label, 0);
                app.ui7.ResourceImage resourceImage;
                // A negative iconId means no icon. For example, -1 leaves resourceImage null,
                // while 0 or above builds a ResourceImage from that id.
                if (getStringFragment.createViewModel().content.iconId >= 0L) {
                    final int n13 = getStringFragment.createViewModel().content.iconId;
                    final app.ui7.ResourceImage resourceImage2 = new app.ui7.ResourceImage(n13, null, 6);
                    resourceImage = resourceImage2;
                }
                else {
                    resourceImage = null;
                }
                app.ui7.ComposablesKt.SearchActions(DialogVariant.DIALOG, styledText5, resourceImage, null, null, 0L, 0L, null, referencesSnapshotStateMap2, 64, 248);
                return instance;
            }
            case 8: {
                // Case 8 passes the captured list straight to OverflowMenu with the more-vertical
                // icon, after the usual 0x11 and 0x10 skip test.
                final List list3 = (List)capture;
                final g0.c2_2 columnScope = (g0.c2_2)p0;
                final Composer composer14 = (Composer)p1;
                final int intValue7 = (int)p2;
                columnScope.getClass();
                final boolean b9 = (intValue7 & 0x11) != 0x10 ? true : skippable;
                final int n14 = intValue7 & 0x1;
                final ComposerImpl composer15 = (ComposerImpl)composer14;
                if (!(b9 || !composer15.getSkipping())) {
                    composer15.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                app.ui7.ComposablesKt.OverflowMenu(new app.ui7.ResourceImage(R.drawable.ic_more_ver, null, 6), list3, false, null, composer15, 0, 246);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                // Case 9 ignores p0 and calls the captured composable Function2 with the current
                // composer and flags 0, so that content is never skipped by this wrapper.
                final kotlin.jvm.functions.Function2 function5 = (kotlin.jvm.functions.Function2)capture;
                final x.w_2 contentScope = (x.w_2)p0;
                final Composer composer16 = (Composer)p1;
                ((Integer)p2).intValue();
                function5.invoke(composer16, 0);
                return instance;
            }
            case 10: {
                // Case 10 is the full-screen title with the app name and the launcher icon. It
                // passes i (4) as the icon's last argument where other cases use 6.
                final app.menu.MainMenuFragment mainMenuFragment = (app.menu.MainMenuFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope3 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer17 = (Composer)p1;
                final int intValue8 = (int)p2;
                boxScope3.getClass();
                final boolean b10 = (intValue8 & 0x11) != 0x10;
                final int n15 = intValue8 & 0x1;
                final ComposerImpl composer18 = (ComposerImpl)composer17;
                if (!(b10 || !composer18.getSkipping())) {
                    composer18.skipToGroupEnd();
                    return instance;
                }
                mainMenuFragment.createLayoutConfig(composer18);
                final StyledText styledText6 = new StyledText(R.string._app_name, new StyledText[0], 0L, 252);
                final app.menu.DefaultContentSlot instance3 = app.menu.DefaultContentSlot.INSTANCE;
                app.ui7.ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, styledText6, new app.ui7.ResourceImage(R.drawable.ic_launcher_base, instance3, i), null, null, 0L, 0L, null, composer18, 64, 248);
                return instance;
            }
            case 11: {
                // Case 11 asks for confirmation before importing a file. Both the title and the
                // message embed the file's name as a nested StyledText.
                final files.ImportFile importFile = (files.ImportFile)capture;
                final kotlin.jvm.functions.Function0 function6 = (kotlin.jvm.functions.Function0)p0;
                final Composer composer19 = (Composer)p1;
                int intValue9 = (int)p2;
                function6.getClass();
                if ((intValue9 & 0x6) == 0x0) {
                    int n16;
                    if (((ComposerImpl)composer19).changedInstance(function6)) {
                        n16 = i;
                    }
                    else {
                        n16 = 2;
                    }
                    intValue9 |= n16;
                }
                final boolean b11 = (intValue9 & 0x13) == 0x12 ? false : b;
                final int n17 = intValue9 & 0x1;
                final ComposerImpl composer20 = (ComposerImpl)composer19;
                if (!(b11 || !composer20.getSkipping())) {
                    composer20.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                // Each one-element array holds the name as StyledText with 0, filling the
                // placeholder of the import_X resource. The message builds its own array the same
                // way.
                final StyledText[] array = new StyledText[1];
                final String name = importFile.getName();
                final int n18 = 0;
                array[n18] = new StyledText(name, n18);
                final StyledText styledText7 = new StyledText(R.string.import_X, array, 0L, 252);
                final StyledText[] array2 = new StyledText[1];
                array2[n18] = new StyledText(importFile.getName(), n18);
                final StyledText styledText8 = new StyledText(R.string.import_brouter_profile_X_info, array2, 0L, 252);
                final boolean changed6 = composer20.changedInstance(importFile);
                Object o6 = composer20.rememberedValue();
                if (changed6 || o6 == empty) {
                    // The import task is remembered against the ImportFile instance with
                    // constructor argument 0, so a different file always gets a fresh task.
                    o6 = new app.fileimport.ProfileImportTask(importFile, 0);
                    composer20.updateRememberedValue(o6);
                }
                dialogs.ConfirmDialogKt.ConfirmDialog(function6, styledText7, styledText8, null, null, (kotlin.jvm.functions.Function0)o6, null, null, composer20, (intValue9 & 0xE) | 0x240, 216);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                // Case 12 wraps MultiLambda(pathRendererTest, 4) in a tracked composable lambda
                // and passes it to SplitPane as its only content, with flags 6 and mask 30.
                final rendering.PathRendererTest pathRendererTest = (rendering.PathRendererTest)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope4 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer21 = (Composer)p1;
                final int intValue10 = (int)p2;
                boxScope4.getClass();
                final boolean b21 = (intValue10 & 0x11) != 0x10 ? true : skippable;
                final int n20 = intValue10 & 0x1;
                final ComposerImpl composerImpl21 = (ComposerImpl)composer21;
                // Same 0x11 test, written with the positive branch first: redraw when the flags
                // differ from 0x10 or the composer is not skipping, else skip.
                if (b21 || !composerImpl21.getSkipping()) {
                    app.ui7.ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composerImpl21, 670538079, true, new app.lambda.MultiLambda(pathRendererTest, 4)), null, null, null, null, composerImpl21, 6, 30);
                }
                else {
                    composerImpl21.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                // Case 13 shows a message followed by the captured entries. The entries are
                // converted by a remembered function and joined one per line.
                final ArrayList list4 = (ArrayList)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope5 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer22 = (Composer)p1;
                final int intValue11 = (int)p2;
                final shapes.Geometry2 savedGeometry = ItemDbDetailsActivity.savedGeometry;
                boxScope5.getClass();
                final boolean b12 = (intValue11 & 0x11) != 0x10;
                final int n22 = intValue11 & 0x1;
                final ComposerImpl composer23 = (ComposerImpl)composer22;
                if (!(b12 || !composer23.getSkipping())) {
                    composer23.skipToGroupEnd();
                    return instance;
                }
                final String string = app.common.ResourceStrings.getString(R.string.duplicated_autonumbering_attributes_message);
                // The converter has no key, so it is created once on first composition and reused
                // for as long as this call site stays in the composition.
                Object o7 = composer23.rememberedValue();
                if (o7 == empty) {
                    o7 = new app.converters.DatabaseQueryFunction(14);
                    composer23.updateRememberedValue(o7);
                }
                // joinToString with limit -1 never truncates, so "..." is not appended. For
                // example, entries A and B give the message, a blank line, then "A\nB"; an empty
                // list leaves the message followed by two newlines.
                final String string2 = string + "\n\n" + CollectionsKt.joinToString(list4, "\n", "", "", -1, "...", (kotlin.jvm.functions.Function1)o7);
                final Modifier paddingWithOffsets = app.ui.content.ObservableState.padding(center, 16.0f, 0.0f, 16.0f, 0.0f, 10);
                // The text gets 16 of padding on two sides, passed as the padding argument near
                // the end of the call with flags 8 and 24576.
                app.ui7.ComposablesKt.configurableSurface(new StyledText(string2, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, paddingWithOffsets, composer23, 8, 24576, 16382);
                return instance;
            }
            case 14: {
                // Case 14 passes only the Throwable to the dispatcher. p1 is ignored and p2 is
                // cast to w40.g_2 without being used.
                final app.ActionDispatcher actionDispatcher = (app.ActionDispatcher)capture;
                final Throwable throwable = (Throwable)p0;
                final w40.g_2 continuation = (w40.g_2)p2;
                actionDispatcher.invoke(throwable);
                return instance;
            }
            case 15: {
                // Case 15 renders according to the state collected from flowHolder.b.R. The
                // captured Function4 overrides the rendering for h9.e_2 states when it is not
                // null.
                final kotlin.jvm.functions.Function4 action4 = (kotlin.jvm.functions.Function4)capture;
                final ComposableLambda headerContent = app.ui7.ComposablesKt.headerContent;
                final h9.t_2 flowHolder = (h9.t_2)p0;
                final Composer composer24 = (Composer)p1;
                int intValue12 = (int)p2;
                // Unlike the scope cases, p0 is compared with changed (equality). 4 marks a
                // different holder and 2 an equal one.
                if ((intValue12 & 0x6) == 0x0) {
                    int n23;
                    if (((ComposerImpl)composer24).changed(flowHolder)) {
                        n23 = i;
                    }
                    else {
                        n23 = 2;
                    }
                    intValue12 |= n23;
                }
                final boolean b13 = (intValue12 & 0x13) != 0x12;
                final int n24 = intValue12 & 0x1;
                final ComposerImpl composer25 = (ComposerImpl)composer24;
                if (b13 || !composer25.getSkipping()) {
                    // collectAsState subscribes inside this composition, so a new value from the
                    // flow triggers another pass that re-reads getValue().
                    final h9.g_2 screenState = (h9.g_2)SnapshotStateKt.collectAsState(flowHolder.b.R, EmptyCoroutineContext.INSTANCE, composer25, 0, 1).getValue();
                    if (screenState instanceof h9.e_2) {
                        // Every branch leaves exactly one replace group open for the shared
                        // endReplaceGroup below. Here an empty group is opened and closed, then
                        // the group for the default h9.k.b call stays open.
                        if (action4 == null) {
                            composer25.startReplaceGroup(1623695669);
                            composer25.endReplaceGroup();
                            composer25.startReplaceGroup(1576407562);
                            h9.k.b(flowHolder, null, null, null, null, null, 0.0f, null, false, composer25, intValue12 & 0xE);
                        }
                        else {
                            // With an override, the override runs inside its own closed group, and
                            // then an empty group is opened for the final end call to close.
                            composer25.startReplaceGroup(1576397282);
                            action4.m(flowHolder, screenState, composer25, intValue12 & 0xE);
                            composer25.endReplaceGroup();
                            composer25.startReplaceGroup(1624022037);
                        }
                    }
                    else if (screenState instanceof h9.f_2) {
                        // h9.f_2 takes the same default h9.k.b path as an e_2 state with no
                        // override, behind its own empty leading group.
                        composer25.startReplaceGroup(1623788917);
                        composer25.endReplaceGroup();
                        composer25.startReplaceGroup(1576407562);
                        h9.k.b(flowHolder, null, null, null, null, null, 0.0f, null, false, composer25, intValue12 & 0xE);
                    }
                    else if (screenState instanceof h9.d_2) {
                        // h9.d_2 is drawn by the shared headerContent lambda with the holder, the
                        // state and the holder's flag bits.
                        composer25.startReplaceGroup(1576403106);
                        headerContent.m(flowHolder, screenState, composer25, intValue12 & 0xE);
                        composer25.endReplaceGroup();
                        composer25.startReplaceGroup(1624022037);
                    }
                    else {
                        // A state that is none of the four known kinds calls i2.m_2.a() and
                        // returns null. No group is open at that point, so the composer stays
                        // balanced.
                        if (!(screenState instanceof h9.c_2)) {
                            i2.m_2.a();
                            return voidValue;
                        }
                        composer25.startReplaceGroup(1576407562);
                        h9.k.b(flowHolder, null, null, null, null, null, 0.0f, null, false, composer25, intValue12 & 0xE);
                    }
                    // Closes whichever group the chosen branch left open. Without it each branch
                    // would leave a dangling group.
                    composer25.endReplaceGroup();
                }
                else {
                    composer25.skipToGroupEnd();
                }
                voidValue = kotlin.Unit.INSTANCE;
                return voidValue;
            }
            case 16: {
                // Case 16 renders the fragment's content for the Function0 in p0. Unless the
                // layout config is a ModalDrawer, it also renders header content using a scope
                // lambda built from that Function0.
                final app.dialog.BaseComposeFragment baseComposeFragment = (app.dialog.BaseComposeFragment)capture;
                final kotlin.jvm.functions.Function0 function7 = (kotlin.jvm.functions.Function0)p0;
                final Composer composer26 = (Composer)p1;
                int intValue13 = (int)p2;
                function7.getClass();
                if ((intValue13 & 0x6) == 0x0) {
                    // The same 4 or 2 flag fill as the other Function0 cases, written inline with
                    // n3 for the unchanged value.
                    intValue13 |= ((ComposerImpl)composer26).changedInstance(function7) ? 4 : n3;
                }
                final boolean b16 = (intValue13 & 0x13) != 0x12;
                final int n26 = intValue13 & 0x1;
                final ComposerImpl composer27 = (ComposerImpl)composer26;
                if (b16 || !composer27.getSkipping()) {
                    final int changedFunction = intValue13 & 0xE;
                    // renderContent receives only p0's flag bits (mask 0xE), so it can compare the
                    // function itself.
                    baseComposeFragment.renderContent(changedFunction, function7, composer27);
                    // createLayoutConfig is called on every pass here. The ModalDrawer branch
                    // opens and closes an empty group so that the slots stay aligned when the
                    // config type changes.
                    if (baseComposeFragment.createLayoutConfig(composer27) instanceof layout.ModalDrawer) {
                        composer27.startReplaceGroup(870955185);
                        composer27.endReplaceGroup();
                    }
                    else {
                        composer27.startReplaceGroup(870715896);
                        final app.dialog.EventViewModel eventViewModel = baseComposeFragment.createViewModel();
                        // A value of 4 in p0's bits means a different Function0. For example,
                        // flags 0x14 give 4 and rebuild the ScopeLambda, while 0x12 give 2 and
                        // keep the remembered one.
                        final boolean functionChanged = changedFunction == 4;
                        Object scope = composer27.rememberedValue();
                        if (functionChanged || scope == empty) {
                            scope = new effects.ScopeLambda(function7, null, 1);
                            composer27.updateRememberedValue(scope);
                        }
                        // The header content receives the view model and the remembered scope
                        // lambda, with flags 0.
                        appui.AppUtils.RenderHeaderContent(eventViewModel, (kotlin.jvm.functions.Function2)scope, composer27, 0);
                        composer27.endReplaceGroup();
                    }
                }
                else {
                    composer27.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                // Case 17 draws the full-size map and then updates the drag offset, using the
                // PaddingValues passed in p0.
                final app.map.view.MapContent mapContent = (app.map.view.MapContent)capture;
                final PaddingValues layoutScope = (PaddingValues)p0;
                final Composer composer28 = (Composer)p1;
                int intValue14 = (int)p2;
                layoutScope.getClass();
                if ((intValue14 & 0x6) == 0x0) {
                    int n25;
                    // PaddingValues is compared by equality. 4 marks padding that differs from the
                    // previous pass and 2 equal padding.
                    if (((ComposerImpl)composer28).changed(layoutScope)) {
                        n25 = i;
                    }
                    else {
                        n25 = 2;
                    }
                    intValue14 |= n25;
                }
                final boolean b14 = (intValue14 & 0x13) == 0x12 ? false : b;
                final int n27 = intValue14 & 0x1;
                final ComposerImpl composer29 = (ComposerImpl)composer28;
                if (b14 || !composer29.getSkipping()) {
                    app.classmap.CommonUtils.MapScreen(mapContent, true, null, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), composer29, 24632);
                    // Moves p0's flag bits three places up into the second-parameter position and
                    // adds 0x8. For example, 0x5 becomes 0x28 after the shift, stays 0x20 after
                    // masking with 0x70, and is 0x28 again after adding 0x8.
                    overlay.MapOverlays.updateDragOffset(mapContent, layoutScope, composer29, (intValue14 << 3 & 0x70) | 0x8);
                }
                else {
                    composer29.skipToGroupEnd();
                }
                final kotlin.Unit instance4 = kotlin.Unit.INSTANCE;
                return instance4;
            }
            case 18: {
                // Case 18 is the bottom-sheet title for sensor connection, taking its StyledText
                // from the view model's titleSpec.
                final app.sensors.setup.ConnectSensorFragment connectSensorFragment = (app.sensors.setup.ConnectSensorFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope6 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer30 = (Composer)p1;
                final int intValue15 = (int)p2;
                boxScope6.getClass();
                final boolean b15 = (intValue15 & 0x11) != 0x10 ? true : skippable;
                final int n28 = intValue15 & 0x1;
                final ComposerImpl composerImpl30 = (ComposerImpl)composer30;
                if (b15 || !composerImpl30.getSkipping()) {
                    connectSensorFragment.createLayoutConfig(composerImpl30);
                    // The value is read before the getClass check on titleSpec, so a null
                    // titleSpec already fails on this line.
                    final StyledText title = connectSensorFragment.createViewModel().titleSpec.value;
                    connectSensorFragment.createViewModel().titleSpec.getClass();
                    app.ui7.ComposablesKt.SearchActions(DialogVariant.BOTTOM_SHEET, title, null, null, null, 0L, 0L, null, composerImpl30, 64, 236);
                }
                else {
                    composerImpl30.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                // Case 19 is not composable. It returns the part of the string in p0 from index p1
                // up to p2, upper-cased with the Locale held in the filter's first entry.
                final q3.b_2 inputFilter = (q3.b_2)capture;
                // When the filter's list is empty, the Locale comes from the first entry of
                // q3.c_2.a.v().a instead. substring throws IndexOutOfBoundsException when p1 or p2
                // fall outside the string or p1 exceeds p2.
                return ((String)p0).substring((int)p1, (int)p2).toUpperCase(inputFilter.a.isEmpty() ? ((q3.a_2)q3.c_2.a.v().a.get(0)).a : ((q3.a_2)inputFilter.a.get(0)).a);
            }
            case 20: {
                // Case 20 is the full-screen GNSS manager title with a cross icon. Its callback is
                // the navigation action remembered against the fragment.
                final app.tasks3.GnssManagerFragment gnssManagerFragment = (app.tasks3.GnssManagerFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope7 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer31 = (Composer)p1;
                final int intValue16 = (int)p2;
                boxScope7.getClass();
                final boolean b17 = (intValue16 & 0x11) != 0x10;
                final int n30 = intValue16 & 0x1;
                final ComposerImpl referencesSnapshotStateMap3 = (ComposerImpl)composer31;
                if (!(b17 || !referencesSnapshotStateMap3.getSkipping())) {
                    referencesSnapshotStateMap3.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                gnssManagerFragment.createLayoutConfig(referencesSnapshotStateMap3);
                final StyledText styledText9 = new StyledText(R.string.gnss_manager, new StyledText[0], 0L, 252);
                final app.ui7.ResourceImage resourceImage3 = new app.ui7.ResourceImage(R.drawable.ic_cross_2, null, 6);
                // NavigationAction(fragment, 1) is rebuilt only for a different fragment instance,
                // so the title keeps a stable callback argument across passes.
                final boolean changed7 = referencesSnapshotStateMap3.changedInstance(gnssManagerFragment);
                Object o8 = referencesSnapshotStateMap3.rememberedValue();
                if (changed7 || o8 == empty) {
                    o8 = new app.tasks3.NavigationAction(gnssManagerFragment, 1);
                    referencesSnapshotStateMap3.updateRememberedValue(o8);
                }
                app.ui7.ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, styledText9, resourceImage3, (kotlin.jvm.functions.Function0)o8, null, 0L, 0L, null, referencesSnapshotStateMap3, 64, 240);
                return instance;
            }
            case 21: {
                // Case 21 is the bottom-sheet title for sensor settings. Its text, icon and
                // background colour all come from the view model and the theme.
                final app.sensor.settings.SensorSettingsFragment sensorSettingsFragment = (app.sensor.settings.SensorSettingsFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope8 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer32 = (Composer)p1;
                final int intValue17 = (int)p2;
                boxScope8.getClass();
                final boolean b18 = (intValue17 & 0x11) != 0x10;
                final int n31 = intValue17 & 0x1;
                final ComposerImpl referencesSnapshotStateMap4 = (ComposerImpl)composer32;
                if (!(b18 || !referencesSnapshotStateMap4.getSkipping())) {
                    referencesSnapshotStateMap4.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                sensorSettingsFragment.createLayoutConfig(referencesSnapshotStateMap4);
                // The label's id is wrapped in a new StyledText, and the label's own icon is
                // passed as the image argument.
                final int labelId = sensorSettingsFragment.createViewModel().content.label.id;
                // The background colour is read from the theme colours composition local in this
                // composition, so a theme change reaches the title.
                app.ui7.ComposablesKt.SearchActions(DialogVariant.BOTTOM_SHEET, new StyledText(labelId, new StyledText[0], 0L, 252), sensorSettingsFragment.createViewModel().content.label.icon, null, null, ((theme.Colors)referencesSnapshotStateMap4.consume(theme.AppTheme.colorsLocal)).background, 0L, null, referencesSnapshotStateMap4, 64, 216);
                return instance;
            }
            case 22: {
                // Case 22 follows the dialog-title pattern with the edit-note title. The capture
                // is cast to the note fragment type and used through the base type.
                final app.dialog.BaseComposeFragment editNoteFragment = (app.store.note.EditNoteFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope9 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer33 = (Composer)p1;
                final int intValue18 = (int)p2;
                boxScope9.getClass();
                final boolean b19 = (intValue18 & 0x11) != 0x10;
                final int n32 = intValue18 & 0x1;
                final ComposerImpl referencesSnapshotStateMap5 = (ComposerImpl)composer33;
                if (!(b19 || !referencesSnapshotStateMap5.getSkipping())) {
                    referencesSnapshotStateMap5.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                editNoteFragment.createLayoutConfig(referencesSnapshotStateMap5);
                app.ui7.ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.edit_note, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, referencesSnapshotStateMap5, 64, 252);
                return instance;
            }
            case 23: {
                // Case 23 shows only a close button. Its action calls the fragment's dismiss
                // method through a remembered function-reference object.
                final app.gis.imports.GdalImportFragment gdalImportFragment = (app.gis.imports.GdalImportFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope10 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer34 = (Composer)p1;
                final int intValue19 = (int)p2;
                boxScope10.getClass();
                final boolean b20 = (intValue19 & 0x11) != 0x10;
                final int n33 = intValue19 & 0x1;
                final ComposerImpl referencesSnapshotStateMap6 = (ComposerImpl)composer34;
                if (!(b20 || !referencesSnapshotStateMap6.getSkipping())) {
                    referencesSnapshotStateMap6.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                final boolean changed8 = referencesSnapshotStateMap6.changedInstance(gdalImportFragment);
                Object o9 = referencesSnapshotStateMap6.rememberedValue();
                if (changed8 || o9 == empty) {
                    // The reference names dismiss with signature "dismiss()V" on the fragment
                    // class, and is recreated only when a different fragment instance arrives.
                    final app.tasks.ReceiverCallAction functionReference = new app.tasks.ReceiverCallAction(0, gdalImportFragment, app.gis.imports.GdalImportFragment.class, "dismiss", "dismiss()V", 0, 24);
                    referencesSnapshotStateMap6.updateRememberedValue(functionReference);
                    o9 = functionReference;
                }
                app.ui7.ComposablesKt.CloseButton(0, (kotlin.jvm.functions.Function0)o9, referencesSnapshotStateMap6);
                return instance;
            }
            case 24: {
                // Case 24 follows the dialog-title pattern with the change-mode title.
                final app.dialog.BaseComposeFragment changeStyleModeFragment = (app.layers2.ChangeStyleModeFragment)capture;
                final androidx.compose.foundation.layout.BoxScope boxScope11 = (androidx.compose.foundation.layout.BoxScope)p0;
                final Composer composer35 = (Composer)p1;
                final int intValue20 = (int)p2;
                boxScope11.getClass();
                final boolean b22 = (intValue20 & 0x11) != 0x10;
                final int n34 = intValue20 & 0x1;
                final ComposerImpl referencesSnapshotStateMap7 = (ComposerImpl)composer35;
                if (!(b22 || !referencesSnapshotStateMap7.getSkipping())) {
                    referencesSnapshotStateMap7.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                changeStyleModeFragment.createLayoutConfig(referencesSnapshotStateMap7);
                app.ui7.ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.change_mode, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, referencesSnapshotStateMap7, 64, 252);
                return instance;
            }
            case 25: {
                // Case 25 shows an empty-state row with no rules and a hint. The captured
                // PaddingValues is applied on top of the modifier that i0.c_2.b returns for the
                // scope in p0.
                final PaddingValues layoutScope2 = (PaddingValues)capture;
                final i0.c_2 screenScope3 = (i0.c_2)p0;
                final Composer composer36 = (Composer)p1;
                int intValue21 = (int)p2;
                screenScope3.getClass();
                if ((intValue21 & 0x6) == 0x0) {
                    int n35;
                    // Here p0 is compared by equality, and the result is folded into the flags as
                    // 4 for different and 2 for equal, as in the other cases.
                    if (((ComposerImpl)composer36).changed(screenScope3)) {
                        n35 = i;
                    }
                    else {
                        n35 = 2;
                    }
                    intValue21 |= n35;
                }
                final boolean b23 = (intValue21 & 0x13) != 0x12;
                final int n36 = intValue21 & 0x1;
                final ComposerImpl composer37 = (ComposerImpl)composer36;
                if (b23 || !composer37.getSkipping()) {
                    // The hint's placeholder is filled with the add icon, wrapped as a nested
                    // StyledText.
                    app.ui7.ComposablesKt.LabeledRow(new app.ui7.ResIllustration(R.drawable.ill_empty), new StyledText(R.string.no_rules, new StyledText[0], 0L, 252), new StyledText(R.string.tap_X_to_add_some, new StyledText[] { new StyledText(new app.ui7.ResourceImage(R.drawable.ic_add, null, 6)) }, 0L, 252), null, null, PaddingKt.padding(i0.c_2.b(screenScope3), layoutScope2), null, composer37, 576, 88);
                }
                else {
                    composer37.skipToGroupEnd();
                }
                final kotlin.Unit instance5 = kotlin.Unit.INSTANCE;
                return instance5;
            }
            case 26: {
                // Indices 26 to 28 run the private content methods with the same three arguments,
                // and their results, null included, are returned as they are.
                return this.deleteIconContent(p0, p1, p2);
            }
            case 27: {
                return this.progressContent(p0, p1, p2);
            }
            case 28: {
                return this.editElevationContent(p0, p1, p2);
            }
            default: {
                // The default branch, reached by any index not matched above, shows three dropdown
                // actions for the layer multi-select dialog: select all, share and export.
                final app.layers3.LayersMultiSelectDialog layersMultiSelectDialog = (app.layers3.LayersMultiSelectDialog)capture;
                final g0.c2_2 columnScope2 = (g0.c2_2)p0;
                final Composer composer38 = (Composer)p1;
                final int intValue22 = (int)p2;
                columnScope2.getClass();
                final boolean b24 = (intValue22 & 0x11) != 0x10 ? true : skippable;
                final int n37 = intValue22 & 0x1;
                final ComposerImpl referencesSnapshotStateMap8 = (ComposerImpl)composer38;
                if (!(b24 || !referencesSnapshotStateMap8.getSkipping())) {
                    referencesSnapshotStateMap8.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                // Each action lambda takes a different constructor argument (1, 2 and 3) and has
                // its own remembered slot keyed on the dialog instance. The three remember blocks
                // must stay in this order so that each slot holds its own action.
                final app.ui7.ResourceImage resourceImage4 = new app.ui7.ResourceImage(R.drawable.ic_select_all, null, 6);
                final boolean changed9 = referencesSnapshotStateMap8.changedInstance(layersMultiSelectDialog);
                Object o10 = referencesSnapshotStateMap8.rememberedValue();
                if (changed9 || o10 == empty) {
                    o10 = new app.layers3.LayersActionFunction(layersMultiSelectDialog, 1);
                    referencesSnapshotStateMap8.updateRememberedValue(o10);
                }
                app.ui7.ComposablesKt.showDropdownMenu(resourceImage4, null, false, null, (kotlin.jvm.functions.Function0)o10, referencesSnapshotStateMap8, 0, 62);
                final app.ui7.ResourceImage resourceImage5 = new app.ui7.ResourceImage(R.drawable.ic_share, null, 6);
                final boolean changed10 = referencesSnapshotStateMap8.changedInstance(layersMultiSelectDialog);
                Object o11 = referencesSnapshotStateMap8.rememberedValue();
                if (changed10 || o11 == empty) {
                    o11 = new app.layers3.LayersActionFunction(layersMultiSelectDialog, 2);
                    referencesSnapshotStateMap8.updateRememberedValue(o11);
                }
                app.ui7.ComposablesKt.showDropdownMenu(resourceImage5, null, false, null, (kotlin.jvm.functions.Function0)o11, referencesSnapshotStateMap8, 0, 62);
                final app.ui7.ResourceImage resourceImage6 = new app.ui7.ResourceImage(R.drawable.ic_export, null, 6);
                final boolean changed11 = referencesSnapshotStateMap8.changedInstance(layersMultiSelectDialog);
                Object o12 = referencesSnapshotStateMap8.rememberedValue();
                if (changed11 || o12 == empty) {
                    o12 = new app.layers3.LayersActionFunction(layersMultiSelectDialog, 3);
                    referencesSnapshotStateMap8.updateRememberedValue(o12);
                }
                // The export action is the last of the three entries, all with flags 0 and mask
                // 62.
                app.ui7.ComposablesKt.showDropdownMenu(resourceImage6, null, false, null, (kotlin.jvm.functions.Function0)o12, referencesSnapshotStateMap8, 0, 62);
                return instance;
            }
        }
    }
}
