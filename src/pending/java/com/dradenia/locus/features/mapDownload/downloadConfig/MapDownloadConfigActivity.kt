package com.dradenia.locus.features.mapDownload.downloadConfig

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.animation.VisibilityAnimation
import app.ui10.BaseActivity
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.android.library.androidCore.ui.views.SpinnerEx
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapDownload.MapDownloadConfig
import com.dradenia.locus.gui.custom.RangeSeekBar
import com.dradenia.locus.maps.MapViewFragment
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.common.api.internal.c0_2
import app.common.AppFormatter
import app.common.ResourceStrings
import dagger.hilt.internal.GeneratedComponentManager
import app.coordinate.ServiceHelpers
import app.media.AppUtils
import app.map.download.MapDownloadViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactories
import app.file.LocusFile
import app.classmap.CommonUtils
import forms.FormScopes
import app.net.HtmlTextUtils
import app.ui8.LoadingSwitcher
import locus.api.objects.extra.Location
import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentHolder
import manual.ManualHelper
import app.map.MapHelper
import mapinfo.OnlineTileMapInfo
import app.model.FileEntry
import app.locus.tiles.OnlineManager
import app.parse.ValueParser
import app.veldevan.IntArrayList
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import app.location3.FileUtils
import app.tiles.TileDatabase2 as TileDatabase
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.util5.AppHelper
import views.ViewUtils
import java.util.Locale

/**
 * Class represents activity user for map download config.
 */
class MapDownloadConfigActivity : BaseActivity(), GeneratedComponentManager<Any> {

    // main container for layout blocks
    lateinit var baseContainer: ViewGroup

    // zoom range selector
    lateinit var rangeLayout: LinearLayout

    // selector for download type
    lateinit var downloadLayout: LinearLayout

    // panel with buttons
    lateinit var panelButtons: PanelButtons

    // switcher between loading and content
    lateinit var loadingSwitcher: LoadingSwitcher

    // internal map view for showing geometry
    lateinit var mapFragment: MapViewFragment

    // text for all information about map to download
    lateinit var infoLayout: LinearLayout

    // all information about map to download
    lateinit var infoText: TextView

    // summary for selected configuration
    lateinit var summaryText: TextView

    // subheader with selector for all types selection
    lateinit var subHeader: SubHeader

    // range selector for all supported zoom levels
    lateinit var zoomRangeBar: RangeSeekBar<Float>

    // layout with set of checkboxes represents all options
    lateinit var checkboxContainer: LinearLayout

    // single checkbox for options if no zoom level configuration is available
    lateinit var selectedCheckBox: CheckBox

    // field for name of preset
    lateinit var nameEdit: EditText

    // spinner with all options about map format, archive etc.
    lateinit var sourceSpinner: SpinnerEx

    // list of all possible download modes we support in spinner
    @JvmField
    var sourceIds: IntArrayList? = null

    // map to download
    lateinit var mapInfo: OnlineTileMapInfo

    // editable item with number of days valid
    lateinit var expiryDaysEdit: EditText

    // if updating UI from code (from checked listener etc.)
    @JvmField
    var updatingUi = false

    // default download source position if no value is set
    @JvmField
    var defaultSelection = 0

    // internal activity component holder
    @Volatile
    @JvmField
    var componentHolder: ComponentHolder? = null

    @JvmField
    val lock = Any()

    // flag if activity was already injected
    @JvmField
    var injected = false

    // shared Kotlin ViewModel which hold data
    lateinit var viewModel: MapDownloadViewModel

    init {
        // mark activity as injected once context is available
        addOnContextAvailableListener {
            // The flag is only ever set once, on the first context-available callback.
            if (!injected) {
                injected = true
            }
        }
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams("Map download, config", "MapDownloadConfigActivity", null, null)
    }

    /**
     * The holder is created lazily on first component request.
     */
    override fun generatedComponent(): Any = holder.generatedComponent()

