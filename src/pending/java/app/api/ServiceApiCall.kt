package app.api

/**
 * The service-sharing API call under the name ShareServiceViewModel uses: its kinds (3 the tags
 * list with no request, 1 a ServiceRequest, 4 a ShareService, 5 an UpdateUserData) are
 * ActionDispatcher's.
 */
typealias ServiceApiCall = app.dispatch10.ActionDispatcher
