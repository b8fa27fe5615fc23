package app.network

/** The name under which LicenseManager imports ApiError. */
typealias ApiError = app.api.ApiError
