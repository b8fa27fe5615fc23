package app.imaging

/** The name under which ComponentFactory imports XKeyInterceptor. */
typealias ImageHttpInterceptor = app.cache3.XKeyInterceptor
