package app.maps

/**
 * The service of one registry that is shown as its map layer (the registry's active provider).
 */
class SelectedProvider(private val manager: ProviderManager) {

    /**
     * Shows the service with the url [key] as the registry's map layer, or with null only removes
     * the current one (see [ProviderManager.setActiveProvider2]).
     * @return true if the operation was successful
     */
    fun set(key: String?): Boolean = manager.setActiveProvider2(key)
}
