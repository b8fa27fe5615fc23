/*
 * Checks two preference behaviours under Robolectric. A PreferenceEx built with true receives
 * TaskResult events posted to the default EventBus only while it sits in a preference hierarchy,
 * from being added to a screen until onDetached. A TogglePreference bound through a
 * PreferenceGroupAdapter shows its title and checked state in its row. Both tests initialise
 * ResourceStrings with the application before any preference is built.
 */
package com.dradenia.android.library.androidCore.settings.custom

import android.app.Activity
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import com.dradenia.android.library.core.R
import com.dradenia.android.library.core.settings.custom.TogglePreference
import app.common.ResourceStrings
import app.event.TaskResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceExTest {

    /** A tracked preference that waits for a picker's result, as the line style and CRS ones do. */
    class PickerPreference : PreferenceEx(RuntimeEnvironment.getApplication(), true) {
        /**
         * Holds every delivered TaskResult in arrival order, so the test can see both how many
         * arrived and which.
         */
        val results = ArrayList<TaskResult>()

        /**
         * Marks onEvent as the handler that EventBus calls for each posted TaskResult once this
         * object is registered.
         */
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
        // Adding the preference to a screen attaches it; the first post below must reach it.
        manager.createPreferenceScreen(RuntimeEnvironment.getApplication()).addPreference(preference)
        EventBus.getDefault().post(TaskResult(14578, Activity.RESULT_OK, null))
        // After detaching, the second post uses the same request code, so only delivery differs
        // and exactly one entry is expected.
        preference.onDetached()
        EventBus.getDefault().post(TaskResult(14578, Activity.RESULT_OK, null))

        assertEquals(listOf(14578), preference.results.map { it.requestCode })
    }

    @Test
    fun toggleRowShowsTitleAndSwitchState() {
        val context = RuntimeEnvironment.getApplication()
        ResourceStrings.init(context)
        val screen = PreferenceManager(context).createPreferenceScreen(context)
        val toggle = TogglePreference(context).apply { key = "KEY_B_TEST_TOGGLE"; title = "Sounds" }
        screen.addPreference(toggle)
        toggle.setChecked(true)
        // The adapter lists the screen's only preference at position 0; creating and binding that
        // holder inflates and fills its row layout.
        val adapter = PreferenceGroupAdapter(screen)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Sounds", (holder.findViewById(android.R.id.title) as TextView).text.toString())
        assertTrue((holder.findViewById(R.id.view_toggle_switch_button) as CompoundButton).isChecked)
    }
}
