package app.attachment.gallery;

import androidx.lifecycle.ViewModel;

/**
 * Title and description start as empty strings until assigned.
 */
public final class AttachmentViewModel extends ViewModel {

    public String description = "";
    public String title = "";
}
