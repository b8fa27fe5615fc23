package app.measurement

/**
 * Kinds of user consent that the measurement code keeps a state for (see DelegateHolder's consent
 * map and TaskRunner's storage check).
 */
enum class ConsentType {
    /** Consent to store analytics data. */
    ANALYTICS_STORAGE
}
