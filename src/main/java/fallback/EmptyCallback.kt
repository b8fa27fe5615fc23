package fallback

import app.map.ResultCallback
import app.map.ValidationState

/**
 * Set-map callback that ignores the result. MapHelper.requestMap passes it (kind 24) in place of
 * a null callback, so every later step has one to call.
 */
class EmptyCallback(private val kind: Int) : ResultCallback {

    override fun onResult(res: ValidationState) {
    }
}
