package attachments

import app.attachment.gallery.MediaSource

/**
 * Ids of the items of the menu that adds an attachment; each is the code of its [MediaSource].
 */
object AttachmentActions {

    /** Take a photo with the camera. */
    const val ID_CAMERA_PHOTO = 1L

    /** Pick a photo from the gallery. */
    const val ID_PICK_MEDIA = 2L

    /** Record an audio note. */
    const val ID_RECORD_AUDIO = 3L

    /** Pick an audio file. */
    const val ID_PICK_AUDIO = 4L

    /** Shoot a video with the camera. */
    const val ID_CAMERA_VIDEO = 5L

    /** Pick a video from the gallery. */
    const val ID_PICK_VIDEO = 6L

    /** Pick any other file. */
    const val ID_PICK_FILE = 7L
}
