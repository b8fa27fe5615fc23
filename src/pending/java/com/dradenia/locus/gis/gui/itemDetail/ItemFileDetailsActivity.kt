/*
 * Shows the details screen for one point or one track, chosen by a "pointId" or "trackId" intent
 * extra. onCreate resolves the item and finishes early if it is not found. It then sets the title,
 * embeds a map fragment filtered to a single feature, and adds description and info rows through
 * addDescription and addInfoRow. Last, it configures the attachments panel and, only for points, a
 * bar of up to three buttons. onStop removes the "MAP_ITEM_SINGLE_FEATURE" item from the sync
 * handler once the activity is finishing.
 */
package com.dradenia.locus.gis.gui.itemDetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import attachment.AttachmentsHandler
import attributepanel.SimpleAttributePanel
import app.ui10.BaseActivity
import app.callback.LambdaAction
import com.dradenia.android.library.androidCore.ui.containers.ButtonsBar
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import com.dradenia.locus.maps.MapViewFragment
import common.throwIllegalArgumentMessage
import app.coordinate.CoordUtils
import app.coordinate.ServiceHelpers
import database.DbHelper
import app.autozoom.FeatureUtils
import app.item.detail.SingleFeatureFilter
import format.asString
import app.common.AppFormatter
import app.units.UnitFormatter
import app.geo4.PointHelper
import html.fromHtml
import listeners.ItemFileDetailsButtonsClickListener
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import mapitem.MapItemUtils
import points.getGeoDataFlag
import points.hasGeoDataFlag
import app.project2.ProjectsManager
import app.parse.ValueParser
import app.track.TrackUtils
import app.kml2.FragmentContent
import app.kml2.ViewUtils
import app.ui4.ViewUtils2
import app.util5.AppHelper
import views.ViewUtils as ViewVisibility

/**
 * Activity presenting details of a single point or track.
 */
class ItemFileDetailsActivity : BaseActivity() {

