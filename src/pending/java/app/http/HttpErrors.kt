package app.http

/** The name under which AppUtils imports ResponseUtils. */
typealias HttpErrors = app.http.ResponseUtils
