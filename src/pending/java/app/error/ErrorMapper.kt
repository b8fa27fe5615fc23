package app.error

/** The name under which RetrofitFactory imports HttpUtils. */
typealias ErrorMapper = app.net.HttpUtils
