package app.share

import app.log.ResultInfo
import forms.FormStateHolder
import listeners.StateListener

/**
 * Takes the store's answer to a voucher code lookup. The found voucher detail goes to [detail]
 * and [operation] goes back to its empty state, so the voucher screen shows it; a failure is
 * shown as a notice in [operation].
 */
class VoucherCheckListener(
    private val detail: FormStateHolder,
    private val operation: FormStateHolder,
) : StateListener {

    override fun onSuccess(result: Any?) {
        detail.setSuccess(result)
        operation.reset()
    }

    override fun onFailed(e: ResultInfo) {
        FormStateHolder.dispatch(operation, e)
    }
}
