/*
 * Models one file or folder in a storage and turns it into JSON and back. setParent fills history
 * with the parent's own history followed by the parent, and buildPath, getAncestors,
 * getAbsolutePath and isRoot all read that list, falling back to parentId and the id when it is
 * empty. When storageId is 0, the id is read as a plain path, a file URI or a document URI and
 * resolved through DocumentFile to a real path. toJson writes the fields and one level of history,
 * and fromJson reads that shape back.
 */
package app.model

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.dispatch5.DispatchLambda
import app.documents.getDocumentFile
import app.intent.AppUtils.createDocumentFile
import app.intent.AppUtils.getFilePathFromUri as getDocumentPath
import app.location3.FileUtils
import net.minidev.json.JSONArray as JsonArray
import net.minidev.json.JSONObject as JsonObject
import net.minidev.json.JSONStyle
import net.minidev.json.JSONValue
import app.labels.StorageLabel
import app.paths.pathsEqual
import app.strings.hasText
import app.uri.UriType
import java.io.File
import java.net.URI
import java.util.StringTokenizer

/**
 * The initializer runs after every field default is set, so a caller can fill fields at
 * construction, and a null initializer leaves the defaults.
 */
class FileEntry(@JvmField val storageId: Int, initializer: DispatchLambda?) {
    @JvmField
    var id = ""
    @JvmField
    var title = ""
    var parentId = ""
    /**
     * -1 is both the default here and what fromMap uses when the key is missing.
     */
    @JvmField
    var length = -1L
    @JvmField
    var lastModified = -1L
    @JvmField
    var isDirectory = true
    var mimeType = ""
    var iconLink = ""
    /**
     * toMap does not write this list, so it is lost after toJson and fromJson.
     */
    @JvmField
    var children: ArrayList<FileEntry>? = null
    /**
     * Ordered from the outermost ancestor down to the direct parent. setParent copies entries into
     * it rather than linking to the parent's list.
     */
    val history = arrayListOf<FileEntry>()
    var index = -1

    init {
        initializer?.invoke(this)
    }

    /**
     * History entries are written with withHistory false, so nested histories are dropped and only
     * one level survives.
     */
    fun toMap(withHistory: Boolean): JsonObject {
        val map = JsonObject()
        map.put("storageId", storageId)
        map.put("id", id)
        map.put("title", title)
        map.put("parentId", parentId)
        map.put("length", length)
        map.put("lastModified", lastModified)
        map.put("isDirectory", isDirectory)
        map.put("mimeType", mimeType)
        map.put("iconLink", iconLink)

        if (withHistory) {
            val historySerialized = JsonArray()
            for (e in history) {
                historySerialized.add(e.toMap(withHistory = false))
            }
            map.put("history", historySerialized)
        }

        return map
    }

    fun toJson(): String {
        return JsonObject.toJSONString(toMap(true), JSONStyle.NO_COMPRESS)
    }

    /**
     * Returns a new list, so the caller can change it without touching history.
     */
    fun getAncestors(): ArrayList<FileEntry> {
        val ancestors = ArrayList(history)

        // Without a history, the ancestors are derived from the path segments of the id
        if (ancestors.isEmpty()) {
            if (hasText(parentId)) {
                val scheme = Uri.parse(id).scheme
                var tokenizer: StringTokenizer
                var parentId: String
                if (hasText(scheme)) {
                    tokenizer = StringTokenizer(id.substring((scheme + "://").length), "/")
                    parentId = scheme + ":///"
                }
                else {
                    tokenizer = StringTokenizer(id, "/")
                    // Example: the id /x/y gives /x/ and /x/y/, and after the last one is removed
                    // only /x/ is left.
                    parentId = "/"
                }

                while (tokenizer.hasMoreTokens()) {
                    val token = tokenizer.nextToken()

                    // Strips spaces and control characters at or below a space from each segment.
                    val part = token.trim { it <= ' ' }
                    val id = parentId + part + "/"
                    ancestors.add(FileEntry(storageId, null).also {
                        it.id = id
                        it.title = part
                        it.parentId = parentId
                    })

                    parentId = id
                }
                // The last generated entry is this entry itself, so it is removed. The check
                // covers an id with no segments.
                if (ancestors.isNotEmpty()) {
                    ancestors.removeAt(ancestors.size - 1)
                }
            }
        }

        return ancestors
    }

    /**
     * Only storage 0 resolves the id. An entry whose resolved path is a directory named sdcard,
     * compared without case, with a FileUtils.getDirectoryDepth of 1, gets the StorageLabel text.
     * Every other entry gets its title.
     */
    fun getDisplayName(): String {
        return if (storageId != 0) {
            title
        }
        else {
            val document = if (id.startsWith("file://")) {
                // URI.getPath decodes percent escapes, so the File gets the decoded path.
                DocumentFile.fromFile(File(URI(id).path!!))
            }
            else {
                // When no document can be created from the URI, the raw id is used as a file path.
                createDocumentFile(Uri.parse(id)) ?: DocumentFile.fromFile(File(id))
            }
            val uriType = if (document.uri.scheme == "file") UriType.FILE else UriType.DOCUMENT
            val path = when (uriType) {
                UriType.FILE -> File(URI(document.uri.toString())).absolutePath
                UriType.DOCUMENT -> getDocumentPath(document.uri)
            }
            // A null path becomes an empty File path, which is not a directory, so the title is
            // returned.
            val file = File(path ?: "")
            if (file.isDirectory && FileUtils.getDirectoryDepth(file) == 1 && file.name.equals("sdcard", true)) {
                StorageLabel(file).text()
            }
            else {
                title
            }
        }
    }

