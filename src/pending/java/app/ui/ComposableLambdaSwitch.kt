/*
 * Runs one of several composable bodies picked by caseIndex: values 0 to 19 each have a branch,
 * and any other value falls to the last, LayerMap one. Compose calls invoke with the Composer as
 * p1 and the changed flags as p2, except in case 13, which compares two descriptors and returns a
 * Boolean. Every other case except 17 skips its body when the flags' low two bits are 2 and the
 * composer is skipping. Cases 1, 7, 10, 12 and 14 build a layout node inline: start, create or
 * reuse, set four properties, emit children, end. Callbacks and semantics lambdas live in
 * remembered slots and are rebuilt when their inputs change.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.ui

import android.graphics.Bitmap
import app.style.StyleUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerMap
import com.dradenia.locus.gis.project.layers.StyleMode
import java.io.File
import app.ui.content.ObservableState as StylePickerState
import app.map.util.Notification2
import app.layers2.StyleOption
import app.layers2.ThemeColorProvider
import app.ui7.ComposablesKt
import app.ui7.FlaggedSource
import app.ui7.ResourceImage
import app.ui7.StatusIconKt
import app.ui7.StyledText
import app.export7.IndexedPredicate
import app.colors.ColorUtils
import app.fragments.NmeaLoggerFragment
import app.fragments.OpenFileAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.hourForDisplay
import androidx.compose.material3.value
import androidx.compose.material3.tokens.TimeInputTokens
import androidx.compose.material3.tokens.TimePickerTokens
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Several composable lambdas merged into one class: [caseIndex] selects the body that runs,
 * [firstArg] and [secondArg] are the values it captured.
 */
