package app.store

import app.account4.UserManager2 as UserManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import views.ViewUtils as ViewAnimations
import app.attachments.AttachmentType
import app.billing4.PurchaseAction
import app.geo5.GeoBoundsBuilder
import com.dradenia.android.library.androidCore.ui.containers.labelView.LabelViewLayout
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.android.library.store.domain.model.profile.AvailableItem
import com.dradenia.gis.t4gis.R
import com.dradenia.android.library.logger.Logger
import com.dradenia.locus.api.v1.client.ClientItemRequest
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.api.v2.server.data.StoreItemFile
import com.dradenia.locus.api.v2.server.data.StoreItemSubscription
import com.dradenia.locus.features.store.utils.ItemStateChangedContainer
import com.dradenia.locus.maps.items.utils.GeometryItem
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.util5.AppUtils
import textutil.TextChecks as StringUtils
import app.archive2.Compression
import app.archive2.CompressionType
import app.util3.AppHelpers
import app.directory.DirectoryManager
import app.download.DownloadStateUtils
import app.geo.GeoUtils
import org.locationtech.jts.geom.Geometry as Geometry2
import androidx.compose.ui.graphics.Color
import app.shape.handler.ShapeHandler
import app.cache3.BitmapLoader
import labels.LabelItem
import labels.LabelViewHolder
import app.map.MapHelper
import app.misc.BaseMapSource
import app.map.layer.GeometryOverlay
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import app.ui7.AnnotatedTextBuilder as TextBuilder
import app.ui7.ComposablesKt.Companion.buildSpec
import serialization.ObjectLoader
import spans.appendImageDefault
import spans.appendStyledText
import badge.util.CommonUtils
import app.colors.IconBuilder
import app.handler.AppTaskHandler
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder as IconDrawableBuilder
import typography.TextWeights
import units.TextUnits
import utils.DecimalFormatter
import app.common.ResourceStrings
import app.common.ScreenMetrics
import views.ViewUtils
import java.util.Date
import kotlin.math.roundToInt

/**
 * Helpers for store item prices, purchase state, map overlays and label views.
 */
@Suppress("ConstPropertyName")
object StoreItemUtils {

    /**
     * Preference key for the Base64, DEFLATE-compressed list of purchase tiles.
     */
    const val constKeyStorePurchaseTile = "KEY_S_STORE_PURCHASE_TILE"

    /**
     * Append price information (in LoCoins) of store item.
     */
    fun appendCoinPrice(
        builder: SpannableStringBuilder,
        orgPrice: Float, activePrice: Float, loCoinsTxt: Boolean
    ) {
        val loCoinIcon = R.drawable.ic_locoin

        val applyPrice = if (isDiscounted(orgPrice, activePrice)) {
            // Strips a trailing ".0" from the formatted number, so 12.0 reads "12" while 12.5
            // stays. The original price is written first and the active price after it.
            val orgDecimal = " " + DecimalFormatter.formatDecimal(1, 1, orgPrice).replace(".0", "", false) + " "
            ColorUtils.appendSpanned(builder, orgDecimal, 0f)
            builder.append("  ")
            builder.appendStyledText(
                DecimalFormatter.formatDecimal(1, 1, activePrice).replace(".0", "", false),
                textStyle = 1,
                color = ColorPalette.primary,
            )
            builder.append(" ")
            builder.appendImageDefault(loCoinIcon, ButtonStyle.INLINE)
            activePrice
        } else {
            val orgDecimal = DecimalFormatter.formatDecimal(1, 1, orgPrice).replace(".0", "", false)
            builder.append(orgDecimal).append(" ")
            builder.appendImageDefault(loCoinIcon, ButtonStyle.INLINE)
            orgPrice
        }

        // append text of equivalent price
        if (loCoinsTxt) {
            // toInt truncates, so 12.9 coins are shown as the equivalent of 12.
            val text = AppUtils.formatLoCoins(applyPrice.toInt())
            if (StringUtils.isNotEmpty(text)) {
                builder.append("\n")
                ColorUtils.appendSpanned(
                    builder,
                    text, 0.8f,
                    ColorPalette.textSecondary
                )
            }
        }
    }
    /**
     * Unlike appendCoinPrice, this always adds the equivalent-price line when formatLoCoins
     * returns text.
     */
    @JvmStatic
    fun appendCoinPriceParts(
        builder: TextBuilder,
        orgPrice: Float, activePrice: Float
    ) {
        val applyPrice = if (isDiscounted(orgPrice, activePrice)) {
            builder.append(" " + DecimalFormatter.formatDecimal(1, 1, orgPrice).replace(".0", "", false) + " ")
            builder.append("  ")
            builder.append(
                value = DecimalFormatter.formatDecimal(1, 1, activePrice).replace(".0", "", false),
                textColor = Color(ColorPalette.primary),
                fontWeight = TextWeights.highlight,
            )
            builder.append(" ")
            builder.addContent(ResourceImage(R.drawable.ic_locoin, ComposableStyle.plainFrame))
            activePrice
        } else {
            builder.append(DecimalFormatter.formatDecimal(1, 1, orgPrice).replace(".0", "", false))
            builder.append(" ")
            builder.addContent(ResourceImage(R.drawable.ic_locoin, ComposableStyle.outlinedFrame))
            orgPrice
        }

        // append text of equivalent price
        val text = AppUtils.formatLoCoins(applyPrice.toInt())
        if (StringUtils.isNotEmpty(text)) {
            builder.append(" \n ")
            builder.append(
                value = text,
                textColor = Color(ColorPalette.textSecondary),
                fontSize = TextUnits.sp(12),
            )
        }
    }

