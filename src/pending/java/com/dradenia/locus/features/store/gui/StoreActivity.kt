/*
 * Hosts the store screens: fragments go into one frame layout, and a collapsing toolbar shows an
 * image pager and a featured-link button in its expanded area. onCreate first checks whether
 * preview is enabled, then builds the toolbar, side panel and loading switcher, and finally
 * observes the view model's state and event flows. Back presses go through handleNavigation in a
 * fixed order: close the side panel, cancel an active load, pop the view model's content list,
 * then pop the fragment back stack or finish. A lazily created component holder supplies the
 * generated component and the wrapped view-model factory.
 */
package com.dradenia.locus.features.store.gui

import app.account4.LoadPolicy
import app.account4.UserManager2
import app.list2.ActionClickListener
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import animations.FragmentTransitions
import app.ui10.BaseActivity
import app.dialog.NavigationButton as ButtonType
import app.listitem.ClickDispatcher
import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx
import com.dradenia.android.library.androidCore.ui.views.pageIndicators.LinePageIndicator
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.navigation.DrawerListenerAdapter
import graphics.BitmapEffects
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.ui7.IconSize
import app.graphics.Paints
import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentHolder
import app.mapmanager.ActivityCallback as ContextListener
import app.ui8.LoadingSwitcher
import app.helper.FragmentHelper
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter as ToastMessage
import observers.LiveDataUtils
import app.dashboard.DashboardPagerAdapter
import dagger.hilt.internal.GeneratedComponentManager
import app.common.ScreenMetrics as Dimensions
import app.common.ResourceStrings
import app.log.ResultInfo
import app.store.ui.StoreScreenMode
import app.store.ui.StoreScreenState
import app.store5.StoreServerUtils
import app.coordinate.AppSettings
import app.coordinate.ServiceHelpers
import app.store3.StoreActionTask
import store.StoreActivityObserver
import app.store3.StoreBaseFragment
import store.StoreFragmentAttachListener
import app.store3.StoreItemViewModel
import app.store3.StoreMenuFragment
import app.store3.StoreSearchFragment
import app.attributetable.ActionTask
import text.Strings
import app.shape.ToolbarController
import app.ui4.AnalyticsParams
import utils.MenuHelper
import views.ViewUtils
import viewutils.bindView
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory as wrapViewModelFactory

/**
 * The main activity of the store.
 */
class StoreActivity : BaseActivity(), GeneratedComponentManager<Any> {

    companion object

    /** View related variables. **/
    lateinit var toolbar: ToolbarController
    /**
     * Both this field and toolbar are assigned only in onCreate, and only after the preview check
     * passes; updateToolbar, showLoading, showResult and handleNavigation read them, so calling
     * any of these earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    /** Helper holding main dependencies. **/
    @Volatile
    var storeHelper: ComponentHolder? = null

    /** Sync lock. **/
    val lock = Any()

    @JvmField
    var initialized = false

    init {
        // Registered in the initializer so the listener already exists when the context becomes
        // available during onCreate.
        addOnContextAvailableListener(ContextListener(3, this))
    }

    /** Main [StoreItemViewModel] for the store module. **/
    val viewModel: StoreItemViewModel by viewModels()

    /** Tag representing searching fragment. **/
    val searchFragmentTag = "TAG_SEARCH_FRAGMENT"

    /** Quick action button. **/
    val fabQuickButton by bindView<FloatingActionButton>(R.id.fab_quick_button, this)

    /**
     * View used as container for all screens.
     */
    val frameLayout by bindView<FrameLayout>(R.id.frame_layout, this)

    /**
     * @return instance of [ComponentHolder], created on first use
     */
    fun storeHelper(): ComponentHolder {
        // Double-checked locking: the unsynchronized check skips the lock once the holder exists,
        // and the inner check stops two threads that both saw null from each creating one;
        // @Volatile makes the finished instance visible to other threads.
        if (storeHelper == null) {
            synchronized(lock) {
                if (storeHelper == null) {
                    storeHelper = ComponentHolder(this)
                }
            }
        }
        // Nothing shown sets the field back to null, so after the block above it is non-null.
        return storeHelper!!
    }

