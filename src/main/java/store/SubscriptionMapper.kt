/*
 * Converts store network DTOs into domain models. An active premium subscription becomes
 * ActiveSubscriptionParams, and a product payment record plus its definition becomes
 * ProductPurchaseInfo. The enum sources and plans are translated one to one by when expressions in
 * the companion, and the public instance methods forward to them. The class keeps no state between
 * calls.
 */
package store

import com.dradenia.android.library.store.data.network.model.dto.product.SubscriptionPlanDto
import com.dradenia.android.library.store.data.network.model.dto.product.SubscriptionSourceDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.LoCoinProductPaymentDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.PremiumSubscriptionDto
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.product.ProductSource
import com.dradenia.android.library.store.domain.model.product.SubscriptionPlan
import com.dradenia.android.library.store.domain.model.purchase.ActiveSubscriptionParams
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionState

internal class SubscriptionMapper : SubscriptionConverter {

    /**
     * Copies the scalar fields unchanged, maps the source and plan enums through the companion,
     * and leaves the raw state code to SubscriptionState.fromCode.
     */
    override fun toActiveSubscriptionParams(dto: PremiumSubscriptionDto): ActiveSubscriptionParams {
        return ActiveSubscriptionParams(
            appType = dto.appType,
            productId = dto.productId,
            source = mapSubscriptionSource(dto.subscriptionSource),
            subscriptionPlan = mapSubscriptionPlan(dto.subscriptionPlan),
            subscriptionState = SubscriptionState.fromCode(dto.subscriptionState),
            startTimeMillis = dto.startTimeMillis,
            expiryTimeMillis = dto.expiryTimeMillis,
            autoRenewing = dto.autoRenewing,
            autoResumeTimeMillis = dto.autoResumeTimeMillis,
        )
    }

    /**
     * The payment id becomes the order id, and the caller's definition is attached as the product.
     */
    override fun toProductPurchaseInfo(
        definition: ProductDefinition,
        dto: LoCoinProductPaymentDto,
    ): ProductPurchaseInfo {
        // isAcknowledged is true only when acknowledgeState is exactly "ACKNOWLEDGED". Any other
        // value, including a different letter case, yields false.
        return ProductPurchaseInfo(
            product = definition,
            orderId = dto.paymentId,
            isAcknowledged = dto.acknowledgeState == "ACKNOWLEDGED",
            storePayload = dto.payload,
        )
    }

    /** The domain source of the DTO's subscription source. */
    fun mapSubscriptionSource(dto: SubscriptionSourceDto): ProductSource = Companion.mapSubscriptionSource(dto)

    /** The domain plan of the DTO's subscription plan. */
    fun mapSubscriptionPlan(dto: SubscriptionPlanDto): SubscriptionPlan = Companion.mapSubscriptionPlan(dto)

    /**
     * The companion holds the actual translations and keeps them private, so only the instance
     * wrappers above expose them.
     */
    internal companion object {

        private fun mapSubscriptionSource(dto: SubscriptionSourceDto): ProductSource {
            // The when has no else branch, so it must cover every constant. Adding a constant to
            // SubscriptionSourceDto stops compilation here until it is mapped.
            return when (dto) {
                SubscriptionSourceDto.UNDEFINED -> ProductSource.UNDEFINED
                SubscriptionSourceDto.VOUCHER -> ProductSource.VOUCHER
                SubscriptionSourceDto.LOCOIN_PURCHASE -> ProductSource.LOCOIN_PURCHASE
                // The Google Play constants map to the GOOGLE_STORE names. The other constants
                // keep their names.
                SubscriptionSourceDto.GOOGLE_PLAY_SUBSCRIPTION -> ProductSource.GOOGLE_STORE_SUBSCRIPTION
                SubscriptionSourceDto.GOOGLE_PLAY_IN_APP -> ProductSource.GOOGLE_STORE_IN_APP
                SubscriptionSourceDto.APPLE_APP_STORE_SUBSCRIPTION
                    -> ProductSource.APPLE_STORE_SUBSCRIPTION
            }
        }

        private fun mapSubscriptionPlan(dto: SubscriptionPlanDto): SubscriptionPlan {
            // Each plan maps to the domain constant of the same name. Like the source mapping, a
            // new DTO constant breaks compilation here until it is handled.
            return when (dto) {
                SubscriptionPlanDto.NONE -> SubscriptionPlan.NONE
                SubscriptionPlanDto.LOCUS_MAP_SILVER -> SubscriptionPlan.LOCUS_MAP_SILVER
                SubscriptionPlanDto.LOCUS_MAP_GOLD -> SubscriptionPlan.LOCUS_MAP_GOLD
                SubscriptionPlanDto.LOCUS_GIS_PREMIUM -> SubscriptionPlan.LOCUS_GIS_PREMIUM
            }
        }
    }
}
