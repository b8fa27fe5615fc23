package app.initialize

/**
 * Start-up task that names its step by [titleRes]; the process shows it through
 * [BaseInitTask.titleResId]. The work ([BaseInitTask.execute]) and the order
 * ([BaseInitTask.getOrder], lower first) stay with each task.
 */
abstract class InitTask : BaseInitTask() {

    abstract val titleRes: Int

    override val titleResId: Int
        get() = titleRes
}
