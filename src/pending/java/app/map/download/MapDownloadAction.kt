/*
 * Dispatches on a fixed mode to handle one of several events of the map download configuration
 * screen, each acting on the given activity. Mode 0 renders a ScreenState: a warning on error, a
 * cancellable loading text while calculating, and otherwise a one-time build of the map preview,
 * config checkboxes, zoom range bar, store type spinner and dialog buttons. Mode 1 forwards
 * loading progress. Mode 2 is wired to the dialog's positive button and passes validated input to
 * prepareDownload. Any other mode, wired to the negative button, deletes the saved config file and
 * closes the activity.
 */
package app.map.download

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.CheckedChangeHandler
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.common.AppFormatter
import app.common.ResourceStrings
import app.filter2.GeoDbHelper
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import app.location3.FileUtils
import app.menu.SpinnerSelectionListener
import app.veldevan.IntArrayList
import app.request.VoidValue
import app.text.SpannableUtils
import app.ui4.CheckedChangeListener
import app.ui4.UiState
import app.ui7.StyledText
import app.ui8.LoadingSwitcher
import app.validation.FieldValidator
import app.zoom.BoundsZoomChanged
import com.dradenia.android.library.androidCore.ui.views.ScrollViewEx
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapDownload.MapDownloadConfig
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity
import com.dradenia.locus.gui.custom.RangeSeekBar
import com.dradenia.locus.maps.MapViewFragment

/**
 * Each instance is bound to one activity and one mode, so the same class serves as several
 * distinct callbacks.
 */
