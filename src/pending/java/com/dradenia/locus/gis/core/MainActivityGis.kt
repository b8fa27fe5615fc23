/*
 * Extends the map base activity with GIS behaviour. It creates the activity's Hilt component and
 * saved-state holder, reaches MainMapViewModel through a ViewModelLazy, and draws Compose UI from
 * the view model's flows: floating map buttons, a bottom sheet and two lazy grids. Each draw
 * method opens a restart group and runs its body only when its inputs changed or the composer is
 * not skipping. Remembered lambdas, states and effects sit in composition slots that are read in a
 * fixed order on every pass. drawFloatingButton nests the layers, expand and filter buttons,
 * onNewIntent turns guidance intents into point guidance, and handleLocation routes each location
 * update to accuracy checks, the point dialog or the elevation dialog.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package com.dradenia.locus.gis.core

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.*
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.CoreAccess

import androidx.compose.runtime.internal.composableLambda

import base.MapBaseActivity

import bundles.BundleReader

import org.greenrobot.eventbus.Subscribe as Subscriber

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.getLocation.GetLocationValue
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.settings.SettingsValues
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.rememberSaveable

import composeutils.ComposeUtils

import app.common.ScreenMetrics as DisplayInfo
import app.common.ResourceStrings as Params

import kotlinx.coroutines.launch

import dagger.hilt.android.internal.managers.ActivityComponentManager as ActivityComponents
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

import app.helper.FragmentHelper as DialogShower

import dialogs.AlertDialogs

import dagger.hilt.internal.GeneratedComponentManager

import elevation.ElevationReader

import events.PanelEvent
import events.PanelStatus

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import kotlinx.coroutines.flow.Flow as DataFlow
import kotlinx.coroutines.flow.callbackFlow

import androidx.compose.foundation.background
import foundation.IndexedFactory
import app.tasks.SwitchLambda as SelectionDisposable
import foundation.SheetEffect
import app.tasks.TaskDispatcher as ValueAction

import fragmentflows.BackStackBlock

import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry as GeoShape

import androidx.compose.ui.geometry.Size

import androidx.compose.ui.graphics.Color

import androidx.compose.foundation.lazy.grid.*

import app.util5.AppUtils.Companion as GuideStarter

import icons.IconHelpers

import ids.IdGenerator

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.*
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.shape.CircleShape

import androidx.compose.material3.*

import listeners.ContextListener
import app.mapmanager.DispatchLambda as SourceGridItems

import location.LocationState
import app.tolerance.ToleranceDefaults as LocationRequests
import app.tolerance.ToleranceStore

import locus.api.objects.geoData.Point

import app.gis.actions.IndexedComposable as ButtonVisibility
import app.gis.actions.MenuActionTask as FilterClick
import app.gis.actions.EmptyHolder as GuidePointCallback
import mainmap.MainMapViewModel
import mainmap.MappedStateFlow
import app.gis.actions.GisActionHandler as RecomposeBlock
import app.gis.actions.LocationActions as RecordingResult
import app.gis.actions.PreferenceSaver as ScrollPositionEffect
import app.main.ContentMode as SheetContent
import mainmap.SheetParts
import app.gis.actions.GisActivityGetter as ViewModelParts
import app.gis.actions.LayerBoundsAction as ZoomToProjectClick

import app.dispatch.ComposableLambda2 as DialogContent
import app.dispatch.DispatchLambda as ProjectGridItems
import app.dispatch.ComposeLambda as SheetBody

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.material3.SheetValue
import android.content.res.Configuration


import org.greenrobot.eventbus.ThreadMode

import paddingeffects.PeekHeightEffect

import platform.SdkVersions

import app.elevation.ElevationOffsetFragment as PointDialog

import editor.AdoptElevationDialog as ElevationContent
import editor.SelectionCallback as PointCallback
import editor.GisModeController as PointTools

import audio.BundleResultCallback as ResultHandler

import androidx.compose.runtime.Composer as UiComposer


import androidx.compose.material3.Shapes


import sources.LocationSourceIds

import app.locus.MultiTaskSuspendLambda as SheetValueEffect
import app.locus.LockedStateAction as StateToggle

import serialization.ObjectLoader as StorableObject

import app.util8.ObjectReader as ByteReader

import support.ActivityHelper

import tasks.PointTask


import theme.ThemeColors
import theme.ThemeLocals



import app.ui4.AnalyticsParams



import viewflows.ViewSizeBlock

import app.ui7.ResourceImage as IconValue
import app.ui7.LabelSpec as TextValue
import widgets.Widgets

import androidx.compose.runtime.ComposerImpl as UiComposerImpl
import androidx.compose.runtime.MutableState as MutableStateHolder

/**
 * Extension of the main activity. Contains gis specific variables, methods and logic.
 */
@Suppress("UNCHECKED_CAST")
class MainActivityGis : MapBaseActivity(), GeneratedComponentManager<Any> {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Runs during construction, before the fields declared below are initialized, because Kotlin
     * runs initializers and init blocks in declaration order. activityHelper therefore exists, and
     * helperAttached is false, before any later initializer or lifecycle callback runs.
     */
    init {
        activityHelper = ActivityHelper(this)
        helperAttached = false
    }

