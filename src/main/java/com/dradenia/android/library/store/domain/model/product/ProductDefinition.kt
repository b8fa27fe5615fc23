/*
 * A store product's identity, kind and origin, plus optional subscription plan, period and trial,
 * defaulting to a purchasable item with no plan or period.
 */
package com.dradenia.android.library.store.domain.model.product

import com.dradenia.gis.t4gis.R

data class ProductDefinition(
        val productId: String,
        val type: ProductType,
        val source: ProductSource,
        val subscriptionPlan: SubscriptionPlan = SubscriptionPlan.NONE,
        val timePeriod: TimePeriod = TimePeriod.NOT_DEFINED,
        val hasTrial: Boolean = false,
        val purchasable: Boolean = true
) {

    val icon: Int
        get() {
            // Ids with the LoCoin prefix get the coin icon, and every other id gets the generic
            // store icon.
            if (productId.startsWith("com.dradenia.locus.locoins.")) {
                return R.drawable.ic_locoin_bw
            }
            return R.drawable.ic_store
        }
}
