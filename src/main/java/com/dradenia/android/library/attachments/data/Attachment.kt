/*
 * Abstract serializable attachment that exposes its locations, description and type and builds
 * display text from them; subclasses may override the text hooks and the factory.
 */
package com.dradenia.android.library.attachments.data

import app.attachments.AttachmentType
import serialization.SerializableObject
import app.ui7.StyledText

abstract class Attachment : SerializableObject() {

    abstract val description: String
    abstract val url: String
    abstract val urlPreview: String
    abstract val type: AttachmentType

    /** Same as [url]. */
    val uri: String
        get() = url

    /**
     * Rebuilds an attachment from new values; unless overridden, the result comes from
     * AttachmentImage's companion create.
     */
    open val factory: (url: String, description: String, urlPreview: String) -> Attachment
        get() = AttachmentImage.Companion::create

    open fun getDescriptionText(): StyledText {
        return StyledText(description)
    }

    open fun getInfoText(): StyledText? {
        return null
    }
}
