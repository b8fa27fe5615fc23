package app.documents

import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import app.common.AppContext
import java.io.File

private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

/**
 * Document for a file:// uri, a tree uri or a single document uri; null if the uri is none of them.
 */
fun getDocumentFile(uri: Uri): DocumentFile? {
    return when {
        uri.scheme == "file" -> uri.path?.let { DocumentFile.fromFile(File(it)) }
        uri.scheme != "content" -> null
        DocumentsContract.isTreeUri(uri) -> DocumentFile.fromTreeUri(AppContext.app, uri)
        DocumentsContract.isDocumentUri(AppContext.app, uri) -> DocumentFile.fromSingleUri(AppContext.app, uri)
        else -> null
    }
}

/**
 * File system path of a document of the external storage provider, e.g. "primary:Maps/a.map" gives
 * "/storage/emulated/0/Maps/a.map" and "1234-5678:Maps" gives "/storage/1234-5678/Maps". Null for
 * documents of other providers.
 */
fun getDocumentPath(uri: Uri): String? {
    if (uri.authority != EXTERNAL_STORAGE_AUTHORITY) {
        return null
    }
    val docId = if (DocumentsContract.isDocumentUri(AppContext.app, uri)) {
        DocumentsContract.getDocumentId(uri)
    } else {
        DocumentsContract.getTreeDocumentId(uri)
    }
    val split = docId.indexOf(':')
    val volume = if (split < 0) docId else docId.substring(0, split)
    val relative = if (split < 0) "" else docId.substring(split + 1)
    val root = if (volume.equals("primary", ignoreCase = true)) {
        Environment.getExternalStorageDirectory().absolutePath
    } else {
        "/storage/$volume"
    }
    return if (relative.isEmpty()) root else "$root/$relative"
}
