/*
 * A five-argument function object for logE, shared as INSTANCE. Its invoke never returns normally:
 * every path ends in a cast failure or a NullPointerException.
 */
package app.logging

import app.function.Action5
import kotlin.jvm.internal.a_2

class LogEFunction(arity: Int, name: String, signature: String) :
    a_2(arity, name, signature), Action5 {

    companion object {
        @JvmField
        val INSTANCE = LogEFunction(5, "logE",
            "logE(Ljava/lang/Throwable;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V")
    }

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // a null receiver fails with NullPointerException, any other with ClassCastException
        if (p0 == null) {
            // A wrong type in p1 to p3 raises ClassCastException here first, and p4 is never read.
            p1 as Throwable?
            p2 as String?
            p3 as String?
            throw NullPointerException()
        }
        throw ClassCastException()
    }
}
