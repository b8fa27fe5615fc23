package app.billing3

/**
 * Product definitions to load, together with loaded items.
 */
data class ProductsToLoad(
        val definitions: List<*>,
        val items: ArrayList<*> = ArrayList<Any>(),
        var loadInApp: Boolean = true,
        var loadSubs: Boolean = true
)
