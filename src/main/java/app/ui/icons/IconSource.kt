package app.ui.icons

/** The name under which AppHelpers imports the image of an Android drawable resource. */
typealias IconSource = app.ui7.ResourceImage
