/*
 * Runs the map manager screen. onCreate builds a MapSearchViewModel, attaches handlers to its log
 * and display-style flows, and sets up the toolbar, the loading switcher and the fragment
 * container. showFragment swaps child fragments into that container. onSelectionEvent routes a
 * clicked list item to one of three listener helpers, depending on the runtime type of its tag. A
 * lazily created component manager supplies generatedComponent(); its saved-state holder is
 * prepared in injectOnCreate and cleared in injectOnDestroy. Those two calls carry the
 * super.onCreate and super.onDestroy calls, so they must stay first in the matching lifecycle
 * methods.
 */
package com.dradenia.locus.features.mapManager

import app.callback.ViewModelFactory
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.ui10.BaseActivity
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.mapmanager.ActivityCallback
import app.helper.FragmentHelper
import forms.collectWithLifecycle
import fragments.applyTransitions
import dagger.hilt.android.internal.managers.ActivityComponentManager as b_2
import app.dialog.NavigationButton
import app.listitem.ListItemParams
import dagger.hilt.internal.GeneratedComponentManager
import org.greenrobot.eventbus.EventBus
import app.dialogs.ActionClickListener
import app.ui8.LoadingSwitcher
import app.map.manager.MapSourceMenu
import app.map.manager.OnlineMapActions
import app.map.manager.ProviderMenu
import app.project.MapLayerLauncher
import app.mapmanager2.MapManagerBaseFragment
import app.mapmanager2.MapManagerDrawerMenuFragment
import app.mapmanager2.MapManagerEventHandler
import app.mapmanager2.MapManagerViewBasicFragment
import app.mapmanager2.MapManagerViewStructureFragment
import app.mapmanager2.MapSearchFragment
import app.mapmanager2.MapSearchViewModel
import app.coordinate.ServiceHelpers
import app.common.ResourceStrings
import app.locus.tiles.OnlineMapProvider
import app.shape.ToolbarController
import app.ui4.AnalyticsParams
import app.kml2.UiUtils
import app.ui4.addMenuItemWithIcon
import app.ui4.ViewUtils2
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Acts as a normal screen and also hands out its generated component, which is built on first
 * request through componentManager().
 */
class MapManagerActivity : BaseActivity(), GeneratedComponentManager<Any> {

    /** Local component manager. */
    @Volatile
    private var componentManager: b_2? = null

    /**
     * Main screen model.
     */
    lateinit var model: MapSearchViewModel

    /**
     * Instance of [LoadingSwitcher] that works with [fragmentContainer].
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * The container where all child fragments are swapped.
     */
    private lateinit var fragmentContainer: FrameLayout

    // fields local for this activity
    private val lock = Any()
    @JvmField var injected = false

    init {
        // The listener is registered in the initializer, so it is in place before the activity's
        // context becomes available during creation.
        addOnContextAvailableListener(ActivityCallback(11, this))
    }

    /**
     * All three helpers are built with the activity when the instance is constructed. onCreate
     * then calls initModel on each, and onDestroy unregisters each from the default EventBus.
     */
    val mapSourceListener = OnlineMapActions(this)
    val sourceInfoListener = MapSourceMenu(this)
    val providerListener = ProviderMenu(this)

    // menu item identifiers
    private val MENU_MAIN = 10
    /**
     * onOptionsItemSelected matches MENU_MAIN and MENU_SEARCH as item ids, so the two values must
     * stay distinct from each other and from android.R.id.home.
     */
    private val MENU_SEARCH = 1

    /****************************************************/
    /** BACK PRESS HANDLER                         START */
    /****************************************************/

