package com.dradenia.android.library.attachments.data

import app.attachments.AttachmentType
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Image attachment given only by its urls and description: what an [Attachment] becomes when its
 * own type does not say how to rebuild itself.
 */
class AttachmentImage(
        override var url: String = "",
        override var description: String = "",
        override var urlPreview: String = ""
) : Attachment() {

    override val type: AttachmentType
        get() = AttachmentType.PHOTO

    override val factory: (url: String, description: String, urlPreview: String) -> Attachment
        get() = Companion::create

    override fun getVersion(): Int = 0

    override fun readObject(version: Int, input: ObjectReader) {
        url = input.readString()
        description = input.readString()
        urlPreview = input.readString()
    }

    override fun writeObject(output: ObjectWriter) {
        output.writeString(url)
        output.writeString(description)
        output.writeString(urlPreview)
    }

    companion object {

        @JvmStatic
        fun create(url: String, description: String, urlPreview: String): Attachment {
            return AttachmentImage(url, description, urlPreview)
        }
    }
}
