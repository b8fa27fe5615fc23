package app.initialize

/** How critical a start-up task is ([InitPriority] is this class under its other name). */
enum class Priority {
    CRITICAL,
    HIGH,
    MEDIUM,
    LOW,
}
