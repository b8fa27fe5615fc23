/*
 * Click handler for the store item detail screen; the action code fixed at construction selects
 * the behaviour. DOWNLOAD logs a welcome-gifts analytics event and then opens the purchase dialog.
 * SHOW_DETAILS builds an info dialog with file sizes and disk space. REMOVE asks for confirmation
 * before deleting. DO_DOWNLOAD downloads at once. Any other code builds a subscription dialog
 * listing the item's subscription periods. Every branch reads the item and activity from the
 * screen and works on the one version it was given. The subscription dialog hands its spinner and
 * the current LoCoins to SubscriptionConfirmListener, which reads the user's choice only when the
 * positive button is pressed.
 */
package app.store3

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.ui4.DialogBuilder as ViewDialogBuilder
import app.ui4.DialogType as ViewDialogType
import app.ui4.ViewUtils
import app.ui4.ViewUtils2
import app.dialog.DialogBuilder
import app.dialog.DialogType
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import app.remoteconfig.RemoteConfigKeys
import app.remoteconfig.RemoteConfigHolder
import app.configcache.ParameterHandler
import app.support2.MapUtils
import app.common.ResourceStrings
import app.common.AppFormatter
import app.util5.AppUtils
import textutil.TextChecks as StringUtils
import app.text.TextStyleUtils
import app.store.StoreItemUtils
import app.store.ui.StoreLayout
import app.store.ui.StoreGridItemHolder
import app.classmap.FileUtils
import app.coordinate.RootDirectoryManager
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.account4.UserManager2
import app.net.HtmlTextUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import java.io.File
import java.io.IOException
import java.util.Calendar
import org.json.JSONException

