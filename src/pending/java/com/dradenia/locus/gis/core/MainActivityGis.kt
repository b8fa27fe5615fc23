@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.dradenia.locus.gis.core

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.SnapshotStateKt
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.CoreAccess

import arrangement.SpacingRule

import base.MapBaseActivity

import bundles.BundleReader

import busannotations.Subscriber

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.getLocation.GetLocationValue
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.settings.SettingsValues
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint

import composablelambda.ComposableBlock
import composablelambda.Lambdas

import composeutils.ComposeUtils

import config.DisplayInfo
import config.Params

import coroutines.Launcher
import coroutines.ScopeHandle

import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

import dialoghelpers.DialogShower

import dialogs.AlertDialogs

import dagger.hilt.internal.GeneratedComponentManager

import elevation.ElevationReader

import events.PanelEvent
import events.PanelStatus

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import kotlinx.coroutines.flow.Flow
import flow.FlowBuilders

import foundation.BackgroundModifiers
import foundation.IndexedFactory
import foundation.SelectionDisposable
import foundation.SheetEffect
import foundation.ValueAction

import fragmentflows.BackStackBlock

import org.locationtech.jts.geom.Coordinate
import geom.GeoShape

import geometry.PackedSize

import graphics.Colors

import grids.Grids

import guidance.GuideStarter

import icons.IconHelpers

import ids.Ids

import layout.BoxLayouts
import layout.ColumnLayouts
import layout.CombinedPadding
import layout.InsetSides
import layout.InsetsSides
import layout.LayoutModifiers
import layout.LayoutScopes
import layout.RowLayouts
import layout.SizeModifiers
import layout.SpacedArrangement

import lazylist.GridStates

import listeners.ContextListener
import listeners.SourceGridItems

import location.LocationRequests
import location.LocationState

import locus.api.objects.geoData.Point

import mainmap.ButtonVisibility
import mainmap.FilterClick
import mainmap.GuidePointCallback
import mainmap.MainMapViewModel
import mainmap.MappedStateFlow
import mainmap.RecomposeBlock
import mainmap.RecordingResult
import mainmap.ScrollPositionEffect
import mainmap.SheetContent
import mainmap.SheetParts
import mainmap.ViewModelParts
import mainmap.ZoomToProjectClick

import material.DialogContent
import material.ProjectGridItems
import material.SheetBody

import material3.BottomSheets
import material3.ShapeResolver
import androidx.compose.material3.SheetValue
import material3.TextStyles

import node.NodeSetters

import org.greenrobot.eventbus.ThreadMode

import paddingeffects.PeekHeightEffect

import platform.SdkVersions

import pointdialog.PointDialog

import points.ElevationContent
import points.PointCallback
import points.PointTools

import results.ResultHandler

import runtime.ComposeEffects
import runtime.ComposerConstants
import runtime.MutableStateHolder
import runtime.UiComposer

import saveable.SaveableState

import androidx.compose.material3.Shapes

import sizes.Comparisons

import sources.LocationSourceIds

import stateactions.SheetValueEffect
import stateactions.StateToggle

import serialization.ObjectLoader

import streams.ByteReader

import support.ActivityHelper

import tasks.PointTask

import textstyle.TextAlignValue

import theme.ThemeColors
import theme.ThemeLocals

import tokens.ShapeTokens

import app.kml2.Alignments
import app.kml2.BaseModifier
import app.kml2.ModifierSupport

import uikit.InsetModifiers
import app.ui4.AnalyticsParams

import units.DpValue

import utils.Extensions

import viewflows.ViewSizeBlock

import widgets.IconValue
import widgets.TextValue
import widgets.Widgets

import androidx.compose.ui.platform.WindowInfo
import androidx.compose.runtime.Composer

/**
 * Extension of the main activity. Contains gis specific variables, methods and logic.
 */
@Suppress("UNCHECKED_CAST")
class MainActivityGis : MapBaseActivity(), GeneratedComponentManager<Any> {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Init blocks and property initializers run in source order, so the helper is set before
     * componentCache, lock or the view model properties exist.
     */
    init {
        activityHelper = ActivityHelper(this)
        helperAttached = false
    }

    /**
     * Link to the main activity component.
     */
    @Volatile
    var componentCache: ActivityComponentManager? = null

    /**
     * Holder of the saved state handle of the activity's view models, set in onCreate.
     */
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Link to the lock object.
     */
    val lock = Any()

