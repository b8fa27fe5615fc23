/*
 * Loads the product catalogue in two sequential requests, in-app items and then premium items,
 * each performed by a StoreFetchTask run through RetrofitFactory.instance.executeSafe. Both
 * successful lists are concatenated into one ApiSuccess. The repository also hands fetch tasks and
 * ProductDetailsLoader the lazily created API and mapper, and builds ApiError values from status
 * DTOs.
 */
package app.store2

import app.logging4.LogCategories
import app.network.RetrofitFactory
import app.sensors.lazy.lazyStoreApi
import app.sensors.lazy.lazyStoreMapper
import app.store.api.StoreApi
import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.api.ApiError
import app.api.ApiResult
import app.api.ApiSuccess
import store.SubscriptionConverter

class ProductRepository {

  suspend fun downloadProducts2(): ApiResult {
    val inAppResult = RetrofitFactory.instance.executeSafe(
      block = StoreFetchTask(
        repository = this,
        mode = 0,
      )
    )
    // The first non-success result is returned unchanged, so premium items are requested only
    // after the in-app request succeeded.
    if (inAppResult !is ApiSuccess) {
      return inAppResult
    }

    val premiumResult = RetrofitFactory.instance.executeSafe(
      block = StoreFetchTask(
        repository = this,
        mode = 1,
      )
    )
    if (premiumResult !is ApiSuccess) {
      return premiumResult
    }

    val products = mutableListOf<ProductDefinition>()
    // The unchecked casts rely on both tasks returning lists of ProductDefinition; in-app entries
    // come before premium entries.
    products.addAll(inAppResult.value as Collection<ProductDefinition>)
    products.addAll(premiumResult.value as Collection<ProductDefinition>)

    val result = ApiSuccess(products)

    // debug level
    val category = LogCategories.BILLING
    // The listing is logged only when the category's minimum priority value is at most 3; a null
    // Logger.logger falls back to LoggerDefault.
    if (category.minPriority.value <= 3) {
      (Logger.logger ?: LoggerDefault).logDebug(
        Logger.buildTag(category, null),
        "downloadProducts(), loaded: \n  -" + products.joinToString("\n  -"))
    }

    return result
  }

  /**
   * Copies code and message from the status and always sets exceptionCode to 4.
   */
  internal fun toFailure(res: StatusEntityDto): ApiError {
    return ApiError(
      code = res.code,
      exceptionCode = 4,
      message = res.message
    )
  }

  internal fun getApi(): StoreApi {
    return lazyStoreApi.value
  }

  internal fun getMapper(): SubscriptionConverter {
    return lazyStoreMapper.value
  }
}
