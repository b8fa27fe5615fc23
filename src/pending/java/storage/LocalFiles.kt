package storage

import android.content.ContextWrapper
import android.net.Uri
import app.contentprovider.ContentFileUtils
import java.io.File

/**
 * Local copy of the content behind [uri] (see [ContentFileUtils.getFileFromContentProvider]), or
 * null when there is no uri or the copy fails.
 */
fun app.location3.FileUtils.getLocalForUri(context: ContextWrapper, uri: Uri?): File? {
    if (uri == null) {
        return null
    }
    return ContentFileUtils.getFileFromContentProvider(context, uri, context.contentResolver.getType(uri))
}
