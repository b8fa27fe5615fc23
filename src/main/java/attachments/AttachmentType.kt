package attachments

/** The name under which MenuActionHandler lists the track record screen's attachment modes (TAKE_PHOTO, RECORD_AUDIO, SHOOT_VIDEO) for the attachments panel's add menu, which takes MediaSource. */
typealias AttachmentType = app.attachment.gallery.MediaSource
