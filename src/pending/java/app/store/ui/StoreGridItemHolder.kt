/*
 * Binds one store catalogue entry to a grid cell by filling its title, subtitle, icon, price text,
 * an optional status or discount symbol and optional label views. The main entry point is
 * setContent2, which first calls reset to clear the previous entry and then drives the other
 * setters. The price text and the symbol beside it are chosen from the item type, its purchase
 * state and, for type 1 items, its download state. The icon view's tag remembers which item it was
 * last loaded for, so binding the same item again skips reloading the image.
 */
package app.store.ui

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.UiThread
import app.cache3.FitMode
import app.cache3.ImageLoaderHolder
import app.colors.ButtonStyle
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.coroutine3.CountryFlags
import app.store.StoreItemUtils
import app.download.DownloadStateUtils
import app.util5.AppHelper
import badge.util.CommonUtils
import check.Check
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.AStoreData
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.api.v2.server.data.StoreDataRegion
import diagnostics.StateWarnings
import app.errors.ErrorReporter
import forms.FormScopes
import holders.BaseViewHolder
import views.ViewUtils
import app.ui4.ViewUtils.unbindViews2
import java.util.regex.Pattern

/**
 * Holds the views of one grid cell, looked up once when the holder is created so that rebinding
 * does not search the view tree again.
 */
