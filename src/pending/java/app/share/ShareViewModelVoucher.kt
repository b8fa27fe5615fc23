package app.share

import app.store5.StoreServerUtils
import app.store5.StoreVoucherRequest

/**
 * Looks the voucher code up on the store server (blocking: callers run it on their own thread).
 * folderChooser shows the lookup running; the voucher detail lands in fileChooser.
 */
fun ShareViewModel.checkVoucher(code: String) {
    folderChooser.start()
    StoreServerUtils.requestData(StoreVoucherRequest(code), VoucherCheckListener(fileChooser, folderChooser))
}
