/*
 * Implements one five-argument function object whose integer kind picks one of ten composable
 * bodies: kinds 0 to 8 each have a branch and every other value takes the default branch. Each
 * body reads the two captured objects and three call arguments, then works out per-argument change
 * bits from the Composer and the incoming int, and either skips to the group end or emits its UI.
 * Captured fragments and states are turned into callbacks that are remembered in composer slots
 * and rebuilt only when their inputs change, and then handed to rows, text fields, lists or
 * indicators. The order of slot reads and writes inside each branch must stay the same on every
 * pass.
 */
package app.lambdas;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;

import app.tasks.ModifierHelpers;
import app.tasks.SwitchLambda;
import app.tasks.SwitchLambda2;
import modifiers.TransformEffect;

import layout.Alignment;
import layout.AlignmentKeys;
import layout.BaseModifier;
import layout.SemanticsRegistry;

import app.kml2.AuthHost;
import app.kml2.ColorLocals;
import app.kml2.IndicatorState;
import app.kml2.Indicators;
import app.kml2.NonEmptyValidator;
import app.kml2.SymbolData;
import app.ui.Utils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackgroundSelectionFragment;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import attributepanel.MultiResultContract;

import app.ui2.ActivityLauncher;

import app.callback.ActionHandler;

import app.layout2.ScreenCallback;

import checks.ArgChecks;

import collections.NoItems;

import app.dashboard.ui.ConditionEditors;

import app.ui9.DevToolsScreen;

import app.dispatch5.DispatchLambda;

import app.altitude.ui.LambdaDispatcher;

import app.getstring.ReloadSuspend;

import app.filter.FilterSettingsFragment;

import flow.StateStream;

import focus.FocusHandle;
import focus.FocusModifiers;

import spacing.ColorDefaults;
import app.ui.ContentColors;
import spacing.DensityFormat;
import spacing.FormFieldValidator;
import spacing.LayoutScope;
import spacing.LocalTheme;
import spacing.LocationState;
import spacing.SpacedArrangement;
import spacing.SvgHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import graphics.ColorValues;

import app.dispatch6.LambdaHandler;

import java.util.List;

import androidx.compose.foundation.lazy.LazyListState;

import app.ui.helpers.UiHelpers;

import lists.ListItemsLambda;

import app.support2.MapUtils;

import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.internal.Intrinsics;

import app.store.note.EditNoteFragment;
import notes.NoteValueLambda;

import app.features.NotificationsFragment;

import app.state.BackupOperationState;
import app.state.DialogState;
import app.state.RunningState;
import app.state.SearchEmpty;

import app.logview.NewProjectFragment;

import projectsettings.ApplierWrapper;
import app.project.screen.ProjectSettingsFragment;


import selection.TextRanges;

import app.sensors.setup.ConnectSensorFragment;

import app.backup.SettingsValueSetter;

import slots.ComposableLambdas;
import slots.SlotTableHandle;

import app.ui.content.ObservableState;

import styles.DialogStyle;

import text.CorrectionSource;

import theme.AppTheme;

import app.ui7.ResIllustration;
import app.ui7.ComposablesKt;
import app.ui7.TextKeyboardOptions;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import app.request.VoidValue;

import utils.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A single class serves many screens: the constructor fixes which branch runs, and the two
 * captured objects carry that branch's fragment, state or list inputs. Each branch casts them to
 * its own types.
 */
public final class ComposeSwitchLambda implements Function5
{
    /**
     * Chooses the branch in invoke. 0 to 8 have dedicated bodies and any other value, negative
     * ones included, falls through to the default list-items body.
     */
    public final int kind;
    /**
     * First captured value. Its type depends on kind, for example a sketch background fragment for
     * 0 or a list for 7 and the default branch, so a mismatch fails with ClassCastException on the
     * cast inside invoke.
     */
    public final Object first;
    public final Object second;

    /**
     * Only stores the three values. No checking happens here, so a wrong pairing of kind and
     * captured types shows up only later, when invoke casts them.
     */
    public ComposeSwitchLambda(int i,
                               Object p0,
                               Object p1)
    {
        kind = i;
        first  = p0;
        second = p1;
    }

