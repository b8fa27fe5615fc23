package app.billing3

/**
 * Purchases waiting for validation.
 */
data class PurchasesToValidate(
        val items: ArrayList<*> = ArrayList<Any>(),
        var requestProductsInApp: Boolean = true,
        var requestProductsSubs: Boolean = true
)
