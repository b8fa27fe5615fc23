package app.state

/** The name under which PurchaseRepository, ShareServiceViewModel import ApiSuccess. */
typealias ApiSuccess = app.api.ApiSuccess
