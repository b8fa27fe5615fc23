/*
 * Shows the detail screen for one store item. It reads the item detail for viewId from the store
 * activity's view model, then fills a dashboard of track stats and flags, info rows, attachments
 * and an HTML description. updateContent runs after the view is built and again whenever
 * onFragmentVisible sees a different detail. It ends in findAndShowActiveTask, which passes the
 * first queued download of this item to updateDownloadState. Event-bus task events for the same
 * item id call updateDownloadState again. That method either shows the progress panel and hides
 * the controls, or hides progress and lets updateControlButtons pick buttons from the purchase and
 * track state. Six boolean flags survive through the saved-instance Bundle and are reported in
 * onStart's analytics event.
 */
package app.store3

import app.drawing.bitmapToDrawable
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import app.account4.UserManager2
import app.tasks5.TaskActionSetup
import app.attachments.AttachmentHandler
import app.callbacks.FragmentCallback
import app.colors.BitmapUtils
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.compass2.BitUtils
import app.coordinate.AppSettings
import app.coordinate.ServiceHelpers
import app.coroutine3.CountryFlags
import app.dashboard.DashboardHelper
import app.dialog.DialogBuilder
import app.dispatch2.DeferredTask
import app.enums.EnumUtils
import app.download.DownloadStateUtils
import app.ext.hide
import app.ext.isSameLanguage
import app.ext.setInsetsListener
import app.ext.show
import app.ext.visible
import app.flags.FlagEntry
import org.locationtech.jts.geom.Geometry as Geometry2
import app.holder.TaskActionHolder
import app.holder.TaskHolder
import app.net.HtmlTextUtils as HtmlUtils
import app.images.ImageUtils
import app.lang.AppLanguage
import app.list2.ActionClickListener
import app.listitem.ClickDispatcher
import app.locoins.LoCoinsMessages
import app.locus.tiles.OnlineManager
import app.misc.MapAccess
import app.misc.MapItemRegistry
import app.params.ParamsUtils
import app.plugins.ExtraActionCallback
import app.poi.ItemFlag
import app.poi.ItemFlagSwitchMap
import app.poi.Polarity
import spans.appendImageDefault as appendImage
import spans.appendStyledText
import app.store.PurchaseState
import app.store.StoreItemUtils
import app.store.ui.StoreGridItemHolder
import app.store.ui.StoreLayout
import app.store3.StoreActionTask as ItemDetailCallback
import app.support2.MapUtils
import app.tasks2.DeferredAction
import app.tasks5.TaskClickListener
import app.tasks5.TaskQueueManager
import app.tasks6.ActionState
import app.ui.info.InfoRowView
import app.ui.insets.ViewInsetsListener
import app.ui4.AnalyticsParams
import app.ui4.CheckedChangeListener
import app.ui4.ViewUtils
import app.ui4.WindowUtils
import app.ui6.MultiRoleHolder
import app.ui.support.MapAppHelper
import app.utils.isNotNullOrEmpty
import geo.projection.GeometryUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.dradenia.android.library.androidCore.ui.containers.labelView.LabelViewLayout
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.android.library.store.domain.model.profile.AvailableItem
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore
import com.dradenia.locus.features.tasksQueue.tasks.Task
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import com.dradenia.gis.t4gis.R

import kotlin.jvm.internal.Ref

/**
 * Gets storeActivity from StoreBaseFragment. onCreateView binds every view field below before it
 * calls updateContent. The button and dialog methods read item directly, so they need
 * updateContent to have found a detail first.
 */
class StoreItemDetailFragment : StoreBaseFragment() {

    /**
     * Set only by updateContent, when the view model has a detail for viewId. onFragmentVisible,
     * onStart and isItemDownloadTask check isInitialized first; other readers would throw
     * UninitializedPropertyAccessException before it is set.
     */
    lateinit var item: StoreDataItemDetail
    /**
     * True only when item is the very same object (reference equality) as the view model's
     * latestItem detail. It decides whether an empty description shows the loading spinner.
     */
    var isCurrentItem = false

    lateinit var mainView: View
    var gridItemView: StoreGridItemHolder? = null
    lateinit var vgProgress: ViewGroup
    lateinit var vgControl: ViewGroup
    lateinit var tvAction: TextView
    lateinit var btnLeft: Button
    lateinit var btnRight: Button
    lateinit var rlContSubs: RelativeLayout
    lateinit var rlDownloadOlder: RelativeLayout
    lateinit var labelLayout: LabelViewLayout
    lateinit var tvProgress: TextView
    lateinit var progressBar: ProgressBar
    lateinit var ibHandle: ImageButton
    lateinit var nsvContent: NestedScrollView

    /**
     * Created the first time an item has flags or a positive track distance, then reused by later
     * updateContent calls instead of being rebuilt.
     */
    var dashboardViews: MultiRoleHolder? = null

    /**
     * The six flags are restored in onCreateView and saved in onSaveInstanceState under matching
     * key names. onStart sends them as 0/1 bytes in the view_item event.
     */
    var flagPurchaseGift = false
    var flagPurchaseNew = false
    var flagPurchaseUpdate = false
    var flagPurchaseSubs = false
    @JvmField
    var flagShowVideo = false
    var flagShowGallery = false

    /**
     * Key used for storeActivity.viewModel.getScreenState. It comes from the "viewId" argument and
     * is empty when that argument is absent.
     */
    var viewId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Bundle.getBoolean returns false for a missing key, so a saved state without some key
        // simply clears that flag.
        if (savedInstanceState != null) {
            flagPurchaseGift = savedInstanceState.getBoolean("flagPurchaseGift")
            flagPurchaseNew = savedInstanceState.getBoolean("flagPurchaseNew")
            flagPurchaseUpdate = savedInstanceState.getBoolean("flagPurchaseUpdate")
            flagPurchaseSubs = savedInstanceState.getBoolean("flagPurchaseSubs")
            flagShowVideo = savedInstanceState.getBoolean("flagShowVideo")
            flagShowGallery = savedInstanceState.getBoolean("flagShowGallery")
        }

        viewId = arguments?.getString("viewId") ?: ""

        // build view
        mainView = View.inflate(storeActivity, R.layout.store_screen_item_details, null)
        // The tag links the inflated root view back to this fragment instance.
        mainView.tag = this
        mainView.setInsetsListener(ViewInsetsListener(16))
        gridItemView =
            StoreGridItemHolder(mainView.findViewById<ViewGroup>(R.id.view_group_store_grid_list_item)!!)
        vgProgress = mainView.findViewById(R.id.view_group_progress) as ViewGroup
        vgControl = mainView.findViewById(R.id.linear_layout_control) as ViewGroup
        tvAction = vgControl.findViewById(R.id.text_view_action)
        btnLeft = vgControl.findViewById(R.id.button_action_left)
        btnRight = vgControl.findViewById(R.id.button_action_right)

