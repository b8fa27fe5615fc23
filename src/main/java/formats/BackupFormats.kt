package formats

/**
 * File types of backups: a backup is written as a ZIP archive (see BackupManager).
 */
object BackupFormats {

    /** Extensions of backup files, without the dot. */
    @JvmField
    val EXTENSIONS: Array<String> = arrayOf("zip")
}
