package files

import java.io.File

/** Reference to a file on the device, by path. */
class FileRef(val file: File) {

    constructor(path: String) : this(File(path))

    /** The referenced file; its string form is the path. */
    fun path(): File = file

    override fun toString(): String = file.path
}
