package movedata

import app.filemanager.RootDirectoryMover
import com.dradenia.android.library.androidCore.settings.values.BasePreference

/**
 * Stored parameters of a move of the root directory, written before the move starts so that an
 * interrupted move can be resumed. They are the preferences kept by [RootDirectoryMover].
 */
object MoveRootPrefs {

    /**
     * Writes one stored parameter.
     */
    class Entry<T>(private val pref: BasePreference<T>) {

        /** Stores [value] and notifies the listeners of the preference. */
        fun write(value: T) {
            pref.setValue(value)
        }
    }

    /** A move is running (or was interrupted). */
    @JvmField
    val inProgress = Entry(RootDirectoryMover.rootMoveInProgress)

    /** Path of the directory that is moved. */
    @JvmField
    val source = Entry(RootDirectoryMover.rootMoveSource)

    /** Path of the directory that the content is moved to. */
    @JvmField
    val target = Entry(RootDirectoryMover.rootMoveTarget)

    /** Custom vector maps directory is moved too. */
    @JvmField
    val alsoCustomMapsVector = Entry(RootDirectoryMover.rootMoveAlsoCustomMapsVector)

    /** Custom SRTM directory is moved too. */
    @JvmField
    val alsoCustomSrtm = Entry(RootDirectoryMover.rootMoveAlsoCustomSrtm)
}
