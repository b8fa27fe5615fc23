package app.fileio

import app.file.FileUtils

/** File operations that the attachment export calls on [FileRef]s. */
object FileOps {

    /** Copies the content of [source] into [target], overwriting it; throws IOException on failure. */
    @JvmStatic
    fun copy(source: FileRef, target: FileRef) {
        FileUtils.copyFile(source.file, target.file, false)
    }
}
