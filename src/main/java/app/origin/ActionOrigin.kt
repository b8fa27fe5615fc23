package app.origin

/** Where an action was started from; the same values as [app.action.ActionId]. */
typealias ActionOrigin = app.action.ActionId
