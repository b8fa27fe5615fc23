/*
 * Hosts the screen that creates a GIS data layer, either empty or imported from a shapefile or CSV
 * file, and also has a DISPLAY mode without edit actions. On creation it picks a text encoding.
 * applyEncoding then reads the file's attribute scheme in that encoding, chooses a default style
 * from the geometry type and rebuilds the tab pager, recording any read failure in importErrorCode
 * so the menu and pager can react. The encoding spinner and the retry action call applyEncoding
 * again. Confirming validates the name from the details tab and adds standard columns, then either
 * starts a file conversion in the view model, whose states handleImportState renders, or commits
 * the layer directly.
 */
package com.dradenia.locus.gis.gui.layerDb

import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.util.android.findViewPager
import app.attribute.Attribute2
import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.ComputationAttribute
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer
import app.classmap.EncodingUtils
import csv.CsvUtils
import e9.CompositeDataSource
import app.util5.AppHelper
import app.util5.AppUtils
import app.pager.TabFragmentAdapter
import app.parse.ValueParser
import app.ui.delegate.Color2
import androidx.compose.ui.graphics.toArgb
import app.dialog.NavigationButton
import app.dialog.SidePanelDialog
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui4.SystemBarsColors
import app.ui4.addMenuItemWithIcon
import app.ui4.ViewUtils2
import app.common.AppContext
import app.common.ResourceStrings
import locus.ui.helpers.TrackUiHelpers
import k80.CachePolicy
import kotlinx.coroutines.launch
import app.attr.editor.LayerDbDetailsBaseActivity
import app.attr.editor.LayerDbOpenMode
import app.attr.editor.LayerDbTabPagerAdapter
import app.attr.editor.LayerDbViewModel
import app.attr.editor.LayerDetailsFragment
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.map.view.MapContent
import app.log.ResultInfo
import java.nio.charset.Charset
import java.nio.charset.MalformedInputException
import java.util.Arrays
import app.ui8.LoadingSwitcher
import app.coordinate.ServiceHelpers.getMainTaskQueue
import app.coordinate.ServiceHelpers.getTrimmedText
import app.location3.FileUtils
import forms.collectWithLifecycle
import forms.setRunning
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.data.GeometryType
import app.data.ImportResult

/**
 * Activity which allows to create new GIS data layer into application.
 */
class LayerDbDetailsActivity : LayerDbDetailsBaseActivity() {
    companion object {
        /**
         * Neutral value of importErrorCode: applyEncoding resets to it before each scheme read,
         * and the confirm button only appears while the code equals it.
         */
        const val DEFAULT_RESULT = 0
    }

    /**
     * Page adapter.
     */
    lateinit var pages: TabFragmentAdapter
    /**
     * Pager view.
     */
    var viewPager: ViewPagerEx? = null

    /**
     * Encoding last passed to applyEncoding, reused by the scheme-state collector and the retry
     * action; being lateinit, it is readable only after the first applyEncoding call in onCreate.
     */
    lateinit var lastEncoding: Charset
    lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * Outcome of the last shapefile scheme read: 0 after a reset, 1 when reading failed in
     * general, 2 when the bytes did not decode in the chosen encoding. Code 2 makes later rereads
     * ignore undecodable characters and changes the pager built when no scheme exists.
     */
    var importErrorCode: Int = 0

    /**
     * Activity-scoped view model, so it survives configuration changes; it holds the mode, file
     * path, layer, project and the state flows this screen observes.
     */
    val viewModel by viewModels<LayerDbViewModel>()

    /**
     * In DISPLAY mode the status bar takes the dark or light scheme colour, chosen by the
     * isDarkMode resource flag; otherwise it takes the contextual bar colour, while the navigation
     * bar uses the immersive colour.
     */
    override fun getSidePanelFlow(): CachePolicy {
        val statusBarColor = if (viewModel.mode == LayerDbOpenMode.DISPLAY) {
            (
                if (ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
                    AppContext.app.getColorSchemes().dark
                } else {
                    AppContext.app.getColorSchemes().light
                }
                ).statusBar.toArgb()
        } else {
            ResourceStrings.getColor(R.color.color_cab_bar)
        }
        val colors = SystemBarsColors(
            statusBarColor,
            false,
            Color2.getDefaultColor().toArgb(),
            ResourceStrings.getColor(R.color.color_navigation_bar_immersive),
            false,
            ResourceStrings.getColor(R.color.color_navigation_bar_immersive),
            false
        )
        return CompositeDataSource(colors, 2)
    }