    /**
     * Search fragments are shown through FragmentHelper without touching the toolbar or the
     * "store" back stack. Every other fragment is added on top of the frame layout and recorded in
     * the back stack that handleNavigation counts.
     */
    fun addFragment(fragment: StoreBaseFragment, backStack: Boolean, tag: String?) {
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "addFragment($fragment, $backStack, $tag)")
        }

        // special case for search
        if (fragment is StoreSearchFragment) {
            // The fixed tag is what showResult later uses to find this fragment.
            FragmentHelper.showFragment(this, fragment, searchFragmentTag)
            return
        }
        if (backStack) {
            // A one-entry list still makes the toolbar inflate the image pager, and with a single
            // entry its page indicator is hidden.
            val images = ArrayList<String>()
            images.add(R.drawable.var_empty.toString())
            updateToolbar(images, null)
        } else {
            // remove all links
            updateToolbar()
        }

        // show fragment
        val viewId: String? = fragment.arguments?.getString("viewId")
        // The fragment's tag is its "viewId" argument, which is null when the argument is missing.
        val transaction = supportFragmentManager.beginTransaction()
        FragmentTransitions.setDefaultAnimations(transaction)
        transaction.add(frameLayout.id, fragment, viewId)
        transaction.addToBackStack("store")
        // commitAllowingStateLoss does not throw if the state has already been saved.
        // executePendingTransactions then applies the add at once, so backStackEntryCount is up to
        // date as soon as this method returns.
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()

        // Runs 250 ms later rather than within this call.
        ViewUtils.runDelayed(250L, ActionTask(this, 8))
    }

    /**
     * Search top fragment
     * @return top fragment
     */
    fun findTopFragment(): StoreBaseFragment? {
        // Fragments are listed in the order they were added, so walking the list reversed returns
        // the most recently added StoreBaseFragment and skips fragments of other types. The result
        // is null when there is none.
        supportFragmentManager.fragments.reversed()
                .forEach {
                    if (it is StoreBaseFragment) {
                        return it
                    }
                }
        return null
    }

    /**
     * Delegates to the holder, which storeHelper() creates on first call.
     */
    override fun generatedComponent(): Any {
        return storeHelper().generatedComponent()
    }

    /**
     * viewModels() without an explicit factory resolves through this property, so the viewModel
     * field is built by the wrapped factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = wrapViewModelFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Calls the superclass onCreate, which is why onCreate must call this first. Extras are set
     * only when the application is a GeneratedComponentManager and the holder reports itself
     * invalid; otherwise takeIf yields null and nothing is set.
     */
    fun initOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize store module
        storeHelper().savedStateHandleHolder.takeIf { application is GeneratedComponentManager<*> && it.isInvalid }?.setExtras(defaultViewModelCreationExtras)
    }

    /**
     * Open user account.
     */
    fun openAccount() {
        viewModel
        // check if user is logged
        if (UserManager2.getUser() != null) {
            ServiceHelpers.instance()
            // A logged-in user gets StoreMenuFragment in the side panel, passed together with the
            // panel's current open state.
            setSidePanelContent(StoreMenuFragment::class.java, null, isSidePanelOpen, true)
            return
        }

        // start loading process which should handle user authorization
        viewModel
        // Without a user, authorization starts with LoadPolicy.CACHED, and the method ends here.
        UserManager2.authorize(20291, null, LoadPolicy.CACHED, 6)
    }

    /**
     * Update toolbar content.
     *
     * @param images list of image links
     * @param featuredLinkUrl link from featured link
     */
    fun updateToolbar(images: List<String>? = null, featuredLinkUrl: String? = null,
            featuredLinkItem: StoreActionTask? = null) {
        // check if we set images
        val containerView: View = toolbar.expandedContainer as FrameLayout
        // A non-empty list inflates the images layout, and the pager is wired up only when
        // prepareExpandedContainer2 returns true.
        if (images != null && images.isNotEmpty()) {
            if (toolbar.prepareExpandedContainer2(R.layout.toolbar_expanded_images, true)) {
                // prepare view pager
                val viewPager: ViewPager = containerView.findViewById<ViewPagerEx>(R.id.view_pager_top)
                viewPager.adapter = DashboardPagerAdapter(images)

                // prepare view pager indicator
                val indicator = containerView.findViewById<LinePageIndicator>(R.id.line_page_indicator)
                indicator.setViewPager(viewPager)
                viewPager.currentItem = 0
                // The indicator is visible only for two or more images; the single-entry list from
                // addFragment keeps it hidden.
                ViewUtils.setVisible(indicator, images.size > 1, null)
            }
        } else {
            // A null or empty list passes layout 0 to the same call instead.
            toolbar.prepareExpandedContainer2(0, true)
        }

        // handle featured link
        val buttonContainer: View = toolbar.expandedContainer as FrameLayout
        val imageButtonFeaturedLink: ImageButton? =
                buttonContainer.findViewById(R.id.image_button_featured_link)
        // Without the button in the expanded container, the featured link is only logged as a
        // warning, and the rest of the method still runs.
        if (imageButtonFeaturedLink == null) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null),
                                "setFeaturedLink($featuredLinkUrl), attempt to set Uri to invalid view", null)
            }
        } else if (!featuredLinkUrl.isNullOrBlank()) {
            ViewUtils.show(imageButtonFeaturedLink, null)

            // set specific icon
            val iconBuilder = IconBuilder()
            iconBuilder.iconRes = -1
            val iconRes: Int? = R.drawable.ic_play_circle_outline
            iconBuilder.iconRes = iconRes ?: R.drawable.var_empty
            iconBuilder.size = IconSize.FEATURED_LINK
            iconBuilder.tint = ColorPalette.onPrimary
            val bitmap = iconBuilder.buildBitmap()

            // draw shadow and outline around the icon
            val padding = Dimensions.dpToPx(2.0f).toInt()
            var shadowColor = ColorPalette.shadow
            val paint = BitmapEffects.strokePaint
            val fullPadding = padding * 2
            val width = bitmap.width + fullPadding
            val height = bitmap.height + fullPadding
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawColor(0)
            val offset = padding.toFloat()
            canvas.drawBitmap(bitmap, offset, offset, Paints.BITMAP)
            // The loop runs padding − 1 times (3 passes for 4 px) and does not run for a padding
            // of 1 or less. Each pass scans every pixel except the outer 1-px border and lowers
            // the shadow alpha by 5 for the next pass.
            for (step in 0 until padding - 1) {
                for (y in 1 until height - 1) {
                    for (x in 1 until width - 1) {
                        BitmapEffects.drawEdgePixel(canvas, result, x, y, shadowColor, null)
                    }
                }
                shadowColor = Color.argb(Color.alpha(shadowColor) - 5,
                        Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor))
            }
            // This paint belongs to BitmapEffects, so the colour, style and width set here stay on
            // that shared object after this method returns.
            paint.color = ColorPalette.outline
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1.0f
            for (y in 1 until height - 1) {
                for (x in 1 until width - 1) {
                    BitmapEffects.drawEdgePixel(canvas, result, x, y, ColorPalette.outline, paint)
                }
            }
            // The icon is drawn again on top so that the shadow and outline passes do not cover
            // it.
            canvas.drawBitmap(bitmap, offset, offset, Paints.BITMAP)
            imageButtonFeaturedLink.setImageBitmap(result)

            // set listener
            imageButtonFeaturedLink.setOnClickListener(
                    ClickDispatcher(21, featuredLinkUrl, featuredLinkItem))
        } else {
            // A null or blank URL hides the button.
            ViewUtils.hide(imageButtonFeaturedLink, null)
        }

        // set scroll flags
        toolbar.setScrollFlags(13)

        // Every toolbar update hides the quick button, including the updates made by showLoading,
        // showResult and addFragment.
        ViewUtils.hide(fabQuickButton, null)
    }

    /**
     * Show loading view.
     */
    fun showLoading(tag: String?) {
        // Also resets the toolbar to no images and no featured link.
        loadingSwitcher.showLoadingText(tag, false)
        updateToolbar()
    }

    /**
     * Display result.
     */
    fun showResult(info: ResultInfo) {
        // search-based fragment
        val fragment = supportFragmentManager.findFragmentByTag(searchFragmentTag)
        // A fragment stored under the search tag is used only while isReady() is true.
        val searchFragment = if (fragment != null && (fragment as StoreSearchFragment).isReady()) {
            fragment
        } else {
            null
        }
        if (searchFragment != null) {
            // When suggestionsSwitcher is null, the info is dropped, and the method still returns
            // without updating the default view.
            searchFragment.suggestionsSwitcher?.showInfo(info)
            return
        }

        // default view
        loadingSwitcher.showInfo(info)
        updateToolbar()
    }

    /*--------------------------------------------------------------*/
    /** OVERRIDDEN DEFAULT METHODS **/
    /*--------------------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first because it runs the superclass onCreate.
        initOnCreate(savedInstanceState)

        // With preview disabled, the activity shows a warning toast and finishes before any view
        // is set up, so toolbar and loadingSwitcher stay uninitialized.
        if (!AppSettings.isPreviewEnabled()) {
            // display information and exit
            val text = ResourceStrings.getString(R.string.access_to_store_not_possible)
            val message = ToastMessage(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
            message.text = text
            message.show(0L)
            finish()
            return
        }

        // set content view
        setContentView(R.layout.store_screen_main)

        // initialize basic view
        val toolbarController = ToolbarController(this)
        toolbarController.setupActionBar()
        toolbarController.setNavigationAction(R.drawable.ic_cross_2, ActionClickListener(this, 11))
        // The title gets a " (DEV)" suffix when StoreServerUtils reports the dev store.
        toolbarController.setTitle(ResourceStrings.getString(R.string.locus_shop) +
                (if (StoreServerUtils.isDevStore) {
                    " (DEV)"
                } else {
                    ""
                }))
        (toolbarController.collapsingLayout as CollapsingToolbarLayout?)?.setExpandedTitleColor(0)
        // toolbar must be assigned before the following updateToolbar call, which reads it.
        this.toolbar = toolbarController
        updateToolbar()
        initializeSidePanel()
        drawerLayout!!.setDrawerListener(DrawerListenerAdapter(this, 4))
        drawerLayout!!.setDrawerLockMode(1)

        // Uses the same frame layout that addFragment adds fragments into.
        loadingSwitcher = LoadingSwitcher(this, frameLayout.id)

        supportFragmentManager.addFragmentOnAttachListener(StoreFragmentAttachListener(this))

        ViewUtils.applyDefaults(fabQuickButton)

        // connect to view model
        LiveDataUtils.observe(viewModel.stateFlowView, this, StoreActivityObserver(this, 0))
        LiveDataUtils.observe(viewModel.eventFlow, this, StoreActivityObserver(this, 1))
    }

    /**
     * The item ids 1001 and 1010 are the ones matched in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // add search
        MenuHelper.addItem(menu, this, 1001, R.string.search, R.drawable.ic_search, 2, 0, 32)

        // add account menu
        MenuHelper.addItem(menu, this, 1010, R.string.locus_account, R.drawable.ic_contact, 2, 0, 32)

        // call super method
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Clears the holder only under the same application check that initOnCreate uses before
     * setting the extras.
     */
    override fun onDestroy() {
        super.onDestroy()

        // shutdown store module
        if (application is GeneratedComponentManager<*>) storeHelper().savedStateHandleHolder.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens search by queuing a SEARCH state with empty text, cancelling the current job
            // with false, and refreshing. handleNavigation uses the same sequence to restore an
            // earlier search.
            1001 -> {
                // open search
                val vm = viewModel
                vm.refreshPending = true
                vm.searchItem = StoreScreenState().apply {
                    screenMode = StoreScreenMode.SEARCH
                    searchText = ""
                }
                vm.cancelJob(false)
                vm.refreshState()
                return true
            }
            1010 -> {
                openAccount()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Store", "StoreActivity", null, null)
    }

    /**
     * Returns true whenever it consumes the back press. It ends early when the side panel is open,
     * when an active load is cancelled with true, or when the loading switcher intercepts;
     * otherwise it pops the back stack or finishes.
     */
    override fun handleNavigation(button: ButtonType): Boolean {
        // handle side panel
        if (isSidePanelOpen) {
            updateDrawerContent()
            return true
        }

        // close pending job
        val vm = viewModel
        val loadJob = vm.loadJob
        // An active load is cancelled with true and the press is consumed only when it is not a
        // parent load and the latest screen is neither MAP nor SKELETON. In every other case it is
        // cancelled with false and navigation continues.
        if (loadJob != null && loadJob.isActive) {
            val parent = vm.loadingParent
            val map = vm.latestItem()?.screenMode == StoreScreenMode.MAP
            val skeleton = vm.latestItem()?.screenMode == StoreScreenMode.SKELETON
            if (!parent && !map && !skeleton) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault)
                            .logDebug(Logger.buildTag(category, null), "performBackStep(), handled")
                }
                vm.cancelJob(true)
                return true
            }
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                        .logDebug(Logger.buildTag(category, null),
                                "performBackStep(), parent: $parent, map: $map, skeleton: $skeleton")
            }
            vm.cancelJob(false)
        }

        // handle store navigation
        if (vm.contentList.isNotEmpty()) {
            // remove latest item from queue
            val latest = vm.contentList[vm.contentList.size - 1]
            vm.contentList.remove(latest)

            // restore latest search
            if (latest.searchText.length > 0) {
                val text = latest.searchText
                vm.refreshPending = true
                vm.searchItem = StoreScreenState().apply {
                    screenMode = StoreScreenMode.SEARCH
                    searchText = text
                }
                vm.cancelJob(false)
                vm.refreshState()
            } else if (vm.contentList.isNotEmpty()) {
                vm.validateCachedView(vm.contentList[vm.contentList.size - 1])
            }
        }

        // check if we are on the front
        if (!loadingSwitcher.isShowingContent() && supportFragmentManager.backStackEntryCount > 1) {
            loadingSwitcher.setContentVisible(false)
            return true
        }
        val count = supportFragmentManager.backStackEntryCount
        // With at most one entry, only the first screen is left, so the activity finishes instead
        // of popping.
        if (count <= 1) {
            finish()
            return true
        }
        // popBackStack is asynchronous, so the count logged after it can still equal the count
        // before.
        supportFragmentManager.popBackStack()
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null),
                            "  basic popBackStack, size: $count vs ${supportFragmentManager.backStackEntryCount}")
        }
        return true
    }
}
