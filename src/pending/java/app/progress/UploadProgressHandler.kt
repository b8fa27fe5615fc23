package app.progress

import app.features.DispatchLambda

/**
 * Progress callback that runs [DispatchLambda]'s body of the same kind: the crash report upload
 * passes kind 12, which logs the sent and total bytes and shows their ratio on the view model.
 */
class UploadProgressHandler(viewModel: Any?, kind: Int) : (Any?, Any?) -> Any? {
    private val body = DispatchLambda(viewModel, kind)

    override fun invoke(sent: Any?, total: Any?): Any? = body.invoke(sent, total)
}
