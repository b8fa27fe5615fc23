package logging

/** Level of a log message: verbose, debug, info, warning, error. */
enum class LogLevel {
    V, D, I, W, E
}
