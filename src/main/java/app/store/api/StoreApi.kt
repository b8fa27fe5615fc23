/*
 * Describes the store backend's REST calls for premium items, the user profile, in-app coin items,
 * coin payments and purchase validation. Each method is a suspend function, so with Retrofit's
 * coroutine support it returns the parsed body directly and throws HttpException on a non-2xx
 * response instead of handing back a Call.
 */
package app.store.api

import com.dradenia.android.library.store.data.network.model.dto.purchase.LoCoinProductPaymentParamsDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.SubsPurchaseParamsDto
import com.dradenia.android.library.store.data.network.model.response.InAppLoCoinsItemsResponse
import com.dradenia.android.library.store.data.network.model.response.PendingPurchasesResponse
import com.dradenia.android.library.store.data.network.model.response.PremiumItemsResponse
import com.dradenia.android.library.store.data.network.model.response.ProductsForLcDetailsResponse
import com.dradenia.android.library.store.data.network.model.response.PurchasePremiumLcResponse
import com.dradenia.android.library.store.data.network.model.response.UserProfileResponse
import com.dradenia.android.library.store.data.network.model.response.ValidatePurchaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Suppress("unused")
interface StoreApi {

    @GET("/store/rest/premium/items")
    suspend fun fetchPremiumItems(): PremiumItemsResponse

    @GET("/store/rest/users/profile")
    suspend fun fetchUserProfile(): UserProfileResponse

    /**
     * Sends the subscription purchase parameters so the server can validate them; the verdict
     * comes back in ValidatePurchaseResponse.
     */
    @POST("/store/rest/premium/purchase")
    suspend fun validateSubscriptionPurchase(
        @Body params: SubsPurchaseParamsDto
    ): ValidatePurchaseResponse

    @GET("/store/rest/v3/inapp/items")
    suspend fun fetchInAppItems(): InAppLoCoinsItemsResponse

    /**
     * Starts a payment for a product paid in coins; the result is a PurchasePremiumLcResponse.
     */
    @POST("/store/rest/premium/paygate/store/payments")
    suspend fun createLoCoinPayment(
        @Body params: LoCoinProductPaymentParamsDto
    ): PurchasePremiumLcResponse

    /**
     * Lists coin payments the server still holds as pending.
     */
    @GET("/store/rest/premium/paygate/store/payments/pending")
    suspend fun fetchPendingPurchases(): PendingPurchasesResponse

    /**
     * Retrofit repeats the id query parameter once for each list entry, so ["a", "b"] becomes
     * id=a&id=b, and an empty list sends no id at all.
     */
    @GET("/store/rest/premium/paygate/store/products")
    suspend fun fetchProductsForDetails(
        @Query("id") productsId: List<String>
    ): ProductsForLcDetailsResponse
}
