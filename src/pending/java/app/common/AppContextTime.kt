package app.common

import app.coordinate.ServiceHelpers

/** Current time in milliseconds, synced over the network when possible; see [ServiceHelpers.getNtpTime]. */
val AppContext.ntpTimeNow: Long
    get() = ServiceHelpers.getNtpTime()
