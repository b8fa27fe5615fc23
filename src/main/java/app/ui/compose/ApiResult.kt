package app.ui.compose

/** The name under which DeferredTask imports ApiResult. */
typealias ApiResult = app.api.ApiResult
