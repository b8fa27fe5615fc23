package app.paths

import android.net.Uri

/**
 * Whether two paths or document ids point at the same place: equal as written, or equal once
 * URI escapes (such as %2F and %3A in document ids) are decoded.
 */
fun String.pathsEqual(other: String): Boolean {
    return this == other || Uri.decode(this) == Uri.decode(other)
}
