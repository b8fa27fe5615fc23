package common

/**
 * The name under which the track-recording panel's popup (app.menu.MenuActionHandler type 0) builds
 * its "user guide" item: GuideClickAction(guides, popup, 13, 3), the same manual helper, popup,
 * page id and kind 3 that ClickDispatcher kind 5 passes to [lambdas.MenuActionLambda], which opens
 * that manual page in the popup's context (as the handler's own id-1365 branch does for page 13).
 */
typealias GuideClickAction = lambdas.MenuActionLambda
