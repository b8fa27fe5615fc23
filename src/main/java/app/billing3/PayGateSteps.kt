package app.billing3

/*
 * The collections of the Play Billing store's queries, typed as the store fills and reads them.
 */

/** Purchases collected by the query. */
@Suppress("UNCHECKED_CAST")
val PurchasesToValidate.purchases: ArrayList<Any?>
    get() = items as ArrayList<Any?>

/** Products whose details are asked for. */
@Suppress("UNCHECKED_CAST")
val ProductsToLoad.products: List<com.dradenia.android.library.store.domain.model.product.ProductDefinition>
    get() = definitions as List<com.dradenia.android.library.store.domain.model.product.ProductDefinition>

/** Details loaded so far. */
@Suppress("UNCHECKED_CAST")
val ProductsToLoad.details: ArrayList<Any?>
    get() = items as ArrayList<Any?>
