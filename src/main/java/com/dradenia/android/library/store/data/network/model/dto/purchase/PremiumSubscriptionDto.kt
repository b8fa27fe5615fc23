/*
 * Holds one premium subscription in an immutable data class, nesting plan and source DTOs; app
 * type and state stay raw Int codes and times raw Longs, unchecked and unconverted.
 */
package com.dradenia.android.library.store.data.network.model.dto.purchase

import com.dradenia.android.library.store.data.network.model.dto.product.SubscriptionPlanDto
import com.dradenia.android.library.store.data.network.model.dto.product.SubscriptionSourceDto

data class PremiumSubscriptionDto(
    val appType: Int,
    val autoRenewing: Boolean,
    val autoResumeTimeMillis: Long,
    val dsKey: String,
    val expiryTimeMillis: Long,
    val productId: String,
    val startTimeMillis: Long,
    val subscriptionPlan: SubscriptionPlanDto,
    val subscriptionSource: SubscriptionSourceDto,
    val subscriptionState: Int
)