    /**
     * While the redo history holds anything other than SearchEmpty, navigation is swallowed, and
     * DISPLAY mode leaves normally. Otherwise the current scheme bytes are compared with the
     * snapshot in schemeBytes, and if they differ the user must confirm leaving.
     */
    override fun handleNavigation(
        button: NavigationButton,
    ): Boolean {
        if (viewModel.redoHistory.value !is SearchEmpty) {
            return true
        } else if (viewModel.mode == LayerDbOpenMode.DISPLAY) {
            return super.handleNavigation(button)
        }

        // compare current scheme with the original one
        val originalScheme = viewModel.schemeBytes
        // A missing snapshot counts as changed, while a layer without a scheme counts as
        // unchanged. For example, with a snapshot present and scheme bytes differing in one byte,
        // hasChanges is true and the dialog appears.
        val hasChanges = if (originalScheme == null) {
            true
        } else if (viewModel.layer.scheme != null) {
            !Arrays.equals(originalScheme, viewModel.layer.scheme!!.asBytes)
        } else {
            false
        }
        if (!hasChanges) {
            // no unsaved changes
            return super.handleNavigation(button)
        }

        // ask user
        DialogBuilder(this, DialogType.QUESTION, null)
            .setMessageRes(R.string.unsaved_changes_exist)
            .setPositiveButton(R.string.exit) {
                // Exiting closes the activity without committing, so the edits are dropped.
                finish()
            }
            .setNegativeButton(R.string.cancel, SidePanelDialog.NO_ACTION)
            .invokePositive()

        // navigation is handled by the dialog
        return true
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)

        // prepare view
        ViewUtils2.setupActivityLayout(this, R.layout.base_screen_view_pager_with_loading, "")
        // Switches the content container between loading text and the real content;
        // handleImportState and the scheme collector drive it.
        loadingSwitcher = LoadingSwitcher(this, R.id.content_container)

        // prepare import
        viewModel.undoHistory.collectWithLifecycle(this) { state ->
            handleImportState(state)
        }
        // Applies the current import state immediately as well as on each later emission.
        handleImportState(viewModel.undoHistory.value)

        // refresh UI on scheme change
        viewModel.schemeState.collectWithLifecycle(this) {
            // show UI
            applyEncoding(lastEncoding, true, importErrorCode == 2)

            // update options menu
            invalidateOptionsMenu()
            // Each scheme change rereads the scheme with the last encoding, ignoring undecodable
            // characters only when the previous read failed on encoding, then reveals the content.
            loadingSwitcher.setContentVisible(true)
        }

        // find default encoding selection
        val defEncoding = (if (viewModel.mode == LayerDbOpenMode.NEW_IMPORT) {
            // Only a new shapefile import gets its encoding detected from the file; every other
            // case, or a null detection result, falls back to the layer's stored encoding.
            if (FileUtils.getExtension(viewModel.filePath).equals("shp", ignoreCase = true)) {
                EncodingUtils.detectCharset(viewModel.filePath)
            } else {
                null
            }
        } else null) ?: viewModel.layer.encoding

        // apply and show UI
        applyEncoding(defEncoding, false, false)

        // commit layer
        viewModel.redoHistory.collectWithLifecycle(this) { state ->
            if (state is LoadSuccess) {
                // A successful load commits the layer to the project and closes the screen; a
                // second collector below also sets its loaded state.
                viewModel.project.commitLayer(viewModel.layer)
                finish()
            }
        }

