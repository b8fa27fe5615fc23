package app.filemanager2

import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import app.dialog.SidePanelActivity
import app.dirs.AppRootDirs
import app.dirs.DirSelectionAction
import app.dirs.DirSelectionViewItem
import app.dirs.RootDir
import app.io.getDirectoryMeta
import app.location3.FileUtils
import app.locus.tiles.OnlineMapProvider
import app.sheet.AttachmentsPanelBuilder
import app.store3.RadioGroupClickListener
import app.views.ActivityHolder
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import filestats.DirectoryMeta
import java.io.File
import java.util.WeakHashMap

// Views of the page content built by ContainerBuilder, under the names the move-root page reads.

/** The view of the content with this [id]. */
fun <T : View> ActivityHolder.findViewById(id: Int): T = root.findViewById(id)

/** The top view of the content. */
val ActivityHolder.rootView: View
    get() = root

/** The buttons panel of the content, if it has one. */
val ActivityHolder.panelButtons: PanelButtons?
    get() = buttons

/** Adds [button] to the radio group. */
fun RadioGroupClickListener.add(button: RadioButton) = addButton(button)

/** The radio button of the row. */
val DirSelectionViewItem.button: RadioButton
    get() = radio

/** The info (menu) button of the row. */
val DirSelectionViewItem.buttonInfo: ImageButton
    get() = infoButton

/** Directory statistics of each root, counted once per RootDir object (walking a root is slow). */
private val rootStats = WeakHashMap<RootDir, DirectoryMeta>()

private fun RootDir.stats(): DirectoryMeta =
    synchronized(rootStats) { rootStats.getOrPut(this) { dir.getDirectoryMeta() } }

/** Label of the root in the list: its path. */
val RootDir.label: String
    get() = absolutePath

/** Space that all files of the root take, in bytes. */
val RootDir.requiredSpace: Long
    get() = stats().totalSize

/** The largest file of the root, null when it has none. */
val RootDir.biggestFile: File?
    get() = stats().largestFile

/** Size of [biggestFile] in bytes, -1 when the root has no file. */
val RootDir.biggestFileSize: Long
    get() = biggestFile?.length() ?: -1L

/** The app may use this root under scoped storage: it lies in an app-private folder. */
fun RootDir.hasScopedAccess(): Boolean = isInPrivateFolder()

/** Scoped storage limits the app: it still lacks access to all files. */
fun AppRootDirs.isScopedStorage(): Boolean = needsAllFilesAccess()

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

/** Same as [FileUtils.isDirectoryWritable]. */
fun FileUtils.isWritable(dir: File?): Boolean = isDirectoryWritable(dir)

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
