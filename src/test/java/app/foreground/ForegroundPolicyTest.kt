package app.foreground

import android.app.Activity
import androidx.startup.InitializationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Track recording (TrackRecordActions.start) starts its foreground service from the screen only
 * when mayStartForegroundService says that the app is in the foreground, which it reads from the
 * process lifecycle: that lifecycle follows the activities once the manifest's startup provider
 * (created by the system at process start, here by hand) has run ProcessLifecycleInitializer.
 */
@RunWith(RobolectricTestRunner::class)
class ForegroundPolicyTest {

    @Test
    fun foregroundWhileAnActivityIsStarted() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dradenia.gis.t4gis.androidx-startup")
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(ForegroundPolicy.mayStartForegroundService())
        controller.pause().stop()
        // the process lifecycle reports the stop after a delay of 700 ms
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(ForegroundPolicy.mayStartForegroundService())
    }
}
