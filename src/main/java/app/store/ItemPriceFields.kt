package app.store

import com.dradenia.locus.api.v2.server.data.RenderOptions

// The price of a store item is read into a RenderOptions (see StoreDataItem): these name its
// fields as the store code reads them.

/** Price of the item in LoCoins ("loCoins"). */
val RenderOptions.price: Float get() = startValue

/** Price of the item for the signed-in user in LoCoins ("discountLC"). */
val RenderOptions.userPrice: Float get() = endValue

/** Whether the item can be given as a welcome present ("canBeWelcomePresent"). */
val RenderOptions.welcomePresentEnabled: Boolean get() = enabled
