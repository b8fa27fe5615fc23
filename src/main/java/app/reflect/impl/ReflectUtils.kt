package app.reflect.impl

/** The name under which AppHelpers imports AccessorUtils. */
typealias ReflectUtils = app.reflect2.AccessorUtils
