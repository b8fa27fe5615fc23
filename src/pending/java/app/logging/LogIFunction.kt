/*
 * A four-argument function object for logI. Its invoke never returns normally: every path ends in
 * a cast failure or a NullPointerException.
 */
package app.logging

import app.function.Action4
import kotlin.jvm.internal.a_2

class LogIFunction(arity: Int, name: String, signature: String) :
    a_2(arity, name, signature), Action4 {

    companion object {
        @JvmField
        val NONE = 0

        init {
            LogIFunction(4, "logI", "logI(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V")
        }
    }

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        // a null receiver fails with NullPointerException, any other with ClassCastException
        if (p0 == null) {
            // A wrong type in p1 or p2 raises ClassCastException here first, and p3 is never read.
            p1 as String?
            p2 as String?
            throw NullPointerException()
        }
        throw ClassCastException()
    }
}