class MapDownloadAction(
    val activity: MapDownloadConfigActivity,
    val mode: Int
) : (Any?) -> Any {

    /**
     * Modes 0 and 1 return VoidValue.INSTANCE, while mode 2 and every other mode return false.
     */
    override fun invoke(value: Any?): Any = when (mode) {
        0 -> with(activity) {
            // The cast is unchecked, so mode 0 must only ever receive ScreenState values.
            val state = value as ScreenState
            // An error takes precedence over isCalculating, and the build branch runs only when
            // neither is set.
            if (state.error != null) {
                // set error
                loadingSwitcher.showWarning(StyledText(state.error.toString()))
                // After the warning is shown, DownloadConfigAction mode 0 is scheduled on the
                // switcher with a delay.
                loadingSwitcher.runDelayed(DownloadConfigAction(activity, 0))
            } else if (state.isCalculating) {
                // set calculation
                loadingSwitcher.showLoadingText(ResourceStrings.getString(R.string.calculating), true)
                // While calculating, the floating button becomes a cancel icon bound to
                // DownloadConfigClick mode 0.
                loadingSwitcher.setFabAction(R.drawable.ic_cancel, DownloadConfigClick(activity, 0))
            } else {
                // mapFragment acts as a one-time guard: the view lookups, lists and listeners
                // below are built on the first finished state only, while setAdvancedVisible at
                // the end runs on every finished state.
                if (mapFragment == null) {
                    val textViewTop = baseContainer.findViewById<TextView>(R.id.text_view_top)
                    val mapInfo = viewModel.mapInfo
                    if (mapInfo != null) {
                        val tvsb = SpannableStringBuilder()
                        SpannableUtils.appendImage2(tvsb, mapInfo.placeholder, ButtonStyle.INLINE, 2)
                        tvsb.append("  ")
                        // For the provider named Blank, only the placeholder image and the spacing
                        // are shown, without a name or variant.
                        if (mapInfo.providerName != "Blank") {
                            tvsb.append(mapInfo.providerName)
                                .append(" - ").append(mapInfo.variant)
                        }
                        textViewTop.setText(tvsb)
                    } else {
                        textViewTop.setText(R.string.unknown)
                    }

                    val fragment = MapViewFragment()
                    fragment.mapContent.positionsFilter = AllowAllFilter()
                    // The current size of the map frame is passed to the new fragment as width and
                    // height arguments before the frame's content is replaced.
                    val oldTarget = findViewById<View>(R.id.frame_layout_map)
                    val args = Bundle()
                    args.putInt("width", oldTarget.width)
                    args.putInt("height", oldTarget.height)
                    fragment.arguments = args
                    val fm = supportFragmentManager
                    val transaction = fm.beginTransaction()
                    transaction.replace(R.id.frame_layout_map, fragment, null)
                    // commitAllowingStateLoss lets the replace go through even when the activity
                    // state has already been saved.
                    transaction.commitAllowingStateLoss()
                    // This is assigned right after the commit so that later states skip this
                    // block; DownloadConfigAction mode 1 is then queued on the fragment as a
                    // pending action.
                    mapFragment = fragment
                    fragment.addPendingAction(DownloadConfigAction(activity, 1))
                    textViewBottom = layoutRoot.findViewById(R.id.text_view_bottom)
                    subHeaderZooms = layoutRoot.findViewById(R.id.subheader_zooms_simple)
                    zoomsContainer = layoutRoot.findViewById(R.id.linear_layout_zooms_simple)
                    checkboxContainer = baseContainer.findViewById(R.id.linear_layout_checkbox_container)
                    advancedContainer = layoutRoot.findViewById(R.id.linear_layout_container_advanced)
                    nameEdit = baseContainer.findViewById(R.id.edit_text_name)
                    textViewStats = layoutRoot.findViewById(R.id.text_view_stats)
                    val btnCaching = baseContainer.findViewById<ImageButton>(R.id.image_button_calculate)
                    overwriteContainer = layoutRoot.findViewById(R.id.linear_layout_overwrite_container)
                    checkBoxOverwriteOlder = layoutRoot.findViewById(R.id.checkbox_overwrite_older)
                    expiryDaysEdit = baseContainer.findViewById(R.id.edit_text_overwrite_older_days)
                    sourceSpinner = baseContainer.findViewById(R.id.spinner_download_type)

                    // remove too large configurations
                    var configs = viewModel.configs
                    var c: MapDownloadConfig
                    // Iterating from the last index down means removing an entry never shifts an
                    // index still to be visited. Each kept entry's checkbox is inserted at
                    // position 0, so the checkboxes end up in ascending list order.
                    for (a in configs.indices.reversed()) {
                        c = configs[a]
                        // A config is dropped when it is wider or taller than 10000 tiles, or when
                        // getTileCount exceeds 1000000; for example, a 12000 by 5 config is
                        // removed on its width alone.
                        if (c.xMax - c.xMin + 1 > 10000 || c.yMax - c.yMin + 1 > 10000 || c.getTileCount() > 1000000L) {
                            configs.removeAt(a)
                        } else {
                            val tvsb = SpannableStringBuilder()
                            // The number a + 1 is the entry's position among the remaining
                            // configs, since only higher indices have been removed so far.
                            tvsb.append((a + 1).toString()).append(". ")
                            tvsb.append((c.xMax - c.xMin + 1).toString()).append("x").append((c.yMax - c.yMin + 1).toString())
                            // The zoom shown is zoomLevel minus 8, so a zoomLevel of 14 appears as
                            // zoom 6.
                            tvsb.append(" (").append(ResourceStrings.getString(R.string.zoom)).append(": ").append((c.zoomLevel - 8).toString()).append(")")
                            tvsb.append("\n")
                            ColorUtils.appendSpanned(tvsb, (c.getTileCount().toString() + " " + ResourceStrings.getString(R.string.tiles) + ", "), 0.75f, 0, 96)
                            // The size text is getTileCount times 10.24 times 1024 bytes. The
                            // warning color applies from 10000 tiles, because 10000 times 10.24 is
                            // 102400, which fails the less-than check; 9999 tiles stays in
                            // textPrimary.
                            ColorUtils.appendSpanned(
                                    tvsb,
                                    "~" + AppFormatter.formatBytes(AppFormatter.defaultFormat, (c.getTileCount() * 10.24 * 1024.0).toLong(), 6),
                                    0.75f,
                                    if (c.getTileCount() * 10.24 < 102400.0) ColorPalette.textPrimary else ColorPalette.warning,
                                    96)

                            val cb = View.inflate(activity, R.layout.view_simple_checkbox, null) as CheckBox
                            cb.text = tvsb
                            // Every checkbox handler receives the same configs list.
                            cb.setOnCheckedChangeListener(CheckedChangeHandler(2, activity, configs))
                            checkboxContainer.addView(cb, 0, LinearLayout.LayoutParams(-1, -2))
                        }
                    }

                    // prepare values
                    configs = viewModel.configs
                    val configCount = configs.size
                    // The zoom range runs from the first remaining config's zoom level to the last
                    // one's. configs is indexed at 0, so it must not be empty after filtering.
                    val minZ = configs[0].zoomLevel
                    val maxZ = configs[configCount - 1].zoomLevel
                    val anchorsMap = HashMap<Float, String>()
                    // Every zoom in the range gets an anchor key, but only 11, 14, 17, 20, 23 and
                    // 26 get a label and the rest get an empty string; a range of 12 to 18 labels
                    // only 14 and 17.
                    for (a in minZ..maxZ) {
                        var s = ""
                        when (a) {
                            11 -> s = ResourceStrings.getString(R.string.countries)
                            14 -> s = ResourceStrings.getString(R.string.regions)
                            17 -> s = ResourceStrings.getString(R.string.cities)
                            20 -> s = ResourceStrings.getString(R.string.villages)
                            23 -> s = ResourceStrings.getString(R.string.streets)
                            26 -> s = ResourceStrings.getString(R.string.houses)
                        }
                        anchorsMap[a.toFloat()] = s
                    }

                    // prepare range seek bar
                    zoomRangeBar = RangeSeekBar(minZ.toFloat(), maxZ.toFloat(), anchorsMap, activity)
                    // The user cannot drag the minimum thumb of the range bar.
                    zoomRangeBar.setMinThumbDraggable(false)
                    // Range changes are reported to BoundsZoomChanged mode 13 together with
                    // configs.
                    zoomRangeBar.setOnRangeSeekBarChangeListener(BoundsZoomChanged(13, activity, configs))
                    zoomsContainer.addView(zoomRangeBar, 0, LinearLayout.LayoutParams(-1, -2))

                    // prepare calculation button
                    val icon = IconBuilder()
                    icon.iconRes = -1
                    icon.iconRes = R.drawable.ic_refresh
                    // iconRes ends as the refresh icon before it is applied to the calculate
                    // button, whose clicks go to DownloadConfigClick mode 1.
                    icon.applyTo(btnCaching)
                    btnCaching.setOnClickListener(DownloadConfigClick(activity, 1))
                    checkBoxOverwriteOlder.setOnCheckedChangeListener(CheckedChangeListener(activity, 10))

                    // set available download types
                    val adapter: ArrayList<ListItemParams> = ArrayList()
                    val currentMap = viewModel.mapInfo
                    // downloadTypes is filled in the same order as the adapter list, so spinner
                    // position i corresponds to store type downloadTypes[i]. Only store types 0, 1
                    // and 3 can be offered here.
                    downloadTypes = IntArrayList(null)
                    if (currentMap.isStoreTypeSupported(0)) {
                        val item = ListItemParams(0L)
                        item.title = R.string.download_type_sql_cached
                        item.subtitle = R.string.download_type_sql_cached_desc
                        adapter.add(item)
                        downloadTypes.add(0)
                    }
                    if (currentMap.isStoreTypeSupported(1)) {
                        val item = ListItemParams(1L)
                        item.title = R.string.download_type_sql_personal
                        item.subtitle = R.string.download_type_sql_personal_desc
                        adapter.add(item)
                        downloadTypes.add(1)
                    }
                    if (currentMap.isStoreTypeSupported(3)) {
                        val item = ListItemParams(3L)
                        item.title = R.string.download_type_sql_supplementary
                        item.subtitle = R.string.download_type_sql_supplementary_desc
                        adapter.add(item)
                        downloadTypes.add(3)
                    }
                    sourceSpinner.adapter = ItemListAdapter2(activity, adapter)
                    sourceSpinner.onItemSelectedListener = SpinnerSelectionListener(activity, adapter)

                    // set advanced values
                    configStorage = GeoDbHelper(layoutRoot, "KEY_MAP_CREATOR_CONFIG", AdvancedConfigCallback(activity, 0))
                    // The positive button reuses this class in mode 2, and the negative one reuses
                    // it in mode 3.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.getString(R.string.download), MapDownloadAction(activity, 2))
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getString(R.string.cancel), MapDownloadAction(activity, 3))
                }

                // The advanced flag is read from configStorage.secondary, cast to String, on every
                // finished state.
                setAdvancedVisible(GeoDbHelper.isAdvancedOptionsEnabled(configStorage.secondary as String))
            }

            VoidValue.INSTANCE
        }

        1 -> with(activity) {
            // Only SetLoadingProgress is acted on; any other UiState is ignored.
            val state = value as UiState
            when (state) {
                is SetLoadingProgress -> {
                    // The progress percent and text go to the switcher through its static async
                    // helper.
                    LoadingSwitcher.showTextAsync(loadingSwitcher, state.percent, state.text)
                }
                else -> {
                    // ignore
                }
            }

            VoidValue.INSTANCE
        }

        2 -> with(activity) {
            // View values are copied into the config first, so validateInput sees the current
            // input.
            updateConfigFromViews()
            val res = validateInput(false)
            // When validateInput returns null, nothing is downloaded; instead, the main scroll
            // view, if present, is scrolled back to its origin by subtracting its current offsets.
            if (res == null) {
                val scrollViewEx = findViewById<ScrollViewEx>(R.id.scroll_view_main_content)
                if (scrollViewEx != null) {
                    scrollViewEx.scrollByOffset(-scrollViewEx.scrollX, -scrollViewEx.scrollY, false)
                }
            } else if (viewModel.lowSize && viewModel.expiryDays < 0) {
                FieldValidator.showError(expiryDaysEdit, 1)
            } else {
                // Only this branch hands the validated result on to prepareDownload.
                viewModel.prepareDownload(res)
            }

            false
        }

        else -> with(activity) {
            // The stored config file is removed before finishing, so this path leaves no saved
            // config behind.
            FileUtils.deleteQuietly(MapDownloadConfig.getConfigFile(), true)
            finish()

            false
        }
    }
}