    /** Displayed point. */
    var point: Point? = null
    /** Displayed track. */
    var track: Track? = null
    /** Root container for map. */
    lateinit var flMapContainer: FrameLayout
    /** Root fragment for map. */
    lateinit var mapViewFrag: MapViewFragment
    /** Panel with attachments. */
    lateinit var attachments: PanelAttachments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize item
        if (intent.hasExtra("pointId")) {
            // check requirement for point id
            point = MapItemUtils.findPointById(
                intent.getLongExtra(
                    "pointId",
                    DEFAULT_VALUE.toLong()
                )
            )
            // If no point matches the id, a warning is logged when the category's minimum priority
            // is 5 or lower. The activity then finishes, and the return stops the rest of onCreate
            // from running with a null item.
            if (point == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.createTag(category, null),
                        "onCreate($savedInstanceState), invalid parameter KEY_POINT_ID'",
                        null
                    )
                }
                finish()
                return
            }

        } else if (intent.hasExtra("trackId")) {
            // check requirement for track id
            val trackId = intent.getLongExtra(
                "trackId",
                DEFAULT_VALUE.toLong()
            )
            // Tracks are looked up through the sync handler rather than MapItemUtils. Both a
            // missing item and an item without a track lead to finish.
            val trackItem = ServiceHelpers.getSyncHandler().getItemById(trackId)
            if (trackItem?.track == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.createTag(category, null),
                        "onCreate($savedInstanceState), invalid parameter KEY_TRACK_ID'",
                        null
                    )
                }
                finish()
                return
            }

            this.track = trackItem.track

        } else {
            // Reached when neither extra is present. The return ends onCreate in case the call
            // returns normally.
            throwIllegalArgumentMessage("Missing temporary item key")
            return
        }

        // setup activity layout
        val title: String = when {
            point != null -> {
                point?.b?.let { pTitle ->
                    if (pTitle.isBlank()) {
                        null
                    } else {
                        pTitle
                    }
                } ?: R.string.point.asString()
            }

            track != null -> {
                track?.b?.let { pTitle ->
                    if (pTitle.isBlank()) {
                        null
                    } else {
                        pTitle
                    }
                } ?: R.string.track.asString()
            }

            else -> {
                ""
            }
        }

        // This must run before any findViewById below, because those views come from
        // item_file_details_activity.
        ViewUtils2.setupActivityLayout(
            d = this,
            layoutId = R.layout.item_file_details_activity,
            titleName = title
        )

        // find root container
        val rootContainer = findViewById<LinearLayout>(R.id.linear_layout)
        rootContainer.isFocusableInTouchMode = true

        // prepare map
        flMapContainer = findViewById(R.id.frame_layout_cont_map)
        // The map fragment gets a SingleFeatureFilter and the map frame's current width and height
        // as arguments. It is then added to that frame with commitAllowingStateLoss, so the commit
        // is not rejected if state was already saved.
        val frameId = flMapContainer.id
        val filter = SingleFeatureFilter(1)
        val fragment = MapViewFragment()
        fragment.mapParams.itemFilter = filter
        val frame = findViewById<View>(frameId)
        val fragmentArgs = Bundle()
        fragmentArgs.putInt("width", frame.width)
        fragmentArgs.putInt("height", frame.height)
        fragment.arguments = fragmentArgs
        val addTransaction = supportFragmentManager.beginTransaction()
        addTransaction.k(frameId, fragment, null)
        addTransaction.commitAllowingStateLoss()

        // save fragment
        mapViewFrag = fragment
        // The queued action runs once the map is prepared, not immediately. setMapEnabled below is
        // called right away, before that action runs.
        fragment.addPendingAction {
            // map is prepared, move it to the displayed item
            LambdaAction(this, 19).invoke()
        }
        mapViewFrag.setMapEnabled(false)

        // find attachments panel
        attachments = findViewById(R.id.panel_attachments)

        // setup for point
        point?.let { point ->
            // description
            addDescription(rootContainer, point)

            // manage coordinates
            val proj = ProjectsManager.getLastActiveProject()
            // With an active project, FeatureUtils gets the project and the coordinates in F, E
            // order. Without one, CoordUtils gets them in E, F order, so the two calls take their
            // arguments in opposite orders.
            val coordinatesString = if (proj != null) {
                FeatureUtils.formatCoordinates(
                    proj,
                    point.H.F,
                    point.H.E,
                    false
                )
            } else {
                CoordUtils.formatCoords(
                    point.H.E,
                    point.H.F,
                    false
                )
            }

            // add to view
            val coordinatesInfoRow = SimpleAttributePanel(
                null,
                R.string.coordinates.asString(),
                coordinatesString.fromHtml(),
                -1
            )
            // Rows are added in call order, so the coordinates row appears below the description.
            addInfoRow(coordinatesInfoRow, rootContainer)
        }

        // setup for track
        track?.let { track ->
            // description
            addDescription(rootContainer, track)

            // manage track distance
            val distanceInfoRow = SimpleAttributePanel(
                null,
                R.string.distance.asString(),
                UnitFormatter.formatSpannable(AppFormatter.lengthUnits(), track.M.d.toDouble()),
                -1
            )
            // The distance comes from track.M.d converted to Double and is formatted with the
            // app's length units.
            addInfoRow(distanceInfoRow, rootContainer)

            // manage area
            if (TrackUtils.updateTrackHash(track)) {
                val areaInfoRow = SimpleAttributePanel(
                    null,
                    R.string.area.asString(),
                    UnitFormatter.formatSpannable(AppFormatter.bearingFormats, TrackUtils.getStoredNumber(track)),
                    -1
                )
                addInfoRow(areaInfoRow, rootContainer)
            }
        }

        // setup attachments
        attachments.setArguments(
            this,
            null,
            emptyList(),
            AttachmentsHandler()
        )

        // setup lower buttons
        val bar = findViewById<ButtonsBar>(R.id.buttons_bar)
        // Clearing first means only the buttons added below are present.
        bar.clearButtons()
        (point?.let { point ->
            // setup map button
            if (point.H.isValid()) {
                ButtonsBar.addButton2(bar, 8701L, R.drawable.ic_map)
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.createTag(category, null),
                        "initializeButtonsBar(), invalid location data",
                        null
                    )
                }
            }

            // setup navigation button
            ButtonsBar.addButton2(bar, 8702L, R.drawable.ic_directions)

            // Button 8703 is considered only when E is false and the flag from getGeoDataFlag is
            // none of 0x3d, 0x31, 0x35 or 0x34.
            if (!point.E) {
                val geoDataFlag = point.getGeoDataFlag().toInt()
                if (geoDataFlag != 0x3d &&
                    geoDataFlag != 0x31 &&
                    geoDataFlag != 0x35 &&
                    geoDataFlag != 0x34
                ) {
                    // For a point without a local id, b(310) is parsed to a long. A null value
                    // becomes -1 and lets the checks continue. A value of 1 or more, for example
                    // "3" giving 3, skips the button.
                    if (!PointHelper.isLocalId(point)) {
                        val creatorId = point.b(310)
                        val waypointsFromCachesCount = if (creatorId != null) {
                            ValueParser.parseLong(creatorId)
                        } else {
                            -1L
                        }
                        if (waypointsFromCachesCount >= 1L) {
                            return@let
                        }
                    }

                    // True if any of three conditions holds: a non-local point with flag 57 and
                    // d(13) true, a point with flag 59, or a point whose b(14) has text. Any of
                    // these skips the button.
                    val isCreatedBySelectedGeocache =
                        (PointHelper.isLocalId(point).not() && point.hasGeoDataFlag(57) && point.d(13)) ||
                                point.hasGeoDataFlag(59) || AppHelper.hasText(
                                    point.b(14)
                                )

                    if (isCreatedBySelectedGeocache) {
                        return@let
                    }

                    // add button only for items that are still stored
                    val pointId = point.a
                    // Database ids are checked against the points table, and all other ids against
                    // the sync handler's map items. The button appears only if the point is still
                    // found there.
                    val isStored = if (DbHelper.isDbItem(pointId)) {
                        DbHelper.getInstance().getPointsTable().contains(pointId)
                    } else {
                        ServiceHelpers.getSyncHandler().getPointMapItem(pointId) != null
                    }
                    if (isStored) {
                        ButtonsBar.addButton2(
                            bar,
                            8703L,
                            R.drawable.ic_arrow_simple_up
                        )
                    }
                }
            }
        }
            ?: run {
                // item is not a point, hide buttons
                ViewVisibility.hide(bar, null)
                // Track details end up here, after the bar has been hidden.
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.createTag(category, null),
                        "initializeButtonsBar(), unknown object",
                        null
                    )
                }
            })

        // listen for buttons clicks
        bar.setButtonsClickListener(ItemFileDetailsButtonsClickListener(this))
        ViewVisibility.show(bar, null)
        ViewVisibility.setVisibilityListener(bar) { }

        // update map fragment
        val ft = supportFragmentManager.beginTransaction()
        // The map container is made visible before the second transaction on mapViewFrag is
        // committed.
        ViewVisibility.show(flMapContainer, null)
        ft.l(mapViewFrag)
        ft.commitAllowingStateLoss()

        // Manage attachments panel visibility.
        attachments.updateVisibility()
    }

    /**
     * Insert description to container if is present in element.
     * @param container container to insert description to. It's simple parent instance of
     * information view.
     * @param data data container with description tag.
     */
    fun addDescription(
        container: LinearLayout,
        data: GeoData
    ) {
        // get description string
        val description = data.b(30) ?: return
        if (AppHelper.hasText(description).not()) {
            // no description to show
            return
        }

        // inflate view
        @SuppressLint("InflateParams") val descView = View.inflate(
            this,
            R.layout.view_item_detail_description,
            null
        )
        val descWebView = descView.findViewById<WebView>(R.id.web_view_description)

        // folder for relative paths, custom folder from extra data if defined
        val extensionToExportFolderPath = data.e
        // "data/import/" is replaced only when e is non-null, e.a.d(32) is non-null and e.f(32) is
        // non-blank. The result is passed to loadHtmlContent.
        var dataFolder = "data/import/"
        if (extensionToExportFolderPath != null && extensionToExportFolderPath.a.d(32) != null) {
            val otherData = extensionToExportFolderPath.f(32)
            if (otherData != null && !otherData.isBlank()) {
                dataFolder = otherData
            }
        }

        // setup content
        ViewUtils2.loadHtmlContent(
            this,
            descWebView,
            description,
            dataFolder,
            0
        )

        // insert into layout
        container.addView(
            descView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Each added description is followed by a divider that separates it from the rows below.
        ViewUtils.addDivider(container, -1)
    }

    /**
     * Insert information row to container instance.
     * @param infoRow information row.
     */
    fun addInfoRow(
        infoRow: SimpleAttributePanel,
        layout: LinearLayout
    ) {
        // inflate view
        val inflater = LayoutInflater.from(this)
        // bind has to run before infoRow.container is read, because the container is then added to
        // the layout at full width.
        infoRow.bind(inflater, "")

        // insert into layout
        layout.addView(
            infoRow.container,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The home (up) button is handled as back and consumed. Every other item goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The shared item is removed only on a final stop. A stop caused by moving to the background
     * leaves it in the sync handler.
     */
    override fun onStop() {
        super.onStop()

        // clear objects from service
        if (isFinishing) {
            ServiceHelpers.getSyncHandler().removeItem("MAP_ITEM_SINGLE_FEATURE")
        }
    }

    companion object {
        /** Default value. */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Describes this screen to the base class with id 12, a display label and the class name. The
     * last two values are null.
     */
    override fun getContent() = FragmentContent(
        12,
        "Item 'file' details",
        "ItemFileDetailsActivity",
        null,
        null
    )
}
