/*
 * Reacts to the outcome of a store purchase for one item version. A status code is shown as a
 * result in the store activity. A payload runs the optional success action, refreshes the options
 * menu and the active task, starts the download, and posts the item with its version on the
 * default EventBus.
 */
package app.store3

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import app.holder.StoreDetailVersion
import org.greenrobot.eventbus.EventBus
import app.util2.AppUtils
import app.log.ResultInfo

internal class PurchaseCallback(
    private val onSuccessAction: (() -> Unit)?,
    private val fragment: StoreItemDetailFragment,
    private val version: StoreItemVersion,
) : AppUtils() { // Purchase callback

    override fun onStatusChanged(code: Int) {
        logDebug { "doPurchase:onFailed()" }
        fragment.storeActivity.showResult(ResultInfo(code, "StoreFragmentItemDetail"))
    }

    override fun onPayloadReceived(result: Any?) {
        logDebug { "onSuccess(${result})" }
        onSuccessAction?.invoke()
        fragment.storeActivity.invalidateOptionsMenu()
        StoreItemDetailFragment.findAndShowActiveTask(fragment)
        fragment.doDownload(version, false)
        // send purchase information out to the app
        EventBus.getDefault().post(
            StoreDetailVersion(
                fragment.item,
                version
            )
        )
    }
}

/**
 * The message lambda is evaluated only when the store category's minimum priority is 3 or lower;
 * LoggerDefault is used when no logger is set.
 */
private inline fun logDebug(message: () -> String) {
    val category = LogCategory.STORE
    if (category.minPriority.value <= 3) {
        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), message())
    }
}
