package app.files

/**
 * This path with [name] appended after one '/' separator (an empty path gives just [name]).
 */
fun String.appendPath(name: String): String {
    if (isEmpty()) {
        return name
    }
    return trimEnd('/') + "/" + name.trimStart('/')
}