    /**
     * Flag whether the activity was already initialized.
     */
    var initialized = false

    /**
     * Runs after lock and initialized are set, so the listener is registered on a partly
     * constructed activity but after those fields.
     */
    init {
        addOnContextAvailableListener(ContextListener(1, this))
    }

    /**
     * Stored map view model.
     */
    val viewModelLazy = ViewModelLazy(
        MainMapViewModel::class,
        ViewModelParts(this, 1),
        ViewModelParts(this, 0),
        ViewModelParts(this, 2)
    )

    /**
     * Lazy access to the location points helper.
     */
    val presenterLazy = lazy(IndexedFactory(21))

    override fun getSheetStateFlow(): Flow<*> {
        // Reading the view model here creates it on first call.
        val stateFlow = getViewModel().sheetState
        return MappedStateFlow(stateFlow, 0)
    }

    override fun getSettingFlow(): Flow<*> {
        return SettingsValues.toggleSetting.value.asFlow()
    }

    /**
     * The component is created on first use if onCreate has not run yet.
     */
    override fun generatedComponent(): Any {
        return getComponent().generatedComponent()
    }

    // Wraps the base factory so this activity's view models are built through
    // DefaultViewModelFactories.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Draws the column (or row) of map buttons placed above the central floating button.
     */
    fun drawFloatingButton(changed: Int, composer: UiComposer) {
        val horizontal = Alignments.centerHorizontally
        val vertical = Alignments.centerVertically
        val composerImpl = composer as Composer
        // This restart group must be closed by endRestartGroup on every path, including the
        // skipped one.
        composerImpl.startRestartGroup(68289741)
        // Combines the caller's flags with 4 when this activity instance differs from the last
        // composition, and 2 otherwise.
        val dirty = changed or (if (composerImpl.changedInstance(this)) 4 else 2)
        // The body runs only when shouldExecute allows it. Otherwise skipToGroupEnd keeps the
        // previous output.
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val view: View = findViewById(R.id.floating_action_button_center)
            // size of the central button, the buttons are placed above it
            val buttonSize = SnapshotStateKt.collectAsState(
                FlowBuilders.create(ViewSizeBlock(20, view, null)),
                PackedSize(9205357640488583168L),
                null,
                composerImpl,
                48,
                2
            )
            val insetModifier = InsetModifiers.insetPadding(BaseModifier.INSTANCE, InsetSides.VERTICAL, 2)
            // This is the free space below the buttons: screen height in dp, minus the central
            // button's size, minus the 48 dp spacer. The button size is the low 32 bits of the
            // packed size, read as a float. For example, 800 dp - 56 dp - 48 dp = 696 dp.
            val bottomSpace = ComposeUtils.pxToDp(DisplayInfo.screenHeight, composerImpl) -
                    ComposeUtils.floatPxToDp(
                        Float.fromBits(((buttonSize.value as PackedSize).packed and 0xffffffffL).toInt()),
                        composerImpl
                    ) - 48.0f
            // The bottom padding is clamped at 0 dp. If the button plus spacer is taller than the
            // screen (100 - 80 - 48 = -28), the padding is 0 rather than negative.
            val modifier = LayoutModifiers.padding(
                insetModifier,
                8.0f,
                0.0f,
                0.0f,
                (Comparisons.max(DpValue(bottomSpace), DpValue(0.0f)) as DpValue).value,
                6
            )
            // Children receive only bits 1 to 3 of dirty, the mask 0xe.
            val childChanged = dirty and 0xe
            val orientation = WindowInfo.current(this, composerImpl).orientation
            // Orientation 0 lays the buttons out in a row, starting with the spacer, then layers,
            // expand and filter. Otherwise they form a column in reverse order that ends with the
            // spacer, so the layers button sits next to the spacer in both layouts.
            if (orientation == 0) {
                composerImpl.startReplaceGroup(-1394215672)
                val rowPolicy = RowLayouts.measurePolicy(
                    SpacedArrangement(4.0f, true, SpacingRule(6)),
                    vertical,
                    composerImpl,
                    54
                )
                val hash = composerImpl.compoundKeyHash.hashCode()
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = ModifierSupport.materialize(modifier, composerImpl)
                val constructor = NodeSetters.CONSTRUCTOR
                // The node is created on first insertion and reused on recomposition. The setters
                // below then refresh its policy, locals, hash and modifier.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeEffects.applyUpdate(NodeSetters.SET_MEASURE_POLICY, rowPolicy, composerImpl)
                ComposeEffects.applyUpdate(NodeSetters.SET_LOCALS, locals, composerImpl)
                ComposeEffects.applyUpdate(NodeSetters.SET_HASH, hash, composerImpl)
                ComposeEffects.runUpdate(composerImpl, NodeSetters.SET_INIT)
                ComposeEffects.applyUpdate(NodeSetters.SET_MODIFIER, materialized, composerImpl)
                // This 48 dp gap is the same 48 dp subtracted in bottomSpace.
                Widgets.rowSpacer(48.0f, composerImpl)
                drawLayersButton(childChanged, composerImpl)
                drawExpandButton(childChanged, composerImpl)
                drawFilterButton(childChanged, composerImpl)
                // The first call closes the layout node and the second closes the replace group.
                // Both must stay paired with the starts above.
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(-1393760313)
                val columnPolicy = ColumnLayouts.measurePolicy(
                    SpacedArrangement(4.0f, false, SpacingRule(7)),
                    horizontal,
                    composerImpl,
                    54
                )
                val hash = composerImpl.compoundKeyHash.hashCode()
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = ModifierSupport.materialize(modifier, composerImpl)
                val constructor = NodeSetters.CONSTRUCTOR
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeEffects.applyUpdate(NodeSetters.SET_MEASURE_POLICY, columnPolicy, composerImpl)
                ComposeEffects.applyUpdate(NodeSetters.SET_LOCALS, locals, composerImpl)
                ComposeEffects.applyUpdate(NodeSetters.SET_HASH, hash, composerImpl)
                ComposeEffects.runUpdate(composerImpl, NodeSetters.SET_INIT)
                ComposeEffects.applyUpdate(NodeSetters.SET_MODIFIER, materialized, composerImpl)
                drawFilterButton(childChanged, composerImpl)
                drawExpandButton(childChanged, composerImpl)
                drawLayersButton(childChanged, composerImpl)
                Widgets.columnSpacer(48.0f, composerImpl)
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        // The end scope is null when nothing can restart this group. Otherwise the block re-runs
        // it with the caller's original flags.
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateBlock = RecomposeBlock(this, changed, 7)
        }
    }

