package app.billing3

/**
 * Purchases waiting for validation.
 */
data class PurchasesToValidate(
        val items: ArrayList<*> = ArrayList<Any>(),
        var queryInApp: Boolean = true,
        var querySubs: Boolean = true
)
