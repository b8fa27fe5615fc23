package com.dradenia.locus.features.mainActivity.components

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import core.AppEvents
import core.BaseActivity
import core.BlobData
import core.ViewAnimations
import core.ViewGeometry
import core.isVisibleView
import core.setViewGone
import core.setViewVisible

import o.iV
import o.jX
import org.greenrobot.eventbus.Subscribe
import o.zzfi
import o.zzfz

import org.greenrobot.eventbus.ThreadMode

/**
 * Base for main-activity components. It observes the host lifecycle, registers on the event bus,
 * and shows or hides all of its views together.
 */
abstract class MacBase(private val activity: BaseActivity) : zzfi {

    private val blobHolder = BlobData.create()

    /** The host activity this component was created for. */
    fun getActivity(): BaseActivity = activity

    // TRUE if component is active
    open val isActive: Boolean
        get() = true

    /**
     * Attaches component to activity.
     */
    fun attach() {
        // The component is registered as a lifecycle observer first, then the subclass builds its
        // views.
        activity.getLifecycle().read(this)
        createView()
    }

    /**
     * Creates the component view.
     */
    protected abstract fun createView()

    protected fun wrap(view: View): jX {
        // Gives subclasses a jX for one of their views, the type that updateScreen takes and
        // returns.
        return ViewGeometry.create(activity, view)
    }

    /**
     * Return components views.
     */
    abstract fun views(): Array<View>

    /**
     * Return true if any from views is visible.
     */
    open fun hasVisibleView(): Boolean {
        // Returns false when the component has no views.
        return views()
                .firstOrNull { it.isVisibleView() } != null
    }

    /**
     * Set component as visible.
     * @param anim      animation to invoke
     */
    open fun setVisible(anim: ViewAnimations.Animation? = null) {
        var changed = false
        // With no views, nothing changes and the menu is not refreshed.
        for (v in views().takeIf { it.size != 0 } ?: return) {
            // Pressed state is cleared on every view, whether or not its visibility changes.
            v.isPressed = false
            if (v.setViewVisible(anim)) {
                changed = true
            }
        }
        // update current option menu
        if (changed) {
            activity.menuHelper.invalidate()
        }
    }

    /**
     * Set component as gone.
     * @param anim      animation to invoke
     */
    open fun setGone(anim: ViewAnimations.Animation? = null) {
        var changed = false
        for (v in views().takeIf { it.size != 0 } ?: return) {
            v.isPressed = false
            if (v.setViewGone(anim)) {
                changed = true
            }
        }
        // update current option menu
        if (changed) {
            activity.menuHelper.invalidate()
        }
    }

    /**
     * Registers component for events and calls start hook.
     * @param owner     lifecycle owner that changed state
     */
    override fun write(owner: zzfz) {
        // The component joins the event bus before the start hook runs, so its onEvent handlers
        // are active during onStartHook.
        iV.read().write(this)
        onStartHook()
    }

    /**
     * Calls hooks for hidden component.
     * @param owner     lifecycle owner that changed state
     */
    override fun MediaBrowserCompatCustomActionResultReceiver(owner: zzfz) = onHidden()

    /**
     * Calls pause and stop hooks.
     */
    fun onHidden() {
        // Pause always runs before stop.
        onPauseHook()
        onStopHook()
    }

    /**
     * Unregisters component from events and calls resume hook.
     * @param owner     lifecycle owner that changed state
     */
    override fun RemoteActionCompatParcelizer(owner: zzfz) {
        // The component leaves the event bus before onResumeHook runs, so no events reach it from
        // here on.
        iV.read().MediaBrowserCompatCustomActionResultReceiver(this)
        onResumeHook()
    }

    /**
     * onStart hook for child classes
     */
    open fun onStartHook() {}

    /**
     * onResume hook for child classes
     */
    open fun onResumeHook() {}

    /**
     * onPause hook for child classes
     */
    open fun onPauseHook() {}

    /**
     * onStop hook for child classes
     */
    open fun onStopHook() {}

    /**
     * Create standard options menu for this activity.
     * @param menu   The options menu in which you place your items.
     * @return Return true for display menu
     */
    open fun onCreateMenu(menu: Menu): Boolean {
        return false
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * @param item   The menu item that was selected.
     */
    open fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    /**
     * Restore state hook
     * @param savedInstanceState    data from saved state
     */
    open fun onRestoreState(savedInstanceState: Bundle) {}

    /**
     * Save state hook
     * @param outState      data from saved state
     */
    open fun onSaveState(outState: Bundle) {}

    /**
     * Method for handling changes when navigation component changes
     * selected screen.
     *
     * @param screen   selected screen
     */
    abstract fun updateScreen(screen: jX): jX

    /**
     * Catch component event.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppEvents.ComponentEvent) {
    }

    /**
     * By default this is one BlobData created per instance; subclasses may return another.
     */
    open val blob: BlobData
        get() = blobHolder

    fun hostActivity(): BaseActivity {
        return activity
    }
}
