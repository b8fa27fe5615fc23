package tasks

/** The debouncer that LayerFileData imports under this package: app.reflect.ReflectedMethod. */
typealias ReflectedMethod<T> = app.reflect.ReflectedMethod<T>
