package app.settings

/**
 * Listener of the network settings. The action made from it (kind 23 of the action switch)
 * restarts the main task queue, so that the queue works with the changed settings.
 */
class NetworkSettingPreferenceListener
