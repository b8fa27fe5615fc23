package files

/** Checks on [FileRef]s. */
object FileChecks {

    /** True when the referenced file or folder exists. */
    @JvmStatic
    fun exists(file: FileRef): Boolean = file.file.exists()
}
