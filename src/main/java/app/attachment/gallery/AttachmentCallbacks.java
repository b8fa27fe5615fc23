package app.attachment.gallery;

import app.attachments.AttachmentType;

/**
 * Supplies the access mode, file paths and labels to the gallery and receives change notices.
 */
public interface AttachmentCallbacks {
    AccessMode getAccessMode();

    String getFilePath(String path);

    String getFileUri(String uri);

    String getTypeName(AttachmentType type);

    String getLabel(AttachmentType type, String text);

    void notifyChange(String id, AttachmentChange change);
}
