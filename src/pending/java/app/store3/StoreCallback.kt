/*
 * Handles store server replies for four flows sharing one class, chosen by the integer kind. Kind
 * 0 is a StoreFragment purchase, kind 1 is purchase verification, kind 2 is voucher redemption,
 * and any other value is download metadata. Because parent and version are typed Any and cast
 * inside each branch, the caller must pass the types that branch expects, or the cast fails when
 * the reply arrives. Kinds 1 and the else branch write their outcome into a Ref.ObjectRef held by
 * the caller. onPayloadReceived covers success and onStatusChanged covers failure, and every log
 * call is gated by the category's minimum priority.
 */
package app.store3

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v1.server.data.StoreDownloadMetadata
import com.dradenia.locus.api.v2.server.data.StoreItemSubscription
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import app.api.ApiError
import app.callbacks.TaskCallback
import app.dashboard.ui.UpdatePaymentInfo
import org.greenrobot.eventbus.EventBus
import app.logging4.LogCategories
import app.result.DownloadError
import app.result.DownloadReady
import app.result.LoadError
import app.result.LoadSuccess
import app.server.CallbackHelper
import app.toast.ToastUtils
import app.voucher.CloseVoucherRedeemScreen
import kotlin.jvm.internal.Ref

/**
 * Store server callback; [kind] selects which store flow the result is reported to.
 */
class StoreCallback(
        val kind: Int,
        val parent: Any,
        val version: Any) : CallbackHelper() {

    /**
     * Fixes kind to 0, which is the only branch that casts parent to StoreFragment and version to
     * StoreItemSubscription.
     */
    constructor(parent: StoreFragment, item: StoreItemVersion, version: StoreItemSubscription) :
            this(0, parent, version)

    override fun onPayloadReceived(result: Any?) {
        when (kind) {
            0 -> {
                val category = LogCategory.DEFAULT
                // The debug line is emitted only when the category's minPriority value is 3 or
                // lower; for example, a category at 5 skips it.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "onSuccess($result)")
                }
                // The fragment is marked as having a new purchase and its active task is re-shown
                // before the payment-info event goes out.
                val fragment = parent as StoreFragment
                fragment.flagPurchaseNew = true
                fragment.findAndShowActiveTask()
                val eventBus = EventBus.getDefault()
                // reading the item fails fast when it is not initialized yet
                fragment.item
                (version as StoreItemSubscription).period
                // Subscribers on the default EventBus receive UpdatePaymentInfo to refresh payment
                // details.
                eventBus.post(UpdatePaymentInfo())
            }
            // The caller that owns the ObjectRef reads its element after the callback, here
            // LoadSuccess with a Unit payload.
            1 -> {
                val category = LogCategories.BILLING
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "Item handled, continue")
                }
                (parent as Ref.ObjectRef<Any?>).element = LoadSuccess(Unit, null)
            }
            // The redeem screen is closed and a success toast is shown before the TaskCallback
            // state is updated.
            2 -> {
                val eventBus = EventBus.getDefault()
                eventBus.post(CloseVoucherRedeemScreen())
                ToastUtils.showResource(R.string.process_successful)
                (version as TaskCallback).state.postValue(Unit)
            }
            else -> {
                // The payload must be a StoreDownloadMetadata; it is wrapped in DownloadReady for
                // the caller's ref.
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                            "doActionGetMetadata($version), onSuccess($result), new url: $result")
                }
                (parent as Ref.ObjectRef<Any?>).element = DownloadReady(result as StoreDownloadMetadata)
            }
        }
    }

    /**
     * Each flow maps the numeric errorCode to its own failure form, and kind 0 only logs it.
     */
    override fun onStatusChanged(errorCode: Int) {
        when (kind) {
            0 -> {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "onFailed()")
                }
            }
            1 -> {
                val defaultLogger = LoggerDefault
                val category = LogCategories.BILLING
                // The thresholds differ: the warning needs a minPriority of 5 or lower and the
                // data dump needs 3 or lower, so a category at 4 logs only the warning.
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: defaultLogger).logWarning(Logger.buildTag(category, null), "Purchase verification **FAILED**", null)
                }
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: defaultLogger).d(Logger.buildTag(category, null),
                            "   Purchase data: $version, result: $errorCode", null)
                }
                (parent as Ref.ObjectRef<Any?>).element = LoadError(null, ApiError(errorCode))
            }
            // The failure is set with setValue, while success in this flow uses postValue.
            2 -> {
                (version as TaskCallback).state.setValue(LoadError(errorCode, ""))
            }
            else -> {
                // The error log needs a minPriority value of 6 or lower, and the ref then receives
                // DownloadError carrying the code.
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                            "doActionGetMetadata($version), onFailed($errorCode)", null)
                }
                (parent as Ref.ObjectRef<Any?>).element = DownloadError(errorCode)
            }
        }
    }
}
