/*
 * This is a no-argument function object that runs a menu action selected by actionId. Id 0 shows
 * the active filters fragment in the given activity. Any other id shows a toast if track recording
 * is active. Otherwise it stores the active project id and edit layer id under two keys through
 * y8_2.sec.Y0, then executes registry action 10008 with the fallback activity.
 */
package app.gis.actions

import app.actions5.ActionRegistry
import app.action.ActionId
import app.common.AppContext
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.core.MainActivityGis
import com.google.android.gms.internal.firebase_auth_api.y8_2
import editor.GisModeController
import app.filters.ActiveFiltersFragment
import app.helper.FragmentHelper
import app.project2.ProjectsManager
import app.toast.ToastUtils
import locus.ui.helpers.TrackUiHelpers

class MenuActionTask(
    private val activity: MainActivityGis,
    private val actionId: Int
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                val f = ActiveFiltersFragment()
                FragmentHelper.showFragment(f, activity)
            }

            else -> {
                // The fallback activity must be non-null when recording is inactive, since the !!
                // below throws otherwise.
                val fallbackActivity = AppContext.fallbackActivity

                val lastRecordedProject = ProjectsManager.getInstance().activeProject?.projectId
                activity.presenter
                val lastActiveLayerId = GisModeController.activeEditLayerId

                // While recording, nothing is stored or executed; only the toast appears.
                if (TrackUiHelpers.isTrackRecording) {
                    ToastUtils.showShortResource(R.string.track_record_is_active)
                } else {
                    y8_2.sec.Y0(lastRecordedProject, "KEY_L_TRACK_REC_LAST_PROJ_ID")
                    y8_2.sec.Y0(lastActiveLayerId, "KEY_S_TRACK_REC_LAST_LAYER_ID")
                    ActionRegistry.execute(
                        10008L,
                        fallbackActivity!!,
                        null,
                        ActionId.GIS_PROJECT_DRAWER_MENU
                    )
                }
            }
        }
    }
}