        // commit state change
        viewModel.redoHistory.collectWithLifecycle(this) { state ->
            if (state is LoadSuccess) {
                // Marks the layer as loaded with its enabled flag; a null enabled value skips the
                // call.
                viewModel.project.setLayerLoaded2(
                    viewModel.layer,
                    viewModel.layer.enabled ?: return@collectWithLifecycle,
                    false
                )
            }
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
    ): Boolean {
        // show actions only when editing and no import is running or finished
        if (viewModel.mode != LayerDbOpenMode.DISPLAY &&
            viewModel.undoHistory.value !is RunningState &&
            viewModel.undoHistory.value !is LoadSuccess
        ) {
            // prepare label
            val titleRes = when (viewModel.mode) {
                // New imports and new empty layers get different contextual titles.
                LayerDbOpenMode.NEW_IMPORT -> R.string.new_layer_import
                else -> R.string.new_data_layer
            }
            ViewUtils2.setStyleContextual2(this@LayerDbDetailsActivity, ResourceStrings.getString(titleRes))

            // confirm action
            if (importErrorCode == 0) {
                // Confirm is offered only when the last scheme read did not fail, so a layer whose
                // scheme could not be read cannot be confirmed.
                TrackUiHelpers.addOkButton(this@LayerDbDetailsActivity, menu, ResourceStrings.getString(R.string.confirm))
            }

            // remove action
            menu.addMenuItemWithIcon(
                this,
                1400,
                R.string.discard,
                R.drawable.ic_cancel,
                0
            )
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(
        item: MenuItem,
    ): Boolean {
        // 1401 runs the confirm flow and 1400 is the discard item added in onCreateOptionsMenu.
        // Discarding just closes the activity without committing anything.
        when (item.itemId) {
            // confirm
            1401 -> clickConfirm()

            // discard
            1400 -> {
                finish()
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onDestroy() {
        // After the screen closes, overlays are refreshed on the current map content, or on the
        // main task queue when there is none, so the map redraws.
        super.onDestroy()

        // make sure that we repaint map
        (MapContent.current ?: getMainTaskQueue()!!).refreshOverlays()
    }

    /**
     * Running shows the importing text with progress, DialogState shows the content and an alert
     * toast, LoadSuccess reports the ImportResult, and any other state just reveals the content.
     * The menu is rebuilt after every state because its actions depend on the import state.
     */
    fun handleImportState(
        state: BackupOperationState,
    ) {
        when (state) {
            is RunningState -> {
                loadingSwitcher.showLoadingText(
                    ResourceStrings.getString(R.string.importing),
                    true
                )
                LoadingSwitcher.showTextAsync(loadingSwitcher,
                    state.progress,
                    ResourceStrings.getString(R.string.importing)
                )
            }

            is DialogState -> {
                loadingSwitcher.setContentVisible(true)
                val msg = ResourceStrings.getString(R.string.problem_with_storing_data)
                ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null).apply {
                    text = msg
                }.show(0L)
            }

            is LoadSuccess -> {
                loadingSwitcher.setContentVisible(true)
                // The cast throws if a LoadSuccess here carries anything but an ImportResult.
                val result = (state.data as ImportResult)

                // Some features were skipped. With invalidFeatures 3, the plural string is chosen
                // for 3 and formatted with "3", and the activity closes only after the user
                // confirms.
                if (result.invalidFeatures > 0) {
                    // last error set, we should show message that we could not load all data
                    val replaceParams = arrayOf<Any>(result.invalidFeatures.toString())
                    DialogBuilder(this, DialogType.WARNING, null)
                        .setMessage(
                            ResourceStrings.getQuantityString(
                                R.plurals.incomplete_import_shp_X,
                                result.invalidFeatures,
                                replaceParams
                            )
                        )
                        .setPositiveButton(R.string.ok) {
                            finish()
                        }
                        .invokePositive()
                } else {
                    // all data imported, we can finish process
                    finish()
                    // finish only schedules closing, so the success toast is still shown.
                    ToastUtils.showShortResource(R.string.process_successful)
                }
            }

            else -> {
                loadingSwitcher.setContentVisible(true)
            }
        }

        // refresh options menu
        invalidateOptionsMenu()
    }

    /**
     * Lists every available charset except names starting with "x-", and preselects the one whose
     * name equals defaultEncoding. selIndex counts only kept entries: if the match is the fourth
     * kept charset it becomes 3, and with no match the first entry stays selected.
     */
    fun populateEncodingSpinner(spinner: Spinner, defaultEncoding: Charset) {
        // prepare list
        val items = arrayListOf<ListItemParams>()
        var selIndex = 0
        val charsets = Charset.availableCharsets()
        charsets.keys.forEach {
            if (it.startsWith("x-")) return@forEach

            // The key comes from the same map, so the lookup cannot return null.
            val charset = charsets[it]!!
            if (charset.name() == defaultEncoding.name()) {
                selIndex = items.size
            }

            items.add(
                ListItemParams(0L).apply {
                    title = it
                    tag = charset
                }
            )
        }

        // set items into spinner
        spinner.adapter = ItemListAdapter2(this, items)

        // select default item
        spinner.setSelection(selIndex)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each selection rereads the scheme in the chosen charset and rebuilds the pager;
                // entries without a Charset tag are ignored.
                val charset = items[position].tag as? Charset ?: return
                applyEncoding(charset, true, importErrorCode == 2)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Reads the scheme again in the last chosen encoding, this time ignoring characters that do
     * not decode in it.
     */
    fun performRetryWithNewEncoding() {
        // Unlike the spinner path, errors are ignored here whatever importErrorCode holds.
        applyEncoding(lastEncoding, true, true)
    }

    /**
     * Records the encoding, resets the error code, and rereads the scheme when a new import asks
     * for it or has none yet. It then rebuilds the pager for either the file-import or the
     * layer-details layout. A false loadScheme with an existing scheme keeps that scheme, so the
     * first call in onCreate does not replace it.
     */
    fun applyEncoding(encoding: Charset, loadScheme: Boolean, ignoreErrors: Boolean) {
        lastEncoding = encoding
        importErrorCode = DEFAULT_RESULT

        // load scheme only if required
        if (viewModel.mode == LayerDbOpenMode.NEW_IMPORT &&
            (loadScheme || viewModel.layer.scheme == null)
        ) {
            // The extension picks the reader: shp and csv, compared case-insensitively, are read,
            // and anything else yields a null scheme.
            val extension = FileUtils.getExtension(viewModel.filePath)

            // read scheme from file
            val scheme: DataScheme? = when {
                extension.equals("shp", ignoreCase = true) -> {
                    var finalScheme: DataScheme? = null
                    try {
                        // The geometry type of the read scheme decides the default
                        // single-symbolizer style; types not listed keep the current style mode.
                        finalScheme = DataScheme.getFileSchema(viewModel.filePath, lastEncoding, ignoreErrors)
                        when (finalScheme?.geometryType) {
                            GeometryType.POINT,
                            GeometryType.MULTIPOINT,
                                -> {
                                // use default template for point layer
                                viewModel.layer.styleMode = (StyleMode.Basic(
                                    listOf(PointSymbolizer())
                                ))
                            }
                            GeometryType.LINESTRING,
                            GeometryType.MULTILINESTRING,
                                -> {
                                // use default template for line layer
                                viewModel.layer.styleMode = (StyleMode.Basic(
                                    listOf(LineSymbolizer())
                                ))
                            }
                            GeometryType.POLYGON,
                            GeometryType.MULTIPOLYGON,
                                -> {
                                // use default template for polygon layer
                                viewModel.layer.styleMode = (StyleMode.Basic(
                                    listOf(PolygonSymbolizer())
                                ))
                            }

                            else -> {}
                        }
                    } catch (e: MalformedInputException) {
                        // An encoding failure is reported with its own message and sets code 2.
                        // That hides confirm and lets the next reread skip bad characters.
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: LoggerDefault).logE(
                                Logger.createTag(category, null),
                                "loadSchemaFromFile($lastEncoding)",
                                e
                            )
                        }
                        ToastUtils.reportCode(21005, ResourceStrings.getString(R.string.invalid_encoding))
                        importErrorCode = 2
                    } catch (e: Exception) {
                        // Any other read failure sets code 1. In both failure cases finalScheme
                        // stays null, so the file-import pages are built.
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 6) {
                            (Logger.logger ?: LoggerDefault).logE(
                                Logger.createTag(category, null),
                                "loadSchemaFromFile($lastEncoding)",
                                e
                            )
                        }
                        ToastUtils.reportCode(21004, ResourceStrings.getString(R.string.cannot_read_scheme))
                        importErrorCode = 1
                    }
                    // The menu is rebuilt because importErrorCode may have changed.
                    invalidateOptionsMenu()
                    finalScheme
                }

                extension.equals("csv", ignoreCase = true) -> {
                    // Column types come from the sample rows below the header, and columns named
                    // exactly x, y or z are skipped. The geometry is always a MULTIPOINT named
                    // GEOMETRY, even when the header is not valid and no columns are added.
                    val csvResult = DataScheme()
                    val csv = CsvUtils.readCsvRows(4, viewModel.filePath)
                    CsvUtils.validHeader(csv)?.let { h ->
                        val lines = csv.subList(1, csv.size)
                        // examine columns
                        for (i in h.indices) {
                            val fieldName = h[i]
                            if (fieldName == "x" || fieldName == "y" || fieldName == "z") {
                                continue
                            }
                            // extract data
                            val values = lines.map { it[i] }.toList()
                            // is numeric value or string
                            if (values.isNotEmpty()) {
                                // If every sample passes isValidNumber, the column is DOUBLE, as
                                // is a column with no data rows. Otherwise a single value parsing
                                // to Int.MIN_VALUE makes it STRING, else INTEGER. For example,
                                // samples "1" and "abc" give STRING.
                                if (values.any { !AppHelper.isValidNumber(it) }) {
                                    // not integer
                                    if (values.any { value -> ValueParser.parseInt(Int.MIN_VALUE, value) == Int.MIN_VALUE }) {
                                        csvResult.addAttribute(fieldName, Attribute2.STRING)
                                        continue
                                    }
                                    // integer
                                    csvResult.addAttribute(fieldName, Attribute2.INTEGER)
                                    continue
                                }
                            }
                            csvResult.addAttribute(fieldName, Attribute2.DOUBLE)
                        }
                    }

                    // add default geometry
                    csvResult.addGeometry("GEOMETRY", GeometryType.MULTIPOINT)
                    csvResult
                }

                else -> null
            }

            // set loaded scheme
            viewModel.layer.scheme = scheme
        }

        // check if we need to ask for new scheme, or it's enough
        // to show layer details activity
        if (viewModel.layer.scheme == null) {
            // there is no loaded scheme, we should show file import
            ViewUtils2.setTitle2(this@LayerDbDetailsActivity, getString(R.string.import_data))
            // Without a scheme the import pages are built, and the count passed depends on whether
            // the last read failed on encoding.
            pages = LayerDbTabPagerAdapter(
                supportFragmentManager,
                if (importErrorCode == 2) {
                    1
                } else {
                    2
                }
            )
        } else {
            // we already have some layer and scheme
            // set encoding (if was changed) to layer
            viewModel.layer.encoding = encoding

            ViewUtils2.setTitle2(this@LayerDbDetailsActivity, getString(R.string.layer))
            // With a scheme the full layer pages are shown; the encoding was stored on the layer
            // just above, so a failed read never replaces it.
            pages = LayerDbTabPagerAdapter(supportFragmentManager, 0)
        }

        // show ViewPager
        viewPager = findViewPager(pages) {
            // The callback rebuilds the options menu; the pager found here is kept for getContent
            // and clickConfirm.
            invalidateOptionsMenu()
        }
    }

    /**
     * Copies the trimmed name from the details tab into the layer title and, outside DISPLAY mode,
     * into the table id, then saves the geometry. An empty field gives an empty title, and nothing
     * happens when the details tab is absent.
     */
    fun updateTitleFromName() {
        (pages.findFragmentByItemId(1) as? LayerDetailsFragment)?.let {
            // get name of layer
            val layerName = getTrimmedText(it.etLayerName, false) ?: ""

            // update layer title
            it.viewModel.layer.setTitle(layerName)
            // and ID
            if (it.viewModel.mode != LayerDbOpenMode.DISPLAY) {
                it.viewModel.layer.setTableId(layerName)
            }

            it.saveGeometry()
        }
    }

    override fun getContent(): AnalyticsParams
        {
            // The analytics name follows the current page index; a missing pager or an unknown
            // index reports the basic page.
            return AnalyticsParams(
                12,
                when (viewPager?.currentItem) {
                    0 -> "Layer db details, basic"
                    1 -> "Layer db details, attributes"
                    2 -> "Layer db details, labels"
                    3 -> "Layer db details, style"
                    else -> "Layer db details, basic"
                },
                "LayerDbDetailsActivity",
                null,
                null
            )
        }

    /**
     * Checks run in order: the details tab exists, the name is not null, the name is unused in the
     * project, and its characters are allowed. Each failure returns early, and name failures
     * switch back to the details tab.
     */
    private fun clickConfirm() {
        val pagerItemId = pages.indexOfItemId(1)

        // retrieve instance of details fragment
        val fragment = pages.findFragmentByItemId(1) as? LayerDetailsFragment
        if (fragment == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                    Logger.createTag(category, null),
                    "clickConfirm(), invalid fragment 'Details'",
                    null
                )
            }
            return
        }

        // name of layer
        val layerName = getTrimmedText(fragment.etLayerName, true)
            ?: run {
                // A null name sends the user back to the details tab.
                viewPager!!.setCurrentItem(pagerItemId, true)
                return
            }

        // set CRS of the geometry
        val scheme = viewModel.layer.scheme!!
        // The CRS is written onto the scheme before the name checks, so it is kept even if
        // confirmation stops afterwards.
        scheme.geomCRS = fragment.crsChooser.crs.srid

        // check if layer with this name already exists
        if (viewModel.project.containsDatabaseTitle(layerName)) {
            val s = ResourceStrings.getString(R.string.layer_name_already_exists)
            ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                text = s
            }.show(0L)
            viewPager!!.setCurrentItem(pagerItemId, true)
            return
        }

