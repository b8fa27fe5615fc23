package app.event

/**
 * Internal event fired when a service starts.
 *
 * Emitted with the given [serviceId] and [action] to notify listeners that
 * a service has been started.
 *
 * @param serviceId Identifier of the started service.
 * @param action Action of the start event.
 */
data class ServiceStartedEvent(
    val serviceId: String,
    val action: String,
) {

    /**
     * Labelled "OnServiceStarted" rather than the class name ServiceStartedEvent.
     */
    override fun toString(): String {
        return "OnServiceStarted(serviceId=${serviceId}, action=${action})"
    }
}
