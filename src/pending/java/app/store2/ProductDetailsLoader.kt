/*
 * Runs as a suspend callable that, chosen by mode, either loads price details for the given
 * product definitions or loads pending purchases. Both paths call the repository's API, match each
 * returned item back to its definition by productId, and turn a non-success status into an
 * ApiError through repository.toFailure. Mode 0 selects details and any other value selects
 * pending purchases.
 */
package app.store2

import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import app.api.ApiResult
import app.api.ApiSuccess

internal class ProductDetailsLoader(
  private val repository: ProductRepository,
  private val productDefinitions: List<ProductDefinition>,
  private val mode: Int,
) : suspend () -> ApiResult {

  override suspend fun invoke(): ApiResult {
    return when (mode) {
      0    -> loadProductDetails()
      else -> loadPendingPurchases()
    }
  }

  private suspend fun loadProductDetails(): ApiResult {
    val productIds = productDefinitions.map { it.productId }
    val apiResult = repository.getApi().fetchProductsForDetails(productIds)

    if (apiResult.responseStatus.isSuccess) {
      // A null product list on a successful response becomes an empty list, so the result is still
      // ApiSuccess.
      val productDetails = apiResult.loCoinProducts?.map { productDto ->
        val definition = productDefinitions.firstOrNull { it.productId == productDto.productId }!!
        val mapper = repository.getMapper()
        ProductDetail(
          definition,
          productDto.name,
          productDto.description,
        ).apply {
          // Coins are stored as micros with a fixed currency code, e.g. 2.5 locoins times
          // 1,000,000 gives 2,500,000; toLong drops any fraction left by the float product.
          priceAmountMicros = (productDto.locoins * 1_000_000F).toLong()
          priceCurrencyCode = "LCN"
        }
      } ?: emptyList()

      return ApiSuccess(productDetails)
    }

    return repository.toFailure(apiResult.responseStatus)
  }

  private suspend fun loadPendingPurchases(): ApiResult {
    val apiResult = repository.getApi().fetchPendingPurchases()

    if (apiResult.responseStatus.isSuccess) {
      // Unlike the details path, a null payment list on a successful response throws here rather
      // than yielding an empty list.
      val lcPurchases = apiResult.loCoinProductPayments!!
      return ApiSuccess(
        lcPurchases.map { productDto ->
          val definition = productDefinitions.firstOrNull { it.productId == productDto.productId }!!
          val mapper = repository.getMapper()
          mapper.toProductPurchaseInfo(
            productDefinition = definition,
            productDetailDto = productDto
          )
        }
      )
    }

    return repository.toFailure(apiResult.responseStatus)

  }
}
