package app.ui

class DelayedActionSuspend(
    val source: SyncStateSource,
    val amount: Float,
    val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    // every kind runs the same sync
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The scope argument is never read; only amount is passed on.
        source.syncer.sync(amount)
    }
}
