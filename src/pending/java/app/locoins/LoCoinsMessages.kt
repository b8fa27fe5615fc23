package app.locoins

import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R
import utils.DecimalFormatter

/** Texts about LoCoins that the store screens show. */
object LoCoinsMessages {

    /**
     * Text telling that purchasing [itemName] needs [missing] more LoCoins: the amount is the first
     * argument of the string and the name the second, as the purchase dialog fills it.
     */
    @JvmStatic
    fun missingCoins(itemName: String, missing: Float): String = ResourceStrings.getString(
        R.string.purchase_item_X_require_more_locoins,
        DecimalFormatter.formatDecimal(1, 1, missing).replace(".0", ""),
        itemName
    )
}
