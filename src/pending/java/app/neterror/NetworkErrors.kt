package app.neterror

/** The name under which AppUtils imports HttpUtils. */
typealias NetworkErrors = app.net.HttpUtils
