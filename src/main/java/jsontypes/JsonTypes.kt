package jsontypes

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Type tokens for JSON adapters of generic types.
 */
object JsonTypes {

    /** The type [rawType]<[typeArguments]>, for example List<Tolerance>. */
    @JvmStatic
    fun parameterized(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        Types.newParameterizedType(rawType, *typeArguments)
}