    val holder: ComponentHolder
        /**
         * Return internal component holder class.
         * @return holder class
         */
        get() {
            // Double-checked creation: the field is volatile, so the unlocked read sees a holder
            // built by another thread, and the second null check under the lock makes sure only
            // one ComponentHolder is ever created.
            if (componentHolder == null) {
                synchronized(lock) {
                    if (componentHolder == null) {
                        componentHolder = ComponentHolder(this)
                    }
                }
            }
            return componentHolder!!
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Create activity and initialize component holder.
     */
    fun onCreateInternal(savedInstanceState: Bundle?) {
        // The holder is initialised right after the base onCreate and before the ViewModel is
        // requested in onCreate.
        super.onCreate(savedInstanceState)
        holder.savedStateHandleHolder.takeIf { application is GeneratedComponentManager<*> && it.isInvalid }?.setExtras(defaultViewModelCreationExtras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // create activity and inject
        onCreateInternal(savedInstanceState)
        // Taken from the activity's own ViewModelStore, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[MapDownloadViewModel::class]

        // check configurations sent over intent
        if (viewModel.configs.isNullOrEmpty()) {
            // Without configs there is nothing to show. The stored config file is removed and the
            // activity closes before any view is looked up, so the lateinit views and the flow
            // collectors are never set up.
            Logger.logWarning(
                "onCreate($savedInstanceState), no map configs available"
            )
            ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).apply {
                text = ResourceStrings.getString(R.string.nothing_to_download)
                show(0L)
            }
            FileUtils.deleteQuietly(MapDownloadConfig.getConfigFile(), true)
            finish()
            return
        }

        // setup activity layout
        ViewUtils2.setupActivityLayout(
            this,
            R.layout.map_download_config_activity,
            ResourceStrings.getString(R.string.download_map)
        )

        // get everything we need from UI
        loadingSwitcher = LoadingSwitcher(this, R.id.linear_layout_base_container)
        baseContainer = findViewById(R.id.linear_layout_base_container)
        panelButtons = findViewById(R.id.panel_button_main)

        // handle window insets on main container
        ViewUtils.setInsetsListener(baseContainer) { insets -> insets }

        // updates UI state
        FormScopes.collectWithLifecycle(viewModel.checkboxMode, this) { checkboxMode ->
            updateControls(checkboxMode)
        }

        // update available download configurations
        FormScopes.collectWithLifecycle(viewModel.configsChanged, this) {
            // A change in configs resets and recounts the credit estimate.
            updateSummary(true)
        }
    }

    /**
     * Callback on creating options menu for this action bar.
     * @param menu top menu.
     * @return If you return false the menu will not be displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // add manual item (page of map download)
        val manHelper: ManualHelper = ServiceHelpers.getPrefs().getPrefs()
        manHelper.addManualMenuItem(this, menu, 6)

        // propagate information up to parent
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // release component holder
        if (application is GeneratedComponentManager<*>) holder.savedStateHandleHolder.clear()
    }

    /**
     * Callback on processing option items.
     * @param item selected item.
     * @return If you return false the menu will not show up.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // remove stored config and close activity
                FileUtils.deleteQuietly(MapDownloadConfig.getConfigFile(), true)
                finish()
                return true
            }
            // manual option item
            1365 -> {
                ServiceHelpers.getPrefs().getPrefs().showManualPage(this, 6)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Update UI toggle button.
     * @param checkboxMode `true` if checkbox mode is active (show adjusting items)
     */
    fun updateControls(checkboxMode: Boolean) {
        if (checkboxMode == false) {
            // update range
            val configs = viewModel.configs!!

            // get selected range
            var minZoom = -1
            var maxZoom = -1
            for (cfg in configs) {
                if (cfg.selected) {
                    // minZoom takes the first selected config's zoom and maxZoom the last one's.
                    // For selected zooms 12, 13 and 14 the bar spans 12 to 14.
                    if (minZoom == -1) {
                        minZoom = cfg.zoomLevel
                    }
                    maxZoom = cfg.zoomLevel
                }
            }
            // With nothing selected, the bar falls back to the first two configs, or to the first
            // twice if only one exists. onCreate finishes early on an empty list, so configs[0]
            // exists here.
            if (minZoom < 0) {
                minZoom = configs[0].zoomLevel
                maxZoom = configs[if (configs.size > 1) 1 else 0].zoomLevel
            }

            // construct UI
            updatingUi = true
            zoomRangeBar.setSelectedMinValue(minZoom.toFloat())
            zoomRangeBar.setSelectedMaxValue(maxZoom.toFloat())
            updatingUi = false

            // show range selector
            ViewUtils.show(
                subHeader,
                VisibilityAnimation.ALPHA
            )
            ViewUtils.show(
                rangeLayout,
                VisibilityAnimation.ALPHA
            )
            // The visibility checks keep the download layout from re-running its animation when it
            // is already in the target state.
            if ((downloadLayout.visibility != View.GONE)) {
                ViewUtils.hide(
                    downloadLayout,
                    VisibilityAnimation.ALPHA
                )
            }
        } else {
            // We have to update checkboxes in ViewGroup
            updatingUi = true
            val configs = viewModel.configs!!
            // Assumes checkbox child i belongs to configs[i]. A container with fewer children than
            // configs makes getChildAt return null and the cast throw.
            for (i in configs.indices) {
                val checkBox =
                    checkboxContainer.getChildAt(i) as CheckBox
                checkBox.isChecked = configs[i].selected
            }
            updatingUi = false

            // hide range selector
            ViewUtils.hide(
                subHeader,
                VisibilityAnimation.ALPHA
            )
            ViewUtils.hide(
                rangeLayout,
                VisibilityAnimation.ALPHA
            )
            if ((downloadLayout.visibility != View.VISIBLE)) {
                ViewUtils.show(
                    downloadLayout,
                    VisibilityAnimation.ALPHA
                )
            }
        }

        // update summary
        updateSummary(false)

        // update UI components according to selected options
        nameEdit.setText(viewModel.presetName)
        updatingUi = true
        sourceSpinner.setSelection(sourceIndex)
        updatingUi = false
        expiryDaysEdit.setText(viewModel.expiryDays.toString())
        selectedCheckBox.setChecked(viewModel.isSingleSelectionActive)
        loadingSwitcher.setContentVisible(false)
    }

    fun updateSummary(preFill: Boolean) {
        // A freeLimit of zero means nothing has been counted yet, so the estimate is recomputed
        // even when the caller passed false.
        val preFill = preFill || (viewModel.freeLimit == 0L)
        if (preFill) {
            // set prefilled credit limits
            viewModel.freeLimit = 0
            viewModel.lastProgress = 0.0
            viewModel.freeLimitTime = 0
            viewModel.paidLimit = 0
            viewModel.paidLimitTime = 0
        }

        // get selected config
        var selectedCfg: MapDownloadConfig? = null
        for (i in viewModel.configs!!.indices) {
            val cfg = viewModel.configs!![i]
            if (cfg.selected) {
                // credit
                if (preFill) {
                    // Each selected config adds its tile count to freeLimit and 10.24 per tile to
                    // lastProgress. The summary multiplies lastProgress by 1024, so 100 tiles give
                    // 1024.0, shown as 1,048,576 bytes.
                    val crdFree = cfg.getTileCount()
                    val crdForDemoFill = cfg.getTileCount() * 10.24
                    viewModel.freeLimit += crdFree
                    viewModel.lastProgress += crdForDemoFill
                }

                // store in list
                selectedCfg = cfg
            }
        }

        // construct UI
        val tt = supportFragmentManager.beginTransaction()
        if (selectedCfg == null) {
            summaryText.text = ResourceStrings.getString(R.string.no_zoom_selected)
            tt.hide(mapFragment)
            // The action button is disabled while no zoom level is selected and enabled again once
            // one is.
            panelButtons.setButtonState(-1, false, 0)
        } else {
            summaryText.text =
                (ResourceStrings.getString(R.string.area_tiles) + ": " + viewModel.freeLimit + " " +
                        ResourceStrings.getString(R.string.tiles) + ", ~" +
                        AppFormatter.formatBytes((viewModel.lastProgress * 1024.0).toLong()))
            tt.show(mapFragment)
            panelButtons.setButtonState(-1, true, 0)
            // The map is only recentred and rezoomed when the zoom differs, so repeated summary
            // updates at the same level leave the user's view alone.
            if (mapFragment.mapContent.getZoomLevel() != selectedCfg.zoomLevel) {
                c0_2.k(
                    mapFragment.mapContent.cameraController,
                    Location(
                        viewModel.geometry.center.latitude,
                        viewModel.geometry.center.longitude
                    )
                )
                mapFragment.mapContent.cameraController.y(
                    MapHelper.getMapConfig(selectedCfg.zoomLevel).getScale() * 1.0
                )
            }
        }
        // Allows the hide/show transaction to run after the activity's state is saved without
        // throwing. The change is lost if state is restored.
        tt.commitAllowingStateLoss()

        // construct info about download
        val sb = StringBuilder()
        if (viewModel.freeLimitTime > 0) {
            // user has enough credit -> show information about credit
            sb.append("<b>")
            sb.append(ResourceStrings.getString(R.string.download))
            sb.append(": ")
            sb.append(viewModel.paidLimit)
            sb.append(" ")
            sb.append(ResourceStrings.getString(R.string.tiles))
            sb.append("</b><br />")
            if (viewModel.paidLimitTime >= 0) {
                sb.append(ResourceStrings.getString(R.string.downloaded))
                sb.append(": ")
                sb.append(viewModel.paidLimitTime)
                sb.append(" ")
                sb.append(ResourceStrings.getString(R.string.tiles))
                sb.append("<br />")
            }
        } else {
            // free limit
            sb.append(
                ResourceStrings.getString(
                    R.string.rough_credit_estimate_for_area_X,
                    viewModel.freeLimit
                )
            )
            sb.append("<br />")
        }
        // The builder holds HTML markup (<b>, <br />), converted to spans here.
        infoText.setText(HtmlTextUtils.toSpanned(sb.toString()))
    }

    /**
     * Save filled form values and store it in shared values.
     */
    fun saveFormValues() {
        // update name
        val title = nameEdit.getText().toString()
        viewModel.presetName = title

        // update expiry days
        val defaultExpire = 0
        // Empty or non-numeric input stores 0 expiry days.
        val days =
            ValueParser.toIntOrDefault(defaultExpire, expiryDaysEdit.getText().toString())
        viewModel.expiryDays = days
    }

    /**
     * Get index of selected download mode.
     * @return selected index
     */
    val sourceIndex: Int
        get() {
            val selectedMode = viewModel.downloadMode
            // A mode missing from sourceIds, or sourceIds still null, maps to position 1, not
            // defaultSelection.
            if (sourceIds?.contains(selectedMode) == true) {
                return sourceIds!!.indexOf(selectedMode)
            }
            return 1
        }

    /**
     * Get title that should be used for map being downloaded.
     * @param quiet indicates if errors should be fired to user
     * @return title if valid
     */
    fun resolveName(quiet: Boolean): String {
        val selectedMode: Int = viewModel.downloadMode
        val selected = viewModel.title
        // Mode 0 always yields an empty name. Mode 3 with a valid source returns the stored title.
        // Any other mode returns the trimmed field text only when not quiet.
        if (selectedMode != 0) {
            // mode of supplementary file
            if (selectedMode == 3 && AppHelper.isValidSource(selected)) {
                return selected
            }
            if (!quiet) {
                return ServiceHelpers.getTrimmedText(
                    nameEdit,
                    true
                )
            }
        }
        return ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            12045 -> {
                var selectedFile: Array<FileEntry> = emptyArray()
                // source stays -1 on cancel or a missing result intent, which sends flow to the
                // reset branch. If the extra is absent from a successful result it becomes 0.
                var source = -1
                if ((resultCode == RESULT_OK) && (data != null)) {
                    source = data.getIntExtra("itemsSource", 0)
                    data.getStringExtra("itemsTitle")
                    val list: MutableList<FileEntry> = ArrayList<FileEntry>()
                    (data.getStringArrayExtra("entriesData"))?.let { entrySet ->
                        for (s in entrySet) {
                            // Entries that fail to parse are silently dropped, and an all-invalid
                            // result counts as nothing returned.
                            val fileEntry: FileEntry? = FileEntry.fromJson(s)
                            if (fileEntry != null) {
                                list.add(fileEntry)
                            }
                        }
                    }

                    selectedFile = list.toTypedArray()
                }

                // check if something was returned
                if (source >= 0 && (selectedFile.isNotEmpty())) {
                    // ignore files placed in temporary directory
                    val tempDir = Prefs.getSettings().tempDirectory.directory2.path!!.lowercase()
                    // Only the first returned entry is checked and used. Files under the temp
                    // directory are refused and the spinner goes back to its default.
                    if (selectedFile[0].id.lowercase(Locale.getDefault()).contains(tempDir)) {
                        sourceSpinner.setSelection(defaultSelection)
                        return
                    }
                    val file = LocusFile(selectedFile[0].id)
                    try {
                        // Any failure here, including a null path hitting the !! operator, is
                        // caught below and the spinner is reset.
                        val tdb = TileDatabase(
                            12,
                            file.path!!,
                            true,
                            false
                        )
                        val mapHeader: Int = tdb.getMapTypeId2()

                        val mapter = OnlineManager.getInstance().getMap(mapHeader)

                        // A file whose map type resolves to a map with a different tile database
                        // is rejected. An unknown map type (null) is accepted.
                        if ((mapter != null) && (mapter.tileDatabase !== viewModel.mapInfo.tileDatabase)) {
                            ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).apply {
                                text = ResourceStrings.getString(R.string.download_type_sql_supplementary_err1)
                                show(0L)
                            }
                            sourceSpinner.setSelection(defaultSelection)
                            return
                        }
                        // store to object
                        val name = file.path
                        // Mode 3 plus the file path as title is the same pair resolveName accepts
                        // as a supplementary source. The spinner position is then recomputed from
                        // that mode.
                        viewModel.downloadMode = 3
                        viewModel.title = name
                        sourceSpinner.setSelection(sourceIndex)
                    } catch (e: Exception) {
                        Logger.logError(
                            e,
                            "validateSelectedSupplementaryFile($file)"
                        )
                        sourceSpinner.setSelection(defaultSelection)
                    }
                } else {
                    // set previous selection
                    sourceSpinner.setSelection(defaultSelection)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
