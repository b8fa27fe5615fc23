package app.state

/** The name under which PurchaseRepository, ShareServiceViewModel import ApiError. */
typealias ApiError = app.api.ApiError
