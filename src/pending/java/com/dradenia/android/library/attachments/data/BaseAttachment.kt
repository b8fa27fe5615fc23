/*
 * Concrete attachment whose fields are streamed in a fixed order by readObject and writeObject.
 * Reading branches on the stored version so older records load with defaults, while writing always
 * emits the full version 6 layout and pads retired fields with empty values. Info text joins a
 * creation date and the file size.
 */
package com.dradenia.android.library.attachments.data

import android.graphics.Color
import app.attachments.AttachmentType
import fileinfo.getMetadata2
import app.common.AppFormatter
import app.common.DetailLevel
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText
import java.io.File
import java.util.Date

data class BaseAttachment(
        override var description: String = "",
        override var url: String = "",
        override var urlPreview: String = "",
        var created: Date? = null,
        override var type: AttachmentType = AttachmentType.OTHER,
        @JvmField
        var title: String = ""
) : Attachment() {

    /**
     * Copies this instance with the three new values, so created, type and title carry over
     * unchanged.
     */
    override val factory: (url: String, description: String, urlPreview: String) -> Attachment
        get() = { newUrl, newDescription, newUrlPreview ->
            copy(description = newDescription, url = newUrl, urlPreview = newUrlPreview)
        }

    override fun getDescriptionText(): StyledText {
        return StyledText(title)
    }

    override fun getInfoText(): StyledText? {
        // An explicit created date wins; otherwise the file at url is asked for metadata, and
        // either step may give null.
        val createdTime = created?.time ?: getMetadata2(File(url))?.time
        // Non-positive times are dropped, so a zero stamp yields no date text.
        val createdText = createdTime?.takeIf { 0 < it }?.let { AppFormatter.formatDate(it, DetailLevel.MEDIUM, true) }

        // A missing file reports length 0, which is filtered out, so no size text appears.
        val fileSizeText = File(url).length()
                .takeIf { 0 < it }
                ?.let { AppFormatter.formatBytes(it) }

        // A known date and 2048 bytes give the date, a bullet and the formatted size; with neither
        // part the text is blank and null is returned.
        return StyledText(listOfNotNull(createdText, fileSizeText).joinToString(" • "))
                .takeIf { it.value.isNotBlank() }
    }

    /**
     * Values must be read in exactly the order writeObject writes them; each version gate consumes
     * the values added in that version, so a skipped read would shift every later one.
     */
    override fun readObject(version: Int, input: ObjectReader) {
        // read title
        title = input.readString()
        // read description
        description = input.readString()
        // read preview
        urlPreview = input.readString()
        // read reference
        url = input.readString()

        // read type
        if (version >= 1) {
            // The !! throws if the stored byte maps to no known type.
            type = AttachmentType.byId[input.readByte()]!!
        }
        // read created time, zero means not set
        if (version >= 2) {
            created = input.readLong().takeIf { 0L != it }?.let { Date(it) }
        }
        // legacy values, read and ignored
        if (version >= 3) {
            input.readString()
        }
        if (version >= 4) {
            input.readString()
            input.readByte()
            input.readDouble()
        }
        if (version >= 5) {
            input.readString().takeIf { it.isNotBlank() }
        }
        if (version >= 6) {
            input.readString().takeIf { it.isNotBlank() }
            input.readString().takeIf { it.isNotBlank() }
        }
    }

    override fun writeObject(output: ObjectWriter) {
        // write title
        output.writeString(title)
        // write description
        output.writeString(description)
        // write preview
        output.writeString(urlPreview)
        // write reference
        output.writeString(url)
        // write type
        output.writeByte(type.ordinal)
        // write created
        output.writeLong(created?.time ?: 0L)
        // write empty legacy values
        output.writeString("")
        output.writeString("")
        output.writeByte(-1)
        // The legacy double slot is filled with the transparent color so the layout read under
        // version 4 still lines up.
        output.writeDouble(Color.TRANSPARENT.toDouble())
        output.writeString("")
        output.writeString("")
        output.writeString("")
    }

    override fun toString(): String {
        return "BaseAttachment(description=$description, url=$url, urlPreview=$urlPreview, created=$created, type=$type, title=$title)"
    }

    override fun getVersion(): Int = 6
}
