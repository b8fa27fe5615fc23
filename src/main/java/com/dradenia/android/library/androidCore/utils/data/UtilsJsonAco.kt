/*
 * Supplies Moshi adapters that turn dates, UUIDs and byte arrays into JSON strings and back, plus
 * an adapter that keeps any JSON value as raw text. Each adapter is a plain class whose @FromJson
 * and @ToJson methods Moshi finds once an instance is added to its builder, and the adapters share
 * no state. The date adapter tries its patterns in order when reading and always writes with the
 * first one.
 */
package com.dradenia.android.library.androidCore.utils.data

import android.util.Base64
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object UtilsJsonAco {

    // JSON ADAPTERS

    class MoshiAdapterDate(
        formats: Array<String>,
        private val timeZone: TimeZone?
    ) {
        /**
         * One formatter per pattern, kept in the order given, so that order sets the parse
         * priority and the first pattern is the write format.
         */
        private val formatters: ArrayList<SimpleDateFormat>

        init {
            formatters = ArrayList(formats.size)
            formats.forEach { format ->
                val formatter = SimpleDateFormat(format, Locale.ROOT)
                // With a null timeZone the formatter keeps the default zone that SimpleDateFormat
                // starts with.
                if (timeZone != null) {
                    formatter.timeZone = timeZone
                }
                formatters.add(formatter)
            }
        }

        @FromJson
        fun fromJson(data: String): Date {
            // the first failure is reported if no formatter succeeds
            var error: Exception? = null
            for (formatter in formatters) {
                try {
                    return formatter.parse(data)
                } catch (e: Exception) {
                    if (error == null) {
                        error = e
                    }
                }
            }

            // For patterns [a, b] that both fail, the exception from a is thrown; with no patterns
            // at all, the IllegalArgumentException is thrown instead.
            throw error ?: IllegalArgumentException(
                "Unable to parse $data by any available formatter."
            )
        }

        @ToJson
        fun toJson(data: Date): String {
            // An empty formats array makes first() throw NoSuchElementException here.
            return formatters.first().format(data)
        }
    }

    class MoshiAdapterUuid {

        @FromJson
        fun fromJson(uuid: String): UUID {
            return UUID.fromString(uuid)
        }

        @ToJson
        fun toJson(uuid: UUID): String {
            return uuid.toString()
        }
    }

    class MoshiAdapterByteArray {

        @FromJson
        fun fromJson(data: String): ByteArray {
            return Base64.decode(data, Base64.DEFAULT)
        }

        @ToJson
        fun toJson(data: ByteArray): String {
            // Base64.DEFAULT output contains line breaks, and decode with the same flag accepts
            // them back.
            return Base64.encodeToString(data, Base64.DEFAULT)
        }
    }

    /**
     * Marks String values that hold raw JSON; RUNTIME retention lets Moshi see the qualifier by
     * reflection.
     */
    @JsonQualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DataString

    /**
     * Adapter that keeps any JSON payload as a string. Caller must take care
     * of structure serialization and deserialization.
     */
    class MoshiAdapterDataToString {

        @FromJson
        @DataString
        fun fromJson(
            reader: JsonReader,
            delegate: JsonAdapter<String>
        ): String? {
            // readJsonValue yields a Map, List, String, number, Boolean or null; JSON null becomes
            // "" rather than null, and an object such as {"a":"x"} is written back out as the text
            // {"a":"x"}.
            return when (val data = reader.readJsonValue()) {
                null -> delegate.fromJsonValue("")
                is Map<*, *>, is List<*> -> delegate.fromJsonValue(
                    Buffer().also { JsonWriter.of(it).jsonValue(data).flush() }.readUtf8()
                )
                else -> delegate.fromJsonValue(data)
            }
        }

        /**
         * The string goes out unescaped, so it must already be valid JSON: "[1,2]" is emitted as
         * an array, not as a quoted string.
         */
        @ToJson
        fun toJson(
            writer: JsonWriter,
            @DataString string: String
        ) {
            // writes the string as raw JSON
            writer.value(Buffer().writeUtf8(string))
        }
    }
}
