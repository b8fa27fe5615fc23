package reflect

/** The debouncer that SnapFinder imports under this package: app.reflect.ReflectedMethod. */
typealias ReflectedMethod<T> = app.reflect.ReflectedMethod<T>
