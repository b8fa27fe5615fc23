package app.hint

/**
 * The name under which OnlineMapInfoTable fills the warning hint above an online map's details
 * (HintAction(16)): app.route2.DispatchLambda mode 16, which gives the ColoredHintView the online
 * map limitations text and the warning icon.
 */
typealias HintAction = app.route2.DispatchLambda
