/*
 * Packs many small two-argument callbacks into one class. Each instance stores a selector plus two
 * captured values, and invoke switches on the selector to run one body. Most bodies are composable
 * content: p1 is the composer and p2 an Int of change flags. Such a body either emits UI (buttons,
 * text, rows, boxes) or skips its group. Click handlers and states are cached in the composer's
 * remembered slots and rebuilt only when captured inputs change, so each body must read its slots
 * in a fixed order. Bodies 6, 7 and 19 are not UI: they restart a tile-loading job for the visible
 * map area, handle a floating menu action, and scan one zip entry.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)
package app.draw

import actions.ActionLambda
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.compose.runtime.snapshots.SnapshotStateList
import animation.Animators
import animation.Specs
import basics.UnitValue
import browse.BrowseScreen
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.settings.dialogs.PrefMapIconPack
import com.dradenia.locus.settings.dialogs.PrefRouteWarnings
import composition.Lambdas
import concurrency.Launcher
import concurrency.Scope
import confirm.ConfirmModel
import core.AppCore
import detect.FormatDetector
import dialogs.DialogAction
import effects.EffectBlock
import errors.Failures
import exports.ExportAction
import exports.ExportModel
import formats.FileTypes
import functions.Callback0
import functions.Callback2
import geo.Bounds
import indicators.BusyIndicator
import java.io.InputStream
import java.util.zip.ZipEntry
import kotlin.jvm.internal.Ref.BooleanRef as u_2
import layout.BoxLayout
import layout.PlacementModifier
import lists.ListScrollState
import locus.api.objects.extra.Location
import mapview.MapScreen
import menudata.MenuDataProvider
import menumodel.MenuBuilder
import menumodel.MenuData
import menuviews.ContextMenus
import menuviews.MenuIcon
import modifiers.Alignments
import modifiers.Placement
import nodes.NodeSetters
import overlays.OverlayContent
import panels.PanelAction
import panels.PanelModel
import panels.TitledPanel
import panes.PaneState
import progress.ProgressViews
import records.DeleteAction
import records.RecordModel
import records.RecordScreen
import render.RenderContext
import routedata.RouteData
import routes.RouteScreen
import androidx.compose.runtime.Composer as ComposerApi
import androidx.compose.runtime.Composer as ComposerCore
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import runtime.MutableValue
import runtime.RuntimeCalls
import runtime.Sentinels
import runtime.ValueState
import saving.SaveModel
import screens.ScreenModel
import seq.Lists
import settings.SettingsContent
import startscreen.StartScreenView
import app.state.DialogState
import states.FinishedState
import states.LoadingState
import strings.StringChecks
import support.DataReference
import support.VendorContact
import text.TextJoin
import theme.AppTheme
import theme.Palette
import tiles.LoadTask
import tiles.TileLoader
import tiles.TrackLayer
import app.kml2.ButtonStyle
import app.kml2.IconRes
import app.kml2.ItemIcon
import app.kml2.ItemModel
import app.kml2.ItemParts
import app.kml2.ItemScope
import app.kml2.MenuItem
import app.kml2.TextRes
import app.kml2.TextValue
import app.kml2.Widgets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableFloatStateOf

/**
 * Two-argument callback whose body is chosen by [arity]; [first] and [second] are the values
 * captured for that body.
 */