class StoreItemClickListener(
    private val screen: StoreItemDetailFragment,
    private val version: StoreItemVersion,
    private val action: Int
):View.OnClickListener {

    companion object {
        private const val ACTION_DOWNLOAD = 0
        private const val ACTION_SHOW_DETAILS = 1
        private const val ACTION_REMOVE = 2
        private const val ACTION_DO_DOWNLOAD = 3
    }

    /**
     * The clicked View is ignored; only the action code decides what happens.
     */
    override fun onClick(v: View?) {
        when (action) {
            ACTION_DOWNLOAD -> {
                // read variant from remote config, falling back to activated, default or local values
                val key = RemoteConfigKeys.welcomeGiftsVariant.a_3 as String
                val remoteConfig = RemoteConfigHolder.remoteConfig
                val value: Long
                // There are two paths: with a live config, the handler's caches are tried in turn;
                // without one, the static defaults map is read directly.
                if (remoteConfig != null) {
                    val handler = remoteConfig.parameterHandler
                    val activatedCache = handler.activatedCache
                    val activated = activatedCache.getContainer()
                    val activatedValue: Long? = if (activated != null) {
                        try {
                            // getLong throws JSONException when the key is absent or not numeric.
                            // That is turned into null so the next source is tried.
                            activated.configs.getLong(key)
                        } catch (e: JSONException) {
                            null
                        }
                    } else {
                        null
                    }
                    if (activatedValue != null) {
                        // Listeners are notified only when the activated value is used, and they
                        // receive the container fetched again from the cache.
                        handler.notifyListeners(key, activatedCache.getContainer())
                        value = activatedValue
                    } else {
                        val defaults = handler.defaultsCache.getContainer()
                        val defaultValue: Long? = if (defaults != null) {
                            try {
                                defaults.configs.getLong(key)
                            } catch (e: JSONException) {
                                null
                            }
                        } else {
                            null
                        }
                        if (defaultValue != null) {
                            value = defaultValue
                        } else {
                            // Neither cache has the key, so the miss is logged with the expected
                            // type and the variant becomes 0.
                            ParameterHandler.logMissingValue(key, "Long")
                            value = 0L
                        }
                    }
                } else {
                    val stored = RemoteConfigHolder.defaults[key]
                    // Any stored Number is accepted, so Int 2 and Double 2.0 both give 2L. A null
                    // or non-number value gives 0.
                    value = (stored as? Number)?.toLong() ?: 0L
                }
                // The value is narrowed to Int for the Bundle, which truncates it if it lies
                // outside the Int range.
                val redeemVariant = value.toInt()
                val bundle = Bundle().apply {
                    putInt("variant", redeemVariant)
                }
                MapUtils.logAnalyticsEvent("lma_welcome_gifts_redeemed", bundle)
                // The purchase dialog opens with the same arguments whatever variant was read; the
                // variant only affects the analytics event.
                screen.showPurchaseDialog(version, ItemAction.DOWNLOAD, true, null)
            }
            ACTION_SHOW_DETAILS -> {
                // This is the root container. llInfo and llSub are stacked vertically inside it,
                // with the target-directory sub-header added between them.
                val ll = LinearLayout(screen.storeActivity)
                ll.orientation = LinearLayout.VERTICAL

                // more information
                val llInfo = ViewUtils.createLinearLayout(screen.storeActivity)
                llInfo.orientation = LinearLayout.VERTICAL
                ll.addView(llInfo)

                // append file size
                screen.addInfoRow(llInfo,
                    ResourceStrings.getString(R.string.download_file_size),
                    AppFormatter.formatBytes(version.storeItemFile.fileSize))
                // check if content is different from final size
                if (version.storeItemFile.fileSize != version.storeItemFile.fileSizeFinal) {
                    // The final-size row appears only when it differs from the download size. For
                    // example, a 50 MB download that unpacks to 120 MB shows both rows, and the
                    // second one is highlighted.
                    screen.addInfoRow(llInfo,
                        ResourceStrings.getString(R.string.final_size),
                        TextStyleUtils.buildStyledText(AppFormatter.formatBytes(
                                version.storeItemFile.fileSizeFinal),
                                ColorPalette.highlight, 51))
                }

                // append target directory header
                AppUtils.addSubHeader(screen.storeActivity,
                    ResourceStrings.getString(R.string.target_directory), ll, true)
                val llSub = ViewUtils.createLinearLayout(screen.storeActivity)
                llSub.orientation = LinearLayout.VERTICAL
                ll.addView(llSub)

                // append required size
                var requiredSpace = version.storeItemFile.fileSize
                // When the sizes differ, both must fit together: 50 MB plus 120 MB needs 170 MB.
                // When they are equal, the size is counted once.
                if (version.storeItemFile.fileSize != version.storeItemFile.fileSizeFinal) {
                    requiredSpace += version.storeItemFile.fileSizeFinal
                }
                screen.addInfoRow(
                    llSub, ResourceStrings.getString(R.string.required_space),
                    AppFormatter.formatBytes(requiredSpace))

                // append available space
                val fiDir = AppUtils.getFolderInfo(version.storeItemFile)
                // The text stays "unknown" when there is no folder info or when reading the free
                // space throws IOException.
                var freeSpaceString: CharSequence = ResourceStrings.getString(R.string.unknown)
                if (fiDir != null) {
                    try {
                        val path = fiDir.path3
                        freeSpaceString = AppFormatter.formatBytes(
                            FileUtils.getAvailableSpace(File(path!!)))
                        // Two integer divisions turn the byte count into whole megabytes before
                        // the check. For example, 179,306,496 bytes becomes 171, and any remainder
                        // is dropped. If the space is short, the free-space text is recoloured.
                        if (!RootDirectoryManager.isEnoughFreeSpace(requiredSpace / 1024L / 1024L, path)) {
                            freeSpaceString = ColorUtils.toColoredText(freeSpaceString)
                        }
                    } catch (e: IOException) {
                        // nothing we can do apart of ignoring the problem
                    }
                }
                screen.addInfoRow(llSub,
                    ResourceStrings.getString(R.string.free_disk_space), freeSpaceString)

                // build dialog
                DialogBuilder(screen.storeActivity, DialogType.INFO).apply {
                    customView = ll
                    wrapContent = false
                    DialogBuilder.showDefault(this)
                }
            }
            ACTION_REMOVE -> {
                // Deletion needs confirmation: only the positive button runs ItemVersionAction
                // with code 1 for this version.
                val dialog = ViewDialogBuilder(screen.storeActivity, ViewDialogType.DELETE, null)
                dialog.setItemName(screen.item.name)
                dialog.positiveAction = ItemVersionAction(screen, version, 1)
                dialog.show()
            }
            ACTION_DO_DOWNLOAD -> {
                // The download starts immediately, without a confirmation dialog.
                screen.doDownload(version, true)
            }
            else -> {
                // load subscription periods
                val ll = View.inflate(screen.storeActivity, R.layout.store_item_details_do_subscribe, null)
                // This is NaN when there is no profile store. Every comparison with NaN is false,
                // so no row is highlighted in that case.
                val loCoinsNow = UserManager2.getUserProfileStore()?.loCoins
                    ?: Float.NaN
                val spinner = ll.findViewById<Spinner>(R.id.spinner_subscription)
                val textExtraInfo = ll.findViewById<TextView>(R.id.text_view_extra_info)
                val items = arrayListOf<ListItemParams>()
                var freePeriod = 0
                for (i in 0 until screen.item.storeItemSubscriptions.size) {
                    val subscription = screen.item.storeItemSubscriptions[i]
                    if (i == 0) {
                        // Only the first subscription's freePeriod is kept, so the trial text
                        // describes that entry whichever row the user later selects.
                        freePeriod = subscription.freePeriod
                    }
                    // The row title is the price text, then " / ", then the period text.
                    val itemName: CharSequence = SpannableStringBuilder(
                        StoreItemUtils.buildPriceTextSimple(4,
                            subscription.loCoins, true, false))
                        .append(" / ").append(StoreItemUtils.getPeriodText(subscription.period))
                    val item = ListItemParams(0L).apply {
                        title = itemName
                        // Coins are truncated to Int for the subtitle, and the subtitle is set
                        // only when the formatted text is not blank.
                        val loCoinsText = AppUtils.formatLoCoins(subscription.loCoins.toInt())
                        if (StringUtils.hasText(loCoinsText)) {
                            text = loCoinsText
                        }
                        iconId = R.drawable.ic_calendar
                        // The subscription is kept as the row's tag so that
                        // SubscriptionConfirmListener can cast it back from the selected row.
                        tag = subscription
                        // check if we need to highlight the item
                        if (subscription.loCoins > loCoinsNow) {
                            title = TextStyleUtils.buildStyledText(ViewUtils.prepareText(this.title),
                                ColorPalette.getLoCoinsColor(), 55)
                        }
                    }
                    items.add(item)
                }
                spinner.adapter = ItemListAdapter2(screen.storeActivity, items)
                val holder = StoreGridItemHolder(ll)
                // Fills the dialog's header views with this item in the LIST layout.
                holder.setContent2(screen.item, StoreLayout.LIST, true)

                // update extra subscription info
                if (freePeriod > 0) {
                    // The trial end date is now plus the span for the freePeriod code: codes 1 to
                    // 7 mean 1, 7 or 14 days, 1, 3 or 6 months, or 1 year. Code 2, for example,
                    // gives one week from now. Other positive codes leave the date at now.
                    views.ViewUtils.show(textExtraInfo, null)
                    val calDate = Calendar.getInstance()
                    when (freePeriod) {
                        1 -> calDate.add(Calendar.DATE, 1)
                        2 -> calDate.add(Calendar.DATE, 7)
                        3 -> calDate.add(Calendar.DATE, 14)
                        4 -> calDate.add(Calendar.MONTH, 1)
                        5 -> calDate.add(Calendar.MONTH, 3)
                        6 -> calDate.add(Calendar.MONTH, 6)
                        7 -> calDate.add(Calendar.YEAR, 1)
                    }
                    // The date and period are wrapped in <b> tags, and the whole string is parsed
                    // as HTML, so both parts render bold.
                    val infoText = ResourceStrings.getString(
                        R.string.subscription_starts_later_trial,
                        "<b>" + AppFormatter.formatDate(calDate.timeInMillis) + "</b>",
                        "<b>" + StoreItemUtils.getPeriodText(freePeriod) + "</b>")
                    textExtraInfo.text = HtmlTextUtils.toSpanned(infoText)
                } else {
                    views.ViewUtils.hide(textExtraInfo, null)
                }

                // build dialog
                val builder = DialogBuilder(screen.storeActivity, true).apply {
                    customView = ll
                    wrapContent = true
                    // The spinner itself is passed rather than its current selection, so the
                    // choice is read when the button is pressed.
                    setPositive(R.string.subscribe, SubscriptionConfirmListener(spinner,
                        loCoinsNow, screen, version))
                }
                builder.build(builder.size).apply {
                    // The width is narrowed only when the built dialog has a window.
                    this.window?.let { ViewUtils2.setNarrowDialogWidth(it) }
                    show()
                }
            }
        }
    }

}
