/*
 * Holds the settings of a WFS, WMS or WMTS server (type, name, URL and optional credentials) and
 * serializes them at format version 3. writeObject always writes the full version-3 layout.
 * readObject reads the fields in the same order and reads each later block only when the stored
 * version includes it, so a later block overrides earlier values. getHostName derives the host
 * from url and returns an empty string when url is not a valid URL.
 */
package com.dradenia.locus.maps.services

import app.classmap.FileUtils
import app.coordinate.KeyConstants
import app.serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.net.MalformedURLException
import java.net.URL

/**
 * Provider for simple spatial servers - WFS, WMS and WMTS.
 *
 */
class ProviderSimple() : SerializableObject() {

    /**
     * Specific type of this provider.
     */
    @JvmField
    var type = Type.WMS

    /**
     * Custom name for this provider.
     */
    @JvmField
    var name = ""

    /**
     * Path to server provider.
     */
    @JvmField
    var url = ""

    /**
     * User name for eventual authentication.
     */
    var userName = ""

    /**
     * User password for eventual authentication.
     */
    var userPass = ""

    /**
     * Only type and name are set here; url and both credentials keep their empty defaults.
     */
    constructor(type: Type, name: String) : this() {
        this.type = type
        this.name = name
    }


    /** Same as [getHostName]. */
    fun getHostName2(): String = getHostName()

    /**
     * Extract host name from service path.
     */
    fun getHostName(): String {
        // For a URL with a scheme and a host, this yields only the host, without port or path. An
        // empty url or an unknown scheme makes URL throw MalformedURLException, which is logged
        // when the category allows errors, and the method returns an empty string.
        return try {
            URL(url).host
        } catch (e: MalformedURLException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "getHostName()", e)
            }
            ""
        }
    }

    // ================================================================================ //
    // SERIALIZABLE INTERFACE
    // ================================================================================ //

    override fun getVersion(): Int =
        3

    @Throws(Exception::class)
    override fun readObject(version: Int, reader: ObjectReader) {
        // read type by its name, keep current type if not found
        val typeName = reader.readString()
        var loadedType = type
        val typeNameTrimmed = typeName.trim()
        // Matching trims the name and ignores case, so " wms " maps to WMS. An unknown name keeps
        // the current type, WMS on a fresh instance, and logs a warning.
        val foundType = Type.values().firstOrNull { it.name.equals(typeNameTrimmed, ignoreCase = true) }
        if (foundType == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "valueOfEnum<${Type::class.simpleName}>(\"$typeName\"), unable to find item, returning default: $loadedType",
                    null
                )
            }
        } else {
            loadedType = foundType
        }
        type = loadedType
        name = reader.readString()
        // skip unused value
        reader.readString()
        // The version-1 url and plain credentials are always read, so every version fills these
        // fields before any override.
        url = reader.readString()
        userName = reader.readString()
        userPass = reader.readString()

        // test version
        if (version >= 2) {
            // From version 2 on, a second copy of url replaces the first one.
            url = reader.readString()
        }
        if (version >= 3) {
            // In version 3, a blank third URL keeps the earlier value, and a null decryption
            // result turns the credential into an empty string instead of keeping the plain value.
            val unscrambleUrl = reader.readString().takeIf { it.isNotBlank() }
            url = unscrambleUrl ?: url
            val unscrambleUser = FileUtils.decryptBase64(reader.readString(), KeyConstants.keyBytes)
            userName = unscrambleUser ?: ""
            val unscramblePass = FileUtils.decryptBase64(reader.readString(), KeyConstants.keyBytes)
            userPass = unscramblePass ?: ""
        }
    }

    /**
     * The write order must match readObject exactly: type, name, an empty placeholder, url, user
     * and password, url again, then url with both credentials encrypted. Because getVersion
     * returns 3, readers consume every block.
     */
    override fun writeObject(writer: ObjectWriter) {
        writer.writeString(type.name)
        writer.writeString(name)
        writer.writeString("")
        writer.writeString(url)
        writer.writeString(userName)
        writer.writeString(userPass)
        writer.writeString(url)
        writer.writeString(url)
        writer.writeString(FileUtils.encryptBase64(userName, KeyConstants.keyBytes))
        writer.writeString(FileUtils.encryptBase64(userPass, KeyConstants.keyBytes))
    }

    /**
     * Credentials appear only as whether they are non-blank, never as their values, and url is
     * printed under the serviceId label.
     */
    override fun toString(): String {
        return "ProviderSimple[" +
                "type=$type" +
                ", name='$name'" +
                ", serviceId='$url'" +
                ", userName='${userName.isNotBlank()}'" +
                ", userPass='${userPass.isNotBlank()}" +
                "']"
    }
}
