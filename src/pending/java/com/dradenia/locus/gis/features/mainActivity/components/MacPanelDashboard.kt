/*
 * Runs a row of five dashboard item views and a toggle button in the main activity. The init
 * override binds the views and wires the last three to a selection dialog, where each edits one of
 * three stored settings. updatePanels styles the first two views with fixed item ids and the last
 * three with the current setting values, then applies a panel state. Each received event reapplies
 * a state on the main thread. The settings array must list setting1 to setting3, because the
 * dialog uses it to disable items that are already shown.
 */
package com.dradenia.locus.gis.features.mainActivity.components

import android.content.Context
import android.view.View
import android.widget.ImageButton

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.gis.core.MainActivityGis

import o.`DocumentReader$1`
import o.InstantiationException
import o.MethodDetail
import o.TextLabel
import o.`access$200` as MacEntry
import o.bFW
import o.bGR
import o.byZ
import o.checkUriPermissions
import o.enforcePermission
import o.extend as DashboardSetting
import o.getLastNonConfigurationInstance as PanelState
import o.getParameterType
import o.isMap
import o.name
import o.register
import o.revokeSelfPermissionsOnKill as DashboardItemView
import o.sendStickyBroadcastAsUser
import o.setResultCode
import o.setResultData
import o.setShowWeekNumber
import o.startManagingCursor
import o.tQ
import o.tU
import o.tW
import o.tX

import org.greenrobot.eventbus.ThreadMode

/**
 * Panel with dashboard types.
 */
class MacPanelDashboard(actGis: MainActivityGis): MacBase(actGis) {

    /** View showing top information column nr. 1 **/
    private lateinit var view1: DashboardItemView
    /** View showing top information column nr. 2 **/
    private lateinit var view2: DashboardItemView
    /** View showing top information column nr. 3 **/
    private lateinit var view3: DashboardItemView
    /** View showing top information column nr. 4 **/
    private lateinit var view4: DashboardItemView
    /** View showing top information column nr. 5 **/
    private lateinit var view5: DashboardItemView
    /** Button for changing visibility of top views. **/
    private lateinit var toggleButton: ImageButton

