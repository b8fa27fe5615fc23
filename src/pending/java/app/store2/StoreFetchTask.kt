/*
 * Runs as a suspend callable that performs one store API request chosen by mode: 0 fetches in-app
 * items, 1 fetches premium subscription items, and any other value fetches the user profile. Each
 * path checks responseStatus.isSuccess, maps the DTOs into domain models wrapped in ApiSuccess,
 * and otherwise returns repository.toFailure. ProductRepository runs modes 0 and 1 through
 * executeSafe. The success value is a list of ProductDefinition for modes 0 and 1 and a
 * UserProfileStore otherwise.
 */
package app.store2

import com.dradenia.android.library.store.data.network.model.dto.profile.AvailableItemDto
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.product.ProductSource
import com.dradenia.android.library.store.domain.model.product.ProductType
import com.dradenia.android.library.store.domain.model.product.TimePeriod
import com.dradenia.android.library.store.domain.model.profile.AvailableItem
import com.dradenia.android.library.store.domain.model.profile.UserProfileStore
import app.api.ApiResult
import app.api.ApiSuccess
import store.SubscriptionMapper

internal class StoreFetchTask(
  private val repository: ProductRepository,
  private val mode: Int,
) : suspend () -> ApiResult {

  override suspend fun invoke(): ApiResult {
    return when (mode) {
      0    -> fetchInAppItems()
      1    -> fetchPremiumItems()
      else -> fetchUserProfile()
    }
  }

  /**
   * In-app definitions take the sku as productId and get fixed IN_APP type and GOOGLE_STORE_IN_APP
   * source.
   */
  private suspend fun fetchInAppItems(): ApiResult {
    val apiResult = repository.getApi().fetchInAppItems()
    if (apiResult.responseStatus.isSuccess) {
      // A null item list on a successful response throws NullPointerException.
      return ApiSuccess(apiResult.items!!.map {
        // the mapper is resolved for every item
        repository.getMapper()
        ProductDefinition(
          productId = it.sku,
          type = ProductType.IN_APP,
          source = ProductSource.GOOGLE_STORE_IN_APP
        )
      })
    }

    return repository.toFailure(apiResult.responseStatus)
  }

  private suspend fun fetchPremiumItems(): ApiResult {
    val apiResult = repository.getApi().fetchPremiumItems()
    if (apiResult.responseStatus.isSuccess) {
      return ApiSuccess(apiResult.items!!.map {
        // The cast throws ClassCastException if the lazily created mapper is not a
        // SubscriptionMapper.
        val mapper = repository.getMapper() as SubscriptionMapper
        // Source, plan and period are derived from the DTO's codes through the mapper and
        // TimePeriod.fromStoreCode; trial and purchasability are copied as they are.
        ProductDefinition(
          productId = it.productId,
          type = ProductType.SUBSCRIPTION,
          source = mapper.mapSubscriptionSource(it.subscriptionSource),
          subscriptionPlan = mapper.mapSubscriptionPlan(it.subscriptionPlan),
          hasTrial = it.hasTrial,
          timePeriod = TimePeriod.fromStoreCode(it.subscriptionPeriod),
          purchasable = it.purchaseAble,
        )
      })
    }

    return repository.toFailure(apiResult.responseStatus)
  }

  private suspend fun fetchUserProfile(): ApiResult {
    val apiResult = repository.getApi().fetchUserProfile()
    if (apiResult.responseStatus.isSuccess) {
      val mapper = repository.getMapper()

      // A successful response without a profile throws NullPointerException.
      val profileDto = apiResult.userProfile!!
      val availableItems = mutableListOf<AvailableItem>()
      // Each DTO variant maps to the matching AvailableItem variant with the same ids and expiry
      // fields, keeping the server's order.
      profileDto.availableItems.forEach {
        availableItems.add(
          when (it) {
            is AvailableItemDto.Purchase -> AvailableItem.Purchase(
              itemId = it.itemId,
              itemVersionId = it.itemVersionId,
              validUntil = it.validUntil
            )
            is AvailableItemDto.Subscription -> AvailableItem.Subscription(
              itemId = it.itemId,
              subscriptionPeriod = it.subscriptionPeriod,
              expiryTimeMillis = it.expiryTimeMillis
            )
          }
        )
      }

      return ApiSuccess(
        UserProfileStore(
          dradeniaUUID = profileDto.dradeniaUUID,
          loCoins = profileDto.loCoins,
          remainingWelcomePresents = profileDto.remainingWelcomePresents,
          encryptKey = profileDto.encryptKey,
          availableItems = availableItems.toTypedArray(),
          premiumSubscriptions = profileDto.premiumSubscriptions.map {
            // Each premium subscription DTO becomes active subscription parameters through the
            // mapper, collected into an array like the available items.
            mapper.toActiveSubscriptionParams(
              dto = it
            )
          }.toTypedArray()
        )
      )
    }

    return repository.toFailure(apiResult.responseStatus)
  }
}