    /**
     * Link to the main activity component.
     */
    @Volatile
    var componentCache: ActivityComponents? = null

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
    @JvmField
    var initialized = false

    /**
     * Registered in the constructor, after componentCache, savedStateHandleHolder, lock and
     * initialized are set. The listener is therefore in place before ComponentActivity dispatches
     * context availability during onCreate.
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

    /**
     * Calls getViewModel, so the first call creates MainMapViewModel through viewModelLazy. The
     * caller gets sheetState wrapped in a MappedStateFlow, not the view model's flow itself.
     */
    override fun getSheetStateFlow(): DataFlow<*> {
        val stateFlow = getViewModel().sheetState
        return MappedStateFlow(stateFlow, 0)
    }

    /**
     * Reads toggleSetting.value when called and converts that value with asFlow, so each call
     * builds a new flow.
     */
    override fun getSettingFlow(): DataFlow<*> {
        return SettingsValues.toggleSetting.value.asFlow()
    }

    /**
     * Hilt reaches the activity component through this method. It goes through getComponent, so
     * the component is built on first use.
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
        val horizontal = Alignment.CenterHorizontally
        val vertical = Alignment.CenterVertically
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(68289741)
        // Bit 4 marks this activity instance as changed since the last pass, and bit 2 marks it as
        // unchanged. For example, changed = 0 with the same instance gives dirty = 2, and changed
        // = 0 with a new instance gives dirty = 4.
        val dirty = changed or (if (composerImpl.changedInstance(this)) 4 else 2)
        // With dirty = 2, (2 and 3) is 2, so the body is skipped if the composer is skipping. With
        // dirty = 4, (4 and 3) is 0, so the body always runs.
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            // The central floating button must already be in the activity's layout; its measured
            // size drives the bottom padding below.
            val view: View = findViewById(R.id.floating_action_button_center)
            // size of the central button, the buttons are placed above it
            val buttonSize = composeValue(composerImpl) {
                // The value starts as Size.Unspecified and updates each time ViewSizeBlock's
                // callback flow emits. Each emission recomposes this group with the new button
                // height.
                callbackFlow(ViewSizeBlock(20, view, null)).collectAsState(Size.Unspecified)
            }
            // Only the top and bottom system-bar insets are applied; side insets are left to the
            // children.
            val insetModifier = Modifier.windowInsetsPadding(composeValue(composerImpl) { WindowInsets.systemBars }.only(WindowInsetsSides.Vertical))
            // The column bottom is lifted to sit above the central button plus 48 dp. For example,
            // an 800 dp screen with a 56 dp button gives 800 − 56 − 48 = 696 dp of bottom padding.
            val bottomSpace = ComposeUtils.pxToDp(DisplayInfo.screenHeight, composerImpl) -
                    ComposeUtils.floatPxToDp(
                        buttonSize.value.height,
                        composerImpl
                    ) - 48.0f
            // max keeps the padding from going negative. For example, a 120 dp screen with a 100
            // dp button gives 120 − 100 − 48 = −28, which becomes 0 dp.
            val modifier = insetModifier.padding(start = 8.dp, bottom = max(bottomSpace.dp, 0.dp))
            // Passes the dirty bits from 1 to 3 on to the three child buttons. This lets them skip
            // together when this activity instance is unchanged.
            val childChanged = dirty and 0xe
            // Landscape maps to 0 and uses a row; every other orientation maps to 1 and uses a
            // column.
            val orientation = if (composeValue(composerImpl) { LocalConfiguration.current.orientation } == Configuration.ORIENTATION_LANDSCAPE) 0 else 1
            if (orientation == 0) {
                // Each branch has its own replace-group key, so switching orientation replaces the
                // whole button layout instead of reusing the other branch's slots.
                composerImpl.startReplaceGroup(-1394215672)
                // Children are packed toward the end of the row with 4 dp gaps.
                val rowPolicy = composeValue(composerImpl) { rowMeasurePolicy(Arrangement.spacedBy(4.dp, Alignment.End), vertical) }
                val hash = composerImpl.compoundKeyHash.hashCode()
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = composerImpl.materialize(modifier)
                val constructor = ComposeUiNode.Constructor
                // Emits one layout node. It is created on the first composition (inserting) and
                // reused on later passes. The four Updater calls then refresh its measure policy,
                // locals, key hash and modifier.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                Updater<ComposeUiNode>(composerImpl).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composerImpl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composerImpl).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composerImpl).set(materialized, ComposeUiNode.SetModifier)
                // In the row, the 48 dp spacer comes first and the buttons follow in the order
                // layers, expand, filter.
                composeValue(composerImpl) { Spacer(Modifier.width(48.dp)) }
                drawLayersButton(childChanged, composerImpl)
                drawExpandButton(childChanged, composerImpl)
                drawFilterButton(childChanged, composerImpl)
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(-1393760313)
                // Children are packed toward the bottom of the column with 4 dp gaps.
                val columnPolicy = composeValue(composerImpl) { columnMeasurePolicy(Arrangement.spacedBy(4.dp, Alignment.Bottom), horizontal) }
                val hash = composerImpl.compoundKeyHash.hashCode()
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = composerImpl.materialize(modifier)
                val constructor = ComposeUiNode.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                Updater<ComposeUiNode>(composerImpl).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composerImpl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composerImpl).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composerImpl).set(materialized, ComposeUiNode.SetModifier)
                // In the column, the order is reversed: filter on top, then expand, then layers,
                // with the 48 dp spacer last.
                drawFilterButton(childChanged, composerImpl)
                drawExpandButton(childChanged, composerImpl)
                drawLayersButton(childChanged, composerImpl)
                composeValue(composerImpl) { Spacer(Modifier.height(48.dp)) }
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
            }
        } else {
            // When skipping, the output of the previous pass is kept unchanged.
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            // The block given to updateScope is what the runtime calls to re-run only this group
            // later. It receives the original changed flags.
            endScope.updateScope(RecomposeBlock(this, changed, 7) as (UiComposer, Int) -> Unit)
        }
    }

    /**
     * Hosts the bottom sheet over the map. The sheet body comes from sheetContent, and three
     * launched effects react to the sheet content, the sheet's settled value and the
     * navigation-bar inset.
     */
    fun drawMapControls(changed: Int, composer: UiComposer) {
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(-222243256)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            // The first slot read in this group holds the expanded flag. It is created as false
            // once and then reused on every later pass.
            var expanded = composerImpl.rememberedValue()
            val empty = UiComposer.Empty
            if (expanded === empty) {
                expanded = mutableStateOf(false)
                composerImpl.updateRememberedValue(expanded)
            }
            val expandedState = expanded as MutableStateHolder<Boolean>
            // Collecting sheetState here makes this group recompose whenever the view model emits
            // a new sheet content.
            val sheetContent = composeValue(composerImpl) { getViewModel().sheetState.collectAsState() }
            val sheetState = composeValue(composerImpl) {
                // The sheet starts Hidden. Because skipHiddenState is false, it can also return to
                // Hidden later.
                rememberBottomSheetScaffoldState(rememberStandardBottomSheetState(SheetValue.Hidden, skipHiddenState = false))
            }
            val body = composableLambda(composerImpl, -1633708839, true, SheetBody(4, this, sheetContent))
            val shape = composeValue(composerImpl) { BottomSheetDefaults.ExpandedShape }
            val colors = composeValue(composerImpl) { MaterialTheme.colorScheme }
            composeValue(composerImpl) {
                // The scaffold's own content is empty and its container is transparent, so only
                // the sheet draws over the map.
                BottomSheetScaffold(
                    body as @Composable ColumnScope.() -> Unit, Modifier, sheetState, 0.dp, Dp.Unspecified, shape,
                    colors.surface,
                    colors.onSurface,
                    sheetDragHandle = SheetParts.dragHandle, containerColor = Color.Transparent
                ) {}
            }
            val content = sheetContent.value as SheetContent
            // Both changed calls always run, because the non-short-circuit or evaluates both
            // sides. This keeps the slot reads in the same order on every pass.
            val contentChanged = composerImpl.changed(sheetContent) or composerImpl.changed(sheetState)
            var contentEffect = composerImpl.rememberedValue()
            // SheetEffect is rebuilt when the content state or the scaffold state changes;
            // otherwise the stored instance is reused.
            if (contentChanged || contentEffect === empty) {
                val effect = SheetEffect(sheetState, sheetContent, expandedState, null, 8)
                composerImpl.updateRememberedValue(effect)
                contentEffect = effect
            }
            // Keyed on the current content, so the running effect is cancelled and started again
            // each time the sheet content changes.
            composeValue(composerImpl) { LaunchedEffect(content, contentEffect as suspend CoroutineScope.() -> Unit) }
            var scope = composerImpl.rememberedValue()
            if (scope === empty) {
                // Remembered once per composition. The scope is cancelled when this group leaves
                // the composition, so coroutines launched from it do not outlive the sheet.
                scope = CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl))
                composerImpl.updateRememberedValue(scope)
            }
            val coroutineScope = (scope as CompositionScopedCoroutineScopeCanceller).coroutineScope
            // Reading currentValue here makes the group recompose when the sheet settles in a new
            // state, which restarts the effect keyed on it.
            val currentValue = sheetState.bottomSheetState.currentValue
            val valueChanged = composerImpl.changed(sheetState) or
                    composerImpl.changedInstance(this) or
                    composerImpl.changedInstance(coroutineScope)
            var valueEffect = composerImpl.rememberedValue()
            // Rebuilt if the scaffold state, this activity or the coroutine scope changes, so the
            // effect never captures a stale scope.
            if (valueChanged || valueEffect === empty) {
                val effect = SheetValueEffect(sheetState, this, coroutineScope, null, 3)
                composerImpl.updateRememberedValue(effect)
                valueEffect = effect
            }
            composeValue(composerImpl) { LaunchedEffect(currentValue, valueEffect as suspend CoroutineScope.() -> Unit) }
            // Bottom padding of the navigation bars, in dp as a Float.
            val bottomInset = composeValue(composerImpl) { WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding().value }
            val insetChanged = composerImpl.changedInstance(this) or
                    composerImpl.changed(sheetState) or
                    composerImpl.changed(bottomInset)
            var insetEffect = composerImpl.rememberedValue()
            // Rebuilt when the activity, the scaffold state or the inset value changes.
            if (insetChanged || insetEffect === empty) {
                insetEffect = PeekHeightEffect(this, sheetState, bottomInset, null)
                composerImpl.updateRememberedValue(insetEffect)
            }
            // Keyed on the inset, so PeekHeightEffect runs again whenever the navigation bar
            // height changes, for example on rotation.
            composeValue(composerImpl) { LaunchedEffect(bottomInset, insetEffect as suspend CoroutineScope.() -> Unit) }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateScope(RecomposeBlock(this, changed, 6) as (UiComposer, Int) -> Unit)
        }
    }

    /**
     * Draws the grid of location sources, seeded from the view model's saved scroll position, with
     * a dialog that gnss_only_sources_allowed_message fills. Scroll changes feed a launched
     * effect, and a disposable effect is tied to a saveable request key.
     */
    fun drawGnssWarning(changed: Int, composer: UiComposer) {
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(1911122712)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            // Index and offset are observed only to seed the grid state below.
            val scrollIndex = ComposeUtils.observeAsState(getViewModel().sourcesScrollIndex, composerImpl)
            val scrollOffset = ComposeUtils.observeAsState(getViewModel().sourcesScrollOffset, composerImpl)
            val noInputs = arrayOfNulls<Any>(0)
            var keyFactory = composerImpl.rememberedValue()
            val empty = UiComposer.Empty
            if (keyFactory === empty) {
                // The factory is remembered so that the same initializer instance is passed to
                // rememberSaveable on every pass.
                keyFactory = IndexedFactory(20)
                composerImpl.updateRememberedValue(keyFactory)
            }
            // rememberSaveable without inputs calls the initializer only when no saved value
            // exists. The request key therefore survives recomposition and is restored after
            // recreation.
            val requestKey = composeValue(composerImpl) { rememberSaveable(*noInputs, init = keyFactory as () -> String) }
            val tolerance = composeValue(composerImpl) { ToleranceStore.selectedToleranceState.collectAsState() }
            // rememberLazyGridState uses these values only when it first creates the state. Later
            // changes to the saved index or offset do not move the grid.
            val gridState = composeValue(composerImpl) { rememberLazyGridState(
                (scrollIndex.value as Number).toInt(),
                (scrollOffset.value as Number).toInt(),
            ) }
            var dialogVisible = composerImpl.rememberedValue()
            if (dialogVisible === empty) {
                dialogVisible = mutableStateOf(false)
                composerImpl.updateRememberedValue(dialogVisible)
            }
            val dialogState = dialogVisible as MutableStateHolder<Boolean>
            // The dialog is composed only while dialogState is true. Setting the state to false
            // removes it on the next pass.
            if (dialogState.value) {
                composerImpl.startReplaceGroup(170906057)
                var dismiss = composerImpl.rememberedValue()
                if (dismiss === empty) {
                    // Remembered once, so the dialog always gets the same dismiss lambda bound to
                    // dialogState.
                    dismiss = StateToggle(dialogState, 4)
                    composerImpl.updateRememberedValue(dismiss)
                }
                AlertDialogs.alertDialog(
                    dismiss as () -> Unit,
                    null,
                    TextValue(R.string.disabled, emptyArray<TextValue>(), 0L, 252),
                    TextValue(R.string.gnss_only_sources_allowed_message, emptyArray<TextValue>(), 0L, 252),
                    null,
                    composableLambda(composerImpl, 754373159, true, DialogContent(5, this, dialogState)),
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
                // The empty group keeps the slot structure the same as the dialog branch, so
                // toggling the dialog does not shift later slots.
                composerImpl.startReplaceGroup(172014090)
                composerImpl.endReplaceGroup()
            }
            val insets = composeValue(composerImpl) { WindowInsets.navigationBars }
            val sides = WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom
            val insetPadding = insets.only(sides)
            val spacing = WindowInsets(4.dp, 4.dp, 4.dp, 4.dp)
            // Padding is the horizontal and bottom navigation insets plus 4 dp on every side. For
            // example, a 24 dp bottom bar gives 28 dp at the bottom and 4 dp at the top.
            val contentPadding = composeValue(composerImpl) { insetPadding.add(spacing).asPaddingValues() }
            val gridModifier = Modifier.fillMaxWidth(1.0f)
            val itemsChanged = composerImpl.changedInstance(this) or
                    composerImpl.changed(tolerance) or
                    composerImpl.changed(requestKey)
            var items = composerImpl.rememberedValue()
            // The grid items also capture dialogState, so the grid content can open the dialog.
            if (itemsChanged || items === empty) {
                // The grid items are rebuilt when the tolerance, the request key or the activity
                // instance change.
                items = SourceGridItems(this, tolerance, requestKey, dialogState, 2)
                composerImpl.updateRememberedValue(items)
            }
            composeValue(composerImpl) {
                // Adaptive(160.dp) fits as many columns as are at least 160 dp wide. For example,
                // 352 dp of width gives 2 columns, and 500 dp gives 3.
                LazyVerticalGrid(GridCells.Adaptive(160.dp), gridModifier, gridState, contentPadding, content = items as LazyGridScope.() -> Unit)
            }
            // Read so that the group recomposes when scrolling starts or stops. The effect below
            // restarts on each change.
            val scrolling = gridState.isScrollInProgress
            val scrollChanged = composerImpl.changed(gridState) or composerImpl.changedInstance(this)
            var scrollEffect = composerImpl.rememberedValue()
            if (scrollChanged || scrollEffect === empty) {
                // ScrollPositionEffect gets 0 as its last argument here and 1 in drawMapOverlay.
                scrollEffect = ScrollPositionEffect(gridState, this, null, 0)
                composerImpl.updateRememberedValue(scrollEffect)
            }
            // Restarts each time isScrollInProgress flips.
            composeValue(composerImpl) { LaunchedEffect(scrolling, scrollEffect as suspend CoroutineScope.() -> Unit) }
            val disposeChanged = composerImpl.changedInstance(this) or composerImpl.changed(requestKey)
            var dispose = composerImpl.rememberedValue()
            if (disposeChanged || dispose === empty) {
                // Rebuilt when the activity or the request key changes.
                dispose = SelectionDisposable(23, this, requestKey)
                composerImpl.updateRememberedValue(dispose)
            }
            val disposeBlock = dispose as DisposableEffectScope.() -> DisposableEffectResult
            // Keyed on Unit, so the effect starts once when this group enters the composition, and
            // its cleanup runs when the group leaves.
            composeValue(composerImpl) { DisposableEffect(Unit, disposeBlock) }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateScope(RecomposeBlock(this, changed, 1) as (UiComposer, Int) -> Unit)
        }
    }

    /**
     * Draws the project grid. Its scroll position is seeded from the view model, its items are
     * built from projectItems and the active project, and a scroll effect restarts whenever
     * scrolling starts or stops.
     */
    fun drawMapOverlay(changed: Int, composer: UiComposer) {
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(771670438)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val scrollIndex = ComposeUtils.observeAsState(getViewModel().projectsScrollIndex, composerImpl)
            val scrollOffset = ComposeUtils.observeAsState(getViewModel().projectsScrollOffset, composerImpl)
            // Collected here so that a change of active project rebuilds the grid items.
            val project = composeValue(composerImpl) { getViewModel().activeProject.collectAsState() }
            val projectItems = composeValue(composerImpl) { getViewModel().projectItems.collectAsState() }
            val gridState = composeValue(composerImpl) { rememberLazyGridState(
                (scrollIndex.value as Number).toInt(),
                (scrollOffset.value as Number).toInt(),
            ) }
            val insets = composeValue(composerImpl) { WindowInsets.navigationBars }
            val sides = WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom
            val insetPadding = insets.only(sides)
            val spacing = WindowInsets(4.dp, 4.dp, 4.dp, 4.dp)
            val contentPadding = composeValue(composerImpl) { insetPadding.add(spacing).asPaddingValues() }
            val gridModifier = Modifier.fillMaxWidth(1.0f)
            val itemsChanged = composerImpl.changed(projectItems) or
                    composerImpl.changedInstance(this) or
                    composerImpl.changed(project)
            var items = composerImpl.rememberedValue()
            val empty = UiComposer.Empty
            if (itemsChanged || items === empty) {
                // Rebuilt when the item list, the active project or this activity changes;
                // otherwise the stored item builder is reused.
                items = ProjectGridItems(projectItems, this, project, branch = 7)
                composerImpl.updateRememberedValue(items)
            }
            // Uses the same 160 dp adaptive columns and inset padding as the source grid.
            composeValue(composerImpl) {
                LazyVerticalGrid(GridCells.Adaptive(160.dp), gridModifier, gridState, contentPadding, content = items as LazyGridScope.() -> Unit)
            }
            val scrolling = gridState.isScrollInProgress
            val scrollChanged = composerImpl.changed(gridState) or composerImpl.changedInstance(this)
            var scrollEffect = composerImpl.rememberedValue()
            if (scrollChanged || scrollEffect === empty) {
                scrollEffect = ScrollPositionEffect(gridState, this, null, 1)
                composerImpl.updateRememberedValue(scrollEffect)
            }
            composeValue(composerImpl) { LaunchedEffect(scrolling, scrollEffect as suspend CoroutineScope.() -> Unit) }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateScope(RecomposeBlock(this, changed, 3) as (UiComposer, Int) -> Unit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state handle holder is taken only after the base activity is created.
        super.onCreate(savedInstanceState)
        // The holder is taken only when the application provides Hilt components. Otherwise
        // savedStateHandleHolder stays null, and onDestroy skips clearing it.
        if (application is GeneratedComponentManager<*>) {
            val holder = getComponent().savedStateHandleHolder
            savedStateHandleHolder = holder
            // Extras are given to the holder only while it reports itself invalid, so a holder
            // that is already valid keeps its state.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        // The saved state handle holder is cleared after the base teardown has run.
        super.onDestroy()
        // The safe call covers the case where onCreate never assigned a holder.
        savedStateHandleHolder?.clear()
    }

    /**
     * Refreshes the options menu once the panel is opened.
     */
    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onEvent(state: PanelEvent) {
        // Only OPENED refreshes the options menu; every other panel status is ignored.
        if (state.status == PanelStatus.OPENED) {
            invalidateOptionsMenu()
        }
    }

    override fun onNewIntent(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            // Guidance is requested by a serialized Point under "guide_to_feature". Without that
            // array, the intent goes to the base activity unchanged.
            val byteArray = extras.getByteArray("guide_to_feature")
            val storable = if (byteArray != null) {
                // The bytes are read back into a Point through ObjectLoader with an ObjectReader
                // over the array.
                StorableObject.read(Point::class.java, ByteReader(byteArray))
            } else {
                null
            }
            val guideFeature = storable as Point?
            if (guideFeature != null) {
                val currentExtras = intent.extras
                var geometry: GeoShape? = null
                if (currentExtras != null) {
                    // On versions with typed bundles, BundleReader reads the geometry. Otherwise
                    // the "geometry" extra is read as a Serializable, and the as? cast yields null
                    // if the value is not a Geometry.
                    geometry = if (SdkVersions.hasTypedBundles) {
                        BundleReader.readGeometry(currentExtras) as GeoShape?
                    } else {
                        currentExtras.getSerializable("geometry") as? GeoShape
                    }
                }
                guideFeature.o(geometry, "geometry")
                GuideStarter.guideToPoint(guideFeature, GuidePointCallback(), false)
                // Guidance intents return here, so super.onNewIntent is not called for them.
                return
            }
        }
        super.onNewIntent(intent)
    }

    /**
     * Draws the filter button with a badge showing the filter count. It draws nothing when the
     * view model has no filters or param_support_map_filters is false.
     */
    fun drawFilterButton(changed: Int, composer: UiComposer) {
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(-1244723050)
        val dirty = changed or (if (composerImpl.changedInstance(this)) 4 else 2)
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val filters = composeValue(composerImpl) { getViewModel().mapFilters.collectAsState() }
            val fragmentManager = supportFragmentManager
            // The back-stack entries are collected as state, starting from an empty list, so
            // adding or popping a fragment recomposes the button.
            val backStack = composeValue(composerImpl) {
                callbackFlow(BackStackBlock(4, fragmentManager, null)).collectAsState(emptyList())
            }
            val highlighted = ComposeUtils.observeAsState(MainMapViewModel.filtersHighlighted, composerImpl)
            // Filters are checked first; with an empty list the parameter is never read.
            if (!(filters.value as List<*>).isEmpty()
                && Params.getBoolean(R.bool.param_support_map_filters, true)
            ) {
                composerImpl.startReplaceGroup(1203665369)
                val center = Alignment.Center
                val base = Modifier
                val sizeModifier = base.size(48.dp)
                // button is highlighted only while no fragment is on the back stack
                val visible = (highlighted.value as Boolean) && (backStack.value as List<*>).isEmpty()
                // visible is captured by the composed modifier factory. A new value gives a new
                // factory, so the modifier is rebuilt.
                val boxModifier = sizeModifier.composed(factory = ButtonVisibility(0, visible) as @Composable Modifier.() -> Modifier)
                // A box centred in 48 dp holds the icon button and the badge, which overlaps its
                // top end.
                val boxPolicy = composeValue(composerImpl) { rememberBoxMeasurePolicy(center, false) }
                val hash = composerImpl.compoundKeyHash.hashCode()
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = composerImpl.materialize(boxModifier)
                val constructor = ComposeUiNode.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                Updater<ComposeUiNode>(composerImpl).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composerImpl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composerImpl).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composerImpl).set(materialized, ComposeUiNode.SetModifier)
                val icon = IconValue(R.drawable.ic_filter, null, 6)
                val colors = composeValue(composerImpl) { MaterialTheme.colorScheme }
                val background = colors.surface
                val foreground = colors.onSurface
                val thisChanged = composerImpl.changedInstance(this)
                var click = composerImpl.rememberedValue()
                // The click lambda depends only on this activity, so it is created once and reused
                // while the activity instance stays the same.
                if (thisChanged || click === UiComposer.Empty) {
                    click = FilterClick(this, 0)
                    composerImpl.updateRememberedValue(click)
                }
                // Then a 16 dp circle in the primary colour at the box's top end shows the count
                // as text. For example, three filters show "3".
                Widgets.iconButton(icon, background, foreground, null, click as () -> Unit, composerImpl, 0)
                // badge with the number of filters
                Widgets.text(
                    TextValue((filters.value as List<*>).size.toString(), 0),
                    colors.onPrimary,
                    0L, null, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null,
                    composeValue(composerImpl) { MaterialTheme.typography.labelSmall },
                    with(BoxScopeInstance) { base.size(16.dp).align(Alignment.TopEnd) }
                        .background(colors.primary, CircleShape)
                        .wrapContentSize(),
                    composerImpl,
                    8,
                    0,
                    196092
                )
                // Closes the box node opened by startReusableNode above.
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(1205261900)
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateScope(RecomposeBlock(this, changed, 0) as (UiComposer, Int) -> Unit)
        }
    }

    /**
     * Draws the layers button only while the view model has an active project. The click action is
     * bound to that project.
     */
    fun drawLayersButton(changed: Int, composer: UiComposer) {
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(527100812)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val projectState = composeValue(composerImpl) { getViewModel().activeProject.collectAsState() }
                .value as Project?
            if (projectState == null) {
                // An empty group with its own key keeps the slot layout stable when the project
                // becomes null.
                composerImpl.startReplaceGroup(459969515)
                composerImpl.endReplaceGroup()
            } else {
                // startIconGroup is paired with the endReplaceGroup at the end of this branch.
                val icon = IconHelpers.startIconGroup(
                    composerImpl,
                    459969516,
                    R.drawable.ic_layers_triple,
                    null,
                    6
                )
                val colors = composeValue(composerImpl) { MaterialTheme.colorScheme }
                val background = colors.surface
                val foreground = colors.onSurface
                // The click is rebuilt whenever a different Project instance becomes active, so it
                // never holds a previous project.
                val projectChanged = composerImpl.changedInstance(projectState)
                var click = composerImpl.rememberedValue()
                if (projectChanged || click === UiComposer.Empty) {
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
            endScope.updateScope(RecomposeBlock(this, changed, 8) as (UiComposer, Int) -> Unit)
        }
    }

    /**
     * Labels this screen "Main map" with the class name "MainActivityGis".
     */
    override fun getContent(): AnalyticsParams
        = AnalyticsParams("Main map", "MainActivityGis")

    /**
     * Draws the expand button when param_support_show_all_features_on_map is true and a project is
     * active. The click receives the project state object itself.
     */
    fun drawExpandButton(changed: Int, composer: UiComposer) {
        val composerImpl = composer as UiComposerImpl
        composerImpl.startRestartGroup(231546953)
        val dirty = (if (composerImpl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) != 2 || !composerImpl.skipping) {
            val project = composeValue(composerImpl) { getViewModel().activeProject.collectAsState() }
            // The parameter is read before the project, so the project null check only matters
            // when the feature is enabled.
            if (Params.getBoolean(R.bool.param_support_show_all_features_on_map, true)
                && project.value != null
            ) {
                val icon = IconHelpers.startIconGroup(composerImpl, 297990967, R.drawable.ic_expand, null, 6)
                val colors = composeValue(composerImpl) { MaterialTheme.colorScheme }
                val background = colors.surface
                val foreground = colors.onSurface
                val clickChanged = composerImpl.changed(project) or composerImpl.changedInstance(this)
                var click = composerImpl.rememberedValue()
                if (clickChanged || click === UiComposer.Empty) {
                    // The cast to MutableState assumes collectAsState returns a mutable state
                    // instance.
                    click = ZoomToProjectClick(this, project as MutableStateHolder<*>, 0)
                    composerImpl.updateRememberedValue(click)
                }
                Widgets.iconButton(icon, background, foreground, null, click as () -> Unit, composerImpl, 0)
                composerImpl.endReplaceGroup()
            } else {
                // An empty group keeps later slots aligned when the button is hidden.
                composerImpl.startReplaceGroup(298423417)
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val endScope = composerImpl.endRestartGroup()
        if (endScope != null) {
            endScope.updateScope(RecomposeBlock(this, changed, 2) as (UiComposer, Int) -> Unit)
        }
    }

    fun getComponent(): ActivityComponents {
        if (componentCache == null) {
            synchronized(lock) {
                if (componentCache == null) {
                    componentCache = ActivityComponents(this)
                }
            }
        }
        return componentCache!!
    }

    /**
     * The first call creates the view model. ViewModelLazy takes its store, factory and extras
     * from the three producers given when viewModelLazy is declared, then caches the instance.
     */
    fun getViewModel(): MainMapViewModel = viewModelLazy.value

    /**
     * Refreshes the layout of the panels over the map; the panel controller collapses calls made
     * within 300 ms into one refresh.
     */
    fun refreshPanels() {
        componentManager.scheduleRefreshPanelLayouts()
    }

    /**
     * The cast fails with ClassCastException if presenterLazy yields something other than
     * PointTools.
     */
    val presenter: PointTools get() = presenterLazy.value as PointTools

    /**
     * Routes a location update. GPS fixes go through ensureAccuracy, and all others go straight to
     * the map screen. It then may open the point dialog or run a point task, and may offer
     * adopting the elevation under the screen centre.
     */
    fun handleLocation(location: GetLocationValue) {
        val gpsSource = LocationSourceIds.GPS
        // isValid is false for GPS, NETWORK and "STABILIZED_GPS_ACTIVITY". For example,
        // "SCREEN_CENTER" gives true and GPS gives false.
        val skippedSources = arrayOf(gpsSource.id, LocationSourceIds.NETWORK.id, "STABILIZED_GPS_ACTIVITY")
        val isValid = !skippedSources.contains(location.sourceId)
        // GPS fixes are checked by ensureAccuracy with isValid passed in RecordingResult. Every
        // other source updates the map location directly with its isValid value.
        if (location.sourceId == gpsSource.id) {
            LocationRequests.ensureAccuracy(this, location.point.location, RecordingResult(0, isValid))
        } else {
            CoreAccess.instance().mapScreen().updateLocation(location.point.location, isValid)
        }

        // Reading presenter forces presenterLazy to initialize, and cast to PointTools, before the
        // point-mode checks.
        presenter
        val sourceId = location.sourceId
        var elevation: Number? = null
        // Both the point-mode preference and active mode 10 are required. If either is false,
        // nothing happens in this block.
        if (PointTools.pointModePref.value && PointTools.activeMode == 10) {
            if (PointTools.gisModeEnabledPref.value) {
                // ask for the point created from the first selected point
                val points = CoreAccess.instance().mapScreen().mapSelection.points()
                // Only the first selected point is used. An empty selection gives null, and then
                // no dialog is shown.
                val point: SelectionPoint? = if (points.size <= 0) {
                    null
                } else {
                    points[0] as SelectionPoint
                }
                // The dialog is shown only for a point whose location passes isValid.
                if (point != null && point.location.isValid()) {
                    val activity = PointTools.getGisActivity()
                    val pointLocation = point.location
                    val callback = PointCallback(point, 1)
                    // A fresh key per dialog keeps results from separate dialogs apart.
                    val requestKey = IdGenerator.generate()
                    // The listener is registered before the dialog is shown and is tied to the
                    // activity's lifecycle, so a result arriving while the activity is active is
                    // delivered to PointCallback through ResultHandler.
                    activity.supportFragmentManager.setFragmentResultListener(
                        requestKey,
                        activity,
                        ResultHandler(callback, activity, requestKey, 3)
                    )
                    val dialog = PointDialog()
                    val arguments = Bundle()
                    // The dialog reads the request key and the point's location from its
                    // arguments, so both must be set before showFragment.
                    arguments.putString("request_key", requestKey)
                    app.coordinate.putLocation(arguments, "location", pointLocation)
                    dialog.arguments = arguments
                    DialogShower.showFragment(dialog, activity)
                }
            } else {
                // Launched in lifecycleScope, so the task is cancelled when that activity is
                // destroyed.
                PointTools.getGisActivity().lifecycleScope.launch(block = PointTask(2, null, 4) as suspend CoroutineScope.() -> Unit)
            }
        }

        // The elevation dialog is offered only when adopting elevation is enabled and the update
        // came from the screen centre.
        if (Params.getBoolean(R.bool.param_support_adopting_elevation, true)) {
            // check for adopting elevation for middle point on screen
            if (sourceId == "SCREEN_CENTER") {
                // firstOrNull gives null for an empty selection, so no dialog is shown then.
                val point = CoreAccess.instance().mapScreen().mapSelection.points().firstOrNull() as SelectionPoint?
                val centerInfo = CoreAccess.instance().mapScreen().mapView.centerInfo
                // Without centre info, elevation stays null and the dialog is skipped.
                if (centerInfo != null) {
                    val coordinates = centerInfo.coordinates as Array<Coordinate>
                    // The elevation is read for the coordinate at index 1 of the centre info.
                    val height = ElevationReader.forCoordinate(coordinates[1]).b(10.toByte())
                    // A null or NaN height is discarded, so elevation stays null.
                    if (height != null && !height.toDouble().isNaN()) {
                        elevation = height
                    }
                }
                // Both a selected point and a usable elevation are needed. For example, a height
                // of 412.5 m with one selected point opens the dialog with 412.5.
                if (point != null && elevation != null) {
                    val elevationValue = elevation.toDouble()
                    val activity: MainActivityGis = PointTools.getGisActivity()
                    val content = ElevationContent(elevationValue, point)
                    // The dialog is shown on the activity that PointTools returns, with
                    // ElevationContent as its composable body.
                    ComposeUtils.showComposeDialog(activity, composableLambdaInstance(-660725404, true, content))
                }
            }
        }
    }
}
