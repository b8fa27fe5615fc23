package app.network

/** The name under which LicenseManager imports ApiSuccess. */
typealias ApiSuccess = app.api.ApiSuccess
