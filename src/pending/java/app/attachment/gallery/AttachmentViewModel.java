package app.attachment.gallery;

import androidx.lifecycle.b1_2;

/**
 * Title and description start as empty strings until assigned.
 */
public final class AttachmentViewModel extends b1_2 {

    public String description = "";
    public String title = "";
}
