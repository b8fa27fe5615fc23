package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Adapter lookups on [moshi] in the two forms callers use: by class, or by a (generic) type with
 * its qualifier annotations.
 */
class MoshiLookup(@JvmField val moshi: Moshi) {

    /** The adapter for [type]. */
    fun <T> adapterFor(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    /** The adapter for [type] with [annotations]; [fieldName] only names the field in errors. */
    fun adapter(type: Type, annotations: Set<Annotation>, fieldName: String?): JsonAdapter<Any?> =
        moshi.adapter(type, annotations, fieldName)
}
