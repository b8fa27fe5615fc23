package o

/** The name under which GalleryViewModel imports Attachment: it reads the gallery's "attachments" bytes into it (class name, then Attachment.read), as AttachmentsViewModel and AppHelper.showAttachments do with this class. */
typealias Attachment = com.dradenia.android.library.attachments.data.Attachment
