package app.log

/**
 * Severity of a [ResultInfo] shown to the user, from the mildest. The order matters: the toast
 * level is chosen by ordinal (INFO, WARNING, then ERROR and CRITICAL both as alerts).
 */
enum class LogLevel {
    INFO,
    WARNING,
    ERROR,
    CRITICAL,
}