    /**
     * Check if welcome present can be active for item.
     */
    fun isWelcomePresentEligible(brief: StoreDataItem): Boolean = UserManager
        .findCurrentUser(true)?.store?.getRemainingWelcomePresents()
        ?.let { it > 0 && brief.getItemPrice().enabled }
        ?: false

    /**
     * Build text for purchase price.
     */
    @JvmStatic
    fun buildPriceText(
        type: Int,
        orgPrice: Float,
        activePrice: Float,
        loCoinsTxt: Boolean, square: Boolean
    ): CharSequence {
        // type 3 shows only info icon
        if (type == 3) {
            return SpannableStringBuilder().apply {
                val icon = IconDrawableBuilder().apply {
                    iconRes = R.drawable.ic_info
                    style = ButtonStyle.INLINE
                    tint = ColorPalette.textSecondary
                }
                appendImageDefault(icon.build())
            }
        }

        // handle subscription item
        if (isSubscriptionType(type)) {
            // Subscription items show no price here. buildSubscriptionText passes type 1, so it is
            // not caught by this check.
            return ""
        }

        // check if item is FREE
        if (orgPrice == 0f && loCoinsTxt) {
            // FREE is shown only when loCoinsTxt is set; otherwise a zero price falls through and
            // is formatted as a number.
            return ResourceStrings.getString(R.string.free)
        }

        // default price check
        return SpannableStringBuilder().apply {
            // default values
            var loco = 1
            val iconId = R.drawable.ic_addons

            // update based on type
            when (type) {
                2 -> {
                    // Scales a sub-one price by powers of ten until it reaches at least 1, so 0.05
                    // becomes 5 with loco 100 and reads "5 / 100". The loop needs orgPrice above
                    // zero to end.
                    while (orgPrice * loco < 1.0f) {
                        loco *= 10
                    }
                    // Here square, not loCoinsTxt, is what appendCoinPrice receives as its
                    // loCoinsTxt, so square decides whether the equivalent-price line is added.
                    // loCoinsTxt only gates the FREE text above. The -1 "no active price" marker
                    // is passed unscaled so isDiscounted still recognises it.
                    appendCoinPrice(
                        this,
                        orgPrice * loco,
                        if (activePrice != -1f) activePrice * loco else activePrice,
                        square
                    )
                    // Adds the unit count after the scaled price, e.g. " / 100 " followed by the
                    // icon.
                    append(" / ").append(loco.toString()).append(" ")
                    val icon = IconDrawableBuilder().apply {
                        iconRes = iconId
                        style = ButtonStyle.INLINE
                        tint = ColorPalette.textSecondary
                    }
                    appendImageDefault(icon.build())
                }

                // Types other than 1, 2 and 5 leave the builder empty.
                1,
                5 ->
                    appendCoinPrice(this, orgPrice, activePrice, square)
            }
        }
    }

