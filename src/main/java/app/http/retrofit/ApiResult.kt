package app.http.retrofit

/** The name under which RetrofitFactory imports ApiResult. */
typealias ApiResult = app.api.ApiResult
