package app.dashboard.ui

/** Event posted on the EventBus after a new purchase: the screens showing payment info refresh it. */
class UpdatePaymentInfo
