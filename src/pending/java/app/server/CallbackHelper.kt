package app.server

/** The name under which StoreCallback imports AppUtils. */
typealias CallbackHelper = app.util2.AppUtils
