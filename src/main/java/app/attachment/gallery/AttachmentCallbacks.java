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

    // --- storex: directory for new attachments (AppHelpers implements these; PanelAttachments calls them) ---
    /** Absolute path of the default directory for new attachments of this type. */
    String getDefaultAttachmentsDirAbsolute(AttachmentType type);

    /** Absolute path of a new attachment of this type with the given name in the default directory. */
    String getDefaultAttachmentsDirAbsolute(AttachmentType type, String defaultName);
}
