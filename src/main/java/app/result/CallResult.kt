package app.result

/** The name under which AppUtils imports ApiResult. */
typealias CallResult = app.api.ApiResult
