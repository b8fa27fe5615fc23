package background

import services.ServiceUtils

/** The app's running services, as the start chain checks them. */
object ServiceMonitor {

    /** Number of this app's started services that run now (same as [ServiceUtils.getActiveServicesCount]). */
    fun activeCount(): Int = ServiceUtils.getActiveServicesCount()
}
