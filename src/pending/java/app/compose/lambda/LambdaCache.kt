package app.compose.lambda

import app.content.ItemContentLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class LambdaCache(
    val owner: x1.b_2,
    val provider: af.a_2,
) {

    /**
     * Storage of cached [k0.e0_2] items, by their key.
     */
    val cache = v.h0_2<Any?, Any?>()

    fun composableLambda(
        index: Int,
        key: Any?,
        contentType: Any?,
    ): Function2<*, *, *> {
        val cached = cache.g(key) as k0.e0_2?
        /* if comparison fails then fallback and cache new value */
        if (cached != null && cached.c == index && cached.b == contentType) {
            // The entry is reused only when its c and b fields equal the requested index and
            // content type; any mismatch replaces it under the same key.
            return /* cached content lambda, created on first request */
                // The content lambda is built on first request and stored back, so later calls
                // with the same key return the same instance.
                cached.d ?: cached.e.let { factory ->
                    val lambdaInstance = ItemContentLambda(
                        6,
                        factory,
                        cached
                    )
                    val composableLambda = composableLambdaInstance(818252804, true, lambdaInstance)
                    cached.d = composableLambda
                    composableLambda
                }
        } else {
            /* fallback and replace cached value with new */
            val value = k0.e0_2(this, index, key, contentType).also { cache.m(key, it) }

            /* return content lambda of the new item */
            return value.d ?: run {
                val lambdaInstance = ItemContentLambda(
                    6,
                    this,
                    value
                )
                val composableLambda = composableLambdaInstance(818252804, true, lambdaInstance)
                value.d = composableLambda
                composableLambda
            }
        }
    }

    fun cachedValue(key: Any?): Any? {
        // A null key always gives null.
        if (key != null) {
            /* check if we have cached item, otherwise use default provider */
            val cached = cache.g(key) as k0.e0_2?
            if (cached != null) {
                // A cached entry wins over the provider.
                return cached.b
            }
            val map = provider.invoke() as k0.h0_2
            val index = map.e(key)
            // -1 means the provider does not know the key.
            if (index != -1) {
                return map.c(index)
            }
        }
        return null
    }
}