    fun drawMapControls(changed: Int, composer: UiComposer) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(-222243256)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            // Remembered values are read back in call order, so adding or removing a remember here
            // shifts every later slot. The expanded flag starts false and persists across
            // recompositions.
            var expanded = composerImpl.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (expanded === empty) {
                expanded = SnapshotStateKt.mutableStateOf(false)
                composerImpl.updateRememberedValue(expanded)
            }
            val expandedState = expanded as MutableStateHolder<Boolean>
            val sheetContent = SnapshotStateKt.collectAsState(getViewModel().sheetState, composerImpl, 0, 1)
            // The sheet starts Hidden.
            val sheetState = BottomSheets.rememberScaffoldState(
                BottomSheets.rememberStandardState(SheetValue.Hidden, false, composerImpl, 390, 2),
                composerImpl,
                2
            )
            val body = Lambdas.rememberBlock(-1633708839, SheetBody(4, this, sheetContent), composerImpl)
            val shape = ShapeResolver.resolve(ShapeTokens.SHEET_SHAPE, composerImpl)
            val colors = ThemeLocals.colors
            BottomSheets.sheetScaffold(
                body, null, sheetState, 0.0f, Float.NaN, shape,
                (composerImpl.consume(colors) as ThemeColors).surface,
                (composerImpl.consume(colors) as ThemeColors).onSurface,
                0.0f, null, false, null, Colors.TRANSPARENT, 0L, SheetParts.dragHandle,
                composerImpl, 27654, 47874
            )
            val content = sheetContent.value as SheetContent
            // The sheet effect is rebuilt when the collected content or the sheet state changes.
            // Keyed on content, it restarts whenever the content value changes.
            val contentChanged = composerImpl.changed(sheetContent) or composerImpl.changed(sheetState)
            var contentEffect = composerImpl.rememberedValue()
            if (contentChanged || contentEffect === empty) {
                val effect = SheetEffect(sheetState, sheetContent, expandedState, null, 8)
                composerImpl.updateRememberedValue(effect)
                contentEffect = effect
            }
            ComposeEffects.launchEffect(contentEffect as (Any?, Any?) -> Any?, content, composerImpl)
            var scope = composerImpl.rememberedValue()
            if (scope === empty) {
                scope = ComposeEffects.rememberScope(composerImpl)
                composerImpl.updateRememberedValue(scope)
            }
            val coroutineScope = scope as ScopeHandle
            // Keying on the current swipe value restarts SheetValueEffect each time the sheet
            // settles in a new state.
            val currentValue = sheetState.swipeState.currentValue()
            val valueChanged = composerImpl.changed(sheetState) or
                    composerImpl.changedInstance(this) or
                    composerImpl.changedInstance(coroutineScope)
            var valueEffect = composerImpl.rememberedValue()
            if (valueChanged || valueEffect === empty) {
                val effect = SheetValueEffect(sheetState, this, coroutineScope, null, 3)
                composerImpl.updateRememberedValue(effect)
                valueEffect = effect
            }
            ComposeEffects.launchEffect(valueEffect as (Any?, Any?) -> Any?, currentValue, composerImpl)
            // Because bottomInset is one of the keys, PeekHeightEffect relaunches whenever the
            // navigation bar height in dp changes.
            val bottomInset = ComposeUtils.heightToDp(InsetModifiers.navigationBarHeight(composerImpl), composerImpl)
            val insetChanged = composerImpl.changedInstance(this) or
                    composerImpl.changed(sheetState) or
                    composerImpl.changedFloat(bottomInset)
            var insetEffect = composerImpl.rememberedValue()
            if (insetChanged || insetEffect === empty) {
                insetEffect = PeekHeightEffect(this, sheetState, bottomInset, null)
                composerImpl.updateRememberedValue(insetEffect)
            }
            ComposeEffects.launchEffect(insetEffect as (Any?, Any?) -> Any?, bottomInset, composerImpl)
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateBlock = RecomposeBlock(this, changed, 6)
        }
    }

    fun drawGnssWarning(changed: Int, composer: UiComposer) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(1911122712)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            // The grid starts at the scroll index and offset held in the view model.
            val scrollIndex = ComposeUtils.observeAsState(getViewModel().sourcesScrollIndex, composerImpl)
            val scrollOffset = ComposeUtils.observeAsState(getViewModel().sourcesScrollOffset, composerImpl)
            val noInputs = arrayOfNulls<Any>(0)
            var keyFactory = composerImpl.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (keyFactory === empty) {
                keyFactory = IndexedFactory(20)
                composerImpl.updateRememberedValue(keyFactory)
            }
            // With no inputs, the key is created once by the factory and kept by rememberSaved.
            // The grid items and the dispose block are rebuilt when it changes.
            val requestKey = SaveableState.rememberSaved(noInputs, keyFactory as () -> Any?, composerImpl, 48) as String
            val sources = SnapshotStateKt.collectAsState(LocationState.sources, composerImpl, 0, 1)
            val gridState = GridStates.rememberGridState(
                (scrollIndex.value as Number).toInt(),
                (scrollOffset.value as Number).toInt(),
                composerImpl,
                0
            )
            var dialogVisible = composerImpl.rememberedValue()
            if (dialogVisible === empty) {
                dialogVisible = SnapshotStateKt.mutableStateOf(false)
                composerImpl.updateRememberedValue(dialogVisible)
            }
            val dialogState = dialogVisible as MutableStateHolder<Boolean>
            // The dialog is shown only while dialogState is true, and StateToggle is its dismiss
            // action.
            if (dialogState.value) {
                composerImpl.startReplaceGroup(170906057)
                var dismiss = composerImpl.rememberedValue()
                if (dismiss === empty) {
                    dismiss = StateToggle(dialogState, 4)
                    composerImpl.updateRememberedValue(dismiss)
                }
                AlertDialogs.alertDialog(
                    dismiss as () -> Unit,
                    null,
                    TextValue(R.string.disabled, emptyArray<TextValue>(), 0L, 252),
                    TextValue(R.string.gnss_only_sources_allowed_message, emptyArray<TextValue>(), 0L, 252),
                    null,
                    Lambdas.rememberBlock(754373159, DialogContent(5, this, dialogState), composerImpl),
                    false,
                    0L,
                    0L,
                    null,
                    composerImpl,
                    201222,
                    978
                )
                composerImpl.endReplaceGroup()
            } else {
                // The empty replace group in the hidden case keeps the group structure the same
                // whichever branch runs.
                composerImpl.startReplaceGroup(172014090)
                composerImpl.endReplaceGroup()
            }
            val insets = LayoutScopes.current(composerImpl).navigationBars
            val sides = InsetSides.HORIZONTAL or 0x20
            val insetPadding = LayoutModifiers.toPaddingValues(InsetsSides(insets, sides), composerImpl)
            val spacing = LayoutModifiers.uniformPadding(2, 4.0f)
            // Content padding is the navigation bar insets combined with a uniform 4 dp padding.
            val contentPadding = CombinedPadding(insetPadding, spacing)
            val gridModifier = SizeModifiers.fillWidth(BaseModifier.INSTANCE, 1.0f)
            val itemsChanged = composerImpl.changedInstance(this) or
                    composerImpl.changed(sources) or
                    composerImpl.changed(requestKey)
            var items = composerImpl.rememberedValue()
            if (itemsChanged || items === empty) {
                // The grid items are rebuilt when the sources, the request key or the activity
                // instance change.
                items = SourceGridItems(this, sources, requestKey, dialogState, 2)
                composerImpl.updateRememberedValue(items)
            }
            Grids.lazyVerticalGrid(
                gridModifier, gridState, contentPadding, null, null, null, false, null,
                items as (Any?) -> Unit, composerImpl, 6, 504
            )
            val scrolling = gridState.scrollInfo.isScrolling()
            val scrollChanged = composerImpl.changed(gridState) or composerImpl.changedInstance(this)
            var scrollEffect = composerImpl.rememberedValue()
            if (scrollChanged || scrollEffect === empty) {
                scrollEffect = ScrollPositionEffect(gridState, this, null, 0)
                composerImpl.updateRememberedValue(scrollEffect)
            }
            ComposeEffects.launchEffect(scrollEffect as (Any?, Any?) -> Any?, scrolling, composerImpl)
            val disposeChanged = composerImpl.changedInstance(this) or composerImpl.changed(requestKey)
            var dispose = composerImpl.rememberedValue()
            if (disposeChanged || dispose === empty) {
                dispose = SelectionDisposable(23, this, requestKey)
                composerImpl.updateRememberedValue(dispose)
            }
            val disposeBlock = dispose as (Any?) -> Any?
            ComposeEffects.disposableEffect(Unit, disposeBlock, composerImpl)
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateBlock = RecomposeBlock(this, changed, 1)
        }
    }

    fun drawMapOverlay(changed: Int, composer: UiComposer) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(771670438)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            // The projects grid keeps its own scroll index and offset, separate from the sources
            // grid.
            val scrollIndex = ComposeUtils.observeAsState(getViewModel().projectsScrollIndex, composerImpl)
            val scrollOffset = ComposeUtils.observeAsState(getViewModel().projectsScrollOffset, composerImpl)
            val project = SnapshotStateKt.collectAsState(getViewModel().activeProject, composerImpl, 0, 1)
            val projectItems = SnapshotStateKt.collectAsState(getViewModel().projectItems, composerImpl, 0, 1)
            val gridState = GridStates.rememberGridState(
                (scrollIndex.value as Number).toInt(),
                (scrollOffset.value as Number).toInt(),
                composerImpl,
                0
            )
            val insets = LayoutScopes.current(composerImpl).navigationBars
            val sides = InsetSides.HORIZONTAL or 0x20
            val insetPadding = LayoutModifiers.toPaddingValues(InsetsSides(insets, sides), composerImpl)
            val spacing = LayoutModifiers.uniformPadding(2, 4.0f)
            val contentPadding = CombinedPadding(insetPadding, spacing)
            val gridModifier = SizeModifiers.fillWidth(BaseModifier.INSTANCE, 1.0f)
            val itemsChanged = composerImpl.changed(projectItems) or
                    composerImpl.changedInstance(this) or
                    composerImpl.changed(project)
            var items = composerImpl.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (itemsChanged || items === empty) {
                // The items are rebuilt when the project list, the active project or the activity
                // instance change.
                items = ProjectGridItems(projectItems, this, project, 7)
                composerImpl.updateRememberedValue(items)
            }
            Grids.lazyVerticalGrid(
                gridModifier, gridState, contentPadding, null, null, null, false, null,
                items as (Any?) -> Unit, composerImpl, 6, 504
            )
            val scrolling = gridState.scrollInfo.isScrolling()
            val scrollChanged = composerImpl.changed(gridState) or composerImpl.changedInstance(this)
            var scrollEffect = composerImpl.rememberedValue()
            if (scrollChanged || scrollEffect === empty) {
                scrollEffect = ScrollPositionEffect(gridState, this, null, 1)
                composerImpl.updateRememberedValue(scrollEffect)
            }
            ComposeEffects.launchEffect(scrollEffect as (Any?, Any?) -> Any?, scrolling, composerImpl)
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateBlock = RecomposeBlock(this, changed, 3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state handle holder is taken only after the base activity is created.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = getComponent().savedStateHandleHolder
            savedStateHandleHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        // The saved state handle holder is cleared after the base teardown has run.
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    /**
     * Refreshes the options menu once the panel is opened.
     */
    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onEvent(state: PanelEvent) {
        // Only the OPENED status refreshes the menu. Delivery on the main thread lets
        // invalidateOptionsMenu run directly.
        if (state.status == PanelStatus.OPENED) {
            invalidateOptionsMenu()
        }
    }

    override fun onNewIntent(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            // A point arrives as a serialized byte array. Without extras or without this key, the
            // intent goes to the base activity.
            val byteArray = extras.getByteArray("guide_to_feature")
            val storable = if (byteArray != null) {
                ObjectLoader.read(Point::class.java, ByteReader(byteArray))
            } else {
                null
            }
            // A non-null object that is not a Point makes this cast throw.
            val guideFeature = storable as Point?
            if (guideFeature != null) {
                val currentExtras = intent.extras
                var geometry: GeoShape? = null
                if (currentExtras != null) {
                    // On SDKs with typed bundles, the geometry is read through BundleReader.
                    // Otherwise a value that is not a GeoShape becomes null through the safe cast.
                    geometry = if (SdkVersions.hasTypedBundles) {
                        BundleReader.readGeometry(currentExtras) as GeoShape?
                    } else {
                        currentExtras.getSerializable("geometry") as? GeoShape
                    }
                }
                // A null geometry is still attached under "geometry".
                guideFeature.attachSerializable(geometry, "geometry")
                GuideStarter.start(guideFeature, GuidePointCallback(), false)
                // Once guidance starts, the intent is consumed and super.onNewIntent is not
                // called.
                return
            }
        }
        super.onNewIntent(intent)
    }

    fun drawFilterButton(changed: Int, composer: UiComposer) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(-1244723050)
        val dirty = changed or (if (composerImpl.changedInstance(this)) 4 else 2)
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val filters = SnapshotStateKt.collectAsState(getViewModel().mapFilters, composerImpl, 0, 1)
            val fragmentManager = supportFragmentManager
            val backStack = SnapshotStateKt.collectAsState(
                FlowBuilders.create(BackStackBlock(4, fragmentManager, null)),
                emptyList<Any>(),
                null,
                composerImpl,
                48,
                2
            )
            val highlighted = ComposeUtils.observeAsState(MainMapViewModel.filtersHighlighted, composerImpl)
            // The button appears only when at least one filter exists and the parameter allows it,
            // which it does by default.
            if (!(filters.value as List<*>).isEmpty()
                && Params.getBoolean(R.bool.param_support_map_filters, true)
            ) {
                composerImpl.startReplaceGroup(1203665369)
                val center = Alignments.center
                val base = BaseModifier.INSTANCE
                val sizeModifier = SizeModifiers.size(base, 48.0f)
                // button is highlighted only while no fragment is on the back stack
                val visible = (highlighted.value as Boolean) && (backStack.value as List<*>).isEmpty()
                val boxModifier = ModifierSupport.applyBlock(sizeModifier, ButtonVisibility(0, visible))
                val boxPolicy = BoxLayouts.measurePolicy(center, false)
                val hash = composerImpl.compoundKeyHash.hashCode()
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = ModifierSupport.materialize(boxModifier, composerImpl)
                val constructor = NodeSetters.CONSTRUCTOR
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposeEffects.applyUpdate(NodeSetters.SET_MEASURE_POLICY, boxPolicy, composerImpl)
                ComposeEffects.applyUpdate(NodeSetters.SET_LOCALS, locals, composerImpl)
                ComposeEffects.applyUpdate(NodeSetters.SET_HASH, hash, composerImpl)
                ComposeEffects.runUpdate(composerImpl, NodeSetters.SET_INIT)
                ComposeEffects.applyUpdate(NodeSetters.SET_MODIFIER, materialized, composerImpl)
                val boxScope = LayoutScopes.INSTANCE
                val icon = IconValue(R.drawable.ic_filter, null, 6)
                val colors = ThemeLocals.colors
                val background = (composerImpl.consume(colors) as ThemeColors).surface
                val foreground = (composerImpl.consume(colors) as ThemeColors).onSurface
                val thisChanged = composerImpl.changedInstance(this)
                var click = composerImpl.rememberedValue()
                if (thisChanged || click === ComposerConstants.EMPTY) {
                    // The click action is rebuilt only when the activity instance changes.
                    click = FilterClick(this, 0)
                    composerImpl.updateRememberedValue(click)
                }
                Widgets.iconButton(icon, background, foreground, null, click as () -> Unit, composerImpl, 0)
                // badge with the number of filters
                Widgets.text(
                    TextValue((filters.value as List<*>).size.toString(), 0),
                    (composerImpl.consume(colors) as ThemeColors).onPrimary,
                    0L, null, null, 0L, TextAlignValue(3), 0L, 0, false, 0, 0, null,
                    (composerImpl.consume(ThemeLocals.typography) as TextStyles).badgeStyle,
                    SizeModifiers.wrapSize(
                        BackgroundModifiers.background(
                            boxScope.align(SizeModifiers.size(base, 16.0f), Alignments.topEnd),
                            (composerImpl.consume(colors) as ThemeColors).primary,
                            Shapes.CIRCLE
                        ),
                        2
                    ),
                    composerImpl,
                    8,
                    0,
                    196092
                )
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
            } else {
                // The empty replace group keeps the group structure balanced when the button is
                // hidden.
                composerImpl.startReplaceGroup(1205261900)
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateBlock = RecomposeBlock(this, changed, 0)
        }
    }

    fun drawLayersButton(changed: Int, composer: UiComposer) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(527100812)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val projectState = SnapshotStateKt.collectAsState(getViewModel().activeProject, composerImpl, 0, 1)
                .value as Project?
            if (projectState == null) {
                composerImpl.startReplaceGroup(459969515)
                composerImpl.endReplaceGroup()
            } else {
                val icon = IconHelpers.startIconGroup(
                    composerImpl,
                    459969516,
                    R.drawable.ic_layers_triple,
                    null,
                    6
                )
                val colors = ThemeLocals.colors
                val background = (composerImpl.consume(colors) as ThemeColors).surface
                val foreground = (composerImpl.consume(colors) as ThemeColors).onSurface
                val projectChanged = composerImpl.changedInstance(projectState)
                var click = composerImpl.rememberedValue()
                if (projectChanged || click === ComposerConstants.EMPTY) {
                    // The click is rebuilt when a different project instance becomes active.
                    click = ValueAction(projectState, 10)
                    composerImpl.updateRememberedValue(click)
                }
                Widgets.iconButton(icon, background, foreground, null, click as () -> Unit, composerImpl, 0)
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateBlock = RecomposeBlock(this, changed, 8)
        }
    }

    override fun getContent(): AnalyticsParams
        = AnalyticsParams("Main map", "MainActivityGis")

    fun drawExpandButton(changed: Int, composer: UiComposer) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(231546953)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val project = SnapshotStateKt.collectAsState(getViewModel().activeProject, composerImpl, 0, 1)
            // Both the parameter, which is on by default, and an active project are required.
            if (Params.getBoolean(R.bool.param_support_show_all_features_on_map, true)
                && project.value != null
            ) {
                val icon = IconHelpers.startIconGroup(composerImpl, 297990967, R.drawable.ic_expand, null, 6)
                val colors = ThemeLocals.colors
                val background = (composerImpl.consume(colors) as ThemeColors).surface
                val foreground = (composerImpl.consume(colors) as ThemeColors).onSurface
                val clickChanged = composerImpl.changed(project) or composerImpl.changedInstance(this)
                var click = composerImpl.rememberedValue()
                if (clickChanged || click === ComposerConstants.EMPTY) {
                    // The click captures the project state, so it is rebuilt when that state or
                    // the activity changes.
                    click = ZoomToProjectClick(this, project, 0)
                    composerImpl.updateRememberedValue(click)
                }
                Widgets.iconButton(icon, background, foreground, null, click as () -> Unit, composerImpl, 0)
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(298423417)
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateBlock = RecomposeBlock(this, changed, 2)
        }
    }

    fun getComponent(): ActivityComponentManager {
        if (componentCache == null) {
            synchronized(lock) {
                if (componentCache == null) {
                    componentCache = ActivityComponentManager(this)
                }
            }
        }
        return componentCache!!
    }

    /**
     * The first call creates the view model through viewModelLazy.
     */
    fun getViewModel(): MainMapViewModel = viewModelLazy.value

    /**
     * Throws ClassCastException if the presenter is not a PointTools.
     */
    fun getFragmentManagerHost(): PointTools = presenterLazy.value as PointTools

    fun handleLocation(location: GetLocationValue) {
        val gpsSource = LocationSourceIds.GPS
        // Fixes from GPS, NETWORK and "STABILIZED_GPS_ACTIVITY" are flagged not valid, and every
        // other source is valid. For example, a "SCREEN_CENTER" fix gives isValid = true and a GPS
        // fix gives false.
        val skippedSources = arrayOf(gpsSource.id, LocationSourceIds.NETWORK.id, "STABILIZED_GPS_ACTIVITY")
        val isValid = !Extensions.toItemList(skippedSources).contains(location.sourceId)
        // GPS fixes go through LocationRequests with a RecordingResult. All other sources update
        // the map screen directly with the same validity flag.
        if (location.sourceId == gpsSource.id) {
            LocationRequests.request(this, location.locationInfo.location, RecordingResult(0, isValid))
        } else {
            CoreAccess.instance().mapScreen().updateLocation(location.locationInfo.location, isValid)
        }

        // The result is unused; the call only forces presenterLazy to be created before the
        // PointTools members below are read.
        getFragmentManagerHost()
        val sourceId = location.sourceId
        var elevation: Number? = null
        // Runs only when auto-create is on and PointTools.mode equals 10.
        if (PointTools.autoCreatePref.value.getCurrent() as Boolean && PointTools.mode == 10) {
            if (PointTools.askPref.value.getCurrent() as Boolean) {
                // ask for the point created from the first selected point
                val points = CoreAccess.instance().mapScreen().selection.points()
                // An empty selection gives null. Otherwise only the first selected point is used.
                val point: SelectionPoint? = if (points.size <= 0) {
                    null
                } else {
                    points[0] as SelectionPoint
                }
                // The dialog is shown only for a point whose location passes Extensions.isValid.
                if (point != null && Extensions.isValid(point.location)) {
                    val activity = PointTools.activity()
                    val pointLocation = point.location
                    val callback = PointCallback(point, 1)
                    // A fresh key per dialog ties the result listener to this dialog only.
                    val requestKey = Ids.newKey()
                    activity.supportFragmentManager.setFragmentResultListener(
                        requestKey,
                        activity,
                        ResultHandler(callback, activity, requestKey, 3)
                    )
                    val dialog = PointDialog()
                    val arguments = Bundle()
                    // This key must match the one the result listener was registered with.
                    arguments.putString("request_key", requestKey)
                    CoreAccess.putLocation(arguments, "location", pointLocation)
                    dialog.applyArguments(arguments)
                    DialogShower.show(dialog, activity)
                }
            } else {
                // Without asking, the task runs in the activity's lifecycleScope and is cancelled
                // when that lifecycle is destroyed.
                Launcher.launch(PointTools.activity().lifecycleScope, null, null, PointTask(2, null, 4), 3)
            }
        }

        // Elevation is adopted only for fixes whose source is "SCREEN_CENTER".
        if (Params.getBoolean(R.bool.param_support_adopting_elevation, true)) {
            // check for adopting elevation for middle point on screen
            if (sourceId == "SCREEN_CENTER") {
                val point = CoreAccess.instance().mapScreen().selection.points().firstOrNull() as SelectionPoint?
                val centerInfo = CoreAccess.instance().mapScreen().mapView.centerInfo
                if (centerInfo != null) {
                    // Reads the second coordinate, so fewer than two coordinates throws.
                    val coordinates = centerInfo.coordinates as Array<Coordinate>
                    val height = ElevationReader.forCoordinate(coordinates[1]).read(10.toByte())
                    // A null or NaN height leaves elevation null, and no dialog is shown.
                    if (height != null && !height.toDouble().isNaN()) {
                        elevation = height
                    }
                }
                // The dialog needs both a selected point and a usable height.
                if (point != null && elevation != null) {
                    val elevationValue = elevation.toDouble()
                    val activity: MainActivityGis = PointTools.activity()
                    val content = ElevationContent(elevationValue, point)
                    ComposeUtils.showComposeDialog(activity, ComposableBlock(content, -660725404, true))
                }
            }
        }
    }
}
