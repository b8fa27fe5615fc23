package app.plugins

/**
 * The name under which StoreItemDetailFragment.setupExtraAction makes the callback of the item's
 * extra action: app.functions2.SwitchFunction kind 7, which, by the result's ordinal, finishes the
 * store activity (0), shows a message (1) or does nothing (2).
 */
typealias ExtraActionCallback = app.functions2.SwitchFunction