    /**
     * Bit 0x10 in flags forces square to true. buildSubscriptionText passes 20 (0x14), which has
     * that bit set, so its square = false is overridden. Passing -1 as active price means the
     * result is never shown as discounted.
     */
    @JvmStatic
    fun buildPriceTextSimple(
        flags: Int,
        orgPrice: Float,
        loCoinsTxt: Boolean,
        square: Boolean
    ): CharSequence =
        buildPriceText(1, orgPrice, -1f, loCoinsTxt, if (flags and 0x10 != 0) true else square)

    fun buildSubscriptionText(sub: StoreItemSubscription): SpannableStringBuilder =
        SpannableStringBuilder().apply {
            append(
                buildPriceTextSimple(
                    20,
                    sub.getLoCoins(),
                    loCoinsTxt = true,
                    square = false
                )
            )
            // An unknown period code gives an empty period text, leaving a trailing " / ".
            append(" / ").append(getPeriodText(sub.getPeriod()))
        }

    fun getPeriodText(period: Int): String =
        when (period) {
            1 -> "1 " + ResourceStrings.getString(R.string.day)
            2 -> "7 " + ResourceStrings.getString(R.string.days)
            3 -> "14 " + ResourceStrings.getString(R.string.days)
            4 -> ResourceStrings.getString(R.string.month_1)
            5 -> ResourceStrings.getString(R.string.months_3)
            6 -> ResourceStrings.getString(R.string.months_6)
            7 -> ResourceStrings.getString(R.string.year)
            else -> ""
        }

    /**
     * Get model for item price.
     *
     * @param item
     * item to translate
     *
     * @return model for item price
    */
    fun getPriceText(item: StoreDataItem): LabelSpec = getItemPriceModel(item)

    fun getItemPriceModel(item: StoreDataItem): LabelSpec = buildSpec(
        PriceLabel(
            item.getItemPrice().startValue,
            getEffectivePrice(item),
            item.getItemType(),
        )::invoke
    )

    /**
     * Create model for specified store item.
     *
     * @param item
     * store item to translate
     * @param geometry
     * geometry to add to map layer
     * @param bounds
     * bounds builder to enlarge by bounds of geometry
     *
     * @return model for map layer
    */
    fun createTrackItem(
        item: StoreDataItem,
        geometry: Geometry2,
        bounds: GeoBoundsBuilder
    ): GeometryOverlay? {
        // A geometry without points gives null and does not change bounds.
        return if (geometry.numPoints != 0) {
            val model = GeometryOverlay(
                GeometryItem(geometry, StoreItemAction(item, 0)),
                IconBuilder(23)
            ).apply {
                title = item.getName()
                description = SpannableStringBuilder().append(item.getProviderName())
                iconUrl = item.getIconUrl()
                strokeWidth = ScreenMetrics.dpToPixels(4f)

                // color based on state of item
                val color = when (DownloadStateUtils.ordinal(getItemTrackState(item))) {
                    1 -> ColorPalette.tertiary
                    2 -> ColorPalette.secondary
                    else -> ColorPalette.primary
                }
                baseColor = color
                fillColor = ColorUtils.withAlpha(color, 50)
                outlineColor = ColorUtils.withAlpha(color, 100)
            }

            // enlarge bounds by corners of geometry bounds
            val geometryBounds = GeoUtils.getBoundingBox(geometry)
            // The && chain stops at the first extend that returns false, so the fourth corner is
            // added only after the first three succeed. An invalid or missing box leaves bounds
            // untouched.
            if (geometryBounds != null && geometryBounds.isValid &&
                bounds.extend(geometryBounds.x1, geometryBounds.y1, true) &&
                bounds.extend(geometryBounds.x2, geometryBounds.y1, true) &&
                bounds.extend(geometryBounds.x2, geometryBounds.y2, true)
            ) {
                bounds.extend(geometryBounds.x1, geometryBounds.y2, true)
            }
            model

            // requested item is not valid
        } else {
            null
        }
    }

