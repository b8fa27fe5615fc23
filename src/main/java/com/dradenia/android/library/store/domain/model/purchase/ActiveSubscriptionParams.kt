package com.dradenia.android.library.store.domain.model.purchase

import com.dradenia.android.library.store.domain.model.product.ProductSource
import com.dradenia.android.library.store.domain.model.product.SubscriptionPlan

/**
 * Parameters of the purchase of the active subscription.
 */
data class ActiveSubscriptionParams(

    val appType: Int,

    val productId: String,

    val source: ProductSource,

    val subscriptionPlan: SubscriptionPlan,

    val subscriptionState: SubscriptionState,

    val startTimeMillis: Long,

    val expiryTimeMillis: Long,

    val autoRenewing: Boolean,

    val autoResumeTimeMillis: Long
)
