package app.widgets

/** The name under which DialogLambda imports ResourceImage. */
typealias IconSource = app.ui7.ResourceImage
