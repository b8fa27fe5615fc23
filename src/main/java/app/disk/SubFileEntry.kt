/*
 * Holds one sub-file's name, type, size, first block and FAT offset.
 */
package app.disk

data class SubFileEntry(
    val fileName: String,
    val fileType: String,
    val fileSize: Int,
    val firstBlock: Int,
    val fatOffset: Long,
)
