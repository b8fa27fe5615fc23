package store

import com.dradenia.android.library.store.data.network.model.dto.purchase.LoCoinProductPaymentDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.PremiumSubscriptionDto
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.purchase.ActiveSubscriptionParams
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo

/**
 * Converts the store server's DTOs into the domain models of the store.
 */
internal interface SubscriptionConverter {

    /** The active subscription that the profile DTO lists. */
    fun toActiveSubscriptionParams(dto: PremiumSubscriptionDto): ActiveSubscriptionParams

    /** The purchase made with LoCoins of the product [productDefinition]. */
    fun toProductPurchaseInfo(
        productDefinition: ProductDefinition,
        productDetailDto: LoCoinProductPaymentDto,
    ): ProductPurchaseInfo
}
