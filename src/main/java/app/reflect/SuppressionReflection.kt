/*
 * Looks up Throwable's public addSuppressed and getSuppressed methods once, when the object is
 * first initialized, and exposes them as static fields that callers can invoke reflectively.
 * Either field stays null when no matching method is found.
 */
package app.reflect

import java.lang.reflect.Method

/**
 * Reflective handles to [Throwable.addSuppressed] and [Throwable.getSuppressed], or `null` when
 * the runtime does not provide them.
 */
object SuppressionReflection {
    @JvmField
    val addSuppressedMethod: Method?

    @JvmField
    val getSuppressedMethod: Method?

    init {
        var addSuppressed: Method?
        val methods = Throwable::class.java.methods
        var i = 0

        // Scans the public methods in order and stops at the first addSuppressed overload with one
        // Throwable parameter. If the index runs past the end, addSuppressed is left null.
        lab@ while (true) {
            if (i >= methods.size) {
                addSuppressed = null
                break
            } else {
                addSuppressed = methods[i]
                if (addSuppressed.name == "addSuppressed") {
                    // Only the overload taking a single Throwable is accepted.
                    val parameterTypes = addSuppressed.parameterTypes
                    if (parameterTypes.size == 1
                        && parameterTypes[0] === Throwable::class.java
                    ) {
                        break@lab
                    }

                }
                i++
            }
        }

        addSuppressedMethod = addSuppressed

        var getSuppressed: Method? = null
        // The first method named getSuppressed is taken without checking its parameters.
        for (method in methods) {
            if (method.name == "getSuppressed") {
                getSuppressed = method
                break
            }
        }
        getSuppressedMethod = getSuppressed
    }

}