@Suppress("UNCHECKED_CAST")
public class ComposableLambdaSwitch(
    @JvmField public val caseIndex: Int,
    @JvmField public val firstArg: Any?,
    @JvmField public val secondArg: Any?,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once because many branches use them: Empty is the marker rememberedValue returns
        // for a slot never written, so each `=== empty` test catches a slot's first fill.
        val empty = Composer.Empty
        val modifier = Modifier
        val unit = kotlin.Unit
        // Each branch casts p1, p2, firstArg and secondArg to the types it needs. A caseIndex
        // paired with the wrong captured values fails with a ClassCastException at the first cast,
        // and a null one fails any cast to a non-null type.
        return when (caseIndex) {
            // The captured three-parameter lambda gets the scaffold state's snackbarHostState, the
            // composer and flags 0; the state is read on each run, not remembered.
            0 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                // The body is skipped only when changed and 3 equals 2 while composer.skipping is
                // true. E.g. changed 6 gives 6 and 3 = 2, so a skipping composer jumps to the
                // group end; changed 1 gives 1, and the body runs even when skipping.
                if ((changed and 3) != 2 || !composer.skipping) {
                    (firstArg as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>).invoke((secondArg as androidx.compose.material3.BottomSheetScaffoldState).snackbarHostState, composer, 0)
                } else {
                    // skipToGroupEnd leaves the group's earlier output in place; both paths return
                    // Unit.
                    composer.skipToGroupEnd()
                }
                unit
            }
            1 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // defaultMinSize comes before padding, so the padding sits inside the button's
                    // minimum width and height rather than adding to it.
                    val paddedModifier = modifier.defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight).padding(firstArg as PaddingValues)
                    val content = secondArg as ComposableLambda
                    // The row centres its children on both axes.
                    val measurePolicy = components.composeWith(composer) { rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically) }
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // startReusableNode must pair with the endNode below; every node property and
                    // child is written between the two.
                    composer.startReusableNode()
                    // inserting is true while this group is first laid down, so a new node comes
                    // from ComposeUiNode.Constructor; on recomposition useNode takes the existing
                    // one instead.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set writes a property only when inserting or when the value differs
                    // from the one stored last, so unchanged policies and locals cost no update.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash goes to the node on first insert or when the remembered value
                    // differs from it; with an unchanged hash on recomposition the write is
                    // skipped.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Content runs inside the open node with RowScopeInstance as its scope, so
                    // whatever it emits becomes the row's children.
                    content.invoke(RowScopeInstance, composer, 6)
                    // Closes the node; without it, later siblings would be emitted inside this
                    // row.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val changed = (p2 as Number).toInt()
                // secondArg is cast before the skip check, so a wrong type fails even on a run
                // that would be skipped.
                val second = secondArg as String
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val first = firstArg as String
                    // `or` rather than `||` makes both changed calls run every time, so each
                    // string keeps its own slot; a short-circuit would skip recording the second
                    // one and shift later slots.
                    val invalid = composer.changed(first) or composer.changed(second)
                    var semantics = composer.rememberedValue()
                    // The semantics lambda is rebuilt when either string changed or the slot is
                    // still Empty; e.g. first "Layer" and second "hidden" give the description
                    // "Layer, hidden".
                    if (invalid || semantics === empty) {
                        semantics = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = "$first, $second" }
                        composer.updateRememberedValue(semantics)
                    }
                    // material3's Text with every parameter but text and modifier at its default.
                    components.composeWith(composer) { androidx.compose.material3.Text(first, modifier.semantics(false, semantics as SemanticsPropertyReceiver.() -> Unit)) }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            3 -> {
                val changed = (p2 as Number).toInt()
                // Cast before the skip check, like secondArg in case 2.
                val sheet = firstArg as androidx.compose.material3.DatePickerState
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // material3 DatePicker's mode toggle: the toggle button, padded, shows the
                    // state's display mode and writes the chosen one back.
                    val sheetModifier = modifier.padding(androidx.compose.material3.DatePickerModeTogglePadding)
                    // displayMode is read during composition, and the value read here is what the
                    // toggle shows.
                    val current = sheet.displayMode
                    // Only the state instance keys the callback, so a new DatePickerState gets a
                    // callback that writes to it instead of to the old one.
                    val sheetChanged = composer.changed(sheet)
                    var onChange = composer.rememberedValue()
                    if (sheetChanged || onChange === empty) {
                        onChange = { mode: androidx.compose.material3.DisplayMode -> sheet.displayMode = mode }
                        composer.updateRememberedValue(onChange)
                    }
                    // material3 1.3.1's DisplayModeToggleButton takes no colors (the DatePickerColors in
                    // secondArg are for a newer material3), so they are not passed on.
                    components.composeWith(composer) { androidx.compose.material3.DisplayModeToggleButton(sheetModifier, current, onChange as (androidx.compose.material3.DisplayMode) -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            4 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // firstArg is the vector drawn and secondArg its content description; both are
                    // cast only when the body runs.
                    components.composeWith(composer) { androidx.compose.material3.Icon(firstArg as androidx.compose.ui.graphics.vector.ImageVector, secondArg as String) }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            5 -> {
                // text is cast before the skip check, so a non-String firstArg fails even when the
                // run is skipped.
                val text = firstArg as String
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val textChanged = composer.changed(text)
                    var semantics = composer.rememberedValue()
                    // Only text keys the remembered semantics; the colour from secondArg is read
                    // anew on every run and never cached.
                    if (textChanged || semantics === empty) {
                        semantics = { receiver: SemanticsPropertyReceiver ->
                            receiver.liveRegion = LiveRegionMode.Polite
                            receiver.contentDescription = text
                        }
                        composer.updateRememberedValue(semantics)
                    }
                    // material3 DatePicker's month navigation: the year text, read out as it
                    // changes. Unlike case 2, the color is given (the colors' navigation content
                    // color); the rest of material3's Text stays at its defaults.
                    components.composeWith(composer) { androidx.compose.material3.Text(text, modifier.semantics(false, semantics as SemanticsPropertyReceiver.() -> Unit), (secondArg as androidx.compose.material3.DatePickerColors).navigationContentColor) }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            6 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // bodyLarge from the captured Typography becomes the current text style for
                    // everything the captured content emits.
                    components.composeWith(composer) { androidx.compose.material3.ProvideTextStyle((firstArg as androidx.compose.material3.Typography).bodyLarge, secondArg as @androidx.compose.runtime.Composable () -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            7 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // material3 Scaffold's body: a Box that hands the content its padding.
                    val content = firstArg as ComposableLambda
                    val state = secondArg as PaddingValues
                    // Children sit at the top start, and false leaves the incoming minimum
                    // constraints off the content.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    // A bare Modifier, so the box takes its size only from the incoming
                    // constraints and its content.
                    val materialized = composer.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The content is handed the scaffold's PaddingValues as its argument, inside
                    // the open box.
                    content.invoke(state, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            8 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // material3 ScrollableTabRow's indicator: the captured scope is the row's
                    // TabIndicatorScope object, handed to indicator.
                    (firstArg as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>).invoke(secondArg as androidx.compose.material3.TabIndicatorScope, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            9 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // material3 TabRow's indicator, as case 8 for the scrollable row.
                    (firstArg as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>).invoke(secondArg as androidx.compose.material3.TabIndicatorScope, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            10 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Both casts run only after the skip check passes, unlike the captures in
                    // cases 2, 3 and 5.
                    val state = firstArg as androidx.compose.material3.TimePickerState
                    val colors = secondArg as androidx.compose.material3.TimePickerColors
                    // Children are placed from the start edge and aligned to the top, in the order
                    // they are emitted below.
                    val measurePolicy = components.composeWith(composer) { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Both pc_2.n calls share this width and height, with pc_2.e between them.
                    // Index 0 gets the hour as displayed and index 1 the minute.
                    val width = TimePickerTokens.TimeSelectorContainerWidth
                    val height = TimePickerTokens.TimeSelectorContainerHeight
                    // The emit order fixes the row's order: the hour first, the middle call next,
                    // the minute last.
                    pc_2.n(modifier.size(width, height), state.hourForDisplay, state, 0, colors, composer, 3078)
                    pc_2.e(modifier.size(Dp(pc_2.e), TimePickerTokens.PeriodSelectorVerticalContainerHeight), composer, 6)
                    pc_2.n(modifier.size(width, height), state.minute, state, 1, colors, composer, 3078)
                    // Ends the row node that the three calls above filled.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            11 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val defaults = OutlinedTextFieldDefaults
                    // The shape token's value is resolved with the composer and handed to the
                    // container as its shape.
                    val shape = components.composeWith(composer) { TimeInputTokens.TimeFieldContainerShape.value }
                    // The modifier and both border thicknesses stay at their defaults.
                    components.composeWith(composer) {
                        // The container is always drawn enabled and never in the error state; only
                        // interaction and colours come from the captures.
                        defaults.Container(
                            enabled = true,
                            isError = false,
                            interactionSource = firstArg as InteractionSource,
                            colors = secondArg as TextFieldColors,
                            shape = shape,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            12 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val state = firstArg as MutableState<Any?>
                    var onPlaced = composer.rememberedValue()
                    // The callback is built only while the slot is Empty; no other input keys it,
                    // so later runs reuse the first one.
                    if (onPlaced === empty) {
                        // Each global placement stores the latest LayoutCoordinates in the
                        // captured MutableState, and that write notifies anything reading the
                        // state.
                        onPlaced = { coordinates: LayoutCoordinates -> state.value = coordinates }
                        composer.updateRememberedValue(onPlaced)
                    }
                    // The box reports its own placement, so the state holds the coordinates of the
                    // wrapper around the content.
                    val boxModifier = modifier.onGloballyPositioned(onPlaced as (LayoutCoordinates) -> Unit)
                    val content = secondArg as ComposableLambda
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(boxModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // As in material3's TooltipBox wrappedContent: the content runs with flags 0,
                    // then the node ends.
                    content.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            13 -> {
                // Not composable: p1 and p2 are descriptors, not a Composer and flags. The result
                // is true only when both equal the captured ones by equals, and a null matches a
                // null, so two nulls on each side give true.
                val expectedFirst = firstArg as kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor?
                val expectedSecond = secondArg as kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor?
                val first: Any? = p1 as kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor?
                val second: Any? = p2 as kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor?
                first == expectedFirst && second == expectedSecond
            }
            14 -> {
                val changed = (p2 as Number).toInt()
                val text = firstArg as String
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val textChanged = composer.changed(text)
                    var semantics = composer.rememberedValue()
                    // Only text keys the semantics; the assertive live region and paneTitle are
                    // rebuilt together when it changes.
                    if (textChanged || semantics === empty) {
                        semantics = { receiver: SemanticsPropertyReceiver ->
                            receiver.liveRegion = LiveRegionMode.Assertive
                            receiver.paneTitle = text
                        }
                        composer.updateRememberedValue(semantics)
                    }
                    // The semantics go on the box node itself, so the pane title belongs to the
                    // wrapper and not to the content.
                    val semanticsModifier = modifier.semantics(false, semantics as SemanticsPropertyReceiver.() -> Unit)
                    val content = secondArg as ComposableLambda
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(semanticsModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // As in case 12, content runs with flags 0 inside the box before the node
                    // ends.
                    content.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            15 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                // The captured lambda receives the TooltipScopeImpl from secondArg as its scope,
                // with flags 6.
                if ((changed and 3) != 2 || !composer.skipping) {
                    (firstArg as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>).invoke(secondArg as androidx.compose.material3.TooltipScopeImpl, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            16 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Selected style gets a check icon, the others an empty space of the same size
                    if (((secondArg as StylePickerState<*>).value as StyleMode).id == (firstArg as StyleOption).id) {
                        // Each branch has its own replace-group key, so when the selected id
                        // changes the composer drops one branch's slots and inserts the other's
                        // rather than reusing them.
                        composer.startReplaceGroup(-626995540)
                        StatusIconKt.drawAvatarImage(
                            ResourceImage(R.drawable.ic_ok, ThemeColorProvider.defaultInstance, 4),
                            null,
                            null,
                            null,
                            null,
                            composer,
                            0,
                            30
                        )
                        // The group must end before leaving the branch, or the next sibling would
                        // be nested in it.
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-626857962)
                        ComposablesKt.LayoutContainer(modifier.size(Dp(24.0f)), composer)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            17 -> {
                // Ignores p2 and never skips: this branch runs on every call and returns
                // createWithFlag's result instead of Unit.
                val composer = p1 as Composer
                composer.startReplaceGroup(-932764335)
                val bitmap = firstArg as Bitmap
                val color: Long
                // secondArg is cast to Notification2 only when checkPixels accepts the bitmap.
                // Otherwise it is never read and the color is Color.Unspecified.
                if (ColorUtils.INSTANCE.checkPixels(bitmap, IndexedPredicate(15))) {
                    // Each outcome of checkPixels opens its own group key, so the contentColor
                    // call's slots are dropped when the check flips.
                    composer.startReplaceGroup(1261640453)
                    color = StyleUtils.contentColor((secondArg as Notification2).type, composer)
                    composer.endReplaceGroup()
                } else {
                    // The else branch still opens and closes an empty group, so a group stands in
                    // this position for either outcome.
                    composer.startReplaceGroup(1261641468)
                    composer.endReplaceGroup()
                    // Color.Unspecified's value is a ULong; toLong keeps the same 64 bits as a
                    // signed Long.
                    color = androidx.compose.ui.graphics.Color.Unspecified.value.toLong()
                }
                // The composer must be a ComposerImpl, since any other Composer fails this cast.
                Utils.createWithFlag(composer as androidx.compose.runtime.ComposerImpl, false, color)
            }
            18 -> {
                val changed = (p2 as Number).toInt()
                // file and fragment are cast before the skip check, so wrong captures fail even on
                // a skipped run.
                val file = secondArg as File
                val fragment = firstArg as NmeaLoggerFragment
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Icon and label are built fresh on each run; only the click callbacks are
                    // remembered.
                    val exportIcon = ResourceImage(R.drawable.ic_export, null, 6)
                    val exportText = StyledText(R.string.export, arrayOf<StyledText>(), 0L, 252)
                    // `or` runs both instance checks so each keeps its slot; changedInstance
                    // compares by reference, so a new fragment or File object rebuilds the
                    // callback.
                    val exportChanged = composer.changedInstance(fragment) or composer.changedInstance(file)
                    var onExport = composer.rememberedValue()
                    if (exportChanged || onExport === empty) {
                        // The export callback takes 0 as its third argument; the delete one below
                        // takes 1.
                        onExport = OpenFileAction(fragment, file, 0)
                        composer.updateRememberedValue(onExport)
                    }
                    val exportItem = components.MenuAction(exportIcon, exportText, false, false, onExport as () -> Any?, 26)
                    val deleteIcon = ResourceImage(R.drawable.ic_delete_outline, null, 6)
                    val deleteText = StyledText(R.string.delete, arrayOf<StyledText>(), 0L, 252)
                    val deleteChanged = composer.changedInstance(fragment) or composer.changedInstance(file)
                    // The slot sequence is fixed: two checks and the export callback, then two
                    // checks and the delete callback. Reordering these calls would hand each read
                    // a slot written by a different call.
                    var onDelete = composer.rememberedValue()
                    if (deleteChanged || onDelete === empty) {
                        onDelete = OpenFileAction(fragment, file, 1)
                        composer.updateRememberedValue(onDelete)
                    }
                    // Menu order is export first, then delete.
                    val items = arrayOf(
                        exportItem,
                        components.MenuAction(deleteIcon, deleteText, false, false, onDelete as () -> Any?, 26)
                    )
                    components.Components.ActionMenu(null, items.asList(), false, null, composer, 4096, 247)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            19 -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Checked when the list held by the State contains this LayerDb; reading
                    // State.value during composition subscribes this scope, so a new list
                    // recomposes it.
                    components.composeWith(composer) { ComposablesKt.SelectionIndicator(
                        ((secondArg as State<Any?>).value as List<Any?>).contains(firstArg as LayerDb),
                        null,
                        false,
                        null,
                    ) }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            else -> {
                // Any caseIndex outside 0 to 19 lands here; it is case 19 with a LayerMap in place
                // of the LayerDb.
                val changed = (p2 as Number).toInt()
                val composer = p1 as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    components.composeWith(composer) { ComposablesKt.SelectionIndicator(
                        ((secondArg as State<Any?>).value as List<Any?>).contains(firstArg as LayerMap),
                        null,
                        false,
                        null,
                    ) }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
