package errors

/**
 * The name under which audio.AudioFocusController gives a failed authorization's result its
 * e-mail action, ReportAction(2, result): app.ui.handlers.PurchaseDialogHandler kind 2, which sends
 * an error report built from the result, as AppHelpers.createErrorMessage sets it beside the
 * ic_email icon.
 */
typealias ReportAction = app.ui.handlers.PurchaseDialogHandler
