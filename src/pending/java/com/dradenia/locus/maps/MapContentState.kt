/*
 * Holds a map view state (location, a scale value, rotation and shift modes and a scale range) and
 * turns it into a binary stream and back. writeObject puts each nullable field behind a flag of 1
 * or 0. readObject reads the same flags and values in the same order, and only when the version is
 * 2 or more. Any change to the layout must therefore be made in both methods and in getVersion
 * together.
 */
package com.dradenia.locus.maps

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import locus.api.objects.extra.Location
import app.map3.RotateMode
import app.map3.ShiftMode
import app.map3.ZoomValue
import serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter

class MapContentState : SerializableObject() {

    /** Current location */
    @JvmField
    var location: Location? = null
    /** Current scale value */
    @JvmField
    var sourceId: ZoomValue? = null
    /** Current rotation mode */
    @JvmField
    var visibility: RotateMode? = null
    /** Current shift mode */
    @JvmField
    var mode: ShiftMode? = null
    /**
     * The scale range is written and read only inside the mode block. When mode is null, both
     * bounds keep 0f after reading.
     */
    @JvmField
    var minScale = 0f
    @JvmField
    var maxScale = 0f

    /**
     * readObject reads nothing below version 2, so such data leaves every field at its default.
     */
    override fun getVersion() = 2

    override fun writeObject(output: ObjectWriter) {
        // Flag 1 is followed by the location's own serialization, and flag 0 stands alone for
        // null. The fields below use the same pattern.
        location?.let {
            output.write(1)
            it.write(output)
        } ?: run {
            output.write(0)
        }

        sourceId?.let {
            output.write(1)
            // Only cameraScale is stored, as a double.
            output.writeDouble(it.cameraScale)
        } ?: run {
            output.write(0)
        }

        visibility?.let {
            output.write(1)
            // Both modes are stored by enum name. A name that no longer matches any constant is
            // read back as DISABLED.
            output.writeString(it.name)
        } ?: run {
            output.write(0)
        }

        // scale values are stored only together with the shift mode
        mode?.let {
            output.write(1)
            output.writeString(it.name)
            output.writeFloat(minScale)
            output.writeFloat(maxScale)
        } ?: run {
            output.write(0)
        }
    }

    override fun readObject(version: Int, input: ObjectReader) {
        if (version >= 2) {
            // Each readBoolean consumes one 1 or 0 flag written by writeObject.
            if (input.readBoolean()) {
                location = Location().apply {
                    read(input)
                }
            }
            if (input.readBoolean()) {
                // The value is rebuilt from the stored scale alone, with -1 passed as the first
                // constructor argument.
                sourceId = ZoomValue(-1, input.readDouble())
            }
            if (input.readBoolean()) {
                val value = input.readString()
                var result = RotateMode.DISABLED
                // The lookup trims and ignores case, so "disabled " gives DISABLED. A name with no
                // match, such as "abc", keeps the DISABLED default and logs a warning.
                val trimmed = value.trim()
                val found = RotateMode.values().firstOrNull { it.name.equals(trimmed, ignoreCase = true) }
                if (found == null) {
                    val category = LogCategory.MAP
                    // The warning is logged only when the MAP category's minimum priority value is
                    // 5 or less.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.getTag(category, null),
                            "valueOfEnum<" + RotateMode::class.simpleName + ">(\"" + value +
                                    "\"), unable to find item, returning default: " + result,
                            null
                        )
                    }
                } else {
                    result = found
                }
                visibility = result
            }
            if (input.readBoolean()) {
                val value = input.readString()
                // Unknown names fall back the same way as the rotation mode, here to
                // ShiftMode.DISABLED.
                var result = ShiftMode.DISABLED
                val trimmed = value.trim()
                val found = ShiftMode.values().firstOrNull { it.name.equals(trimmed, ignoreCase = true) }
                if (found == null) {
                    val category = LogCategory.MAP
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.getTag(category, null),
                            "valueOfEnum<" + ShiftMode::class.simpleName + ">(\"" + value +
                                    "\"), unable to find item, returning default: " + result,
                            null
                        )
                    }
                } else {
                    result = found
                }
                mode = result
                // The bounds follow the mode name, in the order writeObject used.
                minScale = input.readFloat()
                maxScale = input.readFloat()
            }
        }
    }
}
