/*
 * Coroutine block launched by PendingCollector: caseId 0 emits the start interaction, and any
 * other caseId emits the end interaction.
 */
package app.tasks

class DrawerJob(val owner: PendingCollector, val caseId: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (caseId) {
            0 -> owner.emitStart()
            else -> owner.emitEnd()
        }
    }
}
