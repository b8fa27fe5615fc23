package actions

/**
 * The name under which DelegatingCallback.onActionClick answers the web-service item menu it opens
 * (details 0, rename 7, add to library 6, clear cache 8, reinitialize 3, remove 5),
 * ProviderActionCallback(fragment, provider, item, 6): app.dispatch.DispatchLambda, whose kind 6 takes
 * the same three captures (the WebServiceMapsFragment, the ProviderSimple and its DualAdapterChild
 * row) and runs the picked item's action on the service.
 */
typealias ProviderActionCallback = app.dispatch.DispatchLambda
