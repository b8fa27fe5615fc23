package json

import com.dradenia.android.library.core.utils.data.UtilsJsonK
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.request.SynchronizedLazy
import net.valnelor.JsonConverterFactory

/**
 * Moshi instances of the app: the given adapters and factories, then Kotlin reflection for
 * every other class (see [UtilsJsonK.buildMoshi]).
 */
object JsonFactory {

    /**
     * New Moshi with [adapters] (objects with @ToJson/@FromJson methods) and [factories]; a null
     * array counts as empty.
     */
    @JvmStatic
    @JvmOverloads
    fun createMoshi(
        adapters: Array<Any>? = arrayOf(),
        factories: Array<JsonAdapter.Factory>? = arrayOf(),
        skipNullMapValues: Boolean = false
    ): Moshi = UtilsJsonK.buildMoshi(adapters ?: arrayOf(), factories ?: arrayOf(), skipNullMapValues)

    /**
     * [createMoshi] in its default-argument form: bit 1 of [defaults] takes the default (no)
     * factories, bit 0 no adapters; skipNullMapValues keeps its default. For example
     * builder(arrayOf(), null, 6) is a Moshi with no extra adapters.
     */
    @JvmStatic
    fun builder(adapters: Array<Any>?, factories: Array<JsonAdapter.Factory>?, defaults: Int): MoshiLookup =
        MoshiLookup(createMoshi(
            if (defaults and 1 != 0) arrayOf() else adapters,
            if (defaults and 2 != 0) arrayOf() else factories
        ))

    /** [moshi] under the name FactoryProvider reads it by. */
    @JvmField
    val instanceLazy = SynchronizedLazy { createMoshi() }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val moshi: Lazy<Moshi> = instanceLazy as Lazy<Moshi>

    /**
     * Retrofit converter over a new Moshi with [adapters] (see [createMoshi]); bit 0 of
     * [defaults] takes the default (no) adapters, the factories and skipNullMapValues keep theirs.
     */
    @JvmStatic
    fun createJson(defaults: Int, adapters: Array<Any>?): JsonConverterFactory =
        JsonConverterFactory(createMoshi(if (defaults and 1 != 0) arrayOf() else adapters))

    /** [createJson] under the name FactoryProvider calls it by (same mask and adapters). */
    @JvmStatic
    fun createConverterFactory(defaults: Int, adapters: Array<Any>?): JsonConverterFactory =
        createJson(defaults, adapters)
}
