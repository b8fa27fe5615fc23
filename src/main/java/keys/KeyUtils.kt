package keys

import app.digest.sha1Hex

/** Keys under which data about files are stored. */
object KeyUtils {

    /** Key of a file path: the SHA-1 hex of the path, as the map usage counter stores it. */
    @JvmStatic
    fun fromPath(path: String): String = path.sha1Hex()
}
