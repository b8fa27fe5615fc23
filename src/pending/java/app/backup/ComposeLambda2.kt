/*
 * Packs about thirty small callbacks into one Function2 class. Each instance holds a switchId and
 * three untyped captures, and invoke sends the call to the body that the id selects. That body
 * casts the captures and both call arguments to its own types. Most bodies are composable content
 * called as (Composer, changed flags): they follow the skip rule, remember click handlers keyed on
 * the captured models, and emit Box or Row layout nodes by hand. Three bodies are not composable:
 * a drag-delta step, a zip-entry visitor and a map overlay draw pass. Captures are fixed at
 * construction, so a wrong id or capture order fails only as a ClassCastException when invoke
 * runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.backup

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import app.dispatch.g1_2
import actions.DismissLambda
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.platform.LocalView
import app.layers.AttributeActionLambda
import attributes.AttributesModel
import backupstate.BackupListState
import app.async2.n3_2
import app.async2.p3_2
import app.ui.a6_2
import app.ui.bd
import app.ui.d2_2
import androidx.compose.material3.LocalContentColor
import app.ui.g6_2
import app.ui.ob_2
import app.ui.pc_2
import app.ui.rc_2
import app.ui.s1_2
import app.ui.x5_2
import app.ui.y7_2
import callbacks.ValueLambda
import casters.CasterModel
import catalog.CatalogLambda
import catalog.CatalogModel
import catalog.CatalogState
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.backup.BackupManagerActivity
import app.backup2.BackupTask
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.Project
import common.EmptyLambda
import app.ui7.ButtonVariant as ButtonType
import components.Components
import components.DrawableImage
import app.ui7.ResourceImage as IconSpec
import components.ImageSource
import components.Images
import components.ItemStyle
import components.MenuAction
import app.ui7.LabelSpec as UiText
import config.DialogConfig
import config.WindowConfig
import content.ContentLambda
import app.background.Dialogs
import dialogs.StateEffect
import editor.EditorModel
import exporting.ExportTargets
import app.location3.FileUtils
import androidx.compose.foundation.layout.LayoutWeightElement as i1_2
import g0.s2_2
import gestures.GestureLambda
import guides.GuideFile
import history.HistoryLambda
import history.HistoryModel
import history.HistoryStepLambda
import input.InputLambda
import java.io.InputStream
import java.util.zip.ZipEntry
import kotlin.jvm.internal.Ref
import launcher.SplashModel
import listutil.ListUtils
import lists.ScrollLambda
import mapview.DrawParams
import modifiers.AppModifiers
import modifiers.FocusLayer
import app.location2.LocationMerger
import app.ntrip3.NtripState
import overlays.MapOverlayItem
import app.parse.ValueParser
import preferences.PreferenceRows
import projects.ProjectActionLambda
import app.projects.ProjectItem
import projects.ProjectsLambda
import projects.ProjectsModel
import rendering.MapRenderer
import rendering.RenderContext
import search.SearchLambda
import search.SearchModel
import search.StateLambda
import sections.SectionSpec
import semantics.SemanticsLambda
import app.sensors4.SensorPanelSpec
import sharing.ShareManager
import text.TextChangeLambda
import theme.AppColors
import theme.AppShapes
import theme.AppTheme as ThemeLocals
import z2.o1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import components.composeWith
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.updateChangedFlags

/**
 * The same class serves every case; only switchId and the captures differ between instances. The
 * meaning of the two invoke arguments is set per branch. For composable bodies they are (Composer,
 * changed Int). For the non-composable bodies they are (Float, Float), (ZipEntry, InputStream) or
 * (RenderContext, DrawParams).
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda2 : Function2<Any?, Any?, Any?> {

    /**
     * Selects the body in invoke. Ids 0 to 28 each have their own branch, and every other value
     * falls into the else branch, which builds the project action menu. It is set once by a
     * constructor and never changes afterwards.
     */
    @JvmField
    val switchId: Int

    /**
     * First capture, whose type depends on switchId, for example DialogConfig for 16, MapRenderer
     * for 23 and ProjectsModel for 28 and the else branch. Nothing checks the type until the
     * matching body casts it.
     */
    @JvmField
    val captured1: Any?

    @JvmField
    val captured2: Any?

    @JvmField
    val captured3: Any?

    constructor(items: List<*>, image: ImageSource, expanded: MutableState<Any?>, extraState: MutableState<Any?>) {
        // This form always builds the id-26 body, imageWithList. That body reads the image from
        // captured1, the list from captured2 and the expanded flag from captured3, so the
        // parameters are stored in that crossed order rather than in argument order.
        switchId = 26
        captured2 = items
        captured1 = image
        captured3 = expanded
    }

    /**
     * General form: the caller gives the three captures in the order the chosen body casts them,
     * then the id.
     */
    constructor(captured1: Any?, captured2: Any?, captured3: Any?, switchId: Int) {
        this.switchId = switchId
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Fills the same four fields as the form above, with the id given before the captures; the
     * leading Int is not stored in any field.
     */
    constructor(marker: Int, switchId: Int, captured1: Any?, captured2: Any?, captured3: Any?) {
        this.switchId = switchId
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Body for id 16: a dialog surface made of an outer centered box and an inner box. The outer
     * modifier is built from the interaction source, dialogConfig.dismissOnClickOutside and
     * onDismiss. The inner box is padded by the horizontal-padding local, clipped to the theme's
     * dialogShape, and hosts the captured content. Before any layout, the dialog's window, when
     * one is found, gets dialogConfig applied.
     */
    private fun dialogContent(first: Any?, second: Any?): Any? {
        val dialogConfig = captured1 as DialogConfig
        val onDismiss = captured2 as Function0<*>
        val content = captured3 as ComposableLambda
        // Composable bodies here share one convention: first is the Composer and second is the
        // changed-flags Int. A body that runs with any other argument types fails at these casts.
        val changed = second as Int
        val composer = first as Composer
        // The low two bits of the changed mask equal to 2 mean the caller reports that no input
        // changed. Only then, and only if the composer allows skipping, is the whole body skipped
        // through skipToGroupEnd, which keeps the composer's group positions aligned with the
        // previous pass.
        if ((changed and 3) != 2 || !composer.skipping) {
            val parent = (composer.consume(LocalView) as View).parent
            // A window is reachable only when the hosting view's parent is a z3.s; with any other
            // parent, window stays null and no dialog config is applied.
            val windowProvider = if (parent is z3.s) parent else null
            val window = windowProvider?.getWindow_2()
            // Both branches open a replace group, each with its own key. This lets the composer
            // tell the with-window and without-window shapes apart between passes. The empty group
            // on the null side keeps the group structure balanced.
            if (window == null) {
                composer.startReplaceGroup(651720246)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(651720247)
                Dialogs.applyWindowConfig(window, dialogConfig, composer, 0)
                composer.endReplaceGroup()
            }
            // Remember pattern: on the first pass rememberedValue returns Composer.Empty, and only
            // then is a fresh interaction source made by d7.a_2.j. On later passes the stored slot
            // value is cast and reused.
            val remembered = composer.rememberedValue()
            val empty = Composer.Empty
            val interactionSource = (if (remembered === empty) d7.a_2.j(composer) else remembered) as e0.i_2
            val center = Alignment.Center
            // The outer modifier chain is built in this order: the a0.u_2.i wrapper around the
            // interaction source and onDismiss, then AppModifiers.adjustForInsets, then g0.c_2.N
            // with g0.c_2.j, then 16 dp of padding on every side. Reordering the chain changes
            // which area the padding and insets apply to.
            val outerModifier = (g0.c_2.N(
                    AppModifiers.adjustForInsets(
                        a0.u_2.i(f2_2.c, interactionSource, null, dialogConfig.dismissOnClickOutside, null, onDismiss, 24),
                        0,
                        3
                    ),
                    g0.c_2.j
                )).padding(Dp(16.0F))
            // outer box node
            val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
            // Hand-built layout node. The key hash, current composition locals and materialized
            // modifier are read before startReusableNode. A node is created only while the
            // composer is inserting; otherwise the existing node is reused. The four Updater
            // setters then push measure policy, locals, key hash and modifier onto it. Every
            // startReusableNode here must be closed by a matching endNode, or later nodes attach
            // to the wrong parent.
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(outerModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(keyHash, setKeyHash)
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materialized, setModifier)
            // The expanded flag starts as false and is kept in this composition slot across
            // passes. The semantics below read it, and the StateEffect created further down
            // receives the same state object.
            var expandedState = composer.rememberedValue()
            if (expandedState === empty) {
                expandedState = mutableStateOf(false)
                composer.updateRememberedValue(expandedState)
            }
            val expanded: State<Any?> = expandedState as MutableState<Any?>
            val rememberedInner = composer.rememberedValue()
            val innerSource = (if (rememberedInner === empty) d7.a_2.j(composer) else rememberedInner) as e0.i_2
            val layer = FocusLayer.MODAL
            // The inner box joins the MODAL focus layer first, and padding and clipping are
            // applied on top of that.
            val layered = AppModifiers.focusLayer(Modifier, layer)
            val paddingLocal = Dialogs.LocalHorizontalPadding
            val clipped = e2.g_2.b(
                layered.padding(horizontal = (composer.consume(paddingLocal) as Dp)),
                (composer.consume(ThemeLocals.shapesLocal) as AppShapes).dialogShape
            )
            // Reading expanded.value during composition subscribes this body to the flag. A change
            // therefore recomposes it and rebuilds the SemanticsLambda with the new value.
            val isExpanded = expanded.value as Boolean
            val withSemantics = a2.a_2.a(clipped, SemanticsLambda(2, isExpanded))
            // The inner handler is remembered with no keys, so one EmptyLambda instance is reused
            // on every pass. The inner box gets its own interaction source rather than sharing the
            // outer one.
            var onInnerClick = composer.rememberedValue()
            if (onInnerClick === empty) {
                onInnerClick = EmptyLambda(29)
                composer.updateRememberedValue(onInnerClick)
            }
            // The inner wrapper is a0.u_2.i again, this time with the inner source, false in the
            // slot where the outer call passed dismissOnClickOutside, and the remembered inner
            // handler in place of onDismiss.
            val innerModifier = a0.u_2.i(withSemantics, innerSource, null, false, null, onInnerClick as Function0<*>, 28)
            // inner box node
            val innerPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val innerKeyHash = composer.compoundKeyHash.hashCode()
            val innerLocalMap = composer.currentCompositionLocalMap
            val innerMaterialized = composer.materialize(innerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(innerPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(innerLocalMap, setLocals)
            Updater<ComposeUiNode>(composer).set(innerKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).set(innerMaterialized, setModifier)
            // The content sees the padding local raised by 16 dp over its current value. For
            // example, a current 24 dp is provided as 40 dp inside the dialog, while the inner box
            // itself was padded with the unraised value.
            val padding = (composer.consume(paddingLocal) as Dp).value + 16.0F
            // The content and onDismiss go into a ContentLambda with selector 19, wrapped in
            // composableLambda under a fixed key. The fixed key lets that part restart by itself
            // without recomposing the surrounding dialog.
            k1.r_2.a(
                paddingLocal.a(Dp(padding)),
                composableLambda(composer, -1106999647, true, ContentLambda(19, content, onDismiss)),
                composer,
                56
            )
            // The StateEffect is created once with the expanded state and handed to k1.r_2.g with
            // Unit as its key, so the effect instance stays the same for the life of this slot.
            var effect = composer.rememberedValue()
            if (effect === empty) {
                effect = StateEffect(0, expanded, null)
                composer.updateRememberedValue(effect)
            }
            k1.r_2.g(effect as Function2<*, *, *>, Unit, composer)
            // The inner box is closed first and then the outer box, in reverse order of opening,
            // which balances the two startReusableNode calls above.
            composer.endNode()
            composer.endNode()
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }

    /**
     * Body for id 18. It maps AppColors onto the 48 positional slots of s1_2 and passes the
     * result, the bd typography and the content to a6_2.b. Slots with no app color get h2.s.f, and
     * the last twelve all get h2.s.h. onSurface, surface and accent.onMain each fill two slots.
     * Adding or moving a color means counting positions, because the arguments are not named.
     */
    private fun themedContent(first: Any?, second: Any?): Any? {
        val colors = captured1 as AppColors
        val typography = captured2 as bd
        val content = captured3 as ComposableLambda
        val changed = second as Int
        val composer = first as Composer
        if ((changed and 3) != 2 || !composer.skipping) {
            val unsetColor = h2.s.f
            val onSurface = colors.onSurface
            val surface = colors.surface
            val accent = colors.accent
            val onAccent = accent.onMain
            val fixedColor = h2.s.h
            a6_2.b(
                s1_2(
                    colors.primary, colors.onPrimary, colors.primaryContainer, colors.onPrimaryContainer, unsetColor,
                    colors.secondary, colors.onSecondary, colors.secondaryContainer, colors.onSecondaryContainer,
                    unsetColor, unsetColor, unsetColor, unsetColor, colors.background,
                    onSurface, surface, onSurface, colors.surfaceVariant, colors.onSurfaceVariant, surface,
                    unsetColor, unsetColor, accent.main, onAccent, accent.container, onAccent,
                    colors.outline, colors.outlineVariant,
                    unsetColor, unsetColor, unsetColor, unsetColor, unsetColor, unsetColor, unsetColor, unsetColor,
                    fixedColor, fixedColor, fixedColor, fixedColor, fixedColor, fixedColor,
                    fixedColor, fixedColor, fixedColor, fixedColor, fixedColor, fixedColor
                ),
                null,
                typography,
                content,
                composer,
                384
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for id 19: a text-style Save button. It is enabled only when the input text is not
     * blank and ValueParser.parse returns non-null for it. For example, "   " disables it without
     * ever reaching the parser, and text the parser rejects with null disables it too.
     */
    private fun saveButton(first: Any?, second: Any?): Any? {
        val editor = captured1 as EditorModel
        val input = captured2 as State<Any?>
        val secondInput = captured3 as State<Any?>
        val changed = second as Int
        val composer = first as Composer
        if ((changed and 3) != 2 || !composer.skipping) {
            val label = UiText(R.string.save, arrayOf<UiText>(), 0L, 252)
            // Reading input.value during composition subscribes this body, so the enabled flag
            // follows each edit. Because of the && order, isBlank is checked before parse, and
            // parse never sees blank text.
            val enabled = !(input.value as String).isBlank() && ValueParser.parse(input.value as String) != null
            // The handler is rebuilt when the editor instance or either state object changes.
            // Non-short-circuit `or` makes all three changed calls run on every pass, which the
            // composer needs to keep its remembered slots in step.
            val keysChanged = composer.changedInstance(editor) or composer.changed(input) or composer.changed(secondInput)
            var onClick = composer.rememberedValue()
            if (keysChanged || onClick === Composer.Empty) {
                // The click handler is built from the editor, input and secondInput with selector
                // 1. It is stored so that later passes with the same keys reuse the same instance.
                onClick = okhttp3.internal.connection.a_2(editor, input, secondInput, 1)
                composer.updateRememberedValue(onClick)
            }
            val onSave = onClick as Function0<*>
            Components.Button(
                ButtonType.TEXT, null, label, null, false, enabled, null, 0.0F, 0, null, onSave, composer, 518, 0, 986
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for id 21: a search bar. It holds a back icon bound to the SearchModel, then a weighted
     * box with 20 dp horizontal padding around a TextField bound to the query state, then a
     * trailing call to g0.c_2.h with g6_2.b. The field is reachable for focus through the captured
     * focusRequester.
     */
    private fun searchHeader(first: Any?, second: Any?): Any? {
        val model = captured1 as SearchModel
        val focusRequester = captured2 as FocusRequester
        val query: State<Any?> = captured3 as MutableState<Any?>
        val changed = second as Int
        val composer = first as Composer
        if ((changed and 3) != 2 || !composer.skipping) {
            val backIcon = IconSpec(R.drawable.ic_arrow_complex_left, null, 6)
            // The back handler is keyed only on the model instance. Rebuilding it when the model
            // changes keeps it from calling an old model.
            val modelChanged = composer.changedInstance(model)
            var onBack = composer.rememberedValue()
            val empty = Composer.Empty
            if (modelChanged || onBack === empty) {
                onBack = SearchLambda(model, 2)
                composer.updateRememberedValue(onBack)
            }
            Components.IconButton(backIcon, null, false, null, onBack as Function0<*>, composer, 0, 62)
            val center = Alignment.Center
            // Weight 1 with fill true makes the box take the space left along its parent's main
            // axis after the back button, and then pads it by 20 dp on each side.
            val weighted = i1_2(1.0F, true).padding(horizontal = Dp(20.0F))
            // box node around the text field
            val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(weighted)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // The query holds a TextFieldValue, so text and selection travel together. Reading it
            // here makes every edit recompose this body.
            val value = query.value as TextFieldValue
            // The change handler is keyed on the model only; the query state object is captured
            // inside InputLambda but is not a key.
            val valueKeyChanged = composer.changedInstance(model)
            var onValueChange = composer.rememberedValue()
            if (valueKeyChanged || onValueChange === empty) {
                onValueChange = InputLambda(17, model, query)
                composer.updateRememberedValue(onValueChange)
            }
            val onChange = onValueChange as Function1<*, *>
            val layer = FocusLayer.NORMAL
            // The field joins the NORMAL focus layer before focusRequester is attached. Callers
            // can then request focus for it through the captured requester.
            Components.TextField(
                value, onChange, false, 0,
                AppModifiers.focusLayer(Modifier, layer).focusRequester(focusRequester), composer, 0, 28
            )
            // This closes the box opened above, so the following call is emitted as the box's
            // sibling and not as its child.
            composer.endNode()
            val insetsLocal = x5_2.a
            g0.c_2.h(g6_2.b, composer)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for id 22: a tinted down-arrow button using the theme's accent main and mainVariant
     * colors. Its handler is a ScrollLambda holding a coroutine scope together with the list
     * state, the items and the extra state.
     */
    private fun scrollDownButton(first: Any?, second: Any?): Any? {
        val listState = captured1 as LazyListState
        val items = captured2 as List<*>
        val state = captured3 as State<Any?>
        val changed = second as Int
        val composer = first as Composer
        if ((changed and 3) != 2 || !composer.skipping) {
            // The coroutine scope comes from k1.r_2.n once and is stored in this slot. The same
            // scope instance is therefore handed to the handler on every pass.
            var rememberedScope = composer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedScope === empty) {
                rememberedScope = k1.r_2.n(composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val coroutineScope = rememberedScope as kotlinx.coroutines.CoroutineScope
            val icon = IconSpec(R.drawable.ic_arrow_simple_down, null, 6)
            val colorsLocal = ThemeLocals.LocalColors
            val mainColor = (composer.consume(colorsLocal) as AppColors).accent.main
            val variantColor = (composer.consume(colorsLocal) as AppColors).accent.mainVariant
            // The keys are the scope, the list state and the items. The state capture is not a
            // key, so a different state object alone does not rebuild the handler.
            val keysChanged = composer.changedInstance(coroutineScope) or composer.changed(listState) or composer.changedInstance(items)
            var onClick = composer.rememberedValue()
            if (keysChanged || onClick === empty) {
                onClick = ScrollLambda(coroutineScope, listState, items, state)
                composer.updateRememberedValue(onClick)
            }
            Components.TintedIconButton(icon, mainColor, variantColor, null, onClick as Function0<*>, composer, 0, 18)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Body for id 23, which is not composable: first is a RenderContext and second is DrawParams.
     * It finds the item's center in pixel space from two corners of its bounds. It then calls
     * layer.c for each context layer with the wrapped canvas, the item's top-left point, the
     * viewport and the item's style. Each layer is shifted by its distance from that center times
     * (scale - 1).
     */
    private fun drawLayers(first: Any?, second: Any?): Any? {
        val renderer = captured1 as MapRenderer
        val item = captured2 as MapOverlayItem
        val canvas = captured3 as Canvas
        val context = first as RenderContext
        val params = second as DrawParams
        val tiles = renderer.tileProvider
        val style = MapRenderer.styleFor(item)
        val scale = params.scale
        val corners = item.bounds.getCorners()
        val mapConfig = params.mapConfig
        // The zoom is lowered by 8 and narrowed to a byte before the map size is computed; for
        // example, zoom 15 gives 7.
        val zoom = (mapConfig.zoom - 8).toByte()
        val mapSize = wb0.d_2.a(tiles.getTileSize(), zoom)
        val firstCorner = corners[0]
        val firstPixel = wb0.d_2.c(vb0.c_2(firstCorner.E, firstCorner.F), mapSize)
        val secondCorner = corners[1]
        val secondPixel = wb0.d_2.c(vb0.c_2(secondCorner.E, secondCorner.F), mapSize)
        // The center is the midpoint of the first two corners. For example, pixels (100, 40) and
        // (300, 120) give (200, 80). The corners array must hold at least two entries.
        val centerX = (firstPixel.a + secondPixel.a) / 2.0
        val centerY = (firstPixel.b + secondPixel.b) / 2.0
        val size = item.pixelSize
        // This is the top-left of a box of pixelSize centered on that point. For example, center
        // (200, 80) with size 64 by 32 gives (168, 64).
        val topLeft = vb0.g_2(centerX - size.width / 2.0, centerY - size.height / 2.0)
        val layers = context.layers
        val layerStyle = xb0.c_2.e
        val graphicCanvas = v0.l_2(canvas)
        for (layer in layers as Iterable<ub0.a_2>) {
            // save followed by restoreToCount in finally undoes each layer's translate, even if
            // drawing throws. Without it, the shifts would add up across layers and leave the
            // canvas moved for later drawing.
            val save = canvas.save()
            try {
                val position = layer.c
                val dx = position.a - centerX
                // At scale 1 the factor is 0 and no layer moves. At scale 1.5, a layer 40 px right
                // of center shifts a further 20 px right, and one 10 px above center shifts 5 px
                // further up.
                val factor = scale - 1.0
                // shift each layer by its scaled distance from the item's center
                canvas.translate((dx * factor).toFloat(), ((position.b - centerY) * factor).toFloat())
                layer.c(graphicCanvas, topLeft, context.viewport, style)
            } finally {
                canvas.restoreToCount(save)
            }
        }
        return Unit
    }

    /**
     * Body for id 25. It forwards style, label and modifier to Components.StyledLabel with flags
     * from updateChangedFlags on a fixed value rather than the incoming Int, so this body has no
     * skip check of its own.
     */
    private fun styledLabel(first: Any?, second: Any?): Any? {
        val style = captured1 as ItemStyle
        val label = captured2 as UiText
        val modifier = captured3 as Modifier
        val composer = first as Composer
        second as Int
        Components.StyledLabel(style, label, modifier, composer, updateChangedFlags(73))
        return Unit
    }

    /**
     * Body for id 26, the one the first constructor builds. It draws the image first, then an
     * ExpandableList of the items whose open state is read from expanded. The toggle handler is a
     * StateLambda over that same state.
     */
    private fun imageWithList(first: Any?, second: Any?): Any? {
        val items = captured2 as List<*>
        val image = captured1 as ImageSource
        val expanded = captured3 as MutableState<Any?>
        val changed = second as Int
        val composer = first as Composer
        if ((changed and 3) != 2 || !composer.skipping) {
            // Fixed-key replace groups surround the image so the group layout stays identical on
            // every pass. The empty groups before and after keep that shape even though they emit
            // nothing.
            composer.startReplaceGroup(1800217603)
            composer.endReplaceGroup()
            composer.startReplaceGroup(1800292252)
            Images.Image(image, null, null, null, null, composer, 0, 30)
            composer.endReplaceGroup()
            val isExpanded = expanded.value as Boolean
            // changed(null) is true only on the first pass, when the slot is still empty;
            // afterwards null equals null. In practice the toggle handler is built once and
            // reused.
            val keyChanged = composer.changed(null)
            var onToggle = composer.rememberedValue()
            if (keyChanged || onToggle === Composer.Empty) {
                onToggle = StateLambda(expanded, 3)
                composer.updateRememberedValue(onToggle)
            }
            Components.ExpandableList(items, isExpanded, onToggle as Function0<*>, composer, 0)
            composer.startReplaceGroup(1800846284)
            composer.endReplaceGroup()
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }

    /**
     * Body for id 27. It forwards both PrefInteger settings to rows.TwoValueRow with fixed changed
     * flags, so it always recomposes the row when invoked.
     */
    private fun prefRow(first: Any?, second: Any?): Any? {
        val rows = captured1 as PreferenceRows
        val firstPref = captured2 as PrefInteger
        val secondPref = captured3 as PrefInteger
        val composer = first as Composer
        second as Int
        rows.TwoValueRow(firstPref, secondPref, composer, updateChangedFlags(73))
        return Unit
    }

    /**
     * Body for id 28: the projects version of the search bar. The query is a plain String rather
     * than a TextFieldValue, and edits go through a TextChangeLambda on the ProjectsModel. The
     * field is a SearchField with a search hint and field colors derived from LocalContentColor.
     */
    private fun projectSearchHeader(first: Any?, second: Any?): Any? {
        val model = captured1 as ProjectsModel
        val query = captured2 as String
        val focusRequester = captured3 as FocusRequester
        val changed = second as Int
        val composer = first as Composer
        if ((changed and 3) != 2 || !composer.skipping) {
            val backIcon = IconSpec(R.drawable.ic_arrow_complex_left, null, 6)
            val modelChanged = composer.changedInstance(model)
            var onBack = composer.rememberedValue()
            val empty = Composer.Empty
            if (modelChanged || onBack === empty) {
                onBack = ProjectsLambda(model, 2)
                composer.updateRememberedValue(onBack)
            }
            Components.IconButton(backIcon, null, false, null, onBack as Function0<*>, composer, 0, 62)
            val center = Alignment.Center
            val weighted = i1_2(1.0F, true).padding(horizontal = Dp(20.0F))
            // box node around the search field
            val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(weighted)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // The text handler is keyed on the model instance only; the query string is passed to
            // the field directly and is not a key.
            val queryKeyChanged = composer.changedInstance(model)
            var onQueryChange = composer.rememberedValue()
            if (queryKeyChanged || onQueryChange === empty) {
                onQueryChange = TextChangeLambda(model, 16)
                composer.updateRememberedValue(onQueryChange)
            }
            val onValueChange = onQueryChange as Function1<*, *>
            val hint = UiText(R.string.search, arrayOf<UiText>(), 0L, 252)
            val contentColor = LocalContentColor
            val focusedTextColor = (composer.consume(contentColor) as Color)
            val unfocusedTextColor = (composer.consume(contentColor) as Color)
            // Disabled text uses the content color at 38% alpha, while the focused and unfocused
            // text, cursor and placeholder slots use it unchanged. Each consume reads the same
            // local again.
            val disabledTextColor = (composer.consume(contentColor) as Color).copy(alpha = 0.38F)
            val cursorColor = (composer.consume(contentColor) as Color)
            val focusedPlaceholderColor = (composer.consume(contentColor) as Color)
            val unfocusedPlaceholderColor = (composer.consume(contentColor) as Color)
            val clearColor = h2.s.g
            // The color set is positional: the content colors and h2.s.g sit at fixed indices
            // among 0L and null fillers, so inserting an argument shifts every later slot.
            val fieldColors = y7_2.g(
                focusedTextColor, unfocusedTextColor, disabledTextColor, 0L, 0L, 0L, 0L, 0L, cursorColor, 0L, null,
                clearColor, clearColor, clearColor, clearColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                focusedPlaceholderColor, unfocusedPlaceholderColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                composer, 3072, 1744799480, 4095
            )
            val layer = FocusLayer.NORMAL
            Components.SearchField(
                null, query, onValueChange, false, false, hint, null, null, null, null, null, fieldColors,
                false, false, false, AppModifiers.focusLayer(Modifier, layer).focusRequester(focusRequester),
                null, null, composer, 262144, 28032, 198617
            )
            composer.endNode()
            val insetsLocal = x5_2.a
            g0.c_2.h(g6_2.b, composer)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Entry point for every instance. It branches on switchId, and each branch casts the captures
     * and both arguments to its own types. Composable branches return Unit; the zip visitor
     * returns true and the drag step returns Unit. Ids with a separate private method delegate to
     * it unchanged.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val base = Modifier
        val empty = Composer.Empty
        when (switchId) {
            0 -> {
                val activity = captured1 as BackupManagerActivity
                val list = captured2 as List<*>
                val state = captured3 as BackupListState
                val composer = first as Composer
                second as Int
                // Forwards to BackupsContent with flags from updateChangedFlags on a fixed value.
                // The incoming Int is cast but does not affect the call.
                activity.BackupsContent(list, state, composer, updateChangedFlags(1))
                return Unit
            }

            1 -> {
                val activity = captured1 as BackupManagerActivity
                val list = captured2 as ArrayList<*>
                val selection = captured3 as SnapshotStateList<*>
                val composer = first as Composer
                second as Int
                // The captured list and selection are cast to BackupTask element types without
                // checking. A list holding other elements fails only where an element is used,
                // inside renderRestoreSelectAll.
                composeWith(composer) { activity.renderRestoreSelectAll(list as ArrayList<BackupTask>, selection as SnapshotStateList<BackupTask>) }
                return Unit
            }

            // Drag step, not composable: first is the new offset and second, a Float, is cast but
            // not read. Only the offset minus lastOffset goes through scrollLogic.d and
            // scrollLogic.h into the scroll logic; for example, lastOffset 10 and offset 25 start
            // from 15. lastOffset then grows by the value returned through g and d, so this Ref
            // carries progress between calls.
            2 -> {
                val lastOffset = captured1 as Ref.FloatRef
                val scrollLogic = captured2 as p3_2
                val scrollScope = captured3 as n3_2
                val offset = first as Float
                second as Float
                val delta = scrollLogic.h(scrollLogic.d(offset - lastOffset.element))
                val logic = scrollScope.a
                val consumed = scrollLogic.d(scrollLogic.g(logic.c(logic.k, delta, 1)))
                lastOffset.element += consumed
                return Unit
            }

            3 -> {
                val state = captured1 as rc_2
                val modifier = captured2 as Modifier
                val colors = captured3 as ob_2
                val composer = first as Composer
                second as Int
                pc_2.j(updateChangedFlags(1), modifier, colors, state, composer)
                return Unit
            }

            // Zip visitor: called with each entry and its stream, and the stream is not read.
            // Results go out through the captured Refs, which the creator reads after the walk.
            // The body returns true for every entry, matching or not.
            4 -> {
                val guide = captured1 as GuideFile
                val matchedName = captured2 as Ref.ObjectRef<String?>
                val userGuideFound = captured3 as Ref.BooleanRef
                val entry = first as ZipEntry
                second as InputStream
                val name: String = entry.name
                // The extension check yields the extension on a match and null otherwise, and only
                // the null test matters. The match ignores case, so "Guide.TXT" passes, while
                // "guide.txt.bak" does not.
                val extension = arrayOf("txt")[0]
                if ((if (name.endsWith(".$extension", true)) extension else null) != null) {
                    val entryName: String = entry.name
                    // Base names are normalized on both sides before comparing. When several
                    // entries match, each one overwrites matchedName, so the last match in entry
                    // order wins.
                    if (FileUtils.normalize(FileUtils.getBaseName(entryName)) ==
                        FileUtils.normalize(FileUtils.getBaseName(guide.getFileName()))
                    ) {
                        matchedName.element = entry.name
                    }
                }
                // This test is exact and case-sensitive, and it runs for every entry whether or
                // not the guide name matched above.
                if (entry.name == "GNS_User_Guide.txt") {
                    userGuideFound.element = true
                }
                return true
            }

            // Splash image. It shows the launcher drawable while visible is true and var_empty
            // otherwise, so reading visible recomposes on each change. The modifier is f2_2.l with
            // 192, then w2.e0_2.p with a GestureLambda holding the scope and the splash model.
            // That handler is rebuilt only when either instance changes.
            5 -> {
                val scope = captured1 as kotlinx.coroutines.CoroutineScope
                val splash = captured2 as SplashModel
                val visible = captured3 as State<Any?>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val image = DrawableImage(
                        if (visible.value as Boolean) R.drawable.ic_launcher else R.drawable.var_empty
                    )
                    val sized = f2_2.l(base, 192.0F)
                    val keysChanged = composer.changedInstance(scope) or composer.changedInstance(splash)
                    var gesture = composer.rememberedValue()
                    if (keysChanged || gesture === empty) {
                        gesture = GestureLambda(4, scope, splash)
                        composer.updateRememberedValue(gesture)
                    }
                    val modifier = w2.e0_2.p(sized, gesture as Function1<*, *>)
                    Images.Image(image, null, w2.n_2.d, null, modifier, composer, 384, 10)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                val activity = captured1 as ItemDbDetailsActivity
                val onBack = captured2 as Function0<*>
                val list = captured3 as ArrayList<*>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // TopBar gets two composableLambda slots with fixed keys, built from g1_2 with
                    // selectors 23 and 24. One holds the activity and onBack, the other onBack and
                    // the list.
                    Components.TopBar(
                        composableLambda(composer, -1135285815, true, g1_2(23, activity, onBack)),
                        composableLambda(composer, 956243722, true, g1_2(24, onBack, list)),
                        null, null, null, composer, 54, 28
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Catalog search bar. Its layout and color setup match projectSearchHeader, but the
            // back action is a CatalogLambda and text changes go through a ValueLambda on the
            // CatalogModel. The query is read from CatalogState on each pass, and the trailing
            // element is Components.InsetsSpacer.
            7 -> {
                val model = captured1 as CatalogModel
                val state = captured2 as CatalogState
                val focusRequester = captured3 as FocusRequester
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val backIcon = IconSpec(R.drawable.ic_arrow_complex_left, null, 6)
                    val modelChanged = composer.changedInstance(model)
                    var onBack = composer.rememberedValue()
                    if (modelChanged || onBack === empty) {
                        onBack = CatalogLambda(model, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    Components.IconButton(backIcon, null, false, null, onBack as Function0<*>, composer, 0, 62)
                    val center = Alignment.Center
                    val weighted = i1_2(1.0F, true).padding(horizontal = Dp(20.0F))
                    // box node around the search field
                    val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(weighted)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val query = state.query
                    val queryKeyChanged = composer.changedInstance(model)
                    var onQueryChange = composer.rememberedValue()
                    if (queryKeyChanged || onQueryChange === empty) {
                        onQueryChange = ValueLambda(model, 22)
                        composer.updateRememberedValue(onQueryChange)
                    }
                    val onValueChange = onQueryChange as Function1<*, *>
                    val hint = UiText(R.string.search, arrayOf<UiText>(), 0L, 252)
                    val contentColor = LocalContentColor
                    val focusedTextColor = (composer.consume(contentColor) as Color)
                    val unfocusedTextColor = (composer.consume(contentColor) as Color)
                    val disabledTextColor = (composer.consume(contentColor) as Color).copy(alpha = 0.38F)
                    val cursorColor = (composer.consume(contentColor) as Color)
                    val focusedPlaceholderColor = (composer.consume(contentColor) as Color)
                    val unfocusedPlaceholderColor = (composer.consume(contentColor) as Color)
                    val clearColor = h2.s.g
                    Components.SearchField(
                        null, query, onValueChange, false, false, hint, null, null, null, null, null,
                        y7_2.g(
                            focusedTextColor, unfocusedTextColor, disabledTextColor, 0L, 0L, 0L, 0L, 0L, cursorColor,
                            0L, null, clearColor, clearColor, clearColor, clearColor, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, focusedPlaceholderColor, unfocusedPlaceholderColor,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer,
                            3072, 1744799480, 4095
                        ),
                        false, false, false, AppModifiers.focusLayer(base, FocusLayer.NORMAL).focusRequester(focusRequester),
                        null, null, composer, 262144, 28032, 198617
                    )
                    composer.endNode()
                    val insetsLocal = x5_2.a
                    Components.InsetsSpacer(g6_2.b, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val screen = captured1 as LocationMerger
                val entry = captured2 as androidx.fragment.app.FragmentActivity
                val onDone = captured3 as Function0<*>
                val composer = first as Composer
                second as Int
                // Forwards the activity and completion callback to showBatteryOptimizationDialog,
                // with flags from updateChangedFlags on a fixed value.
                screen.showBatteryOptimizationDialog(entry, onDone, composer, updateChangedFlags(433))
                return Unit
            }

            9 -> {
                val owner = captured1 as androidx.lifecycle.LifecycleOwner
                val onEvent = captured2 as Function1<*, *>
                val onDispose = captured3 as Function0<*>
                val composer = first as Composer
                second as Int
                // Passes the owner, event callback and dispose callback to h1.l_2.f with flags
                // from updateChangedFlags on a fixed value. The incoming Int is cast but does not
                // affect the call.
                h1.l_2.f(owner, onEvent, onDispose, composer, updateChangedFlags(1))
                return Unit
            }

            // History button slot: a box made from f2_2.p with 48 and then f2_2.b, which stays in
            // the layout either way. The icon button appears only when at least one of the two
            // values is non-zero. Its handler is a HistoryLambda keyed on the model.
            10 -> {
                val model = captured1 as HistoryModel
                val firstValue = captured2 as State<Any?>
                val secondValue = captured3 as State<Any?>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val modifierBase = Modifier
                    val sized = f2_2.p(modifierBase, 48.0F).f(f2_2.b)
                    // box node holding the history button
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(sized)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Both values are read as Number and compared after toFloat, so Int and Double
                    // states work alike. For example, (0, 0) shows nothing, while (0, 2.5) or (-1,
                    // 0) shows the button.
                    if ((firstValue.value as Number).toFloat() == 0.0F &&
                        (secondValue.value as Number).toFloat() == 0.0F
                    ) {
                        composer.startReplaceGroup(-88512538)
                        composer.endReplaceGroup()
                    } else {
                        val icon = e70.j_2.r(composer, -88928651, R.drawable.ic_history, null, 6)
                        val padded = modifierBase.padding(top = Dp(4.0F))
                        val modelChanged = composer.changedInstance(model)
                        var onClick = composer.rememberedValue()
                        if (modelChanged || onClick === empty) {
                            onClick = HistoryLambda(model, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        Components.IconButton(icon, null, false, padded, onClick as Function0<*>, composer, 196608, 30)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Previous and next arrows in one row. Their handlers are HistoryStepLambda with
            // selector 0 and 1, holding the model and the step state and keyed on both. Both
            // buttons receive the same flag, which is true exactly when selected holds null.
            11 -> {
                val model = captured1 as HistoryModel
                val step = captured2 as MutableState<Any?>
                val selected: State<Any?> = captured3 as MutableState<Any?>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // row node holding both arrows
                    val rowPolicy = composeWith(composer) { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(base)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val previousIcon = IconSpec(R.drawable.ic_arrow_left_circle, null, 6)
                    val previousNoSelection = (selected.value as Int?) == null
                    val previousKeysChanged = composer.changedInstance(model) or composer.changed(step)
                    var onPrevious = composer.rememberedValue()
                    if (previousKeysChanged || onPrevious === empty) {
                        onPrevious = HistoryStepLambda(model, step, 0)
                        composer.updateRememberedValue(onPrevious)
                    }
                    Components.IconButton(
                        previousIcon, null, previousNoSelection, null, onPrevious as Function0<*>, composer, 0, 54
                    )
                    val nextIcon = IconSpec(R.drawable.ic_arrow_right_circle, null, 6)
                    val nextNoSelection = (selected.value as Int?) == null
                    val nextKeysChanged = composer.changedInstance(model) or composer.changed(step)
                    var onNext = composer.rememberedValue()
                    if (nextKeysChanged || onNext === empty) {
                        onNext = HistoryStepLambda(model, step, 1)
                        composer.updateRememberedValue(onNext)
                    }
                    Components.IconButton(nextIcon, null, nextNoSelection, null, onNext as Function0<*>, composer, 0, 54)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Passes the sensor spec, sensor info, the composer and 0 to the captured
            // four-argument content when not skipped. The fixed 0 means the content never learns
            // which inputs changed.
            12 -> {
                val content = captured1 as Function4<Any?, Any?, Any?, Any?, Any?>
                val sensor = captured2 as SensorPanelSpec
                val info = captured3 as SensorInfo
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    content.invoke(sensor, info, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                val params = captured1 as NtripCasterParams
                val state = captured2 as State<Any?>
                val otherState = captured3 as MutableState<Any?>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The text builder is keyed on the params instance and the state object.
                    // otherState is captured by the builder but is not a key, so a new otherState
                    // alone keeps the old builder.
                    val keysChanged = composer.changedInstance(params) or composer.changed(state)
                    var builder = composer.rememberedValue()
                    if (keysChanged || builder === empty) {
                        builder = a1.i0_2(params, state, otherState, 29)
                        composer.updateRememberedValue(builder)
                    }
                    Components.Text(
                        Components.buildText(builder as Function1<*, *>), 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, null, composer, 8, 0, 524286
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // NTRIP caster controls. Nothing is emitted while paramsState holds null. Otherwise it
            // shows a play icon when the NTRIP state is inactive and a stop icon when active,
            // followed by a one-entry menu to change the mount point. Both reads happen during
            // composition, so changes to either state redraw the controls.
            14 -> {
                val paramsState = captured1 as State<Any?>
                val ntripState = captured2 as State<Any?>
                val casterModel = captured3 as CasterModel
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val params = paramsState.value as NtripCasterParams?
                    if (params == null) {
                        composer.startReplaceGroup(-2060924247)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2060924246)
                        val icon = IconSpec(
                            if (!(ntripState.value as NtripState).active) R.drawable.ic_play else R.drawable.ic_stop,
                            null,
                            6
                        )
                        val fillSize = f2_2.b
                        // The toggle handler is rebuilt when the NTRIP state object, the caster
                        // model or the current params change. A new params value after
                        // reconnection therefore yields a fresh handler.
                        val toggleKeysChanged = composer.changed(ntripState) or composer.changedInstance(casterModel) or composer.changedInstance(params)
                        var onToggle = composer.rememberedValue()
                        if (toggleKeysChanged || onToggle === empty) {
                            onToggle = ActionLambda(casterModel, params, ntripState, 22)
                            composer.updateRememberedValue(onToggle)
                        }
                        Components.IconButton(icon, null, false, fillSize, onToggle as Function0<*>, composer, 196608, 30)
                        val label = UiText(R.string.ntr_change_mount_point, arrayOf<UiText>(), 0L, 252)
                        val changeKeysChanged = composer.changedInstance(casterModel) or composer.changedInstance(params)
                        var onChange = composer.rememberedValue()
                        if (changeKeysChanged || onChange === empty) {
                            // The change-mount-point handler is k0.e1_2 with selector 7 over the
                            // caster model and params. It is keyed on those two alone, not on the
                            // NTRIP state.
                            onChange = k0.e1_2(7, casterModel, params)
                            composer.updateRememberedValue(onChange)
                        }
                        val changeAction = onChange as Function0<*>
                        Components.ActionMenu(
                            null,
                            ListUtils.singletonListOf(MenuAction(null, label, false, false, changeAction, 27)),
                            false,
                            fillSize,
                            composer,
                            12587008,
                            119
                        )
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Action menu for one attribute with edit, delete and, unless it is already the title,
            // use-as-title. While the remembered showDialog flag is true, a ConfirmDialog titled
            // with the attribute's label is shown; its confirm handler is AttributeActionLambda
            // with action 0. The delete entry's handler is k0.e1_2 built from the model and
            // showDialog.
            15 -> {
                val attribute = captured1 as Attribute
                val model = captured2 as AttributesModel
                val titleState = captured3 as State<Any?>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // showDialog is remembered without keys, so it lives as long as this
                    // composition slot and survives recompositions for other reasons.
                    var dialogState = composer.rememberedValue()
                    if (dialogState === empty) {
                        dialogState = mutableStateOf(false)
                        composer.updateRememberedValue(dialogState)
                    }
                    val showDialog = dialogState as MutableState<Any?>
                    if (showDialog.value as Boolean) {
                        composer.startReplaceGroup(1261809577)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = DismissLambda(showDialog, 21)
                            composer.updateRememberedValue(onDismiss)
                        }
                        val dismiss = onDismiss as Function0<*>
                        val title = UiText(R.string.delete_X_question, arrayOf(UiText(attribute.label, 0)), 0L, 252)
                        val message = UiText(R.string.attribute_will_be_permanently_deleted, arrayOf<UiText>(), 0L, 252)
                        val confirmKeysChanged = composer.changedInstance(model) or composer.changedInstance(attribute)
                        var onConfirm = composer.rememberedValue()
                        if (confirmKeysChanged || onConfirm === empty) {
                            onConfirm = AttributeActionLambda(model, attribute, 0)
                            composer.updateRememberedValue(onConfirm)
                        }
                        Dialogs.ConfirmDialog(dismiss, title, message, onConfirm as Function0<*>, false, null, composer, 582)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1262308336)
                        composer.endReplaceGroup()
                    }
                    val editIcon = IconSpec(R.drawable.ic_edit, null, 6)
                    val editLabel = UiText(R.string.edit, arrayOf<UiText>(), 0L, 252)
                    val editKeysChanged = composer.changedInstance(model) or composer.changedInstance(attribute)
                    var onEdit = composer.rememberedValue()
                    if (editKeysChanged || onEdit === empty) {
                        onEdit = AttributeActionLambda(model, attribute, 1)
                        composer.updateRememberedValue(onEdit)
                    }
                    val editCallback = onEdit as Function0<*>
                    val editAction = MenuAction(editIcon, editLabel, false, false, editCallback, 26)
                    val deleteIcon = IconSpec(R.drawable.ic_delete_outline, null, 6)
                    val deleteLabel = UiText(R.string.delete, arrayOf<UiText>(), 0L, 252)
                    val modelChanged = composer.changedInstance(model)
                    var onDelete = composer.rememberedValue()
                    if (modelChanged || onDelete === empty) {
                        onDelete = k0.e1_2(15, model, showDialog)
                        composer.updateRememberedValue(onDelete)
                    }
                    val deleteCallback = onDelete as Function0<*>
                    val deleteAction = MenuAction(deleteIcon, deleteLabel, false, false, deleteCallback, 26)
                    var titleAction: MenuAction? = null
                    // titleState holds the id of the current title attribute. When it differs from
                    // this attribute's id, including when it is null and the id is not, the
                    // use-as-title entry is built. For example, title "a1" with attribute "a2"
                    // shows the entry.
                    if (attribute.id != titleState.value as String?) {
                        val titleIcon = e70.j_2.r(composer, 1263747449, R.drawable.ic_map_download_country, null, 6)
                        val titleLabel = UiText(R.string.attr_use_as_title, arrayOf<UiText>(), 0L, 252)
                        val titleKeysChanged = composer.changedInstance(model) or composer.changedInstance(attribute)
                        var onUseAsTitle = composer.rememberedValue()
                        if (titleKeysChanged || onUseAsTitle === empty) {
                            onUseAsTitle = AttributeActionLambda(model, attribute, 2)
                            composer.updateRememberedValue(onUseAsTitle)
                        }
                        val titleCallback = onUseAsTitle as Function0<*>
                        titleAction = MenuAction(titleIcon, titleLabel, false, false, titleCallback, 26)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1264113899)
                        composer.endReplaceGroup()
                    }
                    // filterNotNull drops the title entry when it was not built, so the menu holds
                    // edit and delete, plus use-as-title when it applies, in that order.
                    Components.ActionMenu(
                        null,
                        arrayOf(editAction, deleteAction, titleAction).filterNotNull(),
                        false,
                        null,
                        composer,
                        4096,
                        247
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            16 -> return dialogContent(first, second)

            17 -> {
                // Full-window dialog host. It applies windowConfig when a window is found. It then
                // builds a box sized from the current window size and bottom-padded by the value
                // k10.b_2.K derives from the insets. The captured content is called inside that
                // box with onDismiss.
                val windowConfig = captured1 as WindowConfig
                val content = captured2 as ComposableLambda
                val onDismiss = captured3 as Function0<*>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    val parent = (composer.consume(LocalView) as View).parent
                    val windowProvider = if (parent is z3.s) parent else null
                    val window = windowProvider?.getWindow_2()
                    if (window == null) {
                        composer.startReplaceGroup(1944057686)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1944057687)
                        Dialogs.applyWindowConfig(window, windowConfig, composer, 0)
                        composer.endReplaceGroup()
                    }
                    val insetsHolders = s2_2.w
                    val insets = g0.q_2.g(composer).a
                    val density = composer.consume(LocalDensity) as Density
                    val bottomPadding = k10.b_2.K(insets.e().b, composer)
                    val padded = Modifier.padding(bottom = Dp(bottomPadding))
                    // The local read through c1_2.u must hold an o1_2, or this cast throws before
                    // any layout is emitted.
                    val windowInfo = (composer.consume(c1_2.u) as z2.f2_2) as o1_2
                    // windowInfo.b is filled lazily. On first use, the factory in windowInfo.a is
                    // called, and z2.e1_2.c is used when the factory is missing or returns null.
                    // The result is wrapped in a mutable state and the factory is cleared, so
                    // later passes reuse the stored state.
                    if (windowInfo.b == null) {
                        // lazily create the window size state
                        val factory = windowInfo.a
                        var metrics = factory?.invoke() as z2.e1_2?
                        if (metrics == null) {
                            metrics = z2.e1_2.c
                        }
                        windowInfo.b = mutableStateOf(metrics)
                        windowInfo.a = null
                    }
                    val sizeState = windowInfo.b!!
                    // Reading the state's value during composition subscribes this body, so a new
                    // window size recomposes the box with new dimensions.
                    val windowSize = ((sizeState as MutableState<Any?>).value as z2.e1_2).b
                    val fillAll = f2_2.a
                    val sized = f2_2.i(padded, v3.h_2.b(windowSize), v3.h_2.a(windowSize))
                    // box node sized to the window
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(sized)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The content runs between useNode or createNode and endNode, so its layout
                    // becomes a child of the window-sized box.
                    content.invoke(onDismiss, composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            18 -> return themedContent(first, second)

            19 -> return saveButton(first, second)

            20 -> {
                val modifier = captured1 as Modifier
                val style = captured2 as a1.x1_2
                val content = captured3 as ComposableLambda
                val composer = first as Composer
                second as Int
                // Forwards modifier, style and content to p0.k0_2.f with flags from
                // updateChangedFlags on a fixed value; the incoming Int does not affect the call.
                p0.k0_2.f(modifier, style, content, composer, updateChangedFlags(385))
                return Unit
            }

            21 -> return searchHeader(first, second)

            22 -> return scrollDownButton(first, second)

            23 -> return drawLayers(first, second)

            24 -> {
                val section = captured1 as SectionSpec
                val content = captured2 as ComposableLambda
                val modifier = captured3 as Modifier
                val composer = first as Composer
                second as Int
                // Forwards the section spec, content and modifier to Components.Section with fixed
                // flags, so the section recomposes whenever this body is invoked.
                Components.Section(section, content, modifier, composer, updateChangedFlags(57))
                return Unit
            }

            25 -> return styledLabel(first, second)

            26 -> return imageWithList(first, second)

            27 -> return prefRow(first, second)

            28 -> return projectSearchHeader(first, second)

            else -> {
                // Fallback for every other switchId: the action menu for one project. It can offer
                // close (only for the open project), share and export (only when export targets
                // exist), edit and delete. Delete leads to a confirmation whose confirm runs
                // ProjectActionLambda action 0. canExport is passed into both share and export
                // entries, and canEdit into the edit entry.
                val model = captured1 as ProjectsModel
                val item = captured2 as ProjectItem
                val openProject = captured3 as State<Any?>
                val changed = second as Int
                val composer = first as Composer
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The dialog flag is remembered without keys in this slot and starts false, so
                    // the confirmation stays hidden until a handler holding showDialog sets it.
                    var dialogState = composer.rememberedValue()
                    if (dialogState === empty) {
                        dialogState = mutableStateOf(false)
                        composer.updateRememberedValue(dialogState)
                    }
                    val showDialog = dialogState as MutableState<Any?>
                    if (showDialog.value as Boolean) {
                        composer.startReplaceGroup(-108823722)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = StateLambda(showDialog, 11)
                            composer.updateRememberedValue(onDismiss)
                        }
                        val dismiss = onDismiss as Function0<*>
                        val title = UiText(R.string.warning, arrayOf<UiText>(), 0L, 252)
                        val message = UiText(R.string.all_data_will_be_removed, arrayOf<UiText>(), 0L, 252)
                        val confirmKeysChanged = composer.changedInstance(model) or composer.changedInstance(item)
                        var onConfirm = composer.rememberedValue()
                        if (confirmKeysChanged || onConfirm === empty) {
                            onConfirm = ProjectActionLambda(model, item, 0)
                            composer.updateRememberedValue(onConfirm)
                        }
                        Dialogs.ConfirmDialog(dismiss, title, message, onConfirm as Function0<*>, false, null, composer, 582)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-108262498)
                        composer.endReplaceGroup()
                    }
                    val project = item.project
                    val closeAction: MenuAction?
                    if (project == openProject.value as Project?) {
                        val icon = e70.j_2.r(composer, -108078389, R.drawable.ic_close_circle, null, 6)
                        val label = UiText(R.string.close, arrayOf<UiText>(), 0L, 252)
                        val keysChanged = composer.changedInstance(item) or composer.changedInstance(model)
                        var onClose = composer.rememberedValue()
                        if (keysChanged || onClose === empty) {
                            onClose = ProjectActionLambda(item, model)
                            composer.updateRememberedValue(onClose)
                        }
                        val callback = onClose as Function0<*>
                        closeAction = MenuAction(icon, label, false, false, callback, 26)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-107654279)
                        composer.endReplaceGroup()
                        closeAction = null
                    }
                    ShareManager.getInstance()
                    val shareAction: MenuAction?
                    if (!ExportTargets.getAll().isEmpty()) {
                        val icon = e70.j_2.r(composer, -107517630, R.drawable.ic_share, null, 6)
                        val label = UiText(R.string.share, arrayOf<UiText>(), 0L, 252)
                        val canExport = project.getPermissions().canExport
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(item)
                        var onShare = composer.rememberedValue()
                        if (keysChanged || onShare === empty) {
                            onShare = ProjectActionLambda(model, item, 2)
                            composer.updateRememberedValue(onShare)
                        }
                        val callback = onShare as Function0<*>
                        shareAction = MenuAction(icon, label, false, canExport, callback, 10)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-106777351)
                        composer.endReplaceGroup()
                        shareAction = null
                    }
                    ShareManager.getInstance()
                    val exportAction: MenuAction?
                    if (!ExportTargets.getAll().isEmpty()) {
                        val icon = e70.j_2.r(composer, -106640609, R.drawable.ic_export, null, 6)
                        val label = UiText(R.string.export, arrayOf<UiText>(), 0L, 252)
                        val canExport = project.getPermissions().canExport
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(item)
                        var onExport = composer.rememberedValue()
                        if (keysChanged || onExport === empty) {
                            onExport = ProjectActionLambda(model, item, 3)
                            composer.updateRememberedValue(onExport)
                        }
                        val callback = onExport as Function0<*>
                        exportAction = MenuAction(icon, label, false, canExport, callback, 10)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-105897447)
                        composer.endReplaceGroup()
                        exportAction = null
                    }
                    val editIcon = IconSpec(R.drawable.ic_edit, null, 6)
                    val editLabel = UiText(R.string.edit, arrayOf<UiText>(), 0L, 252)
                    val canEdit = project.getPermissions().canEdit
                    val editKeysChanged = composer.changedInstance(model) or composer.changedInstance(item)
                    var onEdit = composer.rememberedValue()
                    if (editKeysChanged || onEdit === empty) {
                        onEdit = ProjectActionLambda(model, item, 4)
                        composer.updateRememberedValue(onEdit)
                    }
                    val editCallback = onEdit as Function0<*>
                    val editAction = MenuAction(editIcon, editLabel, false, canEdit, editCallback, 10)
                    val deleteIcon = IconSpec(R.drawable.ic_delete_outline, null, 6)
                    val deleteLabel = UiText(R.string.delete, arrayOf<UiText>(), 0L, 252)
                    // The delete handler is remembered with no keys because it holds only
                    // showDialog, which is itself fixed for this slot.
                    var onDelete = composer.rememberedValue()
                    if (onDelete === empty) {
                        onDelete = StateLambda(showDialog, 16)
                        composer.updateRememberedValue(onDelete)
                    }
                    // Fixed order: close, share, export, edit, delete. Hidden entries stay null
                    // and are dropped by filterNotNull, so a project that is not open, with no
                    // export targets, yields only edit and delete.
                    val actions = arrayOfNulls<MenuAction>(5)
                    actions[0] = closeAction
                    actions[1] = shareAction
                    actions[2] = exportAction
                    actions[3] = editAction
                    val deleteCallback = onDelete as Function0<*>
                    actions[4] = MenuAction(deleteIcon, deleteLabel, false, false, deleteCallback, 26)
                    Components.ActionMenu(null, actions.filterNotNull(), false, null, composer, 4096, 247)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
