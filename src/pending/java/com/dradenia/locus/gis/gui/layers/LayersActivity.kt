/*
 * Shows the layer list of the active project. Injection runs once through a lazily built component
 * holder. onCreate colours the toolbar from the light or dark scheme, then either opens
 * ProjectsFragment and finishes when there is no active project, or hides the content and adds a
 * LayersListFragment given the project id. The single action-bar item opens a multi-select dialog
 * only if the project has a non-basic layer, and shows a short info toast otherwise. The
 * saved-state handle holder gets extras in onCreate when invalid and is cleared in onDestroy.
 */
package com.dradenia.locus.gis.gui.layers

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.delegate.ColorMath
import androidx.lifecycle.ViewModelProvider.Factory
import com.dradenia.gis.t4gis.R
import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentHolder
import app.helper.FragmentHelper
import dagger.hilt.internal.GeneratedComponentManager
import app.layers3.LayersListFragment
import app.layers3.LayersMultiSelectDialog
import app.common2.LayerFlag
import app.ui8.LoadingSwitcher
import app.project2.ProjectsManager
import app.projects.ProjectsFragment
import app.common.ResourceStrings
import app.common.AppContext
import app.ui10.BaseActivity
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.shape.ToolbarController
import app.ui4.AnalyticsParams
import views.ViewUtils
import app.ui4.ViewUtils2
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactoryHelper
import androidx.compose.ui.graphics.toArgb

class LayersActivity : BaseActivity(), GeneratedComponentManager<Any> {

	/**
	 * Volatile so the unlocked first check in componentManager sees a fully built holder written
	 * by another thread.
	 */
	@Volatile
	private var componentHolder: ComponentHolder? = null
	private val componentLock = Any()
	/**
	 * Guards the listener so inject runs at most once for this activity instance.
	 */
	@JvmField var injected = false

	private lateinit var loadingSwitcher: LoadingSwitcher
	private var toolbarHelper: ToolbarController? = null

	init {
		// inject dependencies once the context is available
		addOnContextAvailableListener {
			if (!injected) {
				injected = true
				(generatedComponent() as LayersActivityInjector).inject(this)
			}
		}
	}

	/**
	 * Delegates to the holder, creating it on first use.
	 */
	override fun generatedComponent(): Any {
		return componentManager().generatedComponent()
	}

	/**
	 * The outer null check skips locking once the holder exists. The inner check stops two threads
	 * that both passed the outer check from each building a holder.
	 */
	fun componentManager(): ComponentHolder {
		// lazily create holder, double-checked under lock
		if (componentHolder == null) {
			synchronized(componentLock) {
				if (componentHolder == null) {
					componentHolder = ComponentHolder(this)
				}
			}
		}
		return componentHolder!!
	}

	/**
	 * Wraps the superclass factory with the Hilt activity factory, so ViewModels are created
	 * through it rather than the plain default.
	 */
	override val defaultViewModelProviderFactory: Factory get() {
		return ViewModelFactoryHelper.getActivityFactory(this, super.defaultViewModelProviderFactory)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. When the saved-state handle holder reports it is invalid, it
        // receives the activity's default ViewModel creation extras.
        componentManager().savedStateHandleHolder.let { if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras) }

		// set content view
		setContentView(R.layout.base_screen_frame_layout)

		// init toolbar
		toolbarHelper = ToolbarController(this).apply {
			// switch on support action bar
			setupActionBar()
			setTitle(ResourceStrings.getString(R.string.layers))
			// false is the fallback passed with the isDarkMode flag; true picks the dark scheme,
			// otherwise the light one is used.
			val colors = if (ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
				AppContext.get().getColorSchemes().dark
			} else {
				AppContext.get().getColorSchemes().light
			}
			(toolbar as Toolbar).setBackgroundColor(colors.primary.toArgb())
		}

		// init loading switcher
		loadingSwitcher = LoadingSwitcher(this, R.id.frame_layout)

		// Read once; a null project sends the user to the project list instead of showing layers.
		val project = ProjectsManager.getInstance().activeProject

		if (project == null) {
			// if active project doesn't exists, navigate to ProjectsFragment
			FragmentHelper.showFragment(ProjectsFragment(), this)
			// finish and return so no layers fragment is added for a missing project.
			finish()
			return
		}

		// hide content until layers are loaded
		loadingSwitcher.setContentVisible(false)

		// ok, show layers fragment
		val fragment = LayersListFragment()
		val arguments = Bundle().apply {
			putLong("proj_id", project.projectId)
		}
		fragment.arguments = arguments
		ViewUtils2.addFragment(this, R.id.frame_layout, fragment, 28)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		super.onCreateOptionsMenu(menu)

		// Registers the only custom item under DEFAULT_ITEM_ID, the same id onOptionsItemSelected
		// matches.
		ViewUtils2.addMenuItemWithIcon(
            menu,
            this,
			DEFAULT_ITEM_ID,
            R.string.multi_select,
            R.drawable.ic_checkbox_marked,
			2,
			0,
			32
        )
		// Returning true lets the menu be displayed.
		return true
	}

	override fun onDestroy() {
		super.onDestroy()
		// Clears the holder that onCreate may have given extras, pairing setup with teardown.
		componentManager().savedStateHandleHolder.clear()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			DEFAULT_ITEM_ID -> {
				// Stays false when the project or its layers are null, which leads to the toast.
				// For example, layers [MAP_BASIC, MAP_BASIC] give false, while a list with any
				// non-basic type sets true and stops the scan at that layer.
				var containsDataLayer = false
				val project = ProjectsManager.getInstance().activeProject

				project?.layers?.let {
					for (layer in it) {
						if (layer.type !== LayerFlag.MAP_BASIC) {
							containsDataLayer = true
							break
						}
					}
				}

				if (containsDataLayer) {
					val dialogFragment = LayersMultiSelectDialog()
					val bundle = Bundle().apply {
						putString("selected_id", "")
					}
					dialogFragment.arguments = bundle
					// The dialog is shown under the tag "DIALOG_TAG_LAYERS_MULTISELECT".
					FragmentHelper.showDialog(this, dialogFragment, "DIALOG_TAG_LAYERS_MULTISELECT")
				} else {
					val text = ResourceStrings.getString(R.string.project_not_contain_data_layer_for_export)
					ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).apply {
						message = text
						show(0L)
					}
				}
			}
			else -> return super.onOptionsItemSelected(item)
		}

		// Marks DEFAULT_ITEM_ID as handled; other ids returned earlier from super.
		return true
	}

	override fun getContent(): AnalyticsParams
		= AnalyticsParams(12, "Layers", "LayersActivity", null, null)

	companion object {

		/**
		 * Id of default menu item added to action bar.
		 */
		const val DEFAULT_ITEM_ID: Int = 0
	}
}
