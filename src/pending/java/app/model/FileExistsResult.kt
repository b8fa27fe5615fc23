/*
 * Pairs a FileExistence status with an optional entry, and exists is true for every status except
 * NOT_EXISTS.
 */
package app.model

data class FileExistsResult(
    val status: FileExistence,
    val entry: FileEntry?
) {
    val exists = status != FileExistence.NOT_EXISTS

    override fun toString(): String {
        return "FileExistsResult(result=$status, entry=$entry)"
    }
}
