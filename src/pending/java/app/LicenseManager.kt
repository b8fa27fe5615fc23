package app

/** The name under which AboutScreenKt imports LicenseManager. */
typealias LicenseManager = app.coroutines3.LicenseManager
