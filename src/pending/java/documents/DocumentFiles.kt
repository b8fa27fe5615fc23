package documents

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.intent.AppUtils

/** Document lookups under the name the attachment opener (dispatch4.TaskDispatcher kind 5) imports. */
object DocumentFiles {

    /** Document of a content uri; null for any other uri (see [AppUtils.createDocumentFile]). */
    @JvmStatic
    fun fromUri(uri: Uri): DocumentFile? = AppUtils.createDocumentFile(uri)
}
