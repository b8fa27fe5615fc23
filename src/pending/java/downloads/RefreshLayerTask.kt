package downloads

/**
 * The name under which the web-service item menu's "clear cache" action (app.dispatch.DispatchLambda
 * kind 6, action 8) launches its background task, RefreshLayerTask(17, layer, null) for the provider
 * the service manager finds: app.background.BackgroundJob, whose kind 17 takes that provider
 * (AbstractServiceProvider) and deletes its tile cache, then clears it in the WMS, WMTS or WFS manager.
 */
typealias RefreshLayerTask = app.background.BackgroundJob
