package app.foreground

import android.content.Intent
import app.event.ServiceStartedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class ServiceStartRunnableTest {

    /** Collects the service-start events, as LocusEventHandler receives them for analytics. */
    class Listener {
        val started = mutableListOf<ServiceStartedEvent>()

        @Subscribe
        fun onEvent(event: ServiceStartedEvent) {
            started.add(event)
        }
    }

    /**
     * A start (AppUtils.startGlobalService passes ("GlobalService", "start")) starts the service
     * and announces it under the service's name and the reason of the start.
     */
    @Test
    fun startedServiceIsAnnouncedUnderItsName() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "com.dradenia.locus.features.globalService.GlobalService")
        val listener = Listener()
        EventBus.getDefault().register(listener)
        try {
            ServiceStartRunnable(app, intent, false, false, Pair("GlobalService", "start")).invoke()
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertEquals(intent.component, Shadows.shadowOf(app).nextStartedService.component)
        assertEquals(listOf(ServiceStartedEvent("GlobalService", "start")), listener.started)
    }
}
