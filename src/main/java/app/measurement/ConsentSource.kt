package app.measurement

/**
 * Where the state of a [ConsentType] came from. DelegateHolder.setConsentFromCode maps the numeric
 * origin codes onto these: -30 TCF, -20 and 0 API, -10 MANIFEST, 30 INITIALIZATION, any other
 * UNSET.
 */
enum class ConsentSource {
    /** No origin known. */
    UNSET,

    /** Set through the API at run time. */
    API,

    /** Declared in the app manifest. */
    MANIFEST,

    /** Set while the measurement code was initializing. */
    INITIALIZATION,

    /** Taken from the IAB TCF consent string. */
    TCF
}
