package mapmanagerui

/**
 * The map manager's list of web map services (WMS and WMTS), under the name the manager's item
 * menu (app.dispatch.DispatchLambda, kind 6) casts its fragment to: the fragment whose rename
 * result it asks for with dialog id 12040, which [app.mapmanager.WebServiceMapsFragment] handles.
 */
typealias WebServicesFragment = app.mapmanager.WebServiceMapsFragment
