package app.export2

/**
 * Version of the voice-guide document format that a feature of the navigation needs; a guide file of
 * version N supports every [RouteVersion] whose [level] is at most N.
 */
enum class RouteVersion(@JvmField val level: Int) {
    VERSION_1(1),
    VERSION_2(2),
    VERSION_3(3),
    VERSION_4(4),
    VERSION_5(5),
}