class StoreGridItemHolder internal constructor(
            convertView: View

        ) : BaseViewHolder(convertView) {


    val titleView: TextView
    val subtitleView: TextView
    val priceView: TextView
    /**
     * Optional: looked up with a nullable result from the whole cell, so every use goes through a
     * safe call and layouts without it still bind.
     */
    val extraSymbolView: ImageView?
    val labelsContainer: ViewGroup?
    @JvmField
    val itemContainer: ViewGroup

    val iconView: ImageView



    /**
     * Fails at construction if the main container is missing. The four required views are searched
     * only inside that container, while the two optional ones are searched in the whole
     * convertView.
     */
    init {
        // cache all
        this.itemContainer = convertView.findViewById<ViewGroup>(R.id.view_group_store_grid_list_item)
                ?: Check.throwIllegalArgument("Main view missing")

        this.titleView = itemContainer.findViewById(R.id.text_view_title)
        this.subtitleView = itemContainer.findViewById(R.id.text_view_sub_title)
        this.iconView = itemContainer.findViewById(R.id.image_view_icon)
        this.priceView = itemContainer.findViewById(R.id.text_view_price)
        this.extraSymbolView = convertView.findViewById(R.id.image_view_extra_symbol)
        this.labelsContainer = convertView.findViewById(R.id.container_labels)
    }

    /**
     * Reset holder to initial state.
     */
    fun reset() {
        // An empty subtitle goes through the blank check and hides the subtitle view, and a null
        // label list hides the labels container.
        setSubTitle("")
        priceView.text = ""
        setLabels(null)
    }

    fun setContent2(
        item: StoreDataItem,
        layout: StoreLayout,
        showLabels: Boolean
    ) {



        // clear all previous data
        reset()

        // Derived only from the item name's hash, so two items with equal names get the same
        // transition name.
        itemContainer.transitionName = CommonUtils.concatIntString(item.name.hashCode(), "_item")

        // Every underscore in the raw name becomes a space, for example "Czech_Republic" is shown
        // as "Czech Republic".
        val str = Pattern.compile("_").matcher(item.name).replaceAll(" ")
        val sbName = SpannableStringBuilder(str)

        setTitle(sbName, Gravity.CENTER_VERTICAL or Gravity.LEFT)
        // DEFAULT_INDEX passed as the tint means loadIcon applies no tint.
        loadIcon(item, DEFAULT_INDEX)

        when (layout) {
            // The local maps list layout passes a single space instead of the provider name.
            StoreLayout.STORE_LAYOUT_LOCAL_MAPS_LIST -> setSubTitle(" ")
            else -> setSubTitle(item.providerName)
        }

        val itemPurchaseState = StoreItemUtils.getPurchaseState(item)

        val itemTrackState = StoreItemUtils.getItemTrackState(item)

        // Starting price text. The branches below may replace it with subscription text or with an
        // empty string when a status symbol takes its place.
        var price: CharSequence = StoreItemUtils.buildPriceText(
            item.itemType,
            item.itemPrice.a,
            StoreItemUtils.getDisplayPrice(
                item, true
            ), true, true
        )

        // debug log
        val logCategory = LogCategory.DEFAULT
        // The message is only built when the default category's minimum priority is 3 or lower, so
        // the string concatenation is skipped otherwise.
        if (logCategory.minPriority.value <= 3) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            logger.logDebug(
                Logger.buildTag(logCategory, null),
                "setContent(" + item.name
                    + ", " + layout
                    + ", " + showLabels
                    + "), purchaseState: " + itemPurchaseState
                    + ", downloadState: " + itemTrackState
                    + ", price: " + price
                    + ", isItemSubscription: " + StoreItemUtils.isSubscriptionType(item.itemType)
                    + ", canItemBeDownloaded: " + (item.itemType == 1)
                    + ", canItemBePurchased: " + (item.itemType == 1 || item.itemType == 5)
                    + ", isItemDownloadTile: " + (item.itemType == 2))
        }

        // resource of the symbol shown next to the price, or DEFAULT_INDEX for none
        val symbolResId: Int

        // show price or status string
        when {

            // Every branch below that does not return assigns symbolResId exactly once, which the
            // compiler requires for the val. The early returns leave the price empty and the
            // labels hidden, as reset left them, and leave the extra symbol view as it was.
            StoreItemUtils.isSubscriptionType(item.itemType) -> {
                // deal with subscriptions
                when (itemPurchaseState.ordinal) {

                    4 -> {
                        // A detail item with at least one subscription shows "from" text followed
                        // by the text of its first subscription. Anything else shows the generic
                        // subscription string.
                        if (item is StoreDataItemDetail && !(item as StoreDataItemDetail).storeItemSubscriptions.isEmpty()) {
                            price = SpannableStringBuilder(
                                ResourceStrings.getString(
                                    R.string.store_price_from_X, ""
                                )
                            ).append("").append(
                                StoreItemUtils.buildSubscriptionText(
                                    (item as StoreDataItemDetail)
                                        .storeItemSubscriptions[0]
                                )
                            )
                        } else {
                            price = ResourceStrings.getString(R.string.subscription)
                        }
                        symbolResId = DEFAULT_INDEX
                    }

                    5 -> {
                        symbolResId = R.drawable.var_button_ready
                        price = ""
                    }

                    else -> {
                        // unexpected purchase state of a subscription
                        StateWarnings.logUnexpected(itemPurchaseState, ", should not happen", "unknown 'subs' type ")
                        return
                    }
                }
            }

            item.itemType == 1 -> {
                // downloadable file, symbol depends on download state
                when (DownloadStateUtils.ordinal(itemTrackState)) {
                    // Download states 0 and 1 fall back to the purchase state: 1 shows the update
                    // symbol and keeps the price, and 2 shows the download symbol instead of the
                    // price.
                    0, 1 -> when (itemPurchaseState.ordinal) {
                        1 -> symbolResId = R.drawable.var_button_update
                        2 -> {
                            symbolResId = R.drawable.var_button_download
                            price = ""
                        }
                        else -> symbolResId = DEFAULT_INDEX
                    }

                    2 -> {
                        symbolResId = R.drawable.var_button_ready
                        price = ""
                    }

                    3 -> {
                        price = ""
                        symbolResId = DEFAULT_INDEX
                    }

                    else -> {
                        // An unknown download state is reported and the binding stops here.
                        ErrorReporter.report()
                        return
                    }
                }
            }

            // Only type 5 items reach this branch, because type 1 is handled by the branch above.
            item.itemType == 1 || item.itemType == 5 -> {
                when (itemPurchaseState.ordinal) {
                    1 -> symbolResId = R.drawable.var_button_update
                    2 -> {
                        symbolResId = R.drawable.var_button_ready
                        price = ""
                    }
                    else -> symbolResId = DEFAULT_INDEX
                }
            }

            else -> {
                // Items of type 2 keep their price text, and every other remaining type shows no
                // price.
                if (item.itemType != 2) {
                    price = ""
                }
                symbolResId = DEFAULT_INDEX
            }
        }

        priceView.text = price

        val discountPrice: Float = StoreItemUtils.getDisplayPrice(item, true)


        // A discount symbol replaces the normal symbol only when some price text is visible and
        // the item is not marked for update. For example, a "ready" item has an empty price, so it
        // gets the ready symbol and never a discount badge.
        if (price.length > 0 && StoreItemUtils.isDiscounted(item.itemPrice.a, discountPrice) && symbolResId != R.drawable.var_button_update) {

            extraSymbolView?.apply {
                val discountSymbol: Bitmap?

                if (discountPrice == 0.0f) {
                    // A discounted price of exactly 0 shows the download icon instead of a
                    // percentage-style badge.
                    discountSymbol = ColorUtils.loadIconBitmap(R.drawable.var_button_download)
                } else {
                    discountSymbol = StoreItemUtils.createDiscountBadgeBitmap(item)
                }

                // update view
                setImageBitmap(discountSymbol)
                ViewUtils.show(this, null)
            }

        } else {

            // hide extra symbol view if there's no symbol resource
            if (symbolResId == DEFAULT_INDEX) {
                // DEFAULT_INDEX means no symbol, so the view is hidden instead of showing a
                // resource with id 0.
                extraSymbolView?.run {
                    ViewUtils.hide(this, null)
                }
            } else {
                extraSymbolView?.apply {
                    setImageBitmap(ColorUtils.loadIconBitmap(symbolResId))
                    ViewUtils.show(this, null)
                }
            }
        }

        // labels visibility
        if (showLabels) {
            // Sized to the full label count as an upper bound before filtering.
            val labels =
                ArrayList<StoreDataLabel>(item.labels.size)
            for (label in item.labels) {
                // only labels of categories 1 and 2 are shown
                if (label.categoryCode == 1 || label.categoryCode == 2) {
                    labels.add(label)
                }
            }
            setLabels(labels)
        } else {
            // An empty list reaches the same hiding path in setLabels as null does.
            setLabels(ArrayList<StoreDataLabel>())
        }
    }

    /**
     * Set subtitle with passed name.
     * @param name of subtitle
     */
    fun setSubTitle(name: String?) {
        // Blank names hide the view without touching its text, so the old text stays in the hidden
        // view.
        if (AppHelper.isNonBlank(name)) {
            subtitleView.text = name
            ViewUtils.show(subtitleView, null)
        } else {
            ViewUtils.hide(subtitleView, null)
        }
    }

    /**
     * Load icon of the item into the icon view.
     * @param item item that requires to present with this view holder
     */
    @UiThread
    fun loadIcon(
        item: AStoreData,
        @ColorInt colorTint: Int
    ) {
        // do not reset view if already setup
        if (iconView.tag == item) {
            // Comparing the tag with == uses the item's equals, so an equal item that is a
            // different instance also skips reloading.
            return
        }

        // update holder
        iconView.tag = item

        // apply tint
        if (colorTint != DEFAULT_INDEX) {
            // A tint of 0 is never applied. Because 0 is the transparent color int, a transparent
            // tint cannot be requested.
            iconView.imageTintList = ColorStateList.valueOf(colorTint)
        }


        // load data
        if (!AppHelper.isNonBlank(iconView.transitionName)) {

            // prepare default resource
            val defaultIcon: Drawable?
            defaultIcon = if (item is StoreDataItem) {
                // Items get an empty placeholder, while other store data such as folders and
                // regions get a folder icon.
                IconBuilder()
                    .setIconResId(R.drawable.var_empty)
                    .setButtonStyle(ButtonStyle.DEFAULT)
                    .build()
            } else {
                IconBuilder()
                    .setIconResId(R.drawable.ic_folder)
                    .setButtonStyle(ButtonStyle.DEFAULT)
                    .build()
            }


            // load default icon if folder or item without icon
            val iconUrl: String = item.iconUrl
            // A valid URL is handed to the image loader with the placeholder as its fallback.
            // Regions without a URL use a country flag, and everything else uses the placeholder.
            if (AppHelper.isUrl(iconUrl)) {

                // we have icon, load it one way or other
                ImageLoaderHolder.get().load2(
                    iconUrl, iconView, defaultIcon,
                    fitMode = FitMode.FIT_INSIDE
                )

            } else if (item is StoreDataRegion) {

                val regionCode = item.regionCode
                // Fetched synchronously on the UI thread, and a null result falls back to the
                // placeholder.
                val bitmapFlag: Bitmap? = CountryFlags.getFlagBitmapBlocking(regionCode)

                if (bitmapFlag != null) {

                    iconView.scaleType = ImageView.ScaleType.FIT_CENTER
                    iconView.setImageBitmap(bitmapFlag)

                } else {

                    // let's use default icon
                    iconView.setImageDrawable(defaultIcon)
                }

            } else {

                // let's use default icon
                iconView.setImageDrawable(defaultIcon)
            }
        }
    }



    /**
     * Set labels to GridLayout.
     * @param labels list of labels to set.
     */
    fun setLabels(labels: ArrayList<StoreDataLabel>?) {
        // Only a present container with a non-empty list gets new label views. Every other case
        // hides the container when it exists.
        if (labelsContainer != null && labels != null && !labels.isEmpty()) {


            // Existing child views are removed through unbindViews2 before new ones are added, so
            // labels do not pile up when the holder is reused.
            unbindViews2(labelsContainer!!, false )


            // The label views are created and added inside a coroutine started by
            // FormScopes.launchMain rather than directly in this call.
            FormScopes.launchMain{

                for (label in labels) {

                    val labelView = LabelView(itemView.context)

                    // Each LabelView's inner view is set up from its label and then added to the
                    // container.
                    ViewUtils.setupFresco(labelView.labelView, label)

                    labelsContainer!!.addView(labelView.labelView)
                }

            }

        } else if (labelsContainer != null) {
            // just hide and ignore
            ViewUtils.hide(labelsContainer!!, null)
        }
    }

    /**
     * Set click listener.
     * @param onClickListener listener to set.
     */
    fun setOnItemClickListener(onClickListener: View.OnClickListener?) {
        itemContainer.setOnClickListener(onClickListener)
        // The container is clickable only while a listener is set, so passing null turns clicks
        // off.
        itemContainer.setClickable(onClickListener != null)
    }

    /**
     * Main method for setting text to title [TextView].
     * @param str string to set
     * @param gravity text gravity
     */
    fun setTitle(
        str: CharSequence,
        gravity: Int
    ) {
        // Compares the current text, converted to a String, with the new value before assigning
        // it. The gravity is applied every time.
        if (titleView.text.toString() != str) {
            titleView.text = str
        }
        titleView.gravity = gravity
    }

    companion object {

        /**
         * Zero sentinel shared by "no symbol resource" in setContent2 and "no tint" in loadIcon.
         * Android never uses 0 as a valid resource id.
         */
        const val DEFAULT_INDEX = 0
    }

}