    /**
     * Get state of item, based on local track database or on item status.
     *
     * @return state of item
    */
    fun getItemTrackState(item: StoreDataItem): Int {
        var itemTrackState: Int

        // handle local database if it may be used
        if (ResourceStrings.getBoolean(R.bool.param_allow_point_track_db, true)) {

            // check if item is stored in local database
            val trackDbId = AppHelpers.getTracksDb().getTrackIdByStoreItem(item.getItemId())
            // A negative id means the item has no local track, so the state comes from the task
            // handler instead.
            if (trackDbId >= 0) {

                // load track from database
                val tracksDb = AppHelpers.getTracksDb()
                val t = try {
                    tracksDb.queryTrack("_id==$trackDbId", false)
                } catch (e: Exception) {
                    Logger.e(e, "getItemMeta($trackDbId, false)")
                    null
                }
                // A track that fails to load has no version, so it is reported as state 2, the
                // same as an outdated version.
                val trackDvVersion = if (t == null) null else t.storeVersionId

                // check if stored version differs from active version
                itemTrackState = if (trackDvVersion == null ||
                    trackDvVersion != item.getActiveVersionId()
                ) {
                    2
                } else {
                    3
                }
            } else {
                itemTrackState = AppTaskHandler.getSharedInstance().getItemStatus(item).state
            }

        } else {
            itemTrackState = AppTaskHandler.getSharedInstance().getItemStatus(item).state
        }

        // return calculated value
        return itemTrackState
    }

    /**
     * Get store item attachment model.
     *
     * @param detail
     * item detail
     *
     * @return store item attachment model
    */
    fun getItemAttachments(detail: StoreDataItemDetail): ArrayList<BaseAttachment> {
        // Returns an empty list, never null, when the detail has no images.
        val result = ArrayList<BaseAttachment>()

        // process all images if available
        val images = detail.getImgUrls()
        if (!images.isNullOrEmpty()) {
            // process all items and generate thumbnail and full image urls
            val thumbSize = ScreenMetrics.dpToPixels(128f).toInt()
            for (img in images) {

                // Adds a size suffix to the image url. At 256 px for 128 dp, the thumbnail asks
                // for 256 and the full image for 1024.
                val thumbUrl =
                    CommonUtils.concatStringsInt(img, "=s", thumbSize)
                val imageUrl =
                    CommonUtils.concatStringsInt(
                        img,
                        "=s",
                        thumbSize * 4
                    )

                // create final item
                result.add(
                    BaseAttachment(
                        null, imageUrl, thumbUrl, null,
                        AttachmentType.PHOTO, detail.getName()
                    )
                )
            }
        }

        return result
    }

    /**
     * Get purchase state of item.
     */
    fun getPurchaseState(item: StoreDataItem): PurchaseState {
        // check if purchase / subscription is currently active somehow
        val modelAny = findPurchasedItem(item)

        // considering item type, check status
        return if (isSubscriptionType(item.getItemType()) || modelAny is AvailableItem.Subscription) {
            // check subscription state
            if (modelAny != null &&
                (modelAny as AvailableItem.Subscription?)!!.getSubscriptionPeriod() >= 0
            ) {
                PurchaseState.SUBSCRIPTION_ACTIVE
            } else {
                // subscription is not present, has been canceled or is old
                PurchaseState.SUBSCRIPTION_NOT_ACTIVE_OR_OLD
            }
        } else {
            // check if is item free (price is 0)
            if (item.getItemPrice().startValue == 0f) {
                // Free items count as active without any purchase record.
                PurchaseState.PURCHASE_ACTIVE_FREE

            } else {
                // item is not free, so check if is or has been purchased
                if (modelAny == null) {
                    // purchase is not present
                    PurchaseState.NO_PURCHASE
                } else {
                    // check if is active or old version only
                    if ((modelAny as AvailableItem.Purchase?)!!.getItemVersionId() ==
                        item.getActiveVersionId()
                    ) {
                        // A purchase of a different version than the active one is reported as
                        // older, even if it was paid.
                        PurchaseState.PURCHASE_ACTIVE_PAID
                    } else {
                        PurchaseState.PURCHASE_OLDER
                    }
                }
            }
        }
    }

    /**
     * Check if specified item type is a subscription type.
     *
     * @param type
     * item type, specified by getItemType method
     *
     * @return if item fits to subscription type
    */
    @JvmStatic
    fun isSubscriptionType(type: Int): Boolean = type == 4

