/*
 * Holds optional voucher details and a status set after construction, and prints both on one
 * bracketed line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.product.VoucherDetailDto

class VoucherDetailResponse {
    var voucherDetail: VoucherDetailDto? = null
    /**
     * Reading this before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var responseStatus: StatusEntityDto
    override fun toString(): String {
        return "VoucherDetailResponse[voucherDetail: $voucherDetail, responseStatus: $responseStatus]"
    }
}
