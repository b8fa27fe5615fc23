package app.events

import app.disk.SubFileEntry

/**
 * A parsed IMG disk image (ImgReader.parseImage): its block size in bytes and the flagged
 * sub-file entries of its FAT, in file order.
 */
class ImageDisk(
    val blockSize: Int,
    val subFiles: List<SubFileEntry>,
)
