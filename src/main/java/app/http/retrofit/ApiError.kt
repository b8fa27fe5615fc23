package app.http.retrofit

/** The name under which RetrofitFactory imports ApiError. */
typealias ApiError = app.api.ApiError
