package app.callback

/**
 * Action that runs LambdaAction's kind of the same number: ShareTaskHandler posts 1 after a share
 * succeeded, which reloads the share dialog's data.
 */
class DialogAction(target: Any?, kind: Int) : () -> Any? {
    private val action = LambdaAction(target, kind)

    override fun invoke(): Any? = action.invoke()
}
