package app.filewatch

import android.os.FileObserver
import java.io.File

/**
 * Keeps one [DirectoryWatcher] per watched directory and hands file events of that directory to
 * the listeners registered for the changed file.
 */
object WatcherRegistry {

    /** Events that file listeners watch: creation, change and removal of a file. */
    @JvmField
    val WATCH_EVENTS: Array<Int> = arrayOf(
        FileObserver.CREATE, FileObserver.MODIFY, FileObserver.CLOSE_WRITE,
        FileObserver.DELETE, FileObserver.MOVED_FROM, FileObserver.MOVED_TO
    )

    /** Watchers of all directories watched so far. */
    @JvmField
    val watchers: MutableList<DirectoryWatcher> = ArrayList()

    /** Watcher of [directory]; created (not yet started) when none exists. */
    @JvmStatic
    @Synchronized
    fun observerFor(directory: File): DirectoryWatcher =
        watchers.firstOrNull { it.directory == directory }
            ?: DirectoryWatcher(directory).also { watchers.add(it) }

    /**
     * Updates watching of [file] for a layer that no longer shows its data: the layer stops
     * getting events of the file, and the directory watcher stops once nobody listens.
     */
    @JvmStatic
    @Synchronized
    fun registerLayerFile(layer: FileWatchListener, file: File) {
        val parent = file.parentFile ?: return
        val watcher = watchers.firstOrNull { it.directory == parent } ?: return
        watcher.removeListener(file, layer)
        watcher.refresh()
    }
}

/**
 * Watches one directory and passes each event to the listeners of the file it concerns.
 */
class DirectoryWatcher(val directory: File) {

    /** Files and their listeners. */
    val listeners: MutableList<Pair<File, FileWatchListener>> = ArrayList()

    private var observer: FileObserver? = null

    /**
     * Adds [listener] for [file]; with [unique] an already present pair is not added again.
     */
    @Synchronized
    fun addListener(file: File, listener: FileWatchListener, unique: Boolean) {
        if (unique && listeners.any { it.first == file && it.second === listener }) {
            return
        }
        listeners.add(Pair(file, listener))
    }

    /** Adds [listener] for [file] and starts watching with it. */
    fun subscribe(file: File, listener: FileWatchListener, unique: Boolean) {
        addListener(file, listener, unique)
        refresh()
    }

    @Synchronized
    fun removeListener(file: File, listener: FileWatchListener) {
        listeners.removeAll { it.first == file && it.second === listener }
    }

    /**
     * Restarts the observer with the events that the current listeners want; stops it when
     * there are no listeners.
     */
    @Synchronized
    fun refresh() {
        observer?.stopWatching()
        observer = null
        if (listeners.isEmpty()) {
            return
        }
        var mask = 0
        for ((_, listener) in listeners) {
            for (event in listener.watchEvents) {
                mask = mask or event
            }
        }
        @Suppress("DEPRECATION")
        val newObserver = object : FileObserver(directory.absolutePath, mask) {
            override fun onEvent(event: Int, path: String?) {
                dispatch(event and ALL_EVENTS, path)
            }
        }
        observer = newObserver
        newObserver.startWatching()
    }

    private fun dispatch(event: Int, path: String?) {
        val changed = if (path == null) directory else File(directory, path)
        val targets = synchronized(this) {
            listeners.filter { (file, listener) ->
                (file == changed || file == directory) && listener.watchEvents.any { it and event != 0 }
            }.map { it.second }.distinct()
        }
        for (listener in targets) {
            listener.onEvent(changed, event)
        }
    }
}
