/*
 * Shows either a one-off purchase screen or a subscription screen, chosen by the "mode" intent
 * extra. onCreate resolves the mode, obtains the PurchaseViewModel, routes its dialogState to
 * PurchaseInAppActions, inflates the layout for that mode and sets the toolbar title. In
 * subscription mode an options menu item opens the store's subscription management page.
 * createSubsButton builds one card per subscription product from its details and any active
 * subscription: it wires either a purchase through the view model or displaySubsContent, which
 * opens the store page and finishes the activity. mode is assigned in onCreate, and the menu and
 * card code read it afterwards.
 */
package com.dradenia.locus.features.iaBilling.gui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing2.ProductType2
import app.billing2.PurchaseViewModel
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.common.AppContext
import app.common.AppFormatter
import app.common.Registry
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.container.ActivityHolder
import forms.collectWithLifecycle
import app.intent2.openUri
import app.net.HtmlTextUtils
import app.ui10.BaseActivity
import app.ui4.AnalyticsParams
import app.ui4.addMenuItemWithIcon
import app.ui8.ContainerBuilder
import app.util10.bindLayoutListener
import app.util10.hideView
import app.util10.showView
import app.util5.AppUtils
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import com.dradenia.android.library.store.domain.model.product.TimePeriod
import com.dradenia.android.library.store.domain.model.purchase.ActiveSubscriptionParams
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionState
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.material.card.MaterialCardView

/**
 * App activity with In App purchases
 */
class PurchaseActivity: BaseActivity() {

    // view model
    lateinit var iabModel: PurchaseViewModel

    // content holder
    private lateinit var content: ActivityHolder

    // product mode we are running
    private lateinit var mode: ProductType2

    /**
     * Callback method for creating activity.
     *
     * @param savedInstanceState
     * instance bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // get current mode, fall back to IN_APP for unknown values
        val modeStr =  intent.getStringExtra("mode") ?: ""
        val defaultMode = ProductType2.IN_APP
        val modeName = modeStr.trim()
        // The name is matched case-insensitively after trimming, so " subs " resolves to SUBS,
        // while a missing or unknown value falls back to IN_APP and logs a warning.
        val foundMode = ProductType2.values().firstOrNull { it.name.equals(modeName, true) }
        mode = if (foundMode == null) {
            val category = LogCategory.DEFAULT
            // The warning is written only when the category's minimum priority value is at most 5;
            // the fallback mode is used either way.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "valueOfEnum<" + ProductType2::class.simpleName + ">(\"" + modeStr +
                            "\"), unable to find item, returning default: " + defaultMode, null)
            }
            defaultMode
        } else {
            foundMode
        }

        // get view model
        iabModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)[PurchaseViewModel::class]

        // init callbacks for handling alerts
        iabModel.dialogState.collectWithLifecycle(this,
            PurchaseInAppActions(this))

        // build content holder
        content = ContainerBuilder(this) { it.withToolbar() }
            .run {
                // This when covers both enum constants with no else, so a new ProductType2
                // constant needs a branch here and in the title selection below.
                val layoutId = when (mode) {
                    ProductType2.IN_APP -> R.layout.layout_purchase_inapp_screen
                    ProductType2.SUBS -> R.layout.layout_purchase_subs_screen
                }
                buildView(layoutId)
            }

        // set content view
        setContentView(content.root)

        // set title
        val title =  intent.getStringExtra("title")?.takeUnless { it.isBlank() }
            ?: when (mode) {
                // The mode-based title is used only when the "title" extra is missing or blank.
                ProductType2.IN_APP -> ResourceStrings.getString(R.string.purchase_locoins)
                ProductType2.SUBS -> ResourceStrings.getString(R.string.my_subscription)
            }
        content.toolbar?.apply {
            // The cross icon closes the screen, and the title goes through
            // HtmlTextUtils.toSpanned, so a title extra may carry markup.
            setupActionBar()
            setNavigationAction(R.drawable.ic_cross_2) { finish() }
            setTitle(HtmlTextUtils.toSpanned(title))
        }

        // bind layout listener
        content.bodyView.bindLayoutListener()
    }

    /**
     * Create menu.
     *
     * @param menu menu instance.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The management entry is added only in subscription mode, so in IN_APP mode the menu is
        // whatever the superclass builds.
        if (mode == ProductType2.SUBS) {
            menu.addMenuItemWithIcon(this,
                R.id.menu_open_google_play,
                R.string.manage_subscriptions,
                showAsAction = 0
            )
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handles selection of menu items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_open_google_play -> {
                // A null product id opens the general subscriptions page; displaySubsContent also
                // finishes this activity.
                displaySubsContent(null)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getContent() = AnalyticsParams(12, "Purchase", "PurchaseActivity", null, null)

    /**
     * Creates and returns view for Subscription product
     */
    fun LinearLayout.createSubsButton(
        detail: ProductDetail,
        silver: ProductDetail?
    ): MaterialCardView {
        // Purchase info is read once per card and used to find the active subscription matching
        // this product.
        val purchaseInfo = iabModel.repository.purchaseInfo
        val onManageSubs = { params: ActiveSubscriptionParams ->
            displaySubsContent(params.productId)
        }
        // The purchase is started with this activity as host, from the activate button below.
        val onActivateSubs = { product: ProductDetail ->
            iabModel.purchase(this@PurchaseActivity, product)
        }

        // create a root view
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_purchase_subs_item, this, false)
                as MaterialCardView
        // A null result means no subscription for this product, which later chooses the activate
        // button over the manage button.
        val activeSub = AppUtils.getActiveSubscription(detail, purchaseInfo)

