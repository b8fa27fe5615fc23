/*
 * PrefActions handles clicks coming from two places: a settings preference, and a button in a
 * side-panel dialog. A preference click always opens the coordinate-system picker as a dialog. A
 * dialog button click runs the branch picked by the actionId given at construction, using the
 * activity passed in as context. The static helpers in the companion object let code without a
 * PrefActions instance stop or discard track recording.
 */
package com.dradenia.locus.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.preference.Preference

import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickListener
import app.dialog.ButtonAction
import app.dialog.SidePanelActivity
import app.dialog.SidePanelDialog
import app.common.AppContext
import app.backup3.SettingsBackupProvider
import app.backup4.LocusWorkerBase
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.coroutines3.LicenseManager
import app.db.tracks.DbTracksProvider
import app.dialogs2.CloseDialogFragment
import app.helper.FragmentHelper
import app.crs.CrsPickerFragment
import app.projects.ProjectsFragment
import app.track.TrackOps
import app.track3.TrackRecordActions
import app.track3.AutoStartMode
import app.action.ActionId
import app.ui4.ActionListener
import app.util3.AppHelpers
import app.map.view.MapContent
import app.map.layer.CircleOverlay
import app.map.layer.MapItem
import app.map.layer.PointLayer
import app.actions.ActionDispatcher
import mapitem.MapItemUtils
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Action when click on some preference.
 */
class PrefActions(
        val actionId: Int,
        val activity: SidePanelActivity
) : ButtonAction, PreferenceClickListener {

    /**
     * Shows the picker of the coordinate system. Consumes the click.
     */
    override fun onPreferenceClick(pref: Preference): Boolean {
        // show coordinate projection selector
        val dialogRequestTime = System.currentTimeMillis()
        // The picker receives this request code together with the click time in milliseconds as
        // its instance id, both passed through its arguments Bundle.
        val requestCode = 14578
        val dialog = CrsPickerFragment().apply {
            val bundle = Bundle()
            bundle.putInt("requestCode", requestCode)
            bundle.putLong("instanceId", dialogRequestTime)
            this.arguments = bundle
        }
        FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_CRS_PICKER")
        // Returning true tells the preference framework that the click was handled.
        return true
    }

    /**
     * Performs the action defined by the action id.
     * @return <code>true</code> if flag is consumed.
     */
    override fun onClick(dialog: SidePanelDialog?, which: Int): Boolean {
        // Every branch returns true or falls through to the final return, so the result is always
        // true. An actionId of 4, or any id not listed, runs the map-clearing else branch.
        when (actionId) {
            0 -> {
                (AppContext.app as LocusWorkerBase).repository.items.filterIsInstance<SettingsBackupProvider>().forEach {
                    y8_2.prim.J0()
                    y8_2.sec.J0()
                    it.onFileChanged(RootDirectoryManager.getRootDirectory())
                }
                // Unlike the calls above, these three run even when no SettingsBackupProvider is
                // registered. They also run before the close dialog is shown and this activity
                // finishes.
                y8_2.prim.Y0(true, "KEY_B_RESET_ON_NEXT_INIT")
                y8_2.sec.Y0(true, "KEY_B_RESET_ON_NEXT_INIT")
                y8_2.test.Y0(true, "KEY_B_RESET_ON_NEXT_INIT")
                // The close dialog is shown on the global AppContext.activity, not on the
                // side-panel activity that is finished next.
                CloseDialogFragment.showCloseDialog(4, AppContext.activity)
                activity.finish()
                return true
            }
            1 -> {
                // This is the standard Android settings action for all-files access. startActivity
                // throws ActivityNotFoundException if no installed app handles it.
                val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                intent.data = Uri.parse("package:com.android.externalstorage")
                activity.startActivity(intent)
                return true
            }
            2 -> {
                // Opens a new ProjectsFragment inside the side-panel activity.
                FragmentHelper.showFragment(ProjectsFragment(), activity)
                return true
            }
            3 -> {
                FragmentHelper.showFragment(ProjectsFragment(), activity)
                return true
            }
            5 -> {
                LicenseManager.resetTrialAndRequireLicense(activity)
                return true
            }

            6 -> {
                AppContext.getApp().getPlatformModule()
                // Uses the same finish type 4 as action 0, but hands it to handleFinishType with
                // this activity instead of showing the close dialog.
                CloseDialogFragment.handleFinishType(4, activity)
                return true
            }

            7 -> {
                // This is the same call as actionTrackDiscard: recording ends and the track is not
                // saved.
                TrackRecordActions.finish(activity, "", true, false)
                return true
            }
            else -> {
                val copyOfItems = MapItemUtils.itemsByKey
                // The item list is copied to an array first, so removeItemInstance can change the
                // list while the loop runs. Only items whose key is missing from itemsByKey are
                // touched: circle overlays are removed, and point layers get ActionDispatcher(24)
                // applied to every point.
                ServiceHelpers.getSyncHandler().items.toTypedArray()
                        .forEach {
                            if (!copyOfItems.containsKey(it.key)) {
                                if (it is CircleOverlay) {
                                    ServiceHelpers.getSyncHandler()
                                            .removeItemInstance(it)
                                } else if (it is PointLayer) {
                                    it.forEachPoint(
                                            ActionDispatcher(24))
                                }
                            }
                        }
                // Every keyed item then has its data removed with the flag true, after which the
                // map is emptied.
                copyOfItems.keys.forEach {
                    MapItemUtils.removeItemData(
                            copyOfItems[it] as MapItem,
                            true)
                }
                copyOfItems.clear()
                // Tracks are removed from the map only when DbTracksProvider already has an
                // instance, so the tracks database is not touched otherwise.
                val dbTracksReady = synchronized("DbTracksProvider") {
                    DbTracksProvider.instance != null
                }
                if (dbTracksReady) {
                    val ids = AppHelpers.getTracksDb().getTrackIds(true)
                    for (i in 0 until ids.size) {
                        // keep the track that is being navigated
                        val navigator = ServiceHelpers.getBillingManager()
                                .getNavigator()
                        // The navigator is read again for each track id. A track matching the
                        // current navigation stays on the map, and every other id is passed to
                        // removeTrackFromMap with false.
                        if (navigator != null && navigator.isSameTrack(
                                        ids.get(i)
                                )
                        ) {
                            continue
                        }
                        TrackOps.removeTrackFromMap(ids.get(i), false)
                    }
                }

                (MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue())
                    .refreshOverlays()

                if (activity is ActionListener) {
                    // Only activities that implement ActionListener are notified.
                    activity.onAction()
                }

                // This restart call runs last, after the map and tracks have been cleared.
                AppContext.fallbackActivity.onLocusRestart()
            }
        }
        return true
    }

    companion object {

        /**
         * Stops track recording from a place without a screen of its own (a countdown, a toast):
         * the current activity, or the application when none is shown, is the context.
         */
        @JvmStatic
        fun actionTrackStop(mode: AutoStartMode, actionId: ActionId) {
            TrackRecordActions.stop(AppContext.getUiContext(), mode, actionId)
        }

        /**
         * Ends track recording without saving the track, as TrackRecordActions.discard does at
         * once when there is no track (after the user confirmed losing the data).
         */
        @JvmStatic
        fun actionTrackDiscard(activity: SidePanelActivity) {
            // The named arguments show the meaning of the two flags: a public folder, and no save.
            TrackRecordActions.finish(activity, "", isPublicFolder = true, save = false)
        }
    }
}
