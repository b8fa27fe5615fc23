package com.dradenia.android.library.androidCore.settings.custom

import android.app.Activity
import androidx.preference.PreferenceManager
import app.common.ResourceStrings
import app.event.TaskResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceExTest {

    /** A tracked preference that waits for a picker's result, as the line style and CRS ones do. */
    class PickerPreference : PreferenceEx(RuntimeEnvironment.getApplication(), true) {
        val results = ArrayList<TaskResult>()

        @Subscribe
        fun onEvent(result: TaskResult) {
            results.add(result)
        }
    }

    @Test
    fun trackedPreferenceGetsResultsWhileAttached() {
        ResourceStrings.init(RuntimeEnvironment.getApplication())
        val preference = PickerPreference()
        val manager = PreferenceManager(RuntimeEnvironment.getApplication())
        manager.createPreferenceScreen(RuntimeEnvironment.getApplication()).addPreference(preference)
        EventBus.getDefault().post(TaskResult(14578, Activity.RESULT_OK, null))
        preference.onDetached()
        EventBus.getDefault().post(TaskResult(14578, Activity.RESULT_OK, null))

        assertEquals(listOf(14578), preference.results.map { it.requestCode })
    }
}