    /**
     * Check if destination of file of active version of item starts with specified prefix.
     */
    fun isDestinationStartingWith(item: StoreDataItemDetail?, prefix: String): Boolean {
        // Any missing level (item, active version or its file) is logged and gives false.
        if (item != null && item.getActiveVersion() != null
            && item.getActiveVersion()!!.getStoreItemFile() != null
        ) {
            return item.getActiveVersion()!!.getStoreItemFile()!!.isDestinationStartsWith(prefix)
        }

        Logger.w("isItemUnitType($item), invalid item")
        return false
    }

    /**
     * Find purchased item (purchased or subscription) based on item represented in store. By default, method first
     * tries to search for active item by active version. In case that active item is
     * not found, first found item is returned.
     */
    fun findPurchasedItem(item: StoreDataItem): AvailableItem? {
        // load list of purchased items
        val userProfileStore = UserManager.getUserProfileStore()
        // Without a user profile, no purchase can be found, and callers see the same result as
        // "never purchased".
        if (userProfileStore == null) {
            Logger.w("getPurchasedItemData(), problem with obtain of user")
            return null
        }
        // Only records for this item id are kept. A purchase of the active version is preferred;
        // otherwise the first record of any kind is returned, which may be a subscription or an
        // older version.
        val items = userProfileStore.getAvailableItems()
            .filter {
                it.itemId == item.getItemId()
            }

        // find associated item by active version
        val modelAny = items.firstOrNull { itemCast ->
            (itemCast as? AvailableItem.Purchase)?.let { itemPurchase ->
                itemPurchase.itemVersionId == item.getActiveVersionId()
            } ?: false
        }

        // return found item
        return modelAny ?: items.firstOrNull()
    }

    /**
     * Handle change of store item file -> if file is in valid map path, reset map manager.
     */
    fun handleStoreItemFileChange(file: StoreItemFile?) {
        // checking source input
        if (file == null || file.getDestination() == null) {
            Logger.w("onStoreItemFileChanged($file), invalid file")
            return
        }
        // check if affected by overall map list
        val folderInfo = AppUtils.getFolderInfo(file)
        // Missing folder info is checked as an empty path.
        val isAffectedMapList =
            MapHelper.isValidMapPath(folderInfo?.path ?: "")

        // reset map manager
        if (isAffectedMapList) {
            MapHelper.resetMapState()
        }
    }

    /**
     * Check if active version of item is stored in default folder of online maps.
     */
    fun isMapsOnlineFolderItem(detail: StoreDataItemDetail): Boolean {
        val folderSource = DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2")
        return isDestinationStartingWith(detail, folderSource)
    }

    /**
     * Items kept in the online maps folder are map definitions: they are added, not downloaded.
     */
    fun isAddable(detail: StoreDataItemDetail): Boolean = isMapsOnlineFolderItem(detail)

    /**
     * Send purchase or consume request for item described by container.
     */
    @JvmStatic
    fun handleItemStateChange(container: ItemStateChangedContainer?) {
        // All three ids must be positive. States other than PURCHASE and CONSUME are ignored
        // without logging.
        if (container != null && container.itemId > 0 && container.activeVersionId > 0 && container.kind > 0) {
            val callback = ActionItem(container, 0)
            if (container.state === PurchaseAction.PURCHASE) {
                val handler = ShapeHandler.getInstance()
                val request = ClientItemRequest()
                request.itemId = container.itemId
                request.versionId = container.activeVersionId
                request.tag = container.tag
                request.kind = container.kind
                // Plain purchase request, with force left off.
                request.force = false
                handler.executeRequest(
                    "purchaseItemVersion",
                    callback,
                    request,
                    3
                )
            } else if (container.state === PurchaseAction.CONSUME) {
                val handler = ShapeHandler.getInstance()
                val request = ClientItemRequest(
                    container.itemId,
                    container.activeVersionId
                )
                request.kind = container.kind
                handler.executeRequest(
                    "consumeItemVersion",
                    callback,
                    request,
                    2
                )
            }
        } else {
            Logger.w("handleActionTileOrItem($container), object is not valid")
        }
    }

