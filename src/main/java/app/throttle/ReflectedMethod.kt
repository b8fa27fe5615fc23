package app.throttle

/**
 * The debouncer that WorkerRegistry (Java) imports under this package: app.reflect.ReflectedMethod.
 * A subclass rather than a typealias, as Java does not see Kotlin typealiases.
 */
class ReflectedMethod<T>(delay: Long, callback: (T) -> Any?) : app.reflect.ReflectedMethod<T>(delay, callback)