        // check name
        for (ch in layerName) {
            // Only letters, digits, whitespace and underscores pass: "Trees_12 A" is accepted,
            // while "roads-main" stops at '-'.
            if (ch.isLetterOrDigit() || ch.isWhitespace() || ch == '_') {
                continue
            }
            val msg = ResourceStrings.getString(R.string.you_can_only_use_letters_and_numbers_in_the_layer_name)
            ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                text = msg
            }.show(0L)
            viewPager!!.setCurrentItem(pagerItemId, true)
            return
        }

        // save actual geometry and other values
        fragment.viewModel.layer.alias = fragment.etLayerAlias.text.toString()
        fragment.saveGeometry()

        try {
            // assign title and table name of the layer
            AppUtils.assignLayerTitleAndTable(
                viewModel.project,
                viewModel.layer,
                layerName
            )

            // add standard columns
            viewModel.layer.addAttachmentsColumn()
            viewModel.layer.addCreatedColumn()
            viewModel.layer.addLocationsColumn()
            viewModel.layer.addNotesColumn()

            // check if we got input file, convert it
            if (!TextUtils.isEmpty(viewModel.filePath)) {
                // With an input file, conversion runs in the view model scope and the activity
                // stays open; the running state set here is what handleImportState shows as
                // loading.
                val vm = viewModel
                vm.undoHistory.setRunning()
                vm.viewModelScope.launch {
                    vm.convertFile()
                }
                return
            } else if (viewModel.mode == LayerDbOpenMode.NEW_EMPTY) {
                // Computed attributes of a new empty layer have the TEMP_GEOMETRY_NAME text in
                // their expressions replaced, case-sensitively, with the scheme's geometry column
                // name.
                viewModel.layer.scheme?.getVisibleAttributes(false)?.filterIsInstance<ComputationAttribute>()?.let { aList ->
                    aList.forEach {
                        it.expression = it.expression.replace(
                            oldValue = "TEMP_GEOMETRY_NAME",
                            newValue = viewModel.layer.scheme!!.geometryName,
                            ignoreCase = false
                        )
                    }
                }
            }

            // just commit layer, set ID and visibility
            viewModel.project.commitLayer(viewModel.layer)
            // The layer is marked loaded only when its enabled flag is set.
            viewModel.layer.enabled?.let {
                viewModel.project.setLayerLoaded2(viewModel.layer, it, false)
            }

            // finish Activity
            finish()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                    Logger.createTag(category, null),
                    "clickConfirm()",
                    e
                )
            }
            ToastUtils.showProblem(ResultInfo(-1))
            // On failure the attribute at the geometry index is removed from the scheme, and the
            // screen stays open.
            viewModel.layer.scheme!!.remove(viewModel.layer.scheme!!.geometryIndex)
        }
    }
}
