package app.voucher

/** Event posted on the EventBus once a voucher is redeemed: the voucher redeem screen closes. */
class CloseVoucherRedeemScreen
