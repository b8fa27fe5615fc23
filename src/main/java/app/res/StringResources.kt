package app.res

/** The name under which PrefMapPointPopup imports ResourceStrings. */
typealias StringResources = app.common.ResourceStrings
