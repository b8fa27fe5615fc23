package listeners

/**
 * The name under which MapHelper builds two of its setups from app.project.DispatchFunction:
 * kind 26 gives the warning hint under the online map chooser its "use on own risk" text, kind 27
 * fills the dialog shown when an old map theme is attached (theme update needed, store and cancel
 * buttons).
 */
typealias ActionListener = app.project.DispatchFunction