class ArityLambda(
    @JvmField val arity: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Callback2 {

    /**
     * Selects body 14 and captures the icon and text values as its pair.
     */
    constructor(first: IconRes, second: TextValue) : this(14, first, second)

    /** Variant whose third argument is not used. */
    constructor(first: Any?, second: Any?, ignored: Int, arity: Int) : this(arity, first, second)

    /**
     * Dispatches on arity and returns the unit instance for every body except 19, which returns
     * true or null. In composable bodies p1 is the composer; p2 is either the change-flag Int or
     * unused. A wrong cast for the chosen arity fails at runtime with a ClassCastException, so
     * callers must pair each arity with the value types its branch casts to.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        // Marker that rememberedValue returns for a slot never written. Every body compares
        // against it by identity to tell a first composition apart from a later one.
        val empty = Sentinels.EMPTY
        return when (arity) {
            // Renders the overlay for the pane state with its action callback. p2 is ignored, and
            // the change flags come from a constant passed through updateChangedFlags.
            0 -> {
                val paneState = first as PaneState
                val onAction = second as Callback0
                val composer = p1 as ComposerApi
                OverlayContent.render(paneState, onAction, composer, updateChangedFlags(7))
                unit
            }

            1 -> {
                val context = first as Context
                val vendor = second as VendorContact
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                // The body renders unless the low two bits of flags equal 2 and the composer
                // reports it may skip. For example, flags 6 gives 6 and 3 = 2, so it skips when
                // the composer allows. Flags 1 gives 1, so it always renders.
                if ((flags and 3) != 2 || !composer.skipping) {
                    // The label is rebuilt on every pass; only the click handler below is cached.
                    val label = TextRes(R.string.las_contact_vendor, arrayOf<TextRes>(), 0L, 252)
                    // Using or rather than || makes both changed checks run on every pass. Each
                    // check reads and records a slot, so short-circuiting would shift the slot
                    // order between passes.
                    val changed = composer.changedInstance(context) or composer.changedInstance(vendor)
                    var onClick = composer.rememberedValue()
                    // The cached handler is replaced when either captured instance changed, or on
                    // the first pass when the slot still holds the empty marker. Otherwise the
                    // same handler object is reused, so the button sees a stable callback.
                    if (changed || onClick === empty) {
                        onClick = ActionLambda(11, context, vendor)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.button(
                        ButtonStyle.TEXT, null, label, null, false, false, null, 0.0F, 0, null,
                        onClick as Callback0, composer, 518, 0, 1018
                    )
                } else {
                    // Skipping keeps the output from the previous composition for this whole
                    // group, so nothing inside the branch runs.
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Renders the titled panel with the captured string. p2 is unused, and the flags come
            // from updateChangedFlags.
            2 -> {
                val panel = first as TitledPanel
                val text = second as String
                val composer = p1 as ComposerApi
                panel.render(text, composer, updateChangedFlags(1))
                unit
            }

            // Outlined back button. Its handler captures both the panel and the back callback.
            3 -> {
                val panel = first as PanelModel
                val onBack = second as Callback0
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val label = TextRes(R.string.back, arrayOf<TextRes>(), 0L, 252)
                    // The panel is compared by instance and the callback by changed. Either
                    // difference rebuilds the PanelAction.
                    val changed = composer.changedInstance(panel) or composer.changed(onBack)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = PanelAction(panel, onBack, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.button(
                        ButtonStyle.OUTLINED, null, label, null, false, false, null, 0.0F, 0, null,
                        onClick as Callback0, composer, 518, 0, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Emits a full-width row holding two texts, then starts an effect keyed on the
            // tolerance count.
            4 -> {
                val tolerances = first as List<*>
                val tolerance = second as Tolerance
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val rowModifier = Modifier.fillMaxWidth(1.0F)
                    // The row measure policy uses start arrangement and top alignment.
                    val rowPolicy = components.composeWith(composer) { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    // The modifier is materialized against the current composer before the node
                    // exists, so the node receives a resolved modifier.
                    val modifier = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    // startNode must be matched by the endNode after the children. When inserting,
                    // a fresh layout node is created; otherwise the existing node in the slot
                    // table is reused.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals, key hash and modifier are written
                    // through the updater. On reuse, each is applied only if it differs from what
                    // the node already holds.
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

                    // The target alpha is remembered once and starts at 1.0, so the first count
                    // text is fully opaque. The EffectBlock captures this state and may change it
                    // later.
                    var alphaState = composer.rememberedValue()
                    if (alphaState === empty) {
                        alphaState = mutableFloatStateOf(1.0F)
                        composer.updateRememberedValue(alphaState)
                    }
                    val targetAlpha = alphaState as FloatState
                    // Animates toward the target alpha with a 150 ms tween. The animated value
                    // feeds the alpha modifier of the count text.
                    val alpha = Animators.animateFloat(
                        targetAlpha.floatValue, androidx.compose.animation.core.tween<Float>(150), null, composer, 48, 28
                    )
                    // Shows the number of tolerances; an empty list shows 0.
                    Widgets.text(
                        TextRes(tolerances.size.toString(), 0), 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null,
                        Modifier.alpha((alpha.value as Number).toFloat()), composer, 8,
                        0, 262142
                    )
                    // Joins the tolerance's minimumObservations with " / " between parts.
                    Widgets.text(
                        TextRes(TextJoin.join(tolerance.minimumObservations, " / "), 0), 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524286
                    )

                    // Selection state starts as null and is created only on the first pass. It has
                    // no inputs, so later passes reuse it.
                    var selection = composer.rememberedValue()
                    if (selection === empty) {
                        selection = mutableStateOf(null)
                        composer.updateRememberedValue(selection)
                    }
                    val selectedState = selection as MutableValue
                    val count = tolerances.size
                    // The effect is rebuilt when the tolerances list instance changes, even if its
                    // size is unchanged.
                    val changed = composer.changedInstance(tolerances)
                    var effect = composer.rememberedValue()
                    if (changed || effect === empty) {
                        effect = EffectBlock(tolerances, selectedState, targetAlpha, null, 22)
                        composer.updateRememberedValue(effect)
                    }
                    // The effect is launched with the count as its key. The count comes from the
                    // list size, so two lists of equal size share a key.
                    RuntimeCalls.launchEffect(effect as Callback2, count, composer)
                    // Closes the row node opened above. Every child emitted since startNode
                    // belongs to this row.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Arrow-up icon button coloured from the theme's floating-button palette.
            5 -> {
                val listState = first as ListScrollState
                val items = second as List<*>
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // The coroutine scope is remembered once with no inputs, so it lives as long
                    // as this slot.
                    var scope = composer.rememberedValue()
                    if (scope === empty) {
                        scope = RuntimeCalls.rememberScope(composer)
                        composer.updateRememberedValue(scope)
                    }
                    val coroutineScope = scope as Scope

                    val icon = IconRes(R.drawable.ic_arrow_simple_up, null, 6)
                    val paletteKey = AppTheme.localPalette
                    // The palette is read twice through the same local, once for the container
                    // colour and once for the content colour.
                    val container = (composer.consume(paletteKey) as Palette).fab.container
                    val content = (composer.consume(paletteKey) as Palette).fab.content

                    // The scope is compared by instance, the list state by changed and the items
                    // by instance. Any difference rebuilds the click handler.
                    val changed = composer.changedInstance(coroutineScope) or composer.changed(listState) or
                        composer.changedInstance(items)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        // The handler captures the scope, the list state and the items together.
                        onClick = okhttp3.internal.connection.a_2(coroutineScope, listState, items, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.iconButton(icon, container, content, null, onClick as Callback0, composer, 0, 18)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Restarts tile loading for the visible map area. p1 is the loader and p2 the render
            // context; second is unused.
            6 -> {
                val mapScreen = first as MapScreen
                val loader = p1 as TileLoader
                val context = p2 as RenderContext

                val corners: Array<Location> = mapScreen.mapView.corners()
                // The zoom passed to loading is the map zoom minus 8. For example, map zoom 15
                // gives 7, which is then narrowed to a Byte.
                val zoom = context.mapConfig.zoomLevel - 8
                // Bounds are taken from two corner locations: index 1 supplies the first and last
                // values and index 0 the middle two.
                val bounds = Bounds(corners[1].E, corners[0].F, corners[0].E, corners[1].F)
                val zoomLevel = zoom.toByte()
                val track = TrackLayer.trackFor(mapScreen)

                // Cancels any running job first, so only the most recent request keeps loading. A
                // null job is skipped by the safe call.
                loader.job?.cancel(null)
                // The new job is stored back on the loader so that the next call can cancel it.
                loader.job = Launcher.launch(
                    loader.scope,
                    null,
                    null,
                    LoadTask(loader, bounds, zoomLevel, track, null),
                    3
                )
                unit
            }

            // Handles a floating menu action. second is the menu, and p2 is the action index; p1
            // is not read.
            7 -> {
                val dialog = first as PrefMapIconPack.IconPackFragment
                val menu = second as FloatingActionMenu
                val action = p2 as Int

                // Action 0 opens screen 103 on the dialog's host and animates the menu items.
                // Action 1 opens the store. Any other action does nothing.
                if (action != 0) {
                    if (action == 1) {
                        // Factory type 1 opens the store with label id 7, and type 2 with label id
                        // 8. Any other type opens nothing.
                        if (dialog.getFactory().type == 1) {
                            val activity: Activity = dialog.activity()
                            val intent = Intent(activity, StoreActivity::class.java)
                            intent.putExtra("label_ids", intArrayOf(7))
                            activity.startActivity(intent)
                        } else if (dialog.getFactory().type == 2) {
                            val activity: Activity = dialog.activity()
                            val intent = Intent(activity, StoreActivity::class.java)
                            intent.putExtra("label_ids", intArrayOf(8))
                            activity.startActivity(intent)
                        }
                    }
                } else {
                    AppCore.instance().screens().open(dialog.host(), 103)
                    menu.animateItems(true)
                }
                unit
            }

            // Hosts the route warning settings content inside the app theme.
            8 -> {
                val routeSettings = first as PrefRouteWarnings
                val dialog = second as PrefRouteWarnings.RouteWarningsFragment
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Three separate slots are read in order, holding the map, route-point and
                    // navigation warning flags. Each is seeded from routeSettings only on the
                    // first pass and is not re-read afterwards.
                    var firstState = composer.rememberedValue()
                    if (firstState === empty) {
                        firstState = mutableStateOf(routeSettings.mapWarningsEnabled)
                        composer.updateRememberedValue(firstState)
                    }
                    val firstValue = firstState as MutableValue

                    var secondState = composer.rememberedValue()
                    if (secondState === empty) {
                        secondState = mutableStateOf(routeSettings.rpWarningsEnabled)
                        composer.updateRememberedValue(secondState)
                    }
                    val secondValue = secondState as MutableValue

                    var thirdState = composer.rememberedValue()
                    if (thirdState === empty) {
                        thirdState = mutableStateOf(routeSettings.navWarningsEnabled)
                        composer.updateRememberedValue(thirdState)
                    }
                    val thirdValue = thirdState as MutableValue

                    // The settings content is wrapped in a remembered lambda keyed by a fixed
                    // number. It captures the settings, the dialog and the three states.
                    AppTheme.wrap(
                        false,
                        Lambdas.remember(
                            1546355045,
                            SettingsContent(routeSettings, dialog, firstValue, secondValue, thirdValue, 11),
                            composer
                        ),
                        composer,
                        48,
                        1
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Shows the icon when present and the default text otherwise. The icon may be null.
            9 -> {
                val icon = first as ItemIcon?
                val scope = second as ItemScope
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Each branch opens a replace group with its own key. Switching between icon
                    // and no icon therefore replaces the slot contents instead of mismatching
                    // them.
                    val shown: Any? = if (icon == null) {
                        composer.startReplaceGroup(213229057)
                        composer.endReplaceGroup()
                        null
                    } else {
                        composer.startReplaceGroup(213229058)
                        ItemParts.icon(scope, icon, null, null, composer, 0, 20)
                        composer.endReplaceGroup()
                        unit
                    }
                    // Text is drawn only when no icon was drawn. The else branch opens an empty
                    // group so both outcomes leave a group behind.
                    if (shown == null) {
                        composer.startReplaceGroup(213401418)
                        ItemParts.text(scope, null, null, null, null, composer, 0, 22)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-685858386)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Secondary-coloured text with 8 dp of top padding. The padding is applied before the
            // caller's modifier.
            10 -> {
                val modifier = first as UiModifier
                val label = second as TextRes
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val padded = Modifier.padding(top = 8.dp).then(modifier)
                    // The colour is read from the theme palette local at composition time.
                    val color = (composer.consume(AppTheme.localPalette) as Palette).secondaryText
                    Widgets.text(
                        label, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, padded, composer, 0, 0, 262140
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // A 32 dp box that shows the item's icon, or the default text when the item has no
            // icon.
            11 -> {
                val item = first as ItemModel
                val scope = second as ItemScope
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // The box policy uses the shared box alignment and does not propagate minimum
                    // constraints.
                    val boxModifier = Modifier.size(32.dp)
                    val boxPolicy = BoxLayout.policy(Alignments.boxAlignment, false)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = composer.materialize(boxModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

                    // The icon is read once from the item. The replace-group keys below keep the
                    // two outcomes apart in the slot table.
                    val icon = item.icon
                    val shown: Any? = if (icon == null) {
                        composer.startReplaceGroup(450871801)
                        composer.endReplaceGroup()
                        null
                    } else {
                        composer.startReplaceGroup(450871802)
                        ItemParts.icon(scope, icon, null, null, composer, 0, 28)
                        composer.endReplaceGroup()
                        unit
                    }
                    if (shown == null) {
                        composer.startReplaceGroup(450991803)
                        ItemParts.text(scope, null, null, null, null, composer, 0, 30)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(430185965)
                        composer.endReplaceGroup()
                    }
                    // Closes the box node opened above.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Shows a busy indicator while anything is loading.
            12 -> {
                val shownState = first as MutableValue
                val items = second as SnapshotStateList<*>
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Busy is true if the shown flag is true or any list entry is true. For
                    // example, false with [false, true] gives true. An empty list leaves the
                    // result equal to the flag, and every entry must be a Boolean or the cast
                    // fails.
                    val busy = (shownState.value as Boolean) || items.any { it as Boolean }
                    BusyIndicator.show(busy, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // A 40 dp box positioned by a placement held in state, with caller content inside.
            13 -> {
                val placementState = first as MutableValue
                val content = second as Callback2
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // Vertical padding of 16 dp is applied inside the 40 dp size. The placement
                    // modifier is added last.
                    val padded = Modifier.size(40.dp).padding(vertical = 16.dp)
                    // The placement is read from state during composition, so a new placement
                    // value changes the box modifier on the next pass.
                    val placement = placementState.value as Placement
                    val boxModifier = padded.then(PlacementModifier(placement))
                    val boxPolicy = BoxLayout.policy(Alignments.boxAlignment, false)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = composer.materialize(boxModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

                    // The content is invoked with flags 0 inside the box node, so it becomes the
                    // box's child.
                    content.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Renders the captured text value through the item text part, using the plain
            // Modifier.
            14 -> {
                val scope = first as ItemScope
                val label = second as TextValue
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    ItemParts.text(scope, label, null, null, Modifier, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Renders the record screen content with the captured string. p2 is unused.
            15 -> {
                val screen = first as RecordScreen
                val text = second as String
                val composer = p1 as ComposerApi
                screen.content(text, composer, updateChangedFlags(1))
                unit
            }

            // Overflow menu with a single delete entry.
            16 -> {
                val record = first as RecordModel
                val screen = second as RecordScreen
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val icon = IconRes(R.drawable.ic_delete_outline, null, 6)
                    val label = TextRes(R.string.delete, arrayOf<TextRes>(), 0L, 252)
                    // The DeleteAction is rebuilt when the record or screen instance changes.
                    val changed = composer.changedInstance(record) or composer.changedInstance(screen)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = DeleteAction(record, screen)
                        composer.updateRememberedValue(onClick)
                    }
                    // The menu list holds exactly one item built from the delete icon, label and
                    // handler.
                    Widgets.overflowMenu(
                        null,
                        Lists.of(MenuItem(icon, label, false, false, onClick as Callback0, 26)),
                        false,
                        null,
                        composer,
                        4096,
                        247
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Renders the route screen content with the captured route data. p2 is unused.
            17 -> {
                val screen = first as RouteScreen
                val data = second as RouteData
                val composer = p1 as ComposerApi
                screen.content(data, composer, updateChangedFlags(1))
                unit
            }

            // Dialog button whose label depends on the dialog state.
            18 -> {
                val state = first as DialogState
                val onClick = second as Callback0
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // A loading state shows no button. A finished state shows Close, and any other
                    // state shows Cancel. Both branches open a replace group with its own key.
                    if (state !is LoadingState) {
                        composer.startReplaceGroup(-1723423728)
                        val label = if (state is FinishedState) {
                            TextRes(R.string.close, arrayOf<TextRes>(), 0L, 252)
                        } else {
                            TextRes(R.string.cancel, arrayOf<TextRes>(), 0L, 252)
                        }
                        // The captured callback is passed as it is, not cached, because it already
                        // arrives as a stable value.
                        Widgets.button(
                            ButtonStyle.TEXT, null, label, null, false, false, null, 0.0F, 0, null,
                            onClick, composer, 518, 0, 1018
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1723046055)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Zip entry visitor: p1 is the entry, p2 its stream, and second a shared Boolean
            // holder set when a matching entry is found.
            19 -> {
                val prefix = first as String
                val found = second as u_2
                val entry = p1 as ZipEntry
                val stream = p2 as InputStream

                val name = entry.name
                // Only the first extension in the list is checked.
                val extension = FileTypes.extensions[0]
                // The name must end with a dot plus that extension, compared ignoring case.
                if (extension.takeIf { name.endsWith(".$it", true) } != null) {
                    // Entries whose names start with the prefix are passed over. This comparison
                    // is case-sensitive.
                    if (!entry.name.startsWith(prefix, false)) {
                        // The detector reads from the entry stream to classify it.
                        val ordinal = FormatDetector.detect(stream).ordinal
                        // Ordinals 0 to 3 set the found flag. Ordinal 4 leaves it unchanged. Any
                        // other ordinal reports an unexpected failure and returns null instead of
                        // true. For example, ordinal 2 sets found and returns true, while ordinal
                        // 7 returns null.
                        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            if (ordinal != 4) {
                                Failures.unexpected()
                                return null
                            }
                        } else {
                            found.element = true
                        }
                    }
                }
                // Every path that is not a failure returns true, including entries that did not
                // match.
                true
            }

            // Filled Export all button. Its handler captures the export model and the dialog
            // state.
            20 -> {
                val model = first as ExportModel
                val dialogState = second as MutableValue
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val label = TextRes(R.string.export_all, arrayOf<TextRes>(), 0L, 252)
                    // The model is compared by instance and the dialog state by changed. Either
                    // difference rebuilds the ExportAction.
                    val changed = composer.changedInstance(model) or composer.changed(dialogState)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = ExportAction(model, dialogState, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.button(
                        ButtonStyle.FILLED, null, label, null, false, false, null, 0.0F, 0, null,
                        onClick as Callback0, composer, 518, 0, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Shows progress with a label. The progress value may be null. p2 is unused.
            21 -> {
                val progress = first as Double?
                val label = second as TextValue
                val composer = p1 as ComposerApi
                ProgressViews.show(progress, label, composer, updateChangedFlags(49))
                unit
            }

            // Context menu driven by data from the provider.
            22 -> {
                val provider = first as MenuDataProvider
                val builder = second as MenuBuilder
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    // A different provider rebuilds the data holder. Otherwise the remembered
                    // holder is reused across passes.
                    val changed = composer.changed(provider)
                    var dataState = composer.rememberedValue()
                    if (changed || dataState === empty) {
                        // The holder is built from a reference to the provider's data accessor.
                        dataState = androidx.compose.runtime.d_2.d(
                            DataReference(
                                0, provider, MenuDataProvider::class.java, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                                14
                            )
                        )
                        composer.updateRememberedValue(dataState)
                    }
                    // The holder's current value is read on each pass and cast to MenuData before
                    // the menu is shown.
                    ContextMenus.show(builder, (dataState as ValueState).value as MenuData, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Shows the context menu for the captured builder and data. p2 is unused.
            23 -> {
                val builder = first as MenuBuilder
                val data = second as MenuData
                val composer = p1 as ComposerApi
                ContextMenus.show(builder, data, composer, updateChangedFlags(1))
                unit
            }

            // Renders the menu icon from the captured drawable. p2 is unused.
            24 -> {
                val menuIcon = first as MenuIcon
                val drawable = second as Drawable
                val composer = p1 as ComposerApi
                menuIcon.render(drawable, composer, updateChangedFlags(49))
                unit
            }

            // Renders the start screen view for the captured screen. p2 is unused.
            25 -> {
                val view = first as StartScreenView
                val screen = second as StartScreen
                val composer = p1 as ComposerApi
                view.content(screen, composer, updateChangedFlags(1))
                unit
            }

            // Renders the browse screen content for the captured model. p2 is unused.
            26 -> {
                val browseScreen = first as BrowseScreen
                val model = second as ScreenModel
                val composer = p1 as ComposerApi
                browseScreen.content(model, composer, updateChangedFlags(1))
                unit
            }

            // OK button. Its handler captures the confirm model and the state.
            27 -> {
                val model = first as ConfirmModel
                val state = second as ValueState
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val label = TextRes(R.string.ok, arrayOf<TextRes>(), 0L, 252)
                    // The model is compared by instance and the state by changed. Either
                    // difference rebuilds the DialogAction.
                    val changed = composer.changedInstance(model) or composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = DialogAction(15, model, state)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.button(
                        ButtonStyle.TEXT, null, label, null, false, false, null, 0.0F, 0, null,
                        onClick as Callback0, composer, 518, 0, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            // Repeat button. Its handler captures the save model and the directory string.
            28 -> {
                val model = first as SaveModel
                val dir = second as String
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val label = TextRes(R.string.repeat, arrayOf<TextRes>(), 0L, 252)
                    // A different model instance or directory string rebuilds the handler.
                    val changed = composer.changedInstance(model) or composer.changed(dir)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = DialogAction(16, model, dir)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.button(
                        ButtonStyle.TEXT, null, label, null, false, false, null, 0.0F, 0, null,
                        onClick as Callback0, composer, 518, 0, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }

            else -> {
                // Reached for arity 29 and for any value not matched above. It shows a Force save
                // button whose handler captures the save model and the state.
                val model = first as SaveModel
                val state = second as ValueState
                val flags = p2 as Int
                val composer = p1 as ComposerCore
                if ((flags and 3) != 2 || !composer.skipping) {
                    val label = TextRes(R.string.force_save, arrayOf<TextRes>(), 0L, 252)
                    // The model is compared by instance and the state by changed. Either
                    // difference rebuilds the handler.
                    val changed = composer.changedInstance(model) or composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = DialogAction(17, model, state)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.button(
                        ButtonStyle.TEXT, null, label, null, false, false, null, 0.0F, 0, null,
                        onClick as Callback0, composer, 518, 0, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
