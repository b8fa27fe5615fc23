package lambdas

/**
 * The settings page's callback as DispatchLambda kind 15 hands it on: it passes each page to open
 * (a SettingsCategoryId, e.g. ProfileAction's profile page) to [target], the screen's callback.
 */
class RefreshLambda(kind: Int, target: (Any?) -> Any?) : (Any?) -> Any? by target
