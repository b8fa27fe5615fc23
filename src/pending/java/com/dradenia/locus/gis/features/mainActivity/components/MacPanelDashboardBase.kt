/*
 * Builds a collapsible dashboard strip for the GIS main activity. On setup it fills the top panel
 * view with Compose content, wires the toggle button, and passes both views to one call when all
 * six divider values are -1. Each divider is a pair of open getters, a value and a weight, both -1
 * by default. Their results seed cached getLastLocation objects under fixed keys. drawLines reads
 * the six pairs, and drawLine renders a row only for a value other than -1. expandedState drives
 * the toggle icon and whether rows show. dividerState, fed by EventBus events, reaches every row's
 * value text.
 */
package com.dradenia.locus.gis.features.mainActivity.components

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.dradenia.locus.core.gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.gis.core.MainActivityGis
import o.Common
import o.ExecutorsRegistrar
import o.FirebaseInstallationsKtxRegistrar
import o.FirebaseUser
import o.FitRuntimeException
import o.Login
import o.Rtransition
import o.SelectableTextAnnotatedStringElement
import o.UserInfoErrorException
import o.UtilsZipZipException
import o.cl
import o.enableDrawer
import o.forEachValue
import o.getClientBWLJW6Adefault
import o.getCodeCacheDir
import o.getContextForLanguage
import o.getDataDir
import o.getDisplayOrDefault
import o.getDrawable
import o.getDrawingCacheBackgroundColor
import o.getEnabled
import o.getExternalCacheDirs
import o.getFlavor
import o.getFolder
import o.getForegroundTintBlendMode
import o.getLastLocation
import o.getResponseStatus
import o.handleDialogFragment
import o.isVerticalAccuracyExceeded
import o.jX
import org.greenrobot.eventbus.Subscribe
import o.mappingCount
import o.onCanceledRequested
import o.onCustomTaskDone
import o.putExtraData
import o.setAllowsGoneWidget
import o.setButtonsClickListener
import o.setConditionalUserProperty
import o.setEnabled
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import o.setOptimizationLevel
import o.setOrientation
import o.setProduct
import o.setShowDividers
import o.setState
import o.setTabIndicatorAnimationMode
import o.setTask
import o.setUnboundedRippleResource
import o.setWrapMode
import o.zzsgzza
import o.zzsn
import o.zztf
import o.zztfzza
import o.zztl
import o.zztm
import org.greenrobot.eventbus.ThreadMode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress

/**
 * Base panel whose dividers and click actions are set by subclasses overriding the open getters
 * below; the constructor only forwards the activity to MacBase.
 */
