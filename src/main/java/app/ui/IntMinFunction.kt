/*
 * Wraps `Math.min` on two Ints as a two-argument function object carrying reference metadata; the
 * shared INSTANCE is built once with arity 2 and owner `kotlin.math.MathKt`.
 */
package app.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to `min(Int, Int)`.
 */
public class IntMinFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each argument must be a Number and is cut with toInt before comparing, so 2.9 and 3 give
        // 2; a null argument fails the cast.
        return Math.min((p1 as Number).toInt(), (p2 as Number).toInt())
    }

    public companion object {
        @JvmField
        public val INSTANCE: IntMinFunction = IntMinFunction(2, Class.forName("kotlin.math.MathKt"), "min", "min(II)I", 1)
    }
}
