/*
 * Pairs a product definition with store text and mutable pricing data, and turns the micro-unit
 * price into display strings. The pricing vars are set after construction; getPrice, the price
 * property and getPricePerMonth all pass through formatPrice, which uses either a fixed LoCoin
 * format or a locale-based currency format. Because the vars are declared in the body, the data
 * class equals, hashCode and copy ignore them.
 */
package com.dradenia.android.library.store.domain.model.product

import com.dradenia.kmp.logger.Logger
import app.common.AppFormatter
import app.lang.AppLanguage
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.max

data class ProductDetail(
        val product: ProductDefinition,
        val title: String,
        val description: String
) {

    var obj: Any? = null
    /**
     * The price in millionths of the currency unit; it stays 0 until it is assigned.
     */
    var priceAmountMicros: Long = 0L
    var priceCurrencyCode: String = ""
    var freeTrialPeriod: TimePeriod = TimePeriod.NOT_DEFINED
    var introductoryPrice: String = ""
    var introductoryPricePeriod: TimePeriod = TimePeriod.NOT_DEFINED
    var introductoryPriceCycles: Int = 0

    fun getPrice(): String {
        // Converts micros to whole units, so 4990000 becomes 4.99 before formatting.
        return formatPrice(priceAmountMicros / 1000000f)
    }

    /**
     * The formatted price, the same as [getPrice].
     */
    val price: String
        /**
         * JvmName keeps this getter from compiling to getPrice(), which would clash with the
         * function of that name.
         */
        @JvmName("priceText") get() = getPrice()

    fun getPricePerMonth(): String? {
        // Divides by the months in the period, so a 12-month price of 60000000 micros gives 5.0
        // per month.
        val price = when (product.timePeriod) {
            TimePeriod.MONTH_1 -> {
                priceAmountMicros.toFloat() / 1000000f
            }
            TimePeriod.MONTH_3 -> {
                priceAmountMicros.toFloat() / 3000000f
            }
            TimePeriod.MONTH_6 -> {
                priceAmountMicros.toFloat() / 6000000f
            }
            TimePeriod.MONTH_12 -> {
                priceAmountMicros.toFloat() / 12000000f
            }
            else -> {
                // Day, week, multi-year and undefined periods have no monthly figure, so null is
                // returned.
                return null
            }
        }

        return formatPrice(price)
    }

    /**
     * Takes the amount in whole currency units and is shared by every price getter and toString.
     */
    private fun formatPrice(price: Float): String {
        // LoCoin prices are shown as whole numbers with own suffix
        if (priceCurrencyCode == "LCN") {
            // Negative amounts are clamped to zero, and AppFormatter is asked for zero fraction
            // digits.
            return AppFormatter.formatDecimal(0, max(0.0, price.toDouble())) + " LC"
        }

        val format = getFormatForCurrency(priceCurrencyCode)
        return format.format(price)
    }

    private fun getFormatForCurrency(currencyCode: String): NumberFormat {
        Logger.d { "getFormatForCurrency($currencyCode)" }
        // Only CZK, USD and GBP get a fixed locale; any other code, or a null from
        // findLocaleByName, uses the device default.
        val locale = when (currencyCode) {
            "CZK" -> AppLanguage.findLocaleByName("cs_CZ")
            "USD" -> Locale.US
            "GBP" -> Locale.UK
            else -> null
        } ?: Locale.getDefault()

        // create base format
        val format = NumberFormat.getCurrencyInstance(locale)

        // set currency of format
        format.currency = try {
            // The locale sets separators and symbol placement, while the currency comes from the
            // code itself, so EUR under a US default locale still shows euros.
            Currency.getInstance(currencyCode)
        } catch (e: Exception) {
            Logger.w {
                "getFormatForCurrency($currencyCode), " +
                        "unable to create currency, using USD"
            }
            // Codes that Currency.getInstance rejects fall back to USD.
            Currency.getInstance("USD")
        }

        return format
    }

    override fun toString(): String {
        // Embeds the formatted price, so every call runs formatPrice and its debug logging.
        return "ProductDetail [definition: $product, title: $title, description: $description, " +
                "price: ${getPrice()}, priceAmountMicros: $priceAmountMicros, " +
                "priceCurrencyCode: $priceCurrencyCode, freeTrialPeriod: $freeTrialPeriod, " +
                "introductoryPrice: $introductoryPrice, introductoryPricePeriod: $introductoryPricePeriod, " +
                "introductoryPriceCycles: $introductoryPriceCycles, ]"
    }
}
