package app.filemanager2

import app.dialog.SidePanelActivity
import app.dirs.AppRootDirs
import app.dirs.DirSelectionAction
import app.dirs.DirSelectionViewItem
import app.dirs.RootDir
import app.classmap.FileUtils
import app.locus.tiles.OnlineMapProvider
import app.sheet.AttachmentsPanelBuilder
import com.dradenia.gis.t4gis.R
import filestats.DirectoryMeta
import java.io.File
import java.util.WeakHashMap

/** Directory statistics of each root, counted once per RootDir object (walking a root is slow). */
private val rootStats = WeakHashMap<RootDir, DirectoryMeta>()

private fun RootDir.stats(): DirectoryMeta =
    synchronized(rootStats) { rootStats.getOrPut(this) { FileUtils.getDirectoryMeta(dir) } }

/** Space that all files of the root take, in bytes. */
val RootDir.requiredSpace: Long
    get() = stats().totalSize

/** The largest file of the root, null when it has none. */
val RootDir.biggestFile: File?
    get() = stats().largestFile

/** Size of [biggestFile] in bytes, -1 when the root has no file. */
val RootDir.biggestFileSize: Long
    get() = biggestFile?.length() ?: -1L

/** Shows the storage info of [root]; its sizes are read on a background thread. */
fun AppRootDirs.showRootInfo(activity: SidePanelActivity, root: RootDir) {
    DirSelectionAction(activity, root).invoke()
}

/** Menu of an enabled root row: select the root, or show more info about it. */
fun AppRootDirs.showItemMenu(fragment: MoveRootFragment, item: DirSelectionViewItem) {
    val menu = AttachmentsPanelBuilder(fragment.act, item.infoButton)
    menu.addItem(0L, R.string.select, null, CorrectionSource(fragment, item, 0))
    menu.addItem(1L, R.string.more_info, null, CorrectionSource(fragment, item, 1))
    menu.show()
}

/**
 * Closes the tile databases of this online map, so that no file under the root stays open; with
 * [forget] the map drops them and opens them again (at the current path) on next use.
 */
fun OnlineMapProvider.closeAll(forget: Boolean) {
    val source = fallbackSource
    source.database?.close()
    source.writableDatabase?.close()
    if (forget) {
        source.database = null
        source.writableDatabase = null
    }
}
