package app.result

/** The name under which AppUtils imports ApiError. */
typealias CallFailure = app.api.ApiError
