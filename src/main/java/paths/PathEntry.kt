package paths

/**
 * A value shown in a list under its place in a tree: [path] is "/"-separated (e.g. "Group/Name"),
 * [label] an optional caption put before the value.
 */
class PathEntry(
    @JvmField val label: String?,
    @JvmField val path: String,
    @JvmField val value: Any?,
)
