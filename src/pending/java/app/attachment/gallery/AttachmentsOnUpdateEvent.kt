/*
 * Carries the attachment that was updated, for delivery as an event.
 */
package app.attachment.gallery

import com.dradenia.android.library.attachments.data.BaseAttachment

data class AttachmentsOnUpdateEvent(@JvmField val updatedAttachment: BaseAttachment)
