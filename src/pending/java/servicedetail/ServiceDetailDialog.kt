package servicedetail

/**
 * The detail dialog of a web map service, under the name the map manager's web-service item menu
 * (app.dispatch.DispatchLambda, kind 6) builds it by: the dialog shown under the tag
 * "DIALOG_TAG_WS_MAP_DETAIL" with the service in its "service" argument, which is
 * [app.mapdetail.WsMapDetailFragment] wherever else the app opens it.
 */
typealias ServiceDetailDialog = app.mapdetail.WsMapDetailFragment
