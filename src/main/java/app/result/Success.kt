package app.result

/** The name under which LicenseRequestContinuation imports ApiSuccess. */
typealias Success = app.api.ApiSuccess
