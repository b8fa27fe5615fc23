package app.attachment.gallery;

import androidx.lifecycle.ViewModel;

/**
 * Paths of the attachment file and of its temporary copy start as empty strings until assigned.
 */
public final class AttachmentViewModel extends ViewModel {

    public String filePath = "";
    public String tempPath = "";
}
