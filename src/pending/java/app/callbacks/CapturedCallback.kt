package app.callbacks

/**
 * The name under which the file manager's pages build two callbacks of app.layout2.ScreenCallback,
 * whose kinds they pass with the two captured values: PageInfoA11OfferMergeAltAppFragment's
 * continue button, CapturedCallback(23, page, appPath) (kind 23 opens the detected path from the
 * page's host activity), and StartActionMoveContinuation's error report,
 * CapturedCallback(28, toState, fromState) (kind 28 puts the source and target directories of the
 * root move into the reported event's parameters, as MergeDirectorySetsTask reports with kind 25).
 */
typealias CapturedCallback = app.layout2.ScreenCallback
