/*
 * Names the three kinds of change that notifyChange reports for an attachment id.
 */
package app.attachment.gallery;

public enum AttachmentChange {
    ADD,
    UPDATE,
    DELETE
}
