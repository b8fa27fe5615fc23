package listeners

import app.api.AuthHost

/**
 * Told how a request ended: [onSuccess] with its result, or [onFailed] with what went wrong; the
 * same callback as [AuthHost], the name the user requests (UserManager2) take it under.
 */
interface StateListener : AuthHost
