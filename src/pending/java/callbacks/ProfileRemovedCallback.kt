package callbacks

/**
 * The name under which the track-recording profile page (app.dispatch.DispatchLambda, category 41)
 * builds the callback it hands to RemoveProfileClick, ProfileRemovedCallback(refresh, 24): it is
 * app.callback.LambdaAction, the LambdaAction that ProfileRemoveHandler takes, whose kind 24 passes
 * SettingsCategoryId(40), the profiles list, to its target, the page's refresh callback.
 */
typealias ProfileRemovedCallback = app.callback.LambdaAction
