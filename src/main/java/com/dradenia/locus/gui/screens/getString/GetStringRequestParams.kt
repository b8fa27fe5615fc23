package com.dradenia.locus.gui.screens.getString

import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

/**
 * Parameters required by user in order to build its UI correctly.
 */
class GetStringRequestParams : SerializableObject() {

    /**
     * Required for result.
     */
    var dialogId = 0

    /**
     * Label for displaying on this dialog.
     */
    var label = ResourceStrings.getString(R.string.text)

    /**
     * Optional icon for label.
     */
    var iconResId: Int = R.drawable.ic_edit

    /**
     * Optional pre-filled string value.
     */
    var inputText = ""

    /**
     * Input type.
     */
    var inputType = 1

    /**
     * Max length of string.
     */
    var maxLength: Int = 1

    /**
     * Optional hint text (placeholder inside the text field).
     */
    var hintText = ""

    /**
     * Optional description text.
     */
    var description = ""

    /**
     * Whether to use a multiline input area.
     */
    var multiline = false

    /**
     * Text which would be displayed on confirmation button.
     */
    var confirmText = ResourceStrings.getString(R.string.ok)

    /**
     * Text which would be displayed on cancellation button, null if not used.
     */
    var cancelText: String? = null

    /**
     * Allow empty value.
     */
    var allowEmpty = false

    /**
     * Close this dialog after user returns with the result.
     */
    var closeOnResult = false

    fun updateInputText(text: String) {
        inputText = text
    }

    /**
     * readObject does not branch on version, so reordering, adding or removing fields breaks data
     * written earlier.
     */
    override fun getVersion(): Int {
        return 1
    }

    /**
     * Fields must be read in exactly the order writeObject writes them, because there are no names
     * or markers in the stream.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        dialogId =  reader.readInt()
        label =  reader.readString()
        iconResId =  reader.readInt()
        inputText = reader.readString()
        inputType = reader.readInt()
        maxLength = reader.readInt()
        hintText = reader.readString()
        description = reader.readString()
        multiline = reader.readBoolean()
        confirmText = reader.readString()
        // cancelText is the only nullable field, and it goes through the same string read and
        // write as the others.
        cancelText = reader.readString()
        allowEmpty = reader.readBoolean()
        closeOnResult = reader.readBoolean()
    }

    /**
     * Booleans are written as one byte, 1 for true and 0 for false, to match the readBoolean calls
     * in readObject.
     */
    override fun writeObject(writer: ObjectWriter) {
        writer.writeInt(dialogId)
        writer.writeString(label)
        writer.writeInt(iconResId)
        writer.writeString(inputText)
        writer.writeInt(inputType)
        writer.writeInt(maxLength)
        writer.writeString(hintText)
        writer.writeString(description)
        writer.writeByte(if (multiline) 1 else 0)
        writer.writeString(confirmText)
        writer.writeString(cancelText)
        writer.writeByte(if (allowEmpty) 1 else 0)
        writer.writeByte(if (closeOnResult) 1 else 0)
    }
}