        rlContSubs =
            mainView.findViewById(R.id.relative_layout_container_subs) as RelativeLayout
        rlDownloadOlder =
            mainView.findViewById(R.id.relative_layout_download_older) as RelativeLayout
        labelLayout = mainView.findViewById(R.id.label_view_layout_filter) as LabelViewLayout

        tvProgress = vgProgress.findViewById(R.id.text_view_progress) as TextView
        progressBar = vgProgress.findViewById(R.id.progress_bar_downloading) as ProgressBar
        ibHandle = vgProgress.findViewById(R.id.image_button_cancel_download) as ImageButton

        nsvContent = mainView.findViewById(R.id.scroll_view_content) as NestedScrollView

        val hintLocoins = mainView.findViewById<View>(R.id.colored_hint_view_in_subs_for_free)
        // The hint view with this id is always hidden on this screen.
        hintLocoins.hide()

        val hintStore = mainView.findViewById<ColoredHintView>(R.id.colored_hint_view_store_item)
        // The store hint is hidden whenever AppSettings.isKeepScreenOn() returns true, and left as
        // inflated otherwise.
        if (AppSettings.isKeepScreenOn()) {
            hintStore.hide()
        }

        // updateContent runs last because it, and the download-state code it triggers, read every
        // view field bound above.
        updateContent()
        return mainView
    }

    override fun onFragmentVisible() {
        // Without a loaded item nothing is refreshed. The debug line is written only when the CORE
        // category allows priority 3.
        if (!this::item.isInitialized) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "onFragmentVisible(), item not initialized!"
                )
                return
            }
        } else {
            // check if item is same
            val currItem = storeActivity.viewModel.getScreenState(viewId)
            // The != uses equals, so an equal but freshly fetched detail does not trigger a
            // rebuild. A null screen state also leaves the screen as it is.
            if (currItem != null && item != currItem.itemDetail) {
                val category = LogCategory.CORE
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "onFragmentVisible(), new/updated item detected"
                    )
                }
                updateContent()
                return
            }
        }
    }

    /**
     * Rebuilds the screen from the view model's current detail for viewId. The details list is
     * cleared before rows are appended, so repeated calls replace the rows rather than stacking
     * them.
     */
    fun updateContent() {
        // find & load item
        val currItem =
            storeActivity.viewModel.getScreenState(viewId)
        val newItem = currItem?.itemDetail
        // With no detail yet, item keeps its previous value or stays uninitialized. A DeferredTask
        // is posted to the main looper, an ItemDetailCallback is scheduled after 500 ms, and
        // nothing else is drawn.
        if (newItem == null) {
            Handler(Looper.getMainLooper()).post(DeferredTask(this, 22))
            ViewUtils.runDelayed(500L, ItemDetailCallback(this, 1))
            return
        }
        item = newItem

        // get info if item is active
        val activeState = storeActivity.viewModel.latestItem()
        // Identity (===) is used, so an equal detail held as a different object does not count as
        // current.
        isCurrentItem = activeState != null && newItem === activeState.itemDetail

        // prepare images for the toolbar
        val listShots = ArrayList<String>()
        // The toolbar image list holds at most one entry, the featured image, and is empty when
        // that URL is null or empty.
        if (item.featuredImgUrl.isNotNullOrEmpty()) {
            listShots.add(item.featuredImgUrl)
        }
        storeActivity.updateToolbar(
            listShots,
            item.promoVideoUrl,
            ItemDetailCallback(this, 0)
        )

        // show state of an active download task
        findAndShowActiveTask(this)

        // update label filter
        val labels = item.labels.toMutableList()
        // Keeps only labels whose categoryCode is 2. An item with no such label passes an empty
        // list to setLabels.
        labels.retainAll { label ->
            label.categoryCode in intArrayOf(2)
        }
        StoreItemUtils.setLabels(labelLayout, labels)

        // update promotional materials
        val panelAttachments = nsvContent.findViewById<View>(R.id.attachments_panel) as PanelAttachments
        panelAttachments.setArguments(
            storeActivity,
            this,
            StoreItemUtils.getItemAttachments(item),
            AttachmentHandler(),
            item.name
        )
        // The attachment panel is re-armed with the current item's attachments and name on every
        // call.
        panelAttachments.onItemClicked = FragmentCallback(this, 15)

        // remove previous details
        val layout = nsvContent.findViewById<LinearLayout>(R.id.linear_layout_content_details)
        // Clearing first matters because every row below is appended with addView.
        ViewUtils.clearChildren(layout, false)

        // setup dashboard with basic information
        val itemFlags = item.itemFlags
        // The dashboard is considered only when the item has at least one flag or a track distance
        // above zero. A null trackStats counts as distance 0.
        val hasAnyFlag = itemFlags != null && itemFlags.isNotEmpty()
        val hasStats = (item.trackStats?.distance ?: 0f) > 0f
        if (hasAnyFlag || hasStats) {
            if (dashboardViews == null) {
                dashboardViews = MultiRoleHolder(this)
            }

            val views = dashboardViews
            if (views != null) {
                // Even with flags present, a null trackStats hides the whole dashboard root, so
                // flags appear only for items that also have stats.
                if (item.trackStats == null) {
                    views.rootView.hide()
                } else {
                    // difficulty levels
                    val customParams = item.customParams
                    // Difficulty is read from the "rother" object in customParams. A missing
                    // "difficulty" key inside it reads as 0, which shows easy; a missing "rother"
                    // object hides the difficulty cell.
                    if (customParams != null) {
                        val rotherParams = ParamsUtils.getObject("rother", customParams)
                        val difficulty = if (rotherParams != null) {
                            ParamsUtils.getInt(rotherParams, "difficulty", 0)
                        } else {
                            null
                        }
                        if (difficulty != null) {
                            val level = difficulty
                            // The thresholds are strict: 80 gives hard, 75 and 25 give medium, 24
                            // gives easy.
                            val difficultyText = if (level > 75) {
                                ResourceStrings.getString(R.string.track_diff_hard)
                            } else if (level < 25) {
                                ResourceStrings.getString(R.string.track_diff_easy)
                            } else {
                                ResourceStrings.getString(R.string.track_diff_medium)
                            }
                            val dashDiff = views.dashDiff
                            val dashItem = dashDiff.item
                            dashItem.text = difficultyText
                            // invalidate() redraws the cell after its text changes in place.
                            dashDiff.invalidate()
                            views.dashDiff.show()
                        } else {
                            views.dashDiff.hide()
                        }
                    }

                    // item flags
                    val childrenFriendly = FlagEntry(ItemFlag.CHILDREN_FRIENDLY)
                    val drinkingWater = FlagEntry(ItemFlag.DRINKING_WATER)
                    val publicTransport = FlagEntry(ItemFlag.PUBLIC_TRANSPORT)
                    val refreshments = FlagEntry(ItemFlag.REFRESHMENTS)

                    // Each flag's first value is its type. Type 0 maps to -1 and is ignored; other
                    // types go through DownloadStateUtils.ordinal into ItemFlagSwitchMap.MAPPING.
                    // Only indexes 1, 2 and 3 set a polarity, and a later flag of the same type
                    // overwrites an earlier one.
                    for (flag in item.itemFlags.orEmpty()) {
                        val type = flag.first
                        val index = if (type == 0) {
                            -1
                        } else {
                            ItemFlagSwitchMap.MAPPING[DownloadStateUtils.ordinal(type)]
                        }
                        when (index) {
                            1 -> publicTransport.polarity = BitUtils.extractPolarity(flag)
                            2 -> refreshments.polarity = BitUtils.extractPolarity(flag)
                            3 -> childrenFriendly.polarity = BitUtils.extractPolarity(flag)
                        }
                    }

                    // This array fixes the display order of the hints, whatever the order of
                    // item.itemFlags.
                    val entries = arrayOf(drinkingWater, refreshments, childrenFriendly, publicTransport)
                    for (i in 0 until 4) {
                        val entry = entries[i]
                        val polarity = entry.polarity
                        val itemFlag = entry.flag
                        val flagIcon = itemFlag.iconRes
                        // Only POSITIVE and NEGATIVE add a hint. Any other polarity adds nothing
                        // for that flag.
                        when (polarity) {
                            Polarity.POSITIVE -> {
                                val style = ButtonStyle.DEFAULT
                                val flagText = ResourceStrings.getString(itemFlag.stringRes)
                                val icon = IconBuilder().apply {
                                    // A flag whose iconRes is 0 falls back to
                                    // R.drawable.var_empty, so the hint still gets an icon.
                                    iconRes = if (flagIcon != 0) flagIcon else R.drawable.var_empty
                                    tint = ColorPalette.defaultColor()
                                }
                                ViewUtils.addButtonHint2(views.viewFlags, style, flagText, icon.build(), 0)
                            }
                            Polarity.NEGATIVE -> {
                                val style = ButtonStyle.DEFAULT
                                val flagText = ResourceStrings.getString(itemFlag.stringRes)
                                val bm0 = IconBuilder().apply {
                                    iconRes = if (flagIcon != 0) flagIcon else R.drawable.var_empty
                                    tint = ColorPalette.defaultColor()
                                }.buildBitmap()

                                // draw flag icon with a red overlay
                                val bm1 = Bitmap.createBitmap(bm0.width, bm0.height, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bm1)
                                val src0 = Rect(0, 0, bm0.width, bm0.height)
                                val dst0 = Rect(0, 0, bm0.width, bm0.height)
                                val paint = ColorUtils.filterPaint
                                canvas.drawBitmap(bm0, src0, dst0, paint)

                                val mask = IconBuilder().apply {
                                    iconRes = R.drawable.gc_attribute_red
                                }
                                val mask0 = ImageUtils.drawableToBitmap(mask.build(), bm0.width)
                                canvas.drawBitmap(mask0!!, 0f, 0f, paint)
                                ViewUtils.addButtonHint2(
                                    views.viewFlags, style, flagText,
                                    bitmapToDrawable(bm1, null), 0
                                )
                            }
                            else -> {
                            }
                        }
                    }

                    // Distance and elevation are passed as nullable Doubles, so missing trackStats
                    // values reach DashboardHelper as null.
                    DashboardHelper.setDistance(views.dashDist, item.trackStats?.distance?.toDouble())
                    val stats = item.trackStats
                    if (stats != null) {
                        // In this branch trackStats is set, so the duration always comes from
                        // stats.time here.
                        DashboardHelper.setDuration(views.dashTime, stats.time, true)
                    } else {
                        DashboardHelper.setDuration(views.dashTime, 0L, false)
                    }
                    DashboardHelper.setElevation(views.dashEleUp, item.trackStats?.ascent?.toDouble())
                    DashboardHelper.setElevation(views.dashEleDown, item.trackStats?.descent?.toDouble())
                }
            }
        }

        // setup area with basic details
        val actVer = item.activeVersion
        // The version and size rows are skipped for itemType 3 and for items without an active
        // version.
        if (item.itemType != 3 && actVer != null) {
            addInfoRow(
                layout,
                ResourceStrings.getString(R.string.version),
                actVer.versionName
            )

            // The size row appears only for files above 51200 bytes that are not addable and whose
            // provider is not one of the two listed names. For example, exactly 51200 bytes shows
            // no row and 51201 shows one. The test reads fileSize, while the text formats
            // fileSizeFinal.
            val isLargeSize = actVer.storeItemFile.fileSize > 51200L
            val showSize = if (!StoreItemUtils.isAddable(item) &&
                item.providerName != "swisstopo" &&
                item.providerName != "outdooractive") {
                isLargeSize
            } else {
                false
            }
            if (showSize) {
                val appendedSize = SpannableStringBuilder().apply {
                    val a = IconBuilder()
                    a.iconRes = R.drawable.ic_storage
                    a.tint = ColorPalette.accentColor
                    a.style = ButtonStyle.storageStyle
                    // The storage icon is inserted as an image span before the formatted size.
                    this.appendImage(a.build(), null, 0)

                    val sizeString = AppFormatter.formatBytes(actVer.storeItemFile.fileSizeFinal, 6)
                    this.append(" ").append(sizeString)
                }
                val iSize = addInfoRow(
                    layout,
                    ResourceStrings.getString(R.string.size),
                    appendedSize
                )
                // The question-mark action on the size row passes the active version to
                // StoreItemClickListener with code 1.
                iSize.setAction(
                    R.drawable.ic_question_circle_outline,
                    StoreItemClickListener(this, item.activeVersion, 1)
                )
            }
        }

        // add language if not in application language
        if (item.contentLangCodes.isNotEmpty()) {
            val langContent = item.contentLangCodes.firstOrNull { code ->
                isSameLanguage(code, AppLanguage.getCurrentLanguageCode(), false)
            }

            if (langContent == null) {
                val appendedLang = SpannableStringBuilder().apply {
                    for (code in item.contentLangCodes) {
                        if (this.isNotEmpty()) {
                            this.append("\n")
                        }
                        // Codes that AppLanguage cannot resolve are skipped. A missing flag bitmap
                        // leaves just the language name after a space.
                        val lang = AppLanguage.findLanguageByCode(code) ?: continue

                        // The flag bitmap is fetched with a blocking call on the thread running
                        // updateContent, once per listed language.
                        val iconCountry = CountryFlags.getFlagBitmapBlocking(lang.countryCode)
                        if (iconCountry != null) {
                            this.appendImage(ImageUtils.scaleToDrawable(BitmapUtils.smallSize, iconCountry))
                        }

                        this.append(" ").append(lang.displayName)
                    }
                }
                addInfoRow(
                    layout,
                    ResourceStrings.getString(R.string.language),
                    appendedLang
                )
            }
        }

        // setup geometry information
        var geom: Geometry2? = null
        val itemGeom = item.geom
        // item.geom holds Base64 text of WKB geometry. Null or empty text, or an empty decoded
        // array, leaves geom null and adds no coverage row. Text that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        val wkb = if (itemGeom != null && itemGeom.isNotEmpty()) {
            Base64.decode(item.geom, Base64.DEFAULT)
        } else {
            null
        }
        if (wkb != null && wkb.isNotEmpty()) {
            geom = GeometryUtils.readGeometryWKB2(wkb)
        }
        if (geom != null) {
            val iCoverage = addInfoRow(
                layout,
                ResourceStrings.getString(R.string.map),
                ResourceStrings.getString(R.string.store_item_coverage)
            )
            // The map icon on the coverage row uses StoreClickListener with code 3.
            iCoverage.setAction(
                R.drawable.ic_map,
                StoreClickListener(this, 3)
            )
        }

        // addElevationInfo decodes geom again on its own, so its row appears under the same
        // condition as the coverage row.
        addElevationInfo(item, layout)
        ServiceHelpers.getPrefs()

        // fill description
        val evtLayout = nsvContent.findViewById<FrameLayout>(R.id.frame_layout_text)
        val pbHtmlLoading = nsvContent.findViewById<ProgressBar>(R.id.progress_bar)
        // The description and terms are joined as one HTML string. Terms follow a bold heading
        // only when they are not blank.
        if (item.description.isNotEmpty()) {
            val sbHtml = StringBuilder()
                .append(item.description)

            if (!item.terms.isBlank()) {
                sbHtml.append("<br /><b>")
                    .append(ResourceStrings.getString(R.string.terms_of_use))
                    .append("</b><br />")
                    .append(item.terms)
            }

            // The text frame is emptied before the HTML layout is added, so refreshes replace the
            // old text.
            ViewUtils.clearChildren(evtLayout, false)
            evtLayout.addView(
                ViewUtils.createDefaultHtmlLayout(56, requireContext(), sbHtml.toString())
            )

            // hide loading & show text
            pbHtmlLoading.hide()
            evtLayout.show()
        } else {
            // With no description, the spinner shows only for the current item. Otherwise both
            // views keep whatever visibility they had.
            if (isCurrentItem) {
                pbHtmlLoading.show()
                evtLayout.hide()
            }
        }
    }

    /**
     * Adds an elevation-data row with a download action when the item's geometry parses. It serves
     * the details list and the extra area of showPurchaseDialog, where the divider below depends
     * on whether a row was added.
     */
    fun addElevationInfo(storeDataItemDetail: StoreDataItemDetail, target: LinearLayout) {
        var geom: Geometry2? = null
        var wkb: ByteArray? = null
        val itemGeom = storeDataItemDetail.geom
        if (itemGeom != null && itemGeom.isNotEmpty()) {
            wkb = Base64.decode(storeDataItemDetail.geom, Base64.DEFAULT)
        }
        if (wkb != null && wkb.isNotEmpty()) {
            geom = GeometryUtils.readGeometryWKB2(wkb)
        }

        geom?.let {
            val incElevationData = addInfoRow(
                target,
                ResourceStrings.getString(R.string.elevation_data),
                ResourceStrings.getString(R.string.download_elevation_data)
            )
            // The download action receives both the item and the parsed geometry through
            // ClickDispatcher code 9.
            incElevationData.setAction(
                R.drawable.ic_download,
                ClickDispatcher(9, storeDataItemDetail, it)
            )
        }

        ServiceHelpers.getPrefs()
    }

    /**
     * Inflates an InfoRowView with the activity's layout inflater service and appends its root,
     * which must be a LinearLayout or the cast throws. It returns the row so callers can attach an
     * action with setAction.
     */
    fun addInfoRow(
        target: LinearLayout,
        title: String, text: CharSequence
    ): InfoRowView {
        val infoRowView = InfoRowView(
            storeActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            title, text
        )
        target.addView(infoRowView.rootView as LinearLayout)
        return infoRowView
    }

    /**
     * Initiate download operation of current
     * item with specified version.
     *
     * @param v         used store item version
     * @param purchase  whether download action
     * is connected to item purchase
     */
    fun doDownload(v: StoreItemVersion, purchase: Boolean) {
        // Only itemType 1 downloads here. Any other type is logged as a warning when CORE allows
        // priority 5 and then ignored.
        if (item.itemType != 1) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "doDownload($v, $purchase), attempt to download invalid item type:${item.itemType}",
                    null
                )
                return
            }
            return
        }

        // just start downloading process and quit
        if (!purchase) {
            // Without a purchase, the task is queued at once and no confirmation dialog is shown.
            startDownloadTask(v)
            return
        }

        // add message about continue with download process
        val vDownload = View.inflate(storeActivity, R.layout.store_item_details_do_action, null)
        val tvInfo = vDownload.findViewById<TextView>(R.id.text_view_info)
        val text = SpannableStringBuilder()

        // append information text
        val label: String
        // Addable items get the "add" wording and button label; all others get "download". The
        // chosen label also becomes the dialog's positive button text.
        if (StoreItemUtils.isAddable(item)) {
            label = ResourceStrings.getString(R.string.add)
            text.append(ResourceStrings.getString(R.string.continue_with_adding)).append("\n\n")
        } else {
            label = ResourceStrings.getString(R.string.download)
            text.append(ResourceStrings.getString(R.string.continue_with_download)).append("\n\n")
        }

        // append item name
        text.appendStyledText(item.name, textStyle = Typeface.BOLD)
        text.append("\n")

        // append map version
        text.appendStyledText(
            ResourceStrings.getString(R.string.version) + ": ${v.versionName}",
            textStyle = Typeface.ITALIC, color = ColorPalette.accentColor
        )
        tvInfo.text = text

        // set visual detail
        val holder = StoreGridItemHolder(vDownload)
        // The price text is blanked so the grid item copy inside the dialog shows no price.
        holder.setContent2(item, StoreLayout.LIST, true)
        holder.priceView.text = ""

        // download
        val builder = DialogBuilder(storeActivity, true)
        builder.customView = vDownload
        builder.wrapContent = true
        // action listener
        val callback = ItemActionCallback(this, v, 0)
        builder.positiveText = label
        builder.positiveListener = callback
        // cancel listener
        builder.setCancel()
        val dialog = builder.build(builder.dialogType)
        // defined width programatically
        dialog.window?.let { WindowUtils.setNarrowDialogWidth(it) }
        dialog.show()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusEvent(event: TaskHolder) {
        val t = event.task
        if (isItemDownloadTask(t)) {
            // The cast holds because isItemDownloadTask returns true only for a TaskAction.
            updateDownloadState(t as TaskAction)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusEvent(event: TaskActionHolder) {
        val t = event.action
        if (isItemDownloadTask(t)) {
            updateDownloadState(t)
        }
    }

    /**
     * Builds the purchase confirmation dialog. Its text and positive label depend on asGift and on
     * whether the user's loCoins cover the price. PurchaseConfirmListener learns whether the
     * positive button is the item action or a purchase of loCoins.
     */
    fun showPurchaseDialog(
        v: StoreItemVersion,
        w: ItemAction,
        asGift: Boolean,
        dispatch: DeferredAction
    ) {
        // get data
        val s = UserManager2.getUserProfileStore() ?: error("User cannot be 'null'")

        // append
        val vDownload = View.inflate(storeActivity, R.layout.store_item_details_do_action, null)
        val tvInfo = vDownload.findViewById<TextView>(R.id.text_view_info)
        val llContainerTerms = vDownload.findViewById<LinearLayout>(R.id.linear_layout_container_terms)
        val cbTerms = vDownload.findViewById<CheckBox>(R.id.checkbox_terms)
        val ibTerms = vDownload.findViewById<ImageButton>(R.id.image_button_terms_more)
        ibTerms.setImageResource(R.drawable.ic_arrow_simple_right)

        // define user locoins
        val priceMissingLoCoins = StoreItemUtils.getPrice(item, false) - s.loCoins

        // define label
        val lDownload: String
        val lDownloadIsAction: Boolean
        // The gift path ignores the coin balance, shows the remaining welcome presents, and always
        // treats the button as the item action.
        if (asGift) {
            tvInfo.text = StringBuilder().run {
                append(ResourceStrings.getString(R.string.item_for_free_as_gift))
                append("\n\n")
                append(
                    ResourceStrings.getString(
                        R.string.item_for_free_remain,
                        s.remainingWelcomePresents
                    )
                )
            }
            lDownload = ResourceStrings.getString(R.string.download)
            lDownloadIsAction = true
        } else {
            // in case of user wiling to continue
            if (s.loCoins >= StoreItemUtils.getPrice(item, false)) {
                when (w) {
                    ItemAction.DOWNLOAD -> {
                        tvInfo.setText(R.string.continue_with_download)
                    }
                    else -> {
                        tvInfo.setText(R.string.continue_with_purchase)
                    }
                }
                lDownload = ResourceStrings.getString(w.labelResId)
                lDownloadIsAction = true
            } else {
                val label = item.name
                // With too few coins, the text names the item and the missing amount, and the
                // button leads to buying loCoins instead.
                tvInfo.text = HtmlUtils.fromHtml(LoCoinsMessages.missingCoins(label, priceMissingLoCoins))
                lDownload = ResourceStrings.getString(R.string.purchase_locoins)
                lDownloadIsAction = false
            }
        }

        // append visual detail
        StoreGridItemHolder(vDownload).also {
            it.setContent2(item, StoreLayout.LIST, false)
        }

        // add here extra information about possible needed services
        vDownload.findViewById<LinearLayout>(R.id.ll_download_extra)
            .also {
                addElevationInfo(
                    item,
                    it
                )
            }
            .let { ll ->
                vDownload.findViewById<View>(R.id.divider_below_extra).visible(ll.childCount != 0)
            }

        val hasTermedProp = item.terms.isNotNullOrEmpty()
        llContainerTerms.visible(hasTermedProp)

        // download
        val builder = DialogBuilder(storeActivity, true)
        builder.customView = vDownload
        builder.wrapContent = true
        // action listener
        val callback = PurchaseConfirmListener(
            lDownloadIsAction, this,
            priceMissingLoCoins, v, dispatch
        )
        builder.positiveText = lDownload
        builder.positiveListener = callback
        builder.setCancel()
        val d = builder.build(builder.dialogType)
        // defined width programatically
        d.window?.let { WindowUtils.setNarrowDialogWidth(it) }

        val pd = d.buttonsPanel
        // With terms present, the checkbox starts unchecked and setButtonState(-1, false, 0) is
        // applied to the buttons panel, which the checkbox listener also receives. Without terms,
        // the panel stays as built.
        if (hasTermedProp) {
            cbTerms.isChecked = false
            cbTerms.setOnCheckedChangeListener(CheckedChangeListener(pd, 2))
            pd.setButtonState(-1, false, 0)
            // The arrow next to the terms uses ClickDispatcher code 10 with the dialog and this
            // fragment.
            ibTerms.setOnClickListener(ClickDispatcher(10, d, this))
        }
        d.show()
    }

    fun startDownloadTask(v: StoreItemVersion) {
        // The download task is built from the current item and the given version, and added to the
        // shared TaskQueueManager queue.
        val action = ActionDownloadStore.create(item, v)
        TaskQueueManager.getInstance().addTask(action, true, true)
    }

    /**
     * Sets up button for the current version. The gift path wins when the item is eligible for a
     * welcome present and not free. Otherwise a label is chosen only when
     * AppSettings.isKeepScreenOn() is true. If neither holds, the button stays hidden as
     * updateControlButtons left it.
     */
    fun setupPurchaseButton(button: Button, ca: StoreItemVersion, isUpdate: Boolean) {
        val priceBasic0 = StoreItemUtils.getPrice(item, false)
        val isFree0 = priceBasic0 == 0f
        val giftEnabled = StoreItemUtils.isWelcomePresentEligible(item) && !isFree0

        if (giftEnabled) {
            setupActionButton(
                button,
                ItemAction.DOWNLOAD,
                StoreItemClickListener(this, ca, 0)
            )
            IconBuilder().also { a ->
                a.iconRes = R.drawable.ic_gift
                a.tint = ColorPalette.giftColor
            }.applyTo(button)
        } else if (AppSettings.isKeepScreenOn()) {
            // For example, price 0 and isUpdate false give DOWNLOAD; a paid item with isUpdate
            // true gives UPDATE; paid and not an update gives PURCHASE.
            val action = when {
                isUpdate -> {
                    ItemAction.UPDATE
                }
                isFree0 -> {
                    ItemAction.DOWNLOAD
                }
                else -> {
                    ItemAction.PURCHASE
                }
            }
            setupActionButton(button, action, StoreItemClickListener2(this, ca, action, isUpdate))
        }
    }

    /**
     * Shows a DOWNLOAD-labeled button for an owned map. The id comes from a loaded online map
     * whose secondary loader carries this item id, or else from the registry's type id for the
     * store id.
     */
    fun setupOwnedButton(button: Button) {
        // The IntRef is passed to the listener, which reads the id from its element when clicked.
        val mapTypeRef = Ref.IntRef()
        val itemId = item.itemId
        val loadedMap = OnlineManager.maps.values.firstOrNull { b ->
            b.secondaryLoader.purchaseTileItemId == itemId
        }
        val mapId = if (loadedMap != null) {
            loadedMap.mapId
        } else {
            MapItemRegistry.findItemTypeIdByStoreId(itemId)
        }
        mapTypeRef.element = mapId

        val action = ItemAction.DOWNLOAD
        // Any non-zero id takes listener code 0. Zero falls through to the accessor check below.
        if (mapId != 0) {
            setupActionButton(button, action, StoreActivityClickListener(this, mapTypeRef, 0))
            return
        }

        val typeId = MapItemRegistry.findItemTypeIdByStoreId(item.itemId)
        mapTypeRef.element = typeId
        // The button is set only when the registry entry for typeId has accessors and the first
        // one's mode has ordinal 1, 2 or 4. Otherwise it stays hidden.
        val accessors = MapItemRegistry.items
            .firstOrNull { k -> k.typeId == typeId }
            ?.accessors as Array<MapAccess>?

        if (accessors != null && accessors.isNotEmpty()) {
            val ordinal = accessors[0].mode.ordinal
            if (ordinal == 1 || ordinal == 2 || ordinal == 4) {
                setupActionButton(button, action, StoreActivityClickListener(this, mapTypeRef, 1))
            }
        }
    }

    fun setupDownloadButton(button: Button, v: StoreItemVersion?) {
        // Addable items are labeled ADD and others DOWNLOAD. Both use StoreItemClickListener code
        // 3 with v, which may be null.
        val action = if (StoreItemUtils.isAddable(item)) {
            ItemAction.ADD
        } else {
            ItemAction.DOWNLOAD
        }
        setupActionButton(
            button,
            action,
            StoreItemClickListener(this, v, 3)
        )
    }

    fun setupExtraAction(button: Button) {
        // TaskActionSetup may return null, in which case the button is left untouched and hidden.
        val pprd0 = TaskActionSetup.build(item, ExtraActionCallback(this, 7), storeActivity)

        pprd0?.let {
            button.text = it.text
            val image = it.image
            if (image != null) {
                // setCompoundDrawables draws the image with its current bounds, so the image
                // appears only if those bounds were set when it was built.
                button.setCompoundDrawables(image, null, null, null)
            }

            // The click is routed through ActionClickListener code 13 with the built setup object.
            val onClickListener = ActionClickListener(it, 13)
            button.setOnClickListener(onClickListener)
            button.show()
        }
    }

    override fun getContent(): AnalyticsParams {
        // Reports this screen to analytics under type 12 with the companion's fragment name.
        return AnalyticsParams(12, "Store item detail", STORE_FRAGMENT_ITEM_DETAIL, null, null)
    }

    override fun onStart() {
        super.onStart()

        // log to statistics
        if (isAdded) {
            // The view_item event is sent only while attached and after an item has loaded. For
            // example, with only flagShowVideo set, showVideo is 1 and the other five bytes are 0.
            if (this::item.isInitialized) {
                val itemId = item.itemId
                val b0 = if (flagPurchaseGift) 1 else 0
                val b1 = if (flagPurchaseNew) 1 else 0
                val b2 = if (flagPurchaseUpdate) 1 else 0
                val b3 = if (flagPurchaseSubs) 1 else 0
                val b4 = if (flagShowVideo) 1 else 0
                val b5 = if (flagShowGallery) 1 else 0

                val bundle = Bundle().apply {
                    putString("item_id", itemId.toString())
                    putByte("purchaseGift", b0.toByte())
                    putByte("purchaseNew", b1.toByte())
                    putByte("purchaseUpdate", b2.toByte())
                    putByte("purchaseSubs", b3.toByte())
                    putByte("showVideo", b4.toByte())
                    putByte("showGallery", b5.toByte())
                }
                MapUtils.logAnalyticsEvent("view_item", bundle)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These key names must match the ones read in onCreateView, or a restored fragment loses
        // its flags.
        outState.putBoolean("flagPurchaseGift", flagPurchaseGift)
        outState.putBoolean("flagPurchaseNew", flagPurchaseNew)
        outState.putBoolean("flagPurchaseUpdate", flagPurchaseUpdate)
        outState.putBoolean("flagPurchaseSubs", flagPurchaseSubs)
        outState.putBoolean("flagShowVideo", flagShowVideo)
        outState.putBoolean("flagShowGallery", flagShowGallery)
    }

    /**
     * Matches a task to this screen. It must be a TaskAction whose action is an
     * ActionDownloadStore with a non-null item of the same itemId. Before item is set, or for a
     * null task, it returns false.
     */
    fun isItemDownloadTask(task: Task?): Boolean {
        if (!this::item.isInitialized) {
            return false
        }
        if (task !is TaskAction) {
            return false
        }
        val downloadAction = task.action as? ActionDownloadStore ?: return false
        val downloadItem = downloadAction.item
        if (downloadItem != null) {
            return downloadItem.itemId == item.itemId
        }
        return false
    }

    /**
     * Refreshes the subscription panel, the older-version panel and the grid header. A non-null
     * action that has not finished successfully shows the progress panel and hides the controls.
     * Otherwise progress is hidden and the control buttons are rebuilt, so null means no active
     * download.
     */
    fun updateDownloadState(action: TaskAction?) {
        // prepare subscription
        val _subsFeature = if (StoreItemUtils.isSubscriptionType(item.itemType)) {
            StoreItemUtils.findPurchasedItem(item)
        } else {
            null
        }
        if (_subsFeature != null) {
            rlContSubs.show()
            // Assumes findPurchasedItem returns a Subscription for subscription-type items. Any
            // other subtype throws ClassCastException.
            val subsFeature = _subsFeature as AvailableItem.Subscription

            with(rlContSubs) {
                val tvTitle = findViewById<TextView>(R.id.text_view_subs_title)
                val tvPrice = findViewById<TextView>(R.id.text_view_subs_price)
                val tvNextPayment = findViewById<TextView>(R.id.text_view_subs_next_payment)
                val btnCancel = findViewById<Button>(R.id.button_subs_cancel)

                // The shown plan is the item's subscription option whose period equals the
                // purchased subscription's period.
                val storePeriod = item.storeItemSubscriptions.firstOrNull { k ->
                    k.period == subsFeature.subscriptionPeriod
                }

                // finalise set data
                if (storePeriod != null && AppSettings.isKeepScreenOn()) {
                    // subscription is active
                    tvTitle.setText(R.string.valid_subscription)

                    tvNextPayment.text = SpannableStringBuilder().apply {
                        this.appendStyledText(
                            ResourceStrings.getString(R.string.next_payment),
                            relativeSize = 0.8f
                        )
                        this.append(": ")
                        this.appendStyledText(
                            AppFormatter.formatDate(subsFeature.expiryTimeMillis),
                            textStyle = Typeface.BOLD
                        )
                    }

                    tvPrice.show()
                    tvPrice.text = StoreItemUtils.buildSubscriptionText(storePeriod)

                    btnCancel.show()
                    // The cancel listener gets the fragment and the matched plan, not the view it
                    // is set on.
                    btnCancel.setOnClickListener(
                        SubscriptionCancelListener(this@StoreItemDetailFragment, storePeriod)
                    )
                } else {
                    // subscription is not active
                    tvTitle.setText(R.string.valid_subscription)

                    tvNextPayment.text = SpannableStringBuilder().apply {
                        this.appendStyledText(
                            ResourceStrings.getString(R.string.valid_till),
                            relativeSize = 0.8f
                        )
                        this.append(": ")
                        this.appendStyledText(
                            AppFormatter.formatDate(subsFeature.expiryTimeMillis),
                            textStyle = Typeface.BOLD
                        )
                    }

                    tvPrice.hide()

                    btnCancel.hide()
                }
            }
        } else {
            rlContSubs.hide()
        }

        // set & hide unnecessary components
        showOlderVersion(null)
        gridItemView?.setContent2(item, StoreLayout.BOX_BIG, true)

        // update download state
        if (action != null && action.state != ActionState.FINISHED_SUCCESS) {
            vgProgress.show()

            updateControlButtons(true)

            val tv = tvProgress
            val bar = progressBar
            when (action.state) {
                ActionState.RUNNING -> {
                    // For example, progress 42 with status "Downloading" shows "42% |
                    // Downloading", and -1 shows only the status text. Progress 0 shows "0% | "
                    // plus the status but keeps the bar indeterminate, since only values above 0
                    // set a level.
                    val sb = StringBuilder()
                    val progress = action.progress
                    if (progress >= 0) {
                        sb.append(progress)
                        sb.append("%")
                    }
                    if (sb.isNotEmpty()) {
                        sb.append(" | ")
                    }
                    tv.text = sb.append(action.statusText)
                    val progressValue = action.progress
                    if (progressValue > 0) {
                        bar.isIndeterminate = false
                        bar.progress = progressValue
                    } else if (!bar.isIndeterminate) {
                        bar.isIndeterminate = true
                    }
                    bar.show()
                    bar.isEnabled = true
                }
                // A paused action gets a determinate, disabled bar that keeps its last progress
                // value.
                ActionState.PAUSED -> {
                    tv.text = action.state.name
                    bar.isIndeterminate = false
                    bar.show()
                    bar.isEnabled = false
                }
                // A queued action shows an indeterminate bar, disabled because no progress is
                // known yet.
                ActionState.QUEUED -> {
                    tv.text = action.state.name
                    if (!bar.isIndeterminate) {
                        bar.isIndeterminate = true
                    }
                    bar.show()
                    bar.isEnabled = false
                }
                ActionState.FINISHED_FAILED -> {
                    tv.text = ResourceStrings.getString(R.string.process_unsuccessful)
                    bar.hide()
                }
                ActionState.FINISHED_SUCCESS -> {
                    tv.text = ResourceStrings.getString(R.string.process_successful)
                    bar.hide()
                }
                else -> {
                    tv.text = action.state.name
                    bar.hide()
                }
            }

            val handle = ibHandle
            // The handle button matches the state: pause for running and queued, play for paused,
            // refresh for failed, each with its own TaskClickListener code 0 to 3. Any other state
            // hides it.
            when (action.state) {
                ActionState.RUNNING -> {
                    handle.show()
                    IconBuilder().also { a ->
                        a.iconRes = R.drawable.ic_pause
                        a.tint = ColorPalette.primaryColor()
                    }.applyTo(handle)
                    handle.setOnClickListener(TaskClickListener(action, 0))
                }
                ActionState.PAUSED -> {
                    handle.show()
                    IconBuilder().also { a ->
                        a.iconRes = R.drawable.ic_play
                        a.tint = ColorPalette.secondaryColor()
                    }.applyTo(handle)
                    handle.setOnClickListener(TaskClickListener(action, 1))
                }
                ActionState.QUEUED -> {
                    handle.show()
                    IconBuilder().also { a ->
                        a.iconRes = R.drawable.ic_pause
                        a.tint = ColorPalette.primaryColor()
                    }.applyTo(handle)
                    handle.setOnClickListener(TaskClickListener(action, 2))
                }
                ActionState.FINISHED_FAILED -> {
                    handle.show()
                    IconBuilder().also { a ->
                        a.iconRes = R.drawable.ic_refresh
                        a.tint = ColorPalette.primaryColor()
                    }.applyTo(handle)
                    handle.setOnClickListener(TaskClickListener(action, 3))
                }
                else -> {
                    handle.hide()
                }
            }
            return
        }
        vgProgress.hide()
        updateControlButtons(false)
    }

    /**
     * Shows the panel for downloading version v, only for a non-free item. A null version or a
     * price of 0 hides it.
     */
    fun showOlderVersion(v: StoreItemVersion?) {
        if (v == null) {
            rlDownloadOlder.hide()
            return
        }

        val hasPrice = StoreItemUtils.getPrice(item, false) != 0f
        if (!hasPrice) {
            rlDownloadOlder.hide()
            return
        }

        val tvTitle = rlDownloadOlder.findViewById<TextView>(R.id.text_view_download_older_title)
        val tvDesc = rlDownloadOlder.findViewById<TextView>(R.id.text_view_download_older_desc)
        val btnDownload = rlDownloadOlder.findViewById<Button>(R.id.button_download_older_action)

        tvTitle.text = v.versionName
        tvDesc.setText(R.string.store_download_older_item)
        // The panel's button is a regular download button bound to this older version.
        setupDownloadButton(btnDownload, v)

        rlDownloadOlder.show()
    }

    /**
     * Chooses up to two action buttons from login state, purchase state and track state. Every
     * call first clears the text and hides both buttons, so each path shows only what it sets.
     * isHidden hides the whole bar while a download is in progress.
     */
    fun updateControlButtons(isHidden: Boolean) {
        // check state
        tvAction.text = ""
        btnLeft.hide()
        btnRight.hide()

        if (isHidden) {
            vgControl.hide()
            return
        }

        // force show control bar
        vgControl.show()

        // check if folder
        if (item.itemType == 3) {
            return
        }

        // check if we have information about purchased state
        if (UserManager2.getUserProfileStore() == null) {
            tvAction.setText(R.string.login_required)
            setupActionButton(btnRight, ItemAction.LOGIN, StoreClickListener(this, 0))
            return
        }

        // get store item state
        val sis = StoreItemUtils.getPurchaseState(item)
        val sisi = StoreItemUtils.getItemTrackState(item)
        val actVer = item.activeVersion ?: return
        if (sis == PurchaseState.UNKNOWN_PROBLEM) {
            return
        }

        // When sisi is 3, the only choices are the plugin action on the left and REMOVE on the
        // right, whatever the purchase state.
        if (sisi == 3) {
            // add extra plugin option if available
            setupExtraAction(btnLeft)

            // add button to deactivate
            setupActionButton(
                btnRight,
                ItemAction.REMOVE,
                StoreItemClickListener(this, actVer, 2)
            )
            return
        }

        if (sis == PurchaseState.NO_PURCHASE) {
            // user has no purchase of given item, define basic state
            val am = MapAppHelper.getLazyInstance().firstInstance
            var versionCurrent: Int
            // getPackageInfo's versionCode is the installed app's code. Any exception is logged as
            // an error when CORE allows priority 6, and 0 is used instead.
            try {
                val context = AppContext.getApp()
                versionCurrent = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: Exception) {
                val category = LogCategory.CORE
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null), "versionCurrent", e
                    )
                }
                versionCurrent = 0
            }

            var isInstalled: Boolean
            // When the active version is not valid for this app instance and version code, the
            // right button uses StoreClickListener code 1. It is labeled DOWNLOAD for a free item
            // and PURCHASE otherwise.
            if (!actVer.isVersionValid(am, versionCurrent)) {
                val buttonType = if (StoreItemUtils.getPrice(item, false) == 0f) {
                    ItemAction.DOWNLOAD
                } else {
                    ItemAction.PURCHASE
                }
                setupActionButton(
                    btnRight,
                    buttonType,
                    StoreClickListener(this, 1)
                )
                isInstalled = true
            } else {
                // Type 2 gets the owned-map button and types 1 and 5 the purchase button. Other
                // types set nothing and mark isInstalled false.
                if (item.itemType == 2) {
                    setupOwnedButton(btnRight)
                    isInstalled = true
                } else if (item.itemType == 1 || item.itemType == 5) {
                    setupPurchaseButton(btnRight, actVer, false)
                    isInstalled = true
                } else {
                    isInstalled = false
                }
            }

            // When sisi is 2, a REMOVE button is added: on the left when isInstalled is true,
            // otherwise on the right, with the plugin action on the left.
            if (sisi == 2) {
                if (isInstalled) {
                    setupActionButton(
                        btnLeft,
                        ItemAction.REMOVE,
                        StoreItemClickListener(this, actVer, 2)
                    )
                } else {
                    setupExtraAction(btnLeft)
                    setupActionButton(
                        btnRight,
                        ItemAction.REMOVE,
                        StoreItemClickListener(this, actVer, 2)
                    )
                }
            }
            return
        }

        if (sis == PurchaseState.PURCHASE_OLDER) {
            // When sisi is 1, the purchased version is looked up so the older-version panel can
            // offer it. When sisi is 2, REMOVE goes on the left instead.
            if (sisi == 1) {
                // find purchased version
                val detail = item
                val availableItem = StoreItemUtils.findPurchasedItem(detail)
                var verAvailable: StoreItemVersion? = null
                if (availableItem != null) {
                    // Only an AvailableItem.Purchase carries a version id. Any other subtype
                    // leaves verAvailable null, which hides the panel.
                    val purchase = availableItem as? AvailableItem.Purchase
                    if (purchase != null) {
                        val itemVersionId = purchase.itemVersionId
                        // An itemVersionId of 0, or one missing from storeItemVersions, logs a
                        // warning and leaves verAvailable null.
                        if (itemVersionId != 0L) {
                            verAvailable = detail.storeItemVersions.firstOrNull { k ->
                                k.versionId == itemVersionId
                            }
                            if (verAvailable == null) {
                                val category = LogCategory.CORE
                                if (category.minPriority.value <= 5) {
                                    (Logger.logger ?: LoggerDefault).logWarning(
                                        Logger.createTag(category, null),
                                        "getItemVersion($detail, $itemVersionId), unable to find version",
                                        null
                                    )
                                }
                            }
                        } else {
                            val category = LogCategory.CORE
                            if (category.minPriority.value <= 5) {
                                (Logger.logger ?: LoggerDefault).logWarning(
                                    Logger.createTag(category, null),
                                    "getItemVersion($detail, $itemVersionId), invalid item",
                                    null
                                )
                            }
                        }
                    }
                }
                showOlderVersion(verAvailable)
            } else if (sisi == 2) {
                setupActionButton(
                    btnLeft,
                    ItemAction.REMOVE,
                    StoreItemClickListener(this, actVer, 2)
                )
            }

            // check if current version is valid
            val am = MapAppHelper.getLazyInstance().firstInstance
            var versionCurrent: Int
            try {
                val context = AppContext.getApp()
                versionCurrent = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: Exception) {
                val category = LogCategory.CORE
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null), "versionCurrent", e
                    )
                }
                versionCurrent = 0
            }

            val actVerValid = actVer.isVersionValid(am, versionCurrent)
            // An active version that is invalid for this app gets a PURCHASE button with
            // StoreClickListener code 2 instead of the purchase flow.
            if (!actVerValid) {
                setupActionButton(
                    btnRight,
                    ItemAction.PURCHASE,
                    StoreClickListener(this, 2)
                )
                return
            }

            // setup actions to buy current version
            setupPurchaseButton(btnRight, actVer, true)
            return
        }

        if (sis == PurchaseState.PURCHASE_ACTIVE_FREE || sis == PurchaseState.PURCHASE_ACTIVE_PAID) {
            // Active purchases only offer the download button, and only when sisi is 1 or 2.
            if (sisi == 1 || sisi == 2) {
                setupDownloadButton(btnRight, actVer)
            }
            return
        }

        if (sis == PurchaseState.SUBSCRIPTION_ACTIVE) {
            // check if item is already available as online map
            val b = MapItemRegistry.findItemTypeIdByStoreId(item.itemId)
                .let { if (it < 0) null else it }

            // A negative registry id counts as none. Both buttons are set only when OnlineManager
            // already holds that map.
            if (b != null && OnlineManager.getMap(b) != null) {
                setupExtraAction(btnRight)
                setupOwnedButton(btnLeft)
            }
            return
        }

        if (sis == PurchaseState.SUBSCRIPTION_NOT_ACTIVE_OR_OLD) {
            // The SUBSCRIBE button appears only when AppSettings.isKeepScreenOn() is true, using
            // StoreItemClickListener code 4.
            if (AppSettings.isKeepScreenOn()) {
                setupActionButton(btnRight, ItemAction.SUBSCRIBE, StoreItemClickListener(this, actVer, 4))
            }
        }
    }

    companion object {
        /**
         * Screen name reported by getContent.
         */
        private const val STORE_FRAGMENT_ITEM_DETAIL = "StoreFragmentItemDetail"

        /**
         * Picks the first task in TaskQueueManager that isItemDownloadTask accepts for this
         * fragment and hands it to updateDownloadState. When none matches, null is passed, which
         * hides progress and shows the control buttons.
         */
        @JvmStatic
        fun findAndShowActiveTask(storeItemDetailFragment: StoreItemDetailFragment) {
            // try to get task from queue
            val tqManager = TaskQueueManager.getInstance()
            val list = tqManager.tasks.filter { task ->
                storeItemDetailFragment.isItemDownloadTask(task)
            }
            val rTask = list.firstOrNull() as TaskAction?

            // show received task
            storeItemDetailFragment.updateDownloadState(rTask)
        }

        /**
         * Applies the action's label and listener and makes the button visible. Buttons not passed
         * here stay hidden after updateControlButtons resets them.
         */
        @JvmStatic
        fun setupActionButton(button: Button, w: ItemAction, onClickListener: View.OnClickListener) {
            button.setText(w.labelResId)
            button.setOnClickListener(onClickListener)
            button.show()
        }
    }
}