open class MacPanelDashboardBase(
    actGis: MainActivityGis
) : MacBase(actGis) {

    // TOP PANEL
    private lateinit var topPanel: getEnabled
    /**
     * Assigned in IconCompatParcelizer from R.id.ib_dashboard_toggle; toggleDashboard swaps its
     * icon, so it must be assigned before the first click.
     */
    private lateinit var dashboardToggle: ImageButton
    /**
     * Starts as true, so the lines show at first and the first toggle collapses them; drawPanel
     * collects it as Compose state, so each flip recomposes the panel.
     */
    private val expandedState: mappingCount<Boolean> = forEachValue.IconCompatParcelizer(true)

    // state passed to the line values
    private val dividerState: mappingCount<setTabIndicatorAnimationMode> = forEachValue.IconCompatParcelizer(setUnboundedRippleResource.INSTANCE.IconCompatParcelizer())
    /**
     * Returned by ResultReceiver(); when that result is non-null every drawn row becomes clickable
     * and a click passes that row's line object.
     */
    private var resultListener: Function1<getLastLocation, Unit>? = null
    /**
     * Returned by getSavedStateRegistry(); when that result is non-null the whole panel column
     * becomes clickable and a click invokes it.
     */
    private var savedStateAction: Function0<Unit>? = null

    /**
     * Setup step: topPanel is assigned here before anything reads it, including the view array
     * getter, so this must run first.
     */
    override fun IconCompatParcelizer() {

        // get top panel
        topPanel = getActivity().findViewById(R.id.top_panel)
        // The outer group key -1320263406 and the inner one -562608888 identify these lambdas to
        // the composer; the inner lambda delegates all drawing to drawPanel.
        topPanel.setContent(composableLambdaInstance(-1320263406, true,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    isTraceInProgress()
                    // drawPanel runs inside this zzsn call, which receives false, the composable
                    // lambda and the flags 48 and 1.
                    zzsn.MediaBrowserCompatCustomActionResultReceiver(false,
                        composableLambda(composer, -562608888, true,
                            { composer2: Composer, changed2: Int ->
                                drawPanel(composer2, changed2)
                                Unit
                            }),
                        composer, 48, 1)
                    isTraceInProgress()
                }
                Unit
            }))

        // get button to toggle dashboard
        dashboardToggle = getActivity().findViewById(R.id.ib_dashboard_toggle)
        // Each click flips expandedState and swaps the arrow icon; the visibility of the lines
        // follows from the state change alone.
        dashboardToggle.setOnClickListener {
            toggleDashboard()
        }

        // hide UI if no divider is defined
        val lines = getForegroundTintBlendMode.MediaBrowserCompatCustomActionResultReceiver(
            RatingCompat(),
            ParcelableVolumeInfo(),
            createFullyDrawnExecutor(),
            PlaybackStateCompatCustomAction(),
            MediaSessionCompatQueueItem(),
            addOnConfigurationChangedListener()
        )
        // The check uses the raw values of the six open getters, not the cached objects, so one
        // subclass override is enough to keep the views; for example values (-1, -1, 5, -1, -1,
        // -1) give false and no call is made.
        if (lines.all { it == -1 }) {
            // Both topPanel and dashboardToggle go through the same call with the same extra
            // arguments, so the panel and its toggle are treated together.
            onCanceledRequested.MediaBrowserCompatCustomActionResultReceiver(topPanel, null, 1, null)
            onCanceledRequested.MediaBrowserCompatCustomActionResultReceiver(dashboardToggle, null, 1, null)
        }
    }

    /**
     * Returns only topPanel; calling this before IconCompatParcelizer throws, because the lateinit
     * field is still unassigned.
     */
    override fun MediaBrowserCompatCustomActionResultReceiver(): Array<View> {
        return arrayOf<View>(topPanel)
    }

    /**
     * Passes the given value back unchanged; this class adds nothing to it.
     */
    override fun MediaBrowserCompatCustomActionResultReceiver(value: jX): jX {
        return value
    }

    /**
     * EventBus delivers this on the main thread, and the value is stored in dividerState;
     * drawLineValue collects that state, so every visible row recomposes with the new value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FirebaseUser.RemoteActionCompatParcelizer) {
        dividerState.RemoteActionCompatParcelizer(event.read())
    }

    /**
     * The state is flipped before the icon is chosen, so the icon reflects the new state: starting
     * from true, the first click sets false and picks the down arrow, and the next sets true and
     * picks the up arrow.
     */
    private fun toggleDashboard() {
        // switch state
        expandedState.RemoteActionCompatParcelizer(!expandedState.read())

        // switch icon
        val drawNew = setConditionalUserProperty.IconCompatParcelizer.write(
            if (expandedState.read()) {
                R.drawable.ic_arrow_basic_up
            } else {
                R.drawable.ic_arrow_basic_down
            }
        )
        // The drawable built for the chosen resource is applied to dashboardToggle.
        drawNew.awQ_(dashboardToggle)
    }

    /**
     * Content of the top panel, lines are shown only if the dashboard is expanded.
     */
    private fun drawPanel(composer: Composer, changed: Int) {
        // Same skip rule as the outer lambda: unchanged input while the composer is skipping ends
        // the group early with no drawing.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        // Collecting expandedState here makes this function recompose whenever toggleDashboard
        // flips it.
        val expanded: setButtonsClickListener<Boolean> = onCustomTaskDone.MediaBrowserCompatCustomActionResultReceiver(expandedState,
            null, composer, 8, 1)
        val panelModifier = getDisplayOrDefault.RemoteActionCompatParcelizer(getResponseStatus.RemoteActionCompatParcelizer_3,
            0.0f, 1, null)
        // Whether the panel is clickable is fixed for this composition by one call to
        // getSavedStateRegistry(); the click itself calls the getter again with ?., so a null at
        // click time does nothing.
        val clickable = getSavedStateRegistry() != null
        val panelModifierClick = getFlavor.MediaBrowserCompatCustomActionResultReceiver(panelModifier, null,
            { modifier: androidx.compose.ui.Modifier, composer2: Composer, _: Int ->
                var result = modifier
                composer2.IconCompatParcelizer(-1406164902)
                isTraceInProgress()
                // The group 1524943784 is opened only when clickable and closed by the inner
                // MediaBrowserCompatItemReceiver call, so both branches leave the groups balanced
                // before the outer one is closed.
                if (clickable) {
                    composer2.IconCompatParcelizer(1524943784)
                    isTraceInProgress()
                    result = SelectableTextAnnotatedStringElement.MediaBrowserCompatCustomActionResultReceiver(result, false,
                        null, null, {
                            getSavedStateRegistry()?.invoke()
                            Unit
                        }, 7, null)
                    isTraceInProgress()
                    composer2.MediaBrowserCompatItemReceiver()
                }
                isTraceInProgress()
                composer2.MediaBrowserCompatItemReceiver()
                result
            }, 1, null)
        // From here to the end the column layout is emitted by hand: group keys, the measure
        // policy, composition locals, node creation, updater setters and content must stay in this
        // order to match what the composer expects.
        composer.startReplaceableGroup(-483455358)
        val columnPolicy = setState.RemoteActionCompatParcelizer(setWrapMode.INSTANCE.read(),
            UtilsZipZipException.write_4.MediaBrowserCompatItemReceiver(), composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val columnHash = setProduct.read(composer, 0)
        val columnLocals = composer.access001()
        val columnFactory = setTask.IconCompatParcelizer.read()
        val columnContent = getFolder.IconCompatParcelizer(panelModifierClick)
        if (composer.MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver() !is Rtransition) {
            setProduct.read()
        }
        composer.addOnMultiWindowModeChangedListener()
        // The node is created from columnFactory only when the composer's check returns true;
        // otherwise the other call runs and no new node is made.
        if (composer.ParcelableVolumeInfo()) {
            composer.createNode(columnFactory)
        } else {
            composer.addOnPictureInPictureModeChangedListener()
        }
        val columnUpdater = setEnabled.MediaBrowserCompatCustomActionResultReceiver(composer)
        setEnabled.MediaBrowserCompatCustomActionResultReceiver(columnUpdater, columnPolicy,
            setTask.IconCompatParcelizer.MediaBrowserCompatCustomActionResultReceiver())
        setEnabled.MediaBrowserCompatCustomActionResultReceiver(columnUpdater, columnLocals,
            setTask.IconCompatParcelizer.MediaBrowserCompatMediaItem())
        val columnSetHash = setTask.IconCompatParcelizer.RemoteActionCompatParcelizer()
        // The hash setter runs only when the updater's first check is true or its stored value
        // differs from columnHash, so an unchanged hash skips the update.
        if (columnUpdater.ParcelableVolumeInfo() || columnUpdater.initViewTreeOwners() != columnHash) {
            columnUpdater.IconCompatParcelizer(columnHash as Any)
            columnUpdater.MediaBrowserCompatCustomActionResultReceiver(columnHash, columnSetHash)
        }
        columnContent.write(enableDrawer.IconCompatParcelizer(enableDrawer.write(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // The lines sit inside an animated visibility whose visible flag is the collected expanded
        // value, so drawLines is composed only while the dashboard is expanded.
        setOrientation.read(setAllowsGoneWidget.INSTANCE, expanded.MediaBrowserCompatCustomActionResultReceiver(),
            null, null, null, null,
            composableLambda(composer, -145333930, true,
                { _: androidx.compose.animation.AnimatedVisibilityScope, composer2: Composer, _: Int ->
                    drawLines(composer2)
                    Unit
                }),
            composer, 1572870, 30)
        // These four calls close, in reverse order, the content group, the node, the layout group
        // and the outer replaceable group opened above; dropping one unbalances the composer.
        composer.endReplaceableGroup()
        composer.MediaDescriptionCompat()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        isTraceInProgress()
    }

    /**
     * Draw all six dividers with their weights.
     */
    private fun drawLines(composer: Composer) {
        isTraceInProgress()
        val linesModifier = getDisplayOrDefault.RemoteActionCompatParcelizer(getResponseStatus.RemoteActionCompatParcelizer_3,
            0.0f, 1, null)
        composer.startReplaceableGroup(1098475987)
        // The lines container gets its policy from setWrapMode values with 3 and the flag 384, and
        // uses the same modifier form as the panel.
        val linesPolicy = setOptimizationLevel.write(setWrapMode.INSTANCE.IconCompatParcelizer(),
            setWrapMode.INSTANCE.read(), 3, composer, 384)
        composer.startReplaceableGroup(-1323940314)
        val linesHash = setProduct.read(composer, 0)
        val linesLocals = composer.access001()
        val linesFactory = setTask.IconCompatParcelizer.read()
        val linesContent = getFolder.IconCompatParcelizer(linesModifier)
        if (composer.MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver() !is Rtransition) {
            setProduct.read()
        }
        composer.addOnMultiWindowModeChangedListener()
        if (composer.ParcelableVolumeInfo()) {
            composer.createNode(linesFactory)
        } else {
            composer.addOnPictureInPictureModeChangedListener()
        }
        val linesUpdater = setEnabled.MediaBrowserCompatCustomActionResultReceiver(composer)
        setEnabled.MediaBrowserCompatCustomActionResultReceiver(linesUpdater, linesPolicy,
            setTask.IconCompatParcelizer.MediaBrowserCompatCustomActionResultReceiver())
        setEnabled.MediaBrowserCompatCustomActionResultReceiver(linesUpdater, linesLocals,
            setTask.IconCompatParcelizer.MediaBrowserCompatMediaItem())
        // As in drawPanel, the hash is written only when the updater's check is true or its stored
        // value differs from linesHash.
        val linesSetHash = setTask.IconCompatParcelizer.RemoteActionCompatParcelizer()
        if (linesUpdater.ParcelableVolumeInfo() || linesUpdater.initViewTreeOwners() != linesHash) {
            linesUpdater.IconCompatParcelizer(linesHash as Any)
            linesUpdater.MediaBrowserCompatCustomActionResultReceiver(linesHash, linesSetHash)
        }
        linesContent.write(enableDrawer.IconCompatParcelizer(enableDrawer.write(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // The six calls run in fixed order, divider 01 to 06, each pairing a divider's value
        // object with its weight object and passing the same flag value; reordering them reorders
        // the drawn rows.
        drawLine(addOnPictureInPictureModeChangedListener(), addOnTrimMemoryListener(), composer,
            getLastLocation.read or 0x200 or (getLastLocation.read shl 3))
        drawLine(addOnMultiWindowModeChangedListener(), addOnNewIntentListener(), composer,
            getLastLocation.read or 0x200 or (getLastLocation.read shl 3))
        drawLine(addOnContextAvailableListener(), getDefaultViewModelCreationExtras(), composer,
            getLastLocation.read or 0x200 or (getLastLocation.read shl 3))
        drawLine(getActivityResultRegistry(), getFullyDrawnReporter(), composer,
            getLastLocation.read or 0x200 or (getLastLocation.read shl 3))
        drawLine(getDefaultViewModelProviderFactory(), ensureViewModelStore(), composer,
            getLastLocation.read or 0x200 or (getLastLocation.read shl 3))
        drawLine(getViewModelStore(), getLifecycle(), composer,
            getLastLocation.read or 0x200 or (getLastLocation.read shl 3))
        composer.endReplaceableGroup()
        composer.MediaDescriptionCompat()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        isTraceInProgress()
    }

    /**
     * Draw single divider, nothing is drawn if line is not defined (-1).
     */
    private fun drawLine(line: getLastLocation, weight: getLastLocation, composer: Composer, changed: Int) {
        // composer1 is the restartable composer for this call; every nested group below uses it,
        // and the trailing block at the end registers the restart.
        val composer1 = composer.read(1935909703)
        isTraceInProgress()
        // Both objects are collected as Int states; the weight's flags come from changed shifted
        // right by 3, so each argument reads its own bits.
        val lineValue: setButtonsClickListener<Int> = zzsgzza.IconCompatParcelizer(line, composer1,
            getLastLocation.read or (changed and 0xe))
        val weightValue: setButtonsClickListener<Int> = zzsgzza.IconCompatParcelizer(weight, composer1,
            getLastLocation.read or ((changed shr 3) and 0xe))
        // A value of -1 means the divider is undefined, and no row is drawn; only the restart
        // registration below still runs.
        if (lineValue.MediaBrowserCompatCustomActionResultReceiver() != -1) {
            val rowArrangement = UtilsZipZipException.write_4.MediaBrowserCompatSearchResultReceiver()
            // The row's second modifier argument is the weight times 0.333: weight 3 gives 0.999f
            // and weight 1 gives 0.333f.
            val rowModifier = getDisplayOrDefault.RemoteActionCompatParcelizer(getResponseStatus.RemoteActionCompatParcelizer_3,
                weightValue.MediaBrowserCompatCustomActionResultReceiver() * 0.333f)
            // Row clicks are enabled only when ResultReceiver() is non-null at composition time;
            // the click calls it again with ?. and passes the line object itself, not its Int
            // value.
            val clickable = ResultReceiver() != null
            val rowModifierClick = getFlavor.MediaBrowserCompatCustomActionResultReceiver(rowModifier, null,
                { modifier: androidx.compose.ui.Modifier, composer2: Composer, _: Int ->
                    var result = modifier
                    composer2.IconCompatParcelizer(-1406164902)
                    isTraceInProgress()
                    if (clickable) {
                        composer2.IconCompatParcelizer(976233515)
                        isTraceInProgress()
                        result = SelectableTextAnnotatedStringElement.MediaBrowserCompatCustomActionResultReceiver(result, false,
                            null, null, {
                                ResultReceiver()?.invoke(line)
                                Unit
                            }, 7, null)
                        isTraceInProgress()
                        composer2.MediaBrowserCompatItemReceiver()
                    }
                    isTraceInProgress()
                    composer2.MediaBrowserCompatItemReceiver()
                    result
                }, 1, null)

            // row
            composer1.IconCompatParcelizer(693286680)
            // The row's measure policy uses the rowArrangement taken above and the flag 48; the
            // groups that follow repeat the layout pattern used in drawPanel.
            val rowPolicy = getContextForLanguage.MediaBrowserCompatCustomActionResultReceiver(setWrapMode.INSTANCE.IconCompatParcelizer(),
                rowArrangement, composer1, 48)
            composer1.IconCompatParcelizer(-1323940314)
            val rowHash = setProduct.read(composer1, 0)
            val rowLocals = composer1.access001()
            val rowFactory = setTask.IconCompatParcelizer.read()
            val rowContent = getFolder.IconCompatParcelizer(rowModifierClick)
            if (composer1.MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver() !is Rtransition) {
                setProduct.read()
            }
            composer1.addOnMultiWindowModeChangedListener()
            if (composer1.ParcelableVolumeInfo()) {
                composer1.IconCompatParcelizer(rowFactory)
            } else {
                composer1.addOnPictureInPictureModeChangedListener()
            }
            val rowUpdater = setEnabled.MediaBrowserCompatCustomActionResultReceiver(composer1)
            setEnabled.MediaBrowserCompatCustomActionResultReceiver(rowUpdater, rowPolicy,
                setTask.IconCompatParcelizer.MediaBrowserCompatCustomActionResultReceiver())
            setEnabled.MediaBrowserCompatCustomActionResultReceiver(rowUpdater, rowLocals,
                setTask.IconCompatParcelizer.MediaBrowserCompatMediaItem())
            val rowSetHash = setTask.IconCompatParcelizer.RemoteActionCompatParcelizer()
            if (rowUpdater.ParcelableVolumeInfo() || rowUpdater.initViewTreeOwners() != rowHash) {
                rowUpdater.IconCompatParcelizer(rowHash as Any)
                rowUpdater.MediaBrowserCompatCustomActionResultReceiver(rowHash, rowSetHash)
            }
            rowContent.write(enableDrawer.IconCompatParcelizer(enableDrawer.write(composer1)), composer1, 0)
            composer1.IconCompatParcelizer(2058660585)
            val rowScope: getCodeCacheDir = getDrawable.INSTANCE
            // The leading item of the row is drawn by the open write function, so a subclass can
            // replace it while keeping the row structure.
            write(lineValue.MediaBrowserCompatCustomActionResultReceiver(), composer1, 64)

            // column
            val columnArrangement = UtilsZipZipException.write_4.MediaDescriptionCompat()
            // The column modifier is built on rowScope with the factor 1.0f and then combined with
            // a 4.0f value, placing the two texts after the leading item.
            val columnModifier = putExtraData.IconCompatParcelizer(getDataDir.IconCompatParcelizer(rowScope,
                getResponseStatus.RemoteActionCompatParcelizer_3, 1.0f, false, 2, null),
                Login.MediaBrowserCompatCustomActionResultReceiver(4.0f))
            composer1.IconCompatParcelizer(-483455358)
            val columnPolicy = setState.RemoteActionCompatParcelizer(setWrapMode.INSTANCE.read(), columnArrangement,
                composer1, 48)
            composer1.IconCompatParcelizer(-1323940314)
            val columnHash = setProduct.read(composer1, 0)
            val columnLocals = composer1.access001()
            val columnFactory = setTask.IconCompatParcelizer.read()
            val columnContent = getFolder.IconCompatParcelizer(columnModifier)
            if (composer1.MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver() !is Rtransition) {
                setProduct.read()
            }
            composer1.addOnMultiWindowModeChangedListener()
            if (composer1.ParcelableVolumeInfo()) {
                composer1.IconCompatParcelizer(columnFactory)
            } else {
                composer1.addOnPictureInPictureModeChangedListener()
            }
            val columnUpdater = setEnabled.MediaBrowserCompatCustomActionResultReceiver(composer1)
            setEnabled.MediaBrowserCompatCustomActionResultReceiver(columnUpdater, columnPolicy,
                setTask.IconCompatParcelizer.MediaBrowserCompatCustomActionResultReceiver())
            setEnabled.MediaBrowserCompatCustomActionResultReceiver(columnUpdater, columnLocals,
                setTask.IconCompatParcelizer.MediaBrowserCompatMediaItem())
            val columnSetHash = setTask.IconCompatParcelizer.RemoteActionCompatParcelizer()
            if (columnUpdater.ParcelableVolumeInfo() || columnUpdater.initViewTreeOwners() != columnHash) {
                columnUpdater.IconCompatParcelizer(columnHash as Any)
                columnUpdater.MediaBrowserCompatCustomActionResultReceiver(columnHash, columnSetHash)
            }
            columnContent.write(enableDrawer.IconCompatParcelizer(enableDrawer.write(composer1)), composer1, 0)
            composer1.IconCompatParcelizer(2058660585)
            // The first text comes from getClientBWLJW6Adefault.INSTANCE.read for the line value
            // with true, and passes the values 11 and 15 through
            // FitRuntimeException.IconCompatParcelizer.
            zztm.RemoteActionCompatParcelizer(zztl.IconCompatParcelizer(getClientBWLJW6Adefault.INSTANCE.read(
                lineValue.MediaBrowserCompatCustomActionResultReceiver(), true)),
                0L, FitRuntimeException.IconCompatParcelizer(11), null, null,
                0L, null, FitRuntimeException.IconCompatParcelizer(15),
                Common.MediaBrowserCompatCustomActionResultReceiver.write(), 1, null, null, composer1,
                zztl.IconCompatParcelizer.read or 0x36c00180, 0, 3194)
            // An element built with the 2.0f value separates the first text from the value text
            // drawn by drawLineValue.
            getExternalCacheDirs.RemoteActionCompatParcelizer(getDisplayOrDefault.IconCompatParcelizer(getResponseStatus.RemoteActionCompatParcelizer_3,
                Login.MediaBrowserCompatCustomActionResultReceiver(2.0f)), composer1, 6)
            drawLineValue(lineValue.MediaBrowserCompatCustomActionResultReceiver(), composer1, 64)
            // These eight calls close, in reverse order, the eight groups and nodes opened for the
            // row and the column; the two MediaDescriptionCompat calls pair with the two
            // addOnMultiWindowModeChangedListener calls.
            composer1.MediaBrowserCompatItemReceiver()
            composer1.MediaDescriptionCompat()
            composer1.MediaBrowserCompatItemReceiver()
            composer1.MediaBrowserCompatItemReceiver()
            composer1.MediaBrowserCompatItemReceiver()
            composer1.MediaDescriptionCompat()
            composer1.MediaBrowserCompatItemReceiver()
            composer1.MediaBrowserCompatItemReceiver()
        }
        isTraceInProgress()
        // The registered lambda reruns drawLine with the same line and weight and with bit 1 set
        // in changed, so this row can recompose on its own.
        composer1.MediaSessionCompatQueueItem()?.read(
            { composer2: Composer, _: Int ->
                drawLine(line, weight, composer2, handleDialogFragment.write(changed or 1))
                Unit
            })
    }

    /**
     * Open composable for a row's leading item. When the 0xe bits of changed are 0, the composer
     * decides: a changed value gives dirty = 4 and is drawn, an unchanged one gives dirty = 2.
     * With 2, and 0xb still 2, the call may skip.
     */
    open fun write(value: Int, composer: Composer, changed: Int) {
        val composer1 = composer.read(269589112)
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer1.MediaBrowserCompatCustomActionResultReceiver(value)) 4 else 2) or changed
        }
        // Skipping needs both the unchanged-input result and the composer's own check; otherwise
        // the item is drawn again.
        if ((dirty and 0xb) == 2 && composer1.addContentView()) {
            composer1.createFullyDrawnExecutor()
        } else {
            isTraceInProgress()
            // The item is built from getClientBWLJW6Adefault.INSTANCE.read(value) through zztf and
            // drawn by zztfzza with a 4.0f modifier.
            zztfzza.read(zztf.MediaBrowserCompatItemReceiver(getClientBWLJW6Adefault.INSTANCE.read(value)),
                null, null,
                putExtraData.IconCompatParcelizer(getResponseStatus.RemoteActionCompatParcelizer_3,
                    Login.MediaBrowserCompatCustomActionResultReceiver(4.0f)), composer1,
                zztf.MediaBrowserCompatItemReceiver.RemoteActionCompatParcelizer_4 or 0xc00, 6)
            isTraceInProgress()
        }
        // The restart lambda repeats this call with the same value and bit 1 set in changed.
        composer1.MediaSessionCompatQueueItem()?.read(
            { composer2: Composer, _: Int ->
                write(value, composer2, handleDialogFragment.write(changed or 1))
                Unit
            })
    }

    /**
     * Draws the value text of a row, built from a remembered registrar for the divider value and
     * the current dividerState.
     */
    private fun drawLineValue(value: Int, composer: Composer, changed: Int) {
        val composer1 = composer.read(-1339056754)
        isTraceInProgress()
        // The Context comes from a composition lookup and is cast directly; a non-Context result
        // would throw ClassCastException.
        val context = composer1.IconCompatParcelizer(isVerticalAccuracyExceeded.RemoteActionCompatParcelizer()) as Context
        // Collecting dividerState here is what makes the text refresh after each EventBus event
        // handled in onEvent.
        val dashState: setButtonsClickListener<setTabIndicatorAnimationMode> = onCustomTaskDone.MediaBrowserCompatCustomActionResultReceiver(dividerState,
            null, composer1, 8, 1)

        // remember registrar for current value
        composer1.IconCompatParcelizer(1157296644)
        // Manual remember keyed by value: a new registrar is built only when value differs from
        // the last composition or the slot is still empty, so one instance survives recompositions
        // for a fixed value.
        val valueChanged = composer1.write(value as Any)
        var remembered = composer1.initViewTreeOwners()
        if (valueChanged || remembered === Composer.Empty) {
            val newRegistrar = FirebaseInstallationsKtxRegistrar(context)
            newRegistrar.setItemType(value)
            // The new registrar gets the context and setItemType(value), is wrapped by
            // onCustomTaskDone and stored in the slot before the group closes.
            remembered = onCustomTaskDone.RemoteActionCompatParcelizer(newRegistrar, null, 2, null)
            composer1.IconCompatParcelizer(remembered)
        }
        composer1.MediaBrowserCompatItemReceiver()
        // The cast holds because only the wrapped registrar from the block above is ever stored in
        // this slot.
        @Suppress("UNCHECKED_CAST")
        val registrar = (remembered as setButtonsClickListener<FirebaseInstallationsKtxRegistrar>).MediaBrowserCompatCustomActionResultReceiver()
        // A fresh cl map is built on every composition, holding one entry keyed by the divider
        // value.
        val registrars = cl<FirebaseInstallationsKtxRegistrar>()
        registrars.read(value, registrar)
        // The map is handed over together with the current dividerState value before the text is
        // read, so the registrar's text is read after that call.
        ExecutorsRegistrar.INSTANCE.IconCompatParcelizer(registrars, dashState.MediaBrowserCompatCustomActionResultReceiver())
        // The text shown is whatever the registrar returns, drawn with the values 13 and 17 and a
        // color from UserInfoErrorException.
        val text = registrar.MediaDescriptionCompat()
        zztm.RemoteActionCompatParcelizer(zztl.IconCompatParcelizer(text), 0L,
            FitRuntimeException.IconCompatParcelizer(13), null,
            UserInfoErrorException.read.MediaBrowserCompatCustomActionResultReceiver(), 0L, null,
            FitRuntimeException.IconCompatParcelizer(17), 0, 0, null, null, composer1,
            zztl.IconCompatParcelizer.read or 0xc06180, 0, 3946)
        isTraceInProgress()
        composer1.MediaSessionCompatQueueItem()?.read(
            { composer2: Composer, _: Int ->
                drawLineValue(value, composer2, handleDialogFragment.write(changed or 1))
                Unit
            })
    }

    /**
     * Open so subclasses can supply a panel click action; the base returns savedStateAction.
     */
    open fun getSavedStateRegistry(): Function0<Unit>? = savedStateAction

    /**
     * Open so subclasses can supply a row click handler; the base returns resultListener.
     */
    open fun ResultReceiver(): Function1<getLastLocation, Unit>? = resultListener

    /*
     * DIVIDERS
     * lines are created lazily
     */
    private val div01 = -1
    /**
     * Divider 01 value; -1 means undefined. A subclass override is read by the setup check and by
     * the cache below.
     */
    open fun RatingCompat() = div01

    private val div01Weight = -1
    /**
     * Divider 01 weight; drawLine multiplies it by 0.333 for the row modifier.
     */
    open fun access001() = div01Weight

    /**
     * The cache block calls the open getter when it runs, so the key's default follows any
     * subclass override.
     */
    private val div01Cache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_01", RatingCompat()) }
    private val div01WeightCache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_01_WEIGHT", access001()) }

    /**
     * The value object is public, while the weight accessor stays protected; drawLines passes both
     * to drawLine.
     */
    fun addOnPictureInPictureModeChangedListener(): getLastLocation = div01Cache.write()
    protected fun addOnTrimMemoryListener(): getLastLocation = div01WeightCache.write()

    private val div02 = -1
    /**
     * Divider 02 value; -1 means undefined.
     */
    open fun ParcelableVolumeInfo() = div02

    private val div02Weight = -1
    /**
     * Divider 02 weight, used as the default under the DIV_02_WEIGHT key.
     */
    open fun addContentView() = div02Weight

    private val div02Cache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_02", ParcelableVolumeInfo()) }
    private val div02WeightCache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_02_WEIGHT", addContentView()) }

    /**
     * Accessors for divider 02, second in the drawLines order.
     */
    fun addOnMultiWindowModeChangedListener(): getLastLocation = div02Cache.write()
    protected fun addOnNewIntentListener(): getLastLocation = div02WeightCache.write()

    private val div03 = -1
    /**
     * Divider 03 value; -1 means undefined.
     */
    open fun createFullyDrawnExecutor() = div03

    private val div03Weight = -1
    /**
     * Divider 03 weight, the default for the DIV_03_WEIGHT key.
     */
    open fun addMenuProvider() = div03Weight

    private val div03Cache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_03", createFullyDrawnExecutor()) }
    private val div03WeightCache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_03_WEIGHT", addMenuProvider()) }

    /**
     * Accessors for divider 03, third in the drawLines order.
     */
    fun addOnContextAvailableListener(): getLastLocation = div03Cache.write()
    protected fun getDefaultViewModelCreationExtras(): getLastLocation = div03WeightCache.write()

    private val div04 = -1
    /**
     * Divider 04 value; -1 means undefined.
     */
    open fun PlaybackStateCompatCustomAction() = div04

    private val div04Weight = -1
    /**
     * Divider 04 weight, the default for the DIV_04_WEIGHT key.
     */
    open fun PlaybackStateCompat() = div04Weight

    private val div04Cache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_04", PlaybackStateCompatCustomAction()) }
    private val div04WeightCache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_04_WEIGHT", PlaybackStateCompat()) }

    /**
     * Accessors for divider 04, fourth in the drawLines order.
     */
    fun getActivityResultRegistry(): getLastLocation = div04Cache.write()
    protected fun getFullyDrawnReporter(): getLastLocation = div04WeightCache.write()

    private val div05 = -1
    /**
     * Divider 05 value; -1 means undefined.
     */
    open fun MediaSessionCompatQueueItem() = div05

    private val div05Weight = -1
    /**
     * Divider 05 weight, the default for the DIV_05_WEIGHT key.
     */
    open fun MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver() = div05Weight

    private val div05Cache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_05", MediaSessionCompatQueueItem()) }
    private val div05WeightCache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_05_WEIGHT", MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver()) }

    /**
     * Accessors for divider 05, fifth in the drawLines order.
     */
    fun getDefaultViewModelProviderFactory(): getLastLocation = div05Cache.write()
    protected fun ensureViewModelStore(): getLastLocation = div05WeightCache.write()

    private val div06 = -1
    /**
     * Divider 06 value; -1 means undefined, and it is the last value in the setup check.
     */
    open fun addOnConfigurationChangedListener() = div06

    private val div06Weight = -1
    /**
     * Divider 06 weight, the default for the DIV_06_WEIGHT key.
     */
    open fun initViewTreeOwners() = div06Weight

    private val div06Cache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_06", addOnConfigurationChangedListener()) }
    private val div06WeightCache = getDrawingCacheBackgroundColor.read { getLastLocation("KEY_I_MAC_PANEL_DASHBOARD_DIV_06_WEIGHT", initViewTreeOwners()) }

    /**
     * Both divider 06 accessors are protected, unlike the value accessors for dividers 01 to 05.
     */
    protected fun getViewModelStore(): getLastLocation = div06Cache.write()
    protected fun getLifecycle(): getLastLocation = div06WeightCache.write()
}
