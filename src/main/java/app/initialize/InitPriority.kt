package app.initialize

/** How early a start-up task runs: tasks of a higher priority run before the others. */
enum class InitPriority {
    CRITICAL,
    HIGH,
    NORMAL,
    LOW,
}