    override fun handleNavigation(data: NavigationButton): Boolean {
        val fm = supportFragmentManager
        val f = fm.findFragmentById(fragmentContainer.id)
        // When the fragment now in the container is a MapManagerBaseFragment that reports
        // isCancelable(), the navigation is consumed and the base handler never runs. An empty
        // container (f is null) or any other fragment falls through to the default handling.
        if (f is MapManagerBaseFragment && f.isCancelable()) {
            return true
        }
        return super.handleNavigation(data)
    }
    /****************************************************/
    /** BACK PRESS HANDLER                           END */
    /****************************************************/

    /****************************************************/
    /** COMPONENT MANAGER FUNCTIONS                START */
    /****************************************************/

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the volatile field is read without the lock first, then checked
     * again inside synchronized(lock). If two threads race on the first call, only one instance is
     * created, and later calls skip the lock.
     */
    private fun componentManager(): b_2 {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = b_2(this)
                }
            }
        }
        return componentManager!!
    }

    private fun injectOnCreate(savedInstanceState: Bundle?) {
        // onCreate never calls super.onCreate itself, so the base-class creation happens here.
        super.onCreate(savedInstanceState)

        // The extras are set only when the application is a GeneratedComponentManager and the
        // holder reports itself invalid. In every other case takeIf returns null and the safe call
        // skips setExtras. This runs before the view model is requested in onCreate.
        componentManager().savedStateHandleHolder.takeIf { application is GeneratedComponentManager<*> && it.isInvalid }?.setExtras(defaultViewModelCreationExtras)
    }

    private fun injectOnDestroy() {
        // The base onDestroy runs before the holder is cleared and before onDestroy unregisters
        // the listeners.
        super.onDestroy()

        // This uses the same application check as injectOnCreate, so the holder is cleared only
        // when it could have been set up.
        if (application is GeneratedComponentManager<*>) componentManager().savedStateHandleHolder.clear()
    }

    /****************************************************/
    /** COMPONENT MANAGER FUNCTIONS                  END */
    /****************************************************/

    /****************************************************/
    /** SPECIFIC FUNCTIONS                         START */
    /****************************************************/

    /**
     * Call when item was selected via some click action.
     * @param item selected item
     */
    fun onSelectionEvent(item: ListItemParams) {
        val tag = item.tag

        // The first matching type wins. A tag of any other type, or a null tag, does nothing.
        if (tag is OnlineMapProvider) {
            mapSourceListener.downloadMap(tag)
        } else if (tag is MapSourceInfo) {
            sourceInfoListener.selectOrOpen(tag)
        } else if (tag is ProviderSimple) {
            // get requested activity
            val activity = providerListener.activity

            // return result on intent
            if (providerListener.modelReady) {
                // When providerListener reports that its model is ready, the chosen provider goes
                // back to that listener's activity under the "mapService" key with result code -1,
                // and that activity finishes. Otherwise the provider is opened as a map layer.
                val intent = Intent()
                ServiceHelpers.putParcelableExtra(intent, "mapService", tag)
                activity.setResult(-1, intent)
                activity.finish()
            } else {
                MapLayerLauncher.openMapLayer(tag)
            }
        }
    }

    /**
     * The base factory is wrapped, so view models requested through the default factory go through
     * the activity factory from DefaultViewModelFactories. onCreate instead passes its own
     * ViewModelFactory explicitly.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Display child fragment with given title. Caller is responsible for detach old fragment.
     * @param title fragment title
     * @param fragment instance of [MapManagerBaseFragment] to be displayed
     */
    fun showFragment(title: String, fragment: MapManagerBaseFragment) {
        // apply title
        ViewUtils2.setTitle2(this, title)

        val fm = supportFragmentManager
        // Transitions are applied in the same transaction before the replace. The replace removes
        // whatever fragment occupies the container.
        fm.commit {
            applyTransitions()
            replace(fragmentContainer.id, fragment, null)
        }

        // toggle contents visibility to show container with fragment
        loadingSwitcher.setContentVisible(false)
    }

    /**
     * Shows initial content of [MapManagerActivity].
     */
    fun showInitialFragment() {
        // Display style 0 shows the basic view and 1 shows the structure view. Any other value
        // shows nothing and leaves the container as it was.
        when (model.displayStyleFlow.value) {
            0 -> showFragment(ResourceStrings.getString(R.string.map_manager), MapManagerViewBasicFragment())
            1 -> showFragment(ResourceStrings.getString(R.string.map_manager), MapManagerViewStructureFragment())
        }
    }

    /****************************************************/
    /** SPECIFIC FUNCTIONS                           END */
    /****************************************************/

    /****************************************************/
    /** LIFECYCLE FUNCTIONS                        START */
    /****************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come first: it performs super.onCreate and prepares the saved-state holder
        // before the view model below is created.
        injectOnCreate(savedInstanceState)

        // prepare main model
        val model = ViewModelProvider(
            viewModelStore,
            ViewModelFactory(this, 3),
            defaultViewModelCreationExtras
        )[MapSearchViewModel::class]

        // install event handler into model
        model.log.collectWithLifecycle(this, MapManagerEventHandler(this, 0))
        // Both collectors are bound to this activity's lifecycle, and each gets its own handler
        // instance, built with a different int.
        model.displayStyleFlow.collectWithLifecycle(this, MapManagerEventHandler(this, 1))
        // The field is assigned only after the collectors are attached. showInitialFragment and
        // onCreateOptionsMenu read it, so it must be set before the menu is built.
        this.model = model

        // set default layout for this activity
        setContentView(R.layout.map_manager_activity)
        val toolbar = ToolbarController(this)
        toolbar.setup()
        toolbar.setTitle(UiUtils.getText(R.string.map_manager))

        // init loading switcher
        loadingSwitcher = LoadingSwitcher(
            this,
            R.id.frame_layout_fragment_container
        )

        // find main container
        fragmentContainer = findViewById(R.id.frame_layout_fragment_container)

        // prepare navigation icon in toolbar
        toggleNavDrawerIcon()

        // prepare fragment for the navigation drawer
        setSidePanelContent(MapManagerDrawerMenuFragment::class.java, null, false, false)

        // add listener for "+" button
        findViewById<FloatingActionButton>(R.id.fab_add_map).setOnClickListener(ActionClickListener(this, 17))

        // register listener for models
        mapSourceListener.initModel()
        sourceInfoListener.initModel()
        providerListener.initModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // search
        menu.addMenuItemWithIcon(
            this, MENU_SEARCH, R.string.search,
            R.drawable.ic_search, showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS
        )

        // options
        if (!model.hasPickedTypes()) {
            // The search item is always added. The main-menu item appears only while the model
            // reports no picked types.
            menu.addMenuItemWithIcon(
                this, MENU_MAIN, R.string.main_menu,
                R.drawable.ic_menu, showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS
            )
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun getContent(): AnalyticsParams?
        = AnalyticsParams(12, "Map manager", "MapManagerActivity", null, null)

    /**
     * injectOnDestroy runs super.onDestroy before the three EventBus unregistrations below.
     */
    override fun onDestroy() {
        // destroy injections
        injectOnDestroy()

        // unregister event subscribers
        EventBus.getDefault().unregister(mapSourceListener)
        EventBus.getDefault().unregister(sourceInfoListener)
        EventBus.getDefault().unregister(providerListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button is handled exactly like a back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        // main menu
        if (item.itemId == MENU_MAIN) {
            openSidePanel()
            return true
        }

        // manager search
        if (item.itemId == MENU_SEARCH) {
            // The search fragment opens as a dialog under the tag "DIALOG_TAG_SEARCH".
            FragmentHelper.showDialog(this, MapSearchFragment(), "DIALOG_TAG_SEARCH")
            return true
        }

        // Ids that match none of the above go to the base class.
        return super.onOptionsItemSelected(item)
    }

    /****************************************************/
    /** LIFECYCLE FUNCTIONS                          END */
    /****************************************************/
}
