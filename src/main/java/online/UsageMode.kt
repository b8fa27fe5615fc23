package online

/**
 * How an online map is about to be used; a map checks its readiness for that use before it is shown.
 */
enum class UsageMode {
    ONLINE,
}
