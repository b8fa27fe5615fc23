/*
 * A view model that merges two item sources into one filtered, sorted list, exposes a loading
 * flag, and runs actions on tasks. Each item from the first source is wrapped as one variant of
 * backup and each from the second as the other. refresh works on the current snapshot of that
 * list.
 */
package com.dradenia.android.library.notifications.view.features.notifications

import o.CollectionJsonAdapter
import javax.inject.Inject
import o.anY
import o.aoF
import o.aoz
import o.backup
import o.failOnUnknown
import o.first
import o.isLenient
import o.newCollection
import o.nonNull
import o.setChipSpacingVertical
import o.setMaxRows
import o.setRowSpacing
import o.setUnboundedRippleResource
import o.toJsonType
import androidx.lifecycle.ViewModel
import o.zzaac
import o.alV
import o.ald
import o._step

class NotificationsViewModel @Inject constructor(
    settings: first,
    notificationRepository: CollectionJsonAdapter,
    private val taskStore: failOnUnknown,
    private val notificationRegistry: newCollection,
    val dispatcher: nonNull
) : ViewModel() {

    /**
     * The setting is read once, when the view model is built. The !! throws if it is absent, and
     * later changes to it are not picked up.
     */
    private val onlyStoreTasksVisible = settings.read<Boolean>("only_store_tasks_visible")!!

    /**
     * Internal loading state of the [NotificationsViewModel], initially `true`
     * until [clearLoading] is called.
     */
    private val loadingState = setUnboundedRippleResource("CHLV_TQDS", true)

    /**
     * Loading state of the [NotificationsViewModel] exposed in the view model scope.
     */
    val isLoading: aoF<Boolean> = loadingState.read(zzaac.IconCompatParcelizer(this))

    /**
     * When onlyStoreTasksVisible is true, only second-source items whose RatingCompat check passes
     * are kept. The list holds emptyList() until the combined sources emit.
     */
    val items: aoF<List<backup>> = anY.write(
        anY.MediaBrowserCompatCustomActionResultReceiver(
            notificationRepository.RemoteActionCompatParcelizer(Unit),
            isLenient.RemoteActionCompatParcelizer()
        ) { localItems: List<setMaxRows>, remoteItems: List<_step> ->
            (localItems.map { backup.MediaBrowserCompatCustomActionResultReceiver(it) } +
                    remoteItems.map { backup.IconCompatParcelizer(it) })
                .filter { !onlyStoreTasksVisible || (it is backup.IconCompatParcelizer && it.write().RatingCompat()) }
                .sortedWith(
                    compareBy<backup> {
                        // Booleans sort false before true, so first-source items whose state
                        // equals READ go to the end. Ties are broken by the two keys in descending
                        // order.
                        it is backup.MediaBrowserCompatCustomActionResultReceiver &&
                                it.write().MediaSessionCompatToken() == setRowSpacing.READ
                    }.thenByDescending { it.IconCompatParcelizer() }
                        .thenByDescending { it.MediaBrowserCompatCustomActionResultReceiver() }
                )
        },
        zzaac.IconCompatParcelizer(this),
        aoz.IconCompatParcelizer(),
        emptyList()
    )

    /**
     * The task id is passed straight to taskStore. The list is not touched here.
     */
    fun onTaskAction(taskId: Int) {
        ald.write(zzaac.IconCompatParcelizer(this)) {
            taskStore.write(taskId)
        }
    }

    fun refresh() {
        ald.write(zzaac.IconCompatParcelizer(this)) {
            // These steps run in order: write, then the call with 400L, then the registry. items
            // is read only after all three.
            write(toJsonType.RemoteActionCompatParcelizer)
            alV.IconCompatParcelizer(400L)
            notificationRegistry.write(Unit)
            items.MediaBrowserCompatCustomActionResultReceiver()
                .filterIsInstance<backup.IconCompatParcelizer>()
                .map { it.write() }
                .let { tasks ->
                    val runningTasks = tasks
                        .filter { it.MediaSessionCompatToken().read() == _step.IconCompatParcelizer.ALLOW }
                    // Only tasks whose state equals ALLOW have their callback invoked.
                    runningTasks.forEach { it.IconCompatParcelizer().invoke() }
                    // With 3 tasks all ALLOW, 3 == 3 and the final write runs. With 0 tasks, 0 ==
                    // 0, so it runs too.
                    if (tasks.size == runningTasks.size) {
                        write(setChipSpacingVertical)
                    }
                }
        }
    }

    fun clearLoading() {
        // Nothing in this class sets the flag back to true.
        loadingState.write(false)
    }
}
