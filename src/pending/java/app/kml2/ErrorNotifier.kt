package app.kml2

import app.toast.ToastUtils

/** Tells the user of a general error; hands on to [ToastUtils.showError]. */
class ErrorNotifier private constructor() {

    /** A general error (code -1) with no exception or text of its own. */
    fun showError() {
        ToastUtils.showError()
    }

    companion object {
        @JvmField
        val INSTANCE = ErrorNotifier()
    }
}
