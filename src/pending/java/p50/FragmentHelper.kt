package p50

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import navigation.MainActivityLauncher

/**
 * Fragment and activity helpers of the project and item screens; the work is done by
 * [app.helper.FragmentHelper] and [MainActivityLauncher].
 */
object FragmentHelper {

    /** Shows [fragment] in [host] (see [app.helper.FragmentHelper.showFragment]). */
    @JvmStatic
    fun v0(fragment: Fragment, host: FragmentActivity) {
        app.helper.FragmentHelper.showFragment(fragment, host)
    }

    /**
     * Hands the extras of [result] to the main screen (MainActivityGis reads them in onNewIntent;
     * it is singleTask, so the screens over it close) and finishes [activity].
     */
    @JvmStatic
    fun finishWithResult(activity: Activity, result: Intent) {
        MainActivityLauncher.start(activity, result, 0L, 0L)
        activity.finish()
    }
}
