package app.tasks

/**
 * Case 0 emits the start event, and any other case emits the end event.
 */
class DrawerJob(val owner: PendingCollector, val caseId: Int) : suspend (h80.c0_2) -> Unit {
    override suspend fun invoke(scope: h80.c0_2) {
        when (caseId) {
            0 -> owner.emitStart()
            else -> owner.emitEnd()
        }
    }
}
