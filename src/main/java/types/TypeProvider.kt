package types

import java.lang.reflect.Type

/** Hands out the reflected [Type] it stands for (MultiTypeHandler returns the one it holds). */
interface TypeProvider {

    /** The type this provider stands for. */
    fun getType(): Type
}
