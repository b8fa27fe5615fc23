package com.dradenia.android.library.store.data.network.model.dto.profile

import com.dradenia.android.library.store.data.network.model.dto.purchase.PremiumSubscriptionDto
import java.util.UUID

/**
 * Data transfer object containing all available information about a certain user.
 *
 * @param dradeniaUUID User's identifier.
 * @param loCoins Number of lo-coins in a certain account.
 * @param remainingWelcomePresents Number of remaining items in welcome presents.
 * @param encryptKey Key used for content encryption.
 * @param availableItems List of (unique) product purchases.
 * @param premiumSubscriptions List of product subscriptions.
 */
data class UserProfileDto(
    val dradeniaUUID: UUID,
    val loCoins: Float,
    val remainingWelcomePresents: Int,
    val encryptKey: String,
    val availableItems: Array<AvailableItemDto>,
    val premiumSubscriptions: Array<PremiumSubscriptionDto>,
)
