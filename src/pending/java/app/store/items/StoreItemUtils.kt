/*
 * Renders a store item as a list row and provides two helpers: one sends an updates request to the
 * store server, and the other picks on-device items that have no matching queued download. The row
 * composable derives a state icon resource and a price text from the item's subscription flag, its
 * type, and its purchase and track-state ordinals. It then wraps them in a StoreDataItemUiMeta for
 * the status slot of ListItemRow. The second helper creates the shared TaskQueueManager instance
 * on first use.
 */
@file:JvmName("StoreItemUtils")

package app.store.items

import android.graphics.Bitmap
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.colors.ColorUtils
import app.store.DownloadStateUtils
import app.store.StoreItemActions
import app.store.StoreItemInfo
import app.tasks5.TaskQueueManager
import app.ui7.BitmapImageParams
import app.ui7.StyledText
import app.ui.UiComponents
import app.ui.list.ListItemRow
import app.api.ApiError
import app.api.ApiResult
import app.util.CorrectionSource
import app.util.ErrorReporter
import app.store5.StoreServerUtils
import app.store5.StoreUpdatesRequest
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction

/**
 * Install-state ordinals outside the handled cases, and subscription purchase-state ordinals
 * outside them, return before ListItemRow, so nothing is drawn. Example: a non-subscription item
 * of type 1 with install ordinal 0 and purchase ordinal 2 gets the download icon and no price. The
 * badge check then fails and the download bitmap is loaded.
 */
@Composable
fun StoreDataItem.drawItemRow(
    isShared: Boolean,
    content: @Composable () -> Unit,
    iconSize: Float
) {
    val purchaseState = StoreItemInfo.getPurchaseState(this)
    val installState = StoreItemInfo.getItemTrackState(this)
    val isSubscription = StoreItemInfo.isSubscriptionType(itemType)
    // An iconResId of 0 later means the row gets no state icon.
    var iconResId = R.drawable.var_button_ready
    var textPrice: StyledText? = null
    if (!isSubscription) {
        if (itemType == 1) {
            // Install ordinal 2 keeps the ready icon and ordinal 3 clears it; only ordinals 0 and
            // 1 consult the purchase state.
            when (DownloadStateUtils.ordinal(installState)) {
                0, 1 -> when (purchaseState.ordinal) {
                    1 -> {
                        textPrice = StoreItemInfo.getPriceText(this)
                        iconResId = R.drawable.var_button_update
                    }
                    2 -> iconResId = R.drawable.var_button_download
                    else -> {
                        textPrice = StoreItemInfo.getPriceText(this)
                        iconResId = 0
                    }
                }
                2 -> {}
                3 -> iconResId = 0
                else -> {
                    ErrorReporter.report()
                    return
                }
            }
        } else {
            val type = itemType
            if (type == 1 || type == 5) {
                when (purchaseState.ordinal) {
                    1 -> {
                        textPrice = StoreItemInfo.getPriceText(this)
                        iconResId = R.drawable.var_button_update
                    }
                    // Purchase ordinal 2 keeps the ready icon and adds a price, unlike the type 1
                    // branch, which shows the download icon without a price.
                    2 -> textPrice = StoreItemInfo.getPriceText(this)
                    else -> {
                        textPrice = StoreItemInfo.getPriceText(this)
                        iconResId = 0
                    }
                }
            } else if (itemType == 2) {
                textPrice = StoreItemInfo.getPriceText(this)
                iconResId = 0
            } else {
                iconResId = 0
            }
        }
    } else {
        // Subscriptions accept only purchase ordinal 4, which shows the subscription price without
        // an icon, and ordinal 5, which keeps the defaults.
        when (purchaseState.ordinal) {
            4 -> {
                textPrice = UiComponents.styledText { StoreItemInfo.getSubscriptionPriceText(this@drawItemRow) }
                iconResId = 0
            }
            5 -> {}
            else -> {
                CorrectionSource.unexpectedValue(
                    purchaseState,
                    ", should not happen",
                    "unknown 'subs' type "
                )
                return
            }
        }
    }
    val effectivePrice = StoreItemInfo.getEffectivePrice(this)
    val priceContent = textPrice?.content
    // discounted items show a badge instead of the state icon, unless an update is offered
    val stateIcon: Bitmap? =
        if (priceContent != null && priceContent.text.isNotEmpty() &&
            StoreItemInfo.isDiscounted(itemPrice.amount, effectivePrice) &&
            iconResId != R.drawable.var_button_update
        ) {
            // The badge requires a non-empty price, a discount against the effective price and no
            // update icon. It then replaces whatever icon was chosen, even when iconResId is 0.
            StoreItemInfo.createDiscountBadgeBitmap(this)
        } else if (iconResId == 0) {
            null
        } else {
            ColorUtils.loadIconBitmap(iconResId)
        }
    val uiMeta = StoreDataItemUiMeta(
        if (stateIcon != null) BitmapImageParams(stateIcon) else null,
        textPrice
    )
    // Keyed on the item, so the click lambda is recreated only when the receiver changes and
    // clickable gets the same callback across recompositions.
    val onClick = remember(this) { { StoreItemActions.openItemDetail(this@drawItemRow) } }
    ListItemRow(
        { StoreItemTitle(this@drawItemRow) },
        { StoreItemSubtitle(this@drawItemRow) },
        { StoreItemStatus(this@drawItemRow, uiMeta, isShared) },
        { StoreItemDescription(this@drawItemRow) },
        content,
        iconSize = iconSize,
        modifier = Modifier.clickable(onClick = onClick)
    )
}

/**
 * Returns whatever the request callback stored before request returned; if the callback has not
 * run by then, the result stays ApiError(-1).
 */
fun fetchStoreUpdates(): ApiResult {
    var result: ApiResult = ApiError(-1)
    StoreServerUtils.request(StoreUpdatesRequest()) { result = it }
    return result
}

fun getItemsOnDevice(items: List<StoreDataItem>): ArrayList<StoreDataItem> {
    // Double-checked creation: the lock is taken only while instance is null, and the inner check
    // stops two threads from each creating a manager.
    if (TaskQueueManager.instance == null) {
        synchronized(TaskQueueManager.lock) {
            if (TaskQueueManager.instance == null) {
                TaskQueueManager.instance = TaskQueueManager()
            }
        }
    }
    val downloads = TaskQueueManager.instance!!.tasks
        .filterIsInstance<TaskAction>()
        .mapNotNull { it.action as? ActionDownloadStore }
    val category = LogCategory.DEFAULT
    // The debug line, with item ids joined by commas, is built only when the category's minimum
    // priority value is 3 or below.
    if (category.minPriority.value <= 3) {
        val logger: ILogger = Logger.logger ?: LoggerDefault
        logger.logDebug(
            Logger.buildTag(category, null),
            "getItemsOnDevice(" + items.joinToString { "${it.itemId}" } + ")")
    }
    val itemsOnDevice = items.filter { StoreItemInfo.getItemTrackState(it) == 2 }
    // skip items that already have a download task for the same version
    val notDownloading = itemsOnDevice.filter { item ->
        downloads.firstOrNull { store ->
            store.item?.itemId == item.itemId &&
                store.item?.activeVersionId == item.activeVersionId
        } == null
    }
    // Copied into a new list and sorted by name in place. Example: on-device items A (version 1)
    // and B (version 2) with a queued download of A version 1 give [B]; a queued A version 2 would
    // keep A.
    val result = ArrayList(notDownloading)
    result.sortWith(compareBy { it.name })
    return result
}