    fun loadPurchaseTiles(): ArrayList<ItemStateChangedContainer> {
        val value = y8_2.prim.M0(
            "",
            constKeyStorePurchaseTile
        ) as String
        if (value.isNotEmpty()) {
            // Reverses savePurchaseTiles: Base64 (flags 0) is decoded first, then the DEFLATE data
            // is inflated, then the list is read.
            val data = Compression.inflate(Base64.decode(value, 0), CompressionType.DEFLATE)
            return ArrayList(ObjectLoader.readList(ItemStateChangedContainer::class.java, data))
        }
        return ArrayList()
    }

    fun savePurchaseTiles(items: ArrayList<ItemStateChangedContainer>) {
        if (items.isEmpty()) {
            // An empty list is stored as an empty string instead of an encoded empty list.
            // loadPurchaseTiles treats an empty string as "no tiles" and skips decoding.
            y8_2.prim.Y0("", constKeyStorePurchaseTile)
        } else {
            val data = ObjectLoader.writeList(items)
            val out = Base64.encodeToString(Compression.deflate(data), 0)
            y8_2.prim.Y0(out, constKeyStorePurchaseTile)
        }
    }

    /**
     * Check if price of item is discounted.
     *
     * @param orgPrice original price
     * @param activePrice active price (can be discounted)
     * @return `true` if price is discounted
     */
    fun isDiscounted(orgPrice: Float, activePrice: Float): Boolean {
        // -1 marks "no active price". Any other value that differs from the original counts as a
        // discount, including a higher one.
        return activePrice != orgPrice && activePrice != -1f
    }