    /**
     * A history wins over everything else. Without one, another storage returns the id when there
     * is a parent, and otherwise the title or /. Storage 0 resolves the id the same way as
     * getDisplayName.
     */
    fun getAbsolutePath(): String =
        if (history.isNotEmpty()) {
            buildPath()
        }
        else {
            if (storageId != 0) {
                if (hasText(parentId)) {
                    id
                }
                else {
                    if (hasText(getDisplayName())) {
                        getDisplayName()
                    }
                    else {
                        "/"
                    }
                }
            }
            else {
                val document = if (id.startsWith("file://")) {
                    DocumentFile.fromFile(File(URI(id).path!!))
                }
                else {
                    createDocumentFile(Uri.parse(id)) ?: DocumentFile.fromFile(File(id))
                }
                val uriType = if (document.uri.scheme == "file") UriType.FILE else UriType.DOCUMENT
                val path = when (uriType) {
                    UriType.FILE -> File(URI(document.uri.toString())).absolutePath
                    UriType.DOCUMENT -> getDocumentPath(document.uri)
                }
                // When the document path cannot be resolved, the display name is used.
                path ?: getDisplayName()
            }
        }

    // Ids are compared without a trailing slash
    override fun equals(other: Any?): Boolean {
        // Only the id is compared, so two entries from different storages with the same id are
        // equal. At most one trailing slash is removed, so a// becomes a/.
        return if (other is FileEntry) {
            val a = with(id) {
                if (length == 0) {
                    this
                }
                else {
                    if (this[lastIndex] == '/') {
                        substring(0, this.lastIndex)
                    }
                    else {
                        this
                    }
                }
            }
            val b = with(other.id) {
                if (length == 0) {
                    this
                }
                else {
                    if (this[lastIndex] == '/') {
                        substring(0, this.lastIndex)
                    }
                    else {
                        this
                    }
                }
            }

            a.pathsEqual(b)
        }
        else {
            false
        }
    }

    /**
     * Example: history titles root and Docs, with a directory titled Work, give root/Docs/Work/.
     * With no history, the same directory gives /Work/. A file adds no title, so only its parent's
     * path is returned.
     */
    fun buildPath(): String {
        val builder = StringBuilder()
        if (history.isEmpty()) {
            builder.append("/")
        }
        else {
            for (entry in history) {
                builder.append(entry.title)
                builder.append("/")
            }
        }
        if (isDirectory && hasText(title)) {
            builder.append(title)
            builder.append("/")
        }
        return builder.toString()
    }

    /**
     * An entry with neither history nor parentId is a root; otherwise only a blank id makes it
     * one.
     */
    fun isRoot(): Boolean {
        return if (history.isEmpty() && parentId.isEmpty()) {
            true
        }
        else {
            id.isBlank()
        }
    }

    /**
     * Replaces the whole chain. A null parent clears it, and the entry then counts as a root if
     * parentId is empty. The parent's history is copied when this is called, so the parent needs
     * its own chain set first.
     */
    fun setParent(parent: FileEntry?) {
        history.clear()
        parent?.let {
            history.addAll(it.history)
            history.add(it)
        }
    }

    /**
     * Prints the full JSON, including history.
     */
    override fun toString(): String {
        return toJson()
    }

    companion object {

        /**
         * Entry written by [toJson]: its fields and, one level deep, the entries of its history.
         * Null when the text is not such a JSON object.
         */
        @JvmStatic
        fun fromJson(json: String?): FileEntry? {
            if (json.isNullOrBlank()) {
                return null
            }
            val map = try {
                // Parse errors and JSON that is not an object both give null.
                JSONValue.parse(json) as? JsonObject
            } catch (e: Exception) {
                null
            } ?: return null
            return fromMap(map)
        }

        /**
         * A missing or wrongly typed key falls back to the same default as the field. Numbers are
         * read through Number because the parser may return any numeric type. History items that
         * are not maps are skipped, and each map is read recursively.
         */
        private fun fromMap(map: Map<*, *>): FileEntry {
            val entry = FileEntry((map["storageId"] as? Number)?.toInt() ?: 0, null)
            entry.id = map["id"] as? String ?: ""
            entry.title = map["title"] as? String ?: ""
            entry.parentId = map["parentId"] as? String ?: ""
            entry.length = (map["length"] as? Number)?.toLong() ?: -1L
            entry.lastModified = (map["lastModified"] as? Number)?.toLong() ?: -1L
            entry.isDirectory = map["isDirectory"] as? Boolean ?: true
            entry.mimeType = map["mimeType"] as? String ?: ""
            entry.iconLink = map["iconLink"] as? String ?: ""
            (map["history"] as? List<*>)?.forEach { item ->
                (item as? Map<*, *>)?.let { entry.history.add(fromMap(it)) }
            }
            return entry
        }
    }
}
