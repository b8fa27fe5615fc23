package com.dradenia.android.library.store.domain.model.profile

import com.dradenia.android.library.store.domain.model.purchase.ActiveSubscriptionParams
import java.util.UUID

/**
 * Represents a user profile.
 * @property dradeniaUUID UUID of dradenia server for the user profile.
 * @property loCoins LoCoins owned by the user.
 * @property remainingWelcomePresents Number of remaining welcome presents.
 * @property encryptKey Key used for encryption.
 */
data class UserProfileStore(

    val dradeniaUUID: UUID,

    val loCoins: Float,

    val remainingWelcomePresents: Int,

    val encryptKey: String,

    val availableItems: Array<AvailableItem>,

    val premiumSubscriptions: Array<ActiveSubscriptionParams>
)