    /**
     * Create discount badge bitmap.
     */
    fun createDiscountBadgeBitmap(item: StoreDataItem): Bitmap {
        // create background
        val bgSize = ScreenMetrics.dpToPixels(48f).toInt()
        val bgBmp = Bitmap.createBitmap(bgSize, bgSize, Bitmap.Config.ARGB_8888)
        val bgCanvas = Canvas(bgBmp)
        // The triangle covers the top-right half of the square: (0,0), (size,0), (size,size), and
        // back to the start.
        val bgPath = Path().apply {
            lineTo(bgSize.toFloat(), 0f)
            lineTo(bgSize.toFloat(), bgSize.toFloat())
            lineTo(0f, 0f)
        }
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ColorPalette.primary
        }.also {
            bgCanvas.drawPath(bgPath, it)
        }
        // Needs a nonzero original price: with both prices zero the ratio is NaN and roundToInt
        // throws. Example: price 10, effective 7.5 gives 25, drawn as "-25%".
        val discountPercent = ((item.getItemPrice().startValue - getEffectivePrice(item)) /
                item.getItemPrice().startValue * 100f).roundToInt()
        val checkpoint = bgCanvas.save()
        val half = bgSize / 2f
        try {
            bgCanvas.translate(half, half)
            // The canvas is moved to the centre and turned 45 degrees so the text runs along the
            // diagonal of the triangle.
            bgCanvas.rotate(45f)
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ColorPalette.onPrimary
                textSize = ScreenMetrics.dpToPixels(12f)
                textAlign = Paint.Align.CENTER
            }.also {
                // Lifts the text 6 dp in the rotated frame, towards the coloured top-right corner.
                val corrY = -ScreenMetrics.dpToPixels(6f)
                bgCanvas.drawText("-$discountPercent%", 0f, corrY, it)
            }
        } finally {
            // Restores the canvas even if drawing the text throws.
            bgCanvas.restoreToCount(checkpoint)
        }

        return bgBmp
    }

    /**
     * Get price of item valid for current user: price for user if user profile exists,
     * otherwise discounted original price.
     */
    fun getEffectivePrice(item: StoreDataItem): Float {
        // With a profile, userPrice is used as given and the discount field is not applied.
        // Without one, a discount of 0.2 on a price of 10 gives 8.
        if (UserManager.getUserProfileStore() != null) {
            return item.getItemPrice().endValue
        }
        return (1.0f - item.getItemPrice().discount) * item.getItemPrice().startValue
    }

    /**
     * Price of the item as shown to the user, the same as [getDisplayPrice].
     */
    fun getPrice(item: StoreDataItem, applyWelcomePresent: Boolean): Float =
        getDisplayPrice(item, applyWelcomePresent)

    /**
     * A discount takes precedence over the welcome present. The present shows 0 only when the
     * effective price equals the original.
     */
    fun getDisplayPrice(item: StoreDataItem, applyWelcomePresent: Boolean): Float {
        val effectivePrice = getEffectivePrice(item)
        return when {
            isDiscounted(item.getItemPrice().startValue, effectivePrice) -> effectivePrice
            applyWelcomePresent && isWelcomePresentEligible(item) -> 0f
            else -> item.getItemPrice().startValue
        }
    }

    @JvmStatic
    fun isSubscriptionActive(item: BaseMapSource): Boolean {
        // check if subscription is required
        if (!item.hasSubsStoreItemIds()) {
            Logger.d("isItemSubscribed(${item}), subscription not required!")
            return false
        }

        // check if subscription is active
        return item.subsStoreItemIds
            .map { subId ->
                val store = UserManager.getUserProfileStore()
                if (store != null) {
                    store.getAvailableItems()
                        .firstOrNull { it.getItemId() == subId }
                        ?.takeIf { it.isAvailable(Date()) }
                } else {
                    Logger.d("getItemPurchased(null, $subId), user do not exists")
                    null
                }
            }
            .any { modelAny ->
                modelAny != null && modelAny.isAvailable(Date())
            }
    }

    /**
     * Fill layout with views of store labels.
     */
    fun setLabels(layout: LabelViewLayout, labels: ArrayList<StoreDataLabel>) {
        ViewUtils.setVisible(layout, false)
        // The empty state stays set when labels is empty, because it is cleared only inside the
        // loop.
        layout.setEmptyState(true)

        // create models of labels
        val items = labels.map { label ->
            LabelItem(label.getLabelId().toString()).apply {
                title = label.getName()
                if (StringUtils.isNotEmpty(label.getIconUrl())) {
                    icon = BitmapLoader.load(-1, label.getIconUrl())
                }
                // Labels with category code 1 get the category background; all others keep the
                // default colour.
                if (label.getCategoryCode() == 1) {
                    backgroundColor = ColorPalette.accent
                }
            }
        }

        // add view for every label
        for (labelItem in items) {
            val actionIcon = labelItem.actionIcon
            layout.setEmptyState(false)
            val context = layout.context
            val holder = LabelViewHolder(context, labelItem)
            // With a root given, View.inflate attaches the new view to layout and returns the
            // root, not the new view, so the new label is fetched as the last child below.
            View.inflate(context, R.layout.view_label_item, layout)
            val childAt = layout.getChildAt(layout.childCount - 1)
            val innerView = childAt.findViewById<LinearLayout>(R.id.linear_layout_inner_view)
            val iconView = childAt.findViewById<ImageView>(R.id.image_view_icon)
            val titleView = childAt.findViewById<TextView>(R.id.text_view_title)
            holder.actionButton = childAt.findViewById<ImageButton>(R.id.image_button_action)
            val drawable = GradientDrawable()
            drawable.cornerRadius = ScreenMetrics.dpToPixels(8f)
            drawable.setColor(labelItem.backgroundColor)
            ViewUtils.setBackground(innerView, drawable)
            val minWidth = labelItem.minWidth
            // Only a positive minimum width is applied.
            if (minWidth > 0) {
                innerView.minimumWidth = minWidth
            }
            val icon = labelItem.icon
            if (icon != null) {
                iconView.setImageBitmap(icon)
            } else {
                // The icon view is hidden instead of being left blank when no bitmap was loaded.
                iconView.visibility = View.GONE
            }
            titleView.text = labelItem.title
            titleView.setTextColor(labelItem.textColor)
            val actionButton = holder.actionButton
            if (actionButton != null) {
                // var_empty means the label has no action, so the button is hidden and gets no
                // listener.
                if (actionIcon != R.drawable.var_empty) {
                    ViewAnimations.show(actionButton, null)
                    actionButton.setImageResource(actionIcon)
                    // Clicks on the action button go to the layout itself.
                    actionButton.setOnClickListener(layout)
                } else {
                    ViewAnimations.hide(actionButton, null)
                }
            }
            childAt.tag = holder
        }
    }

}
