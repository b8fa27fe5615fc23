package app.attachment.gallery;

import androidx.lifecycle.ViewModel;

/**
 * Title and description start as empty strings until assigned.
 * They are the paths of the temporary copy (title) and of the attachment file (description).
 */
public final class AttachmentViewModel extends ViewModel {

    public String filePath = "";
    public String tempPath = "";

    /** The target path ({@link #filePath}) as the panel's result handlers read it (Kotlin's description). */
    public String getDescription() {
        return filePath;
    }

    /** The captured temporary file ({@link #tempPath}) as the panel's result handlers read it (Kotlin's title). */
    public String getTitle() {
        return tempPath;
    }
}
