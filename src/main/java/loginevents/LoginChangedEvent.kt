package loginevents

/**
 * Posted on the event bus when a storage service's login changes: after a token was obtained and
 * after the login was cleared. [source] is the service whose login changed.
 */
class LoginChangedEvent(@JvmField val source: Any)
