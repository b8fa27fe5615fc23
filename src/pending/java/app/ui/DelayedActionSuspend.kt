package app.ui

class DelayedActionSuspend(
    val source: SyncStateSource,
    val amount: Float,
    val kind: Int,
) : suspend (h80.c0_2) -> Unit {
    // every kind runs the same sync
    override suspend fun invoke(scope: h80.c0_2) {
        // The scope argument is never read; only amount is passed on.
        source.syncer.sync(amount)
    }
}
