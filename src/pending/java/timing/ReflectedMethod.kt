package timing

/** The debouncer that ScrollViewEx imports under this package: app.reflect.ReflectedMethod. */
typealias ReflectedMethod<T> = app.reflect.ReflectedMethod<T>
