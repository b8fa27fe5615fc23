package app.fileio

import app.file.LocusFile
import java.io.File

/**
 * A file as the attachment export names it (AppUtils.exportAttachment2): a path or a File, its
 * existence and its name, handed on to [LocusFile].
 */
class FileRef(@JvmField val file: LocusFile) {

    constructor(path: String) : this(LocusFile(path))

    constructor(file: File) : this(LocusFile(file))

    /** True when the file exists; with [isNullFileCheck] an empty file counts as missing. */
    fun exists(isNullFileCheck: Boolean): Boolean = file.exists(isNullFileCheck)

    /** The file's name ("" when it has none). */
    fun fileName(): String = file.getName()

    override fun toString(): String = file.toString()
}
