@file:JvmName("StoreProfileAccess")

package app.store

import com.dradenia.android.library.store.domain.model.profile.AvailableItem
import com.dradenia.android.library.store.domain.model.profile.UserProfileStore

/** The purchased and subscribed items of the profile, in the call form the store code uses. */
fun UserProfileStore.getAvailableItems(): Array<AvailableItem> = availableItems

/** The number of welcome presents the profile has left. */
fun UserProfileStore.getRemainingWelcomePresents(): Int = remainingWelcomePresents

/** The store id of the item. */
fun AvailableItem.getItemId(): Long = itemId

/** The subscription period of the subscribed item. */
fun AvailableItem.Subscription.getSubscriptionPeriod(): Int = subscriptionPeriod

/** The version of the purchased item. */
fun AvailableItem.Purchase.getItemVersionId(): Long = itemVersionId
