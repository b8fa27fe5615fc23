package documents;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.intent.AppUtils;

/** Documents of content uris; hands on to AppUtils. */
public final class DocumentFileUtils {

   private DocumentFileUtils() {
   }

   /** Document of a content uri (a tree or a single document); null for any other uri. */
   public static DocumentFile createDocumentFile(Uri uri) {
      return AppUtils.createDocumentFile(uri);
   }
}
