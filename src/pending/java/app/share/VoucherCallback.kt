/*
 * Adapts ConsumeVoucherFragment actions to a single function type, with the constructor index
 * choosing the action. Indexes 0 and 1 forward an emitted state to the fragment's two render
 * methods and return Unit. Index 2 validates the typed code and starts a check, and any other
 * index starts a consume; both of these return false.
 */
package app.share

import app.coordinate.ServiceHelpers
import app.state.BackupOperationState
import app.ui4.ViewUtils

internal class VoucherCallback(
    private val owner: ConsumeVoucherFragment,
    private val index: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (index) {
            0 -> {
                owner.bindVoucherDetail2(value as BackupOperationState)
                return Unit
            }
            1 -> {
                owner.renderState(value as BackupOperationState)
                return Unit
            }
            2 -> {
                // verify entered voucher code
                val code = ServiceHelpers.getValidatedText(owner.etVoucherCode, "^[a-zA-Z\\d]{4}-[a-zA-Z\\d]{4}$")
                if (code != null) {
                    ViewUtils.hideKeyboard(owner.etVoucherCode)
                    val model = owner.viewModel
                    Thread { model.checkVoucher(code) }.start()
                }
                return false
            }
            else -> {
                // consume loaded voucher
                val model = owner.viewModel
                Thread { model.consumeVoucher() }.start()
                return false
            }
        }
    }
}
