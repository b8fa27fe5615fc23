package app.ui7

/** The name under which PageContentRenderer imports ResourceImage. */
typealias ImageSource = app.ui7.ResourceImage
