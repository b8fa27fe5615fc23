package app.api

import app.log.ResultInfo

/**
 * Told how a request for the signed-in user ended (UserManager2.fetchUser and the calls over it):
 * [onSuccess] with the user, or [onFailed] with what went wrong. The store requests take the same
 * callback as [listeners.StateListener], which extends this one, so the listeners they pass (e.g.
 * TaggedDispatcher) serve here too.
 */
interface AuthHost {

    fun onSuccess(result: Any?)

    fun onFailed(e: ResultInfo)
}
