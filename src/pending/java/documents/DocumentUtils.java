package documents;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.intent.AppUtils;

/**
 * Document lookups of the track exporter; each hands on to {@link AppUtils}.
 */
public final class DocumentUtils {

    private DocumentUtils() {
    }

    /** Document of a content uri (tree or single); null for any other uri. */
    public static DocumentFile fromUri(Uri uri) {
        return AppUtils.createDocumentFile(uri);
    }

    /** File system path behind a file uri or an external-storage document; null if it has none. */
    public static String getFilePath(Uri uri) {
        return AppUtils.getFilePathFromUri(uri);
    }
}
