package app.crashreport;

/**
 * Network status for UI decisions.
 */
public enum NetworkRequirement {

    /**
     * Only OK lets the Send button enable. The other values disable it.
     */
    OK,

    WIFI_REQUIRED,

    OFFLINE
}
