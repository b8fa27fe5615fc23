package com.dradenia.locus.gis.features.mainActivity.components

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import com.dradenia.locus.core.gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.gis.core.MainActivityGis

import java.util.concurrent.TimeUnit

import app.BitmapComposer
import app.CoroutineUtils
import app.DataItem
import app.DataItemActions
import app.DataItemListener
import app.DataItemManager
import app.DataItemUtils
import app.ElevationMonitor
import app.icons.IconBuilder
import app.LabelFormatter
import app.Logger
import app.Notifier
import app.StatusEvents
import app.ThemeColors

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MacPanelTopExtra(ma: MainActivityGis) : MacBase(ma), DataItemListener {

    private var refreshIntervalMillis = TimeUnit.SECONDS.toMillis(1L)

    private var elevationEnabled = false

    private lateinit var topContainer: LinearLayout

    override fun createView() {
        val rootView = getActivity().findViewById<LinearLayout>(R.id.linear_layout_top_container)
        topContainer = rootView

        refreshViews()
    }

    override fun getViews(): Array<View?> {
        val views = arrayOfNulls<View>(1)
        views[0] = topContainer
        return views
    }

    override fun onStartHook() {
        // This is paired with the removal in onStop, so updates only arrive while started.
        DataItemManager.getInstance().addListener(this)
    }

    override fun onRefresh() {
        setupStatusPanel()
    }

    override fun onStopHook() {
        DataItemManager.getInstance().removeListener(this)
    }

    override fun onItemsCleared() {}

    override fun onActiveChanged(onStatusChanged: Boolean) {}

    override fun onItemsReloaded() {}

    override fun onUpdate() {
        CoroutineUtils.launchBackground {
            // read current data
            val ele = elevationEnabled
            // A null result means no valid state. The panel is then left as it is, and the cached
            // flag and interval stay unchanged.
            val den = ElevationMonitor.getWarningState(refreshIntervalMillis)

            // if data are valid and different from old, refresh panel
            if (den != null && ele != den) {
                elevationEnabled = den
                refreshIntervalMillis = TimeUnit.SECONDS.toMillis(1L)

                // refresh panel
                CoroutineUtils.launchMain(this) { setupStatusPanel() }
            }
        }
    }

	@Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(event: StatusEvents.Changed) {
        setupStatusPanel()
    }

    override fun onStatusUpdated(onStatusChanged: Boolean) {}
    override fun prepareItem(listener: DataItem): DataItem = listener
    override fun onStateUpdated(onStatusChanged: Boolean, onInternetStateChange: Boolean) {}

    /**
     * Setup status panel itself.
     */
    private fun setupStatusPanel() {
        // make sure, that we need to refresh
        if (!isRefreshNeeded(elevationEnabled, "btn_elevation")) {
            Logger.logD("setupStatusPanel(), refresh not needed")
            return
        }
        // The container is rebuilt from scratch, so it never holds duplicate buttons.
        topContainer.removeAllViews()

        // add elevation button & creates it
        if (this.elevationEnabled) {
            val bitmap = IconBuilder(R.drawable.ic_fill_elevation)
                    .apply { color = ThemeColors.getIconColor() }.build()
            val bitmap2 = IconBuilder(R.drawable.ic_warning)
                    .apply { color = ThemeColors.getWarningColor() }.build()
            addButton("btn_elevation", BitmapComposer(bitmap2)
                            .compose(bitmap)) {

                it.setPadding(0, 0, 0, 0)
                // Clearing the flag before the refresh below makes isRefreshNeeded see a stale
                // button. The panel is then emptied and not rebuilt.
                this.elevationEnabled = false
				val store = ElevationMonitor.getActiveItem()
                if (store == null) {
                    Notifier.show(R.string.unknown_problem)
                    return@addButton
                }

                val cr = store.getSource()
                val selection = LabelFormatter.format(
                        DataItemUtils.getDescriptor(cr), 2) ?: ""
                DataItemActions.execute(selection, store, true, true)

                // set 10 s interval and refresh panel
                refreshIntervalMillis = TimeUnit.SECONDS.toMillis(10L)
                setupStatusPanel()
            }
        }

        // request update of the activity views
        getMainActivity().viewUpdater.requestUpdate(1)
    }

    /**
     * Get a boolean information whether this panel section needs some
     * refresh or not.
     * @param enabled expected state of panel
     * @param tagButton string identifier of button
     * @return `true` if invalidation is needed
     */
    private fun isRefreshNeeded(enabled: Boolean, tagButton: String): Boolean {
        val view = topContainer.findViewWithTag<View>(tagButton)
        if (enabled) {
            return view == null
        } else {
            return view != null
        }
    }

    /**
     * Add a single button to status panel.
     * @param tag tag of button
     * @param icon image icon to be used
     * @param click on click function
     */
    private fun addButton(tag: String, icon: Bitmap, click: (View) -> Unit) {
		// The button is inflated with the container as parent but not attached, which gives it the
		// container's layout params. It is then added explicitly below.
		val b = (LayoutInflater.from(getActivity()).inflate(
                                R.layout.view_styled_button2_icon_panel, topContainer, false)
                                as ImageButton).apply {
                    setImageBitmap(icon)
                    setOnClickListener { click.invoke(it) }
                    // isRefreshNeeded looks the button up by this tag.
                    this.tag = tag
                }

        // add button to parent
        topContainer.addView(b)
    }
}
