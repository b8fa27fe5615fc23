package ntripcheck

import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState2
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams

/** Whether the NTRIP client can start; the check of [NtripServiceManager.validate]. */
object NtripStarter {

    /**
     * A [CannotStart] with the first failing reason for the caster [casterParams], the sensors
     * [trackingParams] and the active GNSS sensor id [posProvider]; null when it can start.
     */
    @JvmStatic
    fun check(casterParams: NtripCasterParams?, trackingParams: List<SensorInfo>, posProvider: Long): NtripState2? =
            NtripServiceManager.validate(casterParams, trackingParams, posProvider)
}
