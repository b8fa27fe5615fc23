package app.ui.compose

/** The name under which StyleRulesFragment imports ResourceImage. */
typealias IconSource = app.ui7.ResourceImage
