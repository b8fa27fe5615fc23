package app.json

import com.dradenia.android.library.core.utils.data.UtilsJsonK
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import net.valnelor.JsonConverterFactory

/**
 * Moshi instances for the app's JSON (built by [UtilsJsonK.buildMoshi]: the given adapters and
 * factories, then Kotlin reflection).
 */
object JsonFactory {

    /** One shared Moshi with no extra adapters, built on first use. */
    @JvmField
    val moshi: Lazy<Moshi> = lazy { UtilsJsonK.buildMoshi() }

    /** A new Moshi with no extra adapters. */
    @JvmStatic
    fun create(): Moshi = UtilsJsonK.buildMoshi()

    /**
     * A new Moshi with the [adapters] and [factories]; bit 2 of [defaults] leaves out the
     * factories whatever is passed for them.
     */
    @JvmStatic
    fun create(adapters: Array<Any>, factories: Array<JsonAdapter.Factory>?, defaults: Int): Moshi =
        UtilsJsonK.buildMoshi(
            adapters,
            if (defaults and 2 != 0 || factories == null) arrayOf() else factories
        )

    // --- maps: a Retrofit converter factory over a new Moshi (ServiceProvider2's account service) ---
    /**
     * Converter factory for Retrofit over a new Moshi with the [adapters]; the lowest bit (1) of [defaults]
     * leaves the adapters out whatever is passed for them (the other bits stand for arguments that
     * keep their defaults).
     */
    @JvmStatic
    fun createConverterFactory(defaults: Int, adapters: Array<Any>?): JsonConverterFactory =
        JsonConverterFactory(
            UtilsJsonK.buildMoshi(
                if (defaults and 1 != 0 || adapters == null) arrayOf() else adapters,
                arrayOf()
            )
        )
}