    /**
     * Stored Int setting with the item id shown in view3. Its default comes from the setResultData
     * accessor, so an empty store still yields an item.
     */
    private val setting1 = DashboardSetting(
            "KEY_I_MAC_PANEL_DASHBOARD_DIV_03",
            setResultData.`MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer()
                    .`MediaBrowserCompat$CustomActionResultReceiver`())
    /**
     * Setting behind view4. Its default literal 1015 is also one of the entries that
     * showSettingsList offers, so the default can be matched and checked there.
     */
    private val setting2 = DashboardSetting(
            "KEY_I_MAC_PANEL_DASHBOARD_DIV_04", 1015)
    /**
     * Setting behind view5, with its default taken from another setResultData accessor.
     */
    private val setting3 = DashboardSetting(
            "KEY_I_MAC_PANEL_DASHBOARD_DIV_05",
            setResultData.`MediaBrowserCompat$CustomActionResultReceiver`.MediaMetadataCompat()
                    .`MediaBrowserCompat$CustomActionResultReceiver`())
    /**
     * Read by showSettingsList to find ids already taken. A setting left out of this array could
     * end up holding the same id as another one.
     */
    private val settings = arrayOf(setting1, setting2, setting3)

    /**
     * Must run before any other member, because every lateinit view is assigned here. Only view3
     * to view5 get click listeners. view1 and view2 always show fixed items.
     */
    override fun `MediaBrowserCompat$CustomActionResultReceiver`() {
        // init views for showing panels
        view1 = getActivity().findViewById(R.id.dashboard_item_view_01)
        view2 = getActivity().findViewById(R.id.dashboard_item_view_02)
        view3 = getActivity().findViewById(R.id.dashboard_item_view_03)
        // The setting object itself is passed, so the dialog writes straight into the setting that
        // belongs to this view.
        view3.setOnClickListener { this@MacPanelDashboard.showSettingsList(setting1) }
        view4 = getActivity().findViewById(R.id.dashboard_item_view_04)
        view4.setOnClickListener { this@MacPanelDashboard.showSettingsList(setting2) }
        view5 = getActivity().findViewById(R.id.dashboard_item_view_05)
        view5.setOnClickListener({ this@MacPanelDashboard.showSettingsList(setting3) })

        // init toggle button
        toggleButton = getActivity().findViewById(R.id.ib_dashboard_toggle)
        // The toggle's listener reads the current visibility of view1 each time, so it holds no
        // state of its own.
        toggleButton.setOnClickListener { this@MacPanelDashboard.onToggleClicked() }

        // check visibility of views
        if (!InstantiationException.`MediaBrowserCompat$CustomActionResultReceiver`(R.bool.param_support_top_main_dashboard)) {
            // Runs for all six views only when the boolean resource is false. The click listeners
            // set above stay attached either way.
            TextLabel.IconCompatParcelizer(view1)
            TextLabel.IconCompatParcelizer(view2)
            TextLabel.IconCompatParcelizer(view3)
            TextLabel.IconCompatParcelizer(view4)
            TextLabel.IconCompatParcelizer(view5)
            TextLabel.IconCompatParcelizer(toggleButton)
        }
    }

    /**
     * Returns the five dashboard views. The toggle button is not included.
     */
    override fun RemoteActionCompatParcelizer(): Array<View> {
        return arrayOf(view1, view2, view3, view4, view5)
    }

    /**
     * Each call restyles all five views and reapplies the panel state through updatePanels.
     */
    override fun `MediaSessionCompat$ResultReceiverWrapper`() {
        updatePanels()
    }

    private fun onToggleClicked() {
        // Only view1 is checked. Its state decides the visibility for all five views. For example,
        // if view1 reports hidden, then all five animate to VISIBLE and the icon becomes the up
        // arrow.
        val isHidden = TextLabel.`MediaBrowserCompat$CustomActionResultReceiver`(view1)
        // change visibility
        val animVisibility: Int
        if (isHidden) {
            // show
            animVisibility = View.VISIBLE
            // change icon
            MethodDetail
                    .read(R.drawable.ic_arrow_basic_up)
                    .`MediaBrowserCompat$CustomActionResultReceiver`(toggleButton)

        } else {
            // hide
            animVisibility = View.GONE
            // reset icon
            MethodDetail.read(
                    R.drawable.ic_arrow_basic_down)
                    .`MediaBrowserCompat$CustomActionResultReceiver`(toggleButton)
        }

        // animate visibility
        TextLabel.RemoteActionCompatParcelizer(view1, animVisibility, `DocumentReader$1`.write.ALPHA)
        TextLabel.RemoteActionCompatParcelizer(view2, animVisibility, `DocumentReader$1`.write.ALPHA)
        TextLabel.RemoteActionCompatParcelizer(view3, animVisibility, `DocumentReader$1`.write.ALPHA)
        TextLabel.RemoteActionCompatParcelizer(view4, animVisibility, `DocumentReader$1`.write.ALPHA)
        TextLabel.RemoteActionCompatParcelizer(view5, animVisibility, `DocumentReader$1`.write.ALPHA)
    }

    /**
     * Update drawable of requested view.
     * @param view view to be updated
     * *
     * @param itemId id of item shown in view
     * *
     * @param alpha value applied to the style, only if positive
     */
    private fun setPanelStyle(view: DashboardItemView, itemId: Int, alpha: Float) {
        // The style callback sets the same color value twice and zeroes two other properties. Then
        // it builds the icon from itemId, so each view's icon follows its item id.
        checkUriPermissions.read.read(view, itemId, { style ->
            style.`MediaBrowserCompat$CustomActionResultReceiver`(isMap.RemoteActionCompatParcelizer_4.addOnConfigurationChangedListener())
            style.MediaDescriptionCompat(0)
            style.MediaMetadataCompat(isMap.RemoteActionCompatParcelizer_4.addOnConfigurationChangedListener())
            style.`MediaBrowserCompat$SearchResultReceiver`(0)
            // The icon source is looked up from itemId through setResultCode, then given the fixed
            // getParameterType value and the same color.
            val mdIcon = MethodDetail.read(
                    setResultCode.RemoteActionCompatParcelizer(itemId))
                    .IconCompatParcelizer(getParameterType.`MediaBrowserCompat$ItemReceiver`)
                    .write(isMap.RemoteActionCompatParcelizer_4.addOnConfigurationChangedListener())
            style.write(mdIcon.read())
            // A zero alpha leaves the style's own value. updatePanels passes either 0f or 14f, so
            // only 14f is ever applied.
            if (alpha > 0f) {
                style.`MediaBrowserCompat$CustomActionResultReceiver`(alpha)
            }
        })
    }

    private fun updatePanels() {
        // check requirement for log
        val logger = tU.IconCompatParcelizer.IconCompatParcelizer()
        // Logs only when the logger's level value is no greater than DEBUG's value.
        if (logger.IconCompatParcelizer().RemoteActionCompatParcelizer() <= tW.DEBUG.RemoteActionCompatParcelizer()) {
            tQ.read(
                    null,
                    tX.RemoteActionCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`(logger, null),
                    "setPanels()",
                    arrayOf<Any>())
        }

        // When register.read() is true, alpha is 0f and setPanelStyle skips it. Otherwise 14f is
        // applied to every view.
        var alpha = if (register.read())
            0f
        else
            14f

        // set styles
        setPanelStyle(view1, setShowWeekNumber.RemoteActionCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`()
                .`MediaBrowserCompat$CustomActionResultReceiver`(), alpha)
        // view2 also uses a fixed item id taken from setResultData, unlike view3 to view5.
        setPanelStyle(view2, setResultData.`MediaBrowserCompat$CustomActionResultReceiver`.IconCompatParcelizer()
                .`MediaBrowserCompat$CustomActionResultReceiver`(), alpha)
        // Settings are read on every call, so a value picked in the dialog appears as soon as
        // updatePanels runs again.
        setPanelStyle(view3, setting1.s_().toInt(), alpha)
        setPanelStyle(view4, setting2.s_().toInt(), alpha)
        setPanelStyle(view5, setting3.s_().toInt(), alpha)

        // set proper visibility
        updateState(startManagingCursor.`MediaBrowserCompat$CustomActionResultReceiver`.IconCompatParcelizer())
    }

    private fun showSettingsList(setting: DashboardSetting<Int>) {
        // prepare source array
        val array = ArrayList<MacEntry>()
        // The dialog always offers these same six entries, in this order, whatever the settings
        // currently hold.
        array.add(setResultData.`MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer().read())
        array.add(setResultData.`MediaBrowserCompat$CustomActionResultReceiver`.read().read())
        array.add(setResultData.`MediaBrowserCompat$CustomActionResultReceiver`.MediaMetadataCompat().read())
        array.add(setShowWeekNumber.RemoteActionCompatParcelizer.IconCompatParcelizer().read())
        array.add(setResultCode.`MediaBrowserCompat$CustomActionResultReceiver`(1015))
        array.add(setResultData.`MediaBrowserCompat$CustomActionResultReceiver`.`MediaBrowserCompat$MediaItem`().read())
        // set checked value
        for (entry in array) {
            // Matching is by Int id. Only the entry equal to this view's setting is marked
            // checked.
            if (entry.`MediaBrowserCompat$SearchResultReceiver`().toInt() == setting.s_().toInt()) {
                // current entry
                entry.RemoteActionCompatParcelizer(true)
            } else {
                // check if that entry is not already used
                var isUsed = false
                // Inside this loop, the name setting refers to the array element and not the
                // parameter. The parameter's own setting is also in the array, but its entry has
                // already been caught by the branch above. For example, if setting2 holds 1015 and
                // setting1's dialog is open, entry 1015 is disabled.
                for (setting in settings) {
                    if (setting.s_().toInt() == entry.`MediaBrowserCompat$SearchResultReceiver`().toInt()) {
                        isUsed = true
                        break
                    }
                }
                // disable entry if is already used
                if (isUsed) {
                    // Disabled entries remain in the list, and only those whose id matches another
                    // setting are affected.
                    entry.write(false)
                }
            }
        }

        // prepare list
        val dialog = name.read(getActivity() as Context, true)
        // On selection, the handler stores the picked id and restyles all views, and the handler
        // returns true.
        name.RemoteActionCompatParcelizer(dialog, array) {
            setting.`MediaBrowserCompat$CustomActionResultReceiver`(it.`MediaBrowserCompat$SearchResultReceiver`().toInt())
            updatePanels()
            true
        }
    }

    /**
     * Delivered on the main thread, because updateState works on the views.
     */
    @bFW(RemoteActionCompatParcelizer = ThreadMode.MAIN)
    fun onEvent(event: sendStickyBroadcastAsUser.write) {
        updateState(event.`MediaBrowserCompat$CustomActionResultReceiver`())
    }

    private fun updateState(state: PanelState) {
        // Maps each view's read() key to that view. If two views return the same key, the later
        // view replaces the earlier one.
        val map = byZ<Int, DashboardItemView>()
        map.write(view1.read(), view1)
        map.write(view2.read(), view2)
        map.write(view3.read(), view3)
        map.write(view4.read(), view4)
        map.write(view5.read(), view5)

        // The whole map and the state are passed on together, so enforcePermission works with the
        // five views as one set.
        enforcePermission.write(map, state)
    }

    /**
     * Returns params unchanged.
     */
    override fun IconCompatParcelizer(params: bGR): bGR {
        return params
    }
}
