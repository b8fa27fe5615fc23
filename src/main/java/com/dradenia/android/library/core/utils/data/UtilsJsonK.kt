package com.dradenia.android.library.core.utils.data

import android.util.Base64
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Common stuff for working with JSON parsing (Moshi library).
 */
object UtilsJsonK {

    /**
     * Create new Moshi instance holder.
     */
    fun createMoshiHolder(
        adapters: Array<Any> = arrayOf(),
        factories: Array<JsonAdapter.Factory> = arrayOf(),
        skipNullMapValues: Boolean = false
    ): MoshiHolder {
        return MoshiHolder.of(
            buildMoshi(
                adapters, factories, skipNullMapValues
            )
        )
    }

    /**
     * Create new Moshi instance holder by given Moshi instance.
     */
    fun createMoshiHolder(
        moshi: Moshi
    ): MoshiHolder {
        return MoshiHolder.of(moshi)
    }

    /**
     * Build new clear Moshi instance.
     */
    fun buildMoshi(
        adapters: Array<Any> = arrayOf(),
        factories: Array<JsonAdapter.Factory> = arrayOf(),
        skipNullMapValues: Boolean = false
    ): Moshi {
        // build Moshi instance
        val builder = Moshi.Builder()

        // add user adapters
        adapters.forEach { adapter ->
            builder.add(adapter)
        }

        // add map factory
        if (skipNullMapValues) {
            // Moshi consults adapters and factories in the order added, so this wrapper sees every
            // type not already served by the user adapters above, including the user factories'
            // and Kotlin reflection types.
            builder.add(NullSkippingMapFactory())
        }

        // add user factories
        factories.forEach { factory ->
            builder.add(factory)
        }

        // add default post-factories
        builder.add(KotlinJsonAdapterFactory())

        // build Moshi
        return builder.build()
    }

    private const val bufferSize = 8

    /**
     * Default date adapter.
     */
    private val dateAdapter = MoshiAdapterDate(
        arrayOf("yyyy-MM-dd'T'HH:mm:ss"),
        timeZone = TimeZone.getTimeZone("UTC")
    )

    /**
     * Marker which we can use to define, that method, param or property returns
     * [String] containing raw JSON data
     */
    @Retention(AnnotationRetention.RUNTIME)
    @JsonQualifier
    annotation class DataString

    /**
     * Adapter in order to parse [ByteArray] to JSON properly.
     */
    class MoshiAdapterByteArray {

        @ToJson
        fun toJson(data: ByteArray): String {
            return Base64.encodeToString(data, Base64.DEFAULT)
        }

        @FromJson
        fun fromJson(data: String): ByteArray {
            return Base64.decode(data, Base64.DEFAULT)
        }
    }

    /**
     * Adapter in order to convert [Date] to JSON properly.
     */
    class MoshiAdapterDate(
        formats: Array<String>,
        private val timeZone: TimeZone? = null
    ) {

        /**
         * Formats which are used to parse date to JSON.
         */
        private val formats = formats.map {
            SimpleDateFormat(it, Locale.ROOT)
                .also { sdf ->
                    timeZone?.let {
                        sdf.timeZone = it
                    }
                }
        }

        @ToJson
        fun toJson(data: Date): String {
            // Output always uses the first format. An empty format list throws here.
            return formats
                .first()
                .format(data)
        }

        @FromJson
        fun fromJson(data: String): Date {
            // try all formats, remember the first failure
            var firstException: Exception? = null
            for (format in formats) {
                try {
                    // The formats are tried in order and the first one that parses wins, so more
                    // specific patterns should come first.
                    return format.parse(data)!!
                } catch (e: Exception) {
                    if (firstException == null) {
                        firstException = e
                    }
                }
            }
            // The first failure is rethrown. The fallback is reached only when there are no
            // formats at all.
            throw firstException
                ?: IllegalArgumentException("Unable to parse $data by any available formatter.")
        }
    }

    /**
     * Adapter in order to parse [UUID] to JSON properly.
     */
    class MoshiAdapterUuid {

        @ToJson
        fun toJson(uuid: UUID): String {
            return uuid.toString()
        }

        @FromJson
        fun fromJson(uuid: String): UUID {
            // Malformed input throws IllegalArgumentException.
            return UUID.fromString(uuid)
        }
    }

    /**
     * Adapter in order to parse [String] to JSON properly.
     */
    class MoshiAdapterDataToString {

        /**
         * Create [String] from JSON data.
         */
        @FromJson
        @DataString
        fun fromJson(reader: JsonReader, delegate: JsonAdapter<Any>): String {
            // JSON null becomes "" and is re-serialized as a quoted empty string. Numbers come
            // back as doubles, so {"a":1} becomes "{\"a\":1.0}".
            val jsonValue: Any = reader.readJsonValue() ?: ""
            return delegate.toJson(jsonValue)
        }

        /**
         * Parse given [String] as raw JSON data.
         */
        @ToJson
        fun toJson(
            writer: JsonWriter,
            @DataString data: String
        ) {
            val buffer = Buffer().writeUtf8(data)
            // The buffer is written as raw JSON without quoting, so data must already be valid
            // JSON.
            writer.value(buffer)
        }
    }

    /**
     * Adapter which will skip parsing any map values which are null.
     */
    class NullSkippingMapFactory : JsonAdapter.Factory {
        override fun create(
            type: java.lang.reflect.Type,
            annotations: Set<Annotation?>,
            moshi: Moshi
        ): JsonAdapter<*>? {
            val delegate: JsonAdapter<Any?> = moshi.nextAdapter(this, type, annotations)
            return object : JsonAdapter<Any>() {
                override fun fromJson(reader: JsonReader): Any? {
                    // The whole value is read as a generic tree first. Only the top-level map
                    // drops null entries: {"a":null,"b":1} reaches the delegate as {"b":1}, while
                    // nested maps keep their nulls.
                    val newValue = reader.readJsonValue()
                    if (newValue is Map<*, *>) {
                        val newMap: Map<*, *> = newValue
                            .filterValues { it != null }
                        return delegate.fromJsonValue(newMap)
                    }
                    return delegate.fromJsonValue(newValue)
                }

                // Writing is passed straight through, so null map values are still written.
                override fun toJson(writer: JsonWriter, value: Any?) {
                    delegate.toJson(writer, value)
                }
            }
        }
    }
}
