package app.reflect.impl

/** The name under which AppHelpers imports PropertyAccessor. */
typealias PropertyAccessor = app.reflect2.PropertyAccessor
