package app.compose.lambda

import config.LicenseSection

/** Asset path of the licence text that the licence entry opens (set with the licence type). */
internal val LicenseSection.htmlUri: String
    get() = licenseText

/** Placeholders replaced in the licence text before it is shown, key by value. */
@Suppress("UNCHECKED_CAST")
internal val LicenseSection.injectData: Map<String, String>
    get() = attributes as Map<String, String>