        // set default buttons
        var btnText = if (activeSub?.autoRenewing == true) {
            R.string.cancel_subscription
        } else {
            R.string.manage_subscriptions
        }

        // setup color and icon
        var colorInt = 0
        var iconId = R.drawable.ic_ok
        // A null activeSub also lands in else, so cards for products with no subscription log this
        // warning and get no stroke and no icon.
        when (activeSub?.subscriptionState) {
            SubscriptionState.ACTIVE -> {
                colorInt = ColorPalette.success
                iconId = R.drawable.ic_ok
            }
            SubscriptionState.IN_GRACE_PERIOD -> {
                colorInt = ColorPalette.warning
                iconId = R.drawable.ic_warning
                btnText = R.string.subs_fix_payment_problem
            }
            SubscriptionState.PAUSED -> {
                colorInt = ColorPalette.disabled
                iconId = R.drawable.ic_pause
                btnText = R.string.subs_fix_payment_problem
            }
            SubscriptionState.CANCELED -> {
                colorInt = ColorPalette.warning
                iconId = R.drawable.ic_ok
                btnText = R.string.manage_subscriptions
            }
            SubscriptionState.PAUSE_SCHEDULE_CHANGED -> {
                colorInt = ColorPalette.warning
                iconId = R.drawable.ic_pause
                btnText = R.string.manage_subscriptions
            }
            else -> {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "createButtonSubs(), unhandled subs state: " + activeSub?.subscriptionState, null)
                }
                colorInt = 0
                iconId = 0
            }
        }
        // The stroke is drawn only when a state branch chose a colour, at 2 dp converted to
        // pixels.
        if (colorInt != 0) {
            rootView.strokeColor = colorInt
            rootView.strokeWidth = ScreenMetrics.dpToPixels(2f).toInt()
        }

        // setup title and description
        rootView.findViewById<TextView>(R.id.text_view_title).apply {
            text = detail.title
        }
        rootView.findViewById<TextView>(R.id.text_view_description).apply {
            // A blank description hides its view instead of showing empty text.
            if (detail.description.isBlank()) {
                hideView(this)
            } else {
                text = detail.description
            }
        }


        // setup price & duration
        val hasIntroPrice = !detail.introductoryPrice.isBlank() &&
                detail.product.hasTrial
        rootView.findViewById<TextView>(R.id.text_view_value_01).apply {
            // Precedence: a 3, 6 or 12 month free trial wins, then the intro price, then the
            // regular price, e.g. intro "1.99" with a one-month period gives "1.99 / " plus that
            // period's label.
            text = when {
                detail.freeTrialPeriod == TimePeriod.MONTH_3 -> {
                    ResourceStrings.getString(R.string.subs_info_price_free_3_months)
                }
                detail.freeTrialPeriod == TimePeriod.MONTH_6 -> {
                    ResourceStrings.getString(R.string.subs_info_price_free_6_months)
                }
                detail.freeTrialPeriod == TimePeriod.MONTH_12 -> {
                    ResourceStrings.getString(R.string.subs_info_price_free_first_year)
                }
                hasIntroPrice -> "%s / %s".format(detail.introductoryPrice,
                    AppUtils.getPeriodLabel(detail.introductoryPricePeriod))
                else -> "%s / %s".format(detail.price, AppUtils.getPeriodLabel(detail.product.timePeriod))
            }
        }
        rootView.findViewById<TextView>(R.id.text_view_value_02).apply {
            // The second line explains what follows the intro offer; for a 12-month intro it uses
            // the yearly text, otherwise the cycle count plus the regular price.
            when {
                hasIntroPrice -> {
                    text = when (detail.introductoryPricePeriod) {
                        TimePeriod.MONTH_12 -> ResourceStrings.getString(R.string.subs_info_price_year_after,
                            detail.price)
                        else -> ResourceStrings.getString(R.string.subs_info_price_month_after,
                            detail.introductoryPriceCycles.toString(), detail.price)
                    }
                }
                // A one-year free trial with no intro price also shows the price charged after
                // that first year.
                detail.freeTrialPeriod == TimePeriod.MONTH_12 -> {
                    text = ResourceStrings.getString(R.string.subs_info_price_year_after,
                        detail.price)
                }
                // Products billed over periods other than one month show their per-month
                // equivalent in parentheses; monthly products with no intro or yearly trial hide
                // this line.
                detail.product.timePeriod != TimePeriod.MONTH_1 -> {
                    text = "(%s / %s)".format(detail.getPricePerMonth(),
                        ResourceStrings.getString(R.string.month_1))
                }
                else -> hideView(this)
            }
        }

        // set other info
        val tvOtherLabel = rootView.findViewById<TextView>(R.id.text_view_label_11)
        val tvOtherValue = rootView.findViewById<TextView>(R.id.text_view_value_11)
        // "Next payment" appears only for auto-renewing subscriptions outside grace period and
        // pause-schedule changes; any other active subscription shows "valid till" with the same
        // expiry time.
        if (activeSub != null && activeSub.autoRenewing &&
            activeSub.subscriptionState != SubscriptionState.IN_GRACE_PERIOD &&
            activeSub.subscriptionState != SubscriptionState.PAUSE_SCHEDULE_CHANGED) {
            tvOtherLabel.setText(R.string.next_payment)
            tvOtherValue.text = AppFormatter.formatDate(activeSub.expiryTimeMillis)
        } else if (activeSub != null) {
            tvOtherLabel.setText(R.string.valid_till)
            tvOtherValue.text = AppFormatter.formatDate(activeSub.expiryTimeMillis)
        } else if (silver != null) {
            // saving in percent compared to twelve monthly payments
            val savePerc = (silver.priceAmountMicros * 12.0 - detail.priceAmountMicros) /
                    (silver.priceAmountMicros * 12.0) * 100.0
            tvOtherValue.text = ResourceStrings.getString(R.string.subs_save_per_year,
                AppFormatter.formatDecimal(0, savePerc) + "%")
        } else {
            hideView(tvOtherLabel)
            hideView(tvOtherValue)
        }

        // cancel subscription button
        if (activeSub != null) {
            val btnLogout = rootView.findViewById<Button>(R.id.button_cancel_subs)
            btnLogout.setText(btnText)
            btnLogout.setOnClickListener { onManageSubs(activeSub) }
            showView(btnLogout, null)
        } else {
            val btnActivate = rootView.findViewById<Button>(R.id.button_activate_subs)
            btnActivate.setOnClickListener { onActivateSubs(detail) }
            showView(btnActivate, null)
        }

        // add icon
        val ivExtra = rootView.findViewById<ImageView>(R.id.image_view_extra_symbol)
        // The icon is shown only when a state branch set one, since the else branch zeroes iconId.
        if (iconId != 0) {
            val icon = IconBuilder().apply {
                iconRes = iconId.takeIf { it != 0 } ?: R.drawable.var_empty
                tint = ColorUtils.createTint(colorInt)
            }
            ivExtra.setImageBitmap(
                ColorUtils.createIcon(icon, colorInt)
            )
            showView(ivExtra, null)
        }

        return rootView
    }


    /**
     * Display subscription content on Google Play.
     *
     * @param productId product id we are using
     */
    fun displaySubsContent(productId: String?) {
        // The debug line is written only when the category's minimum priority value is at most 3.
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "displaySubsContent($productId), activeSub: " + iabModel.repository.purchaseInfo)
        }

        // open subscription link
        Registry.dispatcher.openUri(this, if (productId != null) {
                "https://play.google.com/store/account/subscriptions?sku=$productId&package=${AppContext.getApp().packageName}"
            } else {
                "https://play.google.com/store/account/subscriptions"
            }
        )

        // close this activity
        finish()
    }
}
