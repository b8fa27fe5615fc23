package storage

import app.dirs.AppRootDirs
import java.io.File

/** Storage roots and the app's data directories on them. */
object StorageUtils {

    /** Storage roots usable for the app's data; [allowOutsideAppTree] also offers places outside the app's directory tree. */
    @JvmStatic
    fun getRootDirs(allowOutsideAppTree: Boolean): ArrayList<File> =
        AppRootDirs.getPossibleRootDirs(allowOutsideAppTree)

    /** The app's existing data directories on the given roots, one per physical place. */
    @JvmStatic
    fun getDataDirs(roots: ArrayList<File>): ArrayList<File> = AppRootDirs.getValidatedAppDirs2(roots)

    @JvmStatic
    fun exists(file: File): Boolean = file.exists()
}