    /**
     * p3 is always the Composer and p4 the boxed change-flag int. p0 to p2 are either a transform
     * effect and two color holders, or a LazyListState with padding and colors, depending on kind.
     * Every branch returns VoidValue.INSTANCE and draws through the composer as a side effect.
     */
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4)
    {
        // Each case is self-contained and returns on its own, so no branch falls through into the
        // next.
        switch (kind)
        {
            case 0:
            {
                // Kind 0 builds a column with three pickable background options. The fragment and
                // the pick callback are captured when the object is created.
                final SketchBackgroundSelectionFragment fragment = (SketchBackgroundSelectionFragment) first;
                final Function0 onPick = (Function0) second;

                // Only p0 and p1 enter the change bits below. p2 is null-checked but does not
                // affect skipping.
                final TransformEffect modifier = (TransformEffect) p0;
                final ContentColors colors = (ContentColors) p1;
                final ContentColors colorsLocal = (ContentColors) p2;
                final Composer composer = (Composer) p3;
                final int changed = (Integer) p4;

                // Calling getClass on a null reference throws NullPointerException, so these three
                // lines reject null arguments before any composition work begins.
                modifier.getClass();
                colors.getClass();
                colorsLocal.getClass();

                int composed;
                // When the caller's bits 1 and 2 say nothing about p0 (mask 6 gives 0), the
                // composer is asked directly. A result of 4 means changed and 2 means the same as
                // last time. Otherwise the caller's bits are kept.
                if ((changed & 6) == 0) {
                    composed = changed | (((ComposerImpl) composer).changed(modifier) ? 4 : 2);
                } else {
                    composed = changed;
                }
                // The same rule applies to p1 in bits 4 and 5: 32 means changed and 16 means the
                // same. Mask 48 being non-zero means the caller already knew.
                if ((changed & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(colors) ? 32 : 16;
                }

                // This is true when the body must run. Example: with changed=0 and both arguments
                // the same, composed=2|16=18, and 18&0x413=18, which is not 1042, so the body
                // runs. With changed=1042, the masks skip both queries and 1042&0x413=1042, so
                // skipping becomes possible. If the modifier changed, the value is 1044, and
                // 1044&0x413=1040, so the body runs.
                boolean bUnchanged = (composed & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                // Even when the flags allow skipping, the body still runs if the composer is not
                // currently skipping, for example on first insertion.
                if (bUnchanged || !w.getSkipping())
                {
                    // A new contract object is built on every pass and is not remembered.
                    // rememberLauncher receives it together with the remembered callback.
                    final MultiResultContract contract = new MultiResultContract(4);
                    // Non-short-circuit OR makes both change checks run every time. Each check
                    // consumes composer state, so using || would shift slot positions whenever the
                    // first check is true.
                    boolean dirty = w.changedInstance(fragment) | w.changed(onPick);
                    Object rememberedLaunch = w.rememberedValue();

                    // The Empty sentinel marks a slot never written at this position, which covers
                    // the first composition. Dirty inputs force a rebuild so that the callback
                    // never holds a stale fragment or onPick.
                    if (dirty || rememberedLaunch == Composer.Companion.getEmpty())
                    {
                        rememberedLaunch = new SwitchLambda(10, fragment, onPick);
                        w.updateRememberedValue(rememberedLaunch);
                    }

                    // The launcher is later captured by the take-photo callback and checked with
                    // changedInstance there, so a new launcher instance also rebuilds that
                    // callback.
                    final ActivityLauncher launcher = AppUtils.rememberLauncher(contract, (Function1) rememberedLaunch, w, 8);

                    // The modifier is chained from the caller's transform effect (scroll flags
                    // both true) and then padding from the colors argument. This is the modifier
                    // materialized for the column node below.
                    final Modifier background =
                            LocalTheme.padding(ModifierHelpers.withScroll(Modifier.Companion, modifier, true, true), colors);
                    // Children are stacked from the top and aligned to the start edge, using the
                    // default column measuring.
                    final MeasurePolicy textStyle = ColumnKt.columnMeasurePolicy(
                            Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), w, 0);

                    // These three values are read before startNode so that they describe the
                    // parent position. They are then pushed into the new node by the setters
                    // below.
                    final int keyHash = w.getCompoundKeyHash();
                    final CompositionLocalMap locals = w.getCurrentCompositionLocalMap();
                    final Modifier nodeModifier = ComposedModifierKt.materializeModifier(w, background);

                    final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    final ComposerImpl composerN = w;

                    // emit the column node
                    composerN.startNode();
                    // On first composition at this position, a fresh UI node is created from the
                    // factory. On later passes, the existing node is reused.
                    if (composerN.getInserting()) { composerN.createNode(nodeFactory); }
                    else { composerN.useNode(); }

                    // Each of the four setters compares with its own remembered slot. When
                    // inserting it always applies; otherwise it applies only when
                    // Intrinsics.areEqual reports a difference. The order, measure policy, locals,
                    // key hash and then modifier, must stay the same on every pass.
                    if (composerN.getInserting() || !Intrinsics.areEqual(composerN.rememberedValue(), textStyle)) { composerN.updateRememberedValue(textStyle); composerN.apply(textStyle, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composerN.getInserting() || !Intrinsics.areEqual(composerN.rememberedValue(), locals)) { composerN.updateRememberedValue(locals); composerN.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (composerN.getInserting() || !Intrinsics.areEqual(composerN.rememberedValue(), Integer.valueOf(keyHash))) { composerN.updateRememberedValue(Integer.valueOf(keyHash)); composerN.apply(Integer.valueOf(keyHash), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (composerN.getInserting() || !Intrinsics.areEqual(composerN.rememberedValue(), nodeModifier)) { composerN.updateRememberedValue(nodeModifier); composerN.apply(nodeModifier, ComposeUiNode.Companion.getSetModifier()); }

                    // Item "Empty background"
                    final ResourceImage whnRes = new ResourceImage(R.drawable.ic_checkbox_blank_outline,
                            null, 6);
                    // The final int argument of StyledText is passed unchanged to its constructor,
                    // and the empty array means no format arguments.
                    final StyledText whoRes = new StyledText(R.string.empty_background,
                            new StyledText[0], 0L, 252);

                    // The callback is rebuilt when the fragment instance or onPick changes. Option
                    // 0 and option 1 each keep their own slot, even though they depend on the same
                    // inputs.
                    final boolean dirty1 = composerN.changedInstance(fragment) | composerN.changed(onPick);
                    Object wrap = composerN.rememberedValue();
                    if (dirty1 || wrap == Composer.Companion.getEmpty())
                    {
                        // The trailing 0 tells BackgroundPickLambda which option was tapped. The
                        // map screenshot row passes 1 instead.
                        wrap = new BackgroundPickLambda(fragment, onPick, 0);
                        composerN.updateRememberedValue(wrap);
                    }

                    // The row's click handler wraps the remembered callback. Because the callback
                    // is remembered, the modifier keeps an equal handler across passes while its
                    // inputs stay the same.
                    Modifier mod1 = ModifierHelpers.withClick(
                            BaseModifier.empty, false, null,
                            (Function0) wrap,
                            15);

                    // Title, icon and click modifier fill their parameter positions, and the two
                    // trailing ints are passed through as flag arguments.
                    UiHelpers.listItem(
                            null, whoRes, null, whnRes,
                            null, null,
                            false, false, mod1, composerN, 64, 245);

                    // The same spacer call separates each pair of rows, so the three options are
                    // evenly spaced.
                    ComposablesKt.drawSpacer(6, 0, composerN, true);

                    // "Map screenshot"
                    final ResourceImage scr = new ResourceImage(R.drawable.ic_cellphone_screenshot,
                            null, 6);
                    final StyledText scrTitle = new StyledText(R.string.map_screenshot,
                            new StyledText[0], 0L, 252);

                    // Same rebuild rule as the first row, with its own slot and option index 1.
                    final boolean dirty2 = composerN.changedInstance(fragment) | composerN.changed(onPick);
                    Object cb2 = composerN.rememberedValue();
                    if (dirty2 || cb2 == Composer.Companion.getEmpty())
                    {
                        cb2 = new BackgroundPickLambda(fragment, onPick, 1);
                        composerN.updateRememberedValue(cb2);
                    }

                    Modifier modScr = ModifierHelpers.withClick(
                            BaseModifier.empty, false, null, (Function0) cb2, 15);
                    UiHelpers.listItem(null, scrTitle, null, scr, null, null, false, false,
                            modScr, composerN, 64, 245);

                    ComposablesKt.drawSpacer(6, 0, composerN, true);

                    // "Take photo"
                    final ResourceImage cam = new ResourceImage(R.drawable.ic_photo,
                            null, 6);
                    final StyledText camTitle = new StyledText(R.string.take_photo,
                            new StyledText[0], 0L, 252);

                    // The take-photo row depends on the launcher instead of onPick, so it is
                    // rebuilt when the activity launcher instance changes.
                    final boolean dirty3 = composerN.changedInstance(fragment) | composerN.changedInstance(launcher);
                    Object cb3 = composerN.rememberedValue();
                    if (dirty3 || cb3 == Composer.Companion.getEmpty())
                    {
                        // SwitchLambda2 with selector 6 receives both the fragment and the
                        // launcher.
                        cb3 = new SwitchLambda2(6, fragment, launcher);
                        composerN.updateRememberedValue(cb3);
                    }

                    Modifier modCam = ModifierHelpers.withClick(
                            BaseModifier.empty, false, null, (Function0) cb3, 15);
                    UiHelpers.listItem(null, camTitle, null, cam, null, null, false, false,
                            modCam, composerN, 64, 245);

                    // Closes the column node opened above. Every path that called startNode
                    // reaches this line, which keeps the node tree balanced.
                    composerN.endNode();
                }
                else { w.skipToGroupEnd(); }

                // The same unit value is returned whether the body ran or was skipped.
                return VoidValue.INSTANCE;
            }
            case 1:
            {
                // Kind 1 shows either an active or an idle indicator for the captured illustration
                // state, based on a boolean state value.
                final IndicatorState illustration = (IndicatorState) first;
                final State loopState      = (MutableState) second;

                final TransformEffect modifier   = (TransformEffect) p0;
                final ContentColors colors        = (ContentColors) p1;
                final ContentColors contentColors = (ContentColors) p2;
                final Composer composer           = (Composer) p3;

                // Here the argument checks and the incoming flags go through
                // ArgChecks.requireArgs, and its result is used as the starting change bits.
                final int arg4 = ArgChecks.requireArgs((Integer) p4, modifier, colors, contentColors);

                int changedFlags = arg4;
                if ((arg4 & 6) == 0) {
                    changedFlags = arg4 | (((ComposerImpl) composer).changed(modifier) ? 4 : 2);
                }
                if ((arg4 & 48) == 0) {
                    changedFlags |= ((ComposerImpl) composer).changed(colors) ? 32 : 16;
                }

                // The same bit test as kind 0: the value is true whenever the column body has to
                // be recomposed.
                boolean skipUnchanged = (changedFlags & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                // The layout is emitted only when not skipped. Otherwise the whole group is
                // skipped, including the indicator.
                if (skipUnchanged || !w.getSkipping())
                {
                    // The indicator is centered horizontally inside the column.
                    final androidx.compose.ui.Alignment.Horizontal arrangement = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();

                    // The modifier is full width, then the caller's transform, then padding from
                    // colors, then an extra 8 added by ObservableState.padding with trailing flag
                    // 13.
                    Modifier mod = ObservableState.padding(
                            LocalTheme.padding(
                                    ModifierHelpers.withScroll(
                                            ColorDefaults.fillWidth(Modifier.Companion, 1.0F),
                                            modifier, true, true),
                                    colors)
                            , 0.0F, 8.0F, 0.0F, 0.0F, 13);

                    // The 48 passed here differs from the 0 used in other branches. It is handed
                    // on as the flags of columnMeasurePolicy.
                    final MeasurePolicy mlf = ColumnKt.columnMeasurePolicy(
                            Arrangement.INSTANCE.getTop(), arrangement, w, 48);

                    final int keyHash = w.getCompoundKeyHash();
                    final CompositionLocalMap locals = w.getCurrentCompositionLocalMap();
                    final Modifier nodeModifier = ComposedModifierKt.materializeModifier(w, mod);

                    final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();

                    w.startNode();
                    if (w.getInserting()) { w.createNode(nodeFactory); }
                    else { w.useNode(); }

                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), mlf)) { w.updateRememberedValue(mlf); w.apply(mlf, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), locals)) { w.updateRememberedValue(locals); w.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), Integer.valueOf(keyHash))) { w.updateRememberedValue(Integer.valueOf(keyHash)); w.apply(Integer.valueOf(keyHash), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), nodeModifier)) { w.updateRememberedValue(nodeModifier); w.apply(nodeModifier, ComposeUiNode.Companion.getSetModifier()); }

                    // Thirteen colors are read from four theme fields in rotation: accent,
                    // surface, outline and onAccent. They feed the symbol colors below.
                    final long text = AppTheme.colors(w).accent;
                    final long secondary = AppTheme.colors(w).surface;
                    final long color = AppTheme.colors(w).outline;
                    final long info = AppTheme.colors(w).onAccent;
                    final long warning = AppTheme.colors(w).outline;
                    final long error = AppTheme.colors(w).onAccent;
                    final long disabled = AppTheme.colors(w).accent;
                    final long inactive = AppTheme.colors(w).surface;
                    final long active = AppTheme.colors(w).outline;
                    final long activeSecondary = AppTheme.colors(w).onAccent;
                    final long sectionSubTitle = AppTheme.colors(w).accent;
                    final long sectionTitle = AppTheme.colors(w).surface;
                    final long contentBackground = AppTheme.colors(w).outline;
                    // This constant is the only slot that does not come from the theme. It feeds
                    // textLowEmphasis.
                    final long unspecified = ColorValues.unspecified;

                    // Reads the current color local from the composer and derives the symbol's
                    // default colors. These fill any slot marked unspecified.
                    final SymbolData symbolContentColor =
                            AuthHost.symbolColors((NonEmptyValidator) w.consume(ColorLocals.current));

                    // 16 marks an unspecified color; such slots take the symbol's defaults
                    final long safeText = text == 16 ? symbolContentColor.text : text;
                    final long textHighEmphasis = info == 16 ? symbolContentColor.textHighEmphasis : info;
                    // textLowEmphasis takes the symbol default exactly when
                    // ColorValues.unspecified equals 16.
                    final long textLowEmphasis = unspecified == 16 ? symbolContentColor.textLowEmphasis : unspecified;
                    final long iconTintHighEmphasis = warning == 16 ? symbolContentColor.iconTintHighEmphasis : warning;
                    final long primary = secondary == 16 ? symbolContentColor.primary : secondary;
                    final long primaryText = color == 16 ? symbolContentColor.primaryText : color;
                    final long secondaryText = error == 16 ? symbolContentColor.secondaryText : error;
                    final long secondaryArrangement = disabled == 16 ? symbolContentColor.secondaryArrangement : disabled;
                    final long activeColor = inactive == 16 ? symbolContentColor.activeColor : inactive;
                    final long inactiveColor = active == 16 ? symbolContentColor.inactiveColor : active;
                    final long surfaceText = activeSecondary == 16 ? symbolContentColor.surfaceText : activeSecondary;
                    final long surfaceContent = sectionSubTitle == 16 ? symbolContentColor.surfaceContent : sectionSubTitle;
                    final long contentUnspecified = sectionTitle == 16 ? symbolContentColor.contentUnspecified : sectionTitle;
                    final long defaultColor = contentBackground == 16 ? symbolContentColor.defaultColor : contentBackground;

                    // Arguments are passed in the same order as the fourteen resolved values
                    // above, so reordering them would swap colors between roles.
                    final SymbolData adjustedColors = new SymbolData(
                            safeText,
                            textHighEmphasis,
                            textLowEmphasis,
                            iconTintHighEmphasis,
                            primary,
                            primaryText,
                            secondaryText,
                            secondaryArrangement,
                            activeColor,
                            inactiveColor,
                            surfaceText,
                            surfaceContent,
                            contentUnspecified,
                            defaultColor);

                    ComposerImpl imgC = w;
                    // Unboxing means the state must hold a non-null Boolean. A null would throw
                    // NullPointerException here.
                    if ((Boolean) loopState.getValue()) {
                        // Each branch has its own replace group with a distinct key. Switching
                        // between active and idle therefore discards the other branch's slots
                        // instead of misreading them.
                        imgC.startReplaceGroup(-572028165);
                        Indicators.activeIndicator(illustration, null, adjustedColors, 0, imgC, 0);
                        imgC.endReplaceGroup();
                    } else {
                        imgC.startReplaceGroup(-571871460);
                        // The idle indicator takes the same adjusted colors and illustration as
                        // the active one, in a different parameter order.
                        Indicators.idleIndicator(0, null, adjustedColors, illustration, imgC);
                        imgC.endReplaceGroup();
                    }

                    // Closes the column node opened for this branch.
                    w.endNode();
                } else {
                    w.skipToGroupEnd();
                }

                // Returns after either recomposing or skipping.
                return VoidValue.INSTANCE;
            }
            case 2:
            {
                // Kind 2 renders a toggle bound to the settings' enabled state, followed by a
                // condition editor for the fragment's layer filter.
                final ObservableState settings          = (ObservableState) first;
                // The enabled state is read from the captured settings once per invocation and
                // drives both the toggle and the editor.
                final State isEditable           = settings.enabled;
                final FilterSettingsFragment fragment   = (FilterSettingsFragment) second;

                final TransformEffect smod = (TransformEffect) p0;
                final ContentColors colors      = (ContentColors) p1;
                final ContentColors contentColors = (ContentColors) p2;
                final Composer composer         = (Composer) p3;

                final int changed = (Integer) p4;

                smod.getClass();
                colors.getClass();
                contentColors.getClass();

                int composed = changed;
                if ((changed & 6) == 0) {
                    composed = changed | (((ComposerImpl) composer).changed(smod) ? 4 : 2);
                }
                if ((changed & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(colors) ? 32 : 16;
                }

                boolean unchanged = (composed & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    // The modifier is the caller's scrolled transform plus padding from the colors
                    // argument, and it becomes the column node's modifier.
                    Modifier mod = PaddingKt.padding(
                            ModifierHelpers.withScroll(Modifier.Companion, smod, true, true), colors);

                    final MeasurePolicy mlf = ColumnKt.columnMeasurePolicy(
                            Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), w, 0);

                    final int keyHash = w.getCompoundKeyHash();
                    final CompositionLocalMap locals = w.getCurrentCompositionLocalMap();
                    final Modifier nodeModifier = ComposedModifierKt.materializeModifier(w, mod);

                    final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();

                    w.startNode();
                    if (w.getInserting()) { w.createNode(nodeFactory); }
                    else { w.useNode(); }

                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), mlf)) { w.updateRememberedValue(mlf); w.apply(mlf, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), locals)) { w.updateRememberedValue(locals); w.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), Integer.valueOf(keyHash))) { w.updateRememberedValue(Integer.valueOf(keyHash)); w.apply(Integer.valueOf(keyHash), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), nodeModifier)) { w.updateRememberedValue(nodeModifier); w.apply(nodeModifier, ComposeUiNode.Companion.getSetModifier()); }

                    // Unboxing requires the state to hold a non-null Boolean.
                    boolean checked = (Boolean) isEditable.getValue();
                    // The setter is rebuilt only when the settings object changes.
                    final boolean dirty1 = w.changed(settings);

                    Object callback = w.rememberedValue();
                    if (dirty1 || callback == Composer.Companion.getEmpty())
                    {
                        // The 14 is passed as the selector argument of SettingsValueSetter,
                        // together with the settings.
                        callback = new SettingsValueSetter(settings, 14);
                        w.updateRememberedValue(callback);
                    }

                    // The toggle shows the current enabled value, and the remembered setter is
                    // called with the new value.
                    ComposablesKt.toggle(null, checked, (Function1) callback,
                            false, null, w, 0, 25);

                    // The replace group wraps all the editor's slots under one key, so the
                    // editor's slots stay separate from the toggle's.
                    w.startReplaceGroup(1187167020);

                    // The condition and scheme are read from the fragment's view model on every
                    // pass and are not remembered.
                    final Condition condition = fragment.getViewModel().layer.getFilter().condition;

                    final DataScheme scheme = fragment.getViewModel().layer.getScheme();
                    // When the layer has no scheme, no attributes are available.
                    List attributes = (scheme != null)
                            ? scheme.getVisibleAttributes(false)
                            : null;
                    // A null list from either source becomes the empty NoItems list, so the editor
                    // never receives null attributes.
                    if (attributes == null) {
                        attributes = NoItems.INSTANCE;
                    }

                    // Read again here so that the editor's enabled flag comes from the same state
                    // as the toggle.
                    boolean checkedVal = (Boolean) isEditable.getValue();
                    final StateStream exception = fragment.getViewModel().errors;
                    // The editor callback depends only on the fragment instance.
                    boolean dirty2 = w.changedInstance(fragment);

                    Object callback2 = w.rememberedValue();
                    if (dirty2 || callback2 == Composer.Companion.getEmpty())
                    {
                        // ActionHandler with selector 21 wraps the fragment and is used as the
                        // editor's validator callback.
                        callback2 = new ActionHandler(fragment, 21);
                        w.updateRememberedValue(callback2);
                    }

                    Function1 validator = (Function1) callback2;

                    // The editor gets the condition, the visible attributes, the enabled flag, the
                    // error stream from the view model and the callback, followed by pass-through
                    // flags 6 and 32.
                    ConditionEditors.INSTANCE.ConditionEditor(
                            condition, attributes, checkedVal, exception, validator,
                            null, w, 6, 32);

                    // The group and the node are closed in reverse order of opening: first the
                    // editor group, then the column node.
                    w.endReplaceGroup();
                    w.endNode();
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
            case 3:
            {
                // Kind 3 lays out a list whose items are built by a remembered DispatchLambda over
                // the loading state and the sensor fragment.
                final State loadingState   = (State) first;
                final ConnectSensorFragment fragment = (ConnectSensorFragment) second;

                final LazyListState begin       = (LazyListState) p0;
                final PaddingValues local = (PaddingValues) p1;
                final ContentColors stable = (ContentColors) p2;
                final Composer composer   = (Composer) p3;
                final int changed         = (Integer) p4;

                // Utils.requireValue receives the flags and all three arguments, and its result is
                // the starting change bits.
                int typeCheck = Utils.requireValue(changed, begin, local, stable);

                int composed = typeCheck;
                if ((typeCheck & 6) == 0) {
                    composed = typeCheck | (((ComposerImpl) composer).changed(begin) ? 4 : 2);
                }
                if ((typeCheck & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(local) ? 32 : 16;
                }

                // Only p0 and p1 are tracked: p0 is the list state and p1 the padding.
                boolean unchanged = (composed & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    // The padding argument is applied directly to a bare modifier.
                    Modifier mod = PaddingKt.padding(Modifier.Companion, local);

                    // The item builder is rebuilt when the loading state object or the fragment
                    // instance changes.
                    final boolean dirty = w.changed(loadingState) | w.changedInstance(fragment);
                    Object block = w.rememberedValue();

                    if (dirty || block == Composer.Companion.getEmpty())
                    {
                        // The selector 27 and both captured values go into the item builder.
                        block = new DispatchLambda(27, loadingState, fragment);
                        w.updateRememberedValue(block);
                    }

                    // Shifting left by 3 and masking with 112 moves the list state's bits from
                    // positions 1 to 3 up to positions 4 to 6, which match its second parameter
                    // position. Example: changed bit 4 becomes 32, and same bit 2 becomes 16.
                    MapUtils.composeTileLayer(
                            mod, begin,
                            null, null, null,
                            null, false, null,
                            (Function1) block, w, (composed << 3) & 112, 508);
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
            case 4:
            {
                // Kind 4 shows a single text field for a note value. Its focus handle and its
                // initial text are kept for as long as this composition position lives.
                final EditNoteFragment fragment   = (EditNoteFragment) first;
                final State textState      = (State) second;

                final TransformEffect smod = (TransformEffect) p0;
                final ContentColors colors      = (ContentColors) p1;
                final ContentColors contentColors = (ContentColors) p2;
                final Composer composer         = (Composer) p3;

                final int changed = (Integer) p4;

                // These calls throw NullPointerException if any of the three arguments is null.
                smod.getClass();
                colors.getClass();
                contentColors.getClass();

                int composed = changed;
                if ((changed & 6) == 0) {
                    composed = changed | (((ComposerImpl) composer).changed(smod) ? 4 : 2);
                }
                if ((changed & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(colors) ? 32 : 16;
                }

                boolean unchanged = (composed & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    // Same column setup as kind 2: the scrolled transform plus padding from the
                    // colors argument.
                    Modifier mod = PaddingKt.padding(
                            ModifierHelpers.withScroll(Modifier.Companion, smod, true, true), colors);

                    final MeasurePolicy mlf = ColumnKt.columnMeasurePolicy(
                            Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), w, 0);

                    final int keyHash = w.getCompoundKeyHash();
                    final CompositionLocalMap locals = w.getCurrentCompositionLocalMap();
                    final Modifier nodeModifier = ComposedModifierKt.materializeModifier(w, mod);

                    final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();

                    w.startNode();
                    if (w.getInserting()) { w.createNode(nodeFactory); }
                    else { w.useNode(); }

                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), mlf)) { w.updateRememberedValue(mlf); w.apply(mlf, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), locals)) { w.updateRememberedValue(locals); w.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), Integer.valueOf(keyHash))) { w.updateRememberedValue(Integer.valueOf(keyHash)); w.apply(Integer.valueOf(keyHash), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (w.getInserting() || !Intrinsics.areEqual(w.rememberedValue(), nodeModifier)) { w.updateRememberedValue(nodeModifier); w.apply(nodeModifier, ComposeUiNode.Companion.getSetModifier()); }

                    // focus handle shared by the text field and the effect below
                    Object memoTransfer = w.rememberedValue();
                    // This slot has no keys, so one FocusHandle is created at first composition
                    // and reused afterwards. Both the text field and the effect below receive this
                    // same instance.
                    if (memoTransfer == Composer.Companion.getEmpty())
                    {
                        memoTransfer = new FocusHandle();
                        w.updateRememberedValue(memoTransfer);
                    }
                    final FocusHandle transfer = (FocusHandle) memoTransfer;

                    // initial input holds the current text with the caret at its end
                    Object memoInput = w.rememberedValue();
                    // This slot also has no keys, so later changes to textState do not reset what
                    // the user has typed. The starting value is taken only once.
                    if (memoInput == Composer.Companion.getEmpty())
                    {
                        final String cur = (String) textState.getValue();
                        // textState must hold a non-null String, otherwise length() throws.
                        // Example: "abc" gives caretEnd 3 and a collapsed range of (3,3), which
                        // puts the caret after the last character.
                        int caretEnd = ((String) textState.getValue()).length();
                        // The value is wrapped in snapshot state with structural equality, so
                        // writing an equal value does not trigger recomposition.
                        memoInput = SnapshotStateKt.mutableStateOf(new CorrectionSource(cur,
                                        TextRanges.of(caretEnd, caretEnd),
                                        4), SnapshotStateKt.structuralEqualityPolicy());
                        w.updateRememberedValue(memoInput);
                    }

                    // The same state object is read for display and handed to the validator
                    // callback, so that callback can write back into it.
                    final State inputState = (MutableState) memoInput;

                    final StyledText label = new StyledText(R.string.value,
                            new StyledText[0], 0L, 252);

                    // Reading the value here subscribes this composition to input changes.
                    final CorrectionSource valueSrc = (CorrectionSource) inputState.getValue();
                    // The validator callback depends only on the fragment instance. It captures
                    // the input state, which keeps the same identity because it is remembered.
                    final boolean dirty2 = w.changedInstance(fragment);
                    Object cb1 = w.rememberedValue();
                    if (dirty2 || cb1 == Composer.Companion.getEmpty())
                    {
                        // ScreenCallback with selector 29 receives the fragment and the input
                        // state.
                        cb1 = new ScreenCallback(29, fragment, inputState);
                        w.updateRememberedValue(cb1);
                    }

                    final Function1 validator = (Function1) cb1;

                    // The keyboard callback is rebuilt when either the fragment or the textState
                    // object changes.
                    boolean dirty3 = w.changedInstance(fragment) | w.changed(textState);
                    Object cb2 = w.rememberedValue();
                    if (dirty3 || cb2 == Composer.Companion.getEmpty())
                    {
                        // NoteValueLambda with selector 0 captures the fragment and the original
                        // text state.
                        cb2 = new NoteValueLambda(0, fragment, textState);
                        w.updateRememberedValue(cb2);
                    }

                    final Function1 changedCb = (Function1) cb2;

                    // The keyboard options carry three zero values, a 7, and the remembered
                    // callback.
                    final TextKeyboardOptions keyboard = new TextKeyboardOptions(
                            0, 0, 0, 7, changedCb);

                    // The field's modifier attaches the shared focus handle. The two callbacks
                    // fill the validator and keyboard positions, and the remaining nulls and
                    // falses use defaults.
                    ComposablesKt.textField(
                            label, valueSrc, validator, false, false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            keyboard,
                            null, false, false, false,
                            FocusModifiers.attach(Modifier.Companion, transfer),
                            null, null, w, 8, 0, 228344);

                    // Remembered without keys, so the effect body is created once and captures the
                    // shared focus handle.
                    Object receiver = w.rememberedValue();
                    if (receiver == Composer.Companion.getEmpty())
                    {
                        receiver = new ReloadSuspend(transfer, null, 3);
                        w.updateRememberedValue(receiver);
                    }

                    // Because the key is the constant unit value, the effect is started when the
                    // field enters composition and is not restarted by recomposition.
                    ComposeFactory.launchedEffect((Function2) receiver, VoidValue.INSTANCE, w);
                    w.endNode();
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
            case 5:
            {
                // Kind 5 shows the notifications list, or an empty-state illustration when the
                // current list is empty.
                final NotificationsFragment fragment    = (NotificationsFragment) first;
                final State notifications        = (MutableState) second;

                final LazyListState begin   = (LazyListState) p0;
                final ContentColors local = (ContentColors) p1;
                final PaddingValues stable = (PaddingValues) p2;
                final Composer composer   = (Composer) p3;
                final int changed         = (Integer) p4;

                // Here all three arguments are tracked, including the padding values in p2.
                int typeCheck = Utils.requireValue(changed, begin, local, stable);

                int composed = typeCheck;
                if ((typeCheck & 6) == 0) {
                    composed = typeCheck | (((ComposerImpl) composer).changed(begin) ? 4 : 2);
                }
                if ((typeCheck & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(local) ? 32 : 16;
                }
                // p2 uses bits 7 and 8: 256 means changed and 128 means the same.
                if ((typeCheck & 384) == 0) {
                    composed |= ((ComposerImpl) composer).changed(stable) ? 256 : 128;
                }

                // 0x493 is 1171, which adds the p2 bit 128 to the earlier mask. Example: 1170
                // allows skipping. If the padding changed, 256 replaces 128, the masked value
                // falls to 1042, and the body runs.
                boolean unchanged = (composed & 0x493) != 1170;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    // The view model's entries stream is collected before the branch, so the
                    // subscription takes the same slot whether the list is empty or not.
                    final MutableState list = SnapshotStateKt.collectAsState(fragment.viewModel().entries, EmptyCoroutineContext.INSTANCE, w, 0, 1);

                    // The emptiness check uses the captured notifications state, not the collected
                    // entries.
                    List current = (List) notifications.getValue();

                    // Unlike kind 1 or kind 2, the two branches emit different trees. Their
                    // distinct group keys keep the empty view's slots apart from the list's slots.
                    if (current.isEmpty())
                    {
                        // The empty branch uses the illustration, the message and padding from p2.
                        w.startReplaceGroup(876613589);

                        final ResIllustration ill = new ResIllustration(R.drawable.ill_empty);
                        final StyledText message = new StyledText(R.string.notify_center_no_info,
                                new StyledText[0], 0L, 252);

                        // Padding from p2 is applied to the empty-state modifier.
                        Modifier mod = PaddingKt.padding(Modifier.Companion, stable);
                        ComposablesKt.emptyState(
                                ill, message, null, null, null,
                                mod, null, w, 64, 92);

                        w.endReplaceGroup();
                    }
                    else
                    {
                        w.startReplaceGroup(876970461);

                        // The list fills the whole area via this fixed size value, and padding is
                        // passed separately as an argument.
                        final FormFieldValidator begin2 =
                                ColorDefaults.fullSize;

                        // The item builder is rebuilt if the collected list, the fragment or the
                        // notifications state changes. All three checks always run because | is
                        // not short-circuit.
                        final boolean dirty = w.changed(list) | w.changedInstance(fragment)
                                | w.changed(notifications);
                        Object block = w.rememberedValue();
                        if (dirty || block == Composer.Companion.getEmpty()) {
                            block = new LambdaHandler(list, fragment, notifications, 25);
                            w.updateRememberedValue(block);
                        }
                        final Function1 dispatch = (Function1) block;

                        // Flags combine a fixed 6 with p0's bits shifted into the second position
                        // and p1's bits shifted into the third. Example: list state same (2
                        // becomes 16) and p1 changed (32 becomes 256) give 6|16|256=278.
                        MapUtils.composeTileLayer(
                                begin2, begin, local, null, null,
                                null, false, null,
                                dispatch, w, 6 | ((composed << 3) & 112) | ((composed << 3) & 896),
                                504);

                        w.endReplaceGroup();
                    }
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
            case 6:
            {
                // Kind 6 draws a padded, spaced list for the new project screen. Its items come
                // from a remembered LambdaDispatcher.
                final State loadingState  = (State) first;
                final NewProjectFragment fragment = (NewProjectFragment) second;

                final LazyListState begin       = (LazyListState) p0;
                final ContentColors local = (ContentColors) p1;
                final ContentColors stable = (ContentColors) p2;
                final Composer composer   = (Composer) p3;
                final int changed         = (Integer) p4;

                int typeCheck = Utils.requireValue(changed, begin, local, stable);

                int composed = typeCheck;
                if ((typeCheck & 6) == 0) {
                    composed = typeCheck | (((ComposerImpl) composer).changed(begin) ? 4 : 2);
                }
                if ((typeCheck & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(local) ? 32 : 16;
                }

                boolean unchanged = (composed & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    // Three sides get 16 and one side gets 4. These values are wrapped together
                    // with the caller's p1.
                    final LayoutScope padding = new LayoutScope(
                            16.0F, 16.0F, 16.0F, 4.0F);

                    // p1 is wrapped together with this padding, and the result is passed where the
                    // other branches pass null.
                    final SvgHolder icon = new SvgHolder(local, padding);

                    // Items are spaced by 16, with a dialog style of 8. This is passed as the
                    // fourth argument of composeTileLayer.
                    final SpacedArrangement shape = new SpacedArrangement(
                            16.0F, true,
                            new DialogStyle(8));

                    final FormFieldValidator begin2 =
                            ColorDefaults.fullSize;

                    // The item builder is rebuilt when the loading state object or the fragment
                    // instance changes.
                    boolean dirty = w.changed(loadingState) | w.changedInstance(fragment);
                    Object block = w.rememberedValue();
                    if (dirty || block == Composer.Companion.getEmpty()) {
                        block = new LambdaDispatcher(15, loadingState, fragment);
                        w.updateRememberedValue(block);
                    }
                    final Function1 dispatch = (Function1) block;

                    // The constant 0x6006 is OR'd with the list state's bits moved into the second
                    // parameter position, exactly as in the other list branches.
                    MapUtils.composeTileLayer(
                            begin2, begin, icon, shape, null,
                            null, false, null,
                            dispatch, w, 0x6006 | ((composed << 3) & 112),
                            488);
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
            case 7:
            {
                // Kind 7 lists the captured items for the developer tools screen. Items are built
                // by LambdaDispatcher with selector 17.
                final List server    = (List) first;
                final DevToolsScreen fragment = (DevToolsScreen) second;

                final LazyListState begin   = (LazyListState) p0;
                final PaddingValues local = (PaddingValues) p1;
                final ContentColors stable = (ContentColors) p2;
                final Composer composer   = (Composer) p3;
                final int changed         = (Integer) p4;

                int typeCheck = Utils.requireValue(changed, begin, local, stable);

                int composed = typeCheck;
                if ((typeCheck & 6) == 0) {
                    composed = typeCheck | (((ComposerImpl) composer).changed(begin) ? 4 : 2);
                }
                if ((typeCheck & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(local) ? 32 : 16;
                }

                boolean unchanged = (composed & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    // Full width, then padding from p1.
                    Modifier mod = PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), local);

                    // changedInstance compares the list by identity. A new list with the same
                    // contents still rebuilds the builder, while mutating the same list in place
                    // does not.
                    final boolean dirty = w.changedInstance(server) | w.changedInstance(fragment);
                    Object block = w.rememberedValue();

                    if (dirty || block == Composer.Companion.getEmpty())
                    {
                        block = new LambdaDispatcher(17, server, fragment);
                        w.updateRememberedValue(block);
                    }

                    // Same flag shift as kind 3: the list state's bits 1 to 3 move to 4 to 6.
                    MapUtils.composeTileLayer(
                            mod, begin,
                            null, null, null,
                            null, false, null,
                            (Function1) block, w, (composed << 3) & 112, 508);
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
            case 8:
            {
                // Kind 8 switches on the backup operation state: an input field, a progress view,
                // a message dialog, or nothing.
                final ProjectSettingsFragment fragment = (ProjectSettingsFragment) first;
                final State backupState         = (MutableState) second;

                final LazyListState begin       = (LazyListState) p0;
                final ContentColors local = (ContentColors) p1;
                final PaddingValues stable = (PaddingValues) p2;
                final Composer composer   = (Composer) p3;
                final int changed         = (Integer) p4;

                int typeCheck = Utils.requireValue(changed, begin, local, stable);

                int composed = typeCheck;
                if ((typeCheck & 6) == 0) {
                    composed = typeCheck | (((ComposerImpl) composer).changed(begin) ? 4 : 2);
                }
                if ((typeCheck & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(local) ? 32 : 16;
                }
                // p2 carries the padding and uses the same 256 and 128 bits as in kind 5.
                if ((typeCheck & 384) == 0) {
                    composed |= ((ComposerImpl) composer).changed(stable) ? 256 : 128;
                }

                // Same three-argument mask as kind 5: 1170 means all three are unchanged.
                boolean unchanged = (composed & 0x493) != 1170;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    // The state is read once, so all of the instanceof checks below test the same
                    // value.
                    final BackupOperationState op = (BackupOperationState) backupState.getValue();

                    // The branches are tested in order. A value matching none of the three types
                    // ends in the empty group.
                    if (op instanceof SearchEmpty)
                    {
                        w.startReplaceGroup(1937923061);
                        // Masking with 126 keeps bits 1 to 6, which are the change bits of p0 and
                        // p1. Both are passed to showInputField in the same positions, so no shift
                        // is needed.
                        fragment.showInputField(begin, local, w, composed & 126);
                        w.endReplaceGroup();
                    }
                    else if (op instanceof RunningState)
                    {
                        w.startReplaceGroup(1938146664);
                        // The progress view fills the whole area, with padding from p2.
                        Modifier mod = PaddingKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), stable);
                        ComposablesKt.progress(mod, null, 0, false, w, 0, 14);
                        w.endReplaceGroup();
                    }
                    else if (op instanceof DialogState)
                    {
                        w.startReplaceGroup(1938440482);
                        // The selector 5 and the fragment form the applier, which is captured by
                        // the composable lambda below.
                        final ApplierWrapper selfApplier = new ApplierWrapper(fragment, 5);
                        Modifier mod = PaddingKt.padding(Modifier.Companion, stable);
                        // The dialog's info comes from the matched state. Its content lambda is
                        // created through ComposableLambdas with the applier and the composer, and
                        // the message content receives it.
                        ComposablesKt.MessageContent(
                                ((DialogState) op).info, mod, null,
                                ComposableLambdas.lambda(-1639163262, selfApplier, w),
                                w, 3080, 4);
                        w.endReplaceGroup();
                    }
                    else
                    {
                        // The empty group keeps a slot for this outcome, so moving from another
                        // state removes the previous branch's content.
                        w.startReplaceGroup(1938924299);
                        w.endReplaceGroup();
                    }
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
            // Any kind not listed above ends here, whatever its value. This branch lists items
            // built from the two captured lists.
            default:
            {
                // Both captured values must be lists, and both go to ListItemsLambda with selector
                // 1.
                final List bundles = (List) first;
                final List arr   = (List) second;

                final LazyListState begin   = (LazyListState) p0;
                final PaddingValues local = (PaddingValues) p1;
                final ContentColors stable = (ContentColors) p2;
                final Composer composer   = (Composer) p3;
                final int changed         = (Integer) p4;

                int typeCheck = Utils.requireValue(changed, begin, local, stable);

                int composed = typeCheck;
                if ((typeCheck & 6) == 0) {
                    composed = typeCheck | (((ComposerImpl) composer).changed(begin) ? 4 : 2);
                }
                if ((typeCheck & 48) == 0) {
                    composed |= ((ComposerImpl) composer).changed(local) ? 32 : 16;
                }

                // Same two-argument mask as kinds 3, 6 and 7. The colors in p2 do not affect
                // skipping.
                boolean unchanged = (composed & 0x413) != 1042;
                ComposerImpl w = (ComposerImpl) composer;

                if (unchanged || !w.getSkipping())
                {
                    Modifier mod = PaddingKt.padding(Modifier.Companion, local);

                    // Both lists are compared by identity, so only replacing a list object
                    // rebuilds the item builder.
                    final boolean dirty = w.changedInstance(bundles) | w.changedInstance(arr);
                    Object block = w.rememberedValue();

                    if (dirty || block == Composer.Companion.getEmpty())
                    {
                        // The item builder is kept in its slot until either list instance changes.
                        block = new ListItemsLambda(bundles, arr, 1);
                        w.updateRememberedValue(block);
                    }

                    // Padding from p1 goes on the modifier, and the list state's change bits are
                    // shifted into the second parameter position as in kinds 3 and 7.
                    MapUtils.composeTileLayer(
                            mod, begin,
                            null, null, null,
                            null, false, null,
                            (Function1) block, w, (composed << 3) & 112, 508);
                }
                else { w.skipToGroupEnd(); }

                return VoidValue.INSTANCE;
            }
        }
    }
}
