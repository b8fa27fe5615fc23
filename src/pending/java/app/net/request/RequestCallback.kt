package app.net.request

/**
 * The OkHttp client settings of a request, by kind, as the app's [app.actions.ActionDispatcher]
 * gives them (kind 10 turns off followRedirects, so that the caller reads the redirect's
 * Location header itself); DispatchingLambda resolves the OpenStreetMap short URI with it.
 */
typealias RequestCallback = app.actions.ActionDispatcher
